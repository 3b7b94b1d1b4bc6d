/*
 * Turns each canvas key and touch callback into a KeyEvent or PointerEvent and queues it through
 * GameCore.postEvent, so nothing is handled on the callback itself.
 */
package dormerix.core;

import dormerix.system.GameView;

// The game's canvas: hands the phone's key and touch events to GameCore
public final class GameRoot extends GameView {
	protected void keyPressed(int keyCode) {
		// The flag false marks a press; keyReleased posts the same key code with released set to
		// true.
		GameCore.postEvent(new KeyEvent(keyCode, false));
	}

	protected void keyReleased(int keyCode) {
		GameCore.postEvent(new KeyEvent(keyCode, true));
	}

	protected void pointerPressed(int x, int y) {
		GameCore.postEvent(new PointerEvent(x, y, PointerEvent.PRESSED));
	}

	protected void pointerReleased(int x, int y) {
		GameCore.postEvent(new PointerEvent(x, y, PointerEvent.RELEASED));
	}

	protected void pointerDragged(int x, int y) {
		GameCore.postEvent(new PointerEvent(x, y, PointerEvent.DRAGGED));
	}
}
