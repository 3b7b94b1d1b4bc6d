/*
 * Starts the MIDlet with the JAD attributes DemoMode true and DemoGameLimit 1 and plays one full
 * race, after which the game must still be running. Starting a second race must end the MIDlet
 * within 8 s, seen as GameCore.running turning false.
 */
package dormerix.system;

import dormerix.core.Driver;
import dormerix.core.GameCore;
import dormerix.core.Midlet;
import dormerix.engine.CareerData;
import dormerix.screens.TierSelectScreen;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// A demo whose JAD allows one race: the second race ends the game
public class DemoTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start("DemoMode", "true", "DemoGameLimit", "1");
	}

	@Test
	public void secondRaceEndsTheDemo() {
		Driver.toMainMenu();
		CareerData.tutorialStep = 3; // no tutorial
		Driver.startRace();
		Driver.drive(4800, 7450, -1);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(TierSelectScreen.class, 3000);
		assertTrue("one race is allowed", GameCore.running);

		Driver.startRace();
		long end = System.currentTimeMillis() + 8000;
		while (GameCore.running && System.currentTimeMillis() < end) {
			Midlet.pause(50);
		}
		assertFalse("the second race ends the demo", GameCore.running);
	}
}
