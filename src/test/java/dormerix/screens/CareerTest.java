/*
 * Walks the career menus through Midlet keys. Before each test, CareerData and RaceScene statics
 * are set so progress, money and owned cars are known, and each test checks both the screen
 * reached and the data changed. The @Before step reaches the game menu from the main menu with
 * FIRE, or by showing a new GameMenu when anything else is up, so a failed test does not strand
 * the next one. The CSV and Tuning tests read car data files directly, without the menus.
 */
package dormerix.screens;

import dormerix.core.Driver;
import dormerix.core.GameCore;
import dormerix.core.Midlet;
import dormerix.engine.CareerData;
import dormerix.engine.CsvReader;
import dormerix.engine.RaceScene;
import dormerix.engine.Tuning;
import dormerix.ui.Screen;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

// The career menus as a player goes through them: tiers and modes, the dealer, my cars, upgrades
public class CareerTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
		Driver.toMainMenu();
	}

	// every test starts in the game menu
	@Before
	public void toGameMenu() {
		if (Screen.current() instanceof MainMenu) {
			Midlet.key(Driver.FIRE);
		} else if (!(Screen.current() instanceof GameMenu)) {
			Screen.show(new GameMenu());
		}
		on(GameMenu.class);
	}

	/**
	 * A two-second wait covers a menu change; a race start waits longer on its own.
	 */
	private static Screen on(Class screenClass) {
		return Midlet.waitFor(screenClass, 2000);
	}

	private static void ok() {
		Midlet.key(GameCore.KEY_LEFT_SOFT);
	}

	private static void back() {
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
	}

	private static void keys(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			Midlet.key(keyCode);
		}
	}

	@Test
	public void eachModeOfTier1OpensItsScreenAndBackReturnsToTheTiers() {
		// Battle and ladder progress are zeroed so both rows are open. Each round presses DOWN
		// mode times from the top, so after Back the tier list must again select its first row.
		CareerData.battleProgress[0] = 0;
		CareerData.ladderProgress[0] = 0;
		Midlet.key(Driver.FIRE);
		on(TierSelectScreen.class);
		Class[] modes = { GangBattleScreen.class, LadderScreen.class, DifficultyScreen.class };
		for (int mode = 0; mode < modes.length; mode++) {
			keys(Driver.DOWN, mode);
			ok();
			on(modes[mode]);
			assertEquals(0, RaceScene.tier);
			assertEquals(mode, RaceScene.raceMode);
			back();
			on(TierSelectScreen.class);
		}
		back();
		on(GameMenu.class);
	}

	@Test
	public void aTierWithoutItsCarCannotBeStarted() {
		// A locked tier shows no OK control, and neither the left soft key nor FIRE leaves the
		// list.
		CareerData.tierUnlocked[1] = false;
		Midlet.key(Driver.FIRE);
		Screen tiers = on(TierSelectScreen.class);
		assertNotNull(tiers.getControl(Screen.controlId));
		Midlet.key(Driver.RIGHT);
		assertNull("no OK on tier 2", tiers.getControl(Screen.controlId));
		ok();
		Midlet.key(Driver.FIRE);
		assertSame(tiers, Screen.current());
		back();
	}

	@Test
	public void theDealerSellsOnlyCarsOfAnOpenTierThePlayerCanPay() {
		// Only car 0 is owned and tier 2 is locked. Money is car 1's rank plus 200, and buying car
		// 1 must leave exactly 200, so rank serves as the price here.
		Arrays.fill(CareerData.carUnlocked, false);
		CareerData.carUnlocked[0] = true;
		CareerData.tierUnlocked[1] = false;
		CareerData.money = CareerData.getCar(1).rank + 200;
		// The second game-menu item opens the dealer.
		Midlet.key(Driver.DOWN);
		Midlet.key(Driver.FIRE);
		Screen dealer = on(CarTierScreen.class);
		Midlet.key(Driver.RIGHT);
		ok();
		assertEquals(200, CareerData.money);
		assertTrue(CareerData.carUnlocked[1]);

		// car 3 costs more than is left
		Midlet.key(Driver.RIGHT);
		ok();
		// A refused purchase shows AbortGameScreen2. OK on it returns to the same dealer instance
		// with money and cars unchanged.
		on(AbortGameScreen2.class);
		ok();
		assertSame(dealer, on(CarTierScreen.class));
		assertEquals(200, CareerData.money);
		assertFalse(CareerData.carUnlocked[2]);

		// car 5 is of tier 2, which is closed
		CareerData.money = 50000;
		keys(Driver.RIGHT, 2);
		ok();
		on(AbortGameScreen2.class);
		ok();
		assertSame(dealer, on(CarTierScreen.class));
		assertEquals(50000, CareerData.money);
		assertFalse(CareerData.carUnlocked[4]);
		back();
	}

	@Test
	public void myCarsPicksTheCarAndTheRivalIsTheNextOne() {
		// Cars 0 and 1 are owned, and the tutorials are done so the race starts at once.
		// rivalCarIndex is set to -1 so the value read later comes from this race.
		Arrays.fill(CareerData.carUnlocked, false);
		CareerData.carUnlocked[0] = true;
		CareerData.carUnlocked[1] = true;
		CareerData.selectedCar = 0;
		CareerData.battleProgress[0] = 0;
		CareerData.tutorialStep = 3;
		RaceScene.rivalCarIndex = -1;
		keys(Driver.DOWN, 2);
		Midlet.key(Driver.FIRE);
		on(CarSelectScreen.class);
		// Moving to car 1 and pressing Back must leave selectedCar at 0; only OK stores the
		// choice.
		Midlet.key(Driver.RIGHT);
		back();
		on(GameMenu.class);
		assertEquals(0, CareerData.selectedCar);
		keys(Driver.DOWN, 2);
		Midlet.key(Driver.FIRE);
		on(CarSelectScreen.class);
		Midlet.key(Driver.RIGHT);
		ok();
		on(GameMenu.class);
		assertEquals(1, CareerData.selectedCar);

		// A tier 1 battle with car 1 selected: the rival must be car 2, the next index.
		Midlet.key(Driver.FIRE);
		on(TierSelectScreen.class);
		ok();
		on(GangBattleScreen.class);
		ok();
		Midlet.waitFor(RaceScreen.class, 8000);
		assertEquals(2, RaceScene.rivalCarIndex);

		// pause menu, Exit, confirm: back to the main menu
		back();
		on(MainMenuScreen.class);
		keys(Driver.DOWN, 2);
		Midlet.key(Driver.FIRE);
		on(AbortGameScreen.class);
		ok();
		on(MainMenu.class);
	}

	@Test
	public void anEngineStageIsBoughtStockIsFittedAndAStageBeyondTheMoneyIsRefused() {
		// The engine is part 4 in times and slots, and -1 in both means nothing bought and stock
		// fitted. With 150 $, stage 1 for 100 leaves 50, sets both entries to 0 and adds 5 to stat
		// 0.
		CareerData.selectedCar = 0;
		Tuning car = CareerData.getCar(0);
		car.times[4] = -1;
		car.slots[4] = -1;
		int stock = car.totalFor(0);
		CareerData.money = 150; // car1.csv: Engine;1 gives power 5 for 100 $, Engine;2 costs 200 $
		Midlet.key(Driver.UP);
		Midlet.key(Driver.FIRE);
		on(UpgradeMenuScreen.class);
		keys(Driver.DOWN, 4);
		Midlet.key(Driver.FIRE);
		Screen upgrade = on(UpgradeScreen.class);
		ok();
		assertEquals(50, CareerData.money);
		assertEquals(0, car.times[4]);
		assertEquals(0, car.slots[4]);
		assertEquals(stock + 5, car.totalFor(0));

		// stage 1 (fitted), then stock: fit it
		keys(Driver.LEFT, 2);
		ok();
		// Fitting stock puts slots back to -1 but leaves times at 0, so the bought stage is kept.
		assertEquals(-1, car.slots[4]);
		assertEquals(0, car.times[4]);
		assertEquals(stock, car.totalFor(0));

		// back to stage 2, which is not paid for
		keys(Driver.RIGHT, 2);
		// Stage 2 costs 200 and only 50 is left, so the purchase is refused and nothing changes.
		// OK returns to the same upgrade screen.
		ok();
		on(AbortGameScreen2.class);
		assertEquals(50, CareerData.money);
		assertEquals(0, car.times[4]);
		ok();
		assertSame(upgrade, on(UpgradeScreen.class));
		back();
		on(UpgradeMenuScreen.class);
		back();
	}

	@Test
	public void csvRowsEndInCrlfAndEmptyOrXFieldsReadAsZero() {
		CsvReader csv = new CsvReader();
		// load returns 1 when the file is read and 0 when it is missing. Fields are addressed by
		// row, then column, and row 0 is the header whose column 6 reads "price". An empty field
		// and an "x" field both give 0 from getInt, a negative value parses, and row 39 reads
		// empty.
		assertEquals(1, csv.load("/car1.csv"));
		assertEquals("Pico", csv.getField(1, 0));
		assertEquals("", csv.getField(2, 1));
		assertEquals(0, csv.getInt(2, 1));
		assertEquals(200, csv.getInt(2, 2));
		assertEquals("x", csv.getField(4, 2));
		assertEquals(0, csv.getInt(4, 2));
		assertEquals(20, csv.getInt(4, 4));
		assertEquals(-40, csv.getInt(14, 3));
		assertEquals("price", csv.getField(0, 6));
		assertEquals("Exhaust", csv.getField(38, 0));
		assertEquals(1600, csv.getInt(38, 6));
		assertEquals("", csv.getField(39, 0));
		assertEquals(0, csv.load("/no_such_car.csv"));
	}

	@Test
	public void csvRowsEndingInLfAloneKeepTheirFirstCharacterAndABlankRowReadsEmpty() {
		CsvReader csv = new CsvReader();
		assertEquals(1, csv.load("/lf.csv"));
		assertEquals("bc", csv.getField(1, 0));
		assertEquals(2, csv.getInt(1, 1));
		assertEquals("", csv.getField(2, 0));
		// The row after the blank one is still read.
		assertEquals(3, csv.getInt(3, 1));
	}

	@Test
	public void statsAddEachStageUpToTheFittedOneAndTotalWithTakesItsOwnStages() {
		Tuning car = new Tuning();
		assertEquals(1, car.load("/car1.csv"));
		// The stages worked through: engine stages 1 to 3 and turbo stage 1 give 200 + 16 + 4 =
		// 220. totalWith with the engine alone at slot 4 gives 230, so engine stages 1 to 5 add 30
		// and stages 4 and 5 add 14 between them. The car's own total must stay 220 afterwards.
		car.slots[4] = 2; // engine stages 1-3: 5 + 5 + 6 power on 200
		car.slots[5] = 0; // turbo stage 1: 4 power
		assertEquals(220, car.totalFor(0));
		assertEquals(230, car.totalWith(0, new int[] { -1, -1, -1, -1, 4, -1, -1 }));
		assertEquals(220, car.totalFor(0));
	}

	@Test
	public void theLadderOfTier3KeepsPainting() {
		// With tier index 2 unlocked, RIGHT twice reaches it and DOWN selects the ladder, where
		// battleIndex must be -1. tickCount must grow between two samples 200 ms apart while the
		// same screen stays current.
		CareerData.tierUnlocked[2] = true;
		CareerData.ladderProgress[2] = 0;
		Midlet.key(Driver.FIRE);
		on(TierSelectScreen.class);
		keys(Driver.RIGHT, 2);
		Midlet.key(Driver.DOWN);
		ok();
		Screen ladder = on(LadderScreen.class);
		assertEquals(2, RaceScene.tier);
		assertEquals(-1, RaceScene.battleIndex);
		Midlet.pause(200);
		int ticks = ladder.tickCount;
		Midlet.pause(200);
		assertSame(ladder, Screen.current());
		assertTrue("game loop stopped", ladder.tickCount > ticks);
		back();
		on(TierSelectScreen.class);
	}

	@Test
	public void battleIsClosedOnceAllItsRacesAreWon() {
		// With every tier 1 battle won, the battle row has no OK and neither key leaves the list,
		// while the ladder row below keeps its OK. The finally resets battleProgress[0] even when
		// an assert fails, since later tests share it.
		CareerData.battleProgress[0] = CareerData.battleCount;
		try {
			Midlet.key(Driver.FIRE);
			Screen tiers = on(TierSelectScreen.class);
			assertNull(tiers.getControl(Screen.controlId));
			ok();
			Midlet.key(Driver.FIRE);
			assertSame(tiers, Screen.current());
			Midlet.key(Driver.DOWN);
			assertNotNull("ladder stays open", tiers.getControl(Screen.controlId));
			back();
		} finally {
			CareerData.battleProgress[0] = 0;
		}
	}
}
