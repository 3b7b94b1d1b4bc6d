/*
 * Shows a menu of six language names, each labelled in the currently selected language, and
 * applies the chosen one. An item chosen by confirm or by command has its index stored as the
 * language index; indices other than 0 first reload the text bundle for that language, and the
 * core is then told that the language changed.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextBundleLoader;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class LanguageScreen extends MenuScreen{
    public LanguageScreen(){
        this.hasBackground=false;
        this.showHeader=false;
        // The menu to return to is captured from the static current menu at construction time.
        this.previousMenu=MenuScreen.currentMenu;
        this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LANGUAGE_ENGLISH"));
        this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LANGUAGE_GERMAN"));
        this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LANGUAGE_SPANISH"));
        this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LANGUAGE_ITALIAN"));
        this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LANGUAGE_FRENCH"));
        this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_LANGUAGE_PORTUGUESE"));
        // Layout runs once, after all six items exist.
        this.layoutItems();
        // Only the confirm soft key gets images; the second pair is null.
        this.setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
    }
    public final void onItemSelected(int idx) {
        // Language 0 keeps the texts that are already loaded
        if (idx != 0){
            GameCore.texts = TextBundleLoader.load("/gameTexts.EEE", idx);
        }
        OptionsScreen.languageIndex = idx;
        GameCore.onLanguageChanged();
    }
    public final boolean handleCommand(int id, boolean flag){
        // Ids from 1000 up map straight to item indices; for example, id 1003 selects index 3, the
        // Italian entry.
        if (id<1000){
	        return super.handleCommand(id, flag);
        }else{
            this.onItemSelected(id-1000);
            return true;
        }
    }
    public final boolean onBack(){
	    // Returns false, so this screen does no back navigation of its own.
	    return false;
    }
    public final boolean onConfirm(){
        this.onItemSelected(this.selectedIndex);
        return true;
    }
}
