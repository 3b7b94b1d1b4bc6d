package dormerix.core;

import javax.microedition.lcdui.Font;

// The game's text font, on the phone's own font
public final class GameFont {
	public Font font;

	public GameFont(Font font) {
		this.font = font;
	}

	public final int getHeight() {
		return this.font.getHeight();
	}

	// distance between two lines of text
	public final int getLineHeight() {
		return this.font.getHeight() + 2;
	}

	// the text as this font draws it: the system font has every character, so it stays as it is
	public final String wrap(String text) {
		return text;
	}

	public final int stringWidth(String text) {
		return this.font.stringWidth(text);
	}
}
