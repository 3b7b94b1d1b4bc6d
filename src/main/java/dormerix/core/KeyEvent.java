package dormerix.core;

// A key press or release, queued by GameRoot and handed to the current screen
public final class KeyEvent {
	public int keyCode;
	public boolean released;

	public KeyEvent(int keyCode, boolean released) {
		this.keyCode = keyCode;
		this.released = released;
	}
}
