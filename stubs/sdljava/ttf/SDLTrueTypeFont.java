/*
 * Stand-in for the SDL binding's SDLTrueTypeFont (sdljava is served by no registry): it renders
 * text with Java2D, anti-aliased, on a transparent surface just big enough for it.
 */
package sdljava.ttf;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import sdljava.video.SDLColor;
import sdljava.video.SDLSurface;
import sdljava.video.SDLVideo;

public class SDLTrueTypeFont {

	private final Font font;

	public SDLTrueTypeFont(Font font) {
		this.font = font;
	}

	/**
	 * The font's measures, for the stand-ins that size text.
	 */
	public FontMetrics getMetrics() {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		FontMetrics metrics = g.getFontMetrics(font);
		g.dispose();
		return metrics;
	}

	public SDLSurface renderTextBlended(String text, SDLColor colour) {
		FontMetrics metrics = getMetrics();
		SDLSurface surface = SDLVideo.createRGBSurface(0, Math.max(1, metrics.stringWidth(text)),
				metrics.getHeight(), 32, 0, 0, 0, 0);
		Graphics2D g = surface.getImage().createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(font);
		g.setColor(colour.toColor());
		g.drawString(text, 0, metrics.getAscent());
		g.dispose();
		return surface;
	}
}
