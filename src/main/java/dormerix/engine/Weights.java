/*
 * Holds a grid of ints indexed by level, then slot: six by five with the initial Tuning constants.
 * sumUpTo adds one level's values from slot 0 through colLimit inclusive.
 */
package dormerix.engine;

public final class Weights
{
	int[][] grid;

	public Weights(Tuning parent)
	{
		this.grid = new int[Tuning.LEVEL_COUNT][Tuning.TARGET_LEVEL];
	}

	public final int rowAt(int colIndex)
	{ return this.grid[Tuning.LEVEL_4][colIndex];
	}

	public final int sumUpTo(int rowIndex, int colLimit)
	{
		int sum = 0;
		for (int col = 0; col <= colLimit; col++) {
			sum += this.grid[rowIndex][col];
		}
		return sum;
	}
}
