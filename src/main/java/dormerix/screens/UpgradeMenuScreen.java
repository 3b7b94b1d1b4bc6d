/*
 * Lists the seven upgradeable part categories and opens an UpgradeScreen for the chosen one. It
 * passes 0 for tires and Tuning.BAND_1 through BAND_6 for the rest, in item order. Back returns to
 * the game menu, and confirm acts on the current selection. The index fields must match the order
 * of the addItem calls, or a selection would open the wrong category.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.graphics.ImageLoader;
import dormerix.engine.Tuning;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class UpgradeMenuScreen extends MenuScreen
{
    private int tiresIndex;
    private int nitroIndex;
    private int bodyIndex;
    private int transmissionIndex;
    private int engineIndex;
    private int turboIndex;
    private int exhaustIndex;

    public UpgradeMenuScreen()
    {
        tiresIndex = 0;
        nitroIndex = 1;
        bodyIndex = 2;
        transmissionIndex = 3;
        engineIndex = 4;
        turboIndex = 5;
        exhaustIndex = 6;
        // The image cache is cleared before the menu background is loaded into the shared
        // MenuIds.background.
        ImageLoader.clearCache();
        hasBackground = true;
        hasTitleImage = false;
        MenuIds.background = ImageLoader.load("/menu_bg.png");
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TIRES"));
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_NITRO"));
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_BODY"));
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TRANSMISSION"));
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_ENGINE"));
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TURBO"));
        addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_EXHAUST"));
        // Runs after every item is added, so the layout covers all seven entries.
        layoutItems();
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon,
            MenuIds.backIconPressed);
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ID_MAIN_MENU")));
    }

    public final void paint()
    {
        super.paint();
    }

    public final void onItemSelected(int i)
    {
        // Item 0 is compared with a literal rather than tiresIndex; both are 0.
        if(i == 0)
        {
            Screen.show(new UpgradeScreen(0));
            return;
        }
        if(i == nitroIndex)
        {
            Screen.show(new UpgradeScreen(Tuning.BAND_1));
            return;
        }
        if(i == bodyIndex)
        {
            Screen.show(new UpgradeScreen(Tuning.BAND_2));
            return;
        }
        if(i == transmissionIndex)
        {
            Screen.show(new UpgradeScreen(Tuning.BAND_3));
            return;
        }
        if(i == engineIndex)
        {
            Screen.show(new UpgradeScreen(Tuning.BAND_4));
            return;
        }
        if(i == turboIndex)
        {
            Screen.show(new UpgradeScreen(Tuning.BAND_5));
            return;
        }
        // An index outside 0 to 6 opens nothing.
        if(i == exhaustIndex)
            Screen.show(new UpgradeScreen(Tuning.BAND_6));
    }

    public final boolean onConfirm()
    {
        // Routes through onItemSelected with the menu's selectedIndex, so the confirm key and item
        // selection behave the same.
        onItemSelected(selectedIndex);
        return true;
    }

    public final boolean onBack()
    {
        // Opens a new GameMenu rather than returning to previous().
        Screen.show(new GameMenu());
        return true;
    }
}
