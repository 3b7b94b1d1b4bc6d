/*
 * Tests race rules without driving. Cars, engines and gearboxes are built directly and stepped by
 * hand, and constructing RaceResultScreen settles a race from the two cars' elapsed times and pays
 * out. The MIDlet is first brought to the main menu and the popup sprites are loaded, so game data
 * is in place. The tests share RaceScene and CareerData statics, and each one sets those it reads.
 */
package dormerix.engine;

import dormerix.core.Driver;
import dormerix.core.Midlet;
import dormerix.screens.EndOfTierScreen;
import dormerix.screens.RaceResultScreen;
import dormerix.screens.RaceScreen;
import dormerix.ui.Screen;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The rules a race rests on: launch, shifts, gears, the winner and what a win pays
public class RaceRulesTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
		Driver.toMainMenu();
		PopupEffects.loadSprites();
	}

	/**
	 * Builds a car and advances it raceMillis in one step, so its race time can be set without
	 * racing.
	 */
	private static RaceCar car(int index, boolean rival, int raceMillis) {
		RaceCar car = new RaceCar();
		car.loadCar(index, 400, 470, rival);
		car.reset();
		car.update(raceMillis);
		return car;
	}

	/**
	 * Sets the flywheel to the revs at GO and returns the speed that start() gives a fresh engine.
	 */
	private static float launch(float rpm) {
		CarEngine engine = new CarEngine();
		engine.init();
		engine.flywheel.speed = rpm;
		engine.start();
		return engine.getSpeed();
	}

	@Test
	public void theLaunchIsJudgedByTheRevsAtGo() {
		// startScore is zeroed because it is read after 3500 and after 4000 rpm. The asserts trace
		// the launch: 3500 gives speed 3.5 with score 0, 4000 and 5499 give 6.0 with score 1, 5500
		// drops to 2.0 and 6500 to 1.0.
		RaceScene.startScore = 0;
		assertEquals(3.5f, launch(3500), 0.001f);
		assertEquals(0, RaceScene.startScore);
		assertEquals(6.0f, launch(4000), 0.001f);
		assertEquals(1, RaceScene.startScore);
		assertEquals(6.0f, launch(5499), 0.001f);
		assertEquals(2.0f, launch(5500), 0.001f);
		assertEquals(1.0f, launch(6500), 0.001f);
	}

	// speed gained in the first step after a start at 1.0, with and without downforce
	private static float pull(float downforce) {
		CarEngine engine = new CarEngine();
		engine.applyTuning(0, 0, 0, downforce, 0, 0);
		engine.init();
		engine.flywheel.speed = 7000;
		engine.start();
		engine.advance(0.02f);
		return engine.getSpeed() - 1.0f;
	}

	@Test
	public void downforceAddsMostAtLaunch() {
		assertTrue(pull(1) / pull(0) > 1.9f);
	}

	@Test
	public void aShiftIsJudgedByTheRevs() {
		// The car is 1500 ms into the race, past the first second. Each round sets the revs and
		// shifts through onConfirm: 7500 is perfect, 7200 and 7800 are good, 7900 is neither.
		// Every shift counts, but the perfect and good counts stop at 1 and 2.
		RaceScene.playerCar = car(0, false, 1500);
		RaceScreen screen = new RaceScreen();
		int[] rpms = { 7500, 7200, 7800, 7900 };
		int[] perfect = { 1, 1, 1, 1 };
		int[] good = { 0, 1, 2, 2 };
		RaceScene.shifts = RaceScene.perfectShifts = RaceScene.goodShifts = 0;
		for (int i = 0; i < rpms.length; i++) {
			RaceScene.playerCar.engine.flywheel.speed = rpms[i];
			assertTrue(screen.onConfirm());
			assertEquals(i + 1, RaceScene.shifts);
			assertEquals(perfect[i], RaceScene.perfectShifts);
			assertEquals(good[i], RaceScene.goodShifts);
		}
		// in the first second of the race the stick does nothing
		RaceScene.playerCar = car(0, false, 500);
		assertFalse(screen.onConfirm());
		assertEquals(4, RaceScene.shifts);
	}

	@Test
	public void aGearChangeKeepsTheWheelSpeedAndLocksTheRevs() {
		// The gearbox is wired to its flywheel by hand. Starting it twice leaves it in gear level
		// 1.
		SpeedControl flywheel = new SpeedControl();
		ComboMeter gearbox = new ComboMeter();
		gearbox.meter = flywheel;
		gearbox.active = false;
		gearbox.start();
		gearbox.start();
		assertEquals(1, gearbox.level);
		flywheel.speed = 7500;
		gearbox.update(flywheel.speed, 0.02f);
		float wheels = gearbox.getBaseSpeed();
		// With boostTime set, advance moves to level 2. Right after the change the gearbox ticks,
		// and the flywheel, locked while it does, ignores accelerate. After a 1 s step and a short
		// one, the wheel speed must be within 1 of its value before the change.
		gearbox.boostTime = 0.5f;
		gearbox.advance();
		assertEquals(2, gearbox.level);
		gearbox.update(flywheel.speed, 0.02f);
		assertTrue(gearbox.isTicking());
		flywheel.setLocked(gearbox.isTicking());
		float revs = flywheel.speed;
		flywheel.accelerate(10);
		assertEquals(revs, flywheel.speed, 0.001f);
		gearbox.update(flywheel.speed, 1.0f);
		gearbox.update(flywheel.speed, 0.02f);
		assertEquals(wheels, gearbox.getBaseSpeed(), 1.0f);
	}

	@Test
	public void theFasterTimeWinsAndTheModeDecidesThePrize() {
		// A ladder race in tier index 1, on rung 3. The player's 14000 ms beats the rival's 14001,
		// so ladderPrizesTier2[3] is paid and the rung moves to 4.
		RaceScene.tier = 1;
		RaceScene.raceMode = CareerData.ladderMode;
		CareerData.ladderProgress[1] = 3;
		int money = CareerData.money;
		int battles = CareerData.battleProgress[2];
		RaceScene.playerCar = car(0, false, 14000);
		RaceScene.rivalCar = car(1, true, 14001);
		new RaceResultScreen();
		assertEquals(money + CareerData.ladderPrizesTier2[3], CareerData.money);
		assertEquals(4, CareerData.ladderProgress[1]);
		// regulation: the difficulty picks the prize, nothing moves on
		RaceScene.tier = 2;
		RaceScene.raceMode = CareerData.regulationMode;
		RaceScene.difficulty = 1;
		new RaceResultScreen();
		assertEquals(money + CareerData.ladderPrizesTier2[3] + CareerData.regulationPrizesTier3[1], CareerData.money);
		assertEquals(battles, CareerData.battleProgress[2]);
	}

	@Test
	public void theLastBattleOfTheLastTierEndsTheTierWithoutOpeningAnother() {
		// Race mode 0 is the battle; CareerTest's mode 0 opens GangBattleScreen. One battle short
		// of battleCount, a 10000 ms win over 12000 fills the battles, and confirming the result
		// must show EndOfTierScreen.
		RaceScene.tier = 2;
		RaceScene.raceMode = 0;
		CareerData.battleProgress[2] = CareerData.battleCount - 1;
		RaceScene.playerCar = car(0, false, 10000);
		RaceScene.rivalCar = car(1, true, 12000);
		RaceResultScreen result = new RaceResultScreen();
		assertEquals(CareerData.battleCount, CareerData.battleProgress[2]);
		result.onConfirm();
		assertTrue(Screen.current() instanceof EndOfTierScreen);
	}
}
