/*
 * Holds static state shared across the game: the tile and counter images, one lazily created
 * GameStateDispatcher, and the level arrays. Either init or initFromApplet must run before the
 * image getters are used, because until then both image arrays hold only nulls. Both loaders fill
 * the same arrays, so the one called last wins. Levels stay null until setLevels is called.
 */
package com.renleza.laser;

import com.renleza.sdllaser.LevelSDL;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

/**
* Ressources is a collection of global values
* like images, levels, etc which can
* be accessed by all part of the game
*
* So this is a kind of Dispatcher pattern
*/

public class Ressources {

   /**
    * Indexed by tile number 0 to 20, each loaded from tile<n>.gif.
    */
   private static Image[] skinImages = new Image[21];
   /**
    * Slot 0 has its own image, while slots 1 to 8 point at skin images 9 to 16 instead of loading
    * copies.
    */
   private static Image[] handicapImages = new Image[9];
   private static GameStateDispatcher gameStateDispatcher = null;
   private static LevelSDL[][] levels = null;

   /**
    * Image paths are resolved against the process's working directory.
    */
   public static void init()
   {
      // create a fake Frame that is only needed to load the images
      MediaTracker imageTracker = new MediaTracker( new Frame() );
      Toolkit toolkit = Toolkit.getDefaultToolkit();

      // load images
      for (int i = 0; i < skinImages.length; i++) {

         skinImages[i] = toolkit.getImage("./bin/imagesbig/tile"+i+".gif");
         imageTracker.addImage(skinImages[i], 0);
     }
      handicapImages[0] = toolkit.getImage("./bin/imagesbig/gesamt.gif");
      imageTracker.addImage(handicapImages[0], 0);

      handicapImages[1] = skinImages[9];
      handicapImages[2] = skinImages[10];
      handicapImages[3] = skinImages[11];
      handicapImages[4] = skinImages[12];
      handicapImages[5] = skinImages[13];
      handicapImages[6] = skinImages[14];
      handicapImages[7] = skinImages[15];
      handicapImages[8] = skinImages[16];

      // load all images at ones
      try {
         // Blocks until every image registered under ID 0 has loaded or failed. Any exception,
         // including an interrupt, is swallowed, so callers get whatever did load.
         imageTracker.waitForAll();
         } catch (Exception e)
         {
         }
   }

   public static void initFromApplet(Applet applet)
   {
      // load images
      MediaTracker imageTracker = new MediaTracker(applet);
      for (int i = 0; i < skinImages.length; i++)
         {
         // Resolved against the applet's code base rather than the working directory, and without
         // the bin prefix that init uses.
         skinImages[i] = applet.getImage(
         applet.getCodeBase(),
         "./imagesbig/tile"+i+".gif");
         imageTracker.addImage(skinImages[i], 0);
         }

         // load Images for counter
         handicapImages[0] = applet.getImage(
         applet.getCodeBase(),
         "./imagesbig/gesamt.gif");
         imageTracker.addImage(handicapImages[0], 0);
         handicapImages[1] = skinImages[9];
         handicapImages[2] = skinImages[10];
         handicapImages[3] = skinImages[11];
         handicapImages[4] = skinImages[12];
         handicapImages[5] = skinImages[13];
         handicapImages[6] = skinImages[14];
         handicapImages[7] = skinImages[15];
         handicapImages[8] = skinImages[16];

         // wait until all images are loaded
         try {
         // Every image was registered under ID 0, so this waits for the same set that waitForAll
         // covers in init.
         imageTracker.waitForID(0);
         } catch (InterruptedException e)
         {
         }
   }


   /**
    * get skinImage with given id
    */

   public static Image getSkinImage(int number)
   {
    // A number outside 0 to 20 throws ArrayIndexOutOfBoundsException, and before loading the
    // result is null.
    return skinImages[number];
   }

   /**
    * get handicapImage with given id
    */

   public static Image getHandicapImage(int number)
   {
    return handicapImages[number];
   }

   /**
    * return the current GameStateDispatcher instance
    */

   public static GameStateDispatcher getGameStateDispatcher()
   {
    // Created on the first request and reused afterwards, so all callers share one instance.
    if (gameStateDispatcher == null)
    {
      gameStateDispatcher = new GameStateDispatcher();
   }
    return gameStateDispatcher;
   }

   /**
    *	returns all existing levels
    */

   public static LevelSDL[][] getLevels()
   {
    return levels;
   }

   /**
    * sets all levels
    */
   public static void setLevels(LevelSDL[][] levels)
   {
    // Keeps the caller's array reference itself, so later changes to that array show through
    // getLevels.
    Ressources.levels = levels;
   }
}
