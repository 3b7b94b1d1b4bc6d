/*
 * Builds a localized header and message in a box spanning the screen width minus a margin on each
 * side, with OK and back soft keys. Both handlers return true, so each key is consumed.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

/**
 * Final confirmation alert before the app terminates.
 */
public final class QuitConfirmScreen extends BoxScreen
{
    /**
     * The last constructor argument is false, as in the other confirm boxes; the credits box
     * passes true.
     */
    public QuitConfirmScreen() {
        super(Layout.MARGIN, Layout.TOP, GameCore.screenWidth - 2 * Layout.MARGIN,
            Layout.ITEM_HEIGHT, false);
        init();
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ID_QUIT")));
        setMessage(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_SURE_EXIT"));
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon,
            MenuIds.backIconPressed);
    }

    /** Cancel: go back to the main menu. */
    public final boolean onBack()
    {
        Screen.show(new MainMenu());
        return true;
    }

    /** Confirm: exit the app. */
    public final boolean onConfirm()
    {
        GameCore.quit();
        return true;
    }
}
