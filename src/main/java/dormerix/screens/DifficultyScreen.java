/*
 * Lets the player set RaceScene.difficulty for a regulation race with the arrows or with left and
 * right. Each frame it draws the level name, a row of four bars and the prize, taken from the
 * current tier's tables. The arrow buttons send command ids 100 and 101, and handleCommand turns
 * these into the same steps as left and right. Confirm moves on to the loading screen, and back
 * returns to tier selection.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.engine.CareerData;
import dormerix.engine.RaceScene;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Screen;

/**
 * The regulation race: left and right pick its difficulty, which sets the rival and the prize.
 */
public final class DifficultyScreen extends BackgroundScreen
{
    /**
     * Indexed by the level read from the tier's table, so those values must lie from 0 to 3.
     */
    private static String[] levelKeys = { "TID_EASY", "TID_CHALLENGING", "TID_HARD", "TID_EXTREME" };
    private GameImage barImage;
    private GameImage barActiveImage;

    public DifficultyScreen()
    {
        barImage = ImageLoader.load("/dificulty_bar.png");
        barActiveImage = ImageLoader.load("/dificulty_bar_a.png");
        // Centres the arrows vertically; the right one sits a tenth of the width in from the right
        // edge, the left one a tenth in from the left.
        int arrowY = GameCore.screenHeight / 2 - MenuIds.arrowRight.getHeight() / 2;
        ArrowButton arrow = new ArrowButton(GameCore.screenWidth - GameCore.screenWidth / 10 - MenuIds.arrowRight.getWidth(),
            arrowY, MenuIds.arrowRight, MenuIds.arrowRightPressed, 101);
        arrow.setListener(this);
        // A pressed arrow is painted 2 pixels towards its direction.
        arrow.setDirection(1.0F);
        addControl(arrow);
        arrow = new ArrowButton(GameCore.screenWidth / 10, arrowY, MenuIds.arrowLeft, MenuIds.arrowLeftPressed, 100);
        arrow.setListener(this);
        arrow.setDirection(-1F);
        addControl(arrow);
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon, MenuIds.backIconPressed);
    }

    private static int[] tierArray(int[] tier1, int[] tier2, int[] tier3)
    {
        // Any tier other than 0 or 1 picks the third table.
        return RaceScene.tier == 0 ? tier1 : RaceScene.tier == 1 ? tier2 : tier3;
    }

    public final void onPrepare()
    {
        // Both tables are indexed by difficulty, which the arrows keep within 0 to 2.
        int level = tierArray(CareerData.regulationLevelsTier1, CareerData.regulationLevelsTier2, CareerData.regulationLevelsTier3)[RaceScene.difficulty];
        int prize = tierArray(CareerData.regulationPrizesTier1, CareerData.regulationPrizesTier2, CareerData.regulationPrizesTier3)[RaceScene.difficulty];
        int y = GameCore.screenHeight / 10;
        TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_REGULATION"),
            GameCore.screenWidth / 2, y, 3, 0);
        y = GameCore.screenHeight / 2;
        // Anchor 3 centres horizontally and vertically.
        TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, levelKeys[level]),
            GameCore.screenWidth / 2, y, 3, 0);
        int step = barActiveImage.getWidth() / 8;
        // Four bars with gaps of an eighth of a bar, the middle gap centred: bar width 16 on a 240
        // screen gives step 2 and x = 120-1-16-2-16 = 85, so the bars stand at 85, 103, 121 and
        // 139.
        int x = GameCore.screenWidth / 2 - step / 2 - barActiveImage.getWidth() - step - barActiveImage.getWidth();
        for (int i = 0; i < 4; i++)
        {
            // Bars up to the level are lit, so level 2 lights the first three; anchor 20 is
            // top-left, one line below the name.
            ImageRenderer.drawImage(i <= level ? barActiveImage : barImage, x, y + GameCore.font.getLineHeight(), 20);
            x += barActiveImage.getWidth() + step;
        }
        TextRenderer.drawString(GameCore.font.wrap(prize + " $"), GameCore.screenWidth / 2,
            GameCore.screenHeight - MenuIds.okIcon.getHeight(), 3, 0);
    }

    public final boolean onLeftButton()
    {
        if (RaceScene.difficulty > 0)
            RaceScene.difficulty--;
        return true;
    }

    public final boolean onRightButton()
    {
        if (RaceScene.difficulty < 2)
            RaceScene.difficulty++;
        return true;
    }

    public final boolean handleCommand(int id, boolean pressed)
    {
        // The base class sees each command first; only what it leaves is checked for the arrow
        // ids.
        if (super.handleCommand(id, pressed))
            return true;
        if (id == 100)
            return onLeftButton();
        if (id == 101)
            return onRightButton();
        return false;
    }

    public final boolean onConfirm()
    {
        Screen.show(new LoadingScreen());
        return true;
    }

    public final boolean onBack()
    {
        Screen.show(new TierSelectScreen());
        return true;
    }
}
