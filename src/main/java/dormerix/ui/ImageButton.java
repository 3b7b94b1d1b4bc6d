package dormerix.ui;

import dormerix.graphics.ImageLoader;

// A button with an image for off, on (pressed or selected) and disabled
public class ImageButton extends Control {
	public ImageButton(int x, int y, String offPath, String onPath, String disabledPath, int id) {
		super(x, y, ImageLoader.load(offPath), ImageLoader.load(onPath), ImageLoader.load(disabledPath), id);
	}
}
