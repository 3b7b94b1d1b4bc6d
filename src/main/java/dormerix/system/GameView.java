/*
 * Provides the game canvas that tracks visibility and pauses or resumes the game as the platform
 * hides and shows it. Hiding pauses gameplay when outside menu mode on screen 1001, tells the
 * core, clears the up and down held flags, stops music and sets the shared static paused flag.
 * Showing resumes the game except on the very first show, then tells the core. Held-key queries
 * combine the held flags with polled key states.
 */
package dormerix.system;

import dormerix.core.GameCore;
import dormerix.ui.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameView extends GameCanvas {
    public static boolean paused=false;
	protected boolean
    upHeld,
	downHeld,
    leftHeld,
    rightHeld;

	public boolean visible;
	
	public boolean firstShow;
	
	public GameView (){
        // Passing false keeps the regular key event callbacks in addition to polled key states.
        super(false);
		this.firstShow=true;
		this.visible=true;
		this.upHeld=this.downHeld=false;
		this.setFullScreenMode(false);
		this.setFullScreenMode(true);
		// Touch support is copied into the core once, at construction.
		GameCore.hasPointerEvents=this.hasPointerEvents();
	}
	
	protected void hideNotify(){
		this.visible=false;
		if (GameCore.state!=GameCore.MODE_MENU && Screen.current()!=null && Screen.current().id==1001){
			GameCore.pauseGame();
		}
		GameCore.onHide();
		this.upHeld=this.downHeld=false;
		if (GameCore.soundManager!=null){
			GameCore.soundManager.stopMusic();
		}
		GameView.paused=true;
	}
	
	protected void showNotify(){
		this.visible=true;
		if (GameCore.soundManager!=null){
			// Resuming happens only when a sound manager exists, and never on the first show,
			// because there is nothing to resume yet.
			if (!this.firstShow){
				GameCore.resumeGame();
			}
		}
		GameCore.onShow();
		this.firstShow=false;
	}
	
	public final int screenHeight(){
		return this.getHeight();
	}
	
	public final int screenWidth(){
		return this.getWidth();
	}
	
	public final Graphics obtainGraphics(){
		return this.getGraphics();
	}
	
	public final void flush(){
		super.flushGraphics();
	}
	
	public final boolean isUpHeld() {
		// Up counts as held when either the latched flag is set or the polled key state has the
		// UP_PRESSED bit.
		if (!this.upHeld && (this.getKeyStates() & UP_PRESSED) == 0){
			return false;
		}
		return true;
	}
	
	public final boolean isDownHeld(){
		if (!this.downHeld && (this.getKeyStates() & DOWN_PRESSED) == 0){
			return false;
		}
		return true;
	}

	public int getGameAction(int keyCode){
		return super.getGameAction(keyCode);
	}

	public boolean isShown(){
		return super.isShown();
	}

}
