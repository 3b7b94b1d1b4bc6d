/*
 * Wraps a resource path and decodes it into an lcdui Image only when the image is first needed;
 * decode, getWidth and getHeight each trigger that.
 */
package dormerix.graphics;

import dormerix.system.ResourceLoader;

import javax.microedition.lcdui.Image;
import java.io.InputStream;

// An lcdui image read from a resource; decoded on first use
public final class GameImage {
	public Image image;
	private String path;

	public GameImage(String path) {
		this.path = path;
	}

	public final boolean decode() {
		// After a failure the image stays null and the path is kept, so each later call tries the
		// decode again.
		if (this.image == null && this.path != null) {
			try {
				InputStream in = ResourceLoader.open(this.path);
				if (in != null) {
					this.image = Image.createImage(in);
					in.close();
				}
			} catch (Exception e) {
				this.image = null;
			}
		}
		return this.image != null;
	}

	public final int getWidth() {
		// An image that cannot be decoded reports a size of 0 instead of failing.
		return decode() ? this.image.getWidth() : 0;
	}

	public final int getHeight() {
		return decode() ? this.image.getHeight() : 0;
	}

	public final String getPath() {
		return this.path;
	}
}
