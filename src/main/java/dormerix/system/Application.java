/*
 * Serves as the MIDlet entry point, wiring the platform lifecycle to the game core. The
 * constructor records the single instance and builds the canvas. startApp measures the screen,
 * binds the canvas graphics to the renderer, shows the canvas, initialises the core and starts
 * this object as the update thread. pauseApp and destroyApp forward to the core, and run calls the
 * core update loop until the core stops running, then shuts down and destroys the MIDlet. Property
 * helpers read application properties and map failures to defaults.
 */
package dormerix.system;

import dormerix.core.GameCore;
import dormerix.core.GameRoot;
import dormerix.ui.Screen;
import dormerix.graphics.ImageRenderer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable{
    private static Application instance =null;
    public static GameRoot canvas = null;
    public Application(){
        Application.instance=this;
        canvas = new GameRoot();
        this.getStringProperty("MIDlet-Version", "1.0.0");
    }
    public static Application getInstance(){
        return Application.instance;
    }
    public void startApp(){
        // Once a pause has been recorded, starting again only marks the core inactive, so no
        // second init or update thread is created.
        if (GameView.paused){
            GameCore.active=false;
            return;
        }
		try{
			GameCore.screenWidth=canvas.screenWidth();
            GameCore.screenHeight=canvas.screenHeight();
			// In landscape, width and height are swapped, so core sizes describe the rotated play
			// area.
			if (GameCore.isLandscape()){
				GameCore.screenHeight=canvas.screenWidth();
				GameCore.screenWidth=canvas.screenHeight();
			}
            ImageRenderer.setGraphics(canvas.obtainGraphics());
            Display.getDisplay(this).setCurrent(Application.canvas);
			GameCore.init();
			new Thread(this).start();
		}catch (Exception ex){
		}
    }
    public void pauseApp(){
        GameView.paused=true;
        try{
            System.out.println("               !!!!!!11pauseApp() ");
            GameCore.onHide();
        }catch (Exception ex){
        }
        canvas.visible=false;
        // The game is paused only outside menu mode and only while the screen with id 1001 is
        // current.
        if (GameCore.state!=GameCore.MODE_MENU && ((Screen.current()!=null)&& (Screen.current().id==1001))){
            GameCore.pauseGame();
        }
        // Held direction flags are cleared so no direction stays latched while hidden.
        canvas.leftHeld=canvas.rightHeld=canvas.upHeld=canvas.downHeld=false;
		if (GameCore.soundManager!=null){
			GameCore.soundManager.stopMusic();
		}
        GameView.paused=true;
    }
	public void destroyApp(boolean unc){
		try{
			GameCore.shutdown();
		}catch (Exception ex){
		}
	}
    /**
     * Yields true only when the property reads exactly "true"; missing, unreadable or any other
     * value gives false.
     */
    public final boolean getBooleanProperty(String name, boolean def){
        boolean b=false;
        String str;
        if((str = this.readAppProperty(name)) != null && str.compareTo("true") == 0)
        {
            b=true;
        }
        return b;
    }
    /**
     * A missing or unreadable property gives -1; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException to the caller.
     */
    public final int getIntProperty(String name, int def){
        String val;
        int n=-1;
        if((val = this.readAppProperty(name)) != null)
        {
            n = Integer.parseInt(val);
        }
        return n;
    }
    public final String getStringProperty(String name, String def){
        String str;
        if((str = this.readAppProperty(name)) == null)
        {
            str = def;
        }
        return str;
    }
    /**
     * Any exception from the platform lookup is turned into null, so callers treat it like an
     * absent property.
     */
    private String readAppProperty(String name){
        try{
            return this.getAppProperty(name);
        }catch (Exception ex){
            return null;
        }
    }
    public void run(){
		try{
			while (GameCore.running){
				GameCore.update();
				// The 20 ms sleep between updates caps the loop at about 50 updates per second.
				Thread.sleep(20);
			}
			GameCore.shutdown();
			Application.instance.notifyDestroyed();
			Application.instance=null;
		}catch (Exception ex){
			// An exception ends the loop, and only its message is printed.
			System.out.println(new StringBuffer("run: Exception on update thread! ").append(ex.getMessage()).toString());
		}
	}
}
