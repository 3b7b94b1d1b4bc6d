/*
 * Top-level menu with Play, Profile, Achievements, Options and Exit entries, each opening its own
 * screen from onItemSelected. Play leads to GameMenu and Exit to QuitConfirmScreen. Unlike
 * GameMenu, it sets hasTitleImage so MenuScreen.paint also draws the title image.
 */
package dormerix.screens;

public final class MainMenu extends MenuScreen
{

    public MainMenu()
    {
        idPlay = 0;
        idProfile = 1;
        idAchievements = 2;
        idOptions = 3;
        idExit = 4;
        dormerix.graphics.ImageLoader.clearCache();
        hasBackground = true;
        hasTitleImage = true;
        dormerix.system.MenuIds.background = dormerix.graphics.ImageLoader.load("/menu_bg.png");
        // These items must stay in the order of the ids set above, 0 through 4.
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_PLAY"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_PROFILE"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_OPTIONS"));
        addItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_EXIT"));
        layoutItems();
        // No back soft key is given, which matches onBack reporting Back as unhandled.
        setSoftKeys(dormerix.system.MenuIds.okIcon, dormerix.system.MenuIds.okIconPressed, null, null);
        setHeader(new dormerix.ui.HeaderItem(dormerix.core.GameCore.texts.getText(dormerix.system.OptionsScreen.languageIndex, "ID_MAIN_MENU")));
    }

    public final void paint()
    {
        super.paint();
    }

    public final boolean onBack()
    {
        return false;
    }

    /**
     * An index that matches none of the ids falls through with no screen change.
     */
    public final void onItemSelected(int index)
    {
        if (index == idPlay)
        {
            dormerix.ui.Screen.show(new GameMenu());
            return;
        }
        if (index == idProfile)
        {
            dormerix.ui.Screen.show(new StatisticsScreen());
            return;
        }
        if (index == idAchievements)
        {
            dormerix.ui.Screen.show(new AchievementScreen());
            return;
        }
        if (index == idOptions)
        {
            dormerix.ui.Screen.show(new dormerix.system.OptionsScreen());
            return;
        }
        if (index == idExit)
            dormerix.ui.Screen.show(new QuitConfirmScreen());
    }

    public final boolean onConfirm()
    {
        // Confirm uses the same dispatch as an item command, with the list's current
        // selectedIndex.
        onItemSelected(selectedIndex);
        return true;
    }

    private int idPlay;
    private int idProfile;
    private int idAchievements;
    private int idOptions;
    private int idExit;
}
