/*
 * Holds a title string and draws it in font 1 (yellow with a shadow) at the anchor the screen
 * gives; a null text draws nothing.
 */
package dormerix.ui;

import dormerix.core.TextRenderer;

// The title line of a screen
public class HeaderItem {
	private String text;

	public HeaderItem(String text) {
		this.text = text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void paint(int x, int y, int anchor) {
		TextRenderer.drawString(this.text, x, y, anchor, 1);
	}
}
