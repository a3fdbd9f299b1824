/*
 * Stand-in for the handheld font API com.synclast.Font (served by no registry). getFont takes the
 * API's numbers: the style 1 bold and 2 italic; the size 8 small, 0 medium and 16 large, any other
 * number a size in pixels. The face is always a plain sans-serif. Text is drawn by the TrueType
 * stand-in.
 */
package com.synclast;

import sdljava.ttf.SDLTrueTypeFont;
import sdljava.video.SDLColor;
import sdljava.video.SDLSurface;

public class Font {

	private final SDLTrueTypeFont font;

	private Font(SDLTrueTypeFont font) {
		this.font = font;
	}

	public static Font getFont(int face, int style, int size) {
		int pixels = size == 8 ? 10 : size == 0 ? 12 : size == 16 ? 16 : size;
		return new Font(new SDLTrueTypeFont(new java.awt.Font(java.awt.Font.SANS_SERIF, style & 3, pixels)));
	}

	public SDLSurface writeString(String text, SDLColor colour) {
		return font.renderTextBlended(text, colour);
	}

	public int stringWidth(String text) {
		return font.getMetrics().stringWidth(text);
	}
}
