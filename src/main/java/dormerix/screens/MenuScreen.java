/*
 * Base for the list menus. paint draws the shared background image or a black fill, then a grey
 * header strip with the player's money, then, when enabled, the title image at the top centre.
 * handleCommand turns released item commands into onItemSelected calls, which subclasses override
 * to open screens.
 */
package dormerix.screens;

public class MenuScreen  extends dormerix.ui.ListScreen
{
    protected boolean hasTitleImage;
    protected boolean hasBackground;
    protected boolean showHeader;

    public MenuScreen()
    {
        hasTitleImage = false;
        hasBackground = true;
        showHeader = true;
    }

    public void paint()
    {
        if (hasBackground && dormerix.system.MenuIds.background != null)
            dormerix.graphics.ImageRenderer.drawImage(dormerix.system.MenuIds.background, 0, 0, 0x14);
        else
        {
            dormerix.graphics.ImageRenderer.setColor(0);
            dormerix.graphics.ImageRenderer.fillRect(0, 0, dormerix.core.GameCore.screenWidth, dormerix.core.GameCore.screenHeight);
        }
        if (showHeader)
        {
            dormerix.graphics.ImageRenderer.setColor(0x666666);
            // The strip is three pixels taller than the font, for example 15 pixels for a 12-pixel
            // font.
            dormerix.graphics.ImageRenderer.fillRect(0, 0, dormerix.core.GameCore.screenWidth, dormerix.core.GameCore.font.getHeight() + 3);
            dormerix.core.TextRenderer.drawString(dormerix.core.GameCore.font.wrap((new StringBuffer()).append(dormerix.engine.CareerData.money).append(" $").toString()), dormerix.core.GameCore.screenWidth - 2, 0, 24, 0);
        }
        if (hasTitleImage && dormerix.system.MenuIds.titleImage != null)
            dormerix.graphics.ImageRenderer.drawImage(dormerix.system.MenuIds.titleImage, dormerix.core.GameCore.screenWidth / 2, 0, 17);
    }

    public boolean handleCommand(int command, boolean pressed)
    {
        // commands from 1000 upward select the menu item (command - 1000)
        if (!pressed)
        if (command >= 1000)
        {
            onItemSelected(command - 1000);
            return true;
        } else
        {
            return super.handleCommand(command, pressed);
        }
        else
        {
            return super.handleCommand(command, pressed);
        }
    }

    /**
     * Empty by default; subclasses map indexes to screens.
     */
    public void onItemSelected(int index)
    {
    }

    public final void onEnter()
    {
    }

}
