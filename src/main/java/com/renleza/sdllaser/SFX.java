/*
 * Plays the game's sound effects and runs a background music playlist. The first SFX built loads
 * the seven effect chunks into a static array, and playSound plays one of them on any free mixer
 * channel. For music, add queues Sound files and start(loop, fadeIn) saves the play settings and
 * starts the thread. run then plays the tracks one after another, polling until each ends or
 * running turns false. stopMusic clears that flag and frees the queue, and the volume controls set
 * effects and music together. All state is static, so every instance shares it.
 */
package com.renleza.sdllaser;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import sdljava.mixer.MixChunk;
import sdljava.mixer.SDLMixer;

/**
 * class to handle playing back in-game sfx sounds.
 */
public class SFX extends Thread {

	/**
	 * These constants index the sounds array and match the load order in init.
	 */
	public static final int CROSSING_SOUND = 0;

	public static final int DELAY_SOUND = 1;

	public static final int LASER_SOUND = 2;

	public static final int MIRROR_SOUND = 3;

	public static final int SPLITTER_SOUND = 4;

	public static final int TARGET_SOUND = 5;

	public static final int WALL_SOUND = 6;

	public static String HOMEDIR = null;

	private static Vector files = null;

	private static MixChunk[] sounds = null;

	/**
	 * Shared by all instances; run checks it between tracks and on every polling step.
	 */
	private static volatile boolean running = true;

	private static int loop = 0;

	private static int fadeIn = 0;

	/**
	 * Volume always steps by 32 between 0 and 128.
	 */
	private static int volume = 128;

	public SFX() throws Exception {
		// Each new SFX replaces the static playlist, so tracks added through an earlier instance
		// are no longer reached by clearAll.
		files = new Vector();
		init();
	}

	public void init() throws Exception {
		// The effect chunks load only once; later instances reuse them.
		if ( sounds == null ) {
			sounds = new MixChunk[7];
			HOMEDIR = System.getProperty( "application.root.path" );
			if ( HOMEDIR == null ) {
				HOMEDIR = "." + File.separator;
			} else {
				HOMEDIR += File.separator;
			}
			sounds[CROSSING_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/crossing.wav" );
			sounds[DELAY_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/delay.wav" );
			sounds[LASER_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/laser.wav" );
			sounds[MIRROR_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/mirror.wav" );
			sounds[SPLITTER_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/splitter.wav" );
			sounds[TARGET_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/target.wav" );
			sounds[WALL_SOUND] = SDLMixer.loadWAV( HOMEDIR + "sound/wall.wav" );
		}
	}

	public void add( String fileName ) throws Exception {
		Sound sound = new Sound( fileName );
		files.add( sound );
	}

	/**
	 * Because this calls Thread.start, it may run only once per instance, or Java throws
	 * IllegalThreadStateException.
	 */
	public void start( int _loop, int _fadeIn ) {
		SFX.loop = _loop;
		SFX.fadeIn = _fadeIn;
		SFX.running = true;
		start();
	}

	public void run() {
		try {
			Iterator it = files.iterator();
			Sound temp = null;
			// The next track starts only once playingMusic reports false, and the 500 ms sleep
			// means stopMusic is noticed within about half a second.
			while ( it.hasNext() && running ) {
				temp = ( Sound ) it.next();
				SDLMixer.fadeInMusic( temp.getMusic(), loop, fadeIn );
				while ( SDLMixer.playingMusic() && running ) {
					Thread.sleep( 500 );
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public static void clearAll() throws Exception {
		// Music is halted first so that no track is still playing while its music is freed.
		SDLMixer.haltMusic();
		Iterator it = files.iterator();
		while ( it.hasNext() ) {
			Sound temp = ( Sound ) it.next();
			SDLMixer.freeMusic( temp.getMusic() );
		}
		files.clear();
	}

	public static void stopMusic() {
		try {
			running = false;
			clearAll();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}

	public static void volumeUp() throws Exception {
		// From 96 the volume goes to 128; at 128 it stays put. -1 applies the level to every
		// effect channel.
		if ( volume < 128 ) {
			volume += 32;
		}
		SDLMixer.volume( -1, volume );
		SDLMixer.volumeMusic( volume );
	}

	public static void volumeDown() throws Exception {
		// From 32 the volume goes to 0; at 0 it stays at 0.
		if ( volume >= 32 ) {
			volume -= 32;
		}
		SDLMixer.volume( -1, volume );
		SDLMixer.volumeMusic( volume );
	}

	public static int getVolume() {
		return volume;
	}

	public static void playSound( int sound ) {
		try {
			// Channel -1 takes the first free channel, and 0 loops plays the chunk once; a bad
			// index is caught and logged.
			SDLMixer.playChannel( -1, sounds[sound], 0 );
		} catch ( Exception e ) {
			System.out.println( "error playing sound: " + sound );
			e.printStackTrace();
		}
	}
}
