/*
 * Presents the options menu and owns the persisted settings. The menu lists a sound toggle,
 * credits, and reset data; reset data is left out in race mode. The menu is rebuilt after each
 * selection so the sound label follows the sound manager state. The text bundle is reloaded
 * whenever the chosen language differs from the loaded one. Settings are stored in a record store
 * named "Configuration" as music flag, effects flag, volume, a UTF string and two ints, and
 * loadConfig must read in that same order.
 */
package dormerix.system;

import dormerix.core.GameCore;
import dormerix.core.TextBundleLoader;
import dormerix.ui.Screen;
import dormerix.engine.AchievementStore;
import dormerix.engine.CareerData;
import dormerix.screens.CreditsScreen;
import dormerix.screens.MainMenu;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.MenuScreen;
import dormerix.screens.ResetGameScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends MenuScreen {
	/**
	 * Item constants match the order in which rebuildMenu adds items.
	 */
	private static int ITEM_TOGGLE_SOUND = 0;

	private static int ITEM_CREDITS = 1;

	private static int ITEM_RESET_DATA = 2;

    public static boolean musicOn = false;
    private static boolean sfxOn = false;
    
	public static int languageIndex = 0;

    private static String savedText = new String();

	static {
		String[] languageKeys = {"TID_LANGUAGE_ENGLISH", "TID_LANGUAGE_GERMAN", "TID_LANGUAGE_SPANISH", "TID_LANGUAGE_ITALIAN",
				"TID_LANGUAGE_FRENCH", "TID_LANGUAGE_PORTUGUESE", "TID_LANGUAGE_BRASIL"};
	}
    
    public OptionsScreen(){
	    this.hasBackground=true;
		GameCore.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS");
		rebuildMenu();
	    this.setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon, MenuIds.backIconPressed);
    }
    
	static public void reloadTexts(){
		// The bundle is reloaded only when the chosen language differs from the loaded one;
		// achievements and career data are reset either way.
		if(languageIndex != TextBundleLoader.loadedLanguage) {
			GameCore.texts = TextBundleLoader.load("/gameTexts.EEE", languageIndex);
		}
		AchievementStore.reset();
		CareerData.reset();
	}	
	
	static public void clearState() {
	}	
	
	public static boolean loadConfig() {
		RecordStore fs = RecordStore.openForRead("Configuration");
		try {
			DataInputStream in;
			// An empty store leaves every default in place but still counts as success.
			if(((in = fs.input()) != null && in.available() > 0)) {
				// The music flag is stored first but not read back.
				in.readBoolean();
				
				sfxOn = in.readBoolean();
				SoundManager.volume = in.readInt();
				savedText = in.readUTF();
				GameCore.settingA = in.readInt();
				GameCore.settingB = in.readInt();
			}
			fs.close();
			return true;
			
		} catch(Exception e) {
			// False is returned only when an exception occurs, in which case close is not reached.
			return false;
		}
	}

	public static void saveConfig() {
		// The write order must mirror loadConfig exactly, or later fields are read misaligned.
		RecordStore fs = RecordStore.openForWrite("Configuration");
		try {
			DataOutputStream out = fs.output();
			out.writeBoolean(musicOn);
			out.writeBoolean(sfxOn);
			out.writeInt(SoundManager.volume);
			out.writeUTF(savedText);
			out.writeInt(GameCore.settingA);
			out.writeInt(GameCore.settingB);
			fs.close();
		} catch(IOException e) {
		}
	}	
    
    private void rebuildMenu(){
        clearItems();
		// On a language change, the bundle is reloaded and the soft keys are set again before
		// items are added.
		if (languageIndex!=TextBundleLoader.loadedLanguage){
			GameCore.texts = TextBundleLoader.load("/gameTexts.EEE", languageIndex);
			GameCore.texts.getText(languageIndex, "TID_SETTINGS");
		    this.setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon, MenuIds.backIconPressed);
		}
        // The label follows the sound manager's enabled flag, which the toggle below keeps in step
        // with musicOn.
        if (GameCore.soundManager.isSoundEnabled()){
            this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_ON"));
        }else{
            this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }
		this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_CREDITS"));
		// In race mode only two items exist, so index 2 is never offered.
		if (GameCore.state!=GameCore.MODE_RACE){
			this.addItem(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_RESET_DATA"));
		}
    }

	public final void onItemSelected(int itemId){
		if (itemId==ITEM_TOGGLE_SOUND){
            // Music that was playing is stopped before the flag flips; turning sound on then
            // starts the track that fits the current context.
            if (musicOn){
                GameCore.soundManager.stopMusic();
            }
            musicOn=!musicOn;
            if (musicOn){
                GameCore.soundManager.enableSound();
            }else{
                GameCore.soundManager.disableSound();
            }
            if (musicOn){
                if (GameCore.isMainMenuActive()){
					GameCore.soundManager.playMidi("/mainmenu.mid"); 	
                }else{
					GameCore.soundManager.playMidi("/galaxy_3.mid");
                }
            }
		}else if (itemId==ITEM_RESET_DATA){
			// Returns early, so the menu is not rebuilt behind the reset screen.
			Screen.show(new ResetGameScreen());
			return;
		}else if (itemId==ITEM_CREDITS){
            CreditsScreen cs = new CreditsScreen();
            // Credits returns to this same instance.
            cs.setReturnScreen(this);
			Screen.show(cs);
		}
		this.rebuildMenu();
	}
	
	public final boolean onBack(){
		// Back leads to a different menu depending on whether the core is in menu mode.
		if (GameCore.state!=GameCore.MODE_MENU){
			Screen.show(new MainMenuScreen());
		}else{
			Screen.show(new MainMenu());
		}
		return true;
	}
	
	public final boolean onConfirm(){
		this.onItemSelected(this.selectedIndex);
		return true;
	}
	
	public final boolean handleCommand(int id, boolean pressed){
		// Pressed commands go to the parent; on release, id minus 1000 is the item index, so for
		// example a release of 1001 opens the credits.
		if (pressed){
			return super.handleCommand(id, pressed);
		}else{
			this.onItemSelected(id-1000);
			return true;
		}
	}

}
