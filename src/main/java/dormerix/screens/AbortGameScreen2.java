package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderLabel;
import dormerix.system.DialogMetrics;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class AbortGameScreen2 extends BoxScreen {
	public AbortGameScreen2(String message) {
		super(DialogMetrics.margin, DialogMetrics.top, GameCore.width - 2 * DialogMetrics.margin, DialogMetrics.height, false);
		init();
		addControl(
				new HeaderLabel(GameCore.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
		setMessage(message);
		setButtonImages(MenuIds.leftKey, MenuIds.rightKey, null, null);
	}

	@Override
	public boolean onConfirm() {
		setScreen(getPreviousScreen());
		return true;
	}

	@Override
	public boolean onBack() {
		return false;
	}
}
