/*
 * Loads the race level in steps spread over frames while drawing a progress bar, then switches the
 * game to race mode. tick adds one to loadProgress on each call, whatever the elapsed time.
 * onPrepare fires the loader at fixed counts: a reset at 3, load steps at 5, 6, 8 and 10, and
 * completion once the count reaches 50, which also sets the next state and marks the screen
 * finished.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageRenderer;
import dormerix.engine.RaceScene;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

// ---------------------------------------------------------------------------
// Ekran ladowania (Loading)
// ---------------------------------------------------------------------------
public final class LoadingScreen extends BackgroundScreen {
	private int barColor = 0x16312B;
	private int barHeight = 30;

	private int fillColor = 0xFF119D70;
	private int fillHeight = 22;

	private int loadProgress = 0;
	private String loadingText;

	private int spareCounter = 0;

    public LoadingScreen() {
        useBackground = false;
        GameCore.resources.preload();
        loadProgress = 0;
        loadingText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LOADING");
    }
    
	@Override
	public void onEnter() {
	}

	@Override
	public void paintOverlay() {
	}

	@Override
	public void onPrepare() {
		// The bar sits half the OK key height above the bottom edge. Each border strip is
		// (30-22)/2 = 4 pixels, one above and one below the 22-pixel fill.
		int barTop = GameCore.height - MenuIds.okIcon.getHeight() / 2 - barHeight;

		ImageRenderer.setColor(barColor);
		ImageRenderer.fillRect(0, barTop, GameCore.width, (barHeight - fillHeight) / 2);
		ImageRenderer.fillRect(0, barTop + barHeight - (barHeight - fillHeight) / 2, GameCore.width, (barHeight - fillHeight) / 2);

		ImageRenderer.setColor(fillColor);
		int fillTop = barTop + (barHeight - fillHeight) / 2;

		// The fill reaches full width at progress 50, the same count that completes loading; e.g.
		// progress 25 on width 240 fills 120 pixels.
		ImageRenderer.fillRect(0, fillTop, loadProgress * GameCore.width / 50, fillHeight);
		TextRenderer.drawString(loadingText, GameCore.width / 2, fillTop + fillHeight / 2, 3, 0);

		// Tiers 1 and 2 have their own maps; any other tier uses the first map.
		String mapPath = "/map1.lrs";
		if (RaceScene.tier == 1) {
			mapPath = "/map2.lrs";
		} else if (RaceScene.tier == 2) {
			mapPath = "/map3.lrs";
		}

		if (loadProgress == 3) {
			GameCore.levelLoader.resetLoad();
		}

		if (loadProgress == 5) {
			GameCore.levelLoader.loadStep(mapPath);
		}

		if (loadProgress == 6) {
			GameCore.levelLoader.loadStep(mapPath);
		}

		if (loadProgress == 8) {
			GameCore.levelLoader.loadStep(mapPath);
		}

		if (loadProgress == 10) {
			GameCore.levelLoader.loadStep(mapPath);
		}

		if (loadProgress >= 50) {
			GameCore.levelLoader.completeLoad();
			GameCore.nextState = GameCore.MODE_RACE;
			finished = true;
		}
	}

	@Override
	public void tick(int elapsed) {
		loadProgress++;
	}

}
