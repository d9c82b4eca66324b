/*
 * Stand-in for the handset's Nokia UI API interface com.nokia.mid.ui.DirectGraphics: only the
 * mirrored image drawing that the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

	/**
	 * This stub uses 1, unlike Nokia's DirectGraphics, where FLIP_HORIZONTAL is 8192.
	 */
	int FLIP_HORIZONTAL = 1;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
