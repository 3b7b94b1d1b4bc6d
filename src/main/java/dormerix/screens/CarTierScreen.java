/*
 * Lets the player browse the career cars one at a time and buy locked ones. refreshCar reloads the
 * name, tier label, picture, soft keys and stat array for index cari whenever the index changes or
 * a purchase completes. onPrepare then draws the name, the tier, the picture, the price and four
 * stat bars stacked above the back key. The buy soft key is set only for locked cars. onConfirm
 * checks the player's money against the car's rank value and checks the tier unlock before
 * charging the player and unlocking the car; if either check fails it shows a message screen that
 * returns here.
 */
package dormerix.screens;

import static dormerix.core.GameCore.font;
import static dormerix.core.GameCore.screenHeight;
import static dormerix.core.GameCore.screenWidth;
import static dormerix.core.GameCore.texts;

import dormerix.core.TextRenderer;
import dormerix.engine.CarEngine;
import dormerix.engine.CareerData;
import dormerix.engine.Tuning;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.ArrowButton;
import dormerix.ui.Control;
import dormerix.ui.Screen;

public final class CarTierScreen extends BackgroundScreen
{
	/**
	 * Index into CareerData's cars, wrapping between 0 and carCount - 1.
	 */
	private int cari = 0;
	private String carName;
	private String carTier;
	/**
	 * Slots 0 to 3 are drawn as bars and named by carStatNames; slot 4 holds the car's rank value,
	 * which is shown as the price.
	 */
	private int[] carStats = new int[5];
	private String[] carStatNames = { "TID_POWER", "TID_WEIGHT", "TID_GRIP", "TID_GEARBOX" };

	private GameImage carImage;
	private GameImage[] buyImage;
	/**
	 * True while the shown car is locked, which is also when the buy soft key is set; onConfirm
	 * does nothing when it is false.
	 */
	private boolean hasBuy = false;

	public final void onEnter() { }

	public CarTierScreen()
	{
		ImageLoader.clearCache();

		MenuIds.background = ImageLoader.load( "/menu_bg.png" );

		cari = 0;

		buyImage = new GameImage[2];
		buyImage[0] = ImageLoader.load("/sb_buy.png");
		buyImage[1] = ImageLoader.load("/sb_buy_s.png");

		setSoftKeys( null, null, MenuIds.backIcon, MenuIds.backIconPressed );

		// Loaded here because the arrow row is placed from this image's height; refreshCar then
		// loads it again for the same index.
		carImage = ImageLoader.load( "/menu_car_" + ( cari + 1 ) + ".png" );

		// The arrows centre on the price line, which onPrepare draws at 3/10 of the screen height
		// plus half the picture height plus one font line.
		int aix = 3 * screenHeight / 10 + carImage.getHeight() / 2 + font.getHeight();
		aix -= MenuIds.arrowRight.getHeight() / 2;
		int six = 1 * screenWidth / 10;
		int rix = ( screenWidth - ( 1 * screenWidth / 10 ) - MenuIds.arrowRight.getWidth() );

		ArrowButton rightb = new ArrowButton( rix, aix, MenuIds.arrowRight,
			MenuIds.arrowRightPressed, 101 );
		rightb.setListener( this );
		rightb.setDirection( 1.0f );
		addControl( rightb );

		ArrowButton leftb = new ArrowButton( six, aix, MenuIds.arrowLeft,
			MenuIds.arrowLeftPressed, 100 );
		leftb.setListener( this );
		leftb.setDirection( -1.0f );
		addControl( leftb );

		refreshCar();
	}

	public final void scroll(int amount_) {
		scrollOffset += amount_;
	}

	/**
	 * Draws a stat's label on the left and its value on the right. Below them it draws a dark
	 * track across the screen, minus a 1/15 margin on each side, and a coloured fill sized by the
	 * value's share of the CarEngine maximum for that stat. On screens 240 pixels tall or less,
	 * the bar is half a font line high.
	 */
	private void drawStat( int stat_, int y_ )
	{
		int rectx = screenWidth / 15;
		TextRenderer.drawString( texts.getText( OptionsScreen.languageIndex,
			carStatNames[ stat_ ] ),
			rectx,
			y_,
			20, 0 );

		TextRenderer.drawString( font.wrap( ( carStats[ stat_ ] ) +"" ),
			screenWidth - rectx,
			y_,
			24, 0 );

		int fx = screenWidth - 2 * ( screenWidth / 15 );

		ImageRenderer.setColor( 0x16312B );

		if (screenHeight > 240) {
			ImageRenderer.fillRect( rectx, y_ + font.getHeight(), fx,
				font.getHeight() );
		} else {
			ImageRenderer.fillRect( rectx, y_ + font.getHeight(), fx,
				font.getHeight() / 2 );
		}

		// Index 0 is scaled by maxPower, 1 by maxWeight, 2 by maxGrip and 3 by maxGearbox; any
		// other index leaves a zero-width fill.
		float effjectValue = 0.0f;
		if (stat_ == 0)
		{
			effjectValue = ( carStats[ stat_ ] ) / CarEngine.maxPower;
		}
		else if (stat_ == 1)
		{
			effjectValue = ( carStats[ stat_ ] ) / CarEngine.maxWeight;
		}
		else if (stat_ == 2)
		{
			effjectValue = ( carStats[ stat_ ] ) / CarEngine.maxGrip;
		}
		else if (stat_ == 3)
		{
			effjectValue = ( carStats[ stat_ ] ) / CarEngine.maxGearbox;
		}

		int fillx = screenWidth - 2 * ( screenWidth / 15 );
		// For example, on a 240-wide screen the track is 240 - 2*16 = 208 pixels, and a stat at
		// half its maximum fills 104 of them.
		fillx = (int )( effjectValue * fillx );

		ImageRenderer.setColor( 0xFF119D70 );

		if (screenHeight > 240) {
			ImageRenderer.fillRect( rectx, y_ + font.getHeight(), fillx,
				font.getHeight() );
		} else {
			ImageRenderer.fillRect( rectx, y_ + font.getHeight(), fillx,
				font.getHeight() / 2 );
		}
	}

	/**
	 * Vertical step between stat rows: two font lines on tall screens, and one and a half on
	 * screens 240 pixels tall or less.
	 */
	private static int statRowHeight() {
		if (screenHeight > 240) {
			return 2*font.getHeight();
		} else {
			return 3*font.getHeight()/2;
		}
	}

	public final void onPrepare()
	{
		int yi = 3 * screenHeight / 10;

		TextRenderer.drawString( carName, screenWidth / 2, 2*font.getHeight(),
			3, 0 );
		TextRenderer.drawString( carTier, screenWidth / 2, 4*font.getHeight(),
					3, 0 );

		ImageRenderer.drawImage( carImage, screenWidth / 2, yi, 3 );
		yi += carImage.getHeight() / 2;
		yi += font.getHeight();

		TextRenderer.drawString( font.wrap( ( carStats[4] ) + " $" ),
			screenWidth / 2, yi, 3, 0 );

		// The four rows are laid out upward from the back key, starting four row heights above a
		// point one font line above the key.
		int i = screenHeight - MenuIds.backIcon.getHeight() - font.getHeight();
		i -= 4 * statRowHeight();

		for( int six = 0; six < 4; ++six )
		{
			drawStat( six, i );
			i += statRowHeight();
		}
	}

	public final boolean onBack()
	{
		Screen.show( new GameMenu() );
		return true;
	}

	public final boolean onFireKey()
	{
		return onConfirm();
	}

	public final boolean onConfirm()
	{
		if(!hasBuy)
		{
			return false;
		}

		// The car's rank value serves as its price, and buying needs money at least equal to it.
		boolean canBuy = CareerData.getCar( cari ).rank <= CareerData.money;
		// Four cars share a tier, so cars 0 to 3 are tier 0 and car 5 is tier 1.
		int tier = cari / 4;
		boolean tierUnlocked = CareerData.tierUnlocked[tier];

		// Lack of cash is reported before a locked tier, and both messages return to this screen.
		if ( !canBuy )
		{
			// popup window
			AbortGameScreen2 box = new AbortGameScreen2( texts.getText( OptionsScreen.languageIndex,
				"TID_NOT_ENOUGH_CASH1_DESC" ) );
			box.setReturnScreen( this );

			Screen.show( box );
		}
		else if ( !tierUnlocked )
		{
			AbortGameScreen2 box = new AbortGameScreen2( texts.getText( OptionsScreen.languageIndex,
				"TID_WRONG_TIER_DESC" ) );
			box.setReturnScreen( this );

			Screen.show( box );
		}
		else
		{
			CareerData.addMoney( -CareerData.getCar( cari ).rank );
			CareerData.carUnlocked[cari] = true;

			// Refreshing sets the soft keys back to back-only and clears hasBuy, so the same car
			// cannot be bought twice.
			refreshCar();
		}

		return true;
	}

	public final boolean onLeftButton()
	{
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

	public final boolean handleCommand( int buttoni_, boolean pressed_ )
	{
		if( super.handleCommand( buttoni_, pressed_ ) )
			return true;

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
		cari ++;

		if( cari >= CareerData.carCount )
			cari = 0;

		refreshCar();

		return true;
	}

	public final boolean previousItem()
	{
		cari --;

		if( cari < 0 )
			cari = CareerData.carCount - 1;

		refreshCar();

		return true;
	}

	private void refreshCar()
	{
		carName = texts.getText( OptionsScreen.languageIndex, CareerData.getCar(cari).title);

		// The shown tier is one-based: for car 5 the TID_TIER text is followed by " 2".
		int i = 1 + cari / 4;
		carTier = texts.getText( OptionsScreen.languageIndex, "TID_TIER") + font.wrap( " " + i );

		carImage = ImageLoader.load( "/menu_car_" + ( cari + 1 ) + ".png" );

		if(!CareerData.carUnlocked[cari])
		{
			setSoftKeys( buyImage[0], buyImage[1], MenuIds.backIcon, MenuIds.backIconPressed );
			hasBuy = true;
		}
		else
		{
			setSoftKeys( null, null, MenuIds.backIcon, MenuIds.backIconPressed );
			hasBuy = false;
		}

		// Stat 0 uses totalFor(0), and the next three use Tuning levels 1 to 3.
		carStats[0] = CareerData.getCar( cari ).totalFor(0);
		carStats[1] = CareerData.getCar( cari ).totalFor(Tuning.LEVEL_1);
		carStats[2] = CareerData.getCar( cari ).totalFor(Tuning.LEVEL_2);
		carStats[3] = CareerData.getCar( cari ).totalFor(Tuning.LEVEL_3);

		carStats[4] = CareerData.getCar( cari ).rank;
	}
}
