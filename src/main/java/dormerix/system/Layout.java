package dormerix.system;

// Where the dialog boxes stand on the screen
public final class Layout {
	public static int MARGIN = 10;
	public static int TOP = 40;
	public static int ITEM_HEIGHT = 200;
}
