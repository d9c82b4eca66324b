/*
 * Checks what the loading stages leave behind when the splash appears, that FIRE then opens the
 * menu, and the static hexToBytes and loadSound helpers.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

	@Test
	public void loadingEndsOnTheSplashAndFireOpensTheMenu() {
		WorldTennis_N60 m = Host.start();
		// The loading stages filled the tables, images, text offsets and sounds
		assertEquals(1000, m.angval[1][0]);
		assertEquals(500, m.angval[1][60]);
		assertEquals(-1000, m.angval[0][90]);
		assertEquals(68, m.angR);
		assertEquals(112, m.angL);
		assertNotNull(m.introi);
		assertNotNull(m.bg[0][2]);
		assertTrue(m.Game2play.size() > 12);
		Host.key(m.intro, Canvas.FIRE);
		Host.waitFor("the main menu", () -> m.state == 2);
	}

	@Test
	public void hexToBytesReadsPairsOfDigits() {
		// Each pair of hex digits, in either case, gives one signed byte: 1F is 31, ff wraps to
		// -1, 0a is 10.
		assertArrayEquals(new byte[] {31, -1, 10}, WorldTennis_N60.hexToBytes("1Fff0a"));
		// A trailing odd digit is left out
		assertArrayEquals(new byte[] {-85}, WorldTennis_N60.hexToBytes("ABC"));
	}

	@Test
	public void loadSoundGivesNullForAMissingResource() {
		WorldTennis_N60 m = Host.start();
		// A present resource gives a sound, and a missing one gives null rather than an exception.
		assertNotNull(WorldTennis_N60.loadSound(m, "/hit.mid", new byte[256]));
		assertNull(WorldTennis_N60.loadSound(m, "/none.mid", new byte[256]));
	}
}
