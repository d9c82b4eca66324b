/*
 * Stand-in for the handset's Nokia UI API class com.nokia.mid.ui.DirectUtils: hands out a
 * DirectGraphics on top of a MIDP 2.0 Graphics, which mirrors images with drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				// Only the horizontal flip is applied here. Nokia's DirectGraphics also applies
				// vertical flips and rotations.
				if ((manipulation & FLIP_HORIZONTAL) != 0)
					g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR, x, y, anchor);
				else
					g.drawImage(img, x, y, anchor);
			}
		};
	}
}
