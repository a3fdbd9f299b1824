/*
 * The language chooser steps to another language with the keys, returns it on Start and
 * stores it in laser.properties.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import val.gp2x.GP2x;

public class LanguageSelectorTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void rightAndStartChooseAndStoreTheOtherLanguage() throws Exception {
		// The copied folder is the application root, so the laser.properties the selector writes
		// lands in the temporary folder and the shipped game folder stays as it was.
		File root = Fixture.useCopyOfGame(temp.getRoot());
		File second = new File(root, "lang/second");
		// A second language named after its folder, holding only the flag and loading pictures
		// copied from english; the assertions below expect one step right to reach it.
		second.mkdirs();
		for (String picture : new String[] {"flag.gif", "loading.gif"}) {
			Files.copy(new File(root, "lang/english/" + picture).toPath(), new File(second, picture).toPath());
		}
		GP2x gp2x = new GP2x();
		LanguageSelector selector = new LanguageSelector(gp2x);
		// selectLanguage is called on this thread and returns only after the keys arrive, so they
		// are sent from a second thread, with pauses before each tap.
		Thread keys = new Thread(() -> {
			try {
				Thread.sleep(200);
				Fixture.tap(gp2x, KeyEvent.VK_RIGHT);
				Thread.sleep(200);
				Fixture.tap(gp2x, KeyEvent.VK_ENTER);
			} catch (InterruptedException e) {
			}
		});
		keys.start();

		assertEquals("second", selector.selectLanguage());
		Properties stored = new Properties();
		// The stored choice is read back from the copied root.
		try (FileInputStream in = new FileInputStream(new File(root, "laser.properties"))) {
			stored.load(in);
		}
		assertEquals("second", stored.getProperty("language"));
	}
}
