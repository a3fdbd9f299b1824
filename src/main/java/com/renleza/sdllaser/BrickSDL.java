/*
 * One tile of the playfield: its grid cell, the pixel rectangle derived from that cell, its type
 * with the matching skin image and facing, and flags for laser activation and removability. Pixel
 * position is fixed at construction, while setType can later change type, image and orientation.
 */
package com.renleza.sdllaser;

import java.awt.Rectangle;

import sdljava.video.SDLSurface;

/**
 * Brick has an Orientation, that should be 0, 1, 2, or 3. The orientation
 * depends on the bricktype. For example, the brick is facing to the left if the
 * orientation is 0. If it`s 1, it`s facing up.
 */

public class BrickSDL {

	public static final int ORIENTATION_LEFT = 0, ORIENTATION_UP = 1,
			ORIENTATION_RIGHT = 2, ORIENTATION_DOWN = 3,
			
			TYPE_EMPTY = 0; // every brick with id=0 is an empty brick

	private int typeNr = -1; // The type of the brick

	private SDLSurface img = null;
	
	private int gridPosX = -1;

	private int gridPosY = -1;

	private int orientation = -1;

	private boolean activated; // this brick is affected by a laser

	private boolean removable; // can be removed by a laser

	private int absolutX = -1;

	private int absolutY = -1;

	private Rectangle brickRectangle = null;

	/**
	 * Constructor of Brick
	 */

	public BrickSDL(int typeNr, int gridPosX, int gridPosY) {

		this.gridPosX = gridPosX;
		this.gridPosY = gridPosY;
		// Cell to pixels: for example, column 3 starts at OFFSETX + 3 * TILEWIDTH.
		absolutX = LaserSDL.OFFSETX + this.gridPosX * LaserSDL.TILEWIDTH;
		absolutY = LaserSDL.OFFSETY + this.gridPosY * LaserSDL.TILEHEIGHT;
		brickRectangle = new Rectangle(getAbsolutX(), getAbsolutY(),
				LaserSDL.TILEWIDTH, LaserSDL.TILEHEIGHT);
		// Set before setType runs, because setType may switch it on for empty bricks.
		removable = false;

		// Bricktype
		setType(typeNr);

		activated = false;
	}

	/**
	 * Set type to a given value, set the image, the removable and the
	 * orientation value dependant of the type
	 */

	public void setType(int type) {

		typeNr = type;
		// The image is fetched when the type is set, not when drawing.
		img = RessourcesSDL.getSkinImage(typeNr);

		// all empty bricks are removable

		if (typeNr == TYPE_EMPTY) {

			// This is the only place removable is turned on, and a later non-empty type leaves a
			// previous true value in place.
			removable = true;
		}

		// Types 1-8 and 11-14 have a facing. Any other type keeps the previous orientation, which
		// is -1 for a new brick.
		if (typeNr == 1) {

			orientation = ORIENTATION_RIGHT;

		} else if (typeNr == 2) {

			orientation = ORIENTATION_DOWN;

		} else if (typeNr == 3) {

			orientation = ORIENTATION_LEFT;

		} else if (typeNr == 4) {

			orientation = ORIENTATION_UP;

		} else if (typeNr == 5) {

			orientation = ORIENTATION_LEFT;

		} else if (typeNr == 6) {

			orientation = ORIENTATION_UP;

		} else if (typeNr == 7) {

			orientation = ORIENTATION_RIGHT;

		} else if (typeNr == 8) {

			orientation = ORIENTATION_DOWN;

		} else if (typeNr == 11) {

			orientation = ORIENTATION_RIGHT;

		} else if (typeNr == 12) {

			orientation = ORIENTATION_LEFT;

		} else if (typeNr == 13) {

			orientation = ORIENTATION_UP;

		} else if (typeNr == 14) {

			orientation = ORIENTATION_DOWN;

		}
	}

	public int getType() {
		return typeNr;
	}

	public SDLSurface getImage() {
		return img;
	}

	/*
	 * For debugging
	 */

	public String toString() {

		return "Brick { " + typeNr + ", " + gridPosX + ", " + gridPosY
				+ ", " + orientation + " }";
	}

	/*
	 * get different values
	 */

	public int getOrientation() {
		return orientation;
	}

	public int getXPos() {
		return gridPosX;
	}

	public int getYPos() {
		return gridPosY;
	}

	public int getAbsolutX() {
		return absolutX;
	}

	public int getAbsolutY() {
		return absolutY;
	}

	/*
	 * set and get activated value
	 */

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	/**
	 * getActivated and isActivated return the same field.
	 */
	public boolean getActivated() {
		return activated;
	}

	public boolean isActivated() {
		return activated;
	}

	/**
	 * set and get removable if the laser hit this brick, should this be
	 * removed?
	 */

	public void setRemovable(boolean removable) {

		this.removable = removable;
	}

	public boolean isRemovable() {

		return removable;
	}

	public Rectangle getBrickRectangle() {

		return brickRectangle;
	}
}
