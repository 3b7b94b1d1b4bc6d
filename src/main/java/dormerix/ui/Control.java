/*
 * A control holds a position, three images and its pressed, visible, enabled and selected flags.
 * Screen moves it between pressed and released through setPressed, which reports each real change
 * to the listener. paint picks the image from the flags. The hit box in contains is the normal
 * image's size from the top-left corner, the same anchor paint uses.
 */
package dormerix.ui;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageRenderer;

import javax.microedition.lcdui.Graphics;

// A button on a screen: pressing and releasing it reports handleCommand(id, pressed) to its listener
public class Control {
	public int id;
	public int x;
	public int y;
	protected GameImage image;
	protected GameImage pressedImage;
	protected GameImage disabledImage;
	protected boolean pressed = false;
	protected boolean visible = true;
	protected boolean enabled = true;
	/**
	 * Shows the pressed image without the control being pressed, and sends no command.
	 */
	protected boolean selected = false;
	/**
	 * Without a listener, presses still change the state but are reported to nobody.
	 */
	protected Screen listener;

	public Control(int x, int y, GameImage image, GameImage pressedImage, GameImage disabledImage, int id) {
		this.x = x;
		this.y = y;
		this.id = id;
		setImages(image, pressedImage, disabledImage);
	}

	public final void setImages(GameImage image, GameImage pressedImage, GameImage disabledImage) {
		this.image = image;
		this.pressedImage = pressedImage;
		this.disabledImage = disabledImage;
	}

	public final void setListener(Screen listener) {
		this.listener = listener;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isPressed() {
		return this.pressed;
	}

	// a hidden or disabled control cannot be pressed
	public final void setPressed(boolean pressed) {
		// Setting the state the control already has does nothing, so the listener hears each press
		// and each release once. A hidden or disabled control can still be released.
		if (pressed == this.pressed || (pressed && (!this.visible || !this.enabled))) {
			return;
		}
		this.pressed = pressed;
		if (this.listener != null) {
			this.listener.handleCommand(this.id, pressed);
		}
	}

	public final boolean contains(int px, int py) {
		// A control without a normal image can never be hit. An image that fails to decode has
		// size 0, so no point lies inside it.
		return this.visible && this.enabled && this.image != null && px >= this.x && py >= this.y
				&& px < this.x + this.image.getWidth() && py < this.y + this.image.getHeight();
	}

	public void paint() {
		if (!this.visible) {
			return;
		}
		GameImage img = this.image;
		if (!this.enabled) {
			// A disabled control whose disabled image is null draws nothing, because drawImage
			// skips null.
			img = this.disabledImage;
		} else if ((this.pressed || this.selected) && this.pressedImage != null) {
			img = this.pressedImage;
		}
		ImageRenderer.drawImage(img, this.x, this.y, Graphics.TOP | Graphics.LEFT);
	}
}
