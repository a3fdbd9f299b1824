/*
 * Runs the laser puzzle game through the GP2x wrapper: it loads a level pack, draws the board, the
 * handicap bar, the beams and any messages, and turns joystick input into cursor moves and brick
 * placement. The constructor loads resources, then the levels, and only after that may
 * mainGameLoop run. Each frame polls the keys while the level is stopped, advances the level by
 * one tick, redraws and repaints. Level outcomes come back through notify, which starts a frame
 * countdown for a message and can flag a level switch that drawScreen performs when the countdown
 * ends. Board cells live in a column-major array of 20 columns by 12 rows, indexed column * 12 +
 * row.
 */
package com.renleza.sdllaser;

import com.renleza.laser.GameStateDispatcher;
import com.renleza.laser.GameStateListener;
import com.synclast.Font;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import sdljava.SDLMain;
import sdljava.image.SDLImage;
import sdljava.ttf.SDLTTF;
import sdljava.ttf.SDLTrueTypeFont;
import sdljava.video.SDLColor;
import sdljava.video.SDLRect;
import sdljava.video.SDLSurface;
import sdljava.video.SDLVideo;

import val.gp2x.GP2x;

public class LaserSDL implements GameStateListener {
	/**
	 * Integer division gives 35 ms per frame, so mainGameLoop runs at most about 28 frames per
	 * second.
	 */
	public static final int FRAME_TICKS = 1000 / 28;
	public static int DEFAULTCANVASWIDTH = 320;
	public static int DEFAULTCANVASHEIGHT = 240;
	public static int TILEWIDTH = 15;
	public static int TILEHEIGHT = 15;
	public static int TILENUMBERX = 20;
	public static int TILENUMBERY = 12;
	public static int OFFSETX = 10;
	public static int OFFSETY = 43;
	public static int SELECTOFFSETX = 26;
	public static int HANDICAPS = 8;
	/**
	 * Derived sizes: the handicap selection box is 22 by 19 pixels.
	 */
	public static int SELECTWIDTH = TILEWIDTH + 7;
	public static int SELECTHEIGHT = TILEHEIGHT + 4;
	/**
	 * Counted in frames: 60 frames at 35 ms each keep a message up for about 2.1 seconds.
	 */
	public static int SHOWMESSAGETIME = 60;
	public static int DEFAULTSELECTX = SELECTOFFSETX;
	public static int DEFAULTSELECTY = 3;
	boolean runGame = true;
	private boolean showBricks = true;
	LevelSDL[] levels = null;
	LevelSDL[] backupLevels = null;
	int currentLevel = 0;
	int selectX = OFFSETX + DEFAULTSELECTX;
	int selectY = DEFAULTSELECTY;
	int selectedHandicap = 1;
	/**
	 * Frames left to show messageSurface; while it is non-zero, drawScreen shows the message
	 * instead of the board and setBrick and removeBrick do nothing.
	 */
	private int showMessage = 0;
	/**
	 * Set by notify on LEVELSOLVED and acted on by drawScreen once showMessage has counted down to
	 * zero.
	 */
	private boolean switchLevel = false;
	private boolean gameDone = false;
	private boolean turbo = false;
	private SDLTrueTypeFont handicapFont = null;
	private SDLTrueTypeFont fpsFont = null;
	private GP2x gp2x = null;
	private long lastNow;
	private int fps = 0;
	private int lastFps = 0;
	private long fpsTime;
	private boolean initDone = false;
	private SDLTrueTypeFont messageFont = null;
	private SDLSurface messageSurface = null;
	private int messageWidth = 0;
	private String rootPath;
	private SDLColor white;
	/**
	 * setRectangle holds the cell cursor's position; setRectangle2 is scratch space that
	 * drawSetRectangle overwrites with each edge line it draws.
	 */
	private SDLRect setRectangle = null, setRectangle2 = null;
	private SDLRect selectRectangle = null, selectRectangle2 = null;
	private SDLSurface handicapSurface = null;
	private SDLSurface loadingSurface = null;
	private static long color_set = 0, color_laser = 0, color_black = 0,
			color_select = 0;
	/**
	 * Static, so the key-repeat timer is shared by every instance.
	 */
	private static long lastPressed = 0;
	public static final long PRESSDELAY = 90;
	private boolean leftPressed = false;
	private boolean rightPressed = false;
	private boolean upPressed = false;
	private boolean downPressed = false;
	/**
	 * Frames left to draw the volume bar; -1 means it is hidden.
	 */
	private int showVolume = -1;
	private long color_volume =  -1;

	public LaserSDL(GP2x gp2x, String selectedSkin, String selectedPack, String password,String language) throws Exception {
		white = new SDLColor(255, 255, 255);
		this.gp2x = gp2x;
		// Base directory for fonts, levels and language images, always ending in a separator; when
		// the property is unset it falls back to the working directory.
		rootPath = System.getProperty("application.root.path");
		if (rootPath == null) {
			rootPath = "." + File.separator;
		} else {
			rootPath += File.separator;
		}
		// The loading image is drawn and repainted before RessourcesSDL.init runs, so something is
		// on screen while the resources load.
		loadingSurface = SDLImage.load(rootPath+"lang/"+language+"/loading.gif");
		gp2x.drawImage(loadingSurface, 0, 0);
		gp2x.repaint();
		RessourcesSDL.init(gp2x, selectedSkin,language);
		// init must follow RessourcesSDL.init because it reads the dispatcher, colours and HOMEDIR
		// from it; updateHandicapSurface must follow loadLevels because it reads
		// levels[currentLevel].
		init();
		loadLevels(selectedPack, password);
		updateHandicapSurface();
		// Polled once with the result ignored, just before initDone lets drawScreen draw the
		// board.
		gp2x.getJoyButtonChanges();
		initDone = true;
		setMessage(levels[currentLevel].levelName);
		showMessage = SHOWMESSAGETIME;
	}

	public void init() throws Exception {
		handicapFont = SDLTTF.openFont(rootPath+"fonts/arial.ttf", 12);
		fpsFont = SDLTTF.openFont(rootPath+"fonts/arial.ttf", 12);
		lastNow = System.currentTimeMillis();
		fpsTime = lastNow;
		// Registering here is what routes LEVELSOLVED, LEVELNOTSOLVED and GAMEDONE to notify.
		RessourcesSDL.getGameStateDispatcher().addListener(this);
		messageFont = SDLTTF.openFont(RessourcesSDL.HOMEDIR+"fonts/arial.ttf", 36);
		setRectangle = new SDLRect();
		setRectangle2 = new SDLRect();
		setRectangle.x = OFFSETX - 1;
		setRectangle.y = OFFSETY - 1;
		setRectangle.width = TILEWIDTH + 1;
		setRectangle.height = TILEHEIGHT + 1;
		updateSetRectangle2();
		selectRectangle = new SDLRect();
		selectRectangle2 = new SDLRect();
		// With DEFAULTSELECTX equal to SELECTOFFSETX, the selection box starts at x = 52, over the
		// first selectable handicap icon.
		selectRectangle.x = DEFAULTSELECTX + SELECTOFFSETX;
		selectRectangle.y = selectY;
		selectRectangle.width = SELECTWIDTH;
		selectRectangle.height = SELECTHEIGHT;
		updateSelectRectangle2();
		color_black = gp2x.getFramebuffer().mapRGB(0, 0, 0);
		color_set = RessourcesSDL.getSetColor();
		color_select = RessourcesSDL.getSelectColor();
		color_laser = RessourcesSDL.getLaserColor();
		// Colour values are mapped against the framebuffer's pixel format, so they are only valid
		// for fillRect on matching surfaces.
		color_volume = gp2x.getFramebuffer().mapRGB(0, 255, 0);
	}

	public void loadLevels(String selectedPack, String password) throws Exception {
		Reader r = null;
		BufferedReader br = null;
		if (selectedPack != null) {
			// A given pack path is opened as is; otherwise the default pack under the levels
			// directory is read.
			FileInputStream fis = new FileInputStream(new File(selectedPack));
			InputStreamReader isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
		}
		else {
			r = new FileReader(new File(rootPath+"levels/Kauto1.llp"));
			br = new BufferedReader(r);
		}
		// Index 0 holds the playable levels and index 1 an untouched copy that reset restores
		// from.
		LevelSDL[][] tempLevels = UtilSDL.initLevels(br);
		RessourcesSDL.setLevels(tempLevels);
		levels = tempLevels[0];
		backupLevels = tempLevels[1];
		// A password found in the pack makes play start at that level; -1 leaves currentLevel at
		// 0.
		int levelNumber = UtilSDL.containsPassword(RessourcesSDL.getLevels()[0], password);
		if (levelNumber > -1) {
			currentLevel = levelNumber;
		}
	}

	public void setMessage(String message) throws Exception {
		if (messageSurface != null) {
			// The previous rendered surface is freed before it is replaced, so each message change
			// releases its native surface.
			messageSurface.freeSurface();
		}
		messageSurface = messageFont.renderTextBlended(message, white);
		Font f = Font.getFont(0, 0, 36);
		messageWidth = f.stringWidth(message);
	}

	public void drawSetRectangle() throws Exception {
		// Draws a 17 by 17 one-pixel frame as four lines: the top at y, the bottom at y + 16, the
		// left at x, and the right at x + 16, which is one pixel taller so the corner closes.
		SDLSurface buffer = gp2x.getFramebuffer();
		setRectangle2.x = setRectangle.x;
		setRectangle2.y = setRectangle.y;
		setRectangle2.width = TILEWIDTH + 1;
		setRectangle2.height = 1;
		buffer.fillRect(setRectangle2, color_set);
		setRectangle2.y = setRectangle.y + TILEHEIGHT + 1;
		buffer.fillRect(setRectangle2, color_set);
		setRectangle2.y = setRectangle.y;
		setRectangle2.width = 1;
		setRectangle2.height = TILEHEIGHT + 1;
		buffer.fillRect(setRectangle2, color_set);
		setRectangle2.x = setRectangle.x + TILEWIDTH + 1;
		setRectangle2.height = TILEHEIGHT + 2;
		buffer.fillRect(setRectangle2, color_set);
	}

	public void drawSelectRectangle() throws Exception {
		// Filling the outer rectangle and then a black rectangle inset by one pixel leaves a
		// one-pixel frame; updateSelectRectangle2 must run first so the inner rectangle follows
		// the outer one.
		handicapSurface.fillRect(selectRectangle, color_select);
		handicapSurface.fillRect(selectRectangle2, color_black);
	}

	public void updateSetRectangle2() {
		setRectangle2.x = setRectangle.x + 1;
		setRectangle2.y = setRectangle.y + 1;
		setRectangle2.width = setRectangle.width - 2;
		setRectangle2.height = setRectangle.height - 2;
	}

	public void updateSelectRectangle2() {
		selectRectangle2.x = selectRectangle.x + 1;
		selectRectangle2.y = selectRectangle.y + 1;
		selectRectangle2.width = selectRectangle.width - 2;
		selectRectangle2.height = selectRectangle.height - 2;
	}

	public void drawFPS() throws Exception {
		SDLSurface fpsSurface = fpsFont
				.renderTextBlended("" + lastFps, white);
		// The text surface is rendered and freed on every call.
		gp2x.drawImage(fpsSurface, 3, DEFAULTCANVASHEIGHT - 20);
		fpsSurface.freeSurface();
	}
	
	public void drawVolume() throws Exception {
		// A green bar 5 pixels high at (96, 200) whose width in pixels equals the current volume
		// value.
		gp2x.getFramebuffer().fillRect(new SDLRect(96,200,SFX.getVolume(),5),color_volume);
	}

	/**
	 * Rebuilds the whole 320 by 40 handicap bar: a black fill, the selection frame while the level
	 * is stopped, then each icon with its count below it, so it must be called after any change to
	 * the counts, the selection or the running state.
	 */
	public void updateHandicapSurface() throws Exception {
		updateSelectRectangle2();
		if (handicapSurface == null) {
			handicapSurface = SDLVideo.createRGBSurface(0,
					DEFAULTCANVASWIDTH, 40, 16, 0, 0, 0, 0);
		}
		handicapSurface.fillRect(0);

		if (!levels[currentLevel].running) {
			drawSelectRectangle();
		}
		int handicaps[] = levels[currentLevel].getHandicaps();
		SDLRect r = new SDLRect();

		// Icon i sits at x = 30i + 26 and its count at x = 30i + 29, y = 21; for example,
		// selectedHandicap 3 puts the box at x = 112, four pixels left of icon 3 at x = 116.
		for (int i = 0; i < handicaps.length; i++) {
			RessourcesSDL
					.getHandicapImage(i)
					.blitSurface(
							handicapSurface,
							new SDLRect(i * TILEWIDTH + i * TILEWIDTH
									+ SELECTOFFSETX, 5));

			SDLSurface textSurface = handicapFont.renderTextBlended(""
					+ handicaps[i], white);
			r.x = i * TILEWIDTH + i * TILEWIDTH + TILEWIDTH / 2 - 4
					+ SELECTOFFSETX;
			r.y = TILEHEIGHT + 6;
			textSurface.blitSurface(handicapSurface, r);
			textSurface.freeSurface();
		}
	}

	public void drawHandicap() throws Exception {
		gp2x.drawImage(handicapSurface, OFFSETX, 0);
	}

	public void drawBeams(SDLSurface buffer) throws Exception {
		int numberOfBeams = levels[currentLevel].getNumberOfBeams();
		BeamSDL[] theBeams = levels[currentLevel].getBeams();

		if (numberOfBeams > 0) {

			// Only the first numberOfBeams entries are drawn, whatever the array's length.
			for (int i = 0; i < numberOfBeams; i++) {
				BeamSDL b = theBeams[i];
				buffer.fillRect(b.getBeam(), color_laser);
			}
		}
	}

	public void drawBricks() throws Exception {
		if (showBricks) {
			BrickSDL[] bricks = levels[currentLevel].getBricks();

			// Empty cells are skipped; brick (2, 3) is drawn at screen position (40, 88).
			for (int i = 0; i < TILENUMBERX; i++) {
				for (int j = 0; j < TILENUMBERY; j++) {
					int brickType = bricks[i * TILENUMBERY + j].getType();
					if (brickType != BrickSDL.TYPE_EMPTY) {
						SDLSurface img = RessourcesSDL.getSkinImage(brickType);
						gp2x.drawImage(img, i * TILEWIDTH + OFFSETX, j
								* TILEHEIGHT + OFFSETY);
					}
				}
			}
		}
	}

	public void drawCursors() throws Exception {
		drawSetRectangle();
	}

	public void drawMessage() throws Exception {
		// Centred horizontally by the rendered width and placed at y = 84, 36 pixels above the
		// vertical middle.
		gp2x.drawImage(messageSurface, DEFAULTCANVASWIDTH / 2
				- messageSurface.getWidth() / 2, DEFAULTCANVASHEIGHT / 2 - 36);
	}

	public void drawScreen() throws Exception {
		gp2x.clearScreen();
		SDLSurface buffer = gp2x.getFramebuffer();
		// The board is drawn only once loading is done and no message or end screen is active;
		// bricks are drawn after the beams and so cover them, and the cursor shows only while the
		// level is stopped.
		if (showMessage == 0 && !gameDone && initDone) {
			gp2x.drawImage(RessourcesSDL.getBackground(), OFFSETX, OFFSETY);
			drawBeams(buffer);
			drawHandicap();
			drawBricks();
			if (!levels[currentLevel].running) {
				drawCursors();
			}

		} else if (showMessage != 0 && !gameDone) {
			// The countdown drops once per frame, so a pending level switch happens on the frame
			// that brings it to zero.
			showMessage--;
			drawMessage();

			if (switchLevel && showMessage == 0) {
				switchLevel();
			}
		} else if (gameDone) {
			// After GAMEDONE the message stays on screen every frame because showMessage is no
			// longer counted down.
			drawMessage();
			if (switchLevel && showMessage == 0) {
				switchLevel();
			}
		}
		fps++;
		long now = System.currentTimeMillis();
		// Frames are counted over windows of just over a second, and lastFps keeps the count of
		// the last finished window.
		if (now - fpsTime > 1000) {
			lastFps = fps;
			fps = 0;
			fpsTime = now;
		}
		if (showVolume > -1) {
			drawVolume();
			// Starting at 50, the bar is drawn on 51 frames, through the frame where the count is
			// 0.
			showVolume--;
		}
	}

	public void reset() throws Exception{
		setRectangle.x = OFFSETX - 1;
		setRectangle.y = OFFSETY - 1;

		selectRectangle.x = DEFAULTSELECTX + SELECTOFFSETX;
		selectRectangle.y = DEFAULTSELECTY;
		updateSetRectangle2();
		LevelSDL l1 = levels[currentLevel];
		LevelSDL l2 = backupLevels[currentLevel];

		// Bricks are restored in place by copying type and activated state from the backup, so
		// both arrays must have the same length and order.
		BrickSDL[] b1 = l1.getBricks();
		BrickSDL[] b2 = l2.getBricks();

		for (int i = 0; i < b1.length; i++) {
			b1[i].setType(b2[i].getType());
			b1[i].setActivated(b2[i].getActivated());
		}

		// Counts are copied element by element, so the backup's counts stay intact for later
		// resets.
		for (int i = 0; i < l1.getHandicaps().length; i++) {
			l1.getHandicaps()[i] = l2.getHandicaps()[i];
		}
		selectedHandicap = 1;
		l1.reset();
		l1.initBeams();
		updateHandicapSurface();
		
	}
	
	public void switchLevel() throws Exception {
		setRectangle.x = OFFSETX - 1;
		setRectangle.y = OFFSETY - 1;

		selectRectangle.x = DEFAULTSELECTX + SELECTOFFSETX;
		selectRectangle.y = DEFAULTSELECTY;
		updateSetRectangle2();
		// On the last level the index wraps to 0 and GAMEDONE is dispatched, which reaches notify
		// and sets gameDone; otherwise the next level's name is queued as a message.
		if (currentLevel < levels.length - 1) {
			currentLevel++;
			showMessage = SHOWMESSAGETIME;
			setMessage(levels[currentLevel].levelName);
			RessourcesSDL.getGameStateDispatcher().gameStateChanged(
					GameStateDispatcher.LEVELCHANGE);
		} else {
			currentLevel = 0;
			RessourcesSDL.getGameStateDispatcher().gameStateChanged(
					GameStateDispatcher.GAMEDONE);
		}

		// The new level's beams are initialised after the index changes, whichever branch ran.
		levels[currentLevel].initBeams();
		selectedHandicap = 1;
		switchLevel = false;
		updateHandicapSurface();
	}

	public void moveSetUp() {
		if (setRectangle.y > OFFSETY) {
			setRectangle.y -= TILEHEIGHT;
		} else {
			// From the top row the cursor wraps to the bottom row at y = 207; the outline sits one
			// pixel above and left of its cell.
			setRectangle.y = (TILENUMBERY - 1) * TILEHEIGHT + OFFSETY - 1;
		}
		updateSetRectangle2();
	}

	public void moveSetDown() {
		if (setRectangle.y < (TILENUMBERY - 1) * TILEHEIGHT + OFFSETY - 1) {
			setRectangle.y += TILEHEIGHT;
		} else {
			// From the bottom row at y = 207 the cursor wraps to the top at y = 42.
			setRectangle.y = OFFSETY - 1;
		}
		updateSetRectangle2();
	}

	public void moveSetLeft() {

		if (setRectangle.x > OFFSETX) {
			setRectangle.x -= TILEWIDTH;
		} else {
			// From the left column the cursor wraps to the right column at x = 294.
			setRectangle.x = (TILENUMBERX - 1) * TILEWIDTH + OFFSETX - 1;
		}
		updateSetRectangle2();
	}

	public void moveSetRight() {
		// The limit is 284, so from x = 279 the cursor steps to 294, and from 294 it wraps back to
		// x = 9.
		if (setRectangle.x < TILENUMBERX * TILEWIDTH - TILEWIDTH - 1) {
			setRectangle.x += TILEWIDTH;
		} else {
			setRectangle.x = OFFSETX - 1;
		}
		updateSetRectangle2();
	}

	public void checkKeys() throws Exception {
		long now = System.currentTimeMillis();
		// Held directions repeat at most once every 90 ms, and this runs before the button-change
		// check so that holding a direction keeps moving the cursor with no new events.
		if (now - lastPressed > PRESSDELAY) {
			if (upPressed) {
				moveSetUp();
			}
			if (downPressed) {
				moveSetDown();
			}
			if (leftPressed) {
				moveSetLeft();
			}
			if (rightPressed) {
				moveSetRight();
			}
			lastPressed = now;
		}
		if (!gp2x.getJoyButtonChanges())
			return;
		// toggles the running state of the level
		if (gp2x.isButtonClicked(8)) {
			// While a message is showing, the running state cannot change, but the bar is still
			// rebuilt.
			if (showMessage == 0) {
				levels[currentLevel].setRunning(!levels[currentLevel]
						.getRunning());
				SFX.playSound(SFX.LASER_SOUND);
			}
			updateHandicapSurface();
		} else if (gp2x.isButtonClicked(12)) {
		}
		if (!levels[currentLevel].running) {
			// The checks form one else-if chain, so at most one action is taken per call; a click
			// on a direction code clears its held flag, and only the final branches set them.
			if (gp2x.isButtonClicked(0)) {
				upPressed = false;
			} else if (gp2x.isButtonClicked(4)) {
				downPressed = false;
			} else if (gp2x.isButtonClicked(2)) {
				leftPressed = false;
			} else if (gp2x.isButtonClicked(6)) {
				rightPressed = false;
			} else {
				if (gp2x.isButtonClicked(9)) {
				}
				else if (gp2x.isButtonClicked(15)) {
					reset();
				} else if (gp2x.isButtonClicked(10)) {
					// The box moves 30 pixels per handicap between x = 52 (handicap 1) and x = 262
					// (handicap 8), wrapping at either end so that selectedHandicap stays in 1 to
					// 8.
					if (selectRectangle.x > DEFAULTSELECTX + SELECTOFFSETX) {
						selectRectangle.x -= TILEWIDTH * 2;
						selectedHandicap--;
					} else {
						selectRectangle.x = (HANDICAPS * TILEWIDTH) * 2
								+ SELECTOFFSETX - 4;
						selectedHandicap = HANDICAPS;
					}
					updateHandicapSurface();
				} else if (gp2x.isButtonClicked(11)) {
					if (selectRectangle.x < (HANDICAPS * TILEWIDTH) * 2
							+ SELECTOFFSETX - 4) {
						selectRectangle.x += TILEWIDTH * 2;
						selectedHandicap++;
					} else {
						selectRectangle.x = DEFAULTSELECTX + SELECTOFFSETX;
						selectedHandicap = 1;
					}
					updateHandicapSurface();
				} else if (gp2x.isButtonClicked(13)) {
					setBrick();
					updateHandicapSurface();

				} else if (gp2x.isButtonClicked(14)) {
					removeBrick();
					updateHandicapSurface();
				} else if (gp2x.isButtonClicked(15)) {
					turbo = !turbo;
				} else if (gp2x.isButtonClicked(18)) {
					// Leaving the loop with this button needs both codes 10 and 11 held at the
					// same time.
					if (gp2x.isButtonPressed(10)
							&& gp2x.isButtonPressed(11)) {
						runGame = false;
					}
				} else if (gp2x.isButtonClicked(16)) {
					showVolume = RessourcesSDL.VOLUMETIME;
					SFX.volumeUp();
				} else if (gp2x.isButtonClicked(17)) {
					showVolume = RessourcesSDL.VOLUMETIME;
					SFX.volumeDown();
				}

				else if (gp2x.isButtonPressed(2)) {
					leftPressed = true;
				} else if (gp2x.isButtonPressed(6)) {
					rightPressed = true;
				} else if (gp2x.isButtonPressed(0)) {
					upPressed = true;
				} else if (gp2x.isButtonPressed(4)) {
					downPressed = true;
				}
			}
		}
	}

	public void setBrick() {
		if (showMessage != 0) {
			return;
		}
		BrickSDL[] bricks = levels[currentLevel].getBricks();
		// The cursor outline sits one pixel before its cell, hence the + 1: x = 39 gives (39 - 10
		// + 1) / 15 = 2.
		int x = (setRectangle.x - OFFSETX + 1) / TILEWIDTH;
		int y = (setRectangle.y - OFFSETY + 1) / TILEHEIGHT;

		// Handicap slot 0 is the overall count of bricks left, and slots 1 to 8 count each kind; a
		// placement needs both to be positive.
		if (bricks[x * TILENUMBERY + y].isRemovable()&&levels[currentLevel].getHandicaps()[0] > 0) {
			System.out.println("setting new brick");
			BrickSDL br = null;
			// Handicap k places brick type k + 8 and takes one from slot k and one from slot 0;
			// for example, handicap 3 places type 11.
			if (selectedHandicap == 1
					&& levels[currentLevel].getHandicaps()[1] > 0) {
				br = new BrickSDL(9, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[1]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 2
					&& levels[currentLevel].getHandicaps()[2] > 0) {
				br = new BrickSDL(10, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[2]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 3
					&& levels[currentLevel].getHandicaps()[3] > 0) {
				br = new BrickSDL(11, x, y);

				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[3]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 4
					&& levels[currentLevel].getHandicaps()[4] > 0) {
				br = new BrickSDL(12, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[4]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 5
					&& levels[currentLevel].getHandicaps()[5] > 0) {
				br = new BrickSDL(13, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[5]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 6
					&& levels[currentLevel].getHandicaps()[6] > 0) {
				br = new BrickSDL(14, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[6]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 7
					&& levels[currentLevel].getHandicaps()[7] > 0) {
				br = new BrickSDL(15, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[7]--;
				levels[currentLevel].getHandicaps()[0]--;
			} else if (selectedHandicap == 8
					&& levels[currentLevel].getHandicaps()[8] > 0) {
				br = new BrickSDL(16, x, y);
				bricks[x * TILENUMBERY + y] = br;
				levels[currentLevel].getHandicaps()[8]--;
				levels[currentLevel].getHandicaps()[0]--;
			}
			if (br != null) {
				// Placed bricks are marked removable so that removeBrick can take them back.
				br.setRemovable(true);
			}
		}
	}

	public void removeBrick() {
		if (showMessage != 0) {
			return;
		}
		BrickSDL[] bricks = levels[currentLevel].getBricks();
		int x = (setRectangle.x - OFFSETX + 1) / TILEWIDTH;
		int y = (setRectangle.y - OFFSETY + 1) / TILEHEIGHT;

		if (bricks[x * TILENUMBERY + y].isRemovable()) {
			int type = bricks[x * TILENUMBERY + y].getType();
			// Types 9 to 16 return one to slot type - 8 and one to slot 0; other removable types
			// are cleared with no refund.
			if (type == 9) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[1]++;
			} else if (type == 10) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[2]++;
			} else if (type == 11) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[3]++;
			} else if (type == 12) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[4]++;
			} else if (type == 13) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[5]++;
			} else if (type == 14) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[6]++;
			} else if (type == 15) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[7]++;
			} else if (type == 16) {
				levels[currentLevel].getHandicaps()[0]++;
				levels[currentLevel].getHandicaps()[8]++;
			}
			// The cell becomes an empty type 0 brick that stays removable, so a brick can be
			// placed there again.
			bricks[x * TILENUMBERY + y] = new BrickSDL(BrickSDL.TYPE_EMPTY, x, y);
			bricks[x * TILENUMBERY + y].setRemovable(true);
		}
	}

	public void notify(int gamestate) throws Exception {

		if (gamestate == GameStateDispatcher.LEVELSOLVED) {
			try {
				// The 1.5 second sleep blocks the thread that dispatched the state change before
				// the message appears.
				Thread.sleep(1500);
			} catch (Exception e) {
			}
			setMessage(RessourcesSDL.LEVELDONEMSG);
			showMessage = SHOWMESSAGETIME;
			switchLevel = true;
		} else if (gamestate == GameStateDispatcher.LEVELNOTSOLVED) {
			try {
				Thread.sleep(1500);
			} catch (Exception e) {
			}
			setMessage(RessourcesSDL.LEVELNOTDONEMSG);
			showMessage = SHOWMESSAGETIME;
			// A failed level is restored at once, while the message counts down over the board.
			reset();
		} else if (gamestate == GameStateDispatcher.GAMEDONE) {
			setMessage(RessourcesSDL.ALLLEVELSDONEMSG);
			gameDone = true;
		}
	}

	public int getHandicapForXPos(int x) {
		// Each handicap slot is 30 pixels wide, so x = 75 gives slot 2.
		return x / (TILEWIDTH * 2);
	}

	public int getTileForXPos(int x) {
		// Plain cell index from a screen position: x = 40 gives (40 - 10) / 15 = 2.
		return (x - OFFSETX) / TILEWIDTH;
	}

	public int getTileForYPos(int y) {
		return (y - OFFSETY) / TILEHEIGHT;
	}

	public String getCurrentPassword() {
		return levels[currentLevel].getPassword();
	}

	public String getCurrentName() {
		return levels[currentLevel].levelName;
	}

	public void nextFrame() throws Exception {
		// Each frame advances the level by BeamSDL.DEFAULTSPEED, so the beam speed is tied to the
		// frame rate.
		levels[currentLevel].notifyTick(BeamSDL.DEFAULTSPEED);
	}

	public void destroy() {
		SDLMain.quit();
	}

	public void mainGameLoop() {
		gp2x.resetButtons();
		while (runGame) {
			try {
				long now = System.currentTimeMillis();
				// Polls in a tight loop and runs a frame only when at least 35 ms have passed
				// since the last one began.
				if (now - lastNow >= FRAME_TICKS) {
					if (!levels[currentLevel].running) {
						// Keys are read only while the level is stopped, so input has no effect
						// while the beams run.
						checkKeys();
					}
					nextFrame();
					drawScreen();
					gp2x.repaint();
					lastNow = now;
				}
			} catch (Exception e) {
				// Exceptions are printed and the loop goes on, so a failing frame is retried on
				// the next tick instead of ending the game.
				e.printStackTrace();
			}
		}
	}
}
