/*
 * Stand-in for the handheld's library val.gp2x.GP2x (served by no registry). It holds a 320x240
 * framebuffer surface, which repaint shows in a window of its own when a display is present;
 * closing that window ends the process. Buttons 0-18 come from the keyboard, by the keys that
 * button() lists and the README names. Keys arrive as a KeyListener, so tests can hand it
 * KeyEvents without a window. A key held down is one press, however often it repeats.
 */
package val.gp2x;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

import sdljava.video.SDLRect;
import sdljava.video.SDLSurface;
import sdljava.video.SDLVideo;

public class GP2x implements KeyListener {

	private static final int BUTTONS = 19;

	private final SDLSurface framebuffer = SDLVideo.createRGBSurface(0, 320, 240, 32, 0, 0, 0, 0);

	/**
	 * What the window shows: the framebuffer as the last repaint left it.
	 */
	private final BufferedImage shown = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);

	private final boolean[] held = new boolean[BUTTONS];

	/**
	 * Buttons released since the last getJoyButtonChanges, and those that it reported.
	 */
	private boolean[] released = new boolean[BUTTONS];

	private boolean[] clicked = new boolean[BUTTONS];

	private boolean changed = false;

	private JFrame frame = null;

	public GP2x() {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		JPanel panel = new JPanel() {
			protected void paintComponent(Graphics g) {
				synchronized (shown) {
					g.drawImage(shown, 0, 0, null);
				}
			}
		};
		panel.setPreferredSize(new Dimension(320, 240));
		frame = new JFrame("GP2x");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addKeyListener(this);
		frame.add(panel);
		frame.pack();
		frame.setResizable(false);
		frame.setVisible(true);
	}

	/**
	 * The button that a key stands for, or -1.
	 */
	private static int button(int keyCode) {
		switch (keyCode) {
		case KeyEvent.VK_UP: return 0;
		case KeyEvent.VK_LEFT: return 2;
		case KeyEvent.VK_DOWN: return 4;
		case KeyEvent.VK_RIGHT: return 6;
		case KeyEvent.VK_ENTER: return 8;
		case KeyEvent.VK_BACK_SPACE: return 9;
		case KeyEvent.VK_L: return 10;
		case KeyEvent.VK_R: return 11;
		case KeyEvent.VK_A: return 12;
		case KeyEvent.VK_B: return 13;
		case KeyEvent.VK_X: return 14;
		case KeyEvent.VK_Y: return 15;
		case KeyEvent.VK_PAGE_UP: return 16;
		case KeyEvent.VK_PAGE_DOWN: return 17;
		case KeyEvent.VK_SPACE: return 18;
		default: return -1;
		}
	}

	public synchronized void keyPressed(KeyEvent e) {
		int b = button(e.getKeyCode());
		if (b >= 0 && !held[b]) {
			held[b] = true;
			changed = true;
		}
	}

	public synchronized void keyReleased(KeyEvent e) {
		int b = button(e.getKeyCode());
		if (b >= 0 && held[b]) {
			held[b] = false;
			released[b] = true;
			changed = true;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public synchronized boolean getJoyButtonChanges() {
		boolean changes = changed;
		clicked = released;
		released = new boolean[BUTTONS];
		changed = false;
		return changes;
	}

	public synchronized boolean isButtonPressed(int button) {
		return held[button];
	}

	public synchronized boolean isButtonClicked(int button) {
		return clicked[button];
	}

	public synchronized void resetButtons() {
		released = new boolean[BUTTONS];
		clicked = new boolean[BUTTONS];
		changed = false;
	}

	public SDLSurface getFramebuffer() {
		return framebuffer;
	}

	public void clearScreen() {
		framebuffer.fillRect(0);
	}

	public void drawImage(SDLSurface surface, int x, int y) {
		surface.blitSurface(framebuffer, new SDLRect(x, y));
	}

	public void repaint() {
		if (frame != null) {
			synchronized (shown) {
				Graphics g = shown.getGraphics();
				g.drawImage(framebuffer.getImage(), 0, 0, null);
				g.dispose();
			}
			frame.repaint();
		}
	}

	public void destroy() {
		if (frame != null) {
			frame.dispose();
		}
	}
}
