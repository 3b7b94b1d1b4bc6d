/*
 * Shows one of three tutorial pages chosen by the constructor index: 0 and 1 pick their own
 * picture and texts, and any other value picks the third. paint() clears the screen to black and
 * draws the picture at the left, while onPrepare() draws the title and a text box placed to the
 * picture's right. Confirming returns to the previous screen, and back is not handled.
 */
package dormerix.screens;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.ui.HeaderItem;
import dormerix.ui.Screen;
import dormerix.ui.TextBox;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.graphics.ImageRenderer;
import dormerix.system.MenuIds;
import dormerix.system.OptionsScreen;

public final class TutorialScreen extends Screen
{
    private GameImage image;
    private TextBox textBox;
    private String titleText;

    public TutorialScreen(int index)
    {
        init();
        if(index == 0)
            image = ImageLoader.load("/pedal_gazu.png");
        else if(index == 1)
            image = ImageLoader.load("/drazek.png");
        else
            image = ImageLoader.load("/nitro_s.png");

        textBox = new TextBox();
        // The box starts a twentieth of the screen width past the picture and ends the same margin
        // before the right edge; with a 240-pixel screen and an 80-pixel picture, x = 80 + 12 = 92
        // and w = 240 - 12 - 92 = 136.
        int x = image.getWidth() + GameCore.screenWidth / 20;
        // The box is six lines tall and vertically centred: y is half the screen height minus
        // three font heights.
        int y = GameCore.screenHeight / 2 - 3 * GameCore.font.getHeight();
        int w = GameCore.screenWidth - GameCore.screenWidth / 20 - x;
        int h = 6 * GameCore.font.getHeight();
        textBox.setBounds(false, x, y, w, h);


        if(index == 0)
        {
            textBox.setText(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TUTORIAL_DESC_1"));
            titleText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TUTORIAL_TITLE_1");
        } else
        if(index == 1)
        {
            textBox.setText(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TUTORIAL_DESC_2"));
            titleText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TUTORIAL_TITLE_2");
        } else
        {
            textBox.setText(GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TUTORIAL_DESC_3"));
            titleText = GameCore.texts.getText(OptionsScreen.languageIndex, "TID_TUTORIAL_TITLE_3");
        }
        setHeader(new HeaderItem(GameCore.texts.getText(OptionsScreen.languageIndex, "ABORT_GAME_HEADER")));
        setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
    }

    public final void paint()
    {
        ImageRenderer.setColor(0);
        ImageRenderer.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        ImageRenderer.drawImage(image, 0, GameCore.screenHeight / 2, 6);
    }

    public final void onExit()
    {
    }

    public final void onPrepare()
    {
        TextRenderer.drawString(titleText, GameCore.screenWidth / 2, 2 * GameCore.font.getHeight(), 3, 0);
        // Scrolls by 30 on every call before painting.
        textBox.scroll(30);
        textBox.paint();
    }

    public final boolean onConfirm()
    {
        Screen.show(previous());
        return true;
    }

    public final boolean onBack()
    {
        return false;
    }
}
