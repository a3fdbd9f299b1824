/*
 * Loads and holds the shared skin images, colours and messages that the rest of the game reads
 * through static getters. init must run before any getter: it builds the install path, loads the
 * tile, background and total images from the skin directory, reads three RGB colours from
 * skin.properties, and loads the level messages for the chosen language. Every field is static, so
 * one set of resources serves all callers. The level table and the GameStateDispatcher are
 * separate: levels come in through setLevels, and the dispatcher is created on first request.
 */
package com.renleza.sdllaser;

import com.renleza.laser.GameStateDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import sdljava.image.SDLImage;
import sdljava.video.SDLSurface;

import val.gp2x.GP2x;

/**
 * this class holds all the static variables and methods needed
 * to share resources accross the whole application. These include
 * gfx, images, levels, the GameStateDispatcher...
 */
public class RessourcesSDL {

	/**
	 * Holds 21 surfaces loaded from tile0.gif to tile20.gif; the index passed to getSkinImage is
	 * the tile number.
	 */
	private static SDLSurface[] skinImages = new SDLSurface[21];

	/**
	 * Slot 0 holds total.gif; slots 1 to 8 point at the same surface objects as skin tiles 9 to
	 * 16.
	 */
	private static SDLSurface[] handicapImages = new SDLSurface[9];

	private static SDLSurface background = null;

	private static GameStateDispatcher gameStateDispatcher = null;

	private static LevelSDL[][] levels = null;

	public static String HOMEDIR = null;

	public static String skindir = null;

	/**
	 * The colour fields hold pixel values made by the framebuffer's mapRGB and stay 0 until init
	 * runs.
	 */
	public static long color_laser = 0;

	public static long color_set = 0;

	public static long color_select = 0;

	public static String LEVELDONEMSG = null;

	public static String LEVELNOTDONEMSG = null;

	public static String ALLLEVELSDONEMSG = null;

	public static final int VOLUMETIME = 50;

	/**
	 * Throws if skin.properties or the messages file is missing, or if a colour key is missing or
	 * not a number (Integer.parseInt fails on null).
	 */
	public static void init( GP2x thegp2x, String selectedSkin, String selectedLanguage ) throws Exception {
		// HOMEDIR always ends with a separator: on Unix "/opt/app" becomes "/opt/app/", and with
		// no property it is "./". Only the language path uses HOMEDIR; skin paths start from
		// selectedSkin as given.
		HOMEDIR = System.getProperty( "application.root.path" );
		if ( HOMEDIR == null ) {
			HOMEDIR = "." + File.separator;
		} else {
			HOMEDIR += File.separator;
		}
		skindir = selectedSkin;

		// For example, x = 7 loads selectedSkin + "/tile7.gif".
		for ( int x = 0; x < skinImages.length; x++ ) {
			skinImages[x] = SDLImage.load( skindir + "/tile" + x + ".gif" );
		}
		background = SDLImage.load( skindir + "/background.gif" );
		handicapImages[0] = SDLImage.load( skindir + "/total.gif" );
		// Handicap slot n reuses skin tile n + 8, so slot 1 is tile 9 and slot 8 is tile 16; tiles
		// must be loaded first.
		handicapImages[1] = skinImages[9];
		handicapImages[2] = skinImages[10];
		handicapImages[3] = skinImages[11];
		handicapImages[4] = skinImages[12];
		handicapImages[5] = skinImages[13];
		handicapImages[6] = skinImages[14];
		handicapImages[7] = skinImages[15];
		handicapImages[8] = skinImages[16];

		Properties skin = new Properties();
		FileInputStream specIn = new FileInputStream( new File( skindir + "/skin.properties" ) );
		skin.load( specIn );
		specIn.close();

		int red = Integer.parseInt( skin.getProperty( "LASER_RED" ) );
		int green = Integer.parseInt( skin.getProperty( "LASER_GREEN" ) );
		int blue = Integer.parseInt( skin.getProperty( "LASER_BLUE" ) );
		// Turns each 0-255 triple into a pixel value in the framebuffer's format, so the values
		// suit only that display surface.
		color_laser = thegp2x.getFramebuffer().mapRGB( red, green, blue );
		red = Integer.parseInt( skin.getProperty( "SELECT_RED" ) );
		green = Integer.parseInt( skin.getProperty( "SELECT_GREEN" ) );
		blue = Integer.parseInt( skin.getProperty( "SELECT_BLUE" ) );
		color_select = thegp2x.getFramebuffer().mapRGB( red, green, blue );
		red = Integer.parseInt( skin.getProperty( "SET_RED" ) );
		green = Integer.parseInt( skin.getProperty( "SET_GREEN" ) );
		blue = Integer.parseInt( skin.getProperty( "SET_BLUE" ) );
		color_set = thegp2x.getFramebuffer().mapRGB( red, green, blue );

		Properties lang = new Properties();
		// A key missing from the language file leaves its message null, because
		// Properties.getProperty returns null.
		FileInputStream langIn = new FileInputStream( HOMEDIR + "lang/" + selectedLanguage + "/messages.properties" );
		lang.load( langIn );
		langIn.close();

		LEVELDONEMSG = lang.getProperty( "donemsg" );
		LEVELNOTDONEMSG = lang.getProperty( "notdonemsg" );
		ALLLEVELSDONEMSG = lang.getProperty( "alldonemsg" );
	}

	public static SDLSurface getSkinImage( int number ) {
		return skinImages[number];
	}

	public static SDLSurface getHandicapImage( int number ) {
		return handicapImages[number];
	}

	public static GameStateDispatcher getGameStateDispatcher() {
		// The dispatcher is created on the first call, and later calls return that same instance.
		if ( gameStateDispatcher == null ) {
			gameStateDispatcher = new GameStateDispatcher();
		}
		return gameStateDispatcher;
	}

	public static LevelSDL[][] getLevels() {
		// Returns null until setLevels has been called.
		return levels;
	}

	public static void setLevels( LevelSDL[][] _levels ) {
		levels = _levels;
	}

	public static long getLaserColor() {
		return color_laser;
	}

	public static long getSelectColor() {
		return color_select;
	}

	public static long getSetColor() {
		return color_set;
	}

	public static SDLSurface getBackground() {
		return background;
	}
}
