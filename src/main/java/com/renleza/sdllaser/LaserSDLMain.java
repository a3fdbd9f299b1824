/*
 * Runs the language chooser, then builds the menu in the chosen language and runs it; if anything
 * throws, the trace is printed and music is stopped.
 */
package com.renleza.sdllaser;

import val.gp2x.GP2x;

public class LaserSDLMain {
	
	private GP2x gp2x = null;
	
	public LaserSDLMain(GP2x gp2x) {
		this.gp2x = gp2x;
	}
	
	public void mainGameLoop() {
		try {
			LanguageSelector languageSelector = new LanguageSelector(gp2x);
			String language = languageSelector.selectLanguage();
			System.out.println("chosen language: " + language);
			LaserMenuSDL laserMenu = new LaserMenuSDL(gp2x, language);
			laserMenu.mainGameLoop();
		} catch (Exception e) {
			e.printStackTrace();
			// Stop any music that is playing
	        // ------------------------------
	        SFX.stopMusic();
		}
	}
}
