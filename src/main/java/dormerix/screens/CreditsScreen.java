/*
 * Shows a read-only credits box built from localized texts: the game title, the version and the
 * credits text, joined with '\377' separator characters. Only the back soft key is offered, and
 * backing out returns to the previous screen.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class CreditsScreen extends BoxScreen
{
    public CreditsScreen()
    {
        super(Layout.MARGIN, Layout.TOP, GameCore.screenWidth - 2 * Layout.MARGIN,
            Layout.ITEM_HEIGHT, true);
        // Set before init() so the highlight is already off when the box is initialized.
        highlighted = false;
        init();
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ID_CREDITS")));
        // One '\377' precedes the title, one separates the title from the version, and two
        // separate the version from the credits text.
        String msg = (new StringBuilder()).append("\377").append(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_GAME_TITLE")).toString();
        msg = (new StringBuilder()).append(msg).append('\377').toString();
        msg = (new StringBuilder()).append(msg).append(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_GAME_VERSION")).toString();
        msg = (new StringBuilder()).append(msg).append('\377').toString();
        msg = (new StringBuilder()).append(msg).append('\377').toString();
        msg = (new StringBuilder()).append(msg).append(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_CREDITS_TEXT")).toString();
        setMessage(msg);
        setSoftKeys(null, null, MenuIds.backIcon, MenuIds.backIconPressed);
    }

    public final boolean onBack()
    {
        Screen.show(previous());
        return true;
    }

    /**
     * No confirm soft key is shown, and returning false leaves the confirm event unhandled.
     */
    public final boolean onConfirm()
    {
        return false;
    }
}
