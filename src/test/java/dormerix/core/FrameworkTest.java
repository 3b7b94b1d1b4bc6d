/*
 * Checks the screen framework's input rules on Probe, a list screen that writes each command and
 * callback into a log string. KeyEvent and PointerEvent objects go straight into dispatchKey and
 * dispatchPointer rather than through the canvas, and no probe is passed to Screen.show. The
 * MIDlet is started and brought to the main menu once beforehand so that GameCore's font, screen
 * size and icons exist. Each test asserts on the log, on selectedIndex and on control state, so
 * the expected strings encode both the order of the calls and whether each was a press or a
 * release.
 */
package dormerix.core;

import dormerix.system.MenuIds;
import dormerix.ui.Control;
import dormerix.ui.ListScreen;
import dormerix.ui.Screen;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The rules of the screen framework, on screens of the test's own, dispatched as GameCore does
public class FrameworkTest {
	/**
	 * Log format: handleCommand adds "cmd", the id and "+ " for a press or "- " for a release, and
	 * each callback adds its own word and a space. Every callback returns true, so the event
	 * counts as handled.
	 */
	static class Probe extends ListScreen {
		String log = "";

		public boolean handleCommand(int id, boolean pressed) {
			log += "cmd" + id + (pressed ? "+ " : "- ");
			return super.handleCommand(id, pressed);
		}

		public boolean onConfirm() {
			log += "ok ";
			return true;
		}

		public boolean onBack() {
			log += "back ";
			return true;
		}

		public boolean onLeftButton() {
			log += "left ";
			return true;
		}

		/**
		 * Returning false switches off the right key, so the last test expects onRightButton never
		 * to be logged.
		 */
		public boolean handlesRight() {
			return false;
		}

		public boolean onRightButton() {
			log += "right ";
			return true;
		}
	}

	@BeforeClass
	public static void startMidlet() {
		Midlet.start();
		Driver.toMainMenu();
	}

	/**
	 * The second KeyEvent argument is the release flag: the soft-key test shows that the false
	 * event only marks the control pressed and the true event triggers "ok ". This helper
	 * therefore sends a press followed by a release.
	 */
	private static void key(Screen screen, int keyCode) {
		screen.dispatchKey(new KeyEvent(keyCode, false));
		screen.dispatchKey(new KeyEvent(keyCode, true));
	}

	private static void touch(Screen screen, int x, int y, int action) {
		screen.dispatchPointer(new PointerEvent(x, y, action));
	}

	@Test
	public void listSelectionWrapsAndFireOrATapPicksAnItem() {
		// With three items, UP from index 0 wraps to 2 and DOWN from 2 wraps back to 0. FIRE on
		// item 0 logs only the release, as command 1000, and a tap on item 1 logs 1001, so an
		// item's command is 1000 plus its index.
		Probe list = new Probe();
		list.addItem("a");
		list.addItem("b");
		list.addItem("c");
		key(list, Driver.UP);
		assertEquals(2, list.selectedIndex);
		key(list, Driver.DOWN);
		assertEquals(0, list.selectedIndex);
		key(list, Driver.FIRE);
		assertEquals("cmd1000- ", list.log);
		// Items form a vertically centred block, each one line height plus 8 pixels tall. With
		// three items the block starts at (screenHeight - 3 * itemHeight) / 2, and top +
		// itemHeight + 2 lands 2 pixels into the second item.
		int itemHeight = GameCore.font.getLineHeight() + 8;
		int top = (GameCore.screenHeight - 3 * itemHeight) / 2;
		list.log = "";
		// A press only moves the selection. The pick waits for a release over the same item.
		touch(list, 120, top + itemHeight + 2, PointerEvent.PRESSED);
		assertEquals(1, list.selectedIndex);
		// let go over another item: nothing is picked
		touch(list, 120, top + 2 * itemHeight + 2, PointerEvent.RELEASED);
		assertEquals("", list.log);
		touch(list, 120, top + itemHeight + 2, PointerEvent.PRESSED);
		touch(list, 120, top + itemHeight + 2, PointerEvent.RELEASED);
		assertEquals("cmd1001- ", list.log);
	}

	@Test
	public void softKeysConfirmAndGoBackWhenLetGo() {
		Probe screen = new Probe();
		screen.setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, MenuIds.backIcon, MenuIds.backIconPressed);
		// A soft-key press only marks the control under Screen.controlId as pressed, and onConfirm
		// runs on the release.
		screen.dispatchKey(new KeyEvent(GameCore.KEY_LEFT_SOFT, false));
		assertTrue(screen.getControl(Screen.controlId).isPressed());
		assertEquals("", screen.log);
		screen.dispatchKey(new KeyEvent(GameCore.KEY_LEFT_SOFT, true));
		assertEquals("ok ", screen.log);
		key(screen, GameCore.KEY_RIGHT_SOFT);
		assertEquals("ok back ", screen.log);
		// the soft key's control answers a touch the same way
		touch(screen, GameCore.screenWidth - 2, GameCore.screenHeight - 2, PointerEvent.PRESSED);
		touch(screen, GameCore.screenWidth - 2, GameCore.screenHeight - 2, PointerEvent.RELEASED);
		assertEquals("ok back back ", screen.log);
		// without a right soft key, Back does nothing
		screen.setSoftKeys(MenuIds.okIcon, MenuIds.okIconPressed, null, null);
		key(screen, GameCore.KEY_RIGHT_SOFT);
		assertEquals("ok back back ", screen.log);
	}

	@Test
	public void controlsReportPressAndReleaseUnlessHiddenOrDisabled() {
		Probe screen = new Probe();
		Control control = new Control(10, 10, MenuIds.arrowLeft, MenuIds.arrowLeftPressed, MenuIds.arrowLeft, 100);
		control.setListener(screen);
		screen.addControl(control);
		// The control consumes the press, and press and release both reach the listener as command
		// 100, first with + and then with -.
		PointerEvent press = new PointerEvent(12, 12, PointerEvent.PRESSED);
		screen.dispatchPointer(press);
		assertTrue(press.consumed);
		touch(screen, 12, 12, PointerEvent.RELEASED);
		assertEquals("cmd100+ cmd100- ", screen.log);
		screen.log = "";
		// First a disabled control and then a hidden one ignore the press: nothing is logged and
		// the control does not turn pressed.
		control.setEnabled(false);
		touch(screen, 12, 12, PointerEvent.PRESSED);
		control.setEnabled(true);
		control.setVisible(false);
		touch(screen, 12, 12, PointerEvent.PRESSED);
		assertFalse(control.isPressed());
		assertEquals("", screen.log);
		// left is handled, right is turned off by handlesRight()
		key(screen, Driver.LEFT);
		key(screen, Driver.RIGHT);
		assertEquals("left ", screen.log);
	}
}
