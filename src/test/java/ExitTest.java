/*
 * Moves the main menu up from entry 1, wrapping to its last entry, and checks that firing it ends
 * the MIDlet with state 8.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitEndsTheMidlet() {
		WorldTennis_N60 m = Host.start();
		Host.menu();
		Host.key(m.intro, Canvas.UP);
		Host.key(m.intro, Canvas.FIRE);
		Host.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != m);
		assertEquals(8, m.state);
	}
}
