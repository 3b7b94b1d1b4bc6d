/*
 * Static wrappers over one shared Graphics. setGraphics must be called with the canvas's
 * off-screen graphics before any drawing, because every call goes straight to that field.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Graphics;

// Draws on the canvas's off-screen graphics
public final class ImageRenderer {
	public static Graphics graphics;

	public static void setGraphics(Graphics g) {
		graphics = g;
	}

	public static void setColor(int color) {
		graphics.setColor(color);
	}

	public static void fillRect(int x, int y, int w, int h) {
		graphics.fillRect(x, y, w, h);
	}

	public static void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1, y1, x2, y2);
	}

	public static void drawString(String s, int x, int y, int anchor) {
		graphics.drawString(s, x, y, anchor);
	}

	// centred on (x, y)
	public static void drawImage(GameImage img, int x, int y) {
		drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	public static void drawImage(GameImage img, int x, int y, int anchor) {
		// A null image, or one that cannot be decoded, is skipped without an error, so missing art
		// just leaves a gap on the screen.
		if (img != null && img.decode()) {
			graphics.drawImage(img.image, x, y, anchor);
		}
	}
}
