package dormerix.core;

import dormerix.graphics.ImageRenderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

// Draws the game's texts in GameCore.font with a dark shadow; font 0 is white, 1 is yellow
public final class TextRenderer {
	private static int[] colors = { 0xFFFFFF, 0xFFE040 };

	public static void drawString(String s, int x, int y, int anchor, int font) {
		if (s == null) {
			return;
		}
		Graphics g = ImageRenderer.graphics;
		g.setFont(GameCore.font.font);
		// lcdui has no vertical centre for text: move to the top instead
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= GameCore.font.getHeight() / 2;
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
		}
		if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
			anchor |= Graphics.LEFT;
		}
		if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
			anchor |= Graphics.TOP;
		}
		g.setColor(0);
		g.drawString(s, x + 1, y + 1, anchor);
		g.setColor(colors[font]);
		g.drawString(s, x, y, anchor);
	}

	// Splits the text at each separator, then breaks the parts into lines no wider than width
	public static Vector wrapText(String text, String separator, int width, int font) {
		Vector lines = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(separator, start);
			if (end < 0) {
				end = text.length();
			}
			breakLine(text.substring(start, end), width, lines);
			start = end + separator.length();
		}
		return lines;
	}

	private static void breakLine(String part, int width, Vector lines) {
		String line = "";
		int start = 0;
		while (start < part.length()) {
			int end = part.indexOf(' ', start);
			if (end < 0) {
				end = part.length();
			}
			String word = part.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && GameCore.font.stringWidth(joined) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			start = end + 1;
		}
		lines.addElement(line);
	}
}
