/*
 * Shows a boxed message under a localized abort header with only an OK soft key; confirming
 * returns to the previous screen, and back is reported as not handled.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class AbortGameScreen2 extends BoxScreen {
	public AbortGameScreen2(String message) {
		// The box spans the screen width minus a margin on each side; e.g. width 240 and margin 10
		// give a 220-pixel box.
		super(Layout.MARGIN, Layout.TOP, GameCore.width - 2 * Layout.MARGIN, Layout.ITEM_HEIGHT, false);
		init();
		setHeader(
				new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
		setMessage(message);
		setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
	}

	@Override
	public boolean onConfirm() {
		Screen.show(previous());
		return true;
	}

	@Override
	public boolean onBack() {
		return false;
	}
}
