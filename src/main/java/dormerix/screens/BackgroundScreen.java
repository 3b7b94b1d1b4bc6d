/*
 * Base screen whose final paint fills the frame with the shared menu background image, or with
 * solid black when that image is null or useBackground is off. When showHeader is set, it then
 * draws a grey header strip with the player's money at the right edge. SoundScreen clears both
 * flags to get a plain black screen.
 */
package dormerix.screens;

public class BackgroundScreen  extends dormerix.ui.Screen
{
    protected boolean useBackground;
    protected boolean showHeader;

    public BackgroundScreen()
    {
        useBackground = true;
        showHeader = true;
    }

    public void onEnter()
    {
    }

    public void onPrepare()
    {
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
        if (showHeader)
        {
            dormerix.graphics.ImageRenderer.setColor(0x666666);
            dormerix.graphics.ImageRenderer.fillRect(0, 0, dormerix.core.GameCore.screenWidth, dormerix.core.GameCore.font.getHeight() + 3);
            // With money 1500 the text reads "1500 $", drawn at x = screenWidth - 2.
            dormerix.core.TextRenderer.drawString(dormerix.core.GameCore.font.wrap((new StringBuffer()).append(dormerix.engine.CareerData.money).append(" $").toString()), dormerix.core.GameCore.screenWidth - 2, 0, 24, 0);
        }
    }
}
