package dormerix.system;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;

import java.io.InputStream;

// Opens the game's resources and holds the images the menus share
public final class ResourceLoader {
	private static String lastPath;
	private boolean loaded;

	public static InputStream open(String path) {
		lastPath = path;
		return ResourceLoader.class.getResourceAsStream(path);
	}

	// the last asked resource once more, through the MIDlet's own class loader
	public static InputStream openFallback() {
		if (lastPath == null || Application.getInstance() == null) {
			return null;
		}
		return Application.getInstance().getClass().getResourceAsStream(lastPath);
	}

	public final void preload() {
		if (this.loaded) {
			return;
		}
		MenuIds.okIcon = ImageLoader.load("/sb_ok.png");
		MenuIds.okIconPressed = ImageLoader.load("/sb_ok_s.png");
		MenuIds.backIcon = ImageLoader.load("/sb_back.png");
		MenuIds.backIconPressed = ImageLoader.load("/sb_back_s.png");
		MenuIds.noIcon = ImageLoader.load("/sb_no.png");
		MenuIds.noIconPressed = ImageLoader.load("/sb_no_s.png");
		MenuIds.arrowLeft = ImageLoader.load("/arrow_left.png");
		MenuIds.arrowLeftPressed = ImageLoader.load("/arrow_left_s.png");
		MenuIds.arrowRight = ImageLoader.load("/arrow_right.png");
		MenuIds.arrowRightPressed = ImageLoader.load("/arrow_right_s.png");
		MenuIds.titleImage = ImageLoader.load("/title.png");
		this.loaded = true;
	}

	// frees the shared images while the game is hidden; preload() brings them back
	public final void release() {
		GameImage[] images = { MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon, MenuIds.backIconPressed,
				MenuIds.noIcon, MenuIds.noIconPressed, MenuIds.arrowLeft, MenuIds.arrowLeftPressed,
				MenuIds.arrowRight, MenuIds.arrowRightPressed, MenuIds.titleImage };
		for (int i = 0; i < images.length; i++) {
			ImageLoader.release(images[i]);
		}
		this.loaded = false;
	}
}
