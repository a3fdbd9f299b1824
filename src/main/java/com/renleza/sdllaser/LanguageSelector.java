/*
 * Shows a full-screen language chooser and returns the chosen language name. init treats each
 * entry under lang in the application root as a language, loads its flag.gif, and preselects the
 * language stored in laser.properties. selectLanguage then redraws the current flag and the hint
 * text on every pass and steps through the list on button changes. On confirm it shows that
 * language's loading.gif, saves the choice if it differs from the stored one, and frees the flags
 * through finish.
 */
package com.renleza.sdllaser;

import com.synclast.Font;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import sdljava.image.SDLImage;
import sdljava.video.SDLColor;
import sdljava.video.SDLRect;
import sdljava.video.SDLSurface;

import val.gp2x.GP2x;

public class LanguageSelector {

	private GP2x gp2x = null;
	
	private boolean finished = false;

	private static String rootPath = null;
	
	private SDLSurface[] flags = null;
	private String[] languages = null;
	
	/**
	 * Counter moved by buttons 2 and 6; it may go negative or past the list and is only reduced to
	 * an index where it is read.
	 */
	private int currentLanguage = 0;
	
	private static final int XPOS = 110;
	private static final int YPOS = 95;
	
	private static final int WIDTH = 100;
	private static final int HEIGHT = 51;
	
	/**
	 * One-pixel white frame: 109,94 and 102 by 53 pixels, so the 100 by 51 flag drawn at 110,95
	 * sits just inside it.
	 */
	private static final SDLRect rect = new SDLRect(XPOS-1, YPOS-1, WIDTH+2, HEIGHT+2);
	private static long white = -1;	
	
	private static Properties properties = null;
	
	private static SDLSurface textSurface = null;

	private static String oldLanguage = null;
	
	public LanguageSelector(GP2x gp2x) throws Exception {
		this.gp2x = gp2x;
		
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
        
		init();
	}
	
	private void init() throws Exception {
		Font font = Font.getFont(64, 0, 0);
		textSurface = font.writeString("Left and right to select; \"Start\" to start", new SDLColor(255, 255, 255));
		
		File langDir = new File(rootPath+"lang/");
		
		if (langDir.isDirectory()) {
			String[] subdirs = langDir.list();
			flags = new SDLSurface[subdirs.length];
			languages = new String[subdirs.length];
			
			for (int i=0; i<subdirs.length; i++) {
				flags[i] = SDLImage.load(rootPath+"lang/"+subdirs[i]+"/flag.gif");
				languages[i] = subdirs[i];
			}
		}
		
		white = gp2x.getFramebuffer().mapRGB(255, 255, 255);

		properties = new Properties();
		// A missing laser.properties makes FileInputStream throw, so construction fails.
		FileInputStream fis = new FileInputStream(rootPath+"laser.properties");
		properties.load(fis);
		fis.close();
		
		String language = properties.getProperty("language");
		
		if (language!=null) {
			oldLanguage = language;
			// The match ignores case; with no match the first listed language stays selected.
			for (int i=0; i<languages.length; i++) {
				if (language.compareToIgnoreCase(languages[i])==0)
					currentLanguage = i;
			}
		}
	}
	
	private void drawFlag() {
		try {
			gp2x.clearScreen();
			gp2x.getFramebuffer().fillRect(rect, white);
			// currentLanguage is never wrapped when stepped, so it is reduced here: with three
			// languages, 4 gives 1, and -1 gives 2, the last.
			gp2x.drawImage(flags[Math.floorMod(currentLanguage, languages.length)], XPOS, YPOS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String selectLanguage() throws Exception {
		String retVal = null;
		
		try {
			drawFlag();
			gp2x.repaint();
			
			while (!finished) {
				drawFlag();
				gp2x.drawImage(textSurface, gp2x.getFramebuffer().getWidth()/2 - textSurface.getWidth()/2 , 200);
				gp2x.repaint();
				
				if (gp2x.getJoyButtonChanges()) {
					if (gp2x.isButtonClicked(2)) {
						currentLanguage--;
					} else if (gp2x.isButtonClicked(6)) {
						currentLanguage++;
					} else if (gp2x.isButtonClicked(8)) {
						retVal = languages[Math.floorMod(currentLanguage, languages.length)];
						
						// show loading...
						SDLSurface loadingSurface = SDLImage.load(rootPath+"lang/"+retVal+"/loading.gif");
						gp2x.drawImage(loadingSurface, 0, 0);
						gp2x.repaint();
						loadingSurface.freeSurface();
						
						// The properties file is rewritten only when no language was stored or the
						// choice differs from the stored one.
						if (oldLanguage == null || retVal.compareToIgnoreCase(oldLanguage)!=0) {
							properties.setProperty("language", retVal);
							FileOutputStream fos = new FileOutputStream(rootPath+"laser.properties");
							properties.store(fos, null);
							fos.flush();
							fos.close();
						}
						finish();
					}
				}
				
				// Pauses 50 ms between polls.
				Thread.sleep(50);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retVal;
	}
	
	/**
	 * Frees every flag and makes the loop in selectLanguage end after its current pass, so the
	 * flags must not be drawn afterwards.
	 */
	public void finish() throws Exception {
		
		for (int i=0; i<flags.length; i++) {
			flags[i].freeSurface();
		}
		
		finished = true;
	}
}
