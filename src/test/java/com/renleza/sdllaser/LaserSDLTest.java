/*
 * A game on the shipped pack, built with the arguments the menu passes: solving level 1 moves
 * play to level 2, where the cursor wraps from the top row and a brick from the bar is placed and
 * taken back; a password starts at its level.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Test;

import val.gp2x.GP2x;

public class LaserSDLTest {

	private final GP2x gp2x = new GP2x();

	private LaserSDL game(String password) throws Exception {
		System.setProperty("application.root.path", "game");
		new SFX();
		return new LaserSDL(gp2x, new File("game/skins/default").getAbsolutePath(),
				"game" + File.separator + "levels/Kauto1.llp", password, "english");
	}

	private void key(LaserSDL game, int keyCode) throws Exception {
		Fixture.tap(gp2x, keyCode);
		game.checkKeys();
	}

	/** Holds a direction over one key-repeat period, as the cursor needs to move one cell. */
	private void hold(LaserSDL game, int keyCode) throws Exception {
		Fixture.press(gp2x, keyCode);
		game.checkKeys();
		Thread.sleep(LaserSDL.PRESSDELAY + 20);
		game.checkKeys();
		Fixture.release(gp2x, keyCode);
		game.checkKeys();
	}

	private void frames(LaserSDL game, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			game.nextFrame();
			game.drawScreen();
		}
	}

	@Test
	public void playThroughTheShippedPack() throws Exception {
		LaserSDL game = game("");
		frames(game, LaserSDL.SHOWMESSAGETIME);
		assertEquals(0, game.currentLevel);

		key(game, KeyEvent.VK_ENTER);
		frames(game, 200);
		assertFalse(game.levels[0].running);
		frames(game, LaserSDL.SHOWMESSAGETIME);
		assertEquals(1, game.currentLevel);
		assertEquals("MIRROR", game.getCurrentName());
		frames(game, LaserSDL.SHOWMESSAGETIME);

		hold(game, KeyEvent.VK_UP);
		hold(game, KeyEvent.VK_UP);
		key(game, KeyEvent.VK_R);
		key(game, KeyEvent.VK_R);
		int[] counts = game.levels[1].getHandicaps();
		key(game, KeyEvent.VK_B);
		assertEquals(11, game.levels[1].getBricks()[10].getType());
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, counts);
		key(game, KeyEvent.VK_X);
		assertArrayEquals(new int[] {1, 0, 0, 1, 0, 0, 0, 0, 0}, counts);

		assertEquals(1, game("mirror").currentLevel);
	}
}
