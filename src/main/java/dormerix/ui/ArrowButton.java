package dormerix.ui;

import dormerix.graphics.GameImage;

// An arrow that moves a little in its direction while it is pressed
public class ArrowButton extends Control {
	private float direction = 0.0f;

	public ArrowButton(int x, int y, GameImage image, GameImage pressedImage, int id) {
		super(x, y, image, pressedImage, image, id);
	}

	public final void setDirection(float direction) {
		this.direction = direction;
	}

	public void paint() {
		int shift = this.pressed ? (int) (2.0f * this.direction) : 0;
		this.x += shift;
		super.paint();
		this.x -= shift;
	}
}
