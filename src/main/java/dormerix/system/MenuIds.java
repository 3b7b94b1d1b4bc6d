/*
 * Static slots for the images the menus share. ResourceLoader.preload fills most of them through
 * ImageLoader.load, so a slot is null when its file could not be read.
 */
package dormerix.system;

import dormerix.graphics.GameImage;

// The images that the menus share, loaded by GameCore.resources
public final class MenuIds {
	public static GameImage okIcon;
	public static GameImage okIconPressed;
	public static GameImage backIcon;
	public static GameImage backIconPressed;
	public static GameImage noIcon;
	public static GameImage noIconPressed;
	public static GameImage arrowLeft;
	public static GameImage arrowLeftPressed;
	public static GameImage arrowRight;
	public static GameImage arrowRightPressed;
	public static GameImage background;
	public static GameImage titleImage;
}
