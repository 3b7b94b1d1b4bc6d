/*
 * Shows the next ladder race before it starts: a localized title with the race number out of the
 * ladder count, a scrolling description, a difficulty label with four bars, and the prize. The
 * prize is fixed once in the constructor, while the difficulty is read from RaceScene.ladderIndex
 * on every onPrepare call. tick scrolls the description. Confirm or the fire key opens
 * LoadingScreen, back opens TierSelectScreen, and the four directional keys are reported as not
 * handled.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.engine.CareerData;
import dormerix.engine.RaceScene;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

// ---------------------------------------------------------------------------
// Ekran rankingu (Ladder Page)
// ---------------------------------------------------------------------------
public final class LadderScreen extends BackgroundScreen {
    /**
     * Its bounds are set once in the constructor, tick scrolls it and onPrepare paints it.
     */
    private TextBox ladderDescription;

    /**
     * Y of the difficulty label, three text lines above the OK soft key's height from the bottom;
     * the bars are drawn one line below it.
     */
    private int titleY;

    /**
     * The lit bar image below also sets the bar width and spacing used in onPrepare.
     */
    private GameImage difficultyBarImage;
    private GameImage difficultyBarActiveImage;

    /**
     * Stays 0 when RaceScene.tier is not 0, 1 or 2.
     */
    private int prizeAmount;

	@Override
	public void onEnter() {
	}

    public LadderScreen() {
        difficultyBarImage = ImageLoader.load("/dificulty_bar.png");
        difficultyBarActiveImage = ImageLoader.load("/dificulty_bar_a.png");

        prizeAmount = 0;

        // Przypisuje nagrode na podstawie aktualnego modus rozgrywanego
        if (RaceScene.tier == 0) {
            // Each tier has its own prize table, indexed by that tier's entry in
            // CareerData.ladderProgress, so the progress value must be a valid index into the
            // table.
            prizeAmount = CareerData.ladderPrizesTier1[CareerData.ladderProgress[RaceScene.tier]];
        } else if (RaceScene.tier == 1) {
            prizeAmount = CareerData.ladderPrizesTier2[CareerData.ladderProgress[RaceScene.tier]];
        } else if (RaceScene.tier == 2) {
            prizeAmount = CareerData.ladderPrizesTier3[CareerData.ladderProgress[RaceScene.tier]];
        }

        // Obszar tekstu opisu
        int top = GameCore.height / 2 - 4 * GameCore.font.getLineHeight();
        // The box is five line heights tall and starts four lines above the vertical centre; e.g.
        // height 320 and line height 16 give top 96 and bottom 176.
        int bottom = top + 5 * GameCore.font.getLineHeight();

        ladderDescription = new TextBox();

        // The margin on each side is one fifteenth of the screen width; e.g. width 240 gives x 16
        // and width 208.
        int descX = GameCore.width / 15;
        int descY = top;
        int descWidth = GameCore.width - 2 * descX;
        int descHeight = bottom - top;

        ladderDescription.setBounds(false, descX, descY, descWidth, descHeight);
        ladderDescription.setText(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LADDER_DESC"));

        // Ustawienie dolnej pozycji
        titleY = GameCore.height - MenuIds.okIcon.getHeight() - 3 * GameCore.font.getLineHeight();
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon, MenuIds.backIconPressed);
    }

    @Override
    public void tick(int delta) {
        // The description scrolls by the same elapsed amount that is added to the inherited tick
        // counter.
        tickCount += delta;
        ladderDescription.scroll(delta);

    }

    @Override
    public void onPrepare() {
        // The title row sits at one tenth of the screen height and shows a one-based race number;
        // e.g. ladderIndex 2 with a count of 5 reads 3 / 5.
        int rowY0 = 1 * GameCore.height / 10;
        String lapText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LADDER_TITLE")
                + GameCore.font.wrap(" " + (RaceScene.ladderIndex + 1) + " / " + CareerData.ladderCount);
        TextRenderer.drawString(lapText, GameCore.width / 2, rowY0, 3, 0);
        ladderDescription.paint();

        // The difficulty level comes from the tier's level table at ladderIndex; tier 0, and any
        // tier other than 1 or 2, use the first table.
        int selectedStage = CareerData.ladderLevelsTier1[RaceScene.ladderIndex];

        if (RaceScene.tier == 1) {
            selectedStage = CareerData.ladderLevelsTier2[RaceScene.ladderIndex];
        } else if (RaceScene.tier == 2) {
            selectedStage = CareerData.ladderLevelsTier3[RaceScene.ladderIndex];
        }

        int actRowY = titleY;

        // The gap between bars is one eighth of a bar's width. The start is the screen centre
        // minus half a gap, two bars and one gap, which centres four bars and three gaps. E.g. bar
        // width 32 on a 240 screen gives step 4 and start 50, with bars at 50, 86, 122 and 158
        // ending at 190.
        int difficultyStep = difficultyBarActiveImage.getWidth() / 8;
        int barStartX = GameCore.width / 2 - difficultyStep / 2 - difficultyBarActiveImage.getWidth() - difficultyStep
                - difficultyBarActiveImage.getWidth();

        // Levels 0 to 3 light one to four bars from the left and show the matching label; any
        // other level draws neither the label nor the bars.
        if (selectedStage == 0) {
			TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_EASY"),
					GameCore.width / 2, actRowY, 3, 0);
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
        } else if (selectedStage == 1) {
			TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_CHALLENGING"),
					GameCore.width / 2, actRowY, 3, 0);
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
        } else if (selectedStage == 2) {
			TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_HARD"),
					GameCore.width / 2, actRowY, 3, 0);
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
        } else if (selectedStage == 3) {
			TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_EXTREME"),
					GameCore.width / 2, actRowY, 3, 0);
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
			barStartX += difficultyBarActiveImage.getWidth() + difficultyStep;
			ImageRenderer.drawImage(difficultyBarActiveImage, barStartX, actRowY + GameCore.font.getLineHeight(),
					20);
        }
        // The prize is drawn at the OK soft key's height above the bottom edge.
        int rowY = GameCore.height - MenuIds.okIcon.getHeight();
        TextRenderer.drawString(GameCore.font.wrap(prizeAmount + " $"), GameCore.width / 2, rowY,
                3, 0);
    }

    @Override
    public boolean onBack() {
        // Back creates a new tier selection screen each time.
        Screen.show(new TierSelectScreen());
        return true;
    }

    @Override
    public boolean onConfirm() {
        // LoadingScreen reads the same RaceScene.tier to choose the map.
        Screen.show(new LoadingScreen());
        return true;
    }

    @Override
    public boolean handlesLeft() {
        return false;
    }

    @Override
    public boolean handlesRight() {
        return false;
    }

    @Override
    public boolean handlesUp() {
        return false;
    }

    @Override
    public boolean handlesDown() {
        return false;
    }

    @Override
    public boolean handleCommand(int id, boolean pressed) {
        // The base class handles the command first. If it does not, a release frees held keys, and
        // false is returned either way.
        if (super.handleCommand(id, pressed)) {
            return true;
        }

        if (!pressed) {
            releaseKeys();
        }

        return false;
    }

	@Override
	public boolean onFireKey() {
		// The fire key acts exactly like confirm.
		return onConfirm();
	}
}
