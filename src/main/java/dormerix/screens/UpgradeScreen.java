/*
 * Lets the player browse the stages of one part category for the selected car, preview how each
 * stage changes four stats, and buy or fit it. The constructor adds two arrow buttons with command
 * ids 100 and 101 and then calls refreshStage(). Every later stage move and purchase also calls
 * refreshStage(), which rebuilds the title, stat texts, price text, soft keys and canBuy from the
 * viewed stage and the car's Tuning data. In that data, times counts the levels bought and slots
 * holds the level fitted. onPrepare() draws this state and onConfirm() acts on it.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.ui.ArrowButton;
import dormerix.ui.Control;
import dormerix.ui.Screen;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.engine.AchievementStore;
import dormerix.engine.CarEngine;
import dormerix.engine.CareerData;
import dormerix.engine.Tuning;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class UpgradeScreen extends BackgroundScreen
{
    /**
     * Raw totals for the four stats, read by drawStat() to size each bar; only indices 0 to 3 are
     * filled.
     */
    private int stats[];
    private String statLabels[];
    /**
     * Display strings for the four stats: the total, prefixed with the signed change from the
     * fitted setup when the two differ.
     */
    private String statValues[];
    private String title;
    private String tierName;
    private String priceText;
    private GameImage tierIcon;
    private GameImage buyButtonImages[];
    private GameImage fitButtonImages[];
    /**
     * True when the viewed stage can be bought or fitted; onConfirm() does nothing while it is
     * false.
     */
    private boolean canBuy = false;
    /**
     * Index of the part category in the car's times, slots and bands arrays.
     */
    private int tierIndex = 0;
    /**
     * Viewed stage, from -1 up to the next buyable level, capped at Tuning.TARGET_LEVEL - 1.
     */
    private int stage = 0;
    /**
     * Per-category levels used for the preview: the fitted level everywhere except the viewed
     * category, which holds stage.
     */
    private int stageLevels[];
    /**
     * Per-category levels as currently fitted, the baseline the preview is compared with.
     */
    private int fittedLevels[];

    public final void init()
    {
    }

    public UpgradeScreen(int index)
    {
        stats = new int[5];
        statLabels = (new String[] {
            "TID_POWER", "TID_WEIGHT", "TID_GRIP", "TID_GEARBOX"
        });
        statValues = new String[5];
        stageLevels = new int[7];
        fittedLevels = new int[7];
        ImageLoader.clearCache();
        useBackground = true;
        MenuIds.background = ImageLoader.load("/menu_bg.png");
        tierIndex = index;
        // Opens on the next level to buy, one past the levels already bought; if that passes the
        // last level, the last level is shown instead.
        stage = CareerData.getSelectedCar().times[tierIndex] + 1;
        if(stage >= Tuning.TARGET_LEVEL)
            stage = Tuning.TARGET_LEVEL - 1;
        buyButtonImages = new GameImage[2];
        buyButtonImages[0] = ImageLoader.load("/sb_buy.png");
        buyButtonImages[1] = ImageLoader.load("/sb_buy_s.png");
        fitButtonImages = new GameImage[2];
        fitButtonImages[0] = ImageLoader.load("/sb_fit.png");
        fitButtonImages[1] = ImageLoader.load("/sb_fit_s.png");
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon,
            MenuIds.backIconPressed);
        if(tierIndex == 0)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TIRES");
            tierIcon = ImageLoader.load("/img_tire.png");
        } else
        if(tierIndex == Tuning.BAND_1)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_NITRO");
            tierIcon = ImageLoader.load("/img_nitro.png");
        } else
        if(tierIndex == Tuning.BAND_2)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_BODY");
            tierIcon = ImageLoader.load("/img_body.png");
        } else
        if(tierIndex == Tuning.BAND_3)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TRANSMISSION");
            tierIcon = ImageLoader.load("/img_transmission.png");
        } else
        if(tierIndex == Tuning.BAND_4)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_ENGINE");
            tierIcon = ImageLoader.load("/img_engine.png");
        } else
        if(tierIndex == Tuning.BAND_5)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TURBO");
            tierIcon = ImageLoader.load("/img_turbo.png");
        } else
        if(tierIndex == Tuning.BAND_6)
        {
            tierName = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_EXHAUST");
            tierIcon = ImageLoader.load("/img_exhaust.png");
        }
        // Both arrows sit level with the tier icon at 30% of the screen height and are centred on
        // it vertically. Each is inset by 3/10 of an arrow width from its side of the screen.
        int y = (3 * GameCore.screenHeight) / 10;
        y -= MenuIds.arrowRight.getHeight() / 2;
        int leftX = (3 * MenuIds.arrowRight.getWidth()) / 10;
        int rightX = GameCore.screenWidth - (13 * MenuIds.arrowRight.getWidth()) / 10;
        ArrowButton nextBtn = new ArrowButton(rightX, y, MenuIds.arrowRight, MenuIds.arrowRightPressed, 101);
        nextBtn.setListener(this);
        nextBtn.setDirection(1.0F);
        addControl(nextBtn);
        ArrowButton prevBtn = new ArrowButton(leftX, y, MenuIds.arrowLeft, MenuIds.arrowLeftPressed, 100);
        prevBtn.setListener(this);
        prevBtn.setDirection(-1F);
        addControl(prevBtn);
        // Must come after both addControl calls, because refreshStage() enables and disables the
        // controls with ids 100 and 101 through getControl.
        refreshStage();
    }

    public final void scroll(int i)
    {
        scrollOffset += i;
    }

    /**
     * Draws one stat row: the localized label at the left margin and the value right-aligned at
     * the mirrored margin. Below them it draws a dark track of full row width and a green fill
     * whose width is the stat's share of its CarEngine maximum times that width, truncated. The
     * bar is a full font height tall on screens taller than 240 pixels and half that otherwise.
     */
    private void drawStat(int appPointer, int y)
    {
        int centerX = GameCore.screenWidth / 15;
        TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, statLabels[appPointer]), centerX, y, 20, 0);
        TextRenderer.drawString(statValues[appPointer], GameCore.screenWidth - centerX, y, 24, 0);
        int width = GameCore.screenWidth - 2 * centerX;
        ImageRenderer.setColor(0x16312b);
        if(GameCore.screenHeight > 240)
            ImageRenderer.fillRect(centerX, y + GameCore.font.getHeight(), width, GameCore.font.getHeight());
        else
            ImageRenderer.fillRect(centerX, y + GameCore.font.getHeight(), width, GameCore.font.getHeight() / 2);
        // Any index above 3 keeps a ratio of 0 and draws no fill.
        float ratio = 0.0F;
        if(appPointer == 0)
            ratio = stats[appPointer] / CarEngine.maxPower;
        else
        if(appPointer == 1)
            ratio = stats[appPointer] / CarEngine.maxWeight;
        else
        if(appPointer == 2)
            ratio = stats[appPointer] / CarEngine.maxGrip;
        else
        if(appPointer == 3)
            ratio = stats[appPointer] / CarEngine.maxGearbox;
        ratio *= width;
        int square = (int)ratio;
        ImageRenderer.setColor(0xff119d70);
        if(GameCore.screenHeight > 240)
            ImageRenderer.fillRect(centerX, y + GameCore.font.getHeight(), square, GameCore.font.getHeight());
        else
            ImageRenderer.fillRect(centerX, y + GameCore.font.getHeight(), square, GameCore.font.getHeight() / 2);
    }

    /**
     * Vertical step between stat rows: two font heights on screens taller than 240 pixels and one
     * and a half otherwise, leaving room for the label line plus the bar.
     */
    private static int rowHeight()
    {
        if(GameCore.screenHeight > 240)
            return 2 * GameCore.font.getHeight();
        else
            return (3 * GameCore.font.getHeight()) / 2;
    }

    public final void onPrepare()
    {
        // The title sits two font heights from the top, the tier icon is centred at 30% of the
        // height, and the price text goes one font height below the icon's lower half.
        int y = (3 * GameCore.screenHeight) / 10;
        TextRenderer.drawString(title, GameCore.screenWidth / 2, 2 * GameCore.font.getHeight(), 3, 0);
        ImageRenderer.drawImage(tierIcon, GameCore.screenWidth / 2, y, 3);
        y += tierIcon.getHeight() / 2;
        y += GameCore.font.getHeight();
        TextRenderer.drawString(priceText, GameCore.screenWidth / 2, y, 3, 0);
        // The four rows are stacked upward from above the back icon; with a 320-pixel screen, a
        // 40-pixel back icon and a 16-pixel font, rowHeight is 32 and the first row starts at 320
        // - 40 - 16 - 128 = 136.
        y = (GameCore.screenHeight - MenuIds.backIcon.getHeight()) - GameCore.font.getHeight();
        y -= 4 * rowHeight();
        drawStat(0, y);
        y += rowHeight();
        drawStat(1, y);
        y += rowHeight();
        drawStat(2, y);
        y += rowHeight();
        drawStat(3, y);
    }

    public final boolean onBack()
    {
        Screen.show(new UpgradeMenuScreen());
        return true;
    }

    public final boolean onConfirm()
    {
        // There are three outcomes: fit an owned stage, buy the next stage, or refuse. The checks
        // mirror the cases in refreshStage().
        if(!canBuy)
            return false;
        Tuning t = CareerData.getSelectedCar();
        int cost;
        // Fit path: the viewed stage is already owned, including -1 for stock, and is not the one
        // fitted, so it is fitted at no cost.
        if(stage < t.times[tierIndex] + 1 && stage != t.slots[tierIndex])
        {
            t.slots[tierIndex] = stage;
            refreshStage();
            return true;
        }
        if(stage == t.times[tierIndex] + 1)
        {
            // Buy path: the price comes from the category's band table at the viewed stage, the
            // same figure shown in priceText.
            cost = t.bands[tierIndex].rowAt(stage);
            if(CareerData.money >= cost)
            {
                CareerData.addMoney(-cost);
                // Buying also fits the new level, then moves the view to the next level, capped as
                // in the constructor.
                t.times[tierIndex]++;
                t.slots[tierIndex] = t.times[tierIndex];
                stage = CareerData.getSelectedCar().times[tierIndex] + 1;
                if(stage >= Tuning.TARGET_LEVEL)
                    stage = Tuning.TARGET_LEVEL - 1;
                refreshStage();
                // Achievement 6 unlocks on every purchase, and 7 also unlocks when t.isComplete()
                // returns true after it.
                AchievementStore.unlock(6);
                if(t.isComplete())
                    AchievementStore.unlock(7);
                return true;
            } else
            {
                // Without enough money, a message screen is shown that returns to this screen, and
                // the key still counts as handled.
                AbortGameScreen2 screen2 = new AbortGameScreen2(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_NOT_ENOUGH_CASH1_DESC"));
                screen2.setReturnScreen(this);
                Screen.show(screen2);
                return true;
            }
        }
        return false;
    }

    /**
     * Only marks the left arrow pressed; the stage changes in handleCommand when command 100
     * arrives with flag false.
     */
    public final boolean onLeftButton()
    {
        Control item = getControl(100);
        if(item != null)
        {
            item.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    public final boolean onRightButton()
    {
        Control item = getControl(101);
        if(item != null)
        {
            item.setPressed(true);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The superclass gets the command first. Otherwise ids 100 and 101 move the stage, but only on
     * the false-flag path after releaseKeys(), and anything else is left unhandled.
     */
    public final boolean handleCommand(int appPointer, boolean flag)
    {
        if(super.handleCommand(appPointer, flag))
            return true;
        if(!flag)
        {
            releaseKeys();
            if(appPointer == 100)
            {
                previousStage();
                return true;
            }
            if(appPointer == 101)
            {
                nextStage();
                return true;
            }
        }
        return false;
    }

    public final boolean nextStage()
    {
        Tuning t = CareerData.getSelectedCar();
        // Forward movement stops at the next buyable level and at the last level, so stages beyond
        // one unbought level can't be browsed.
        if(stage < t.times[tierIndex] + 1 && stage < Tuning.TARGET_LEVEL - 1)
        {
            stage++;
            refreshStage();
        }
        return true;
    }

    public final boolean previousStage()
    {
        // stage -1 stands for the stock part
        if(stage >= 0)
        {
            // The lowest reachable stage is -1: from 0 the check still passes and stage drops once
            // more.
            stage--;
            refreshStage();
        }
        return true;
    }

    private void refreshStage()
    {
        Tuning t = CareerData.getSelectedCar();
        // Covers every category from 0 to Tuning.BAND_6; stageLevels and fittedLevels differ only
        // at tierIndex.
        for(int i = 0; i <= Tuning.BAND_6; i++)
        {
            if(i == tierIndex)
            {
                stageLevels[i] = stage;
                fittedLevels[i] = t.slots[i];
                continue;
            }
            stageLevels[i] = t.slots[i];
            fittedLevels[i] = t.slots[i];
        }

        // Each stat is totalled twice through totalWith, with stat selectors 0, LEVEL_1, LEVEL_2
        // and LEVEL_3: once with the previewed stage and once with the fitted setup. The
        // differences drive the signed prefixes.
        int power = t.totalWith(0, stageLevels);
        int powerTurbo = t.totalWith(0, fittedLevels);
        int powerDiff = power - powerTurbo;
        int torque = t.totalWith(Tuning.LEVEL_1, stageLevels);
        int torqueTurbo = t.totalWith(Tuning.LEVEL_1, fittedLevels);
        int torqueDiff = torque - torqueTurbo;
        int weight = t.totalWith(Tuning.LEVEL_2, stageLevels);
        int weightTurbo = t.totalWith(Tuning.LEVEL_2, fittedLevels);
        int weightDiff = weight - weightTurbo;
        int tire = t.totalWith(Tuning.LEVEL_3, stageLevels);
        int tireTurbo = t.totalWith(Tuning.LEVEL_3, fittedLevels);
        int tireDiff = tire - tireTurbo;
        // Next is enabled under the same bounds nextStage() checks, and previous whenever stage is
        // 0 or more.
        getControl(101).setEnabled(stage < Tuning.TARGET_LEVEL - 1 && stage < t.times[tierIndex] + 1);
        getControl(100).setEnabled(stage >= 0);
        // Stages display one-based, so stage 0 shows as " 1", and -1 shows the stock text instead.
        if(stage >= 0)
            title = (new StringBuilder()).append(tierName).append(GameCore.font.wrap(" - ")).append(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_STAGE")).append(GameCore.font.wrap((new StringBuilder()).append(" ").append(stage + 1).toString())).toString();
        else
            title = (new StringBuilder()).append(tierName).append(GameCore.font.wrap(" - ")).append(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_STOCK")).toString();
        // With a preview total of 120 against 110 fitted, the text is "+10  120"; with no change
        // it is just "120".
        if(powerDiff > 0)
            statValues[0] = GameCore.font.wrap((new StringBuilder()).append("+").append(Math.abs(powerDiff)).append("  ").append(power).toString());
        else
        if(powerDiff < 0)
            statValues[0] = GameCore.font.wrap((new StringBuilder()).append("-").append(Math.abs(powerDiff)).append("  ").append(power).toString());
        else
            statValues[0] = GameCore.font.wrap((new StringBuilder()).append(power).toString());
        stats[0] = power;
        if(torqueDiff > 0)
            statValues[1] = GameCore.font.wrap((new StringBuilder()).append("+").append(Math.abs(torqueDiff)).append("  ").append(torque).toString());
        else
        if(torqueDiff < 0)
            statValues[1] = GameCore.font.wrap((new StringBuilder()).append("-").append(Math.abs(torqueDiff)).append("  ").append(torque).toString());
        else
            statValues[1] = GameCore.font.wrap((new StringBuilder()).append(torque).toString());
        stats[1] = torque;
        if(weightDiff > 0)
            statValues[2] = GameCore.font.wrap((new StringBuilder()).append("+").append(Math.abs(weightDiff)).append("  ").append(weight).toString());
        else
        if(weightDiff < 0)
            statValues[2] = GameCore.font.wrap((new StringBuilder()).append("-").append(Math.abs(weightDiff)).append("  ").append(weight).toString());
        else
            statValues[2] = GameCore.font.wrap((new StringBuilder()).append(weight).toString());
        stats[2] = weight;
        if(tireDiff > 0)
            statValues[3] = GameCore.font.wrap((new StringBuilder()).append("+").append(Math.abs(tireDiff)).append("  ").append(tire).toString());
        else
        if(tireDiff < 0)
            statValues[3] = GameCore.font.wrap((new StringBuilder()).append("-").append(Math.abs(tireDiff)).append("  ").append(tire).toString());
        else
            statValues[3] = GameCore.font.wrap((new StringBuilder()).append(tire).toString());
        stats[3] = tire;
        // The next unbought stage shows the buy soft key with its price, and the fitted stage
        // shows only back with the fitted text. Any other owned stage shows the fit soft key with
        // no price.
        if(stage == t.times[tierIndex] + 1)
        {
            setSoftKeys(buyButtonImages[0], buyButtonImages[1], MenuIds.backIcon, MenuIds.backIconPressed);
            priceText = GameCore.font.wrap((new StringBuilder()).append(t.bands[tierIndex].rowAt(stage)).append(" $").toString());
            canBuy = true;
        } else
        if(stage == t.slots[tierIndex])
        {
            setSoftKeys(null, null, MenuIds.backIcon, MenuIds.backIconPressed);
            priceText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_FITTED");
            canBuy = false;
        } else
        {
            setSoftKeys(fitButtonImages[0], fitButtonImages[1], MenuIds.backIcon, MenuIds.backIconPressed);
            priceText = "";
            canBuy = true;
        }
    }

    public final boolean onFireKey()
    {
        return onConfirm();
    }
}
