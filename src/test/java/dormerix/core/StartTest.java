package dormerix.core;

import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.QuitConfirmScreen;
import dormerix.screens.SoundScreen;
import dormerix.screens.SplashScreen;
import dormerix.screens.SplashScreen2;
import dormerix.system.OptionsScreen;
import dormerix.ui.ListScreen;
import dormerix.ui.Screen;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
	}

	@Test
	public void startsThroughLanguageSoundAndLogoToTheMainMenu() {
		Midlet.waitFor(SplashScreen.class, 3000);
		Midlet.waitFor(LanguageScreen.class, 6000);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(SoundScreen.class, 1000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		assertFalse(OptionsScreen.musicOn);
		Midlet.waitFor(SplashScreen2.class, 1000);
		Midlet.key(-5);
		ListScreen menu = (ListScreen) Midlet.waitFor(MainMenu.class, 1000);
		assertEquals("Play", GameCore.texts.getText(0, "TID_PLAY"));
		assertEquals(0, menu.selectedIndex);

		// up from the first item wraps to Exit; down wraps back to Play
		Midlet.key(-1);
		assertEquals(4, menu.selectedIndex);
		Midlet.key(-2);
		assertEquals(0, menu.selectedIndex);

		// Exit: Back returns to the main menu, OK ends the MIDlet
		Midlet.key(-1);
		Midlet.key(-5);
		Midlet.waitFor(QuitConfirmScreen.class, 1000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenu.class, 1000);
		assertTrue(GameCore.running);
		Midlet.tap(120, exitItemY());
		Midlet.waitFor(QuitConfirmScreen.class, 1000);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.pause(300);
		assertFalse(GameCore.running);
	}

	private static int exitItemY() {
		int itemHeight = GameCore.font.getLineHeight() + 8;
		int top = (GameCore.screenHeight - 5 * itemHeight) / 2;
		return top + 4 * itemHeight + itemHeight / 2;
	}
}
