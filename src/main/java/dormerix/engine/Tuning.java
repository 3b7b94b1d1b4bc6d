/*
 * Loads a table of tuning values from a semicolon-separated resource and computes totals from it.
 * A total is the base value for a level plus, for each of seven bands with a chosen slot, that
 * band's values up to the slot. times and slots hold the per-band state, which readState and
 * writeState stream as seven pairs of ints and isComplete checks against TARGET_LEVEL. The band
 * tables are created only by load, so load must run before any band is summed.
 */
package dormerix.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Tuning
{
	public static int LEVEL_0 = 0;
	public static int LEVEL_1 = 1;
	public static int LEVEL_2 = 2;
	public static int LEVEL_3 = 3;
	public static int LEVEL_4 = 4;
	private static int LEVEL_5 = 5;
	public static int LEVEL_COUNT = (LEVEL_5 + 1);

	public static int BAND_0 = 0;
	public static int BAND_1 = 1;
	public static int BAND_2 = 2;
	public static int BAND_3 = 3;
	public static int BAND_4 = 4;
	public static int BAND_5 = 5;
	public static int BAND_6 = 6;
	private static int BAND_COUNT = (BAND_6 + 1);
	public static int TARGET_LEVEL = 5;

	public int index;
	public int tier;
	public String title;
	public int rank;

	private int[] baseValues;
	public Weights[] bands;
	public int[] times;
	public int[] slots;

	public Tuning()
	{
		// baseValues covers levels 0 to 3 only, so totals accept level indexes 0 to 3 even though
		// each band grid has six level rows.
		this.baseValues = new int[LEVEL_3 + 1];
		this.bands = new Weights[BAND_COUNT];
		this.times = new int[BAND_COUNT];
		this.slots = new int[BAND_COUNT];
		new TuningLink(this);
	}

	public final int totalFor(int index)
	{
		int slot;
		int value = this.baseValues[index];
		for (int i = 0; i <= BAND_6; i++) {
			slot = this.slots[i];
			// A slot of -1 leaves the band out. With slots[0] = 2 and all other slots -1,
			// totalFor(1) is baseValues[1] plus grid[1][0], grid[1][1] and grid[1][2] of band 0.
			if (slot >= 0) {
				value += this.bands[i].sumUpTo(index, slot);
			}
		}
		return value;
	}

	public final int totalWith(int level, int[] slotOverride)
	{
		int value = this.baseValues[level];
		for (int i = 0; i <= BAND_6; i++) {
			// slotOverride must hold at least seven entries, one per band, which are used in place
			// of slots.
			int slot = slotOverride[i];
			if (slot >= 0) {
				value += this.bands[i].sumUpTo(level, slot);
			}
		}
		return value;
	}

	// Each band occupies five CSV rows; columns 2..7 hold the six levels
	private void loadBand(CsvReader csv, int band)
	{
		// Band 2 starts at row 14 and reads rows 14 to 18. Each row fills one slot and each of
		// columns 2 to 7 fills one level, so grid[level][slot] comes from row srcRow + slot,
		// column level + 2.
		int srcRow = 4 + band * 5;
		this.bands[band].grid[0][0] = csv.getInt(srcRow, 2);
		this.bands[band].grid[0][1] = csv.getInt(srcRow + 1, 2);
		this.bands[band].grid[0][2] = csv.getInt(srcRow + 2, 2);
		this.bands[band].grid[0][3] = csv.getInt(srcRow + 3, 2);
		this.bands[band].grid[0][4] = csv.getInt(srcRow + 4, 2);
		this.bands[band].grid[LEVEL_1][0] = csv.getInt(srcRow, 3);
		this.bands[band].grid[LEVEL_1][1] = csv.getInt(srcRow + 1, 3);
		this.bands[band].grid[LEVEL_1][2] = csv.getInt(srcRow + 2, 3);
		this.bands[band].grid[LEVEL_1][3] = csv.getInt(srcRow + 3, 3);
		this.bands[band].grid[LEVEL_1][4] = csv.getInt(srcRow + 4, 3);
		this.bands[band].grid[LEVEL_2][0] = csv.getInt(srcRow, 4);
		this.bands[band].grid[LEVEL_2][1] = csv.getInt(srcRow + 1, 4);
		this.bands[band].grid[LEVEL_2][2] = csv.getInt(srcRow + 2, 4);
		this.bands[band].grid[LEVEL_2][3] = csv.getInt(srcRow + 3, 4);
		this.bands[band].grid[LEVEL_2][4] = csv.getInt(srcRow + 4, 4);
		this.bands[band].grid[LEVEL_3][0] = csv.getInt(srcRow, 5);
		this.bands[band].grid[LEVEL_3][1] = csv.getInt(srcRow + 1, 5);
		this.bands[band].grid[LEVEL_3][2] = csv.getInt(srcRow + 2, 5);
		this.bands[band].grid[LEVEL_3][3] = csv.getInt(srcRow + 3, 5);
		this.bands[band].grid[LEVEL_3][4] = csv.getInt(srcRow + 4, 5);
		this.bands[band].grid[LEVEL_4][0] = csv.getInt(srcRow, 6);
		this.bands[band].grid[LEVEL_4][1] = csv.getInt(srcRow + 1, 6);
		this.bands[band].grid[LEVEL_4][2] = csv.getInt(srcRow + 2, 6);
		this.bands[band].grid[LEVEL_4][3] = csv.getInt(srcRow + 3, 6);
		this.bands[band].grid[LEVEL_4][4] = csv.getInt(srcRow + 4, 6);
		this.bands[band].grid[LEVEL_5][0] = csv.getInt(srcRow, 7);
		this.bands[band].grid[LEVEL_5][1] = csv.getInt(srcRow + 1, 7);
		this.bands[band].grid[LEVEL_5][2] = csv.getInt(srcRow + 2, 7);
		this.bands[band].grid[LEVEL_5][3] = csv.getInt(srcRow + 3, 7);
		this.bands[band].grid[LEVEL_5][4] = csv.getInt(srcRow + 4, 7);
	}

	public final int load(String path)
	{
		CsvReader csv = new CsvReader();
		if (csv.load(path) <= 0) {
			return 0;
		}
		// Row 1 holds the title in its first field. Row 2 holds the base values in columns 2 to 5
		// and rank in column 6; column 7 is read but not kept.
		this.title = csv.getField(1, 0);
		this.baseValues[0] = csv.getInt(2, 2);
		this.baseValues[LEVEL_1] = csv.getInt(2, 3);
		this.baseValues[LEVEL_2] = csv.getInt(2, 4);
		this.baseValues[LEVEL_3] = csv.getInt(2, 5);
		this.rank = csv.getInt(2, 6);
		csv.getInt(2, 7);
		// Fresh Weights replace any left from an earlier load.
		this.bands = new Weights[BAND_COUNT];
		for (int i = 0; i < BAND_COUNT; i++) {
			this.bands[i] = new Weights(this);
		}
		loadBand(csv, 0);
		loadBand(csv, BAND_1);
		loadBand(csv, BAND_2);
		loadBand(csv, BAND_3);
		loadBand(csv, BAND_4);
		loadBand(csv, BAND_5);
		loadBand(csv, BAND_6);
		// Setting both arrays to -1 leaves out every band, so after a load the totals are the base
		// values alone until readState supplies saved values.
		for (int k = 0; k < BAND_COUNT; k++) {
			this.times[k] = -1;
			this.slots[k] = -1;
		}
		return 1;
	}

	public final int getSlot(int band)
	{ return this.slots[band];
	}

	public final int readState(DataInputStream in)
	{
		try {
			// Values are read in pairs, time then slot, band by band. An IOException partway
			// through keeps what was read so far and returns 0.
			for (int i = 0; i < BAND_COUNT; i++) {
				this.times[i] = in.readInt();
				this.slots[i] = in.readInt();
			}
		} catch (IOException e) {
			return 0;
		}
		return 1;
	}

	public final int writeState(DataOutputStream out)
	{
		try {
			for (int i = 0; i < BAND_COUNT; i++) {
				out.writeInt(this.times[i]);
				out.writeInt(this.slots[i]);
			}
		} catch (IOException e) {
			return 0;
		}
		return 1;
	}

	public final boolean isComplete()
	{
		for (int i = 0; i < BAND_COUNT; i++) {
			// With TARGET_LEVEL at 5, each band needs a time of at least 4. The -1 set by load
			// fails this check.
			if (this.times[i] < (TARGET_LEVEL - 1)) {
				return false;
			}
		}
		return true;
	}
}
