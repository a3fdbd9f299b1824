/*
 * Hands each change of the game's state to every registered GameStateListener, in the order they
 * were added. An exception thrown by a listener goes on to the caller, and the listeners after it
 * are not told.
 */
package com.renleza.laser;

import java.util.Vector;

public class GameStateDispatcher {

	public static final int LEVELSOLVED = 0;

	public static final int LEVELNOTSOLVED = 1;

	public static final int LEVELCHANGE = 2;

	public static final int GAMEDONE = 3;

	private Vector listeners = new Vector();

	public void addListener(GameStateListener listener) {
		listeners.add(listener);
	}

	public void gameStateChanged(int gamestate) throws Exception {
		for (int i = 0; i < listeners.size(); i++) {
			((GameStateListener) listeners.get(i)).notify(gamestate);
		}
	}
}
