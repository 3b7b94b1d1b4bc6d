/*
 * Data record for one track object: position, size, type, two images with their names, and the
 * animation settings and counters that Lane.update advances each frame. startFrame and phase both
 * start at -1.
 */
package dormerix.engine;

import dormerix.graphics.GameImage;

public final class Item
{
	public int x;
	public int y;
	public int startX;
	public int width;
	public int height;
	public int type;
	public int frameCount = 1;
	public int frameStart = 1;
	public int frameSpan = 1;
	public int frameDelay = 40;

	public int frameOffset = 0;
	public int frameBase = 0;
	public GameImage[] images;
	public String[] names;
	public int timer;
	public int frame;
	public int loop;
	public float speed;
	public int startFrame;
	public int phase;

	public Item()
	{
		this.timer = 0;
		this.frame = 0;
		this.loop = 0;
		this.speed = 0.0F;
		this.startFrame = -1;
		this.phase = -1;
	}
}
