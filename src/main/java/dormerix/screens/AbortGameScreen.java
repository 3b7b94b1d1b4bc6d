/*
 * Asks the player to confirm leaving the current game, in a box spanning the screen width minus a
 * margin on each side. Confirming tears the session down and saves, while backing out opens the
 * main menu.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class AbortGameScreen extends BoxScreen
{
    public AbortGameScreen() {
        super(Layout.MARGIN, Layout.TOP, GameCore.screenWidth - 2 * Layout.MARGIN,
            Layout.ITEM_HEIGHT, false);
        init();
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
        setMessage(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_SURE_QUIT"));
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon,
            MenuIds.backIconPressed);
    }

    public final boolean onBack()
    {
        Screen.show(new MainMenuScreen());
        return true;
    }

    public final boolean onConfirm()
    {
        Screen.show(null);
        GameCore.mode = GameCore.MODE_MENU;
        // The session is reset before saving, so the saved progress reflects the state after the
        // reset.
        GameCore.resetSession();
        GameCore.saveProgress();
        return true;
    }
}
