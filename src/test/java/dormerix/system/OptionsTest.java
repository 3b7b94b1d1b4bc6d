/*
 * Tests options, saved data and the debug codes by keys on a MIDlet started once. Methods run in
 * name order because each relies on what the last left: the language set in a_, and the money and
 * achievement 6 gained in d_ that e_ wipes. Key effects are polled with await, since the game
 * thread handles each key after Midlet.key returns. Drawing is observed by swapping
 * ImageRenderer's graphics for a recorder that notes when each string first appears, restored in a
 * finally.
 */
package dormerix.system;

import dormerix.core.Driver;
import dormerix.core.GameCore;
import dormerix.core.Midlet;
import dormerix.core.TextBundleLoader;
import dormerix.engine.AchievementStore;
import dormerix.engine.CareerData;
import dormerix.graphics.ImageRenderer;
import dormerix.screens.CreditsScreen;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.ResetGameScreen;
import dormerix.screens.SoundScreen;
import dormerix.screens.SplashScreen2;
import dormerix.screens.StatisticsScreen;
import dormerix.screens.UpgradeScreen;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

// The options, the saved data and the debug codes, through the game's own screens and keys
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {
	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
	}

	private static void keys(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			Midlet.key(codes[i]);
		}
	}

	// the game thread takes the keys in turn: wait until it has got to the one that matters
	private static boolean await(BooleanSupplier done) {
		// Gives up after 3 s and returns the condition's final value, so the caller's assert
		// reports the failure.
		for (long end = System.currentTimeMillis() + 3000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Midlet.pause(20);
		}
		return done.getAsBoolean();
	}

	private static void assertMoney(int expected) {
		// await's result is ignored; assertEquals afterwards fails with both values if the money
		// never arrives.
		await(() -> CareerData.money == expected);
		assertEquals(expected, CareerData.money);
	}

	private static void type(String chars) {
		for (int i = 0; i < chars.length(); i++) {
			// Each char goes in as its own key code, which is how MIDP numbers the digit, '*' and
			// '#' keys.
			Midlet.key(chars.charAt(i));
		}
	}

	// from the main menu: item 3
	private static OptionsScreen openOptions() {
		Midlet.waitFor(MainMenu.class, 3000);
		keys(Driver.DOWN, Driver.DOWN, Driver.DOWN, Driver.FIRE);
		// The screen is returned so c_ can check that leaving Credits comes back to the same
		// instance.
		return (OptionsScreen) Midlet.waitFor(OptionsScreen.class, 3000);
	}

	private static void backToMainMenu() {
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenu.class, 3000);
	}

	@Test
	public void a_germanFromTheLanguageListThenNoSound() {
		Midlet.waitFor(LanguageScreen.class, 8000);
		// DOWN selects the second language, German, and the left soft key confirms it. On the
		// sound screen the right soft key leaves both the music flag and the sound manager off.
		keys(Driver.DOWN, GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(SoundScreen.class, 3000);
		assertEquals("Spielen", GameCore.texts.getText(0, "TID_PLAY"));
		assertEquals("Optionen", GameCore.texts.getText(0, "TID_OPTIONS"));
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(SplashScreen2.class, 3000);
		assertFalse(OptionsScreen.musicOn);
		assertFalse(GameCore.soundManager.isSoundEnabled());
		Midlet.key(Driver.FIRE);
		Midlet.waitFor(MainMenu.class, 3000);
	}

	@Test
	public void b_soundItemTogglesTheSound() {
		openOptions();
		// The left soft key on the first Options item toggles music, and the sound manager must
		// follow each time.
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		assertTrue(await(() -> OptionsScreen.musicOn));
		assertTrue(GameCore.soundManager.isSoundEnabled());
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		assertTrue(await(() -> !OptionsScreen.musicOn));
		assertFalse(GameCore.soundManager.isSoundEnabled());
		backToMainMenu();
	}

	@Test
	public void c_creditsAndBack() {
		OptionsScreen options = openOptions();
		keys(Driver.DOWN, GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(CreditsScreen.class, 3000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		assertSame(options, Midlet.waitFor(OptionsScreen.class, 3000));
		backToMainMenu();
	}

	// also the debug code 111#: GameCore.dispatch hands every key press to DebugKeys before
	// the screen, so typing it on the main menu is the same path as anywhere else
	@Test
	public void d_moneyAndAchievementSurviveSaveAndRestart() {
		int money = CareerData.money;
		Midlet.waitFor(MainMenu.class, 3000);
		type("111#");
		assertMoney(money + 1000);
		// Play, Upgrade (the last item), Tires, buy stage 1 for 100 $
		keys(Driver.FIRE, Driver.UP, Driver.FIRE, Driver.FIRE);
		Midlet.waitFor(UpgradeScreen.class, 3000);
		assertFalse(AchievementStore.isUnlocked(6));
		Midlet.key(Driver.FIRE);
		assertMoney(money + 900);
		assertTrue(AchievementStore.isUnlocked(6));
		keys(GameCore.KEY_RIGHT_SOFT, GameCore.KEY_RIGHT_SOFT, GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(MainMenu.class, 3000);

		// Save, forget the achievements held in memory, and restart through startGame. Money, the
		// Tires stage in times[0] and achievement 6 must all come back from storage.
		GameCore.saveProgress();
		AchievementStore.reset(); // a new start has nothing in memory
		GameCore.levelLoader.startGame();
		assertEquals(money + 900, CareerData.money);
		assertEquals(0, CareerData.getSelectedCar().times[0]);
		assertTrue(AchievementStore.isUnlocked(6));
	}

	@Test
	public void e_resetDataBackKeepsOkWipes() {
		int money = CareerData.money;
		assertTrue(money > 0 && AchievementStore.isUnlocked(6));
		openOptions();
		// The third Options item opens the reset. The first time Back cancels and nothing changes.
		// The second time OK zeroes the money, returns Tires to -1 and clears the achievement, and
		// two restarts must read the same wiped data back.
		keys(Driver.DOWN, Driver.DOWN, GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(ResetGameScreen.class, 3000);
		Midlet.key(GameCore.KEY_RIGHT_SOFT);
		Midlet.waitFor(OptionsScreen.class, 3000);
		assertEquals(money, CareerData.money);
		assertTrue(AchievementStore.isUnlocked(6));

		keys(Driver.DOWN, Driver.DOWN, GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(ResetGameScreen.class, 3000);
		Midlet.key(GameCore.KEY_LEFT_SOFT);
		Midlet.waitFor(OptionsScreen.class, 3000);
		for (int pass = 0; pass < 2; pass++) {
			assertEquals(0, CareerData.money);
			assertEquals(-1, CareerData.getSelectedCar().times[0]);
			assertFalse(AchievementStore.isUnlocked(6));
			GameCore.levelLoader.startGame(); // the next start reads what was saved
		}
		// the texts follow a language changed before the reset
		OptionsScreen.languageIndex = 2;
		// languageIndex 2 must load bundle 2. German, index 1, is set back before leaving.
		OptionsScreen.reloadTexts();
		assertEquals(2, TextBundleLoader.loadedLanguage);
		OptionsScreen.languageIndex = 1;
		OptionsScreen.reloadTexts();
		backToMainMenu();
	}

	// draws on the screen as before, noting when each text is first drawn
	private static Graphics recorder(final Graphics screen, final Hashtable shown) {
		// Times count from when the recorder is made. Only a string's first draw is timed, so
		// later frames do not move it.
		final long start = System.currentTimeMillis();
		return new Graphics() {
			public void drawString(String s, int x, int y, int anchor) {
				if (!shown.containsKey(s)) {
					shown.put(s, Long.valueOf(System.currentTimeMillis() - start));
				}
				screen.drawString(s, x, y, anchor);
			}
			public void setColor(int c) { screen.setColor(c); }
			public void setFont(Font f) { screen.setFont(f); }
			public void setClip(int x, int y, int w, int h) { screen.setClip(x, y, w, h); }
			public void fillRect(int x, int y, int w, int h) { screen.fillRect(x, y, w, h); }
			public void drawRect(int x, int y, int w, int h) { screen.drawRect(x, y, w, h); }
			public void drawLine(int x1, int y1, int x2, int y2) { screen.drawLine(x1, y1, x2, y2); }
			public void drawImage(Image i, int x, int y, int a) { screen.drawImage(i, x, y, a); }
		};
	}

	// in German (chosen in a_), where the tier line with battle and ladder was cut at the right edge
	@Test
	public void f_profileShowsMoneyCarsAndWinsInLinesThatFit() {
		// Values with a known text: 1234 money, car 1 unlocked so the count reads 2 of 12, and 3
		// wins.
		CareerData.money = 1234;
		CareerData.carUnlocked[1] = true;
		CareerData.careerWins = 3;
		Hashtable shown = new Hashtable();
		Graphics screen = ImageRenderer.graphics;
		ImageRenderer.setGraphics(recorder(screen, shown));
		try {
			// The second main-menu item opens the statistics, and the 300 ms pause lets them draw.
			keys(Driver.DOWN, Driver.FIRE);
			Midlet.waitFor(StatisticsScreen.class, 3000);
			Midlet.pause(300);
		} finally {
			ImageRenderer.setGraphics(screen);
		}
		backToMainMenu();
		assertTrue(shown.containsKey("Geld: 1234 $"));
		assertTrue(shown.containsKey("Eigene Autos: 2 / 12"));
		assertTrue(shown.containsKey("Siege: 3"));
		// Every string drawn, with a left margin of a fifteenth of the width, must end inside the
		// screen.
		for (Enumeration texts = shown.keys(); texts.hasMoreElements();) {
			String text = (String) texts.nextElement();
			assertTrue(text, GameCore.screenWidth / 15 + GameCore.font.stringWidth(text) <= GameCore.screenWidth);
		}
	}

	@Test
	public void g_settingsRoundTripWithoutTheMusicFlag() {
		// volume, settingA and settingB must read back as saved. musicOn is saved true and reads
		// back false after loadConfig.
		SoundManager.volume = 35;
		GameCore.settingA = 7;
		GameCore.settingB = -2;
		OptionsScreen.musicOn = true;
		OptionsScreen.saveConfig();
		SoundManager.volume = 50;
		GameCore.settingA = GameCore.settingB = 0;
		OptionsScreen.musicOn = false;
		assertTrue(OptionsScreen.loadConfig());
		assertEquals(35, SoundManager.volume);
		assertEquals(7, GameCore.settingA);
		assertEquals(-2, GameCore.settingB);
		assertFalse(OptionsScreen.musicOn);
		SoundManager.volume = 50;
		GameCore.settingA = GameCore.settingB = 0;
	}

	@Test
	public void h_damagedCareerRecordGivesAFreshCareer() throws Exception {
		// a record that starts well (car 0, all cars, money 99999) and then breaks off
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0);
		for (int i = 0; i < CareerData.carCount; i++) {
			out.writeBoolean(true);
		}
		out.writeInt(0);
		out.writeInt(99999);
		out.writeByte(7);
		byte[] data = bytes.toByteArray();
		// setRecord replaces record 1 when the store has one; otherwise addRecord creates it. load
		// must then drop the broken record and start fresh: no money, only car 0 owned and only
		// the first tier open.
		javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("UserCareer", true);
		if (rs.getNumRecords() > 0) {
			rs.setRecord(1, data, 0, data.length);
		} else {
			rs.addRecord(data, 0, data.length);
		}
		rs.closeRecordStore();

		CareerData.load();
		assertEquals(0, CareerData.money);
		assertEquals(1, CareerData.countOwnedCars());
		assertTrue(CareerData.carUnlocked[0] && CareerData.tierUnlocked[0]);
		assertFalse(CareerData.tierUnlocked[1] || CareerData.tierUnlocked[2]);
	}

	// two achievements at once: the popup shows the first for its 2 s, the second only after it
	@Test
	public void i_secondAchievementPopupWaitsForTheFirst() {
		// Both achievements are unlocked at once. Over 4.3 s, the first text must be drawn within
		// 1.6 s and the second between 2 and 4 s.
		String first = GameCore.texts.getText(1, "TID_ACHIEVEMENT_1");
		String second = GameCore.texts.getText(1, "TID_ACHIEVEMENT_2");
		Hashtable shown = new Hashtable();
		Graphics screen = ImageRenderer.graphics;
		ImageRenderer.setGraphics(recorder(screen, shown));
		try {
			assertFalse(AchievementStore.isUnlocked(0) || AchievementStore.isUnlocked(1));
			AchievementStore.unlock(0);
			AchievementStore.unlock(1);
			Midlet.pause(4300);
		} finally {
			ImageRenderer.setGraphics(screen);
		}
		Long one = (Long) shown.get(first);
		Long two = (Long) shown.get(second);
		assertTrue("first at " + one, one != null && one < 1600);
		assertTrue("second at " + two, two != null && two > 2000 && two < 4000);
	}

	@Test
	public void j_debugCodeParser() {
		// The codes are typed on the main menu. assertMoney waits for each result because the game
		// thread takes the keys in turn.
		Midlet.waitFor(MainMenu.class, 3000);
		int money = CareerData.money;
		type("91*111#"); // '*' drops the half-typed 91
		assertMoney(money + 1000);
		type("999#999#111#"); // 999 (screen size on, off) leaves the money; the 4th digit starts the 111
		assertMoney(money + 2000);
	}
}
