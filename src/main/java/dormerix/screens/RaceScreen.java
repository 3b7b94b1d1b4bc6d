/*
 * Draws the race HUD and turns input into car actions. paintOverlay shows the timer, gear, speed,
 * a rev needle and four lamps driven by the player car's RPM, and while driving it swaps the pedal
 * soft key's images to mark the shift window. tick treats the pedal as the throttle while the car
 * is stopped. Confirm shifts up and scores the shift by RPM. The nitro button (control 110) or key
 * '1' fires nitro, and onCommand lets callers swap soft keys, hide HUD parts or open tutorials.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.core.KeyEvent;
import dormerix.ui.Control;
import dormerix.ui.ImageButton;
import dormerix.ui.Screen;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.engine.AchievementStore;
import dormerix.engine.PopupEffects;
import dormerix.engine.RaceScene;
import dormerix.system.MenuIds;

// ---------------------------------------------------------------------------
// Ekran gry (HUD)
// ---------------------------------------------------------------------------
public final class RaceScreen extends Screen {
    /**
     * Running total of the deltas passed to tick.
     */
    private int elapsedTicks;

    // Obrazy HUD
    private GameImage timerImage;
    private GameImage gearBackgroundImage;
    private GameImage dashboardImage;

    /**
     * Cleared by command 3; both nitro paths require it.
     */
    private boolean nitroShown;
 
    /**
     * Cleared by command 4. When false, gear, speed and lamps are not drawn, and shifting, nitro
     * and back to the menu are refused.
     */
    private boolean hudVisible;

    // Parametry wskaznika predkosci
    private float speedNumberX = 0.5f;
    /**
     * Positions here are fractions of the dashboard image's size: the speed number sits at half
     * its width and 0.734 of its height. Lamp i is placed at gearXRatios[i] across and
     * gearYRatios[i] down.
     */
    private float speedNumberY = 0.734375f;
	private float[] gearXRatios = { 0.41210938f, 0.45507812f, 0.49414062f, 0.546875f };
	private float[] gearYRatios = { 0.93359375f, 0.93359375f, 0.93359375f, 0.93359375f };    
    /**
     * Needle radii are fractions of the dashboard height, measured from a pivot placed 1.11
     * heights down; the needle is drawn as a line between the two radii.
     */
    private float needleBaseRatio = 1.1132812f;
    private float needleInnerRatio = 0.84375f;
    private float needleOuterRatio = 0.65625f;

    // Zasoby lampek i pedalu
    private GameImage lampOffImage;
    private GameImage lampBlueImage;
    private GameImage lampGreenImage;
    private GameImage lampRedImage;
    /**
     * Index 0 holds the off image and index 1 the lit one. The lit pair goes on the pedal soft key
     * only inside the 7400 to 7699 RPM band.
     */
    private GameImage[] drazekImages;
    private GameImage[] drazekSmallImages;

    /**
     * Fetched by controlId after setSoftKeys and nulled by command 4, so every use checks for null
     * first.
     */
    private Control pedalControl;

    public RaceScreen() {
        id = 1001;
        nitroShown = true;
        hudVisible = true;

        // Wizualizacja HUD
        timerImage = ImageLoader.load("/timer_hud.png");
        gearBackgroundImage = ImageLoader.load("/gear_bg.png");
        dashboardImage = ImageLoader.load("/deska.png");

        // Ladowanie elementow lampek tachometru
        lampOffImage = ImageLoader.load("/lampka_off.png");
        lampBlueImage = ImageLoader.load("/lampka_on_blue.png");
        lampGreenImage = ImageLoader.load("/lampka_on_green.png");
        lampRedImage = ImageLoader.load("/lampka_on_red.png");

        // Ladowanie obrazow drazka (wylaczony i wlaczony)
        drazekImages = new GameImage[2];
        drazekImages[0] = ImageLoader.load("/drazek_off.png");
        drazekImages[1] = ImageLoader.load("/drazek.png");

        // Obrazy drazka w wersji _s
        drazekSmallImages = new GameImage[2];
        drazekSmallImages[0] = ImageLoader.load("/drazek_s_off.png");
        drazekSmallImages[1] = ImageLoader.load("/drazek_s.png");

        // Ladowanie przycisku Nitro
        GameImage nitroImage = ImageLoader.load("/nitro_s.png");

        // Parametry przycisku Nitro (Ladowanie zdjecia)
        int x = GameCore.width / 20;
        // The nitro button sits one twentieth of the width from the left and is centred vertically
        // using the loaded image's height.
        int y = GameCore.height / 2 - nitroImage.getHeight() / 2;

        // 110 is the control id that handleCommand and getControl use to find this button.
        ImageButton nitroButton = new ImageButton(x, y, "/nitro_s.png", "/nitro_n.png", "/nitro_n.png", 110);
        nitroButton.setListener(this);
        addControl(nitroButton);

        setSoftKeys(ImageLoader.load("/pedal_gazu.png"), ImageLoader.load("/pedal_gazu_s.png"), MenuIds.backIcon, MenuIds.backIconPressed);
        // Fetched right after setSoftKeys, as onCommand(1) also does, to get the pedal soft-key
        // control.
        pedalControl = getControl(controlId);
    }

    private void drawLamp(int index, GameImage lamp) {
        // X is the left edge of the centred dashboard plus the ratio times its width; y is the
        // ratio times its height, measured from the top.
        ImageRenderer.drawImage(lamp, GameCore.width / 2 - dashboardImage.getWidth() / 2 + (int) (gearXRatios[index] * dashboardImage.getWidth()), (int) (gearYRatios[index] * dashboardImage.getHeight()), 3);
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void paintOverlay() {
        // Rysowanie timera
        ImageRenderer.drawImage(timerImage, GameCore.width, 0, 24);

        int timerX = GameCore.width - timerImage.getWidth() / 2;
        int timerY = timerImage.getHeight() / 2;

        // Formatowanie czasu
        int elapsed = RaceScene.getPlayerCar().getElapsedMillis();
        // Formats milliseconds as seconds:millis with three digits. Adding 1000 and dropping the
        // first digit pads the remainder, so 12045 becomes 12:045.
        String timeText = elapsed / 1000 + ":" + String.valueOf(1000 + elapsed % 1000).substring(1);

        TextRenderer.drawString(GameCore.font.wrap(timeText), timerX, timerY, 3, 0);

        if (hudVisible) {
            // Tło biegu
            int gearX = GameCore.width / 2 - dashboardImage.getWidth() / 2 - gearBackgroundImage.getWidth() / 2;

            ImageRenderer.drawImage(gearBackgroundImage, gearX, 0, 17);

            int gearTextX = gearX;
            int gearTextY = gearBackgroundImage.getHeight() / 2;
            TextRenderer.drawString(GameCore.font.wrap(RaceScene.getPlayerCar().getGear() + ""), gearTextX, gearTextY, 3, 0);
           
            // Wyswietlanie tachometru
            ImageRenderer.drawImage(dashboardImage, GameCore.width / 2, 0, 17);

            // Wyswietlanie predkosci i wskazowki
            int number = (int) (dashboardImage.getWidth() * speedNumberX);
            int centerX = GameCore.width / 2 - dashboardImage.getWidth() / 2 + number;
            int speedTextY = (int) (dashboardImage.getHeight() * speedNumberY);

            TextRenderer.drawString(GameCore.font.wrap(RaceScene.getPlayerCar().getSpeed() + ""), centerX, speedTextY, 3, 0);

            // The angle falls linearly from 227 degrees at 1000 RPM, dropping 94 degrees for every
            // 7000 RPM. E.g. 4500 RPM gives 180 degrees and 8000 RPM gives 133 degrees.
            float angle = (227f - ((RaceScene.getPlayerCar().getRpm() - 1000) / 7000f) * 47 * 2);
            angle = (float) Math.toRadians(angle);
            int centerY = (int) (dashboardImage.getHeight() * needleBaseRatio);
            float innerRadius = dashboardImage.getHeight() * needleInnerRatio;
            float outerRadius = dashboardImage.getHeight() * needleOuterRatio;
            // Sine drives x and cosine drives y. Because y grows downward, 180 degrees points the
            // needle straight up from the pivot.
            int innerX = (int) (centerX + innerRadius * Math.sin(angle));
            int innerY = (int) (centerY + innerRadius * Math.cos(angle));
            int outerX = (int) (centerX + outerRadius * Math.sin(angle));
            int outerY = (int) (centerY + outerRadius * Math.cos(angle));

            ImageRenderer.setColor(0xFFFFFF);
            ImageRenderer.drawLine(innerX, innerY, outerX, outerY);
            
			// While stopped, the three left lamps light in 500-RPM steps from 2500, and lamp 3 is
			// green from 4000 to 5499. While driving, the left lamps step from 6000 and lamp 3
			// shows the shift bands.
			if (RaceScene.playerCar.isStopped()) {
				int rpm = RaceScene.playerCar.getRpm();

				if (rpm < 2500) {
					drawLamp(0, lampOffImage);
					drawLamp(1, lampOffImage);
					drawLamp(2, lampOffImage);
				} else if (rpm < 3000) {
					drawLamp(0, lampBlueImage);
					drawLamp(1, lampOffImage);
					drawLamp(2, lampOffImage);
				} else if (rpm < 3500) {
					drawLamp(0, lampBlueImage);
					drawLamp(1, lampBlueImage);
					drawLamp(2, lampOffImage);
				} else {
					drawLamp(0, lampBlueImage);
					drawLamp(1, lampBlueImage);
					drawLamp(2, lampBlueImage);
				}

				if (rpm < 4000 || rpm >= 5500) {
					drawLamp(3, lampOffImage);
				} else {
					drawLamp(3, lampGreenImage);
				}
			} else {
				int rpm = RaceScene.playerCar.getRpm();
			
				// Lamp 3 is green at 7400 to 7699 and the pedal gets its lit images. It is blue
				// from 7100, red from 7700, and off below 7100; the pedal shows its off images
				// outside the green band.
				if (rpm >= 7400 && rpm < 7700) {
					drawLamp(3, lampGreenImage);

					if (pedalControl != null) {
						pedalControl.setImages(drazekImages[1], drazekSmallImages[1], drazekImages[1]);
					}
				} else if (rpm >= 7100 && rpm < 7400) {
					drawLamp(3, lampBlueImage);

					if (pedalControl != null) {
						pedalControl.setImages(drazekImages[0], drazekSmallImages[0], drazekImages[0]);
					}
				} else if (rpm >= 7700) {
					drawLamp(3, lampRedImage);

					if (pedalControl != null) {
						pedalControl.setImages(drazekImages[0], drazekSmallImages[0], drazekImages[0]);
					}
				} else {
					drawLamp(3, lampOffImage);

					if (pedalControl != null) {
						pedalControl.setImages(drazekImages[0], drazekSmallImages[0], drazekImages[0]);
					}
				}

				if (rpm < 6000) {
					drawLamp(0, lampOffImage);
					drawLamp(1, lampOffImage);
					drawLamp(2, lampOffImage);
				} else if (rpm < 6500) {
					drawLamp(0, lampBlueImage);
					drawLamp(1, lampOffImage);
					drawLamp(2, lampOffImage);
				} else if (rpm < 7000) {
					drawLamp(0, lampBlueImage);
					drawLamp(1, lampBlueImage);
					drawLamp(2, lampOffImage);
				} else {
					drawLamp(0, lampBlueImage);
					drawLamp(1, lampBlueImage);
					drawLamp(2, lampBlueImage);
				}
			}
        }
    }

    @Override
    public void tick(int delta) {
        tickCount += delta;
        elapsedTicks += delta;

        // While stopped, the pedal acts as the throttle. Once moving, the pedal is hidden for the
        // first 1000 ms of race time, the same window in which onConfirm refuses shifts.
        if (RaceScene.getPlayerCar().isStopped()) {
            if (pedalControl != null && pedalControl.isPressed()) {
                RaceScene.getPlayerCar().setThrottle(true);
            } else {
                RaceScene.getPlayerCar().setThrottle(false);
            }
        } else if (pedalControl != null) {
            if (RaceScene.getPlayerCar().getElapsedMillis() < 1000) {
                pedalControl.setVisible(false);
            } else {
                pedalControl.setVisible(true);
            }
        }
    }

    @Override
    public void paint() {
    }

    @Override
    public boolean onConfirm() {
        // A shift needs the HUD, a moving car and more than 1000 ms of race time; otherwise
        // confirm is reported as not handled.
        if (!hudVisible || RaceScene.getPlayerCar().isStopped() || RaceScene.getPlayerCar().getElapsedMillis() <= 1000) {
            return false;
        }

        RaceScene.shifts++;

        // 7400 to 7700 is perfect and unlocks achievement 3. 7101 to 7399 and 7701 to 7850 are
        // good. Above 7850 spawns popup 8 without a counter, and 7100 or below only counts the
        // shift; the car shifts in every case.
        int rpm = RaceScene.getPlayerCar().getRpm();

        if (rpm >= 7400 && rpm <= 7700) {
            RaceScene.perfectShifts++;
            PopupEffects.spawn(6, 1000, GameCore.width / 2, GameCore.height / 2);
            AchievementStore.unlock(3);
        } else if (rpm > 7100 && rpm < 7400) {
            RaceScene.goodShifts++;
            PopupEffects.spawn(7, 1000, GameCore.width / 2, GameCore.height / 2);
        } else if (rpm > 7700 && rpm <= 7850) {
            RaceScene.goodShifts++;
            PopupEffects.spawn(7, 1000, GameCore.width / 2, GameCore.height / 2);
        } else if (rpm > 7850) {
            PopupEffects.spawn(8, 1000, GameCore.width / 2, GameCore.height / 2);
        }

        RaceScene.getPlayerCar().shift();
        return true;
    }

    @Override
    public boolean onBack() {
        // With the HUD shown, back opens a new main menu whose return screen is this one;
        // otherwise back is not handled.
        if (hudVisible) {
            MainMenuScreen menu = new MainMenuScreen();
            menu.setReturnScreen(this);
            Screen.show(menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // On a press, held keys are released first. The left soft key confirms, the right one goes
        // back, and any other key goes to onKeyGame. On a release, only the soft-key release
        // handlers run.
        if (!event.released) {
            releaseKeys();

            if (event.keyCode == GameCore.KEY_LEFT_SOFT) {
                return onConfirm();
            }
            if (event.keyCode == GameCore.KEY_RIGHT_SOFT) {
                return onBack();
            }

            return onKeyGame(event.keyCode);
        }

        if (event.keyCode == GameCore.KEY_LEFT_SOFT) {
            return onLeftReleased();
        }
        if (event.keyCode == GameCore.KEY_RIGHT_SOFT) {
            return onRightReleased();
        }
        return false;
    }

    @Override
    public boolean onKeyGame(int keyCode) {
        // Key '1' fires nitro under the same conditions as the nitro button. nitroLeft is cleared
        // only when fireNitro returns a positive count.
        if (keyCode == '1' && nitroShown && hudVisible && RaceScene.nitroLeft) {
            int nitroCount = RaceScene.getPlayerCar().fireNitro();

            if (nitroCount > 0) {
                onCommand(2);
                RaceScene.nitroLeft = false;
                getControl(110).setEnabled(true);
            }
        }

        return false;
    }

    @Override
    public boolean handleCommand(int id, boolean pressed) {
        // The base handler's result is ignored and false is always returned.
        super.handleCommand(id, pressed);

        if (pressed) {
            if (id == 110 && nitroShown && hudVisible && RaceScene.nitroLeft) {
                int nitroCount = RaceScene.getPlayerCar().fireNitro();

                if (nitroCount > 0) {
                    onCommand(2);
                    RaceScene.nitroLeft = false;
                    getControl(110).setEnabled(true);
                }
            }
        } else if (!pressed) {
            releaseKeys();
        }

        return false;
    }

    @Override
    public void onCommand(int command) {
        // Command 1 sets the off shifter images and re-fetches the pedal control. Command 3 hides
        // nitro, and 4 hides the whole HUD and removes the soft keys. Commands 5 to 7 open
        // tutorial pages 0 to 2 that return here; command 2 and unknown commands do nothing.
        if (command == 1) {
            setSoftKeys(drazekImages[0], drazekImages[1], MenuIds.backIcon, MenuIds.backIconPressed);
            pedalControl = getControl(controlId);
        } else if (command == 2) {
        } else if (command == 3) {
            getControl(110).setVisible(false);
            nitroShown = false;
        } else if (command == 4) {
            hudVisible = false;
            setSoftKeys(null, null, null, null);
            pedalControl = null;
            getControl(110).setVisible(false);
        } else if (command == 5) {
            TutorialScreen screen = new TutorialScreen(0);
            screen.setReturnScreen(this);
            Screen.show(screen);
        } else if (command == 6) {
            TutorialScreen screen = new TutorialScreen(1);
            screen.setReturnScreen(this);
            Screen.show(screen);
        } else if (command == 7) {
            TutorialScreen screen = new TutorialScreen(2);
            screen.setReturnScreen(this);
            Screen.show(screen);
        }
    }
}
