/*
 * Keeps the game's shared state in static fields and runs one frame for each update call. init
 * needs screenWidth and screenHeight set beforehand; it builds the font, sound, race loader,
 * options and texts, starts the clocks and shows the splash. The screen flow then runs from
 * language to sound to the main menu. Each update applies a pending state switch, drains the queue
 * that postEvent fills into the race module and the current screen, and ticks both. It then paints
 * over a black clear and flushes. onHide and onShow stop and restart the frames.
 */
package dormerix.core;

import dormerix.engine.AchievementPopup;
import dormerix.engine.DebugKeys;
import dormerix.engine.GameLoader;
import dormerix.engine.RaceScene;
import dormerix.graphics.ImageRenderer;
import dormerix.screens.LanguageScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundScreen;
import dormerix.screens.SplashScreen;
import dormerix.state.MenuFlags;
import dormerix.system.Application;
import dormerix.system.GameView;
import dormerix.system.OptionsScreen;
import dormerix.system.ResourceLoader;
import dormerix.system.SoundManager;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.engine.AchievementStore;
import dormerix.engine.CareerData;

import javax.microedition.lcdui.Font;
import java.util.Vector;

// The game's core: its state, the frame loop and the switches between the parts
public final class GameCore {
	public static final int MODE_MENU = 3;
	public static final int MODE_RACE = 4;

	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Copied from screenWidth and screenHeight by init.
	 */
	public static int width;
	public static int height;

	public static GameFont font;
	public static TextBundle texts;
	public static SoundManager soundManager;
	public static ResourceLoader resources = new ResourceLoader();
	public static GameLoader levelLoader;

	public static boolean running = false;
	public static boolean active = false;
	public static boolean hasPointerEvents = false;
	public static boolean popupActive = false;
	public static int state = MODE_MENU;
	public static int mode = MODE_MENU;
	/**
	 * A switch waiting for the next update, where -1 means none; it is applied there before any
	 * event, and a switch into MODE_RACE counts towards the demo's race limit.
	 */
	public static int nextState = -1;

	public static int KEY_LEFT_SOFT = -6;
	public static int KEY_RIGHT_SOFT = -7;

	public static boolean demoMode = false;
	public static boolean timeLimited = false;
	public static boolean gameLimited = false;
	/**
	 * Both limits act only in demo mode and only when their own flag is set; time is measured from
	 * init.
	 */
	public static int timeLimitMs = -1;
	public static int gameLimit = -1;

	public static int settingA = 0;
	public static int settingB = 0;

	private static long lastFrame;
	private static long startTime;
	private static int racesStarted = 0;
	/**
	 * Filled by postEvent, emptied oldest first in update and cleared by resetState.
	 */
	private static Vector events = new Vector();
	/**
	 * getLabel accepts only index 0 or 1.
	 */
	private static HeaderItem[] labels = { new HeaderItem(""), new HeaderItem("") };

	public static boolean isLandscape() {
		// the screens are laid out for portrait only
		return false;
	}

	public static void init() {
		width = screenWidth;
		height = screenHeight;
		font = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
		soundManager = new SoundManager();
		levelLoader = new GameLoader();
		OptionsScreen.loadConfig();
		texts = TextBundleLoader.load("/gameTexts.EEE", 0);
		demoMode = Application.getInstance().getBooleanProperty("DemoMode", false);
		running = true;
		active = true;
		startTime = now();
		// Sets lastFrame, so the first frame's delta is measured from here.
		resetState();
		Screen.show(new SplashScreen());
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	public static void postEvent(Object event) {
		events.addElement(event);
	}

	public static int getGameAction(int keyCode) {
		try {
			// Any exception from the canvas yields action 0.
			return Application.canvas.getGameAction(keyCode);
		} catch (Exception e) {
			return 0;
		}
	}

	// one frame: input, time, the race, painting
	public static void update() {
		// While hidden no frame runs and lastFrame goes stale; onShow resets it, so the time away
		// is not counted.
		if (!active) {
			return;
		}
		long time = now();
		// The step is capped so a stall does not make the race leap: a 250 ms gap gives 100, and a
		// 16 ms gap stays 16.
		int delta = (int) Math.min(time - lastFrame, 100);
		lastFrame = time;
		if (nextState >= 0) {
			if (nextState == MODE_RACE) {
				racesStarted++;
			}
			state = nextState;
			nextState = -1;
		}
		// Events posted during dispatch join this same loop and are handled in this frame.
		while (events.size() > 0) {
			Object event = events.elementAt(0);
			events.removeElementAt(0);
			dispatch(event);
		}
		Screen screen = Screen.current();
		if (screen != null && !screen.finished) {
			screen.tick(delta);
		}
		// The race only advances while its own screen is on top, so a menu shown over it stops
		// race time.
		if (mode == MODE_RACE && Screen.current() == RaceScene.raceScreen) {
			levelLoader.tick(delta);
		}
		ImageRenderer.setColor(0);
		ImageRenderer.fillRect(0, 0, screenWidth, screenHeight);
		// The race is drawn first so the screen paints over it; while the in-race menu is up it is
		// not drawn at all.
		if (mode == MODE_RACE && !MenuFlags.menuActive) {
			levelLoader.render();
		}
		if (Screen.current() != null) {
			Screen.current().render();
		}
		AchievementPopup.update();
		DebugKeys.draw();
		Application.canvas.flush();
		checkDemoLimits();
	}

	// a demo ends once its play time or its number of races is used up
	private static void checkDemoLimits() {
		// racesStarted rises when a race switch is applied, so with gameLimit 3 the quit comes in
		// the frame the fourth race starts; with timeLimitMs 60000 it comes in the first frame
		// past one minute.
		if (demoMode && ((timeLimited && now() - startTime > timeLimitMs) || (gameLimited && racesStarted > gameLimit))) {
			quit();
		}
	}

	private static void dispatch(Object event) {
		// Read once, so the screen current at the start gets the event even if the race module
		// switches screens.
		Screen screen = Screen.current();
		if (event instanceof KeyEvent) {
			KeyEvent key = (KeyEvent) event;
			if (!key.released) {
				DebugKeys.handleKey(key.keyCode);
			}
			if (mode == MODE_RACE) {
				levelLoader.handleEvent(key);
			}
			if (screen != null) {
				screen.dispatchKey(key);
			}
		} else {
			// Anything that is not a KeyEvent is taken as a PointerEvent; the cast throws for
			// other types.
			PointerEvent pointer = (PointerEvent) event;
			if (mode == MODE_RACE) {
				levelLoader.handlePointer(pointer);
			}
			if (screen != null) {
				screen.dispatchPointer(pointer);
			}
		}
	}

	public static HeaderItem getLabel(int index) {
		return labels[index];
	}

	// the splash calls this every frame while it shows
	public static void updateLoader() {
		// preload returns at once after its first full run, so a call every frame costs little.
		resources.preload();
	}

	public static void startGame() {
		levelLoader.startGame();
	}

	/**
	 * Restarts the frame timer and drops queued input, so time and keys from before a pause or
	 * hide do not reach the next frame.
	 */
	public static void resetState() {
		lastFrame = now();
		events.removeAllElements();
	}

	public static void initGame() {
		Screen.show(new LanguageScreen());
	}

	public static void onLanguageChanged() {
		Screen.show(new SoundScreen());
	}

	public static void startMenu() {
		// Both are set before applyMode, which picks the music from mode.
		state = MODE_MENU;
		mode = MODE_MENU;
		applyMode();
		Screen.show(new MainMenu());
	}

	// plays the music of the current mode
	public static void applyMode() {
		// Music stops in every case, so with music off nothing plays.
		soundManager.stopMusic();
		if (OptionsScreen.musicOn) {
			soundManager.playMidi(mode == MODE_RACE ? "/galaxy_3.mid" : "/mainmenu.mid");
		}
	}

	public static boolean isMainMenuActive() {
		return mode == MODE_MENU;
	}

	public static void pauseGame() {
		// Does nothing while the in-race menu is up; otherwise the pause menu keeps the current
		// screen to return to.
		if (!MenuFlags.menuActive) {
			MainMenuScreen menu = new MainMenuScreen();
			menu.setReturnScreen(Screen.current());
			Screen.show(menu);
		}
	}

	public static void resumeGame() {
		resetState();
		applyMode();
	}

	public static void onHide() {
		active = false;
	}

	public static void onShow() {
		GameView.paused = false;
		// Brings back the shared images if release freed them; active is set last, so no frame
		// runs before the state is reset.
		resources.preload();
		resetState();
		active = true;
	}

	// after an aborted race: back to the menus
	public static void resetSession() {
		MenuFlags.menuActive = false;
		startMenu();
	}

	public static void saveProgress() {
		CareerData.save();
		AchievementStore.save();
		OptionsScreen.saveConfig();
	}

	public static void quit() {
		running = false;
	}

	public static void shutdown() {
		saveProgress();
		// The null check covers a shutdown before init has created the sound manager.
		if (soundManager != null) {
			soundManager.stopMusic();
		}
	}
}
