/*
 * Runs the title menu and starts the game from it. mainGameLoop redraws and then polls the buttons
 * at most once per FRAME_TICKS until showMenu is cleared. currentState picks the highlighted
 * entry, and the same left/right buttons change the skin, the level pack or the pending password
 * character depending on that state. Confirming in the start state frees the menu's surfaces and
 * runs LaserSDL with the chosen skin directory, level file, password and language. The game runs
 * inside checkKeys, and showMenu is already false when it returns, so the menu loop ends
 * afterwards.
 */
package com.renleza.sdllaser;

import com.synclast.Font;

import java.io.File;
import java.util.Vector;

import sdljava.image.SDLImage;
import sdljava.video.SDLColor;
import sdljava.video.SDLRect;
import sdljava.video.SDLSurface;

import val.gp2x.GP2x;

public class LaserMenuSDL {

    // The version number of the main application
    // ------------------------------------------
    private static final String VERS_NR = "1.0";

    // Application parameters and settings
    // -----------------------------------
    private GP2x gp2x;
    /**
     * The menu loop runs while this is true; it is cleared when both shoulder buttons are held
     * with button 18, or when a game is started.
     */
    private boolean showMenu;

    /**
     * 17 ms between frames caps the menu at about 58 frames a second.
     */
    private static final int FRAME_TICKS = 17; // Minimum milliseconds between two frames
    private static int DEFAULTCANVASWIDTH  = 320;
    private static int DEFAULTCANVASHEIGHT = 240;

    private long lastNow;
    private SDLSurface titleSurface = null;
    private SDLSurface packBack = null;
    
    /**
     * menuItems[i + 3] is the highlighted image of entry i; this relies on the load order in init.
     */
    private static final int ACTIVATED_OFFSET = 3;

    /**
     * State values double as the index into menuItems and the row of each entry; MAX_STATE is the
     * last one.
     */
    private static final int START_STATE = 0;
    private static final int CHOOSELEVEL_STATE = 1;
    private static final int SELECTSKIN_STATE = 2;
    
    private static final int MAX_STATE = 2;
    
    private int currentState = START_STATE;
    
    private SDLSurface[] menuItems;
    
    private static final int MENU_X = 95;
    private static final int MENU_Y = 125;
    
    private String selectedPack = null;
    
    private String password = "";
    private Font passFont = null;
    
    /**
     * Cycled through by left/right in the start state; "SPACE" is turned into a blank when
     * committed.
     */
    private String[] input = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
    						  "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
    						  "Y", "Z", "SPACE", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    
    /**
     * -1 means no character is pending; currentChar is the pending character shown after the
     * password as a preview.
     */
    private int currentInput = -1;
    private String currentChar = "";
    
    private SDLSurface versionSurface = null;
    private SDLColor textColor = null;
    private SDLSurface passSurface = null;
    
    private SFX sfx = null;
    
    // Path of the application filesystem
    // ----------------------------------
    private String rootPath = null;
        
    /**
     * Same order and length as skinPaths, so selectedSkin indexes both.
     */
    private SDLSurface[] skinPreviews;
    
    private int selectedSkin = 0;
    
    private String[] skinPaths;
    private String[] levelPaths;
    
    private SDLSurface packSurface;
    private int selectedPackIndex = 0;
    
    private String language = null;

    private long colorVolume = -1;
    /**
     * Frame countdown for the volume bar; 50 frames at 17 ms keep it visible for about 850 ms.
     */
    private int showVolume = -1;

    public LaserMenuSDL(GP2x gp2x, String language) throws Exception {
        this.gp2x = gp2x;
        this.language = language;
        init();
    }

    /**
     * Order matters: level packs and passFont must exist before updatePackSurface, which reads
     * levelPaths[selectedPackIndex], so at least one level file is needed.
     */
    public void init() throws Exception {
    
        // Determine the path of the application filesystem
        // ------------------------------------------------
        rootPath = System.getProperty("application.root.path");
        if (rootPath == null) {
            // Default to the current directory
            rootPath = "."+File.separator;    
        }
        else {
            rootPath += File.separator;
        }

		sfx = new SFX();
		sfx.add(rootPath+"music/menusound.ogg");
		sfx.start(-1, 1000);
		textColor = new SDLColor(255, 255, 255);

		titleSurface = SDLImage.load(rootPath+"images/lasertitle.png");
		packBack = SDLImage.load(rootPath+"images/packback.png");
		
		// The first three images are the plain entries and the last three their highlighted forms,
		// in state order.
		menuItems = new SDLSurface[6];
		menuItems[0] = SDLImage.load(rootPath+"lang/"+this.language+"/menu/start.gif");
		menuItems[1] = SDLImage.load(rootPath+"lang/"+this.language+"/menu/choose.gif");
		menuItems[2] = SDLImage.load(rootPath+"lang/"+this.language+"/menu/skin.gif");
		menuItems[3] = SDLImage.load(rootPath+"lang/"+this.language+"/menu/starta.gif");
		menuItems[4] = SDLImage.load(rootPath+"lang/"+this.language+"/menu/choosea.gif");
		menuItems[5] = SDLImage.load(rootPath+"lang/"+this.language+"/menu/skina.gif");
		
		loadSkinPreviews(rootPath);
		loadLevelPacks(rootPath);
		
		passFont = Font.getFont(64, 0, 0);	
		passSurface = passFont.writeString("Password: " + password + currentChar,
				  						   textColor);
		
		updatePackSurface();
		versionSurface = passFont.writeString(VERS_NR, textColor);
		
        // Initialize the application main loop
        // ------------------------------------
        lastNow = System.currentTimeMillis();
        
		// Green mapped once to the framebuffer's pixel format for the volume bar.
		colorVolume = gp2x.getFramebuffer().mapRGB(0, 255, 0);

        showMenu = true;
    }

    public void drawScreen() throws Exception {
    	gp2x.clearScreen();

        gp2x.drawImage(titleSurface, 0, 0);
        gp2x.drawImage(versionSurface, 260, 220);
                
		for (int i=0; i<=MAX_STATE; i++) {
			if (i!=currentState) {
				// Rows are 25 pixels apart, so entry 2 is drawn at y = 125 + 50 = 175.
				gp2x.drawImage(menuItems[i], MENU_X, MENU_Y + (i*25));
			} else {
				gp2x.drawImage(menuItems[i+ACTIVATED_OFFSET], MENU_X, MENU_Y + (i*25));
			}
			
			// Centred on the 320-pixel canvas: x = 160 minus half the text width.
			gp2x.drawImage(passSurface, DEFAULTCANVASWIDTH/2 - passSurface.getWidth()/2, 210);
		}

		// The skin preview or the pack name panel is drawn over the menu only for its own state.
		if (currentState==LaserMenuSDL.SELECTSKIN_STATE)
			gp2x.drawImage(skinPreviews[selectedSkin], 45, 85);
		else if (currentState==LaserMenuSDL.CHOOSELEVEL_STATE) {
			gp2x.drawImage(packBack, 73, 82);
			gp2x.drawImage(packSurface, DEFAULTCANVASWIDTH/2 - packSurface.getWidth()/2, 85);
		}
		
		// Counts down once per frame; the bar stops showing when the count passes below zero.
		if (showVolume>-1) {
			drawVolume();
			showVolume--;
		}
                
        gp2x.repaint();
    }
    
    public void drawVolume() throws Exception {
		// The bar's width in pixels is the current volume.
		gp2x.getFramebuffer().fillRect(new SDLRect(96, 200, SFX.getVolume(), 5), colorVolume);
    }

    /**
     * Commits the pending character to the password and clears the preview, then always rebuilds
     * the password text, freeing the old surface first.
     */
    public void setPassword() throws Exception {
    	if (currentInput!=-1) {
    		if (input[currentInput].equalsIgnoreCase("SPACE"))
    			password += " ";
    		else
    			password += input[currentInput];
    		
    		currentInput = -1;
    		currentChar = "";
    	}
    	
    	if (passSurface!=null)
    		passSurface.freeSurface();
    	
    	passSurface = passFont.writeString("Password: " + password + currentChar,
				  						   textColor);
    }
    
    /**
     * Rebuilds the text only while a character is pending, to show the new preview.
     */
    public void updatePassword() throws Exception {
    	if (currentInput!=-1) {   		
    		passSurface.freeSurface();
    		passSurface = passFont.writeString("Password: " + password + currentChar,
    											   textColor);
    	}
    }

    /**
     * Frees the previous name surface before rendering the selected pack's name.
     */
    public void updatePackSurface() throws Exception {
    	if (packSurface!=null)
    		packSurface.freeSurface();
    	
 		packSurface = passFont.writeString(levelPaths[selectedPackIndex], textColor);
    }
    
    public void loadLevelPacks(String rootPath) throws Exception {
    	File levelsDir = new File(rootPath+"levels");
    	Vector packs = new Vector();
		
		if (levelsDir.isDirectory()) {
			
			File[] files = levelsDir.listFiles();
			
			for (int i=0; i<files.length; i++) {
				File tmpFile = files[i];
				if (!tmpFile.isDirectory()) {
					// strip the file extension
					packs.add(tmpFile.getName().substring(0, tmpFile.getName().length()-4));
				}
			} //..end for
			
		} //..end if isDir
		
		// Order follows File.listFiles, which is not sorted.
		levelPaths = new String[packs.size()];
		packs.copyInto(levelPaths);
    }
    
    public void loadSkinPreviews(String rootPath) throws Exception {
		File skinsDir = new File(rootPath+"skins");
		Vector paths = new Vector();
		Vector previews = new Vector();
		
		if (skinsDir.isDirectory()) {
			
			File[] files = skinsDir.listFiles();
			
			for (int i=0; i<files.length; i++) {
				File tmpFile = files[i];
				if (tmpFile.isDirectory()) {
					// Preview and path are added together so both vectors keep the same indexes;
					// each skin directory needs a preview.gif.
					previews.add(SDLImage.load(tmpFile.getAbsolutePath()+"/preview.gif"));
					paths.add(tmpFile.getAbsolutePath());
				}
			} //..end for
		} //..end if isDir
		
		skinPreviews = new SDLSurface[previews.size()];	
		skinPaths = new String[paths.size()];	
		
		previews.copyInto(skinPreviews);
		paths.copyInto(skinPaths);
    }
        
    public void checkKeys() throws Exception {

    	// Only frames where a button state changed are handled.
    	if (!gp2x.getJoyButtonChanges()) return;
    	
        // Button 0 moves up through the entries, wrapping from the first to the last.
        if (gp2x.isButtonClicked(0)) {
        	if(currentState==LaserMenuSDL.START_STATE)
        		currentState = LaserMenuSDL.SELECTSKIN_STATE;
        	else
        		--currentState;
        } else if (gp2x.isButtonClicked(4)) {
        	// Button 4 moves down, wrapping from the last entry to the first.
        	if(currentState==LaserMenuSDL.SELECTSKIN_STATE)
        		currentState = LaserMenuSDL.START_STATE;
        	else
        		++currentState;
        } else if (gp2x.isButtonClicked(6)) {
        	if (currentState==LaserMenuSDL.SELECTSKIN_STATE) {
        		selectedSkin++;
        		if (selectedSkin > skinPreviews.length-1)
        			selectedSkin = 0;
        	} else if (currentState==LaserMenuSDL.CHOOSELEVEL_STATE) {
        		selectedPackIndex++;
        		if (selectedPackIndex > levelPaths.length-1)
        			selectedPackIndex = 0;
        		updatePackSurface();
        	} else {
        		// Wraps after the last entry: from index 36 ("9") back to 0 ("A"); from -1 the
        		// first press gives "A".
        		if (currentInput<input.length-1)
        			currentInput++;
        		else
        			currentInput = 0;
        		
        		currentChar = input[currentInput];        		
        		updatePassword();
        	}
        } else if (gp2x.isButtonClicked(2)) {
        	if (currentState==LaserMenuSDL.SELECTSKIN_STATE) {
        		selectedSkin--;
        		if (selectedSkin < 0)
        			selectedSkin = skinPreviews.length - 1;
        	} else if (currentState==LaserMenuSDL.CHOOSELEVEL_STATE) {
        		selectedPackIndex--;
        		if (selectedPackIndex < 0)
        			selectedPackIndex = levelPaths.length - 1;
        		updatePackSurface();
        	} else {
        		// From -1 or 0 this wraps to index 36, so the first press in this direction gives
        		// "9".
        		if (currentInput>0)
        			currentInput--;
        		else
        			currentInput = input.length-1;
        		
        		currentChar = input[currentInput];        		
        		updatePassword();
        	}
        } else if (gp2x.isButtonClicked(18)) {
        	// both shoulder buttons held: leave the menu
        	if (gp2x.isButtonPressed(10) && gp2x.isButtonPressed(11)) {
        		SFX.stopMusic();
        		showMenu = false;
        	} else {
        		// Without both shoulder buttons held, button 18 commits the pending character.
        		setPassword();
        	}
        } else if (gp2x.isButtonClicked(16)) {
        	// Restarts the 50-frame volume bar display.
        	showVolume = RessourcesSDL.VOLUMETIME;
        	SFX.volumeUp();
        } else if (gp2x.isButtonClicked(17)) {
        	showVolume = RessourcesSDL.VOLUMETIME;
        	SFX.volumeDown();
        } else if (gp2x.isButtonClicked(10)) {
        	// Removes the last committed character; a pending preview character is kept.
        	if (password.length()>0) {
        		password = password.substring(0, password.length()-1);
                
            	if (passSurface!=null)
            		passSurface.freeSurface();
            	
            	passSurface = passFont.writeString("Password: " + password + currentChar,
				  						   textColor);        		
        	}
        } else if (gp2x.isButtonClicked(8)) {
        	// Confirm only starts a game from the start entry; in other states it does nothing.
        	if (currentState==LaserMenuSDL.START_STATE) {
        		showMenu = false;
                this.clean();
                SFX.stopMusic();
            	SFX.playSound(SFX.LASER_SOUND);
            	showMenu = false;
            	
        		// The skin is passed as an absolute directory path and the level as the stripped
        		// pack name plus ".llp" under levels.
        		LaserSDL laser = new LaserSDL(gp2x,
        									  skinPaths[selectedSkin],
        									  this.rootPath+"levels/"+levelPaths[selectedPackIndex]+".llp",
        									  password,
        									  this.language);

        		// The game runs to its end inside this call; showMenu is already false, so
        		// mainGameLoop exits after it returns.
        		laser.mainGameLoop();

        		return;
        	}
        }
    }
    
    // The main menu loop
    // ------------------
    public void mainGameLoop() {

        // Reset the button states
        // -----------------------
        gp2x.resetButtons();

        // Run until the menu is left
        // --------------------------
        while (showMenu) {
            // An exception in one frame is printed and the loop carries on with the next.
            try {

                // Use the system clock to track how long to before the next update
                // ----------------------------------------------------------------
                long now = System.currentTimeMillis();

                // If enough time has elapsed, perform an update and a repaint
                // -----------------------------------------------------------
                if (now - lastNow >= FRAME_TICKS) {
                    // The screen is drawn before the keys are read, so a key's effect shows on the
                    // following frame.
                    drawScreen();
                    lastNow = now;
                    checkKeys();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        } // ...end while
    }
    
    /**
     * Frees all surfaces held by the menu.
     */
    public void clean() throws Exception {
    	
    	titleSurface.freeSurface();
    	
    	for (int i=0; i<menuItems.length; i++)
    		menuItems[i].freeSurface();
    	    	
    	versionSurface.freeSurface();
    	passSurface.freeSurface();
    	
    	packBack.freeSurface();
    	packSurface.freeSurface();

    	for (int i=0; i<skinPreviews.length; i++)
    		skinPreviews[i].freeSurface();

    }
}
