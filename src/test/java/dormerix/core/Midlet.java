/*
 * Boots the game's Application class inside MicroEmulator with a display component that shows no
 * window, a resizable 240 by 320 device and record stores held in memory. Tests then drive the
 * GameRoot canvas directly. canvas() casts Application.canvas, so every input helper depends on
 * start having launched the MIDlet. key and tap send a press and a release and then sleep. waitFor
 * polls Screen.current() until a screen of the wanted class shows, or fails the test.
 */
package dormerix.core;

import dormerix.system.Application;
import dormerix.ui.Screen;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;

// Test helper: runs the MIDlet in this JVM on MicroEmulator without a window (as its Headless
// launcher does), record stores in memory, and presses keys and touches on the game's canvas
public final class Midlet {
	// props: MIDlet attributes as name, value pairs, as a JAD file would give them
	public static void start(final String... props) {
		// Resources load through the running MIDlet's own class, so they come from the test
		// classpath. platformRequest refuses every URL.
		EmulatorContext context = new EmulatorContext() {
			private DisplayComponent display = new NoUiDisplayComponent();
			private InputMethod input = new J2SEInputMethod();
			private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) {
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}
			public boolean platformRequest(String url) { return false; }
		};
		Common common = new Common(context) {
			public void initMIDlet(boolean start) {
				// props are read in pairs. With an odd count, the i + 1 bound skips the last name,
				// which has no value. The pairs go into the JAD attributes before super.initMIDlet
				// starts the MIDlet, so it can read them at launch.
				for (int i = 0; i + 1 < props.length; i += 2) {
					jad.getMainAttributes().putValue(props[i], props[i + 1]);
				}
				super.initMIDlet(start);
			}
		};
		List args = new ArrayList();
		args.add("--usesystemclassloader");
		args.add("--rms");
		args.add("memory");
		// The fixed 240 by 320 size is the one the tests' tap coordinates assume: x 120 is the
		// middle of the width.
		args.add("--resizableDevice");
		args.add("240");
		args.add("320");
		args.add(Application.class.getName());
		common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
				J2SEDevice.class);
		common.initMIDlet(true);
	}

	public static GameRoot canvas() {
		return (GameRoot) Application.canvas;
	}

	public static void key(int keyCode) {
		canvas().keyPressed(keyCode);
		canvas().keyReleased(keyCode);
		// The 150 ms pause gives the game thread time to take the key before the next one arrives.
		// Tests that need the key's effect still wait with waitFor or a poll.
		pause(150);
	}

	public static void tap(int x, int y) {
		canvas().pointerPressed(x, y);
		canvas().pointerReleased(x, y);
		pause(150);
	}

	public static void pause(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Polls every 20 ms. On a match it waits 100 ms more so the new screen settles before keys
	 * reach it. On timeout, JUnit's fail throws, so the null return is never reached, and the
	 * message names the screen actually showing.
	 */
	public static Screen waitFor(Class screenClass, int timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			Screen screen = Screen.current();
			if (screenClass.isInstance(screen)) {
				pause(100);
				return screen;
			}
			pause(20);
		}
		fail("no " + screenClass.getSimpleName() + " but " + Screen.current());
		return null;
	}
}
