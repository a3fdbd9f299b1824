/*
 * Stand-in for the SDL binding's SDLRect (sdljava is served by no registry): a position and a
 * size in pixels.
 */
package sdljava.video;

public class SDLRect {

	public int x, y, width, height;

	public SDLRect() {
	}

	public SDLRect(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public SDLRect(int x, int y, int width, int height) {
		this(x, y);
		this.width = width;
		this.height = height;
	}
}
