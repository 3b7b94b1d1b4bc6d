/*
 * Asks whether to enable sound. The localized TID_ENABLESOUND text is wrapped to the screen width
 * once, in the constructor, and drawn line by line. OK turns music and sound on, No turns them
 * off, and both then show SplashScreen2.
 */
package dormerix.screens;

import java.util.Vector;

public final class SoundScreen extends BackgroundScreen {
	public SoundScreen() {
		soundLabels = new Vector();
		// With both flags off, BackgroundScreen.paint draws a plain black screen with no money
		// header.
		useBackground = false;
		showHeader = false;
		setSoftKeys(dormerix.system.MenuIds.okIcon, dormerix.system.MenuIds.okIconPressed,
				dormerix.system.MenuIds.noIcon, dormerix.system.MenuIds.noIconPressed);
		soundLabels = dormerix.core.TextRenderer
				.wrapText(
						dormerix.core.GameCore.texts
								.getText(dormerix.system.OptionsScreen.languageIndex,
										"TID_ENABLESOUND"), "+",
						dormerix.core.GameCore.screenWidth, 0);
	}

	public final void onPrepare() {
		int lineHeight = dormerix.core.GameCore.font.getLineHeight();
		for (int i = 0; i < soundLabels.size(); i++) {
			// Line i is drawn at y = screenHeight / 2 + i * lineHeight and x = half the inherited
			// width.
			dormerix.core.TextRenderer
					.drawString((String) soundLabels.elementAt(i), 
                          (width >> 1),
                          (dormerix.core.GameCore.screenHeight/2) + i * lineHeight, 3, 0);
		}
	}

	public final boolean onConfirm() {
		dormerix.system.OptionsScreen.musicOn = true;
		dormerix.core.GameCore.soundManager.enableSound();
		goBack();
		return true;
	}

	public final boolean onBack() {
		dormerix.system.OptionsScreen.musicOn = false;
		dormerix.core.GameCore.soundManager.disableSound();
		goBack();
		return true;
	}

	public final boolean onMenuKey() {
		return handleMenuKey();
	}

	public final boolean onFireKey() {
		return onConfirm();
	}

	private static void goBack() {
		dormerix.ui.Screen.show(new SplashScreen2());
	}

	private Vector soundLabels;
}
