/*
 * Wraps one music file loaded by SDLMixer, together with a name made from the file name.
 */
package com.renleza.sdllaser;

import sdljava.mixer.MixMusic;
import sdljava.mixer.SDLMixer;

public class Sound {

    /** holds value of property theMusic. */
    private MixMusic theMusic = null;
    
    /** Holds value of property name. */
    private String theName = "";
    
    public Sound( String fileName )
    throws Exception {
		  theMusic = SDLMixer.loadMUS( fileName );
		  // Cuts the last three characters, so "song.ogg" gives "song."; a name shorter than three
		  // characters throws.
		  theName = fileName.substring(0, fileName.length() - 3);
		}
		
		/** Getter for property theMusic.
		 * @return Value of property theMusic.
		 */
		public MixMusic getMusic() {
		  return theMusic;
		}
		
		/** Getter for property name.
		 * @return Value of property name.
		 */
		public String getName() {
		  return theName;
		}
}
