/*
 * Test helpers: keys sent to the GP2x stand-in as a window would send them, a copy of the shipped
 * application root for tests that write, and a look at a private field.
 */
package com.renleza.sdllaser;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import javax.swing.JPanel;

import val.gp2x.GP2x;

class Fixture {

	private static final JPanel SOURCE = new JPanel();

	static void press(GP2x gp2x, int keyCode) {
		gp2x.keyPressed(new KeyEvent(SOURCE, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	static void release(GP2x gp2x, int keyCode) {
		gp2x.keyReleased(new KeyEvent(SOURCE, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	static void tap(GP2x gp2x, int keyCode) {
		press(gp2x, keyCode);
		release(gp2x, keyCode);
	}

	/** Copies game/ into dir and makes it the application root. */
	static File useCopyOfGame(File dir) throws IOException {
		Path from = Paths.get("game");
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path to = dir.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		System.setProperty("application.root.path", dir.getPath());
		return dir;
	}

	static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
