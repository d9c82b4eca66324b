/*
 * Plays games to their end through Host, answers the submit prompt and the name form, and checks
 * what reaches the record store and how restartGame reads it back.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class SaveGameTest {

	WorldTennis_N60 m;

	@Before
	public void toMenu() {
		m = Host.start();
		Host.menu();
	}

	void enter(String name) throws Exception {
		Host.waitFor("the name form", () -> m.display.getCurrent() == m.n1);
		m.name.setString(name);
		Host.press(m.n1, "cmOK");
	}

	@Test
	public void namesAreSortedInAndSaved() throws Exception {
		// With 3 aces, key -7 on the submit prompt still leads to the name form, as the digit key
		// 51 does at the second game over.
		Host.gameOver(3, -7);
		enter("Zed");
		assertEquals(2, m.state);
		Host.waitFor("the menu", () -> m.display.getCurrent() == m.intro);
		Host.gameOver(5, 51);
		enter("Amy");
		// The stored string lists the higher score first, so Amy with 5 comes before Zed with 3.
		assertTrue(SaveGame.getGameData().startsWith("Amy@5/Zed*3~"));
		// Overwrites the first two table slots so that only restartGame can put the saved names
		// and scores back.
		m.str[0] = "Allen"; m.scr[0] = 0;
		m.str[1] = "Weaver"; m.scr[1] = 0;
		m.restartGame(SaveGame.getGameData());
		assertEquals("Amy", m.str[0]);
		assertEquals(5, m.scr[0]);
		assertEquals("Zed", m.str[1]);
		assertEquals(3, m.scr[1]);
	}

	@Test
	public void anEmptyNameLeavesTheFormOpenAndCancelReturns() throws Exception {
		String before = SaveGame.getGameData();
		Host.gameOver(9, -7);
		enter("");
		assertEquals(14, m.state);
		assertEquals(before, SaveGame.getGameData());
		// Cancel leaves the empty-name form for the menu without writing anything.
		Host.press(m.n1, "cmCancel");
		assertEquals(2, m.state);
		Host.waitFor("the menu", () -> m.display.getCurrent() == m.intro);
		assertEquals(before, SaveGame.getGameData());
	}

	@Test
	public void aScoreBelowTheTopFiveGoesBackToTheMenu() {
		// With 0 aces both answers to the prompt lead back to the menu and leave yes false.
		for (int k : new int[] {-7, 51}) {
			Host.gameOver(0, k);
			assertEquals(2, m.state);
			assertFalse(m.yes);
			Host.ticks(2);
			assertSame(m.intro, m.display.getCurrent());
		}
	}
}
