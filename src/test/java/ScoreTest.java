/*
 * Runs score submission and the online Hall of Fame list against a local ScoreServer reached
 * through the JVM's HTTP proxy settings. Each case starts a server on a free port and stops it
 * afterwards. Scores go in through game over, the submit prompt, the name form and the submit
 * form. The list is read back from the StringItems of shwScr. Pointing the proxy at a closed port
 * makes a request fail.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScoreTest {

	HttpServer server;
	WorldTennis_N60 m;

	// Each case starts with an empty stand-in
	@Before
	public void toMenu() throws Exception {
		server = ScoreServer.start(0);
		m = Host.start();
		// Set after Host.start, which points the proxy at a closed port on its first run.
		Host.proxy(server.getAddress().getPort());
		Host.menu();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	// Game over with the given aces, Yes on the submit prompt, a name and OK on the name form
	void submit(String name, int aces) throws Exception {
		Host.gameOver(aces, -6);
		Host.waitFor("the name form", () -> m.display.getCurrent() == m.n1);
		m.name.setString(name);
		Host.press(m.n1, "cmOK");
		assertEquals(15, m.state);
		Host.waitFor("the submit form", () -> m.display.getCurrent() == m.subPts);
		Host.press(m.subPts, "cmOK");
	}

	String text(Form f, int i) {
		return ((StringItem) f.get(i)).getText();
	}

	// Hall of Fame, then key k (1 or the left soft key) for the online list
	void openList(int k) {
		Host.select(6);
		Host.waitFor("the Hall of Fame page", () -> m.state == 6);
		Host.code(m.intro, k);
		assertEquals(16, m.state);
	}

	void fetch() {
		openList(49);
		// Reads the list only once shwScr.cnt has dropped to 0; its first item is the heading.
		Host.waitFor("the online list", () -> m.shwScr.cnt == 0);
		assertEquals("Top 10 scores\n", text(m.shwScr, 0));
	}

	@Test
	public void submittedScoresComeBackHighestFirst() throws Exception {
		fetch();
		// The server starts empty, so the heading is the only item.
		assertEquals(1, m.shwScr.size());
		Host.press(m.shwScr, "cmBack");
		submit("Ann Lee", 4);
		Host.waitFor("the menu", () -> m.state == 2);
		submit("Bob", 7);
		Host.waitFor("the menu", () -> m.state == 2);
		fetch();
		assertEquals("1. Bob - 7\n", text(m.shwScr, 1));
		// Bob's 7 comes back above Ann's 4, and the space in the submitted name comes back as an
		// underscore.
		assertEquals("2. Ann_Lee - 4\n", text(m.shwScr, 2));
		Host.press(m.shwScr, "cmBack");
		assertEquals(2, m.state);
	}

	@Test
	public void aRefusedSubmitOffersTryAgain() throws Exception {
		// A refused connection makes the submit fail.
		Host.proxy(Host.closedPort());
		submit("Cy", 2);
		Host.waitFor("the failure", () -> {
			try { return "Connection Failed\n".equals(text(m.subPts, 1)); }
			catch (IndexOutOfBoundsException e) { return false; }
		});
		assertEquals(2, m.subPts.size());
		assertEquals("Name Cy\nScore 2\n", text(m.subPts, 0));
		assertEquals(15, m.state);
		assertTrue(Host.offers(m.subPts, "cmTry"));
		assertFalse(Host.offers(m.subPts, "cmOK"));
		Host.proxy(server.getAddress().getPort());
		// The retry rewrites both items at once, before its request ends, and success then returns
		// to the menu.
		Host.press(m.subPts, "cmTry");
		assertEquals(2, m.subPts.size());
		assertEquals("Name Cy\nScore 2\n", text(m.subPts, 0));
		assertEquals("Submiting your score please wait...", text(m.subPts, 1));
		Host.waitFor("the menu", () -> m.state == 2);
		Host.waitFor("the menu", () -> m.display.getCurrent() == m.intro);
	}

	@Test
	public void aFailedFetchReturnsToTheMenu() {
		Host.proxy(Host.closedPort());
		openList(-6);
		Host.waitFor("the menu", () -> m.state == 2);
		// A few more ticks show that the menu stays current and the list form got no items.
		Host.ticks(3);
		assertEquals(2, m.state);
		assertEquals(0, m.shwScr.size());
	}
}
