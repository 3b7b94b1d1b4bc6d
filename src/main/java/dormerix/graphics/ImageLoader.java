/*
 * A static map from path to image: load decodes each path once and gives later callers the same
 * object.
 */
package dormerix.graphics;

import java.util.Hashtable;

// Keeps each image once, by its resource path
public final class ImageLoader {
	private static Hashtable cache = new Hashtable();

	public static GameImage load(String path) {
		GameImage img = (GameImage) cache.get(path);
		if (img == null) {
			img = new GameImage(path);
			// A failed decode is neither cached nor returned, so the next load of that path tries
			// again.
			if (!img.decode()) {
				System.out.println("ImageLoader: cannot load " + path);
				return null;
			}
			cache.put(path, img);
		}
		return img;
	}

	public static void preload(String path) {
		load(path);
	}

	public static void release(GameImage img) {
		if (img != null && img.getPath() != null) {
			cache.remove(img.getPath());
			// Dropping the image keeps its path, so the next decode by whoever holds the object
			// reads it in again.
			img.image = null;
		}
	}

	public static void clearCache() {
		cache.clear();
	}
}
