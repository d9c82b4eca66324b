/*
 * Stand-in for the handset's Nokia UI API class com.nokia.mid.sound.Sound: a sound built from
 * its data; this host plays the game's sounds through MMAPI players instead.
 */
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;

	/**
	 * data and type are dropped here, unlike Nokia's Sound, which builds a playable sound from
	 * them.
	 */
	public Sound(byte[] data, int type) {
	}
}
