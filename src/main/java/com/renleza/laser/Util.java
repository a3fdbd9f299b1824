/*
 * Reads a level pack line by line from a BufferedReader into two parallel arrays of Level objects,
 * decodes each name and password with decrypt, and finds levels by password. Each entry is built
 * twice with separate Brick and handicap arrays, so changing one copy leaves the other as it was
 * loaded.
 */
package com.renleza.laser;

import com.renleza.sdllaser.BrickSDL;
import com.renleza.sdllaser.LevelSDL;

import java.io.BufferedReader;

/**
 * A collection of utility methods to decrypt the level .dat file
 *
 *
 */


public class Util
{
    // Methods
    // decrypts a given password encrypted with a special cesar chiper
  public static String decrypt( String password )
  {
    String decrypt = "";
    // Shift amount: it starts at 1 and rises by one for each output character.
    int cx = 1;

    for (int i = 0;i<password.length();i++)
      {
	// When the shift is a multiple of 3 or 5, one input character is skipped. Trace: output 1 is
	// index 0 minus 1, output 2 is index 1 minus 2, output 3 skips index 2 and is index 3 minus 3,
	// output 4 is index 4 minus 4, and output 5 skips index 5 and is index 6 minus 5.
	if (cx % 3 == 0 || cx % 5 == 0)
	  {
	    i++;
	  }

	char c = password.charAt(i);

	c -= cx;

	decrypt += c;

	cx++;
      }
    return decrypt;
  }

  // Initializes all levels with given BufferedReader
  // information is taken from the .dat-File
  public static LevelSDL[][] initLevels(BufferedReader br)
  {

    LevelSDL[] levels = new LevelSDL[256];
    LevelSDL[] backupLevels = new LevelSDL[256];
    int levelCounter;

    // The first eight lines are a header and are read without being used.
    try {
      // read all lines just dummy
      br.readLine();
      br.readLine();
      br.readLine();
      br.readLine();
      br.readLine();
      br.readLine();

      br.readLine();
      br.readLine();

      levelCounter = 0;

      // level main loop
      while (br.readLine().compareTo(" ") == 0)
	{
	  // A level begins only after a line that is exactly one space, and any other line ends the
	  // loop. The marker is followed by name, password, 240 brick types, 9 handicap counts and 7
	  // ignored lines.
	  String levelName = br.readLine();
	  String levelPassword = br.readLine();

	  BrickSDL[] bricks = new BrickSDL[240];
	  BrickSDL[] backupBricks = new BrickSDL[240];

	  // read all bricks for level
	  for (int i=0; i<240; i++)
	    {
	      // Bricks fill a 20 by 12 grid column by column; for example, index 25 gives x 2, y 1.
	      int gridPosX = (i/12);
	      int gridPosY = (i%12);

	      String type = br.readLine().trim();

	      bricks[i] = new BrickSDL(Integer.parseInt(type), gridPosX, gridPosY);
	      backupBricks[i] = new BrickSDL(Integer.parseInt(type), gridPosX, gridPosY);
	    }

	  int[] handicaps = new int[9];
	  int[] backupHandicaps = new int[9];

	  // read all handicaps
	  for (int i=0; i<9; i++)
	    {
	      String handicap = br.readLine().trim();

	      handicaps[i] = Integer.parseInt(handicap);
	      backupHandicaps[i] = Integer.parseInt(handicap);
	    }

	  // read dummy lines
	  for(int i=0; i<7; i++)
	    {
	      br.readLine();
	    }


	  // create level objects
	  LevelSDL level = new LevelSDL(levelCounter, bricks, handicaps);
	  LevelSDL backupLevel = new LevelSDL(levelCounter, backupBricks, backupHandicaps);

	  // decrypt password
	  level.setPassword( decrypt ( levelPassword ));
	  level.levelName = decrypt(levelName);

	  // write level object in levels array
	  levels[levelCounter] = level;
	  backupLevels[levelCounter] = backupLevel;
	  levelCounter++;
    }

      // create a new array with only entries filled with data
      LevelSDL[] finalLevels = new LevelSDL[levelCounter-1];
      // The last level read is dropped, so n parsed levels yield n-1 entries. If no level was
      // read, the size is -1, and the resulting NegativeArraySizeException is caught below.
      LevelSDL[] finalBackupLevels = new LevelSDL[levelCounter-1];

      // ignore last entry
      for (int i=0;i<levelCounter-1;i++)
	{
	  finalLevels[i] = levels[i];
	  finalBackupLevels[i] = backupLevels[i];
	}

      // return values
      LevelSDL[][] retVal = new LevelSDL[2][];
      retVal[0] = finalLevels;
      retVal[1] = finalBackupLevels;
      return retVal;
    }
    catch (Exception e)
      {
	// Any read or parse failure ends parsing and returns null instead of a partial result. This
	// includes a non-numeric brick line, or a null line at end of input reaching compareTo.
	e.printStackTrace();
	return null;
      }


  }

  /**
   * returns the levelID if the password is contained in levels zB. -1 if not
   */

  public static int containsPassword(LevelSDL[] levels, String password)
  {
    // Linear case-insensitive search that returns the first match, so duplicate passwords resolve
    // to the lowest index.
    for (int i=0;i<levels.length;i++)
      {
    if (levels[i].getPassword().compareToIgnoreCase(password) == 0)
	  {
	    return i;
	  }
      }

    return -1;
  }


}
