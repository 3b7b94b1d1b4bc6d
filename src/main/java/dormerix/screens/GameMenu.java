/*
 * Second-level menu with Play, Dealer, My Cars and Upgrade entries. Picking an entry, by confirm
 * or by a MenuScreen item command, opens the matching screen, and Back returns to MainMenu.
 */
package dormerix.screens;

public final class GameMenu  extends MenuScreen
{

    public GameMenu()
    {
        idPlay = 0;
        idDealer = 1;
        idMyCars = 2;
        idUpgrade = 3;
        dormerix.graphics.ImageLoader.clearCache();
        hasBackground = true;
        hasTitleImage = false;
        dormerix.system.MenuIds.background = dormerix.graphics.ImageLoader.load("/menu_bg.png");
        // The id fields assume these items land at indexes 0 to 3 in this order, so reordering the
        // calls means updating those ids.
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_PLAY"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_DEALER"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_MY_CARS"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_UPGRADE"));
        layoutItems();
        setSoftKeys(dormerix.system.MenuIds.okIcon, dormerix.system.MenuIds.okIconPressed, dormerix.system.MenuIds.backIcon, dormerix.system.MenuIds.backIconPressed);
        setHeader(new dormerix.ui.HeaderItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "ID_MAIN_MENU")));
    }
    

    public final void paint()
    {
        super.paint();
    }

    /**
     * Index 0 is tested against the literal 0, which equals idPlay. An index outside 0 to 3
     * changes nothing.
     */
    public final void onItemSelected(int index)
    {
        if (index == 0)
        {
            dormerix.ui.Screen.show(new TierSelectScreen());
            return;
        }
        if (index == idDealer)
        {
            dormerix.ui.Screen.show(new CarTierScreen());
            return;
        }
        if (index == idMyCars)
        {
            dormerix.ui.Screen.show(new CarSelectScreen());
            return;
        }
        if (index == idUpgrade)
            dormerix.ui.Screen.show(new UpgradeMenuScreen());
    }

    public final boolean onConfirm()
    {
        // selectedIndex comes from ListScreen, so confirming and item commands both end in
        // onItemSelected.
        onItemSelected(selectedIndex);
        return true;
    }

    public final boolean onBack()
    {
        dormerix.ui.Screen.show(new MainMenu());
        return true;
    }

    private int idPlay;
    private int idDealer;
    private int idMyCars;
    private int idUpgrade;
}
