/*
 * The laser rules: levels built brick by brick, fired, and ticked as LaserSDL ticks them until
 * they stop; the outcome is what the game state dispatcher hands its listeners.
 */
package com.renleza.sdllaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renleza.laser.GameStateDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelSDLTest {

	private static final List<Integer> states = new ArrayList<>();

	private static final int SOLVED = GameStateDispatcher.LEVELSOLVED;
	private static final int NOT_SOLVED = GameStateDispatcher.LEVELNOTSOLVED;

	private int ticks;

	@BeforeClass
	public static void listen() throws Exception {
		System.setProperty("application.root.path", "game");
		new SFX();
		RessourcesSDL.getGameStateDispatcher().addListener(states::add);
	}

	/** A level of empty cells but for the given bricks, each as type, column, row. */
	static LevelSDL level(int... bricks) throws Exception {
		BrickSDL[] grid = new BrickSDL[240];
		for (int i = 0; i < grid.length; i++) {
			grid[i] = new BrickSDL(0, i / 12, i % 12);
		}
		for (int i = 0; i < bricks.length; i += 3) {
			grid[bricks[i + 1] * 12 + bricks[i + 2]] = new BrickSDL(bricks[i], bricks[i + 1], bricks[i + 2]);
		}
		return new LevelSDL(0, grid, new int[9]);
	}

	/** Fires the level and ticks it until it stops; returns what the listeners were told. */
	int fire(LevelSDL level) throws Exception {
		states.clear();
		level.setRunning(true);
		for (ticks = 0; ticks < 1000 && level.running; ticks++) {
			level.notifyTick(BeamSDL.DEFAULTSPEED);
		}
		assertFalse("the level never stopped", level.running);
		assertEquals(1, states.size());
		return states.get(0);
	}

	static BrickSDL at(LevelSDL level, int x, int y) {
		return level.getBricks()[x * 12 + y];
	}

	@Test
	public void eachEmitterLightsTheGoalFacingIt() throws Exception {
		assertEquals(SOLVED, fire(level(1, 2, 5, 5, 15, 5)));
		assertEquals(SOLVED, fire(level(3, 15, 5, 7, 2, 5)));
		assertEquals(SOLVED, fire(level(2, 5, 1, 6, 5, 10)));
		assertEquals(SOLVED, fire(level(4, 5, 10, 8, 5, 1)));
	}

	@Test
	public void goalsLightOnlyFromTheirSideAndWallsStop() throws Exception {
		LevelSDL wrongSide = level(1, 2, 5, 7, 15, 5);
		assertEquals(NOT_SOLVED, fire(wrongSide));
		assertFalse(at(wrongSide, 15, 5).isActivated());
		assertEquals(NOT_SOLVED, fire(level(1, 2, 5, 9, 8, 5, 5, 15, 5)));
	}

	@Test
	public void mirrorsTurnTheBeamAndBlockFromTheirBack() throws Exception {
		assertEquals(SOLVED, fire(level(1, 2, 5, 12, 8, 5, 6, 8, 10)));
		assertEquals(SOLVED, fire(level(1, 2, 5, 13, 8, 5, 8, 8, 1)));
		assertEquals(SOLVED, fire(level(3, 15, 5, 11, 8, 5, 6, 8, 10)));
		assertEquals(SOLVED, fire(level(3, 15, 5, 14, 8, 5, 8, 8, 1)));
		assertEquals(NOT_SOLVED, fire(level(1, 2, 5, 11, 8, 5, 6, 8, 10)));
	}

	@Test
	public void crossingBricksCarryBeamsOverThatOtherwiseStopEachOther() throws Exception {
		// the beam from (8,5) passes column 10 before the one from (10,0) comes down to row 5
		LevelSDL blocked = level(1, 8, 5, 5, 19, 5, 2, 10, 0, 6, 10, 10);
		assertEquals(NOT_SOLVED, fire(blocked));
		assertTrue(at(blocked, 19, 5).isActivated());
		assertFalse(at(blocked, 10, 10).isActivated());
		assertEquals(SOLVED, fire(level(1, 8, 5, 5, 19, 5, 2, 10, 0, 6, 10, 10, 10, 10, 5)));
	}

	@Test
	public void delayBrickVanishesAndHoldsTheBeam() throws Exception {
		fire(level(1, 2, 5, 5, 15, 5));
		int plain = ticks;
		LevelSDL delayed = level(1, 2, 5, 15, 8, 5, 5, 15, 5);
		assertEquals(SOLVED, fire(delayed));
		assertEquals(0, at(delayed, 8, 5).getType());
		// held from the tick it hits the brick: the beam stands still for 12 ticks
		assertEquals(plain - BeamSDL.BRICKDELAY - 1, ticks);
	}

	@Test
	public void delayBrickMetFromTheOtherSidesEndsTheLevel() throws Exception {
		assertEquals(SOLVED, fire(level(3, 17, 5, 15, 10, 5, 7, 2, 5)));
		assertEquals(SOLVED, fire(level(2, 5, 1, 15, 5, 5, 6, 5, 10)));
		assertEquals(SOLVED, fire(level(4, 5, 10, 15, 5, 5, 8, 5, 1)));
	}

	@Test
	public void splitterSplitsOnce() throws Exception {
		LevelSDL split = level(1, 2, 5, 16, 8, 5, 6, 8, 10, 8, 8, 1);
		assertEquals(SOLVED, fire(split));
		assertTrue(at(split, 8, 5).isActivated());
		LevelSDL twice = level(1, 2, 5, 3, 15, 5, 16, 8, 5, 6, 8, 10, 8, 8, 1);
		assertEquals(SOLVED, fire(twice));
		assertEquals(4, twice.getNumberOfBeams());
	}
}
