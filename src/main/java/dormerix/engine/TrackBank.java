/*
 * Reads a block of lanes from a stream and moves their items into 99 fixed Lanes keyed by x
 * coordinate. updateRange can then update and draw only the buckets covering a span of x. count
 * holds the number of Lanes and bounds updateRange.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class TrackBank
{
	private Lane[] objects = null;
	private int count = 0;

	// Reads the stored lanes, then regroups all items into 99 buckets by x / 256
	public final int read(DataInputStream in)
		throws IOException
	{
		clear();
		this.count = in.readInt();
		this.objects = new Lane[this.count];

		for (int i = 0; i < this.count; i++) {
			this.objects[i] = new Lane();
			this.objects[i].readItems(in);
		}

		Vector flat = new Vector();
		int itemCount = 0;

		for (int objIdx = 0; objIdx < this.count; objIdx++) {
			itemCount = this.objects[objIdx].size();
			// Items are taken from the end of each lane, so their order within a source lane is
			// reversed in flat.
			for (int i2 = itemCount - 1; i2 >= 0; i2--) {
				Item o = this.objects[objIdx].get(i2);
				this.objects[objIdx].removeAt(i2);
				flat.addElement(o);
			}
		}

		this.count = 99;
		this.objects = new Lane[this.count];
		for (int i0 = 0; i0 < 99; i0++) {
			this.objects[i0] = new Lane();
		}

		itemCount = flat.size();
		for (int j = 0; j < itemCount; j++) {
			Item o = (Item)flat.elementAt(j);
			// Each bucket covers 256 units of x. For example, x 700 gives 2.73, which truncates to
			// bucket 2, covering 512 to 767.
			int idx = (int)((float)o.x / 256.0F);
			this.objects[idx].add(o);
		}

		flat.removeAllElements();
		return 1;
	}

	public final void updateRange(int x1, int x2)
	{
		// x1 and x2 are bucket indexes, both inclusive, clamped to 0..count-1 before the loop.
		if (x1 < 0) {
			x1 = 0;
		}

		if (x2 >= this.count) {
			x2 = this.count - 1;
		}

		for (int i = x1; i <= x2; i++) {
			this.objects[i].update();
		}
	}

	public final void clear()
	{
		if (this.objects != null) {
			for (int i = 0; i < this.count; i++) {
				if (this.objects[i] != null) {
					this.objects[i].clear();
					this.objects[i] = null;
				}
			}

			this.objects = null;
		}

		this.count = 0;
	}
}
