/*
 * Shows one achievement popup at a time for two seconds and queues any that arrive while one is
 * showing. queueAchievement either shows an id at once or appends it when startTime marks a popup
 * as active. update, called each frame, measures the time since startTime and draws the background
 * and text only while alpha is at its full 4096. After 2000 ms it pops the next queued id or
 * clears startTime. start loads the background image that update draws, so it must run before any
 * popup is drawn.
 */
package dormerix.engine;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.OptionsScreen;
import java.util.Vector;

public final class AchievementPopup
{
    /**
     * Pending QueuedAchievement entries, shown in arrival order.
     */
    private static Vector queue = new Vector();
    /**
     * Time the current popup began; zero or less means no popup is showing, which is how both
     * update and queueAchievement detect an active popup.
     */
    private static long startTime = 0;
    private static GameImage popupBackground = null;
    private static String currentText = new String();
    
    public static void start()
    {
        startTime = 0;
        popupBackground = ImageLoader.load("/achi_popup_bg.png");
        popupBackground.decode();
        popupBackground.getHeight();
    }
    
    public static void update()
    {
        if (startTime <= 0)
            return;
            
        long dt = GameCore.now() - startTime;
        
        // Past 2000 ms the popup is over: the next queued id restarts the timer, otherwise
        // resetting startTime to 0 makes update idle.
        if (dt > 2000)
        {
            if (queue.size() > 0)
            {
                int achId = ((QueuedAchievement)queue.elementAt(0)).id;
                queue.removeElementAt(0);
                showAchievement(achId);
            }
            else
                startTime = 0;
            
            return;
        }
        
        // Alpha runs on a 0 to 4096 scale; for example dt 150 gives 4096*150/300 = 2048.
        long alpha = 0;
        if (dt <= 300)
        {
            alpha = 4096*dt/300;
        }
        else if (dt <= 1500)
        {
            alpha = 4096;
        }
        else if (dt <= 1800)
        {
            alpha = 4096 - (4096*dt - 1500)/300;
        }
        else if (dt <= 2000)
        {
            alpha = 0;
        }
        
        // the popup is only drawn while fully visible
        if (alpha == 4096)
        {
            // The background is drawn at the horizontal centre and the bottom screen edge, and the
            // text is raised half the background height above that edge.
            int x = GameCore.width / 2;
            int y = GameCore.height;
            ImageRenderer.drawImage(popupBackground, x, y, 33);
            y -= popupBackground.getHeight() / 2;
            
            TextRenderer.drawString(currentText, GameCore.width / 2, y, 3, 0);
        }
    }
    
    public static void queueAchievement(int id)
    {
        if (startTime > 0)
        {
            QueuedAchievement qa = new QueuedAchievement();
            qa.id = id;
            queue.addElement(qa);
        }
        else
        {
            showAchievement(id);
        }
    }
    
    private static void showAchievement(int id)
    {
        startTime = GameCore.now();
        
        // Only ids below 100 load new text; other ids restart the timer but keep the previous
        // text. Text keys are 1-based, so id 0 reads TID_ACHIEVEMENT_1.
        if (id < 100)
        {
            currentText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENT_" + (id+1));
        }
    }
}
