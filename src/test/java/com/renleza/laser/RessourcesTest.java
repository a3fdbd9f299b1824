/*
 * The applet side's init loads the 21 tiles and the counter total, counters 1-8 being tiles
 * 9-16, and hands out one shared dispatcher. AWT's image loading needs a display: without one the
 * test is skipped (.ci/run gives it one).
 */
package com.renleza.laser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assume.assumeTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RessourcesTest {

	@BeforeClass
	public static void display() {
		System.setProperty("java.awt.headless", "false");
		assumeTrue(System.getenv("DISPLAY") != null);
	}

	@Test
	public void initLoadsTilesAndCountersShowTiles9To16() {
		Ressources.init();
		for (int i = 0; i <= 20; i++) {
			assertNotNull(Ressources.getSkinImage(i));
		}
		assertNotNull(Ressources.getHandicapImage(0));
		for (int i = 1; i <= 8; i++) {
			assertSame(Ressources.getSkinImage(i + 8), Ressources.getHandicapImage(i));
		}
		assertSame(Ressources.getGameStateDispatcher(), Ressources.getGameStateDispatcher());
	}
}
