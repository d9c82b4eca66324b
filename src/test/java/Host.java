import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet once per JVM in MicroEmulator's headless host, with HTTP sent through a
 * proxy on this machine, and drives it as a user does: keys, commands and waits on its state.
 */
public class Host {

	interface Cond { boolean ok(); }

	static WorldTennis_N60 m;

	/**
	 * The MIDlet starts only on the first call, and every later call gets the same one.
	 */
	static synchronized WorldTennis_N60 start() {
		if (m == null) {
			// Until a test sets its own port, HTTP goes to a port where nothing listens, so it
			// fails here and does not go out.
			proxy(closedPort());
			Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "WorldTennis_N60"});
			waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof WorldTennis_N60);
			m = (WorldTennis_N60) MIDletBridge.getCurrentMIDlet();
			waitFor("the splash", () -> m.state == 1 && m.phase == 5);
		}
		return m;
	}

	static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static int closedPort() {
		// Port 0 gives a free port, and it is closed again before it is used.
		try (ServerSocket s = new ServerSocket(0)) { return s.getLocalPort(); }
		catch (Exception e) { throw new RuntimeException(e); }
	}

	static void waitFor(String what, Cond c) {
		// Gives up after 30 seconds and polls every 2 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!c.ok()) {
			if (System.currentTimeMillis() > end) Assert.fail("timed out waiting for " + what);
			try { Thread.sleep(2); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	// Waits for n more timer ticks, so that the screens have acted on what came before
	static void ticks(int n) {
		final int t = m.tick;
		// tick wraps at 1001. With t at 999 and tick at 2, 4 ticks have passed. This holds only
		// while fewer than 1001 ticks go by between two checks.
		waitFor(n + " ticks", () -> (m.tick - t + 1001) % 1001 >= n);
	}

	static void key(Canvas c, int action) {
		// getKeyCode turns the game action into the device's key code.
		code(c, c.getKeyCode(action));
	}

	// A raw key code, such as the soft keys -6 and -7 or the digits 48, 49 and 51
	static void code(Canvas c, int k) {
		// The menus take keys on intro and the game takes them on obj.
		if (c == m.intro) m.intro.keyPressed(k);
		else m.obj.keyPressed(k);
	}

	// Back to the main menu as a new start leaves it, with entry 1 selected and no game
	static void menu() {
		// Fields are set directly, with no keys, so the menu starts the same whatever the last
		// test left.
		m.state = 2; m.fire = 0; m.menuIndex = 1;
		m.game = 0; m.gameend = 0; m.checkPause = false;
		m.display.setCurrent(m.intro);
		// Waiting for prc past 12 makes sure the next key is taken.
		waitFor("the main menu", () -> m.display.getCurrent() == m.intro && m.mnseq[2] == 1 && Menu.prc > 12);
	}

	// Selects main menu entry i, moving with DOWN as fast as the menu takes it
	static void select(int i) {
		while (m.menuIndex != i) {
			// A DOWN pressed before then would be dropped.
			waitFor("the menu to take a move", () -> Menu.prc > 12);
			key(m.intro, Canvas.DOWN);
		}
		key(m.intro, Canvas.FIRE);
	}

	// Ends a game with the given aces and answers the submit prompt with key k
	static void gameOver(int aces, int k) {
		m.tltace = aces;
		m.highscorecheck = true;
		// Without highscorecheck set, End does not go on to the score check.
		m.End();
		waitFor("game over", () -> m.state == 11 && m.score == aces);
		key(m.intro, Canvas.FIRE);
		waitFor("the submit prompt", () -> m.state == 14);
		code(m.intro, k);
	}

	static Command cmd(Object form, String name) throws Exception {
		// getDeclaredField finds only fields declared in the form's own class.
		Field f = form.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (Command) f.get(form);
	}

	static void press(Displayable d, String name) throws Exception {
		((CommandListener) d).commandAction(cmd(d, name), d);
	}

	static boolean offers(Displayable d, String name) throws Exception {
		Method g = Displayable.class.getDeclaredMethod("getCommands");
		g.setAccessible(true);
		return ((Vector) g.invoke(d)).contains(cmd(d, name));
	}
}
