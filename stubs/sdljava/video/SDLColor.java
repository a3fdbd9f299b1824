/*
 * Stand-in for the SDL binding's SDLColor (sdljava is served by no registry): a colour for text,
 * red, green and blue from 0 to 255.
 */
package sdljava.video;

import java.awt.Color;

public class SDLColor {

	private final Color colour;

	public SDLColor(int red, int green, int blue) {
		colour = new Color(red, green, blue);
	}

	/**
	 * The same colour for the stand-ins that draw text with Java2D.
	 */
	public Color toColor() {
		return colour;
	}
}
