package dormerix.core;

import dormerix.engine.RaceScene;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.RaceResultScreen;
import dormerix.screens.RaceScreen;
import dormerix.screens.SoundScreen;
import dormerix.screens.SplashScreen2;
import dormerix.screens.TierSelectScreen;
import dormerix.screens.TutorialScreen;
import dormerix.ui.Screen;

// Test helper: plays the game as a player would, through the canvas's keys
public final class Driver {
	/**
	 * Raw key codes passed straight to the canvas's keyPressed.
	 */
	public static final int FIRE = -5;
	public static final int UP = -1;
	public static final int DOWN = -2;
	public static final int LEFT = -3;
	public static final int RIGHT = -4;

	// from the start of the MIDlet to the main menu: English, no sound
	public static void toMainMenu() {
		Midlet.waitFor(LanguageScreen.class, 8000);
		// Left soft picks the language; right soft answers the sound question with no.
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(SoundScreen.class, 1000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(SplashScreen2.class, 1000);
		Midlet.key(FIRE);
		Midlet.waitFor(MainMenu.class, 1000);
	}

	// from the main menu or the tier list to the race of the selected mode
	public static void startRace() {
		if (Screen.current() instanceof MainMenu) {
			// Two FIRE presses lead from the main menu to the tier list.
			Midlet.key(FIRE);
			Midlet.key(FIRE);
		}
		Midlet.waitFor(TierSelectScreen.class, 1000);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(RaceScreen.class, 8000);
	}

	public static void hold(int keyCode, boolean down) {
		if (down) {
			Midlet.canvas().keyPressed(keyCode);
		} else {
			Midlet.canvas().keyReleased(keyCode);
		}
		// Leaves the game loop time to take the key before the next one.
		Midlet.pause(30);
	}

	public static int tutorials = 0;

	// Revs into the launch window (or to launchRpm) before GO, shifts at shiftRpm, fires the nitro
	// after nitroAtMs of racing (never when negative); drives until the result shows.
	public static Screen drive(int launchRpm, int shiftRpm, int nitroAtMs) {
		Midlet.waitFor(RaceScreen.class, 8000);
		boolean pedal = false;
		// A negative nitroAtMs counts as already fired.
		boolean nitro = nitroAtMs < 0;
		// Gives up after 60 s; the waitFor below then fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end && !(Screen.current() instanceof RaceResultScreen)) {
			if (Screen.current() instanceof TutorialScreen) {
				if (pedal) {
					pedal = false;
					// The pedal is let go before a tutorial is dismissed, so no key stays down.
					hold(GameCore.KEY_LEFT_SOFT, false);
				}
				Midlet.key(GameCore.KEY_LEFT_SOFT);
				tutorials++;
				continue;
			}
			if (RaceScene.playerCar == null || !(Screen.current() instanceof RaceScreen)) {
				Midlet.pause(5);
				continue;
			}
			int rpm = RaceScene.playerCar.getRpm();
			if (RaceScene.playerCar.isStopped()) {
				// Before GO the pedal is held only below launchRpm - 300. With launchRpm 5000, it
				// is held up to 4700.
				boolean want = rpm < launchRpm - 300;
				if (rpm > launchRpm + 200) {
					want = false;
				}
				if (want != pedal) {
					pedal = want;
					hold(GameCore.KEY_LEFT_SOFT, pedal);
				}
			} else {
				if (pedal) {
					pedal = false;
					hold(GameCore.KEY_LEFT_SOFT, false);
				}
				// Shifts only below gear 5, and not within the first second of racing.
				if (rpm >= shiftRpm && RaceScene.playerCar.getGear() < 5 && RaceScene.playerCar.getElapsedMillis() > 1000) {
					Midlet.key(GameCore.KEY_LEFT_SOFT);
				}
				if (!nitro && RaceScene.playerCar.getElapsedMillis() > nitroAtMs) {
					nitro = true;
					Midlet.key('1');
				}
			}
			Midlet.pause(5);
		}
		return Midlet.waitFor(RaceResultScreen.class, 1000);
	}
}
