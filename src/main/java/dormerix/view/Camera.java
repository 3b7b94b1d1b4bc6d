package dormerix.view;

// Where the race's 480x800 design space lies on the screen
public final class Camera {
	public static float cameraX = 0.0f;
	public static float cameraY = 0.0f;
	public static float offsetX = 0.0f;
	public static float offsetY = 0.0f;
	public static float scale = 1.0f;
	// while set the race neither moves nor draws
	public static boolean frozen = false;
}
