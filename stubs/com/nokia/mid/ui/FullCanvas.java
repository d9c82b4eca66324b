/*
 * Stand-in for the handset's Nokia UI API class com.nokia.mid.ui.FullCanvas: a MIDP 2.0
 * Canvas in full-screen mode, whose soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	/**
	 * Unlike Nokia's FullCanvas, addCommand here does not throw IllegalStateException.
	 */
	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
