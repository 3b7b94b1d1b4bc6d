/*
 * Shows a splash image with a loading message and runs GameCore.updateLoader on every painted
 * frame, adding a free-trial banner in demo mode. The game is started on the second painted frame.
 * Once ticks add up to more than 3000 ms, the screen is cleared, game state is reset and
 * initialised, and in demo mode the time and game limits are read from application properties when
 * unset, with -1 meaning no limit.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.ui.Screen;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;

// ---------------------------------------------------------------------------
// Ekran poczatkowy gry (Splash Screen)
// ---------------------------------------------------------------------------
public final class SplashScreen extends Screen {
    private GameImage splashImage;

    private int elapsedMillis;
    private int frameCount;

    public SplashScreen() {
    
        // If the image loads as null, paint still draws the black background and text without it.
        splashImage = null;
        elapsedMillis = 0;
        frameCount = 0;
        
        // Ladowanie obrazu ekranu poczatkowego
        splashImage = ImageLoader.load("/splash.png");
        elapsedMillis = 0;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void paintOverlay() {
    }

    @Override
    public void paint() {
        ImageRenderer.setColor(0);
        ImageRenderer.fillRect(0, 0, GameCore.width, GameCore.height);

        if (splashImage != null) {
            ImageRenderer.drawImage(splashImage, GameCore.width / 2, GameCore.height / 2, 3);
        }

        int fontHeight = GameCore.font.getLineHeight();

        // Wyswietlanie komunikatu ladowania
        TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LOADING"), GameCore.width / 2, GameCore.height - fontHeight - fontHeight / 2, 17, 0);
        // Loading advances only as frames are painted, since this runs once per paint.
        GameCore.updateLoader();

        // Pasek wersji demo
        if (GameCore.demoMode) {
            ImageRenderer.setColor(0xFFFFFFFF);
            ImageRenderer.fillRect(0, GameCore.height / 2, GameCore.width, fontHeight);
            TextRenderer.drawString(GameCore.texts.getText(OptionsScreen.languageIndex, "ID_FREE_TRIAL"), GameCore.width / 2, GameCore.height / 2, 17, 0);
        }

        frameCount++;
        // startGame runs only when the count equals 2, so it fires once while later frames keep
        // counting.
        if (frameCount == 2) {
            GameCore.startGame();
        }
    }

    @Override
    public void tick(int delta) {
        elapsedMillis += delta;

        // Po czasie splash: inicjalizacja gry
        if (elapsedMillis > 3000) {
            // Past 3000 ms the current screen is cleared before game state is reset and the game
            // initialised.
            Screen.show(null);
            GameCore.resetState();
            GameCore.initGame();

            // Resources are released if the canvas is not visible at that moment.
            if (!Application.canvas.visible) {
                GameCore.resources.release();
            }

            // Limity wersji demo
            if (GameCore.demoMode) {
                // -1 means unset, so the limit is read from the DemoTimeLimit property in seconds
                // and converted to milliseconds (e.g. 300 becomes 300000). An already set limit
                // just turns time limiting on.
                if (GameCore.timeLimitMs == -1) {
                    GameCore.timeLimitMs = Application.getInstance().getIntProperty("DemoTimeLimit", -1);
                    if (GameCore.timeLimitMs != -1) {
                        GameCore.timeLimited = true;
                        GameCore.timeLimitMs *= 1000;
                    }
                } else {
                    GameCore.timeLimited = true;
                }

                // The game-count limit follows the same rule, without a unit conversion.
                if (GameCore.gameLimit == -1) {
                    GameCore.gameLimit = Application.getInstance().getIntProperty("DemoGameLimit", -1);
                    if (GameCore.gameLimit != -1) {
                        GameCore.gameLimited = true;
                    }
                } else {
                    GameCore.gameLimited = true;
                }
            }
        }
    }

}
