package com.renleza.laser;

/**
 *
 * Ticklistener is notified on every time tick
 *
 * This provides a mechanism to include timed events easily.
 *
 */


public interface Ticklistener {

	/**
	 * notifyTick is called after every time tick. The current passed
	 * time is passed as a long parameter
	 */

	public void notifyTick(long delta) throws Exception;
}
