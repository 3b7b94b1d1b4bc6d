/*
 * Items are plain strings laid out as a column of equal rows centred on the screen. Drawing and
 * tap hit-testing both use itemsTop and itemHeight from layoutItems, so those must be recomputed
 * after the items change. Screen.show records the list being shown in currentMenu.
 */
package dormerix.ui;

import dormerix.core.GameCore;
import dormerix.core.PointerEvent;
import dormerix.core.TextRenderer;
import dormerix.graphics.ImageRenderer;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

// A screen with a list of items: up/down move the selection, fire or a tap picks an item
// through handleCommand(1000 + index, false)
public class ListScreen extends Screen {
	public static ListScreen currentMenu = null;
	protected ListScreen previousMenu = null;
	protected Vector items = new Vector();
	public int selectedIndex = 0;
	private int itemsTop;
	private int itemHeight;

	/**
	 * Lays the items out again after each add, so the column stays centred as it grows.
	 */
	public final void addItem(String text) {
		this.items.addElement(text);
		layoutItems();
	}

	public final void clearItems() {
		this.items.removeAllElements();
	}

	// centres the items on the screen
	public final void layoutItems() {
		// Example: a line height of 14 gives rows of 22 pixels; five rows on a 320-pixel screen
		// start at (320 - 110) / 2 = 105.
		this.itemHeight = GameCore.font.getLineHeight() + 8;
		this.itemsTop = (GameCore.screenHeight - this.items.size() * this.itemHeight) / 2;
	}

	public void onPrepare() {
		for (int i = 0; i < this.items.size(); i++) {
			int top = this.itemsTop + i * this.itemHeight;
			if (i == this.selectedIndex) {
				ImageRenderer.setColor(0x119D70);
				// The highlight covers the middle three quarters of the width, one pixel inside
				// the row at top and bottom.
				ImageRenderer.fillRect(GameCore.screenWidth / 8, top + 1, GameCore.screenWidth * 3 / 4, this.itemHeight - 2);
			}
			TextRenderer.drawString((String) this.items.elementAt(i), GameCore.screenWidth / 2, top + this.itemHeight / 2,
					Graphics.HCENTER | Graphics.VCENTER, 0);
		}
	}

	public boolean previousItem() {
		// Wraps around: up from the first item selects the last.
		if (--this.selectedIndex < 0) {
			this.selectedIndex = this.items.size() - 1;
		}
		return true;
	}

	public boolean nextItem() {
		// Wraps around: down from the last item selects the first.
		if (++this.selectedIndex >= this.items.size()) {
			this.selectedIndex = 0;
		}
		return true;
	}

	public boolean onFireKey() {
		return handleCommand(1000 + this.selectedIndex, false);
	}

	// a touch selects the item under it; letting go on the same item picks it
	public boolean onPointerEvent(PointerEvent event) {
		if (event.consumed || this.items.size() == 0 || event.y < this.itemsTop) {
			return event.consumed;
		}
		// Example with a top of 105 and rows of 22: a touch at y 150 gives (150 - 105) / 22 = 2,
		// the third item.
		int index = (event.y - this.itemsTop) / this.itemHeight;
		if (index >= this.items.size()) {
			// A touch below the last row is left unhandled.
			return false;
		}
		if (event.action == PointerEvent.PRESSED) {
			this.selectedIndex = index;
		} else if (event.action == PointerEvent.RELEASED && index == this.selectedIndex) {
			handleCommand(1000 + index, false);
		}
		// Any touch on a row counts as handled, including a drag or a release over another row.
		return true;
	}
}
