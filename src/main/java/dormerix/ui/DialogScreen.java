/*
 * Dialog screens draw a filled, bordered box at fixed bounds, with the message wrapped to fit
 * inside it, and put the title line at the box's top centre. The lines appear only after
 * setMessage; until then the box is empty.
 */
package dormerix.ui;

import dormerix.core.GameCore;
import dormerix.core.PointerEvent;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageRenderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

// A box with a title line and a message; lines of the message are parted by '\377'
public class DialogScreen extends Screen {
	protected int boxX;
	protected int boxY;
	protected int boxWidth;
	protected int boxHeight;
	// a tap outside the box closes it
	protected boolean allowClose;
	private Vector lines = new Vector();

	public DialogScreen(int x, int y, int w, int h, boolean allowClose) {
		this.boxX = x;
		this.boxY = y;
		this.boxWidth = w;
		this.boxHeight = h;
		this.allowClose = allowClose;
	}

	public final void setMessage(String message) {
		// The wrap width leaves four pixels on each side of the text.
		this.lines = TextRenderer.wrapText(message, "\377", this.boxWidth - 8, 0);
	}

	public void onPrepare() {
		ImageRenderer.setColor(0x16312B);
		ImageRenderer.fillRect(this.boxX, this.boxY, this.boxWidth, this.boxHeight);
		ImageRenderer.setColor(0x119D70);
		// drawRect covers width + 1 pixels, so width - 1 keeps the border inside the filled area.
		ImageRenderer.graphics.drawRect(this.boxX, this.boxY, this.boxWidth - 1, this.boxHeight - 1);
		// Text starts two line heights down, below the title drawn at boxY + 4.
		int y = this.boxY + 2 * GameCore.font.getLineHeight();
		for (int i = 0; i < this.lines.size(); i++) {
			TextRenderer.drawString((String) this.lines.elementAt(i), this.boxX + this.boxWidth / 2, y,
					Graphics.TOP | Graphics.HCENTER, 0);
			y += GameCore.font.getLineHeight();
		}
	}

	protected void paintHeader() {
		this.header.paint(this.boxX + this.boxWidth / 2, this.boxY + 4, Graphics.TOP | Graphics.HCENTER);
	}

	public boolean onPointerEvent(PointerEvent event) {
		// Only a release that no control has taken counts, and points on the box edge count as
		// inside. Closing goes through onBack, and its result is returned.
		if (!event.consumed && this.allowClose && event.action == PointerEvent.RELEASED
				&& (event.x < this.boxX || event.y < this.boxY || event.x > this.boxX + this.boxWidth
						|| event.y > this.boxY + this.boxHeight)) {
			return onBack();
		}
		return event.consumed;
	}
}
