/*
 * Screen keeps the one current screen in a static field and routes input to it. dispatchKey and
 * dispatchPointer turn key codes and touches into presses of its controls or calls to hooks that
 * subclasses override, and render draws the screen in a fixed order. The soft keys are ordinary
 * controls with ids 1 and 2; letting one go passes through releaseKeys and ends in onConfirm or
 * onBack. Controls report back to their screen through handleCommand.
 */
package dormerix.ui;

import dormerix.core.GameCore;
import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.GameImage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import java.util.Vector;

// One screen of the game: its controls, soft keys, title line and the hooks its keys and touches call
public class Screen {
	/**
	 * Changed only by show.
	 */
	private static Screen current = null;

	// ids of the controls behind the left (OK) and right (Back) soft keys
	public static final int controlId = 1;
	public static final int backControlId = 2;

	public int id = 0;
	public int tickCount = 0;
	public boolean finished = false;
	protected int scrollOffset = 0;
	protected int width = GameCore.screenWidth;
	protected Vector controls = new Vector();
	protected HeaderItem header = null;
	private Screen returnScreen = null;
	private int lastPointerY;

	/**
	 * The new screen becomes current before the old one's onExit runs, so onExit already sees the
	 * new screen through current(). Showing the screen that is already current skips onExit but
	 * runs onEnter again; a null screen clears current.
	 */
	public static void show(Screen screen) {
		Screen old = current;
		current = screen;
		if (old != null && old != screen) {
			old.onExit();
		}
		// Only list screens update ListScreen.currentMenu; showing any other kind leaves it
		// pointing at the last list.
		if (screen instanceof ListScreen) {
			ListScreen.currentMenu = (ListScreen) screen;
		}
		if (screen != null) {
			screen.onEnter();
		}
	}

	public static Screen current() {
		return current;
	}

	// starts the screen afresh: no controls, no title line
	public void init() {
		this.controls.removeAllElements();
		this.header = null;
		this.tickCount = 0;
		this.finished = false;
	}

	public final void setHeader(HeaderItem header) {
		this.header = header;
	}

	public final void setReturnScreen(Screen screen) {
		this.returnScreen = screen;
	}

	public final Screen previous() {
		return this.returnScreen;
	}

	public final void addControl(Control control) {
		this.controls.addElement(control);
	}

	/**
	 * A linear search: the first control with that id wins, and null comes back if none has it.
	 */
	public final Control getControl(int id) {
		for (int i = 0; i < this.controls.size(); i++) {
			Control control = (Control) this.controls.elementAt(i);
			if (control.id == id) {
				return control;
			}
		}
		return null;
	}

	// a null image leaves that soft key out
	public final void setSoftKeys(GameImage left, GameImage leftPressed, GameImage right, GameImage rightPressed) {
		// The old soft keys are taken out first, so calling this again replaces them. When a key
		// is absent, getControl gives null and removing it changes nothing.
		this.controls.removeElement(getControl(controlId));
		this.controls.removeElement(getControl(backControlId));
		if (left != null) {
			// Each key sits in a bottom corner, placed by its own image size, and its disabled
			// image is the normal one.
			addControl(new Control(0, GameCore.screenHeight - left.getHeight(), left, leftPressed, left, controlId));
		}
		if (right != null) {
			addControl(new Control(GameCore.screenWidth - right.getWidth(), GameCore.screenHeight - right.getHeight(),
					right, rightPressed, right, backControlId));
		}
	}

	// un-presses every control; a soft key let go confirms or goes back
	public void releaseKeys() {
		// Walks from the last control down. The check i < size ends the loop early if onConfirm or
		// onBack has shrunk the list, for instance through init or a new setSoftKeys.
		for (int i = this.controls.size() - 1; i >= 0 && i < this.controls.size(); i--) {
			Control control = (Control) this.controls.elementAt(i);
			if (control.isPressed()) {
				control.setPressed(false);
				if (control.id == controlId) {
					onConfirm();
				} else if (control.id == backControlId) {
					onBack();
				}
			}
		}
	}

	private boolean pressControl(int id) {
		Control control = getControl(id);
		if (control == null) {
			return false;
		}
		control.setPressed(true);
		return true;
	}

	/**
	 * Does nothing unless that control is pressed, so a soft-key release without its press is
	 * ignored; otherwise every pressed control is let go.
	 */
	private boolean releaseControl(int id) {
		Control control = getControl(id);
		if (control == null || !control.isPressed()) {
			return false;
		}
		releaseKeys();
		return true;
	}

	public boolean onLeftReleased() {
		return releaseControl(controlId);
	}

	public boolean onRightReleased() {
		return releaseControl(backControlId);
	}

	// a control's event: pressed is true on press, false on release; the base only tells a press apart
	public boolean handleCommand(int id, boolean pressed) {
		return pressed;
	}

	public final void dispatchKey(KeyEvent event) {
		// A subclass's onKeyEvent sees every key first; returning true stops all further handling.
		if (onKeyEvent(event)) {
			return;
		}
		int keyCode = event.keyCode;
		if (event.released) {
			if (keyCode == GameCore.KEY_LEFT_SOFT) {
				onLeftReleased();
			} else if (keyCode == GameCore.KEY_RIGHT_SOFT) {
				onRightReleased();
			} else {
				// The release of any other key un-presses every control, which also fires
				// onConfirm or onBack for a soft key still held.
				releaseKeys();
			}
			return;
		}
		if (keyCode == GameCore.KEY_LEFT_SOFT) {
			pressControl(controlId);
			return;
		}
		if (keyCode == GameCore.KEY_RIGHT_SOFT) {
			pressControl(backControlId);
			return;
		}
		// Other keys go by their game action. Each arrow direction can be turned off per screen by
		// its handles method, GAME_A goes to onMenuKey, and any other action reaches onKeyGame
		// with the raw key code.
		switch (GameCore.getGameAction(keyCode)) {
		case Canvas.LEFT:
			if (handlesLeft()) {
				onLeftButton();
			}
			return;
		case Canvas.RIGHT:
			if (handlesRight()) {
				onRightButton();
			}
			return;
		case Canvas.UP:
			if (handlesUp()) {
				previousItem();
			}
			return;
		case Canvas.DOWN:
			if (handlesDown()) {
				nextItem();
			}
			return;
		case Canvas.FIRE:
			onFireKey();
			return;
		case Canvas.GAME_A:
			onMenuKey();
			return;
		default:
			onKeyGame(keyCode);
		}
	}

	// the controls take a touch first; a drag scrolls the screen
	public final void dispatchPointer(PointerEvent event) {
		if (event.action == PointerEvent.PRESSED) {
			this.lastPointerY = event.y;
			// Controls are tried from the last added, which is also drawn last, so the one on top
			// wins and at most one is pressed.
			for (int i = this.controls.size() - 1; i >= 0; i--) {
				Control control = (Control) this.controls.elementAt(i);
				if (control.contains(event.x, event.y)) {
					control.setPressed(true);
					event.consumed = true;
					break;
				}
			}
		} else if (event.action == PointerEvent.RELEASED) {
			// The release counts as consumed when any control was held, checked before releaseKeys
			// clears them.
			for (int i = 0; i < this.controls.size(); i++) {
				if (((Control) this.controls.elementAt(i)).isPressed()) {
					event.consumed = true;
				}
			}
			releaseKeys();
		} else {
			// A drag scrolls by the finger's movement in TextBox units: moving up 3 pixels gives
			// scroll(96).
			scroll((this.lastPointerY - event.y) * TextBox.UNIT);
			this.lastPointerY = event.y;
		}
		// onPointerEvent runs for every action and sees consumed already set when a control took
		// the touch.
		onPointerEvent(event);
	}

	public final void render() {
		// Drawing order: the background from paint, the content from onPrepare, the title line,
		// the controls, then the overlay on top.
		paint();
		onPrepare();
		if (this.header != null) {
			paintHeader();
		}
		for (int i = 0; i < this.controls.size(); i++) {
			((Control) this.controls.elementAt(i)).paint();
		}
		paintOverlay();
	}

	protected void paintHeader() {
		// Default title position: the top-left corner, two pixels in.
		this.header.paint(2, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	public void tick(int ms) {
		// Counts milliseconds since the last init.
		this.tickCount += ms;
	}

	public void paint() {
	}

	public void onPrepare() {
	}

	public void paintOverlay() {
	}

	public void onCommand(int command) {
	}

	public void scroll(int amount) {
		// The base only adds, with no limit; any clamping is left to subclasses.
		this.scrollOffset += amount;
	}

	public boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean onPointerEvent(PointerEvent event) {
		return event.consumed;
	}

	public boolean onKeyGame(int keyCode) {
		return false;
	}

	public boolean onConfirm() {
		return false;
	}

	public boolean onBack() {
		return false;
	}

	public boolean onFireKey() {
		// Fire confirms unless a screen overrides this, as ListScreen does.
		return onConfirm();
	}

	public boolean onMenuKey() {
		return handleMenuKey();
	}

	// no screen has a menu of its own behind the menu key
	protected final boolean handleMenuKey() {
		return false;
	}

	public boolean onLeftButton() {
		return false;
	}

	public boolean onRightButton() {
		return false;
	}

	public boolean previousItem() {
		return false;
	}

	public boolean nextItem() {
		return false;
	}

	/**
	 * These four let a screen turn off one arrow direction in dispatchKey; by default all four are
	 * on.
	 */
	public boolean handlesLeft() {
		return true;
	}

	public boolean handlesRight() {
		return true;
	}

	public boolean handlesUp() {
		return true;
	}

	public boolean handlesDown() {
		return true;
	}
}
