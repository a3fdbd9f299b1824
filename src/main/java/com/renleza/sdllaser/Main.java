/*
 * Creates a GP2x handle, hands it to LaserSDLMain, runs that game loop until it returns, then
 * destroys the handle.
 */
package com.renleza.sdllaser;

import val.gp2x.GP2x;

public class Main {
  
  public Main()
  {    
    System.loadLibrary("sdljava");
    System.loadLibrary("sdljava_image");
    System.loadLibrary("sdljava_ttf");
  }
  
  public static void main(String args[]) throws Exception
  {
    
    GP2x gp2x = new GP2x();
    LaserSDLMain laserMain = new LaserSDLMain(gp2x);
    laserMain.mainGameLoop();
    
    gp2x.destroy();
    
    
  }
  
}
