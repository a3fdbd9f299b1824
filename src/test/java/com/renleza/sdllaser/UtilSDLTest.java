/*
 * The shipped level pack read back by UtilSDL.initLevels and the older Util.initLevels.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renleza.laser.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StringReader;

import org.junit.Test;

public class UtilSDLTest {

	/**
	 * Each call opens a fresh reader on the shipped pack, so each parser below starts from its
	 * first line.
	 */
	private static BufferedReader pack() throws Exception {
		return new BufferedReader(new FileReader("game/levels/Kauto1.llp"));
	}

	@Test
	public void readsTheShippedPack() throws Exception {
		System.setProperty("application.root.path", "game");
		LevelSDL[][] read = UtilSDL.initLevels(pack());
		LevelSDL[] levels = read[0];
		// the pack holds a third, spare block, which is dropped
		assertEquals(2, levels.length);
		assertEquals("FIRST LIGHT", levels[0].levelName);
		assertEquals("LIGHT", levels[0].getPassword());
		assertEquals("MIRROR", levels[1].levelName);
		assertEquals(1, levels[1].getNumber());
		// The password matches ignoring case and gives the level's index; a shorter prefix gives
		// -1.
		assertEquals(1, UtilSDL.containsPassword(levels, "mirror"));
		assertEquals(-1, UtilSDL.containsPassword(levels, "MIRRO"));

		// Changing a brick and a handicap count in the first array leaves the second array's level
		// at 0, so the two hold separate copies.
		levels[0].getBricks()[0].setType(9);
		levels[0].getHandicaps()[0] = 5;
		assertEquals(0, read[1][0].getBricks()[0].getType());
		assertEquals(0, read[1][0].getHandicaps()[0]);

		LevelSDL[] older = Util.initLevels(pack())[0];
		assertEquals("MIRROR", older[1].levelName);
		assertEquals(1, Util.containsPassword(older, "Mirror"));
		// A reader holding only a header line gives null, not an empty array.
		assertNull(Util.initLevels(new BufferedReader(new StringReader("header only\n"))));
	}
}
