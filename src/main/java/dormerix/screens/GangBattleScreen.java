package dormerix.screens;

import static dormerix.core.Globals.font;
import static dormerix.core.Globals.screenHeight;
import static dormerix.core.Globals.screenWidth;
import static dormerix.core.Globals.texts;

import dormerix.core.TextRenderer;
import dormerix.engine.CareerData;
import dormerix.engine.RaceScene;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextRegion;

public final class GangBattleScreen extends BackgroundScreen
{
	private GameImage gangIcon, barImage, barFullImage;
	private TextRegion descBox;
	private int descY;
	private int money = 0;

	public final void onCreate() { }

	public GangBattleScreen()
	{
		gangIcon = ImageLoader.load( "/gang_battle_icon_" +
			( RaceScene.stageIndex + 1 ) + ".png" );
		int y = 1 * screenHeight / 10;

		barImage = ImageLoader.load("/dificulty_bar.png");
		barFullImage = ImageLoader.load("/dificulty_bar_a.png");

		if (RaceScene.gearMode == 0)
		{
			money = CareerData.timeLimitsEasy[CareerData.upgradeLevels[RaceScene.gearMode]];
		}
		else if (RaceScene.gearMode == 1)
		{
			money = CareerData.timeLimitsMedium[
				CareerData.upgradeLevels[RaceScene.gearMode]];
		}
		else if (RaceScene.gearMode == 2)
		{
			money = CareerData.timeLimitsHard[CareerData.upgradeLevels[RaceScene.gearMode]];
		}

		y += font.getHeight();
		y += font.getHeight(); // skip Lap1/5 text

		y += gangIcon.getHeight();

		y += font.getHeight();

		int startY = y;
		int endY = screenHeight;
		endY -= MenuIds.bottomLeftImage.getHeight();
		endY -= 3 * font.getHeight();

		descBox = new TextRegion();
		descBox.setBounds( false, screenWidth / 15,
			startY, screenWidth - ( 2 * ( screenWidth / 15 ) ), endY - startY );
		descBox.setText( texts.getText( OptionsScreen.languageIndex,
			"TID_BATTLE_DESC" ) );

		descY = screenHeight;
		descY -= MenuIds.bottomLeftImage.getHeight();
		descY -= 3 * font.getHeight();



		setSoftKeys( MenuIds.bottomLeftImage, MenuIds.bottomRightImage,
			MenuIds.softKeyBar, MenuIds.softKeyBarFocus );
	}

	public final void scrollBy(int amount_) {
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

		TextRenderer.drawString( font.wrap( ( RaceScene.stageIndex + 1 ) + " / " +
			CareerData.maxLaps ),
			screenWidth / 2, y, 3, 0 );

		y += font.getHeight();

		ImageRenderer.draw( gangIcon, screenWidth / 2, y,
			17 );

		descBox.draw();

		int barLevel = CareerData.rewardTiers[RaceScene.stageIndex];

		if (RaceScene.gearMode == 1)
		{
			barLevel = CareerData.levelTiers[RaceScene.stageIndex];
		}
		else if (RaceScene.gearMode == 2)
		{
			barLevel = CareerData.bonusTiers[RaceScene.stageIndex];
		}

		y = descY;

		int xi = barFullImage.getWidth() / 8;
		xi = ( screenWidth / 2 - ( xi / 2 ) - barFullImage.getWidth() - xi
			- barFullImage.getWidth() );

		if(barLevel == 0)
		{
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barImage, xi, y + font.getHeight(), 20);
		}
		else if(barLevel == 1)
		{
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barImage, xi, y + font.getHeight(), 20);
		}
		else if(barLevel == 2)
		{
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barImage, xi, y + font.getHeight(), 20);
		}
		else if(barLevel == 3)
		{
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
			xi += barFullImage.getWidth() + barFullImage.getWidth()/8;
			ImageRenderer.draw(barFullImage, xi, y + font.getHeight(), 20);
		}


		y = screenHeight;
		y -= MenuIds.bottomLeftImage.getHeight();

		TextRenderer.drawString( font.wrap( money + " $" ),
				screenWidth / 2, y, 3, 0 );
	}

	public final boolean onButtonEvent( int buttoni_, boolean upEvent_ )
	{
		if( super.onButtonEvent( buttoni_, upEvent_ ) )
			return true;

		if( !upEvent_ )
		{
			onInteract();

		}

		return false;
	}

	public final boolean onCancel()
	{
		ScreenManager.show( new LoadingScreen() );
		return true;
	}

	public final boolean onConfirm()
	{
		ScreenManager.show( new TierSelectScreen() );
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


	public final boolean onAction()
    { return onConfirm(); }
}
