/*
 * Lets the player page through their unlocked cars and pick one as the active car. The constructor
 * gathers unlocked car indices into carIndices and puts the cursor on the current car. The arrow
 * controls, commands 100 and 101, move that cursor with wrap-around, and refreshCar reloads the
 * title, image and stats for the car under it. Confirming writes the choice to CareerData and
 * returns to GameMenu.
 */
package dormerix.screens;

public final class CarSelectScreen  extends BackgroundScreen
{
    public CarSelectScreen()
    {
        selectedPos = 0;
        selectedCar = 0;
        stats = new int[5];
        statKeys = (new String[] {
            "TID_POWER", "TID_WEIGHT", "TID_GRIP", "TID_GEARBOX"
        });
        // This sets the shared image that BackgroundScreen.paint draws behind this screen.
        dormerix.system.MenuIds.background = dormerix.graphics.ImageLoader.load("/menu_bg.png");
        selectedPos = 0;
        // The array is sized by countOwnedCars and filled from carUnlocked, so the two must agree.
        // At least one unlocked car is needed, because carIndices[selectedPos] is read below.
        carIndices = new int[dormerix.engine.CareerData.countOwnedCars()];
        int i = 0;
        for (int j = 0; j < dormerix.engine.CareerData.carCount; j++)
            if (dormerix.engine.CareerData.carUnlocked[j])
            {
                carIndices[i] = j;
                // If the active car is not among the unlocked ones, selectedPos stays 0 and the
                // first unlocked car is shown.
                if (dormerix.engine.CareerData.selectedCar == j)
                    selectedPos = i;
                i++;
            }

        selectedCar = carIndices[selectedPos];
        setSoftKeys(dormerix.system.MenuIds.okIcon, dormerix.system.MenuIds.okIconPressed, dormerix.system.MenuIds.backIcon, dormerix.system.MenuIds.backIconPressed);
        carImage = dormerix.graphics.ImageLoader.load((new StringBuffer()).append("/menu_car_").append(selectedCar + 1).append(".png").toString());
        // The arrow row sits below the car picture. For example, with a 320-pixel screen, an
        // 80-pixel car image and a 16-pixel line, carRowY = 96 + 40 + 16 = 152, and arrowY is half
        // an arrow's height above that.
        int carRowY = 3 * dormerix.core.GameCore.screenHeight / 10 + carImage.getHeight() / 2 + dormerix.core.GameCore.font.getLineHeight();
        int arrowY = carRowY - dormerix.system.MenuIds.arrowRight.getHeight() / 2;
        int leftX = 1 * dormerix.core.GameCore.screenWidth / 10;
        // This mirrors leftX from the right edge: with width 240 and a 20-pixel arrow, leftX is 24
        // and rightX is 240 - 24 - 20 = 196.
        int rightX = dormerix.core.GameCore.screenWidth - 1 * dormerix.core.GameCore.screenWidth / 10 - dormerix.system.MenuIds.arrowRight.getWidth();
        dormerix.ui.ArrowButton arrow = new dormerix.ui.ArrowButton(rightX, arrowY, dormerix.system.MenuIds.arrowRight, dormerix.system.MenuIds.arrowRightPressed, 101);
        arrow.setListener(this);
        arrow.setDirection(1.0F);
        addControl(arrow);
        arrow = new dormerix.ui.ArrowButton(leftX, arrowY, dormerix.system.MenuIds.arrowLeft, dormerix.system.MenuIds.arrowLeftPressed, 100);
        arrow.setListener(this);
        arrow.setDirection(-1F);
        addControl(arrow);

        if (carIndices.length < 2)
        {
            getControl(101).setVisible(false);
            getControl(100).setVisible(false);
        }
        refreshCar();
    }

    public final void onEnter()
    {
    }

    public final void scroll(int amount)
    {
        scrollOffset += amount;
    }

    /**
     * Draws stat i as a row at y = j. The localized label goes at margin k (a fifteenth of the
     * width) and the number at x = width - k. Below them is a bar of length l = width - 2k, filled
     * by the stat's fraction of its engine maximum. Only indexes 0 to 3 have a maximum; any other
     * index leaves f at 0.
     */
    private void drawStat(int i, int j)
    {
        int k = dormerix.core.GameCore.screenWidth / 15;
        dormerix.core.TextRenderer.drawString(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, statKeys[i]), k, j, 0x14, 0);
        dormerix.core.TextRenderer.drawString(dormerix.core.GameCore.font.wrap((new StringBuffer()).append(stats[i]).toString()), dormerix.core.GameCore.screenWidth - k, j, 24, 0);
        int l = dormerix.core.GameCore.screenWidth - 2 * k;
        dormerix.graphics.ImageRenderer.setColor(0x16312b);
        if (dormerix.core.GameCore.screenHeight > 240)
            dormerix.graphics.ImageRenderer.fillRect(k, j + dormerix.core.GameCore.font.getLineHeight(), l, dormerix.core.GameCore.font.getLineHeight());
        else
            dormerix.graphics.ImageRenderer.fillRect(k, j + dormerix.core.GameCore.font.getLineHeight(), l, dormerix.core.GameCore.font.getLineHeight() / 2);
        float f = 0.0F;
        if (i == 0)
            f = stats[i] / dormerix.engine.CarEngine.maxPower;
        else
        if (i == 1)
            f = stats[i] / dormerix.engine.CarEngine.maxWeight;
        else
        if (i == 2)
            f = stats[i] / dormerix.engine.CarEngine.maxGrip;
        else
        if (i == 3)
            f = stats[i] / dormerix.engine.CarEngine.maxGearbox;
        // For example, f = 0.5 with l = 208 fills 104 pixels; the cast truncates toward zero.
        int filledWidth = (int)(f * l);
        dormerix.graphics.ImageRenderer.setColor(0xff119d70);
        if (dormerix.core.GameCore.screenHeight > 240)
            dormerix.graphics.ImageRenderer.fillRect(k, j + dormerix.core.GameCore.font.getLineHeight(), filledWidth, dormerix.core.GameCore.font.getLineHeight());
        else
            dormerix.graphics.ImageRenderer.fillRect(k, j + dormerix.core.GameCore.font.getLineHeight(), filledWidth, dormerix.core.GameCore.font.getLineHeight() / 2);
    }

    /**
     * Vertical step between stat rows: 1.5 line heights on screens up to 240 pixels tall, 2 above
     * that, matching the thinner bar drawn there. With a 12-pixel line that gives 18 or 24.
     */
    private static int statRowHeight()
    {
        return dormerix.core.GameCore.screenHeight <= 240 ? 3 * dormerix.core.GameCore.font.getLineHeight() / 2 : 2 * dormerix.core.GameCore.font.getLineHeight();
    }

    public final void onPrepare()
    {
        dormerix.core.TextRenderer.drawString(title, dormerix.core.GameCore.screenWidth / 2, 2 * dormerix.core.GameCore.font.getLineHeight(), 3, 0);
        dormerix.graphics.ImageRenderer.drawImage(carImage, dormerix.core.GameCore.screenWidth / 2, 3 * dormerix.core.GameCore.screenHeight / 10, 3);
        carImage.getHeight();
        dormerix.core.GameCore.font.getLineHeight();
        // The four rows are stacked upward from the bottom, so the last one ends above the back
        // icon and one spare line.
        int rowY = dormerix.core.GameCore.screenHeight - dormerix.system.MenuIds.backIcon.getHeight() - dormerix.core.GameCore.font.getLineHeight() - 4 * statRowHeight();
        drawStat(0, rowY);
        rowY += statRowHeight();
        drawStat(1, rowY);
        rowY += statRowHeight();
        drawStat(2, rowY);
        rowY += statRowHeight();
        drawStat(3, rowY);
    }

    public final boolean onBack()
    {
        dormerix.ui.Screen.show(new GameMenu());
        return true;
    }

    public final boolean onConfirm()
    {
        dormerix.engine.CareerData.selectedCar = selectedCar;
        dormerix.ui.Screen.show(new GameMenu());
        return true;
    }

    /**
     * This only marks the left arrow as pressed; the car itself changes in handleCommand when
     * command 100 arrives with flag false.
     */
    public final boolean onLeftButton()
    {
        dormerix.ui.Control control;
        if ((control = getControl(100)) != null)
        {
            control.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onRightButton()
    {
        dormerix.ui.Control control;
        if ((control = getControl(101)) != null)
        {
            control.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The base class gets the command first. Otherwise the release (flag false) of an arrow clears
     * held keys and steps the car, while presses and other commands return false.
     */
    public final boolean handleCommand(int i, boolean flag)
    {
        if (super.handleCommand(i, flag))
        {
            return true;
        }
        if (!flag)
        {
            releaseKeys();
            if (i == 100)
            {
                previousCar();
                return true;
            }
            if (i == 101)
            {
                nextCar();
                return true;
            }
        }
        return false;
    }

    /**
     * Steps forward through carIndices with wrap-around. For example, with carIndices {0, 2, 5}
     * and selectedPos 2, the position becomes 0 and selectedCar 0. With one car or none it returns
     * false and changes nothing.
     */
    public final boolean nextCar()
    {
        if (carIndices.length <= 1)
        {
            return false;
        }
        else
        {
            selectedPos++;
            if (selectedPos >= carIndices.length)
            {
                selectedPos = 0;
            }
            selectedCar = carIndices[selectedPos];
            refreshCar();
            return true;
        }
    }

    public final boolean previousCar()
    {
        if (carIndices.length <= 1)
        {
            return false;
        }
        else
        {
            selectedPos--;
            if (selectedPos < 0)
            {
                selectedPos = carIndices.length - 1;
            }
            selectedCar = carIndices[selectedPos];
            refreshCar();
            return true;
        }
    }

    /**
     * Reloads everything shown for selectedCar: arrow visibility, the localized title, the image
     * /menu_car_N.png where N = selectedCar + 1, and the stats array.
     */
    private void refreshCar()
    {
        if (carIndices.length <= 1)
        {
            getControl(100).setVisible(false);
            getControl(101).setVisible(false);
        } else
        {
            getControl(100).setVisible(true);
            getControl(101).setVisible(true);
        }
        title = dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, dormerix.engine.CareerData.getCar(selectedCar).title);
        int i = 1 + selectedCar / 4;
        (new StringBuffer()).append(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_TIER")).append(dormerix.core.GameCore.font.wrap((new StringBuffer()).append(" ").append(i).toString())).toString();
        carImage = dormerix.graphics.ImageLoader.load((new StringBuffer()).append("/menu_car_").append(selectedCar + 1).append(".png").toString());
        // Entries 1 to 3 use the Tuning level constants as the argument to totalFor. stats[4]
        // holds the rank, which drawStat never shows.
        stats[0] = dormerix.engine.CareerData.getCar(selectedCar).totalFor(0);
        stats[1] = dormerix.engine.CareerData.getCar(selectedCar).totalFor(dormerix.engine.Tuning.LEVEL_1);
        stats[2] = dormerix.engine.CareerData.getCar(selectedCar).totalFor(dormerix.engine.Tuning.LEVEL_2);
        stats[3] = dormerix.engine.CareerData.getCar(selectedCar).totalFor(dormerix.engine.Tuning.LEVEL_3);
        stats[4] = dormerix.engine.CareerData.getCar(selectedCar).rank;
    }

    public final boolean onFireKey()
    {
        return onConfirm();
    }

    /**
     * Unlocked car indices in CareerData order. selectedPos indexes this array, and selectedCar is
     * the value at that position.
     */
    private int carIndices[];
    private int selectedPos;
    private int selectedCar;
    private String title;
    private int stats[];
    private String statKeys[];
    private dormerix.graphics.GameImage carImage;
}
