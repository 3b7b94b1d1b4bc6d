package dormerix.core;

// A part of the game that GameCore runs while its mode is on: GameLoader runs the race
public abstract class GameModule {
	public abstract int startGame();

	public abstract int resetLoad();

	public abstract int loadStep(String path);

	public abstract int completeLoad();

	/**
	 * dt is in ms; GameCore passes the frame delta, capped at 100.
	 */
	public abstract void tick(long dt);

	// draws the module's scene
	public abstract void render();

	public abstract void handlePointer(PointerEvent event);

	public abstract void handleEvent(KeyEvent event);
}
