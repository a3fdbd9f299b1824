/*
 * The level pack picker, from the working directory into game/levels and back, and the
 * filter and order of what it lists.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import val.gp2x.GP2x;

public class FileSystemNavigatorTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final GP2x gp2x = new GP2x();

	private final FileSystemNavigator navigator = new FileSystemNavigator();

	/** Moves down to the named entry of dir, one poll per step, and enters it with B. */
	private void enter(String dir, String name) throws Exception {
		MyFileNameChecker checker = new MyFileNameChecker();
		File[] listed = new File(dir).listFiles(checker);
		Arrays.sort(listed, checker);
		for (int i = 0; !listed[i].getName().equals(name); i++) {
			Fixture.press(gp2x, KeyEvent.VK_DOWN);
			navigator.events();
			Fixture.release(gp2x, KeyEvent.VK_DOWN);
			navigator.events();
		}
		key(KeyEvent.VK_B);
	}

	private void key(int keyCode) throws Exception {
		Fixture.tap(gp2x, keyCode);
		navigator.events();
		navigator.repaint();
	}

	@Test
	public void walksIntoGameLevelsAndPicksThePack() throws Exception {
		navigator.initialize(gp2x);
		enter(".", "game");
		key(KeyEvent.VK_Y);
		enter(".", "game");
		enter("game", "levels");
		enter("game/levels", "Kauto1.llp");

		assertEquals(FileSystemNavigator.EXITCODE_LOAD, navigator.mainLoop());
		assertEquals(new File("game/levels/Kauto1.llp").getCanonicalPath(), navigator.getDescriptorFileName());
	}

	@Test
	public void keepsFoldersAndPacksFoldersFirst() throws Exception {
		File sub = temp.newFolder("zfolder");
		File pack = temp.newFile("Apack.llp");
		temp.newFile("notes.txt");
		MyFileNameChecker checker = new MyFileNameChecker();
		File[] listed = temp.getRoot().listFiles(checker);
		Arrays.sort(listed, checker);
		assertArrayEquals(new File[] {sub, pack}, listed);
	}
}
