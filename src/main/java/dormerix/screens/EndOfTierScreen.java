/*
 * Tells the player a tier has ended and offers only an OK soft key, which opens the game menu.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class EndOfTierScreen extends BoxScreen
{
    public EndOfTierScreen() {
        super(Layout.MARGIN, Layout.TOP, GameCore.screenWidth - 2 * Layout.MARGIN,
            Layout.ITEM_HEIGHT, false);
        init();
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
        setMessage(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_END_OF_TIER_DESC"));
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
    }

    public final boolean onConfirm()
    {
        Screen.show(new GameMenu());
        return true;
    }

    /**
     * Returns false so the back key is not consumed here; no back soft key is shown.
     */
    public final boolean onBack()
    {
        return false;
    }
}
