/*
 * Stand-in for the SDL binding's SDLImage (sdljava is served by no registry): it reads a GIF or
 * PNG file into a surface. A missing or unreadable file throws.
 */
package sdljava.image;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import sdljava.video.SDLSurface;
import sdljava.video.SDLVideo;

public class SDLImage {

	public static SDLSurface load(String path) throws IOException {
		BufferedImage read = ImageIO.read(new File(path));
		if (read == null) {
			throw new IOException("not a picture: " + path);
		}
		SDLSurface surface = SDLVideo.createRGBSurface(0, read.getWidth(), read.getHeight(), 32, 0, 0, 0, 0);
		Graphics2D g = surface.getImage().createGraphics();
		g.drawImage(read, 0, 0, null);
		g.dispose();
		return surface;
	}
}
