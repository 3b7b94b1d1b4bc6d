package dormerix.core;

// A touch on the screen: action 0 = pressed, 1 = released, 2 = dragged
public final class PointerEvent {
	public static final int PRESSED = 0;
	public static final int RELEASED = 1;
	public static final int DRAGGED = 2;

	public int x;
	public int y;
	public int action;
	// set once a control of the screen has taken the event
	public boolean consumed;

	public PointerEvent(int x, int y, int action) {
		this.x = x;
		this.y = y;
		this.action = action;
		this.consumed = false;
	}
}
