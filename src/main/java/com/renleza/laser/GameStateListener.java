/*
 * Implemented by whatever must hear of a change in the game's state: a level solved or not
 * solved, a change of level, or the whole game done. GameStateDispatcher calls notify with one of
 * its constants.
 */
package com.renleza.laser;

public interface GameStateListener {

	/**
	 * notify is called with the new game state, one of the GameStateDispatcher constants
	 */

	public void notify(int gamestate) throws Exception;
}
