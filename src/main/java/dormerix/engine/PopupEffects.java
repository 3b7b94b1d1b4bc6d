/*
 * Pools short-lived sprite pop-ups such as countdown digits and race messages. loadSprites loads
 * twelve images and fills a pool with ten instances. spawn moves one from the pool into the active
 * list, advance ages the active effects and returns expired ones to the pool, and draw renders
 * each live one at its position. At most ten effects can be active, and spawn drops requests
 * silently when the pool is empty. loadSprites must run before the other methods because it
 * creates both lists.
 */
package dormerix.engine;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import java.util.Vector;

public final class PopupEffects
{
    /**
     * Milliseconds since spawn; -1 marks an expired or unused effect.
     */
    private int age = -1;
    private int lifeSpan = 700;
    /**
     * Animation frame 0-7 derived from age; draw does not read it.
     */
    private int frameIndex;
    private int spriteIndex = -1;
    private float posX, posY;
    
    private static GameImage[] sprites = null;
    
    private static Vector pool = null;
    private static Vector active = null;
    
    public PopupEffects()
    {
    }
    
    public static void loadSprites()
    {
        sprites = new GameImage[12];
        
        // These indexes are what spawn's index selects; RaceScene uses 0-3 for the countdown and
        // 9-11 after the finish.
        sprites[0] = ImageLoader.load("/3.png");
        sprites[1] = ImageLoader.load("/2.png");
        sprites[2] = ImageLoader.load("/1.png");
        sprites[3] = ImageLoader.load("/go.png");
        
        sprites[4] = ImageLoader.load("/perfect_start.png");
        sprites[5] = ImageLoader.load("/good_start.png");
        sprites[6] = ImageLoader.load("/perfect_shift.png");
        sprites[7] = ImageLoader.load("/good_shift.png");
        sprites[8] = ImageLoader.load("/too_late.png");
        sprites[9] = ImageLoader.load("/you_win.png");
        sprites[10] = ImageLoader.load("/you_lost.png");
        sprites[11] = ImageLoader.load("/level_up.png");
           
        pool = new Vector();
        active = new Vector();
        
        for (int i = 0; i < 10; ++i)
        {
            PopupEffects e = new PopupEffects();
            pool.addElement(e);
        }
    }
    
    public static void spawn(int index, int timeMs, float x, float y)
    {
        int poolSize = pool.size();
        
        if (poolSize > 0)
        {
            // Takes from the end of the pool so the removal shifts no elements.
            PopupEffects e = (PopupEffects)pool.elementAt(poolSize-1);
            pool.removeElementAt(poolSize-1);
            
            e.spriteIndex = index;
            e.age = 1;
            e.frameIndex = 0;
            e.posX = x;
            e.posY = y;
            // timeMs must be at least 8, since advance divides by lifeSpan/8.
            e.lifeSpan = timeMs;

            active.addElement(e);
        }
    }
    
    public static void advance(int frameTimeMs)
    {
        int n = active.size();
        
        // Iterates backwards so removing index i leaves the indexes still to visit unshifted.
        for (int i = n-1; i >= 0; --i)
        {
            PopupEffects e = (PopupEffects)active.elementAt(i);
            e.age += frameTimeMs;
            
            if (e.age > e.lifeSpan)
            {
                e.age = -1;
            }
            
            // With an 800 ms life the interval is 100, so age 350 gives frame 3.
            int interval = e.lifeSpan / 8;
            e.frameIndex = e.age / interval;
            e.frameIndex %= 8;
            
            // expired effects go back to the pool
            if (e.age < 0)
            {
                active.removeElementAt(i);
                pool.addElement(e);
            }
        }
    }
    
    public static void draw()
    {
        int n = active.size();
        
        for (int i = n-1; i >= 0; --i)
        {
            PopupEffects e = (PopupEffects)active.elementAt(i);
            
            if (e.age < 0)
                continue;
                
            // spriteIndex must be 0-11; a slot whose image is null is skipped.
            GameImage currentSprite = sprites[ e.spriteIndex ];

            if (currentSprite != null)
            {
                ImageRenderer.drawImage(currentSprite, (int)e.posX, (int)e.posY);
            }
        }
    }
}
