/*
 * Draws one Item at its camera-relative position through the shared Camera transform. drawSprite
 * converts the item's world box to screen space, returns early when the box lies wholly outside
 * the screen, and draws the first image centred in that box only for items with at most one frame.
 */
package dormerix.engine;

import dormerix.core.GameCore;
import dormerix.view.Camera;
import dormerix.graphics.ImageRenderer;

public class SpriteDrawer
{
    public static int frameCounter;
    
    // draws the item relative to the camera, skipping it when it lies fully off screen
    public static void drawSprite(Item item)
    {
        // With scale 0.4 and offsetX 144, an item at x 1000 with cameraX 0 starts at screen x 544,
        // so on a 480 wide screen the first test returns.
        float scale = 1.0f * Camera.scale;
        
        float x = item.x - Camera.cameraX;
        float y = item.y - Camera.cameraY;
        
        float screenX = Camera.offsetX + x*scale;
        
        if (screenX > GameCore.width)
            return;
            
        screenX = Camera.offsetX + (x+item.width)*scale;
            
        if (screenX < 0)
            return;
            
        float screenY = Camera.offsetY + y*scale;
    
        if (screenY > GameCore.height)
            return;
            
        screenY = Camera.offsetY + (y+item.height)*scale;
            
        if (screenY < 0)
            return;

        // Items with more than one frame are not drawn here.
        if (item.frameCount <= 1)
        {
            ImageRenderer.drawImage(item.images[0], (int)(Camera.offsetX + (x + item.width/2)*scale), (int)(Camera.offsetY + (y + item.height/2)*scale));
        }
    }
}
