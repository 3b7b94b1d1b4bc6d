package dormerix.state;

public final class MenuFlags {
	// the in-race menu is up: the race is not drawn behind it
	public static boolean menuActive = false;
}
