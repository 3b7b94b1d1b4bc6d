/*
 * Holds a list of Items. readItems builds them from a stream using catalog templates and loaded
 * images. update moves, animates and draws each item once per frame using RaceScene.frameDelta.
 * Callers can also add, fetch, remove and clear items directly, and TrackBank uses this to regroup
 * items between Lanes.
 */
package dormerix.engine;

import dormerix.app.Randomizer;
import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

// Collection of track items kept together in one bucket
public final class Lane
{
	private Vector items;

	public Lane() {
		this.items = new Vector();
	}

	public final int readItems(DataInputStream in) throws IOException {
		this.items.removeAllElements();
		// Stream layout per lane is an int count, then for each item a byte catalog id followed by
		// two ints for x and y.
		int count = in.readInt();

		for (int i = 0; i < count; i++) {
			byte id = in.readByte();
			ObjectTemplate template = ObjectCatalog.get(id);
			if (template == null) {
				System.out.println("ERROR: Bad object ID (" + id + ")");
			} else {
				new String(template.imageName);
				Item entry = new Item();

				Item target = entry;

				ObjectTemplate tmpl;
				if ((tmpl = ObjectCatalog.get(id)) == null) {
					System.out.println("ERROR: Bad object ID (" + id + ")");
				}

				target.x = in.readInt();
				target.y = in.readInt();

				// Two image names per item, taken from the template
				target.names = new String[2];

				target.names[0] = tmpl.imageName;
				target.names[1] = tmpl.altImageName;

				target.width = tmpl.width;
				target.startX = tmpl.startX;
				target.type = tmpl.type;
				target.frameCount = tmpl.frameCount;
				target.frameStart = tmpl.frameStart;
				target.frameSpan = tmpl.frameSpan;
				target.frameDelay = tmpl.frameDelay;
				target.frameOffset = tmpl.frameOffset;
				target.frameBase = 0;

				// A random frameBase lets items of the same kind start on different frames of
				// their loop.
				if (tmpl.randomStart > 0) {
					target.frameBase = Randomizer.nextInt(target.frameCount);
				}

				target.speed = tmpl.speed;
				target.startFrame = tmpl.startFrame;

				target.loop = tmpl.loop;

				target.images = new GameImage[2];

				// Both image names are loaded under /gameplay/. The null checks below allow for an
				// image that did not load.
				String imgName0 = "/gameplay/" + target.names[0];
				target.images[0] = ImageLoader.load(imgName0);

				String imgName1 = "/gameplay/" + target.names[1];
				target.images[1] = ImageLoader.load(imgName1);

				// Types 1 and 2 are swapped; any other non-zero type becomes 3
				if (target.type != 0) {
					if (target.type == 1) {
						target.type = 2;
					} else {
						if (target.type == 2) {
							target.type = 1;
						} else {
							target.type = 3;
						}
					}
				} else {
					target.type = 0;
				}

				// Random start offset for the animation timer
				target.timer = Randomizer.nextInt() % 1000;

				// Height comes from the first image that loaded. If neither loaded, height keeps
				// its default of 0.
				if (target.images[0] != null) {
					target.images[0].getWidth();
					target.height = target.images[0].getHeight();
				} else {
					if (target.images[1] != null) {
						target.images[1].getWidth();
						target.height = target.images[1].getHeight();
					}
				}

				this.items.addElement(target);
			}
		}

		return 1;
	}

	public final void add(Item item) {
		this.items.addElement(item);
	}

	public final int size() {
		return this.items.size();
	}

	public final Item get(int index) {
		return (Item)this.items.elementAt(index);
	}

	public final void removeAt(int index) {
		this.items.removeElementAt(index);
	}

	public final void clear() {
		this.items.removeAllElements();
	}

	public final void update() {
		int count = this.items.size();

		for (int i = 0; i < count; i++) {
			Item item;
			Item entry = item = (Item)this.items.elementAt(i);

			if (item.speed != 0.0F) {// Apply movement to the item and wrap horizontally when off-screen
				// frameDelta is divided by 1000, so speed 200 with frameDelta 50 moves the item by
				// 10 along x.
				float dx = entry.speed * RaceScene.frameDelta / 1000.0F;
				entry.x = (int)(entry.x + dx);

				// An item leaving to the right past x 580 re-enters on the left at -width, fully
				// hidden. One leaving to the left returns at 580 only after passing 100 units
				// beyond its own width.
				if (dx > 0.0F && entry.x > 580) {
					entry.x = -entry.width;
				} else if (dx < 0.0F && entry.x < -entry.width - 100) {
					entry.x = 580;
				}
			}

			if (entry.frameCount > 1) {
				if (entry.startFrame >= 0) {// Single playback mode: plays once while the phase runs, then resets or holds the last frame
					// While phase is negative, the item rests on frame 0.
					if (entry.phase < 0) {
						entry.frame = 0;
					} else {
						entry.phase += RaceScene.frameDelta;
						entry.frame = (int)(entry.phase / entry.frameDelay);

						if (entry.frame >= entry.frameCount) {
							// A loop value of 0 ends the one-shot play and returns to the resting
							// state. Any other value holds the last frame while phase keeps
							// growing.
							if (entry.loop == 0) {
								entry.frame = 0;
								entry.phase = -1;
							} else {
								entry.frame = entry.frameCount - 1;
							}
						}
					}
				} else {// Looping playback mode; frames past frameCount are not drawn
					entry.timer += RaceScene.frameDelta;
					entry.frame = (int)(entry.timer / entry.frameDelay);
					entry.frame += entry.frameBase;
					// With frameCount 4, frameOffset 2 and frameDelay 40, frames cycle 0 to 5
					// every 240 units of time. Frames 4 and 5 hit the continue below, so the item
					// is hidden for 80 of every 240.
					entry.frame %= entry.frameCount + entry.frameOffset;

					if (entry.frame >= entry.frameCount) {
						continue;
					}
				}
			}

			// Single-frame items and one-shot items always reach this call.
			SpriteDrawer.drawSprite(entry);
		}
	}
}
