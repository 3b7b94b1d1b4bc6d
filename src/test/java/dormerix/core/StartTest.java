/*
 * Follows the first start of the MIDlet. Methods run in name order because b_ begins on the main
 * menu that a_ reaches. a_ picks the language with FIRE and turns sound on with the left soft key,
 * then lets the second splash reach the main menu without a key. b_ opens Exit twice, first by key
 * and then by tap, declines once and accepts once.
 */
package dormerix.core;

import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.QuitConfirmScreen;
import dormerix.screens.SoundScreen;
import dormerix.screens.SplashScreen;
import dormerix.screens.SplashScreen2;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
	}

	@Test
	public void a_startsThroughLanguageSoundAndLogoToTheMainMenu() {
		Midlet.waitFor(SplashScreen.class, 3000);
		Midlet.waitFor(LanguageScreen.class, 6000);
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(SoundScreen.class, 1000);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(SplashScreen2.class, 1000);
		Midlet.waitFor(MainMenu.class, 5000);
		assertTrue(dormerix.system.OptionsScreen.musicOn);
	}

	@Test
	public void b_exitAsksFirstThenEndsTheMidlet() {
		// UP from the first item wraps to the last one, Exit. Declining with the right soft key
		// must leave the game running.
		Midlet.key(Driver.UP);
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(QuitConfirmScreen.class, 1000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenu.class, 1000);
		assertTrue(GameCore.running);
		// a tap on Exit picks it too
		int itemHeight = GameCore.font.getLineHeight() + 8;
		// Five items are centred vertically, so the tap aims at the middle of the fifth: the top,
		// plus four item heights, plus half an item height.
		Midlet.tap(120, (GameCore.screenHeight - 5 * itemHeight) / 2 + 4 * itemHeight + itemHeight / 2);
		Midlet.waitFor(QuitConfirmScreen.class, 1000);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.pause(300);
		assertFalse(GameCore.running);
	}
}
