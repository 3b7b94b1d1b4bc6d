/*
 * Shows one achievement at a time, stepping through indices 0 to 10 with the left and right arrow
 * controls, whose ids are 100 and 101. Each index change goes through refreshAchievement, which
 * looks up the title and description for the current language and puts the description into the
 * scrolling text box. onPrepare then draws the title, a locked or unlocked badge chosen by
 * AchievementStore, and the box. An arrow key press only marks its control pressed, and the move
 * happens in handleCommand when the release arrives.
 */
package dormerix.screens;

import static dormerix.core.GameCore.font;
import static dormerix.core.GameCore.screenHeight;
import static dormerix.core.GameCore.screenWidth;
import static dormerix.core.GameCore.texts;

import dormerix.core.TextRenderer;
import dormerix.engine.AchievementStore;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Control;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;

public final class AchievementScreen extends BackgroundScreen
{
	/**
	 * Zero-based index of the achievement shown; the text keys use it plus one.
	 */
	private int achivIx = 0;
	private String achivTitle;
	private String achivDesc;
	private GameImage[] achivImages;

	private TextBox textRegion;

	public final void onEnter() { }

	public AchievementScreen()
	{
		achivIx = 0;

		MenuIds.background = ImageLoader.load("/menu_bg.png");

		setSoftKeys( null, null, MenuIds.backIcon, MenuIds.backIconPressed );

		// Both arrows share the badge row at two fifths of the screen height. The left one sits
		// 3/10 of an arrow width from the left edge, and the right one starts 13/10 of a width
		// from the right edge, so the two margins match.
		int aix = 2 * screenHeight / 5;
		int sizey = aix - MenuIds.arrowRight.getHeight() / 2;
		int six = 3 * MenuIds.arrowRight.getWidth() / 10;
		int rix = screenWidth - ( 13 * MenuIds.arrowRight.getWidth() / 10 );


		ArrowButton rightb = new ArrowButton( rix, sizey, MenuIds.arrowRight, MenuIds.arrowRightPressed,
			101 );
		rightb.setListener( this );
		rightb.setDirection( 1.0f );
		addControl( rightb );

		ArrowButton leftb = new ArrowButton( six, sizey, MenuIds.arrowLeft, MenuIds.arrowLeftPressed,
			100 );
		leftb.setListener( this );
		leftb.setDirection( -1.0f );
		addControl( leftb );

		// load images
		achivImages = new GameImage[2];
		achivImages[0] = ImageLoader.load("/a_achive_off.png");
		achivImages[1] = ImageLoader.load("/a_achive_on.png");

		// The box starts one badge height below the arrow top, spans the screen width minus 10
		// pixels on each side, and is five font lines tall.
		textRegion = new TextBox();
		textRegion.setBounds( false, 10, sizey + achivImages[0].getHeight(),
			screenWidth - 20,
			5 * font.getHeight() );

		// Must run after the text box exists, because it writes the description into it.
		refreshAchievement();
	}

    public final void scroll(int amount_) {
        scrollOffset += amount_;
        textRegion.scroll(amount_);
    }

	public final void onPrepare()
	{
		int yi = 2 * screenHeight / 5;
		TextRenderer.drawString( achivTitle,
			screenWidth / 2,
			yi - achivImages[0].getHeight() - font.getHeight(),
			3, 0 );

		if( AchievementStore.isUnlocked( achivIx ) )
			ImageRenderer.drawImage( achivImages[1], screenWidth / 2, yi,
				3 );
		else
			ImageRenderer.drawImage( achivImages[0], screenWidth / 2, yi,
				3 );

		textRegion.paint();
	}

	public final boolean handleCommand( int buttoni_, boolean pressed_ )
	{
		if( super.handleCommand( buttoni_, pressed_ ) )
			return true;

		// Actions fire on release, and only after the base class has had the first chance to
		// consume the event.
		if( !pressed_ )
		{
			releaseKeys();

			if( buttoni_ == 100 )
			{
				previousItem();
				return true;
			}
			else if( buttoni_ == 101 )
			{
				nextItem();
				return true;
			}
		}

		return false;
	}

	public final boolean nextItem()
	{
		achivIx ++;

		// Wraps after index 10, so 11 achievements can be reached, for example 10 to 0.
		if( achivIx > 10 )
			achivIx = 0;

		refreshAchievement();

		return true;
	}

	public final boolean previousItem()
	{
		achivIx --;

		if( achivIx < 0 )
			achivIx = 10;

		refreshAchievement();

		return true;
	}

	private void refreshAchievement()
	{
		// For index 0 the keys are TID_ACHIEVEMENT_1 and TID_ACHIEVEMENT_1_DESC.
		achivTitle = texts.getText( OptionsScreen.languageIndex,
			"TID_ACHIEVEMENT_" + ( achivIx + 1 ) );

		achivDesc = texts.getText( OptionsScreen.languageIndex,
			"TID_ACHIEVEMENT_" + ( achivIx + 1 ) + "_DESC" );

		textRegion.setText( achivDesc );
	}

	public final boolean onBack()
	{
		Screen.show( new MainMenu() );
		return true;
	}

	public final boolean onConfirm()
	{ return false; }

	public final boolean onLeftButton()
	{
		// Only shows the left arrow as pressed; previousItem runs when id 100 comes back through
		// handleCommand unpressed.
		Control button = getControl( 100 );

		if( button != null )
		{
			button.setPressed( true );
			return true;
		}

		return false;
	}

	public final boolean onRightButton()
	{
		Control button = getControl( 101 );

		if( button != null )
		{
			button.setPressed( true );
			return true;
		}

		return false;
	}

	public final boolean onFireKey()
	{ return false; }
}
