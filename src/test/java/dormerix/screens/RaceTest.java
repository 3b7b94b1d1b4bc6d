/*
 * Drives whole races through Driver, which holds and taps keys against the live car state, and
 * checks the money, progress and counters left in CareerData and RaceScene. tune sets every part
 * of the selected car to one stage: 4 in the tests that need a win, -1 in the others. Because a
 * failed test can leave any screen up, @Before dismisses a leftover result or end-of-tier screen
 * and moves from the game menu toward the tier list.
 */
package dormerix.screens;

import dormerix.core.Driver;
import dormerix.core.GameCore;
import dormerix.core.Midlet;
import dormerix.engine.CareerData;
import dormerix.engine.RaceScene;
import dormerix.engine.Tuning;
import dormerix.ui.Screen;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Races driven through the keys, from the tier list to the result
public class RaceTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
		Driver.toMainMenu();
	}

	// each race starts from the menus, whatever a failed test left on the screen
	@Before
	public void noTutorials() {
		// tutorialStep 3 means the tutorials are done; only the tutorial test sets it lower.
		CareerData.tutorialStep = 3;
		if (Screen.current() instanceof RaceResultScreen || Screen.current() instanceof EndOfTierScreen) {
			ok();
		}
		if (Screen.current() instanceof GameMenu) {
			Midlet.key(Driver.FIRE);
		}
	}

	// every part of the racing car at its last stage
	private static void tune(int stage) {
		Tuning car = CareerData.getSelectedCar();
		// Seven parts, index 0 to 6. The same stage goes into times, the part bought, and slots,
		// the part fitted.
		for (int band = 0; band < 7; band++) {
			car.times[band] = stage;
			car.slots[band] = stage;
		}
	}

	private static void ok() {
		Midlet.key(GameCore.KEY_LEFT_SOFT);
	}

	@Test
	public void aWonBattlePaysThePrizeAndMovesTheBattlesOn() {
		tune(4);
		int money = CareerData.money;
		int battle = CareerData.battleProgress[0];
		int wins = CareerData.careerWins;
		Driver.startRace();
		// Launch at 4800 rpm, shift at 7450, nitro after 7 s of racing. The prize is looked up
		// with the battle index from before the race, because the win moves that index on.
		Driver.drive(4800, 7450, 7000);
		assertTrue(RaceScene.playerCar.getElapsedMillis() < RaceScene.rivalCar.getElapsedMillis());
		assertEquals(money + CareerData.battlePrizesTier1[battle], CareerData.money);
		assertEquals(battle + 1, CareerData.battleProgress[0]);
		assertEquals(wins + 1, CareerData.careerWins);
		ok();
		Midlet.waitFor(TierSelectScreen.class, 1000);
	}

	@Test
	public void aLostRacePaysNothing() {
		tune(-1);
		int money = CareerData.money;
		int battle = CareerData.battleProgress[0];
		int losses = CareerData.careerLosses;
		Driver.startRace();
		// A stock car launched at 2000 rpm, shifting late at 7900 and with no nitro, loses. The
		// loss pays nothing, keeps the battle index and counts one more career loss.
		Driver.drive(2000, 7900, -1);
		assertEquals(money, CareerData.money);
		assertEquals(battle, CareerData.battleProgress[0]);
		assertEquals(losses + 1, CareerData.careerLosses);
		ok();
		Midlet.waitFor(TierSelectScreen.class, 1000);
	}

	@Test
	public void theNitroFiresOnceAndItsButtonIsGone() {
		tune(-1);
		Driver.startRace();
		Screen race = Screen.current();
		// Nitro after 2 s. Once it has fired, nitroLeft is false and another fireNitro returns 0.
		// releaseKeys drops anything still held before OK leaves the result.
		Driver.drive(4800, 7250, 2000);
		assertFalse(RaceScene.nitroLeft);
		assertEquals(0, RaceScene.playerCar.fireNitro());
		race.releaseKeys();
		ok();
	}

	@Test
	public void aPausedRaceStandsStillAndGoesOnWhereItWas() {
		Driver.startRace();
		// The wait past 1.5 s ensures the race clock is running. The clock must not move during
		// 500 ms of pause, must still be stopped after a visit to Options, and must go on after
		// FIRE on the first pause item.
		while (RaceScene.playerCar.getElapsedMillis() < 1500) {
			Midlet.pause(20);
		}
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenuScreen.class, 1000);
		int time = RaceScene.playerCar.getElapsedMillis();
		Midlet.pause(500);
		assertEquals(time, RaceScene.playerCar.getElapsedMillis());
		// Options and back to the pause menu
		Midlet.key(Driver.DOWN);
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(dormerix.system.OptionsScreen.class, 1000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenuScreen.class, 1000);
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(RaceScreen.class, 1000);
		Midlet.pause(300);
		assertTrue(RaceScene.playerCar.getElapsedMillis() > time);
		Driver.drive(4800, 7450, -1);
		ok();
	}

	@Test
	public void anAbortedRaceEndsWithoutReward() {
		int money = CareerData.money;
		// Wins and losses are summed because neither may grow. The right soft key pauses and UP
		// wraps to the abort item. The first time Back declines and stays in the pause menu; the
		// second time OK aborts to the main menu with GameCore in MODE_MENU.
		int wins = CareerData.careerWins + CareerData.careerLosses;
		Driver.startRace();
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.key(Driver.UP);
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(AbortGameScreen.class, 1000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenuScreen.class, 1000);
		Midlet.key(Driver.UP);
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(AbortGameScreen.class, 1000);
		ok();
		Midlet.waitFor(MainMenu.class, 1000);
		assertEquals(GameCore.MODE_MENU, GameCore.mode);
		assertEquals(money, CareerData.money);
		assertEquals(wins, CareerData.careerWins + CareerData.careerLosses);
	}

	@Test
	public void theFirstRaceShowsItsThreeTutorials() {
		// tutorialStep 0 brings the tutorials back, and Driver counts each one it dismisses. All
		// three must appear, and tutorialStep must end at 3.
		CareerData.tutorialStep = 0;
		Driver.tutorials = 0;
		Driver.startRace();
		Driver.drive(4800, 7450, 7500);
		assertEquals(3, Driver.tutorials);
		assertEquals(3, CareerData.tutorialStep);
		ok();
	}

	@Test
	public void theEighthBattleWonOpensTheNextTier() {
		tune(4);
		// One battle short of battleCount, with tier 2 locked. The win fills the battles and
		// unlocks tierUnlocked[1], and confirming shows EndOfTierScreen and then the game menu.
		// battleProgress[0] is reset so the battle row opens again for the other tests.
		CareerData.battleProgress[0] = CareerData.battleCount - 1;
		CareerData.tierUnlocked[1] = false;
		Driver.startRace();
		Driver.drive(4800, 7450, 7000);
		assertEquals(CareerData.battleCount, CareerData.battleProgress[0]);
		assertTrue(CareerData.tierUnlocked[1]);
		ok();
		Midlet.waitFor(EndOfTierScreen.class, 1000);
		ok();
		Midlet.waitFor(GameMenu.class, 1000);
		CareerData.battleProgress[0] = 0;
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(TierSelectScreen.class, 1000);
	}
}
