import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class MenuTest {

	WorldTennis_N60 m;

	@Before
	public void toMenu() {
		m = Host.start();
		Host.menu();
	}

	@Test
	public void mainMenuMovesWrapsAndSelectsEachEntry() {
		Host.key(m.intro, Canvas.UP);
		// UP from entry 1 wraps to the last entry, 9.
		assertEquals(9, m.menuIndex);
		Host.waitFor("Exit to stand selected", () -> m.mnseq[2] == 9);
		// A move comes in only once the menu has taken the last one
		Host.key(m.intro, Canvas.DOWN);
		// This move came before the menu finished the last one, so it was dropped.
		assertEquals(9, m.menuIndex);
		Host.waitFor("the menu to take a move", () -> Menu.prc > 12);
		Host.key(m.intro, Canvas.DOWN);
		assertEquals(1, m.menuIndex);
		Host.waitFor("entry 1 to stand selected", () -> m.mnseq[2] == 1);
		// pages[i] is the state that entry i opens. Entries 1 and 4 do not open a page here.
		int pages[] = {0, 0, 3, 4, 0, 5, 6, 17, 7};
		for (int i = 2; i <= 8; i++) {
			final int to = pages[i];
			Host.select(i);
			if (i == 4) {
				// Sound toggles its label and stays in the menu
				Host.waitFor("the sound toggle", () -> m.fire == 0);
				assertEquals(2, m.state);
				assertEquals(1, m.sound);
				// The label changes a frame or two after the toggle.
				Host.ticks(2);
				assertEquals("Sound (off)", m.menu[3]);
				continue;
			}
			Host.waitFor("page " + to, () -> m.state == to);
			Host.key(m.intro, Canvas.FIRE);
			Host.waitFor("the menu", () -> m.state == 2);
		}
		// The MIDlet is shared across tests, so sound is turned back on.
		Host.select(4);
		Host.waitFor("sound on", () -> m.sound == 0);
	}

	@Test
	public void textPagesPageDownAndBack() {
		Host.select(2);
		// nkpr holds what drawtext returns: 2 is the first of several pages.
		Host.waitFor("the first of two pages", () -> m.state == 3 && m.nkpr == 2);
		Host.key(m.intro, Canvas.UP);
		// UP on the first page does not move.
		assertEquals(0, m.tdif);
		Host.key(m.intro, Canvas.DOWN);
		Host.waitFor("the last page", () -> m.nkpr == 8);
		// One DOWN moves a whole page of 12 lines.
		assertEquals(12, m.tdif);
		Host.key(m.intro, Canvas.DOWN);
		assertEquals(12, m.tdif);
		Host.key(m.intro, Canvas.UP);
		Host.waitFor("the first page again", () -> m.nkpr == 2 && m.tdif == 0);
		Host.key(m.intro, Canvas.FIRE);
		Host.waitFor("the menu", () -> m.state == 2);
		Host.select(7);
		// Entry 7's text fits on one page, so drawtext returns 1 and DOWN does nothing.
		Host.waitFor("a page of one page", () -> m.state == 17 && m.nkpr == 1);
		Host.key(m.intro, Canvas.DOWN);
		assertEquals(0, m.tdif);
	}

	// Starts a game from the main menu's first entry and waits for the first aim
	void play() {
		Host.select(1);
		Host.waitFor("court select", () -> m.state == 12);
		int c = m.crtseq[0];
		Host.key(m.intro, Canvas.RIGHT);
		// One RIGHT turns crtseq a step, so with c at 0 the front becomes 2.
		assertEquals((c + 2) % 3, m.crtseq[0]);
		Host.key(m.intro, Canvas.FIRE);
		Host.waitFor("the game", () -> m.state == 10 && m.display.getCurrent() == m.obj && m.gamePaint == 2);
		assertEquals((c + 2) % 3, m.crtindx);
	}

	@Test
	public void inGameMenuPauseAndItsThreeChoices() throws Exception {
		play();
		// The right soft key switches the pause on and off.
		Host.code(m.obj, -7);
		assertTrue(m.checkPause);
		Host.code(m.obj, -7);
		assertFalse(m.checkPause);
		// Hidden, the game pauses itself
		m.display.setCurrent(new Form("call"));
		Host.waitFor("the pause", () -> m.checkPause);
		m.display.setCurrent(m.obj);
		// Paused and resumed by the platform, the game carries on where it was
		MIDletAccess a = MIDletBridge.getMIDletAccess(m);
		a.pauseApp();
		a.startApp();
		Host.ticks(2);
		assertEquals(10, m.state);
		assertSame(m.obj, m.display.getCurrent());
		Host.code(m.obj, -7);
		int choice[] = {1, 3, 1, 2};
		// After choice[i], the test expects state to[i]. After choice 3, the main menu's entry 1
		// resumes the game.
		int to[] = {10, 2, 10, 12};
		for (int i = 0; i < choice.length; i++) {
			final int s = to[i];
			if (m.state == 2) Host.select(1);
			else {
				Host.waitFor("the game", () -> m.display.getCurrent() == m.obj);
				Host.code(m.obj, -6);
				assertEquals(9, m.state);
				// In the three-entry in-game menu, UP from entry 1 wraps to 3.
				Host.key(m.intro, Canvas.UP);
				assertEquals(3, m.menuIndex);
				// k % 3 + 1 steps 3, 1, 2, the way DOWN wraps.
				for (int k = 3; k != choice[i]; k = k % 3 + 1) Host.key(m.intro, Canvas.DOWN);
				Host.key(m.intro, Canvas.FIRE);
			}
			Host.waitFor("state " + s, () -> m.state == s);
			// Once a game is under way, the first main menu entry reads Continue2play.
			if (s == 2) assertEquals("Continue2play", m.menu[0]);
		}
	}

	// Puts the serve target at (x, y) and stops it there
	void aim(int x, int y) {
		m.dir = 0;
		m.blpt[0][2] = x;
		m.blpt[1][2] = y;
	}

	// Inside the service box on the far side from the server, at the edge away from the opponent
	int inside() {
		return m.srdir == 1 ? 128 : 46;
	}

	int outside() {
		return m.srdir == 1 ? 46 : 128;
	}

	void serve() {
		serve(8);
	}

	// Stops the power marker less than near px from the arrow and waits for the serve to end
	void serve(int near) {
		Host.waitFor("the power bar", () -> m.serveState == 0);
		int u = m.urd;
		Host.waitFor("the marker on the arrow", () -> m.urd != u && Math.abs(m.pntry - m.sety) < near);
		Host.key(m.obj, Canvas.FIRE);
		assertEquals(1, m.serveState);
		// The last serve of a game can go straight to game over, state 11.
		Host.waitFor("the serve to end", () -> m.serveState == -1 || m.state == 11);
		// The frame that ends the serve may go on to end the level
		Host.ticks(2);
	}

	@Test
	public void serviceBoxDecidesAFault() {
		play();
		aim(inside(), 80);
		Host.key(m.obj, Canvas.FIRE);
		assertFalse(m.fault);
		serve();
		aim(outside(), 80);
		Host.key(m.obj, Canvas.FIRE);
		assertTrue(m.fault);
		serve();
	}

	// The net crossing is 9 px below row 82, less than the ball's 14 px step at full power
	@Test
	public void aFullPowerServeStraightOntoRow82Ends() {
		play();
		aim(m.rkx + 22, 82);
		Host.key(m.obj, Canvas.FIRE);
		serve(5);
	}

	@Test
	public void aGameServesToTheLevelBannerOrGameOver() {
		play();
		Set<String> seen = new HashSet<String>();
		// Serving outside first makes sure a Fault is seen.
		aim(outside(), 80);
		Host.key(m.obj, Canvas.FIRE);
		serve();
		seen.add(m.rslt);
		while (!m.lch && m.state == 10) {
			aim(inside(), 80);
			Host.key(m.obj, Canvas.FIRE);
			serve();
			seen.add(m.rslt);
		}
		assertTrue(seen.toString(), seen.contains("Fault") && seen.contains("Ace"));
		assertEquals(9, m.srvid);
		if (m.lch) {
			assertEquals(2, m.level);
			// Reaching level 2 takes at least 7 aces.
			assertTrue(m.aceno >= 7);
			// The banner shows the result, then the goal, then the next level starts
			Host.key(m.obj, Canvas.FIRE);
			Host.key(m.obj, Canvas.FIRE);
			assertFalse(m.lch);
			assertEquals(8, m.aclmt);
		}
		else {
			assertEquals(11, m.state);
			assertTrue(m.tltace < 7);
		}
	}
}
