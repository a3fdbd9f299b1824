/*
 * Stand-in for the SDL binding's SDLMain (sdljava is served by no registry): quit stops the music
 * that the mixer stand-in counts as playing.
 */
package sdljava;

import sdljava.mixer.SDLMixer;

public class SDLMain {

	public static void quit() {
		SDLMixer.haltMusic();
	}
}
