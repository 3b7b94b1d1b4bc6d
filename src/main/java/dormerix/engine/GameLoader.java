/*
 * Game module for the race. startGame prepares career, achievement and random state, and tick and
 * render forward each frame to RaceScene. resetLoad, loadStep and completeLoad take the track from
 * a resource to a running race, and their stages depend on order. resetLoad sets step to zero.
 * Each loadStep call then performs one stage: open, read the track, load the background, start the
 * race. completeLoad then shows the race screen and closes the input stream opened in the first
 * stage.
 */
package dormerix.engine;

import dormerix.core.GameCore;
import dormerix.core.KeyEvent;
import dormerix.core.Logger;
import dormerix.core.PointerEvent;
import dormerix.app.Randomizer;
import dormerix.core.GameModule;
import dormerix.graphics.ImageLoader;
import dormerix.screens.RaceScreen;
import dormerix.system.ResourceLoader;
import dormerix.ui.Screen;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameLoader extends GameModule {
	private DataInputStream input;
	private int step;

	public GameLoader() {
		this.input = null;
		this.step = 0;
	}

	public final int startGame() {
		CareerData.reset();
		CareerData.load();
		AchievementStore.load();
		AchievementPopup.start();
		Randomizer.init();
		// The long is cast to int before the %, so the seed is the truncated time modulo 1000 and
		// can fall anywhere in -999..999.
		Randomizer.setSeed((int) System.currentTimeMillis() % 1000);
		return RaceScene.getFrameCount();
	}

	public final int resetLoad() {
		ImageLoader.clearCache();
		ImageLoader.preload("/gameplay/black.png");
		this.input = null;
		this.step = 0;
		return 1;
	}

	// Loads the track data in several steps, one per call
	public final int loadStep(String path) {
		try {
			// Returns 0 when the resource is missing and leaves step at 0, so a later call tries
			// again.
			if (this.step == 0) {
				InputStream stream;
				if ((stream = ResourceLoader.open(path)) == null) {
					return 0;
				} else {
					this.input = new DataInputStream(stream);
					this.step = 1;
					return 1;
				}
			} else {
				if (this.step == 1) {
					// Without an open input this stage creates no TrackSet but still advances.
					if (this.input != null) {
						RaceScene.track = new TrackSet();
						RaceScene.track.read(this.input);
					}
					this.step = 2;
				} else if (this.step == 2) {
					RaceScene.loadBackground();
					this.step = 3;
				} else if (this.step == 3) {
					RaceScene.startRace();
					this.step = 4;
				}
				// Stages 1 to 3 each return 1. From step 4 on, a call does nothing and still
				// returns 1.
				return 1;
			}
		} catch (Exception e) {
			// Any exception in a stage returns 0 without advancing step, so the next call retries
			// that stage.
			Logger.log(16, "Engine loading error!!!");
			System.out.println("stepLoading ERROR !!!!!!!");
			return 0;
		}
	}

	public final int completeLoad() {
		Screen.show(RaceScene.raceScreen = new RaceScreen());
		GameCore.mode = GameCore.MODE_RACE;
		GameCore.applyMode();
		try {
			// input is set only by the first stage of loadStep. Any failure here, including a null
			// input, is caught and still reported as 1.
			this.input.close();
			return 1;
		} catch (Exception e) {
			Logger.log(16, "Engine loading error!!!");
			System.out.println("endLoading ERROR !!!!!!!");
			return 1;
		}
	}

	public final void tick(long dt) {
		// The frame time is narrowed to int before RaceScene sees it.
		RaceScene.tick((int) dt);
	}

	public final void render() {
		try {
			RaceScene.render();
		} catch (Exception e) {
			// Any exception from the race drawing is swallowed so that it does not leave render.
			e.getMessage();
		}
	}

	public final void handlePointer(PointerEvent event) {
		try {
			if (event.action == 1 || event.action == 0) {
			}
		} catch (Exception e) {
		}
	}

	public final void handleEvent(KeyEvent event) {
		if (!event.released) {
			if (event.keyCode == 52) {
			}
			if (!GameCore.popupActive && Screen.current() == null) {
				return;
			}
		} else {
			if (event.keyCode == 52) {
			}
			if (event.keyCode == 50) {
			}
		}
	}
}
