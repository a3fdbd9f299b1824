/*
 * Reads the level file into playable and backup level arrays and finds a level by its password.
 * initLevels parses each fixed-size level block twice into separate objects, and runs names and
 * passwords through decrypt.
 */
package com.renleza.sdllaser;

import java.io.BufferedReader;

/**
 * utility functions to load-save game levels.
 */
public class UtilSDL {

  /**
   * Subtracts a rising step from each character it reads and skips one input character whenever
   * step is a multiple of 3 or 5. Step 1 reads index 0 minus 1 and step 2 reads index 1 minus 2;
   * step 3 skips index 2 and reads index 3 minus 3; step 5 skips index 5 and reads index 6 minus
   * 5. The output is therefore shorter than the input.
   */
  public static String decrypt(String password) {
    String decrypt = "";
    int step = 1;
    for(int i = 0; i < password.length();i++) {
      if(step%3 == 0 || step%5 == 0) {
        i++;
      }
      char c = password.charAt(i);
      c = (char)(c-step);
      decrypt += c;
      step++;
    }
    return decrypt;
  }
  
  
  /**
   * util method to load all available levels.
   * @throws Exception
   */
  public static LevelSDL[][] initLevels(BufferedReader reader) throws Exception {
    LevelSDL[] levels = new LevelSDL[256];
    LevelSDL[] backupLevels = new LevelSDL[256];
    //skip the header
    reader.readLine();
    reader.readLine();
    reader.readLine();
    reader.readLine();
    reader.readLine();
    reader.readLine();
    reader.readLine();
    reader.readLine();
    int levelCounter = 0;
    // Each level block opens with a line holding a single space; any other line ends parsing. At
    // end of input readLine returns null, and compareTo then throws.
    while(reader.readLine().compareTo(" ") == 0) {
      //read level name
      String levelName = reader.readLine();
      //read level password
      String levelPassword = reader.readLine();
      //read all bricks
      BrickSDL[] bricks = new BrickSDL[240];
      BrickSDL[] backupBricks = new BrickSDL[240];
      int i = 0;
      for(i = 0; i < 240; i++) {
        // Reads 240 bricks on a 20 by 12 grid: i = 13 gives position (1, 1), and i = 239 gives
        // (19, 11).
        int gridPosX = i/12;
        int gridPosY = i%12;
        //read brick type
        String type = reader.readLine().trim();
        bricks[i] = new BrickSDL(Integer.parseInt(type), gridPosX, gridPosY);
        // The backup bricks are separate objects, so changing the playable level leaves the backup
        // untouched.
        backupBricks[i] = new BrickSDL(Integer.parseInt(type), gridPosX, gridPosY);
      }
      //read all handicaps
      int[] handicaps = new int[9];
      int[] backupHandicaps = new int[9];
      for(i = 0; i < 9; i++) {
        String handicap = reader.readLine().trim();
        handicaps[i] = Integer.parseInt(handicap);
        backupHandicaps[i] = Integer.parseInt(handicap);
      }
      // A block is the separator, name, password, 240 bricks, 9 handicaps and 7 skipped lines,
      // which is 258 lines in all.
      for(i = 0; i < 7; i++) {
        //skip line
        reader.readLine();
      }
      //create level and add it to our array
      LevelSDL level = new LevelSDL(levelCounter, bricks, handicaps);
      LevelSDL backupLevel = new LevelSDL(levelCounter, backupBricks, backupHandicaps);
      level.setPassword(UtilSDL.decrypt(levelPassword));
      //decrypt level name
      level.levelName = UtilSDL.decrypt(levelName);
      levels[levelCounter] = level;
      backupLevels[levelCounter] = backupLevel;
      levelCounter++;
    }
    //create array and return filled levels which have been parsed
    LevelSDL[] retVal = new LevelSDL[levelCounter-1];
    LevelSDL[] backupRetVal = new LevelSDL[levelCounter-1];
    for(int i = 0; i < levelCounter-1; i++) {
      retVal[i] = levels[i];
      backupRetVal[i] = backupLevels[i];
    }
    // Index 0 holds the playable levels and index 1 their backups, at matching positions.
    LevelSDL[][] finalRetVal = new LevelSDL[2][];
    finalRetVal[0] = retVal;
    finalRetVal[1] = backupRetVal;
    return finalRetVal;
  }
  
  /**
   * checks if the passed level array contains a level
   * with the same password as the one passed as argument.
   */
  public static int containsPassword(LevelSDL[] levels, String password) {
    // A null password returns -1 without scanning; otherwise the first level whose password
    // matches, ignoring case, gives its index.
    if(password != null) {
      for(int i = 0; i < levels.length; i++) {
        if(levels[i].getPassword().compareToIgnoreCase(password) == 0) {
          return i;
        }
      }
      return -1;
    } else {
      return -1;
    }
  }
}
