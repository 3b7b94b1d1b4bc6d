/*
 * Holds debug toggles in static fields and draws a screen-size readout and a heap usage bar when
 * those toggles are on. The toggles are changed by typing three-digit codes on the number keys.
 * handleKey collects the digits into inputValue and applies the code on '#', while draw reads the
 * flags. Both share the same static state, and no instance is needed.
 */
package dormerix.engine;

import dormerix.core.GameCore;
import dormerix.graphics.ImageRenderer;

public final class DebugKeys {
	private static int inputValue;
	private static int digitCount;
	private static boolean showBounds;
	private static boolean muted;
	private static boolean showScreenSize;
	private static boolean showMemory;
	private static boolean showGrid;
	private static boolean showHitboxes;
	private static boolean showLabels;
	private static boolean godMode;
	private static boolean showTiles;
	private static boolean slowMotion;
	private static boolean freezeTime;
	private static boolean noClip;
	private static boolean showDebugInfo;

	static {
		inputValue = 0;
		digitCount = 0;
		showBounds = false;
		muted = true;
		showScreenSize = false;
		showMemory = false;
		showGrid = true;
		showHitboxes = true;
		showLabels = true;
		godMode = false;
		showTiles = true;
		slowMotion = false;
		freezeTime = false;
		noClip = false;
		showDebugInfo = true;
	}

	// Three-digit codes are typed with the digit keys and applied with '#'
	public static void handleKey(int code) {
		switch (code) {
		default:
			break;
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			int digit = code - '0';
			// A fourth digit starts a new code. Typing 1, 2, 3, 4 leaves inputValue at 400 with
			// one digit counted.
			if (digitCount == 3) {
				inputValue = 0;
				digitCount = 0;
			}
			if (digitCount == 0) {
				inputValue += digit * 100;
			}
			if (digitCount == 1) {
				inputValue += digit * 10;
			}
			if (digitCount == 2) {
				inputValue += digit;
			}
			digitCount++;
			break;
		case '*':
			inputValue = 0;
			digitCount = 0;
			break;
		case '#':
			// The value is applied as typed so far and is not cleared. Typing only '1' then '#'
			// acts on 100, and a second '#' repeats the same action. The hex cases are the codes
			// 101, 102, 103, 104, 444 and 555.
			switch (inputValue) {
			case 222:
				noClip = !noClip;
				break;
			case 100:
				showGrid = !showGrid;
				break;
			case 0x65:
				showHitboxes = !showHitboxes;
				break;
			case 0x66:
				showLabels = !showLabels;
				break;
			case 0x67:
				godMode = !godMode;
				break;
			case 0x68:
				showTiles = !showTiles;
				break;
			case 0x1bc:
				muted = !muted;
				break;
			case 666:
				slowMotion = !slowMotion;
				break;
			case 0x22b:
				freezeTime = !freezeTime;
				break;
			case 111:
				// Each '#' while the value is 111 adds another 1000.
				CareerData.money += 1000;
				break;
			case 777:
				showMemory = !showMemory;
				break;
			case 999:
				showScreenSize = !showScreenSize;
				break;
			case 765:
				showDebugInfo = !showDebugInfo;
				break;
			case 123:
				showBounds = !showBounds;
			}
		}
	}

	public static void draw() {
        if(showScreenSize) {
            ImageRenderer.setColor(0xff7070);
            String viewWidth = "W: " + GameCore.screenWidth;
            ImageRenderer.drawString(viewWidth, 0, 110, 0);
            viewWidth = "H: " + GameCore.screenHeight;
            ImageRenderer.drawString(viewWidth, 0, 125, 0);
        }
        int barLeft;
        if(showMemory)
        {
	        // Bar across the top of the screen showing the used share of the heap
	        float usedRatio = 1.0F - (float)(Runtime.getRuntime().freeMemory() / 1024L) / (float)(Runtime.getRuntime().totalMemory() / 1024L);
	        int barWidth = GameCore.screenWidth;
	        barLeft = (int)((float)barWidth * usedRatio);
	
	        ImageRenderer.setColor(0x40f040);
	        // The green strip spans the full width, and the red strip drawn over it shows the used
	        // share.
	        ImageRenderer.fillRect(0, 0, barWidth, 8);
	        ImageRenderer.setColor(0xff4040);
	        ImageRenderer.fillRect(0, 0, barLeft, 8);
        }
    }
}
