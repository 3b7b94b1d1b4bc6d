/*
 * Clears the image cache, loads the menu background and marks the menu active in MenuFlags, then
 * builds play, options and exit items. Confirm forwards the selected index to onItemSelected.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.state.MenuFlags;
import dormerix.graphics.ImageLoader;
import dormerix.engine.RaceScene;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class MainMenuScreen extends MenuScreen {
	public MainMenuScreen() {
		ImageLoader.clearCache();
		MenuIds.background = ImageLoader.load("/menu_bg.png");
		MenuFlags.menuActive = true;

		addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_PLAY"));
		addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
		addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_EXIT"));
		layoutItems();
		setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
	}

	@Override
	public void onItemSelected(int index) {
		switch (index) {
		case 0:
			// Play clears the menu flag and resets the game state before showing the shared race
			// screen held by RaceScene.
			MenuFlags.menuActive = false;
			GameCore.resetState();
			Screen.show(RaceScene.raceScreen);
			return;

		case 1:
			Screen.show(new OptionsScreen());
			return;

		case 2:
			Screen.show(new AbortGameScreen());
			return;

		default:
			return;
		}
	}

	@Override
	public boolean onConfirm() {
		onItemSelected(selectedIndex);
		return true;
	}

	@Override
	public boolean onBack() {
		// Back is reported as not handled on this menu.
		return false;
	}
}
