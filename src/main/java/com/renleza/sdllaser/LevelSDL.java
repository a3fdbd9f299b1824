/*
 * Holds one puzzle's brick grid and the laser beams crossing it, and advances them on each tick.
 * The constructor sorts bricks into emitters (types 1 to 4) and goals (types 5 to 8) and spawns
 * one beam per emitter through initBeams. While running is true, notifyTick first tests each
 * moving beam against the bricks. The directional beamBrickCheck methods may stop that beam, add
 * new beams, remove a brick or activate one. notifyTick then tests beams against each other and
 * moves every beam. Once no beam moves, the level stops itself and reports solved or not solved
 * through the game state dispatcher.
 */
package com.renleza.sdllaser;

import com.renleza.laser.GameStateDispatcher;
import com.renleza.laser.Ticklistener;

import java.awt.Rectangle;

public class LevelSDL implements Ticklistener{


    /**
     * Full grid as passed in, shared with callers through getBricks; a type 15 hit sets a brick's
     * type to 0 inside this same array.
     */
    private BrickSDL[] bricks;
    private int number;
    private int[] handicaps;
    /**
     * Hold the same brick objects as bricks and are fixed at construction, so a brick whose type
     * changes later stays in them; isSolved reads endBricks.
     */
    private BrickSDL[] startBricks;
    private BrickSDL[] endBricks;

    /**
     * Fixed-size beam store: only slots below numberOfBeams are filled and the rest are null.
     * Beams are never removed one by one, so stopped beams stay here until clearBeams or reset
     * replaces the array.
     */
    BeamSDL[] theBeams;
    int numberOfBeams;

    /**
     * Capacity of theBeams; being public and non-final, a new value only affects arrays allocated
     * afterwards.
     */
    public static int MAXBEAMS = 250;
    
    /**
     * Gates notifyTick, which clears it itself once all beams have stopped; setRunning(true) is
     * needed to start or restart play.
     */
    public boolean running;
    private String password;
    public String levelName;
    
    
    public LevelSDL(int number,BrickSDL[] bricks,int[] handicaps) throws Exception{
        theBeams = new BeamSDL[MAXBEAMS];
        numberOfBeams = 0;
        running = false;
        this.number = number;
        
        this.bricks = bricks;
        this.handicaps = handicaps;
        
        // Scratch array sized for the case where every brick qualifies; counter then gives the
        // real count, and only that many entries are copied into the trimmed array.
        BrickSDL[] tmp = new BrickSDL[bricks.length];


        int counter = 0;

        // collect the bricks that emit a beam (types 1 to 4)
        for(int i=0;i<bricks.length;i++){
            BrickSDL b = bricks[i];
            int type = b.getType();
            if(type == 1 || type == 2 || type == 3 || type == 4){
                tmp[counter] = b;
                counter++;
            }
        }

        startBricks = new BrickSDL[counter];

        for(int i=0;i<counter;i++){
            startBricks[i] = tmp[i];
        }
        
        
        
        // Same collect-and-trim pass again, this time for the goal bricks.
        tmp = new BrickSDL[bricks.length];

        counter = 0;

        // collect the goal bricks (types 5 to 8)
        for(int i=0;i<bricks.length;i++){
            BrickSDL b = bricks[i];
            int type = b.getType();
            if(type == 5 || type == 6 || type == 7 || type == 8){
                tmp[counter] = b;
                counter++;
            }
        }

        endBricks = new BrickSDL[counter];

        for(int i=0;i<counter;i++){
            endBricks[i] = tmp[i];
        }
        
        // initBeams reads startBricks, so it must run after the emitter scan; an emitter whose
        // orientation is not 0 to 3 gets no beam.
        initBeams();
    }

    
    
    
    /**
     * 
     * sets password
     */
    public void setPassword(String p){
        password = p;
    }
    
    /**
     * returns password
     */
    public String getPassword(){
        return password;
    }
    
    /**
     * 
     * returns bricks
     */
    public BrickSDL[] getBricks(){
        return bricks;
    }
    
    
    /**
     * 
     * returns level number
     */
    public int getNumber(){
        return this.number;
    }

    /**
     * 
     * returns allowed brick handicaps
     */
    public int[] getHandicaps(){
        return handicaps;
    }


    /**
     * 
     * returns array of start bricks
     */
    public BrickSDL[] getStartBricks(){
        return startBricks;
    }
    /**
     * 
     * returns array of goal bricks
     */
    public BrickSDL[] getEndBricks(){
        return endBricks;
    }
    
    /**
     * spawn the initial laser beams
     */
    public void initBeams(){
        // Clearing first makes initBeams repeatable without leaving duplicate beams behind.
        clearBeams();
        for(int i=0;i<startBricks.length;i++){
            BrickSDL b = startBricks[i];
            int orientation = b.getOrientation();
            // Each case places the beam at the tile edge it leaves from, centers it across the
            // tile and sets the other axis to STOP. Orientation 2 starts at the right edge moving
            // x-positive: with TILEWIDTH 15 and BEAMWIDTH 3, column 3 gives x = OFFSETX + 45 + 15
            // - 3 - 1 = OFFSETX + 56.
            if(orientation == BrickSDL.ORIENTATION_RIGHT){
                addBeam(new BeamSDL(
                        LaserSDL.OFFSETX + b.getXPos() * LaserSDL.TILEWIDTH + LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH - 1,
                        LaserSDL.OFFSETY + b.getYPos() * LaserSDL.TILEHEIGHT + (LaserSDL.TILEHEIGHT - BeamSDL.BEAMWIDTH) / 2,BeamSDL.POSITIVDIR, BeamSDL.STOP,2.0f));
            }else if(orientation == BrickSDL.ORIENTATION_DOWN){
                // Orientation 3 starts at the bottom edge moving y-positive, 0 at the left edge
                // moving x-negative, and 1 at the top edge moving y-negative; all start beams use
                // speed 2.0f.
                addBeam(new BeamSDL(
                        LaserSDL.OFFSETX + b.getXPos() * LaserSDL.TILEWIDTH + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,
                        LaserSDL.OFFSETY + b.getYPos() * LaserSDL.TILEHEIGHT + (LaserSDL.TILEHEIGHT - BeamSDL.BEAMWIDTH) - 1,BeamSDL.STOP, BeamSDL.POSITIVDIR,2.0f));
            }else if(orientation == BrickSDL.ORIENTATION_LEFT){
                addBeam(new BeamSDL(
                        LaserSDL.OFFSETX + b.getXPos() * LaserSDL.TILEWIDTH,
                        LaserSDL.OFFSETY + b.getYPos() * LaserSDL.TILEHEIGHT + (LaserSDL.TILEHEIGHT - BeamSDL.BEAMWIDTH) / 2,BeamSDL.NEGATIVDIR, BeamSDL.STOP,2.0f));
            }else if(orientation == BrickSDL.ORIENTATION_UP){
                addBeam(new BeamSDL(
                        LaserSDL.OFFSETX + b.getXPos() * LaserSDL.TILEWIDTH + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,
                        LaserSDL.OFFSETY + b.getYPos() * LaserSDL.TILEHEIGHT,BeamSDL.STOP,BeamSDL.NEGATIVDIR,2.0f));
            }
        }
    }
    
    /*
     * 
     * removes all laser beams
     */
    public void clearBeams(){
        // The array is replaced rather than emptied, so an array obtained earlier from getBeams
        // keeps the old beams.
        theBeams = new BeamSDL[MAXBEAMS];
        numberOfBeams = 0;
    }
    
    /*
     * 
     * adds a laserbeam to screen
     */
    public void addBeam(BeamSDL l){
        // There is no bound check: once numberOfBeams reaches MAXBEAMS, the next call throws
        // ArrayIndexOutOfBoundsException.
        theBeams[numberOfBeams] = l;
        numberOfBeams++;
    }
    
    /*
     * 
     *  returns number of laserbeams on screen
     */
    public int getNumberOfBeams(){
        return numberOfBeams;
    }
    /*
     * 
     * returns current laserbeams
     */
    public BeamSDL[] getBeams(){
        // Returns the live backing array including its null slots; iterate only up to
        // getNumberOfBeams.
        return theBeams;
    }
    
    /*
     * 
     *  implements ticklistener 
     */
    public void notifyTick(long delta) throws Exception{
        // Collisions are tested on current positions, brick hits first and beam crossings second,
        // and only then are beams moved by a fixed step of 1; delta is not used for movement.
        if(this.running){
            checkIntersects();            
            checkBeamIntersects();
            moveBeams(1);
            // The level ends on the first tick where no beam has a direction. With no emitters
            // there are no beams, so that is the first running tick.
            if(allDone()){
                // level over
                System.out.println("all done");
                // running is cleared before the dispatcher is called, so later ticks do nothing
                // until setRunning(true).
                this.running = false;
                if(isSolved()){
                	// we have a winner
                	System.out.println("we got us a winner");
                    RessourcesSDL.getGameStateDispatcher().gameStateChanged(GameStateDispatcher.LEVELSOLVED);
                }else{
                    // game not solved
                	System.out.println("not solved");
                    RessourcesSDL.getGameStateDispatcher().gameStateChanged(GameStateDispatcher.LEVELNOTSOLVED);
                }
            }
        }
    }
    
    
    
    /*
     * 
     * Removes all laser beams.
     */
    public void reset(){
        // Same effect as clearBeams. Brick state, including activation flags and bricks removed by
        // type 15 hits, is left as it is.
        theBeams = new BeamSDL[LevelSDL.MAXBEAMS];
        numberOfBeams = 0;
    }
    
    /*
     * 
     *  checks if level is solved
     */
    public boolean isSolved(){
        // Solved means every goal brick was activated; a level with no goal bricks counts as
        // solved.
        for(int i=0;i<endBricks.length;i++){
            BrickSDL br = endBricks[i];
            if(br.isActivated() == false){
                return false;
            }
        }
        return true;
    }
    
    public void setRunning(boolean running){
        this.running = running;
    }
    public boolean getRunning(){
        return this.running;
    }

    /*
     * checks if laser beams are still active
     */
    public boolean allDone(){
        // Relies on a stopped beam reporting STOP on both axes; with zero beams the result is
        // true.
        for(int i=0;i<numberOfBeams;i++){
            BeamSDL b = theBeams[i];
            if(b.getXDir() != BeamSDL.STOP || b.getYDir() != BeamSDL.STOP){
                return false;
            }
        }
        return true;
    }
    /*
     * move the beams
     */
    public void moveBeams(long delta){
        // Advances every beam, stopped ones included; what move does with a stopped beam is left
        // to BeamSDL.
        for(int i=0;i<numberOfBeams;i++){
            BeamSDL b = theBeams[i];
            b.move(delta);
        }
    }


    /*
     * check for collisions between beams
     */
    public void checkBeamIntersects(){
        // Every ordered pair is visited, so each beam of a crossing pair gets its own test, and
        // only b1 is stopped per test. A beam with a non-zero no-check value, such as the mirror
        // beams made with DEFAULTNOCHECK, is never stopped here but can still stop others. Cost
        // grows with the square of the beam count.
        for(int i=0;i<numberOfBeams;i++){
            BeamSDL b1 = theBeams[i];
            for(int j=0;j<numberOfBeams;j++){
                BeamSDL b2 = theBeams[j];
                if(b1 != b2){
                    // dont check the same beam
                    if(b1.getNoCheck() == 0){
                        // only go on if beam is not protected
                        if(b1.isStopped() == false){
                            if(b1.intersects(b2) == true){
                                b1.stop();
                            }
                        }
                    }
                }
            }
        }
    }
    /*
     * 
     * the beamBrickCheck methods handle a moving beam hitting a brick
     * and return the sound to play, -1 for none
     */
    public int beamBrickCheckLeft(Rectangle checkZone,BeamSDL b){
        // Called for beams moving x-positive. Bricks are scanned in array order, and the first
        // overlapping brick with a handled case decides the result. Overlapping bricks with
        // unhandled types, such as emitters, and bricks met during a delay are passed over.
        BrickSDL br = null;
        for(int j=0;j<bricks.length;j++){
            int type = bricks[j].getType();
            if(type != BrickSDL.TYPE_EMPTY){
                br = bricks[j];
                if(interesects(br,checkZone) == true){
                    // there is an intersect with a brick and a beam
                    if(type == 9){
                        b.stop();
                        
                        return SFX.WALL_SOUND;
                    }else{
                        // A mirror beam starts inside its mirror's tile with DEFAULTNOCHECK, so
                        // this test keeps it from reacting to that tile.
                        if(b.getStopDelay() == 0 && b.getNoCheck() == 0){
                            if(type == 12){
                                // The new beam starts at the tile center moving y-positive and
                                // waits MIRRORDELAY. The incoming beam stops only after
                                // DEFAULTSTOPDELAY rather than at once.
                                BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX()+ (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2 - BeamSDL.BEAMWIDTH,BeamSDL.STOP,BeamSDL.POSITIVDIR, BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                                tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                                addBeam(tmpBeamSDL);
                                // Only this branch widens the incoming beam's rectangle by one
                                // pixel before the delayed stop.
                                b.getBeam().width = b.getBeam().width + 1;
                                b.stop(BeamSDL.DEFAULTSTOPDELAY);
                                return SFX.MIRROR_SOUND;
                            }else if(type == 11 || type == 14){
                                b.stop();
                                return SFX.WALL_SOUND;
                            }else if(type == 13){
                                // Type 13 turns the beam y-negative from the tile center; types 11
                                // and 14 block it from this side.
                                BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2, br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2,BeamSDL.STOP,BeamSDL.NEGATIVDIR,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                                tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                                addBeam(tmpBeamSDL);
                                b.stop(BeamSDL.DEFAULTSTOPDELAY);
                                return SFX.MIRROR_SOUND;
                            }else if(type == 5){
                                b.stop();
                                br.setActivated(true);
                                return SFX.TARGET_SOUND;
                            }else if(type == 6 || type == 7 || type == 8){
                                b.stop();
                                return -1;
                            }else if(type == 10){
                                // Type 10 carries the beam across its tile: the incoming beam
                                // stops after 2, and a new x-positive beam starts at the tile's
                                // far edge after CROSSINGDELAY.
                                b.stop(2);
                                BeamSDL b1 = new BeamSDL(br.getAbsolutX() + LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH - 1 ,br.getAbsolutY() + LaserSDL.TILEHEIGHT/ 2 - BeamSDL.BEAMWIDTH / 2,BeamSDL.POSITIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED);
                                b1.setDelay(BeamSDL.CROSSINGDELAY);
                                addBeam(b1);
                                return SFX.CROSSING_SOUND;
                            }else if(type == 16){
                                // Splitting happens once per brick because splitHorizontalBeam
                                // marks the brick activated; a later beam is still stopped and
                                // still returns 4.
                                splitHorizontalBeam(b,br);
                                
                                return SFX.SPLITTER_SOUND;
                            }else if(type == 15){
                                // remove the brick
                                br.setType(BrickSDL.TYPE_EMPTY);                                
                                b.setDelay(BeamSDL.BRICKDELAY);
                                return SFX.DELAY_SOUND;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    
    /**
     * Counterpart for beams moving x-negative: type 11 turns the beam y-positive, 14 turns it
     * y-negative, and 12 and 13 block it.
     */
    public int beamBrickCheckRight(Rectangle checkZone,BeamSDL b){
        BrickSDL br = null;
        for(int j=0;j<bricks.length;j++){
            int type = bricks[j].getType();
            if(type != BrickSDL.TYPE_EMPTY){
                br = bricks[j];
                if(interesects(br,checkZone) == true){
                    // there is an intersect with a brick and a beam
                    if(type == 9){
                        b.stop();
                        return SFX.WALL_SOUND;
                    }else{
                        if(b.getStopDelay() == 0 && b.getNoCheck() == 0){
                        if(type == 11){
                            BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2, br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2,BeamSDL.STOP,BeamSDL.POSITIVDIR,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                            tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                            addBeam(tmpBeamSDL);
                            b.stop(BeamSDL.DEFAULTSTOPDELAY);
                            return SFX.MIRROR_SOUND;
                        }else if(type == 12 || type == 13){
                            b.stop();
                            return SFX.WALL_SOUND;
                        }else if(type == 14){
                            BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2, br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2,BeamSDL.STOP,BeamSDL.NEGATIVDIR,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                            tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                            addBeam(tmpBeamSDL);
                            b.stop(BeamSDL.DEFAULTSTOPDELAY);
                            return SFX.MIRROR_SOUND;
                        }else if(type == 7){
                            b.stop();
                            br.setActivated(true);
                            return SFX.TARGET_SOUND;
                        }else if(type == 5 || type == 6 || type == 8){
                            b.stop();
                            return -1;
                        }else if(type == 10){
                            b.stop(2);
                            // The carried-over beam starts at the tile's left edge and keeps
                            // moving x-negative.
                            BeamSDL b1 = new BeamSDL(br.getAbsolutX() ,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2 - BeamSDL.BEAMWIDTH / 2,BeamSDL.NEGATIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED);
                            b1.setDelay(BeamSDL.CROSSINGDELAY);
                            addBeam(b1);
                            return SFX.CROSSING_SOUND;
                        }else if(type == 16){
                            splitHorizontalBeam(b,br);
                            return SFX.SPLITTER_SOUND;
                        }else if(type == 15){
                            br.setType(BrickSDL.TYPE_EMPTY);
                            b.setDelay(BeamSDL.BRICKDELAY);
                            return SFX.DELAY_SOUND;
                        }
                        }
                    }
                }
            }
        }
        return -1;
    }

    
    /**
     * For beams moving y-positive: type 13 turns the beam x-negative, 14 turns it x-positive, and
     * 11 and 12 block it.
     */
    public int beamBrickCheckUp(Rectangle checkZone,BeamSDL b){
        BrickSDL br = null;
        for(int j=0;j<bricks.length;j++){
            int type = bricks[j].getType();
            if(type != BrickSDL.TYPE_EMPTY){
                br = bricks[j];
                if(interesects(br,checkZone) == true){
                    // there is an intersect with a brick and a beam
                    if(type == 9){
                        b.stop();
                        return SFX.WALL_SOUND;
                    }else{
                        if(b.getStopDelay() == 0 && b.getNoCheck() == 0){
                        if(type == 13){
                            BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2 - 1,BeamSDL.NEGATIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                            tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                            addBeam(tmpBeamSDL);
                            b.stop(BeamSDL.DEFAULTSTOPDELAY);
                            return SFX.MIRROR_SOUND;
                        }else if(type == 11 || type == 12){
                            // There is no return here, so the scan goes on with later bricks, and
                            // if none match the result is -1 and no sound plays.
                            b.stop();
                        }else if(type == 14){
                            BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2,BeamSDL.POSITIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                            tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                            addBeam(tmpBeamSDL);
                            b.stop(BeamSDL.DEFAULTSTOPDELAY);
                            return SFX.MIRROR_SOUND;
                        }else if(type == 6){
                            b.stop();
                            br.setActivated(true);
                            return SFX.TARGET_SOUND;
                        }else if(type == 5 || type == 7 || type == 8){
                            b.stop();
                            return -1;
                        }else if(type == 10){
                            b.stop(2);
                            // The carried-over beam starts at the tile's bottom edge and keeps
                            // moving y-positive.
                            BeamSDL b1 = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + LaserSDL.TILEHEIGHT - BeamSDL.BEAMWIDTH - 1,BeamSDL.STOP,BeamSDL.POSITIVDIR,BeamSDL.DEFAULTSPEED);
                            b1.setDelay(BeamSDL.CROSSINGDELAY);
                            addBeam(b1);
                            return SFX.CROSSING_SOUND;
                        }else if(type == 16){
                            // Vertical beams hitting a splitter become two horizontal ones.
                            splitVerticalBeam(b,br);
                            return SFX.SPLITTER_SOUND;
                        }else if(type == 15){
                            br.setType(BrickSDL.TYPE_EMPTY);
                            b.setDelay(BeamSDL.BRICKDELAY);
                            return SFX.DELAY_SOUND;
                        }
                    }
                }
            }
            }
        }
        return -1;
    }

    /**
     * For beams moving y-negative: type 11 turns the beam x-positive, 12 turns it x-negative, and
     * 13 and 14 block it.
     */
    public int beamBrickCheckDown(Rectangle checkZone,BeamSDL b){
        BrickSDL br = null;
        for(int j=0;j<bricks.length;j++){
            int type = bricks[j].getType();
            if(type != BrickSDL.TYPE_EMPTY){
                br = bricks[j];
                if(interesects(br,checkZone) == true){
                    // there is an intersect with a brick and a beam
                    if(type == 9){
                        b.stop();
                        return SFX.WALL_SOUND;
                    }else{
                        if(b.getStopDelay() == 0 && b.getNoCheck() == 0){
                        if(type == 11){
                            BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2,BeamSDL.POSITIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                            tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                            addBeam(tmpBeamSDL);
                            b.stop(BeamSDL.DEFAULTSTOPDELAY);
                            return SFX.MIRROR_SOUND;
                        }else if(type == 13 || type == 14){
                            b.stop();
                        }else if(type == 12){
                            BeamSDL tmpBeamSDL = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2 - 1,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2,BeamSDL.NEGATIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED,BeamSDL.DEFAULTNOCHECK);
                            tmpBeamSDL.setDelay(BeamSDL.MIRRORDELAY);
                            addBeam(tmpBeamSDL);
                            b.stop(BeamSDL.DEFAULTSTOPDELAY);
                            return SFX.MIRROR_SOUND;
                        }else if(type == 8){
                            b.stop();
                            br.setActivated(true);
                            return SFX.TARGET_SOUND;
                        }else if(type == 5 || type == 6 || type == 7){
                            b.stop();
                        }else if(type == 10){
                            b.stop(2);
                            // The carried-over beam starts at the tile's top edge and keeps moving
                            // y-negative.
                            BeamSDL b1 = new BeamSDL(br.getAbsolutX()+ (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY(),BeamSDL.STOP,BeamSDL.NEGATIVDIR,BeamSDL.DEFAULTSPEED);
                            b1.setDelay(BeamSDL.CROSSINGDELAY);
                            addBeam(b1);
                            return SFX.CROSSING_SOUND;
                        }else if(type == 16){
                            splitVerticalBeam(b,br);
                            return SFX.SPLITTER_SOUND;
                        }else if(type == 15){
                            br.setType(BrickSDL.TYPE_EMPTY);
                            b.setDelay(BeamSDL.BRICKDELAY);
                            return SFX.DELAY_SOUND;
                        }
                    }
                }
            }
            }
        }
        return -1;
    }

    /*
     * 
     * check for collisions with the tiles
     */
    public void checkIntersects(){
        // numberOfBeams is reread on every pass, so beams added by mirrors, crossings or splits
        // during this loop are checked in the same tick. Stopped beams are skipped.
        for(int i=0;i<numberOfBeams;i++){
            BeamSDL b = theBeams[i];
            if(b.isStopped() == false){
                int soundToPlay = -1;
                Rectangle checkZone = b.getCheckZone();
                // Only one direction is examined, and x comes first, so a beam moving on both axes
                // would meet only the horizontal rules.
                if(b.getXDir() == BeamSDL.POSITIVDIR){
                    soundToPlay = beamBrickCheckLeft(checkZone,b);
                }else if(b.getXDir() == BeamSDL.NEGATIVDIR){
                    soundToPlay = beamBrickCheckRight(checkZone,b);
                }else if(b.getYDir() == BeamSDL.POSITIVDIR){
                    soundToPlay = beamBrickCheckUp(checkZone,b);
                }else if(b.getYDir() == BeamSDL.NEGATIVDIR){
                     soundToPlay = beamBrickCheckDown(checkZone,b);
                }
                // Codes from the check methods go straight to SFX.playSound; -1 means silence.
                if(soundToPlay != -1){
                    SFX.playSound(soundToPlay);
                }
            }
        }
    }

    /*
     * 
     * splits a horizontal beam into two vertical beams
     */
    public void splitHorizontalBeam(BeamSDL b,BrickSDL br){
        // The incoming beam is stopped after 2 even when the brick is already activated, so the
        // splitter absorbs every later horizontal beam.
        b.stop(2);
        if(br.isActivated() == false){
            // b1 starts at the tile bottom moving y-positive and b2 one pixel below the top moving
            // y-negative. Both are centered across the tile and held for CROSSINGDELAY.
            BeamSDL b1 = new BeamSDL(br.getAbsolutX() + (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + LaserSDL.TILEHEIGHT - BeamSDL.BEAMWIDTH - 1,BeamSDL.STOP,BeamSDL.POSITIVDIR,BeamSDL.DEFAULTSPEED);
            b1.setDelay(BeamSDL.CROSSINGDELAY);

            addBeam(b1);
            BeamSDL b2 = new BeamSDL(br.getAbsolutX()+ (LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH) / 2,br.getAbsolutY() + 1,BeamSDL.STOP,BeamSDL.NEGATIVDIR,BeamSDL.DEFAULTSPEED);
            b2.setDelay(BeamSDL.CROSSINGDELAY);
            addBeam(b2);
            br.setActivated(true);
        }
    }
    /*
     * 
     * splits a vertical beam into two horizontal beams
     */
    public void splitVerticalBeam(BeamSDL b,BrickSDL br){
        // Only an inactive splitter stops the beam; once the splitter is activated, a vertical
        // beam is not stopped here.
        if(br.isActivated() == false){
            b.stop(2);
            BeamSDL b1 = new BeamSDL(br.getAbsolutX() + LaserSDL.TILEWIDTH - BeamSDL.BEAMWIDTH - 1,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2 - 1,BeamSDL.POSITIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED);
            b1.setDelay(BeamSDL.CROSSINGDELAY);
            addBeam(b1);
            // BEAMWIDTH cancels out, so b2 starts one pixel right of the tile's left edge while b1
            // starts at the right edge. Both sit one pixel above the tile's middle row.
            BeamSDL b2 = new BeamSDL(br.getAbsolutX() + BeamSDL.BEAMWIDTH - BeamSDL.BEAMWIDTH + 1,br.getAbsolutY() + LaserSDL.TILEHEIGHT / 2 - 1,BeamSDL.NEGATIVDIR,BeamSDL.STOP,BeamSDL.DEFAULTSPEED);
            b2.setDelay(BeamSDL.CROSSINGDELAY);
            addBeam(b2);
            br.setActivated(true);
        }
    }
    
    /**
     * checks if a rectangle interesects with a tile
     */
    public boolean interesects(BrickSDL b,Rectangle r){
        // A brick whose type is 0 never counts, even if its rectangle overlaps;
        // Rectangle.intersects also returns false when either rectangle is empty.
        Rectangle brickRectangle = b.getBrickRectangle();
        if(brickRectangle.intersects(r) && b.getType() != BrickSDL.TYPE_EMPTY){
            return true;
        }else{
            return false;
        }
    }
}
