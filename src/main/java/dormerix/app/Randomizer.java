/*
 * Static access to one shared Random: init swaps in a fresh generator, and setSeed makes the
 * numbers that follow repeatable.
 */
package dormerix.app;

import java.util.Random;

public final class Randomizer {
	private static Random random = new Random();

	public static void init() {
		random = new Random();
	}

	public static void setSeed(int seed) {
		random.setSeed(seed);
	}

	public static int nextInt() {
		return random.nextInt();
	}

	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
