/*
 * Models one laser segment as an axis-aligned rectangle. On each move call it grows from its start
 * point in its direction, and it stops at the screen edges or after a delay. Each move recomputes
 * both the SDLRect used for drawing and a one-pixel check zone at the tip, so getBeam and
 * getCheckZone reflect the last move. The delay field either pauses growth while negative or
 * counts down to a full stop while positive. Crossings are found by testing one beam's check zone
 * against another beam's full rectangle.
 */
package com.renleza.sdllaser;

import java.awt.Rectangle;

import sdljava.video.SDLRect;

public class BeamSDL {

	public static int POSITIVDIR = 1;

	public static int NEGATIVDIR = -1;

	public static int STOP = 0;

	public static int MAXLINES = 256;

	public static int BEAMWIDTH = 3;

	public static int DEFAULTSPEED = 12;

	public static int DEFAULTNOCHECK = 10;

	public static int STOPDELAY = 5;

	public static int CROSSINGDELAY = -15;

	public static int DEFAULTSTOPDELAY = 4;

	public static int BRICKDELAY = -13;

	public static int MIRRORDELAY = -7;

	// vars
	private int xDir = 0;

	private int yDir = 0;

	private int speed = 3;

	/**
	 * x1,y1 and x2,y2 are opposite corners. A beam starts as a BEAMWIDTH square, and only the edge
	 * facing its direction moves.
	 */
	private int x1 = 0;

	private int y1 = 0;

	private int x2 = 0;

	private int y2 = 0;

	private int delay = 0;

	/**
	 * Decremented once per move while positive; this class never reads it otherwise, only exposes
	 * it through getNoCheck.
	 */
	private int noCheck = 0;

	private SDLRect theBeam;

	private Rectangle checkZone;

	private boolean stopped;

	public BeamSDL(int xPos, int yPos, int xDir, int yDir, float speed) {

		this.xDir = xDir;
		this.yDir = yDir;
		x1 = xPos;
		y1 = yPos;
		x2 = (x1 + BEAMWIDTH);
		y2 = (y1 + BEAMWIDTH);
		theBeam = new SDLRect(xPos, yPos, BEAMWIDTH, BEAMWIDTH);
		checkZone = new Rectangle();
		stopped = false;

	}

	public BeamSDL(int xPos, int yPos, int xDir, int yDir, float speed,
			int noCheck) {

		this(xPos, yPos, xDir, yDir, speed);
		this.noCheck = noCheck;
	}

	public void move(long delta) {

		// if beam is under any delay, check the status of delay
		if (delay != 0) {

			checkDelay();

		}

		if (noCheck > 0) {

			noCheck--;

		}

		// Growth is skipped while delay is negative. Otherwise the leading edge moves speed*delta
		// pixels per call; for example, speed 3 and delta 4 move x2 by 12.
		if ((delay >= 0) && (speed > 0)) {

			if (xDir == POSITIVDIR) {

				// beam is going right
				// only the x2 coordinate must be incremented

				x2 = (int) (x2 + speed * delta);

			} else if (xDir == NEGATIVDIR) {

				// beam is going left
				// only the x1 coordinate must be decremented

				x1 = (int) (x1 - speed * delta);
			}

			if (yDir == POSITIVDIR) {

				// beam is going down
				// only the y2 coordinate must be incremented

				y2 = (int) (y2 + speed * delta);

			} else if (yDir == NEGATIVDIR) {

				// beam is going up
				// only the y1 coordinate must be decremented

				y1 = (int) (y1 - speed * delta);
			}

			// check, if beam is off screen

			if (x1 > LaserSDL.DEFAULTCANVASWIDTH || x1 < 0
					|| y1 > LaserSDL.DEFAULTCANVASHEIGHT
					|| y1 < LaserSDL.OFFSETY) {

				// Stopping only clears the directions, so coordinates that have already passed the
				// edge are kept.
				stop();
			}

			// x1 + (x2 - x1) equals x2, so this stops the beam once its far edge passes the right
			// or bottom limit.
			if (((x1 + (x2 - x1)) > LaserSDL.DEFAULTCANVASWIDTH)
					|| ((y1 + (y2 - y1)) > LaserSDL.DEFAULTCANVASHEIGHT)) {

				stop();
			}
		}

		// the coordinates are calculated, now put them into the theBeam
		// rectangle
		theBeam.x = Math.round(x1);
		theBeam.y = Math.round(y1);
		theBeam.width = Math.round(x2 - x1);
		theBeam.height = Math.round(y2 - y1);

		// we need a check zone for collision detection of a possible new
		// crossing which will be
		// 1 pixel wide

		// for this we get the xDirection

		if (getXDir() == POSITIVDIR) {

			// X is tested before Y, so only one strip is set per call: right of x2, left of x1, on
			// row y2 - 1, or above y1. A stopped beam has both directions at STOP and keeps its
			// last zone.
			setCheckZone(theBeam.x + theBeam.width + 1, theBeam.y, 1,
					BEAMWIDTH);

		} else if (getXDir() == NEGATIVDIR) {

			setCheckZone(theBeam.x - 1, theBeam.y, 1, BEAMWIDTH);

		} else if (getYDir() == POSITIVDIR) {

			setCheckZone(theBeam.x, Math.round(y2 - 1), BEAMWIDTH, 1);

		} else if (getYDir() == NEGATIVDIR) {

			setCheckZone(theBeam.x, theBeam.y - 1, BEAMWIDTH, 1);

		}

	}

	/**
	 * The value for delay must be checked to see, if the beam has to give up
	 * completely or after decrementing the value. A positive delay that
	 * reaches zero stops the beam completely.
	 */

	public void checkDelay() {

		// Trace for stop(4) on a moving beam: the next four move calls count 3, 2, 1, 0. The first
		// three still grow the beam, and the fourth calls stop() before growth. After
		// setDelay(-7), the next six calls are frozen, and the seventh reaches 0 and grows again.
		if (delay > 0) {

			delay--;

			// check if delay is now zero, if so, stop

			if (delay == 0) {

				stop();

			}

		} else if (delay < 0) {

			// line: negative delay, incrementing only
			delay++;
		}

	}

	public void setNoCheck(int check) {

		noCheck = check;

	}

	public int getNoCheck() {

		return noCheck;

	}

	public int getStopDelay() {

		return delay;

	}

	public void stop() {

		xDir = STOP;
		yDir = STOP;
		stopped = true;

	}

	public boolean isStopped() {

		return stopped;
	}

	/**
	 * Unlike stop(), this leaves the directions set, so the beam keeps growing until checkDelay
	 * brings delay to zero. isStopped is already true during that time.
	 */
	public void stop(int delay) {

		this.delay = delay;
		stopped = true;

	}

	public SDLRect getBeam() {

		return theBeam;

	}

	/**
	 * Built fresh from the corner fields on each call, so changing it does not affect the beam or
	 * theBeam.
	 */
	public Rectangle getBeamRectangle() {

		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public float getXDir() {

		return xDir;
	}

	public float getYDir() {

		return yDir;

	}

	public String toString() {

		return "Beam { " + x1 + ", " + y1 + ", " + x2 + ", " + y2 + " }";

	}

	public void setDelay(int delay) {

		this.delay = delay;

	}

	public void setSpeed(int speed) {

		this.speed = speed;
	}

	public void setCheckZone(int x, int y, int width, int height) {

		checkZone.x = x;
		checkZone.y = y;
		checkZone.width = width;
		checkZone.height = height;

	}

	public Rectangle getCheckZone() {

		return checkZone;

	}

	// Collision Detection

	// returns true if the check zone of this beam intersects with b

	public boolean intersects(BeamSDL b) {

		if (checkZone != null) {

			// A hit means this beam's tip strip has reached some part of beam b.
			return checkZone.intersects(b.getBeamRectangle());
		}
		return false;
	}
}
