/*
 * Stand-in for the SDL binding's SDLSurface (sdljava is served by no registry): a picture in
 * memory, held as a BufferedImage with alpha. A colour value is 0xRRGGBB as mapRGB makes it, and
 * fillRect paints it opaque; blitSurface draws this picture onto another, keeping its
 * transparency.
 */
package sdljava.video;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class SDLSurface {

	private final BufferedImage image;

	public SDLSurface(BufferedImage image) {
		this.image = image;
	}

	/**
	 * The picture itself, for the other stand-ins that draw into or show it.
	 */
	public BufferedImage getImage() {
		return image;
	}

	public long mapRGB(int red, int green, int blue) {
		return (red << 16) | (green << 8) | blue;
	}

	public int fillRect(SDLRect rect, long colour) {
		Graphics2D g = image.createGraphics();
		g.setColor(new Color((int) colour));
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		g.dispose();
		return 0;
	}

	public int fillRect(long colour) {
		return fillRect(new SDLRect(0, 0, image.getWidth(), image.getHeight()), colour);
	}

	public int blitSurface(SDLSurface dst, SDLRect dstRect) {
		Graphics2D g = dst.image.createGraphics();
		g.drawImage(image, dstRect.x, dstRect.y, null);
		g.dispose();
		return 0;
	}

	public int getWidth() {
		return image.getWidth();
	}

	/**
	 * Nothing to release here: the garbage collector takes the picture.
	 */
	public void freeSurface() {
	}
}
