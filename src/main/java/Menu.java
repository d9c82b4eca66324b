import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Menu boxes, text pages and the rectangle hit tests. Everything is static and draws with the
 * font and colour that the caller has set.
 */
public class Menu {

	// Frames since the last move of the scrolling menu. The key handler moves only past 12.
	public static int prc;
	// The page position that movetext hands over, and whether it has moved.
	public static int lnno, txend;
	public static boolean mv;

	/**
	 * Resets the text-page state before a page opens.
	 */
	public static void inittext() {
		lnno = 0; txend = 0; mv = false;
	}

	/**
	 * The main menu inside the box whose centre is x and top y. seq holds the entry numbers in
	 * display order, and its third one is the selected entry, shown between its neighbours on a
	 * bar in the caller's colour. seq turns one step a frame, the way the last move went (idr 0
	 * up, 1 down), until it stands on index.
	 */
	public static void drawScrlmenu(Graphics g, String[] items, int x, int y, byte index, byte fontSize, int idr, int[] seq) {
		prc++;
		if (seq[2] != index) {
			// Down rotates seq left by one, so the entry after the selected one comes to seq[2]; n
			// - 1 instead of -1 keeps (i + d) % n from going negative.
			int n = seq.length, d = (idr == 1) ? 1 : n - 1;
			int tem[] = new int[n];
			// With nine entries, down turns {8, 9, 1, 2, ..., 7} into {9, 1, 2, ..., 8}, and
			// seq[2] goes from 1 to 2.
			for (int i = 0; i < n; i++) tem[i] = seq[(i + d) % n];
			// The rotation goes through tem because rotating in place would overwrite entries not
			// yet read.
			System.arraycopy(tem, 0, seq, 0, n);
		}
		int c = g.getColor();
		// Only seq[1] to seq[3] are drawn, so seq needs at least four entries.
		for (int i = 1; i <= 3; i++) {
			int ty = y + 10 + (i - 1) * fontSize;
			g.setColor(255, 255, 255);
			if (i == 2) {
				// The selected entry gets a white bar 76 px wide, 38 px each side of x, and its
				// text is in the caller's colour.
				g.fillRect(x - 38, ty, 76, fontSize);
				g.setColor(c);
			}
			// Entry numbers count from 1.
			g.drawString(items[seq[i] - 1], x, ty, Graphics.TOP | Graphics.HCENTER);
		}
		// The loop leaves the colour white, so the caller's colour is put back.
		g.setColor(c);
	}

	/**
	 * The in-game menu: one entry per fontSize pixels from y, centred on x, with a frame round
	 * entry index (from 1).
	 */
	public static void drawMenu(Graphics g, String[] items, int x, int y, byte index, byte fontSize) {
		for (int i = 0; i < items.length; i++) {
			g.drawString(items[i], x, y + i * fontSize, Graphics.TOP | Graphics.HCENTER);
			if (i + 1 == index) {
				// Adds 4 px each side, so a 40 px entry gets a 48 px frame from x - 24.
				int w = g.getFont().stringWidth(items[i]) + 8;
				g.drawRect(x - w / 2, y + i * fontSize - 1, w, fontSize + 1);
			}
		}
	}

	/**
	 * A text page: linesPerPage lines from line tdif, one per fontSize pixels from listY, clipped
	 * to the text area. Line i runs from the end offset of line i-1 to its own. Returns 1 when
	 * the text fits on one page, 2 on the first page, 8 on the last and 4 between.
	 */
	public static byte drawtext(Graphics g, Vector ends, String text, int width, int height, int start, int endp, byte fontSize, int listX, int listY, int tdif, int linesPerPage) {
		int n = ends.size();
		// Lines below listY + endp are cut off.
		g.setClip(0, listY, width, endp);
		for (int i = tdif; i < n && i < tdif + linesPerPage; i++) {
			int b = (i == 0) ? 0 : ((Integer)ends.elementAt(i - 1)).intValue();
			// An end offset past the text is cut to the text length, and a line that ends up empty
			// is not drawn.
			int e = Math.min(((Integer)ends.elementAt(i)).intValue(), text.length());
			if (b < e) g.drawString(text.substring(b, e), listX, listY + (i - tdif) * fontSize, Graphics.TOP | Graphics.LEFT);
		}
		// This is checked first, so a text that fits gives 1 and not 2. With 20 lines and 12 to a
		// page, tdif 0 gives 2, and tdif 8 or more gives 8.
		if (n <= linesPerPage) return 1;
		if (tdif <= 0) return 2;
		if (tdif + linesPerPage >= n) return 8;
		return 4;
	}

	public static byte drawchrtext(Graphics g, Vector ends, String text, int width, int height, int start, int endp, byte fontSize, int listX, int listY, int tdif, int linesPerPage) {
		return drawtext(g, ends, text, width, height, start, endp, fontSize, listX, listY, tdif, linesPerPage);
	}

	/**
	 * True when the w1 x h1 rectangle at (x1, y1) overlaps the w2 x h2 one at (x2, y2).
	 */
	public static boolean chkRect(int x1, int y1, int x2, int y2, int w1, int h1, int w2, int h2) {
		// The tests are strict, so rectangles that only touch, such as x1 0 with w1 10 and x2 10,
		// do not overlap.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	public static boolean chkrect(Graphics g, int x1, int y1, int x2, int y2, int w1, int h1, int w2, int h2) {
		return chkRect(x1, y1, x2, y2, w1, h1, w2, h2);
	}
}
