/*
 * A blocking, joystick-driven file picker on the GP2x screen. initialize sets fonts, colors and
 * the starting directory; then mainLoop polls buttons and redraws every 100 ms until the user
 * quits or picks a file. MyFileNameChecker both filters and orders the entries. selectedItem and
 * firstVisibleItem index into that list and are kept in step by syncVisibleWindow. mainLoop
 * returns EXITCODE_LOAD, with the chosen file's canonical path available from
 * getDescriptorFileName, or EXITCODE_QUIT.
 */
package com.renleza.sdllaser;

import com.synclast.Font;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import sdljava.video.SDLColor;
import sdljava.video.SDLSurface;

import val.gp2x.GP2x;

/**
 *	A simple navigator through a FileSystem
 */


public class FileSystemNavigator {

	/**
	 * return code at end of session,
	 * if .dat is selected
	 */
	public static final int EXITCODE_LOAD = 0xe0;

	/**
	 * return code at end of session,
	 * if user exits navigator
	 */
	public static final int EXITCODE_QUIT = 0xe1;

	private GP2x gp2x;

	// some variables
	private String descriptorFileName = null;

	private boolean finished = false;

	private int exitCode = EXITCODE_QUIT;

	private Font fontBig = null;
	private Font fontSmall = null;

	// some colors
	private SDLColor colorBlue = null;
	private SDLColor colorLightGray = null;
	private SDLColor colorYellow = null;
	private SDLColor colorRed = null;

	private String appName = null;

	private MyFileNameChecker myFileNameChecker = null;

	private File location = null;
	private File[] names = null;

	private int selectedItem = 0;
	private int firstVisibleItem = 0;

	/**
	 * Rows shown at once. At 16 pixels per row starting at y 56, the tenth row lands at y 200,
	 * above the hint line at 220.
	 */
	private int maxListItems = 10;

	//
	// constructors
	//

	public FileSystemNavigator() { }

	public void initialize(GP2x gp2x) throws Exception {
		this.gp2x = gp2x;

		fontBig = Font.getFont(64, 0, 16);
		fontSmall = Font.getFont(64, 0, 8);

		colorBlue = new SDLColor(0, 0, 255);
		colorLightGray = new SDLColor(200, 200, 200);
		colorYellow = new SDLColor(255, 255, 0);
		colorRed = new SDLColor(255, 0, 0);

		myFileNameChecker = new MyFileNameChecker();

		// Starts in the process's working directory.
		location = new File(".");

		updateFileList();

		// reset state
		descriptorFileName = null;
		// Because these are reset here, calling initialize again starts a fresh session on the
		// same instance.
		finished = false;
		exitCode = EXITCODE_QUIT;
	}

	private void updateFileList() {

		// listFiles returns null when the location is not a readable directory. An empty array is
		// substituted so the length checks below stay valid.
		names = location.listFiles(myFileNameChecker);

		if (names == null) {

			names = new File[] {};

		}

		// The same object acts as the comparator that orders the list.
		Arrays.sort(names, myFileNameChecker);

		appName = null;
		for (int i = 0; i < names.length; i++) {
		}

	}

	private void moveToLocation(String newLocation) {

		try {
			// The new name is appended to the current canonical path, so a ".." stays in the text
			// until the next canonicalization resolves it. If canonicalizing fails, location is
			// unchanged and the same list is reread.
			location = new File(
					location.getCanonicalFile() + File.separator + newLocation);
		} catch (IOException e) {
			e.printStackTrace();
		}

		updateFileList();

	}

	public void finish() throws Exception {
	}

	public int mainLoop() {
		try {
			while (!finished) {
				// sleep a little, so cpu utilization isn't full
				Thread.sleep(100);
				events();
				sounds();
				update();
				repaint();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return EXITCODE_QUIT;
		}

		// Reached only after the quit or load button sets finished; an exception inside the loop
		// returns EXITCODE_QUIT instead.
		return exitCode;
	}

	private void sounds() {
	}

	private void syncVisibleWindow() {

		// Wraps around at both ends. Trace with 15 entries: moving down from 9 to 10 sets
		// firstVisibleItem to 10, so the window jumps a page. Moving up from 0 gives 14, which
		// also becomes the top row.
		if (selectedItem < 0) {

			// wrap to the last item, an empty list stays at 0
			selectedItem = Math.max(names.length - 1, 0);

		}

		if (selectedItem >= names.length) {

			selectedItem = 0;

		}

		if (selectedItem < firstVisibleItem) {

			firstVisibleItem = selectedItem;

		}

		if (selectedItem >= firstVisibleItem + maxListItems) {

			firstVisibleItem = selectedItem;

		}
	}

	public void events() throws Exception {

		gp2x.getJoyButtonChanges();

		// Navigation
		if (gp2x.isButtonPressed(0)) {
			selectedItem--;
			syncVisibleWindow();
		}

		if (gp2x.isButtonPressed(4)) {
			selectedItem++;
			syncVisibleWindow();
		}

		if (gp2x.isButtonPressed(2)) {

		}

		if (gp2x.isButtonPressed(6)) {

		}

		// Moving

		if (gp2x.isButtonPressed(1)) {

		}

		if (gp2x.isButtonPressed(7)) {

		}

		if (gp2x.isButtonPressed(3)) {

		}

		if (gp2x.isButtonPressed(5)) {

		}

		// Special

		// go to the upper directory
		if (gp2x.isButtonClicked(15)) {

			// Entering a new directory always resets the selection and window to the top.
			moveToLocation("..");
			firstVisibleItem = 0;
			selectedItem = 0;
			syncVisibleWindow();
		}

		// quit
		if (gp2x.isButtonClicked(14)) {

			exitCode = EXITCODE_QUIT;
			finished = true;

		}

		if (gp2x.isButtonClicked(12)) {

		}

		// Handle load of selected item

		if (gp2x.isButtonClicked(13)) {

			// Guards the empty list, where selectedItem is 0 but there is no entry.
			if (selectedItem < names.length) {

				if (names[selectedItem].isDirectory()) {

					moveToLocation(names[selectedItem].getName());

					firstVisibleItem = 0;
					selectedItem = 0;
					syncVisibleWindow();

				} else {

					// The path is stored before finished is set, so it is ready when mainLoop
					// returns.
					setDescriptorFileName(names[selectedItem]
														.getCanonicalPath());

					exitCode = EXITCODE_LOAD;
					finished = true;

				}
			}
		}
	}

	private void writeStringAt(Font font, String s, int x, int y,
			SDLColor color) {
		try {
			// Each label is rendered to a new surface that is freed right after drawing. A failure
			// is printed, and only that label is skipped.
			SDLSurface textSurface = font.writeString(s, color);
			gp2x.drawImage(textSurface, x, y);
			textSurface.freeSurface();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void repaint() {
		gp2x.clearScreen();

		writeStringAt(fontBig, "Select Levelpack", 2, 2, colorBlue);
		writeStringAt(fontSmall, "Y: upper dir   X: quit   B:down dir/select",2,220, colorBlue);

		int starty;

		// If location is not a directory, only the title and the hint line are drawn.
		if (location.isDirectory()) {
			try {
				writeStringAt(fontSmall, location.getCanonicalPath(), 2, 22,
						colorYellow);
			} catch (Exception e) {
				writeStringAt(fontSmall, "<<inaccessible>>", 2, 22,
							  colorYellow);
				e.printStackTrace();
			}
			if (appName != null) {
				writeStringAt(fontSmall, appName, 160, 40, colorRed);
			}
			starty = 56;
			for (int i = firstVisibleItem; (i < (firstVisibleItem + maxListItems)) && i < names.length; i++) {
				if (names[i].isFile()) {
					writeStringAt(fontSmall, names[i].getName(), 20, starty,
								  colorLightGray);
				} else {
					// A trailing separator marks directories in the list.
					writeStringAt(fontSmall,
								  names[i].getName() + File.separator, 20, starty,
								  colorLightGray);
				}
				if (i == selectedItem) {
					writeStringAt(fontSmall, ">", 5, starty, colorRed);
				}
				starty += 16;
			}
		}

		gp2x.repaint();
	}

	public void update() {
	}



	/**
	 * get the current descriptorFileName
	 *
	 * @return descriptorFileName or null if not set
	 */
	public String getDescriptorFileName() {
		return descriptorFileName;
	}

	/**
	 * set descriptorFileName
	 *
	 * @param descriptorFileName the selected file's name
	 */
	public void setDescriptorFileName(String descriptorFileName) {
		this.descriptorFileName = descriptorFileName;
	}

	//
	// main
	//

	public static void main(String[] args) {
		try {
			GP2x gp2x = new GP2x();

			FileSystemNavigator navigator = new FileSystemNavigator();
			navigator.initialize(gp2x);

			// the picked file's path is printed; quitting prints nothing
			if (navigator.mainLoop() == EXITCODE_LOAD) {
				System.out.println(navigator.getDescriptorFileName());
			}

			gp2x.destroy();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
