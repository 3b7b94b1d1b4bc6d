/*
 * Shows the briefing for the gang battle chosen in RaceScene before the race starts. It draws a
 * title, the battle number out of CareerData.battleCount, the gang icon, a scrolling description,
 * a four-segment difficulty bar and the prize. The prize is fixed in the constructor from the
 * current tier's prize table at that tier's battle progress, while the difficulty level is read
 * from the tier's level table on each frame. Confirm or fire goes to the loading screen and back
 * returns to tier selection; the arrow and item methods do nothing.
 */
package dormerix.screens;

import static dormerix.core.GameCore.font;
import static dormerix.core.GameCore.screenHeight;
import static dormerix.core.GameCore.screenWidth;
import static dormerix.core.GameCore.texts;

import dormerix.core.TextRenderer;
import dormerix.engine.CareerData;
import dormerix.engine.RaceScene;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

public final class GangBattleScreen extends BackgroundScreen
{
	private GameImage gangIcon, barImage, barFullImage;
	private TextBox descBox;
	private int descY;
	/**
	 * Stays 0 if RaceScene.tier is not 0, 1 or 2.
	 */
	private int prizeAmount = 0;

	public final void onEnter() { }

	public GangBattleScreen()
	{
		gangIcon = ImageLoader.load( "/gang_battle_icon_" +
			( RaceScene.battleIndex + 1 ) + ".png" );
		int y = 1 * screenHeight / 10;

		barImage = ImageLoader.load("/dificulty_bar.png");
		barFullImage = ImageLoader.load("/dificulty_bar_a.png");

		if (RaceScene.tier == 0)
		{
			// The prize is indexed by the player's progress in this tier, not by battleIndex.
			prizeAmount = CareerData.battlePrizesTier1[CareerData.battleProgress[RaceScene.tier]];
		}
		else if (RaceScene.tier == 1)
		{
			prizeAmount = CareerData.battlePrizesTier2[
				CareerData.battleProgress[RaceScene.tier]];
		}
		else if (RaceScene.tier == 2)
		{
			prizeAmount = CareerData.battlePrizesTier3[CareerData.battleProgress[RaceScene.tier]];
		}

		// These steps repeat onPrepare's layout (title line, counter line, icon) plus a one-line
		// gap, to find where the description box starts.
		y += font.getHeight();
		y += font.getHeight(); // skip Lap1/5 text

		y += gangIcon.getHeight();

		y += font.getHeight();

		int startY = y;
		// The box ends three font lines above the OK soft key, leaving room below it for the
		// difficulty bar and the prize.
		int endY = screenHeight;
		endY -= MenuIds.okIcon.getHeight();
		endY -= 3 * font.getHeight();

		descBox = new TextBox();
		descBox.setBounds( false, screenWidth / 15,
			startY, screenWidth - ( 2 * ( screenWidth / 15 ) ), endY - startY );
		descBox.setText( texts.getText( OptionsScreen.languageIndex,
			"TID_BATTLE_DESC" ) );

		// Same y as the bottom of the description box; the difficulty bar is drawn one font line
		// below it.
		descY = screenHeight;
		descY -= MenuIds.okIcon.getHeight();
		descY -= 3 * font.getHeight();



		setSoftKeys( MenuIds.okIcon, MenuIds.okIconPressed,
			MenuIds.backIcon, MenuIds.backIconPressed );
	}

	public final void scroll(int amount_) {
        scrollOffset += amount_;
        descBox.scroll(amount_);
    }

	public final void onPrepare()
	{
		int y = 1 * screenHeight / 10;

		TextRenderer.drawString( texts.getText( OptionsScreen.languageIndex,
				"TID_BATTLE_TITLE" ),
				screenWidth / 2, y, 3, 0 );

		y += font.getHeight();

		TextRenderer.drawString( font.wrap( ( RaceScene.battleIndex + 1 ) + " / " +
			CareerData.battleCount ),
			screenWidth / 2, y, 3, 0 );

		y += font.getHeight();

		ImageRenderer.drawImage( gangIcon, screenWidth / 2, y,
			17 );

		descBox.paint();

		// The tier 0 table is the default, so any tier other than 1 or 2 uses it.
		int barLevel = CareerData.battleLevelsTier1[RaceScene.battleIndex];

		if (RaceScene.tier == 1)
		{
			barLevel = CareerData.battleLevelsTier2[RaceScene.battleIndex];
		}
		else if (RaceScene.tier == 2)
		{
			barLevel = CareerData.battleLevelsTier3[RaceScene.battleIndex];
		}

		y = descY;

		// Centres four segments of width w with gaps of w/8 by starting at the centre minus 2w and
		// one and a half gaps. For example, with a 240 screen, w 16 and gap 2, the start is 120 -
		// 1 - 16 - 2 - 16 = 85. The segments then sit at 85, 103, 121 and 139, ending at 155 and
		// centred on 120.
		int xi = barFullImage.getWidth() / 8;
		xi = ( screenWidth / 2 - ( xi / 2 ) - barFullImage.getWidth() - xi
			- barFullImage.getWidth() );

		// Level n fills the first n + 1 segments with the full image and leaves the rest plain; a
		// level outside 0 to 3 draws no bar. Each step uses the full image's width for both
		// images.
		if(barLevel == 0)
		{
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barImage, xi, y + font.getHeight(), 20);
		}
		else if(barLevel == 1)
		{
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barImage, xi, y + font.getHeight(), 20);
		}
		else if(barLevel == 2)
		{
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barImage, xi, y + font.getHeight(), 20);
		}
		else if(barLevel == 3)
		{
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.drawImage(barFullImage, xi, y + font.getHeight(), 20);
		}


		y = screenHeight;
		y -= MenuIds.okIcon.getHeight();

		// The prize line sits just above the OK soft key.
		TextRenderer.drawString( font.wrap( prizeAmount + " $" ),
				screenWidth / 2, y, 3, 0 );
	}

	public final boolean handleCommand( int buttoni_, boolean pressed_ )
	{
		if( super.handleCommand( buttoni_, pressed_ ) )
			return true;

		// The base class gets first refusal; on a release the keys are released and the event is
		// not consumed here.
		if( !pressed_ )
		{
			releaseKeys();

		}

		return false;
	}

	public final boolean onBack()
	{
		Screen.show( new TierSelectScreen() );
		return true;
	}

	public final boolean onConfirm()
	{
		Screen.show( new LoadingScreen() );
		return true;
	}

	public final boolean onLeftButton()
	{ return false; }

	public final boolean onRightButton()
	{ return false; }

	public final boolean nextItem()
	{ return false; }

	public final boolean previousItem()
	{ return false; }


	public final boolean onFireKey()
    { return onConfirm(); }
}
