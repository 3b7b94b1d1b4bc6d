package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.state.MenuFlags;
import dormerix.graphics.ImageLoader;
import dormerix.engine.RaceScene;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class MainMenuScreen extends MenuScreen {
	public MainMenuScreen() {
		ImageLoader.clearCache();
		MenuIds.background = ImageLoader.loadImage("/menu_bg.png");
		MenuFlags.menuActive = true;

		addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_PLAY"));
		addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS"));
		addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_EXIT"));
		layoutMenu();
		setButtonImages(MenuIds.leftKey, MenuIds.rightKey, null, null);
	}

	@Override
	public void onItemSelected(int index) {
		switch (index) {
		case 0:
			MenuFlags.menuActive = false;
			GameCore.resetState();
			setScreen(RaceScene.background);
			return;

		case 1:
			setScreen(new OptionsScreen());
			return;

		case 2:
			setScreen(new AbortGameScreen());
			return;

		default:
			return;
		}
	}

	@Override
	public boolean onConfirm() {
		onItemSelected(selectedItem);
		return true;
	}

	@Override
	public boolean onBack() {
		return false;
	}
}
