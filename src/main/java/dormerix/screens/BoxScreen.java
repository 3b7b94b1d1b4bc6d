/*
 * Dialog screen that paints the shared menu background, or a black fill when MenuIds.background is
 * null, behind its content. It loads /bg_box_1.png once, when it is constructed.
 */
package dormerix.screens;

public class BoxScreen extends dormerix.ui.DialogScreen
{
    protected boolean highlighted = false;
    private boolean useBackground;
    private dormerix.graphics.GameImage boxImage;

    public BoxScreen(int x, int y, int width, int height, boolean allowClose)
    {
        super(x, y, width, height, allowClose);
        // This private flag is set here and never changed in this class, so the background image
        // is used whenever one has been loaded.
        useBackground = true;
        boxImage = dormerix.graphics.ImageLoader.load("/bg_box_1.png");
    }

    public final void paint()
    {
        if (useBackground && dormerix.system.MenuIds.background != null)
            dormerix.graphics.ImageRenderer.drawImage(dormerix.system.MenuIds.background, 0, 0, 0x14);
        else
        {
            dormerix.graphics.ImageRenderer.setColor(0);
            dormerix.graphics.ImageRenderer.fillRect(0, 0, dormerix.core.GameCore.screenWidth, dormerix.core.GameCore.screenHeight);
        }
        if (dormerix.core.GameCore.screenWidth < dormerix.core.GameCore.screenHeight)
        {
            dormerix.graphics.GameImage image = boxImage;
        }
    }

    public final void onEnter()
    {
    }
}
