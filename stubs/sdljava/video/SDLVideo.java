/*
 * Stand-in for the SDL binding's SDLVideo (sdljava is served by no registry): it makes empty
 * surfaces. The depth and masks are not needed by a picture in memory and are ignored.
 */
package sdljava.video;

import java.awt.image.BufferedImage;

public class SDLVideo {

	public static SDLSurface createRGBSurface(long flags, int width, int height, int depth,
			long rmask, long gmask, long bmask, long amask) {
		return new SDLSurface(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
	}
}
