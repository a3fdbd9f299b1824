/*
 * Stand-in for the SDL binding's SDLTTF (sdljava is served by no registry): it opens a TrueType
 * file at a size in pixels. A missing file throws.
 */
package sdljava.ttf;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;

public class SDLTTF {

	public static SDLTrueTypeFont openFont(String path, int size) throws IOException, FontFormatException {
		return new SDLTrueTypeFont(Font.createFont(Font.TRUETYPE_FONT, new File(path)).deriveFont((float) size));
	}
}
