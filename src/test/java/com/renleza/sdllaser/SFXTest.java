/*
 * The menu music plays until stopped, and again when started anew, and the volume steps by
 * 32 between 0 and 128.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sdljava.mixer.SDLMixer;

public class SFXTest {

	@Test
	public void musicAndVolume() throws Exception {
		System.setProperty("application.root.path", "game");
		SFX sfx = new SFX();
		sfx.add("game/music/menusound.ogg");
		sfx.start(-1, 1000);
		Thread.sleep(100);
		assertTrue(SDLMixer.playingMusic());
		SFX.stopMusic();
		assertFalse(SDLMixer.playingMusic());
		// a new playlist started after a stop plays too
		sfx = new SFX();
		sfx.add("game/music/menusound.ogg");
		sfx.start(-1, 1000);
		Thread.sleep(100);
		assertTrue(SDLMixer.playingMusic());
		SFX.stopMusic();

		SFX.volumeUp();
		assertEquals(128, SFX.getVolume());
		int[] steps = {96, 64, 32, 0, 0};
		for (int step : steps) {
			SFX.volumeDown();
			assertEquals(step, SFX.getVolume());
		}
		SFX.volumeUp();
		assertEquals(32, SFX.getVolume());
	}
}
