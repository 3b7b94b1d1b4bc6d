package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.engine.AchievementStore;
import dormerix.engine.CareerData;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.system.Layout;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

/**
 * Asks before the career and the achievements are wiped.
 */
public final class ResetGameScreen extends BoxScreen
{
    public ResetGameScreen() {
        super(Layout.MARGIN, Layout.TOP, GameCore.screenWidth - 2 * Layout.MARGIN,
            Layout.ITEM_HEIGHT, false);
        init();
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_RESET_DATA")));
        setMessage(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_SURE_RESET"));
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon,
            MenuIds.backIconPressed);
    }

    /** Cancel: keep everything, back to the options. */
    public final boolean onBack()
    {
        Screen.show(new OptionsScreen());
        return true;
    }

    /** Confirm: a fresh career and no achievements, saved at once. */
    public final boolean onConfirm()
    {
        OptionsScreen.reloadTexts();
        CareerData.save();
        AchievementStore.save();
        Screen.show(new OptionsScreen());
        return true;
    }
}
