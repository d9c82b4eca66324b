import static org.junit.Assert.*;

import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScoreTest {

	static HttpServer server;
	WorldTennis_N60 m;

	@BeforeClass
	public static void serve() throws Exception {
		server = ScoreServer.start(0);
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Before
	public void toMenu() {
		m = Host.start();
		Host.proxy(server.getAddress().getPort());
		Host.menu();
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

	String text(int i) {
		return ((StringItem) m.shwScr.get(i)).getText();
	}

	@Test
	public void submittedScoresComeBackHighestFirst() throws Exception {
		submit("Ann Lee", 4);
		Host.waitFor("the menu", () -> m.state == 2);
		submit("Bob", 7);
		Host.waitFor("the menu", () -> m.state == 2);
		Host.select(6);
		Host.waitFor("the Hall of Fame page", () -> m.state == 6);
		Host.code(m.intro, 49);
		assertEquals(16, m.state);
		Host.waitFor("the online list", () -> m.shwScr.cnt == 0);
		assertEquals("Top 10 scores\n", text(0));
		assertEquals("1. Bob - 7\n", text(1));
		assertEquals("2. Ann_Lee - 4\n", text(2));
		Host.press(m.shwScr, "cmBack");
		assertEquals(2, m.state);
	}

	@Test
	public void aRefusedSubmitOffersTryAgain() throws Exception {
		Host.proxy(Host.closedPort());
		submit("Cy", 2);
		Host.waitFor("the failure", () -> m.subPts.size() == 1 && "Connection Failed\n".equals(((StringItem) m.subPts.get(0)).getText()));
		assertEquals(15, m.state);
		assertTrue(Host.offers(m.subPts, "cmTry"));
		assertFalse(Host.offers(m.subPts, "cmOK"));
		Host.proxy(server.getAddress().getPort());
		Host.press(m.subPts, "cmTry");
		Host.waitFor("the menu", () -> m.state == 2);
		Host.waitFor("the menu", () -> m.display.getCurrent() == m.intro);
	}

	@Test
	public void aFailedFetchReturnsToTheMenu() {
		Host.proxy(Host.closedPort());
		Host.select(6);
		Host.waitFor("the Hall of Fame page", () -> m.state == 6);
		Host.code(m.intro, -6);
		assertEquals(16, m.state);
		Host.waitFor("the menu", () -> m.state == 2);
		Host.ticks(3);
		assertEquals(2, m.state);
		assertEquals(0, m.shwScr.size());
	}
}
