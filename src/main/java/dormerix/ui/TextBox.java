package dormerix.ui;

import dormerix.core.GameCore;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageRenderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

// A box of wrapped text that scrolls through its lines when they do not fit
public class TextBox {
	// scroll amounts are counted in 1/32 of a pixel, so a box may scroll by the milliseconds of a tick
	public static final int UNIT = 32;
	private boolean centered;
	private int x;
	private int y;
	private int w;
	private int h;
	private Vector lines = new Vector();
	private int position = 0;

	public final void setBounds(boolean centered, int x, int y, int w, int h) {
		this.centered = centered;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public final void setText(String text) {
		this.lines = TextRenderer.wrapText(text, "+", this.w, 0);
		this.position = 0;
	}

	// past the last line the text starts again from the top
	public final void scroll(int amount) {
		int overflow = this.lines.size() * GameCore.font.getLineHeight() - this.h;
		if (overflow <= 0) {
			return;
		}
		this.position += amount;
		if (this.position < 0 || this.position / UNIT > overflow + this.h / 2) {
			this.position = 0;
		}
	}

	public final void paint() {
		Graphics g = ImageRenderer.graphics;
		g.setClip(this.x, this.y, this.w, this.h);
		int lineY = this.y - this.position / UNIT;
		for (int i = 0; i < this.lines.size(); i++) {
			String line = (String) this.lines.elementAt(i);
			if (this.centered) {
				TextRenderer.drawString(line, this.x + this.w / 2, lineY, Graphics.TOP | Graphics.HCENTER, 0);
			} else {
				TextRenderer.drawString(line, this.x, lineY, Graphics.TOP | Graphics.LEFT, 0);
			}
			lineY += GameCore.font.getLineHeight();
		}
		g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
	}
}
