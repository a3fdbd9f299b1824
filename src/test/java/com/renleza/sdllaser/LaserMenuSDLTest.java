/*
 * In the title menu, right picks a password character and the stick click commits it; on the
 * pack entry, right and left cycle through the files in levels/.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import val.gp2x.GP2x;

public class LaserMenuSDLTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private GP2x gp2x = new GP2x();

	private LaserMenuSDL menu;

	/**
	 * One tap, then one poll of the keys and one drawn frame, so checkKeys sees each key once.
	 */
	private void key(int keyCode) throws Exception {
		Fixture.tap(gp2x, keyCode);
		menu.checkKeys();
		menu.drawScreen();
	}

	/**
	 * Reads the menu's private pack paths and index by reflection, giving the pack now chosen.
	 */
	private String pack() throws Exception {
		String[] packs = (String[]) Fixture.field(menu, "levelPaths");
		return packs[(Integer) Fixture.field(menu, "selectedPackIndex")];
	}

	@Test
	public void passwordAndPackChoice() throws Exception {
		File root = Fixture.useCopyOfGame(temp.getRoot());
		// A second pack makes two files in levels/, so two steps right come back to the first.
		Files.copy(new File(root, "levels/Kauto1.llp").toPath(), new File(root, "levels/Second.llp").toPath());
		menu = new LaserMenuSDL(gp2x, "english");

		// Two steps right and a click, then one step left and a click, build the password checked
		// below; the left step lands on 9.
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_SPACE);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_SPACE);
		assertEquals("B9", Fixture.field(menu, "password"));
		// L takes the last character off the password.
		key(KeyEvent.VK_L);
		assertEquals("B", Fixture.field(menu, "password"));

		// Down moves from the password entry to the pack entry.
		key(KeyEvent.VK_DOWN);
		String first = pack();
		key(KeyEvent.VK_RIGHT);
		assertNotEquals(first, pack());
		key(KeyEvent.VK_RIGHT);
		assertEquals(first, pack());
		key(KeyEvent.VK_LEFT);
		assertNotEquals(first, pack());
		SFX.stopMusic();
	}
}
