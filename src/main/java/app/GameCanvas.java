/*
 * Runs a 7-column, 8-row tap-driven chain-reaction board on a full-screen MIDP canvas and draws it
 * each frame. startLevel turns the integer levelMap into a grid of Explosion cells, and taps in
 * pointerPressed pause a target, burst it into four Ball fragments through spawnFragments, or
 * launch an arrow, each hit costing one shot. paint does hit resolution, arrow movement and
 * drawing in one pass per frame, and the effect methods it calls step damaged targets down a type
 * or unpause them when their strip wraps. The static checkLevelComplete decides a win with its
 * stars and bonus, drawHud decides failure, and pointerReleased acts on the dialog shown for the
 * resulting levelCompleted, levelFailed, paused or submitted state. startTimer schedules a
 * GameTickTask on a java.util.Timer every 100 ms, and showNotify, hideNotify and the pause and
 * dialog paths start and stop it.
 */
package app;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdHelper;

public final class GameCanvas extends Canvas {
    
    /**
     * Pixel origin of board cell (0,0); the constructor centres the 7-column grid, e.g. width 240
     * with 30-pixel cells gives 120 - 105 = 15.
     */
    public int boardLeft;
    /**
     * The -5 start is replaced in the constructor by height/2 - 4*cellHeight, e.g. 160 - 120 = 40
     * on a 320-pixel screen with 30-pixel cells.
     */
    public int boardTop=-5;
    
    /**
     * Built with this canvas; startLevel reads levelMap right after loader.loadLevel returns, so
     * the board takes whatever the loader leaves there.
     */
    private PatternLoader loader;
    
    /**
     * 1-based level number; levelUnlocked and SettingsStore.levelStars are indexed with level-1.
     */
    public int level=1;
    /**
     * Cells indexed by the row and column they were created at. A launched arrow keeps its slot
     * while its own row and column fields move, so code that needs where a cell stands now reads
     * those fields, not the array indices.
     */
    private Explosion[][] bubbles;
    private MainMenuCanvas controller;
    /**
     * Copy of SettingsStore.levelUnlocked taken in startLevel, with one flag per level, indices 0
     * to PatternLoader.limit - 1.
     */
    private boolean[] levelUnlocked;
    /**
     * Cell codes: 1 to 8 become cells in startLevel, 9 is a border that paint draws and that stops
     * arrows, and moving arrows write 13 into each cell they enter.
     */
    public int[][] levelMap;
    /**
     * Score at the start of the current level; a completed level's score becomes savedScore plus
     * bonusTotal.
     */
    public int savedScore;
    /**
     * levelCompleted, levelFailed, paused and submitted each select one dialog in paint and one
     * action table in pointerReleased; the paths that open the submit dialog clear the flag they
     * came from, so only one is set at a time.
     */
    private boolean levelCompleted;
    private boolean levelFailed;
    private boolean submitted;
    /**
     * Set when the completed level is the last one (level equals PatternLoader.limit); it switches
     * the completion dialog and its actions.
     */
    private boolean allLevelsDone;
    private boolean paused;
    public int score;
    /**
     * Non-null only while a tick schedule runs; stopTimer cancels and nulls it so startTimer can
     * make a new one, since a cancelled java.util.Timer cannot take new tasks.
     */
    private Timer timer;
    
    /**
     * Three-frame strips played over paused type 2, 3 and 4 cells, in that order of index.
     */
    private Sprite[] effectSprites;
    /**
     * Five-frame strips: 0 pops over paused type 1 cells, 1 bursts at hitRow and hitCol, 2 trails
     * behind moving arrows, 3 marks the cell beside each fragment.
     */
    private Sprite[] arrowSprites;
    /**
     * Bonus for the current level, added by checkLevelComplete and zeroed by startLevel.
     */
    private int bonusTotal=0;
    /**
     * Grid cell of the last fragment hit or arrow burst; spawnFragments starts fragments here for
     * launched or hidden cells, and drawBurstEffect centres on it.
     */
    private int hitRow,hitCol;
    /** Default cell width */
    int cellWidth=Images.stripTiles[8].getWidth();
    /** Default cell height */
    int cellHeight=Images.stripTiles[8].getHeight();
    /** Frame counter for the type 2 effect */
    private int effectFrameRed;
    /** Tick counter for the type 2 effect */
    private int effectTickRed=2;
    /** Frame counter for the type 3 effect */
    private int effectFrameGreen;
    /** Tick counter for the type 3 effect */
    private int effectTickGreen=2;
    /** Frame counter for the type 4 effect */
    private int effectFrameYellow;
    /** Tick counter for the type 4 effect and the pop effect */
    private int effectTickYellow=2;
    
    /** pop effect frame */
    private int popFrame;
    /** explode effect frame */
    private int explode;
    /** decide whether to show burst*/
    private boolean showBurst;
    /** spike effect frame */
    private int spike;
    /** spike count for speed control */
    private int spikeCount;
    /** arrow effect frame */
    private int arrowEffect;
    /** Stars earned for the last completed level */
    private int starsEarned;
    /** Set while fragments or arrows are still moving */
    private boolean inTransition;
    /**
     * Counts updateAds calls to pace ad requests.
     */
    private int adCounter;
    /** Amount of shots for the player*/
    public int shotsLeft = 4;

    /**
     * Sizes the 8 by 7 grids and the unlock table, builds the sprite strips and centres the board
     * on the screen.
     */
    public GameCanvas(MainMenuCanvas controller){
        
        new Random();
        
        levelMap=new int[8][7];
        bubbles= new Explosion[8][7];
        levelUnlocked=new boolean[PatternLoader.limit];

        this.controller=controller;
        // Full-screen mode is set before the board origin is computed below, since a MIDP canvas
        // can report a different size from getWidth and getHeight once full-screen mode is on.
        this.setFullScreenMode(true);
        this.loader = new PatternLoader(this);
        effectSprites = new Sprite[Images.matSpImages.length];
        // Each effect strip is cut into frames a third of the image wide, so the image width must
        // divide by 3 or the Sprite constructor throws IllegalArgumentException; only the first
        // three images are used.
        effectSprites[0] = new Sprite(Images.matSpImages[0], Images.matSpImages[0].getWidth() / 3, Images.matSpImages[0].getHeight());
        effectSprites[1] = new Sprite(Images.matSpImages[1], Images.matSpImages[1].getWidth() / 3, Images.matSpImages[1].getHeight());
        effectSprites[2] = new Sprite(Images.matSpImages[2], Images.matSpImages[2].getWidth() / 3, Images.matSpImages[2].getHeight());
        arrowSprites = new Sprite[Images.blastSpImages.length];
        // Blast strips use fifth-width frames, five per image, so each image width must divide by
        // 5; only the first four images are used.
        arrowSprites[0] = new Sprite(Images.blastSpImages[0], Images.blastSpImages[0].getWidth() / 5, Images.blastSpImages[0].getHeight());
        arrowSprites[1] = new Sprite(Images.blastSpImages[1], Images.blastSpImages[1].getWidth() / 5, Images.blastSpImages[1].getHeight());
        arrowSprites[2] = new Sprite(Images.blastSpImages[2], Images.blastSpImages[2].getWidth() / 5, Images.blastSpImages[2].getHeight());
        arrowSprites[3] = new Sprite(Images.blastSpImages[3], Images.blastSpImages[3].getWidth() / 5, Images.blastSpImages[3].getHeight());
        // Both origins use the cell size read from stripTiles[8] in the field initialisers, which
        // run before this constructor body.
        boardLeft = this.getWidth()/2 - 7*cellWidth/2;
        boardTop = this.getHeight()/2 - 8*cellHeight/2;
        new Vector();
    }
    
    /**
     * Rebuilds the board for the current level from scratch. It reloads settings, nulls every
     * cell, resets shots, bonusTotal and state flags, and restarts the timer if none is running.
     * score and savedScore are kept.
     */
    public final void startLevel(){
        // Settings are reloaded first so the unlock copy below reflects what was last saved.
        controller.settings.loadSettings();
        // The loop runs to the stored array's length, so that array must not be longer than
        // PatternLoader.limit or the copy throws.
        for (int i=0;i<SettingsStore.levelUnlocked.length;i++)
        {   levelUnlocked[i]=SettingsStore.levelUnlocked[i]; 	}
        
        // Every cell is dropped before loading so no cell, fragment or arrow from the previous
        // attempt survives into the new one.
        for(int i=0; i<8; i++)
        	for(int j=0; j<7; j++)
        	{
        		if(bubbles[i][j] != null)
        		{
        			bubbles[i][j] = null;
        		}
        	}
        
        // Each attempt gets four shots; drawHud shows one life icon per shot and declares failure
        // at zero.
        shotsLeft = 4;
        bonusTotal = 0;
        paused=false;
        submitted=false;
        inTransition=false;
        loader.loadLevel(level);
        // Codes 1 to 4 become targets of that type with last argument 0, and codes 5 to 8 become
        // arrows with last argument 1 to 4; any other code, including 9 borders, leaves the cell
        // null. Each cell sits 3 pixels inside its square, e.g. row 2, column 1 with origin (15,
        // 40) and 30-pixel cells is placed at (48, 103).
        for(int i = 0; i < 8; i++)
        {
            for(int j = 0; j < 7; j++)
            {
            	// A failure building one cell is printed and leaves just that cell null, so the
            	// rest of the board still loads.
            	try{
            	
	                if(levelMap[i][j] == 1)
	                	bubbles[i][j] = new Explosion(this, i, j, 1, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 0);
	                else if(levelMap[i][j] == 2)
	                	bubbles[i][j] = new Explosion(this, i, j, 2, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 0);
	                else if(levelMap[i][j] == 3)
	                	bubbles[i][j] = new Explosion(this, i, j, 3, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 0);
	                else if(levelMap[i][j] == 4)
	                	bubbles[i][j] = new Explosion(this, i, j, 4, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 0);
	                else if(levelMap[i][j] == 5)
	                	bubbles[i][j] = new Explosion(this, i, j, 5, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 1);
	                else if(levelMap[i][j] == 6)
	                	bubbles[i][j] = new Explosion(this, i, j, 6, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 2);
	                else if(levelMap[i][j] == 7)
	                	bubbles[i][j] = new Explosion(this, i, j, 7, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 3);
	                else if(levelMap[i][j] == 8)
	                {
	                	bubbles[i][j] = new Explosion(this, i, j, 8, (boardLeft + cellWidth * j + 3), (boardTop + cellHeight * i + 3), 4);
	                	System.out.println("down arrow...................");
	                }
	                }catch(RuntimeException e)
	                {
	                	e.printStackTrace();
	                	System.out.println("Level loading exception...............");
	                }
            }
        }
        
        // Prints the loaded map row by row to the console.
        for(int i=0; i<levelMap.length; i++)
        {
            for(int j=0; j<levelMap[i].length; j++)
            {
                System.out.print(levelMap[i][j]+" ");
            }
            System.out.println();
        }
        
        // Flags are cleared only after the board exists so the new attempt opens with no dialog;
        // startTimer does nothing if a timer is already running.
        levelCompleted = false;
        levelFailed = false;
        startTimer();
        System.out.println(".............Game Started..........");
        controller.hud.pressed = 0;
        controller.hud.buttonCount=0;
    }

    private void drawMessage(Graphics g,String labelOne, String labelTwo,String labelThree,String labelFour,String labelFive){

        final int tHeight=Texts.smallBoldFont.getHeight()*5;
        final int tTop=getHeight()/2-tHeight/2;
        
        g.setColor(0x660000);
        g.setFont(Texts.smallPlainFont);
        // Each line is centred by subtracting half its plain-font width from the screen centre.
        g.drawString(labelFive, getWidth()/2-Texts.smallPlainFont.stringWidth(labelFive)/2,tTop+Texts.smallBoldFont.getHeight()+(4*Texts.smallBoldFont.getHeight()),Graphics.TOP|Graphics.LEFT);
        
        g.drawString(labelFour, getWidth()/2-Texts.smallPlainFont.stringWidth(labelFour)/2,tTop+Texts.smallBoldFont.getHeight()+(3*Texts.smallBoldFont.getHeight()),Graphics.TOP|Graphics.LEFT);
        
        g.drawString(labelThree, getWidth()/2-Texts.smallPlainFont.stringWidth(labelThree)/2,tTop+Texts.smallBoldFont.getHeight()+(2*Texts.smallBoldFont.getHeight()),Graphics.TOP|Graphics.LEFT);
        
        g.drawString(labelTwo, getWidth()/2-Texts.smallPlainFont.stringWidth(labelTwo)/2,tTop+Texts.smallBoldFont.getHeight()+Texts.smallBoldFont.getHeight(),Graphics.TOP|Graphics.LEFT);
        
        
        // labelOne is placed from the screen middle rather than from tTop, two bold lines above
        // it.
        g.setFont(Texts.smallBoldFontAlt);
        g.drawString(labelOne, this.getWidth()/2-Texts.smallBoldFontAlt.stringWidth(labelOne)/2,this.getHeight()/2-2*Texts.smallBoldFont.getHeight(),Graphics.TOP |Graphics.LEFT);
      
        g.setColor(255,0,0);
        // Leaves the colour black for whatever paint draws next.
        g.setColor(0);
    }
    
    /**
     * Draws one frame and advances play in the same call: the first grid pass resolves fragment
     * and arrow hits, the second handles arrows against borders and each other, the third draws
     * cells and moves arrows 10 pixels, and then the HUD, effects, ads and any dialog go on top.
     * Because state changes here, each repaint advances the game by one step.
     */
    protected final void paint(Graphics g) {
        //background grey colour
        g.setColor(128,128,128);
        g.setClip(0,0,getWidth(),getHeight());
        // The whole screen is filled, then the level image is drawn 5 pixels above the top edge.
        g.fillRect(0,0,getWidth(),getHeight());
        
        g.setColor(0x66ff00);
        g.drawImage(Images.levelBgImage,0,-5,Graphics.TOP|Graphics.LEFT);
       
        // frameTiles is drawn one cell up and left of the board, so entry (i, j) covers board cell
        // (i-1, j-1) and the frame rings the grid; tile codes 8 and 9 are not drawn.
        for(int i=0;i<PatternLoader.frameTiles.length;i++)
        {
            for(int j=0;j<PatternLoader.frameTiles[0].length;j++)
            {
                if(PatternLoader.frameTiles[i][j]!=8 && PatternLoader.frameTiles[i][j]!=9)
                    g.drawImage(Images.stripTiles[PatternLoader.frameTiles[i][j]],boardLeft-cellWidth+cellWidth*j+1,boardTop-cellHeight+cellHeight*i,Graphics.TOP|Graphics.LEFT);
            }
            
        }
        
        
        // First pass, hits: each hidden cell that still holds fragments looks for a visible cell
        // at each fragment's current row and column.
        for(int i=0; i<bubbles.length; i++)
        {
            for(int j=0; j<bubbles[i].length; j++)
            {
                if(bubbles[i][j] != null && !bubbles[i][j].visible)
                {
                    for(int k=0; k<4; k++)
                    {
                        if(bubbles[i][j].flames[k] != null)
                        {
                            // The labelled break stops at the first match, so each fragment hits
                            // at most one cell per frame, and it is set to null when it does so it
                            // cannot hit again.
                            search: for(int l=0; l<bubbles.length; l++)
                            {
                                for(int m=0; m<bubbles[l].length; m++)
                                {
                                    if(bubbles[l][m] != null && bubbles[l][m].visible)
                                    {
                                        if(bubbles[i][j].flames[k].row == bubbles[l][m].row && bubbles[i][j].flames[k].column == bubbles[l][m].column)
                                        {
                                            // The hit position is recorded before spawnFragments,
                                            // which starts new fragments there when the struck
                                            // cell is a launched arrow.
                                            hitRow = bubbles[i][j].flames[k].row;
                                            hitCol = bubbles[i][j].flames[k].column;
                                            bubbles[i][j].flames[k] = null;
                                       
                                        	// Targets stop the fragment and pause, which starts
                                        	// their effect strip; a type 1 target also bursts at
                                        	// once into its own four fragments.
                                        	if(bubbles[l][m].imageIndex < 5)
                                        	{
		                                        if(bubbles[l][m].imageIndex == 1)
		                                        {
		                                            spawnFragments(l,m);
		                                            bubbles[l][m].paused = true;
		    	                                    break search;
		                                        }
		                                        bubbles[l][m].paused = true;
		                                        break search;
                                        	}
                                        	else if(bubbles[l][m].imageIndex >= 5  && !bubbles[l][m].launched)
                                        	{
                                        		bubbles[l][m].launched = true;
                                        		inTransition = true;
                                        		break search;
                                        	}
                                        	else if(bubbles[l][m].imageIndex >= 5  && bubbles[l][m].launched)
                                        	{
                                        		spawnFragments(l, m);
                                        		bubbles[l][m].paused = true;
                                        	}
                                        	break search;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if(bubbles[i][j] != null && bubbles[i][j].visible && !bubbles[i][j].launched)
                {
                    
                    // A visible cell that has not launched is struck when a launched arrow stands
                    // on the same board row and column. Types below 5 hide the arrow and pause,
                    // and type 1 also bursts. Types 5 and up take over instead: the moving arrow
                    // is hidden and its launched flag cleared, and the struck arrow launches, so
                    // arrows chain. Only the first arrow found is handled per frame.
                    collide: for(int l=0; l<bubbles.length; l++)
                    {
                        for(int k=0; k<bubbles[l].length; k++)
                        {
                            if(bubbles[l][k] != null && bubbles[l][k].visible && bubbles[l][k].launched)
                            {
                                if(bubbles[i][j].row == bubbles[l][k].row && bubbles[i][j].column == bubbles[l][k].column && bubbles[i][j].imageIndex < 5)
                                {
                                    bubbles[l][k].visible = false;
                                    if(bubbles[i][j].imageIndex == 1)
                                        spawnFragments(i,j);
    
                                    bubbles[i][j].paused = true;
    	                            System.out.println("Bubbles collides .............wwwwwwwwwwww.....");
                                    break collide;
                                }
                                else if(bubbles[i][j].row == bubbles[l][k].row && bubbles[i][j].column == bubbles[l][k].column && bubbles[i][j].imageIndex >= 5)
                                {
                                        
                                        bubbles[l][k].visible = false;
                                        bubbles[l][k].launched = false;
                                        bubbles[i][j].launched = true;
                                        inTransition = true;
                                        
                                        System.out.println("collide arrow");
                                        break collide;
                                }
                            }
                        }
                    }
                }
                
                // Border code 9 draws its image at the cell's top-left corner, without the 3-pixel
                // inset cells get.
                if(this.levelMap[i][j] == 9)
                		g.drawImage(Images.borderImage, boardLeft+cellWidth*j, boardTop+cellHeight*i,Graphics.TOP|Graphics.LEFT);
                // Where two border cells sit side by side a second copy 20 pixels to the right
                // covers the join; the last column has no right neighbour, hence the j < 6 test.
                if(j<6)
                {
                	if(this.levelMap[i][j] == this.levelMap[i][j+1] && this.levelMap[i][j+1] == 9)
                		g.drawImage(Images.borderImage, boardLeft+cellWidth*j+20, boardTop+cellHeight*i,Graphics.TOP|Graphics.LEFT);
                }
                
            }
        }
        
        // Second pass, launched arrows only: a border next to the arrow bursts it, and two arrows
        // on one cell burst each other.
        for(int i=0; i<bubbles.length; i++)
        {
            for(int j=0; j<bubbles[i].length; j++)
            {
            	// A RuntimeException while checking one cell is printed and the loop goes on with
            	// the next cell.
            	try{
                if(bubbles[i][j] != null && bubbles[i][j].visible && bubbles[i][j].launched)
                {
                	// Each arrow type looks at one neighbour: 7 the cell above, 8 below, 5 to the
                	// left, 6 to the right. The bound test comes first in each condition, so the
                	// levelMap index stays within 0 to 7 and 0 to 6; a hit sets showBurst so
                	// drawBurstEffect plays at that cell.
                	if(bubbles[i][j].row-1 >= 0 && levelMap[bubbles[i][j].row-1][bubbles[i][j].column] == 9 && bubbles[i][j].imageIndex == 7)
                    {
                    	 // hitRow and hitCol take the arrow's current cell because spawnFragments
                    	 // on a launched cell starts fragments there rather than at the array
                    	 // slot.
                    	 hitRow = bubbles[i][j].row;
                         hitCol = bubbles[i][j].column;
                    	spawnFragments(i, j);
                		bubbles[i][j].paused = true;
                		showBurst = true;
                		System.out.println("border touching..........");
                    	
                    }
                    else if(bubbles[i][j].row+1 < 8 && levelMap[bubbles[i][j].row+1][bubbles[i][j].column] == 9 && bubbles[i][j].imageIndex == 8)
                    {
                    	
                        hitRow = bubbles[i][j].row;
                         hitCol = bubbles[i][j].column;
                    	spawnFragments(i, j);
                		bubbles[i][j].paused = true;
                		showBurst = true;
                		System.out.println("border touching..........");
                    	
                    }
                    else if(bubbles[i][j].column-1 >= 0 && levelMap[bubbles[i][j].row][bubbles[i][j].column-1] == 9 && bubbles[i][j].imageIndex == 5)
                    {
                    	
                        hitRow = bubbles[i][j].row;
                        hitCol = bubbles[i][j].column;
                    	spawnFragments(i, j);
                		bubbles[i][j].paused = true;
                		showBurst = true;
                		System.out.println("border touching..........");
                    }
                    else if(bubbles[i][j].column+1 < 7 && levelMap[bubbles[i][j].row][bubbles[i][j].column+1] == 9 && bubbles[i][j].imageIndex == 6)
                    {
                    	
                        hitRow = bubbles[i][j].row;
                         hitCol = bubbles[i][j].column;
                    	spawnFragments(i, j);
                		bubbles[i][j].paused = true;
                		showBurst = true;
                		System.out.println("border touching..........");
                    	
                    }
                    
                    // Two launched arrows on one cell: (i, j) is hidden directly and (l, k) bursts
                    // from that shared cell through spawnFragments, which also hides it. This case
                    // sets no showBurst, so no burst strip plays.
                    for(int l=0; l<bubbles.length; l++)
                    {
                        for(int k=0; k<bubbles[l].length; k++)
                        {
                            if((!(i == l && j == k)) && (bubbles[l][k] != null && bubbles[l][k].visible && bubbles[l][k].launched))
                            {
                            	
                                if(bubbles[i][j].row == bubbles[l][k].row && bubbles[i][j].column == bubbles[l][k].column)
                                {
                                	bubbles[i][j].visible = false;
                                	hitRow = bubbles[i][j].row;
                                   hitCol = bubbles[i][j].column;
                                    spawnFragments(l,k);
                                    
                                    bubbles[l][k].paused = true;
                                }
                            }
                        }
                    }
                }
                }catch(RuntimeException e){e.printStackTrace();System.out.println("exception occuredddddddddddddddddddddddddd");}
            }
        }
        
        // A cell draws at x and y and stands at levelMap[row][column]. Pixel and grid values
        // move separately and are brought back into line only when an arrow crosses into the next
        // cell.
        for(int i=0; i<bubbles.length; i++)
        {
        	
            for(int j=0; j<bubbles[i].length; j++)
            {
            	
                // Third pass, drawing: a visible cell draws its sprite and moves if launched; a
                // hidden cell draws its remaining fragments instead.
                if(bubbles[i][j] != null)
                {
                    if(bubbles[i][j].visible)
                    {
                    	if(bubbles[i][j].sprite != null)
                    	{
                    		g.drawImage(bubbles[i][j].sprite,bubbles[i][j].x,bubbles[i][j].y,Graphics.TOP|Graphics.LEFT);
                    		// delay drops 5 per drawn frame and is held at 0, e.g. 12 becomes 7,
                    		// then 2, then 0.
                    		bubbles[i][j].delay -= 5;
                    		if(bubbles[i][j].delay <= 0)
                    			bubbles[i][j].delay = 0;
                    	}
                        	
                    	if(bubbles[i][j].launched)
                        {
                    		if(bubbles[i][j].launched && bubbles[i][j].visible)
                    		{
                    			
                    			 // Left-moving arrow: x drops 10 px a frame. On passing the left
                    			 // edge of the previous column it snaps there, steps column back
                    			 // and writes 13 into levelMap. Example with boardLeft 15 and
                    			 // cellWidth 30 at column 3: the snap point is 15+30*2=75. The
                    			 // arrow stops stepping at column 0 and hides once x is below 0.
                    			 if(bubbles[i][j].direction == 1)
                                 {
                                 	bubbles[i][j].x -= 10;
                                 	int nextCellX =  bubbles[i][j].board.boardLeft + bubbles[i][j].board.cellWidth*(bubbles[i][j].column-1);
                 				if(bubbles[i][j].x <= nextCellX && bubbles[i][j].column > 0)
                                 {
                 					bubbles[i][j].x = nextCellX;
                                 	bubbles[i][j].column--;
                                 	bubbles[i][j].board.levelMap[bubbles[i][j].row][bubbles[i][j].column] = 13;
                                 }
                                 	if(bubbles[i][j].x < 0)
                                 	{
                                 		bubbles[i][j].visible = false;
                                 	}
                                 	
                                 }
                                 else if(bubbles[i][j].direction == 2)
                                 {
                                 	// Right-moving arrow, mirror of the left case: the snap point
                                 	// is the next column's left edge, e.g. 15 + 30*4 = 135 from
                                 	// column 3 with boardLeft 15 and cellWidth 30. Stepping stops
                                 	// at column 6 and the arrow hides once x reaches the screen
                                 	// width.
                                 	bubbles[i][j].x += 10;
                                 	int nextCellX =  bubbles[i][j].board.boardLeft + bubbles[i][j].board.cellWidth*(bubbles[i][j].column+1);
                 				if(bubbles[i][j].x >= nextCellX && bubbles[i][j].column < 6)
                                 {
                 					bubbles[i][j].x = nextCellX;
                                 	bubbles[i][j].column++;
                                 	bubbles[i][j].board.levelMap[bubbles[i][j].row][bubbles[i][j].column] = 13;
                                 }
                                 	if(bubbles[i][j].x >= bubbles[i][j].board.getWidth())
                                 	{
                                 		bubbles[i][j].visible = false;
                                 	}
                                 	
                                 }
                                 else if(bubbles[i][j].direction == 3)
                                 {
                                 	// Up-moving arrow: snaps to the top of the row above and
                                 	// writes 13 there. Leaving row 0 takes row to -1, which is
                                 	// clamped back to 0 with the arrow hidden so the levelMap
                                 	// write stays in range; with cells taller than 10 pixels the
                                 	// boardTop test below hides it before that snap is reached.
                                 	bubbles[i][j].y -= 10;
                                 	int nextCellY =  bubbles[i][j].board.boardTop + bubbles[i][j].board.cellHeight*(bubbles[i][j].row-1);
                 				if(bubbles[i][j].y <= nextCellY && bubbles[i][j].row >= 0)
                                 {
                 					bubbles[i][j].y = nextCellY;
                                 	bubbles[i][j].row--;
                                 	
                                 	if(bubbles[i][j].row < 0)
                                 	{
                                 		bubbles[i][j].row = 0;
                                 		bubbles[i][j].visible = false;
                                 	}
                                 	bubbles[i][j].board.levelMap[bubbles[i][j].row][bubbles[i][j].column] = 13;
                                 }
    	
                                 	if(bubbles[i][j].y < bubbles[i][j].board.boardTop)
                                 	{
                                 		bubbles[i][j].visible = false;
                                 		System.out.println("ycordddddddd::"+bubbles[i][j].board.boardTop);
                                 	}
                                 	
                                 }
                                 else if(bubbles[i][j].direction == 4)
                                 {
                                 	// Down-moving arrow, mirror of the up case with row clamped at
                                 	// 7. The screen test hides it once y passes height - boardTop
                                 	// - 6, e.g. 320 - 40 - 6 = 274; with 30-pixel cells an arrow
                                 	// at row 7's top, y 250, is hidden on its third step, at y
                                 	// 280.
                                 	bubbles[i][j].y += 10;
                                 	int nextCellY =  bubbles[i][j].board.boardTop + bubbles[i][j].board.cellHeight*(bubbles[i][j].row+1);
                 				if(bubbles[i][j].y >= nextCellY && bubbles[i][j].row < 8)
                                 {
                 					bubbles[i][j].y = nextCellY;
                                 	bubbles[i][j].row++;
                                 	
                                 	if(bubbles[i][j].row > 7)
                                 	{
                                 		bubbles[i][j].row = 7;
                                 		bubbles[i][j].visible = false;
                                 	}
                                 	bubbles[i][j].board.levelMap[bubbles[i][j].row][bubbles[i][j].column] = 13;
                                 }
                                 	if(bubbles[i][j].y > bubbles[i][j].board.getHeight()-bubbles[i][j].board.boardTop-6)
                                 	{
                                 		bubbles[i][j].visible = false;
                                 	}
                                 	
                                 }
                                	
                    		}
                        }
                    	
                    }
                    else if(!bubbles[i][j].visible)
                    {
                        // Hidden cells draw each fragment that has an image and call advance on
                        // that fragment's owner once per drawn fragment.
                        for(int k=0; k<4; k++)
                        {
                            if(bubbles[i][j].flames[k] != null)
                            {
                            	if(bubbles[i][j].flames[k].image != null)
                            	{
                            		g.drawImage(bubbles[i][j].flames[k].image,bubbles[i][j].flames[k].offsetX,bubbles[i][j].flames[k].offsetY,Graphics.TOP|Graphics.LEFT);
                            		bubbles[i][j].flames[k].owner.advance();
                            	}
                            }
                        }
                    }
                    
                }
            }
        }
        
       // Drawn after the grid so the label, lives and effect strips sit on top; drawHud may also
       // end the attempt as failed.
       drawHud(g);
       
       // Each strip touches only paused cells, and advanceCell unpauses the cell it steps down, so
       // a cell drops at most one type per frame whatever the order of these calls.
       drawType2Effect(g);
       drawType3Effect(g);
       drawType4Effect(g);
       
       drawPopEffect(g);
       // The burst strip plays only after an arrow meets a border.
       if(showBurst)
       drawBurstEffect(g);
       drawSpikeEffect(g);
       drawArrowEffect(g);

       //ads and pause button, while no dialog is up
       if(!levelCompleted && !levelFailed && !allLevelsDone && !paused && !submitted)
       {
	       g.setClip(0,0,getWidth(),getHeight());
	       AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight()-5);
	       AdHelper.setMagicNumber(Texts.magicNumber);
	       AdHelper.drawTopAd(g);
	       AdHelper.drawBottomAd(g);
	   
	       // The pause button sits at the right edge with its top two button heights plus 2 pixels
	       // above the bottom.
	       g.drawImage(Images.pauseImage,getWidth()-Images.pauseImage.getWidth(),getHeight()-2*Images.pauseImage.getHeight()-2,Graphics.TOP|Graphics.LEFT);
       }
      
       // Dialogs: completion is tested first, then failure, pause and submit; each draws the
       // transImage overlay, the hud dialog, its message lines and the ads.
       if(levelCompleted && !levelFailed && !paused && !submitted)
       {
    	   // On the last level the message has only the game-complete line; otherwise the level
    	   // number goes on the second line.
    	   if(allLevelsDone){
    	         g.drawImage(Images.transImage, 0, 0, Graphics.TOP|Graphics.LEFT);
    	    controller.hud.drawDialog(g);
                        drawMessage(g,Texts.gameCompleteMsg,"","","","");
                   
                         //ads draw
                        g.setClip(0,0,getWidth(),getHeight());
                        AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight()-5);
                        AdHelper.setMagicNumber(Texts.magicNumber);
                        AdHelper.drawTopAd(g);
                        AdHelper.drawBottomAd(g);
                        
           }
           else{
               System.out.println("paint completed::"+levelCompleted);
    	       g.drawImage(Images.transImage, 0, 0, Graphics.TOP|Graphics.LEFT);
    	       controller.hud.drawDialog(g);
                        drawMessage(g,Texts.levelCompleteMsg,Texts.levelLabel+level,"","","");
                   
                         //ads draw
                        g.setClip(0,0,getWidth(),getHeight());
                        AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight()-5);
                        AdHelper.setMagicNumber(Texts.magicNumber);
                        AdHelper.drawTopAd(g);
                        AdHelper.drawBottomAd(g);
               
           }
        }
       else
        {
        	
        	if(!levelCompleted && levelFailed && !paused && !submitted)
        	{
                   
                  g.drawImage(Images.transImage, 0, 0, Graphics.TOP|Graphics.LEFT);
                controller.hud.drawDialog(g);
                        drawMessage(g,Texts.gameOverMsg,"",Texts.levelLabel+level,"","");
                   
                         //ads draw
                        g.setClip(0,0,getWidth(),getHeight());
                        AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight()-5);
                        AdHelper.setMagicNumber(Texts.magicNumber);
                        AdHelper.drawTopAd(g);
                        AdHelper.drawBottomAd(g);
                         System.out.println("paint leveFailed::"+levelFailed);
                         System.out.println("---------------------------------------");
                }
        	 else
                {
                     if(!levelCompleted && !levelFailed && paused && !submitted)
        	     {
	       	         g.drawImage(Images.transImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	       	         controller.hud.drawDialog(g);
                        drawMessage(g,Texts.pauseMsg,"",Texts.levelLabel+level,"","");
                        System.out.println("in pause mode");
                         //ads draw
                        g.setClip(0,0,getWidth(),getHeight());
                        AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight()-5);
                        AdHelper.setMagicNumber(Texts.magicNumber);
                        AdHelper.drawTopAd(g);
                        AdHelper.drawBottomAd(g);
                         
                     }
                     else if(!levelCompleted && !levelFailed && !paused && submitted)
        	     {
	       	         g.drawImage(Images.transImage, 0, 0, Graphics.TOP|Graphics.LEFT);
	       	         controller.hud.drawDialog(g);
                        // The submit dialog uses two message lines and no level number.
                        drawMessage(g,Texts.submitScore1,Texts.submitScore2,"","","");
                        
                         //ads draw
                        g.setClip(0,0,getWidth(),getHeight());
                        AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight()-5);
                        AdHelper.setMagicNumber(Texts.magicNumber);
                        AdHelper.drawTopAd(g);
                        AdHelper.drawBottomAd(g);
                         
                     }
                }
        }
    }
/**
 * Steps a paused target down one type and unpauses it: 4 becomes 3, 3 becomes 2, 2 becomes 1,
 * while a type 1 cell bursts into fragments instead. The three effect methods call it for types 2,
 * 3 and 4 once their strip wraps, so a struck cell needs another hit before it changes again.
 */
private void advanceCell(int i, int j) {
if(bubbles[i][j].imageIndex == 1)
{
    spawnFragments(i,j);
    bubbles[i][j].paused = true;
}
else if(bubbles[i][j].imageIndex == 2)
{
    bubbles[i][j].setImageIndex(1);
    bubbles[i][j].paused = false;
}
else if(bubbles[i][j].imageIndex == 3)
{
    bubbles[i][j].setImageIndex(2);
    bubbles[i][j].paused = false;
}
else if(bubbles[i][j].imageIndex == 4)
{
    bubbles[i][j].setImageIndex(3);
    bubbles[i][j].paused = false;
}
}

/**
 * Plays strip 0 over every paused type 2 cell, placing the middle of the frame at the cell's
 * horizontal centre and top edge. The frame counter is shared and advances on every call, so a
 * cell paused mid-cycle sees only the remaining frames; at the wrap every such cell steps down
 * through advanceCell and becomes an unpaused type 1.
 */
private void drawType2Effect(Graphics g)
{
    for(int k=0; k<bubbles.length; k++)
        for(int l=0; l<bubbles[k].length; l++)
            if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 2)
            {
                effectSprites[0].defineReferencePixel(effectSprites[0].getWidth()/2, effectSprites[0].getHeight()/2);
                effectSprites[0].setRefPixelPosition(boardLeft + cellWidth*l + cellWidth/2, boardTop + cellHeight*k);
                effectSprites[0].setFrame(effectFrameRed);
                effectSprites[0].paint(g);
            }
    // the frame advances on every call
    effectFrameRed++;
    effectTickRed = 2;
    effectTickRed++;
    // With a three-frame strip the counter shows 0, 1 and 2 and the wrap happens on the call that
    // raises it to 3.
    if(effectFrameRed > effectSprites[0].getFrameSequenceLength()-1)
    {
        effectFrameRed = 0;
        for(int k=0; k<bubbles.length; k++)
        {
            for(int l=0; l<bubbles[k].length; l++)
            {
                if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 2)
                {
                    advanceCell(k,l);
                }
            }
        }
    }
}

/**
 * Same scheme as drawType2Effect with strip 1 and effectFrameGreen; at the wrap each paused type 3
 * cell becomes an unpaused type 2.
 */
private void drawType3Effect(Graphics g)
{
    for(int k=0; k<bubbles.length; k++)
        for(int l=0; l<bubbles[k].length; l++)
            if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 3)
            {
                effectSprites[1].defineReferencePixel(effectSprites[1].getWidth()/2, effectSprites[1].getHeight()/2);
                effectSprites[1].setRefPixelPosition(boardLeft + cellWidth*l + cellWidth/2, boardTop + cellHeight*k);
                effectSprites[1].setFrame(effectFrameGreen);
                effectSprites[1].paint(g);
            }
    // the frame advances on every call
    effectFrameGreen++;
    effectTickGreen = 2;
    effectTickGreen++;
    if(effectFrameGreen > effectSprites[1].getFrameSequenceLength()-1)
    {
            effectFrameGreen = 0;
        for(int k=0; k<bubbles.length; k++)
        {
            for(int l=0; l<bubbles[k].length; l++)
            {
                if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 3)
                {
                    advanceCell(k,l);
                }
            }
        }
    }
}

/**
 * Same scheme with strip 2 and effectFrameYellow; at the wrap each paused type 4 cell becomes an
 * unpaused type 3, and effectTickYellow is left at 3 for drawPopEffect.
 */
private void drawType4Effect(Graphics g)
{
    for(int k=0; k<bubbles.length; k++)
        for(int l=0; l<bubbles[k].length; l++)
            if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 4)
            {
                effectSprites[2].defineReferencePixel(effectSprites[2].getWidth()/2, effectSprites[2].getHeight()/2);
                effectSprites[2].setRefPixelPosition(boardLeft + cellWidth*l + cellWidth/2, boardTop + cellHeight*k);
                effectSprites[2].setFrame(effectFrameYellow);
                effectSprites[2].paint(g);
            }
    // the frame advances on every call
    effectFrameYellow++;
    effectTickYellow = 2;
    effectTickYellow++;
    if(effectFrameYellow > effectSprites[2].getFrameSequenceLength()-1)
    {
            effectFrameYellow = 0;
        for(int k=0; k<bubbles.length; k++)
        {
            for(int l=0; l<bubbles[k].length; l++)
            {
                if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 4)
                {
                    advanceCell(k,l);
                }
            }
        }
    }
}

/**
 * Centres blast strip 0 on each paused type 1 cell and unpauses them all when the animation wraps.
 * With a five-frame strip, popFrame shows frames 0 to 2 and resets on reaching 3.
 */
private void drawPopEffect(Graphics g)
{
    for(int k=0; k<bubbles.length; k++)
        for(int l=0; l<bubbles[k].length; l++)
            if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 1)
            {
                arrowSprites[0].defineReferencePixel(arrowSprites[0].getWidth()/2, arrowSprites[0].getHeight()/2);
                arrowSprites[0].setRefPixelPosition(boardLeft + cellWidth*l + cellWidth/2, boardTop + cellHeight*k + cellHeight/2);
                arrowSprites[0].setFrame(popFrame);
                arrowSprites[0].paint(g);
            }
    // drawType4Effect leaves effectTickYellow at 3 just before this runs, so the test passes and
    // popFrame advances once per frame; the reset to 2 and the increment below leave it at 3
    // again.
    if(effectTickYellow % 3 == 0)
    {
        popFrame++;
        effectTickYellow = 2;
    }
    effectTickYellow++;
    if(popFrame+1 >= arrowSprites[0].getFrameSequenceLength()-1)
    {
            popFrame = 0;
        for(int k=0; k<bubbles.length; k++)
        {
            for(int l=0; l<bubbles[k].length; l++)
            {
                if(bubbles[k][l] != null && bubbles[k][l].paused && bubbles[k][l].imageIndex == 1)
                {
                	// The pop is drawn at each cell's array slot, which for targets is also the
                	// cell they stand on; spawnFragments has already hidden a type 1 cell, so
                	// unpausing only ends its pop.
                	bubbles[k][l].paused = false;
                }
            }
        }
    }
}

/**
 * Plays strip 1 centred on hitRow and hitCol, one frame per call; after the fifth frame it clears
 * showBurst and unpauses every paused cell on the board, whatever its type. Since hitRow and
 * hitCol are shared, a hit recorded during the strip moves the rest of it to the new cell.
 */
private void drawBurstEffect(Graphics g)
{
		
	arrowSprites[1].defineReferencePixel(arrowSprites[1].getWidth()/2, arrowSprites[1].getHeight()/2);
	arrowSprites[1].setRefPixelPosition(boardLeft + cellWidth*hitCol + cellWidth/2, boardTop + cellHeight*hitRow + cellHeight/2);
	arrowSprites[1].setFrame(explode);
	arrowSprites[1].paint(g);
	explode++;
	if(explode > arrowSprites[1].getFrameSequenceLength()-1)
	{
		explode = 0;
		showBurst = false;
		for(int k=0; k<bubbles.length; k++)
        {
            for(int l=0; l<bubbles[k].length; l++)
            {
                if(bubbles[k][l] != null && bubbles[k][l].paused)
                {
                	bubbles[k][l].paused = false;
                }
            }
        }
	}
	
}

/**
 * Draws two copies of strip 2 behind each visible launched arrow, offset against its travel: type
 * 8 at 60 and 50 pixels above, type 7 at 20 and 10 below, type 6 at 40 and 30 to the left, type 5
 * at 40 and 30 to the right. A copy is skipped when its offset would pass the limit tested for
 * that direction.
 */
private void drawSpikeEffect(Graphics g)
{
	for(int k=0; k<bubbles.length; k++)
        for(int l=0; l<bubbles[k].length; l++)
        {
            if(bubbles[k][l] != null && bubbles[k][l].launched && bubbles[k][l].visible && bubbles[k][l].imageIndex == 8)
            {
            	for(int m = 60; m >= 50; m-=10)
            	{
            		if(bubbles[k][l].y-m >= 5)
                	{
		            	arrowSprites[2].defineReferencePixel(arrowSprites[2].getWidth()/2, arrowSprites[2].getHeight()/2);
		            	arrowSprites[2].setRefPixelPosition(bubbles[k][l].x+cellWidth/3, bubbles[k][l].y-m+cellHeight);
		            	arrowSprites[2].setFrame(spike);
		            	arrowSprites[2].paint(g);
                	}
            	}
            }
            else if(bubbles[k][l] != null && bubbles[k][l].launched && bubbles[k][l].visible && bubbles[k][l].imageIndex == 7)
            {
            	for(int m = 20; m >= 10; m-=10)
            	{
            		if(bubbles[k][l].y+m <= this.getHeight()-50)
                	{
            			arrowSprites[2].defineReferencePixel(arrowSprites[2].getWidth()/2, arrowSprites[2].getHeight()/2);
		            	arrowSprites[2].setRefPixelPosition(bubbles[k][l].x + cellWidth/4 + 5, bubbles[k][l].y+m+cellHeight);
                		arrowSprites[2].setFrame(spike);
		            	arrowSprites[2].paint(g);
                	}
                	
            	}
            }
            else if(bubbles[k][l] != null && bubbles[k][l].launched && bubbles[k][l].visible && bubbles[k][l].imageIndex == 6)
            {
            	for(int m = 40; m >= 30; m = m-10)
            	{
            		if(bubbles[k][l].x-m >= 0)
                	{
	            		arrowSprites[2].defineReferencePixel(arrowSprites[2].getWidth()/2, arrowSprites[2].getHeight()/2);
		            	arrowSprites[2].setRefPixelPosition((bubbles[k][l].x-m+cellWidth/2), bubbles[k][l].y+cellHeight/2-2);
	            		arrowSprites[2].setFrame(spike);
		            	arrowSprites[2].paint(g);
                	}
            	}
            }
            else if(bubbles[k][l] != null && bubbles[k][l].launched && bubbles[k][l].visible && bubbles[k][l].imageIndex == 5)
            {
            	for(int m = 40; m >= 30; m = m-10)
            	{
            		if(bubbles[k][l].x+m <= this.getWidth())
                	{
	            		arrowSprites[2].defineReferencePixel(arrowSprites[2].getWidth()/2, arrowSprites[2].getHeight()/2);
	            		arrowSprites[2].setRefPixelPosition((bubbles[k][l].x+m+cellWidth/2), bubbles[k][l].y + cellHeight/2 -5);
	            		arrowSprites[2].setFrame(spike);
		            	arrowSprites[2].paint(g);
                	}
            	}
            }
        }
	// spikeCount starts at 0, so the first call advances the frame; after that the count runs 1,
	// 2, 3 and the frame advances on every third call, wrapping after the fifth frame.
	if(spikeCount % 3 == 0)
	{
		spike++;
		spikeCount = 0;
	}
	spikeCount++;
	if(spike > arrowSprites[2].getFrameSequenceLength()-1)
	{
		spike = 0;
	}
}

/**
 * For each fragment on the board, draws strip 3 centred on the neighbouring cell its type selects,
 * skipping neighbours outside the 8 by 7 grid. All copies share arrowEffect, which advances every
 * call and wraps after five frames.
 */
private void drawArrowEffect(Graphics g)
{
	for(int k=0; k<bubbles.length; k++)
        for(int l=0; l<bubbles[k].length; l++)
        {
            if(bubbles[k][l] != null)
            {
            	for(int m=0; m<4; m++)
            	{
		            if(bubbles[k][l].flames[m] != null && bubbles[k][l].flames[m].type == 4)//above
		            {
		            	if(bubbles[k][l].flames[m].row-1 >= 0)
                        {
			            	arrowSprites[3].defineReferencePixel(arrowSprites[3].getWidth()/2, arrowSprites[3].getHeight()/2);
			            	arrowSprites[3].setRefPixelPosition( boardLeft + cellWidth*bubbles[k][l].flames[m].column + cellWidth/2 , boardTop + (cellHeight*((bubbles[k][l].flames[m].row)-1)) + cellHeight/2 );
			            	arrowSprites[3].setFrame(arrowEffect);
			            	arrowSprites[3].paint(g);
                        }
		            }
		            else if(bubbles[k][l].flames[m] != null && bubbles[k][l].flames[m].type == 3)//below
		            {
		            	if(bubbles[k][l].flames[m].row+1 <8)
                        {
			            	arrowSprites[3].defineReferencePixel(arrowSprites[3].getWidth()/2, arrowSprites[3].getHeight()/2);
			            	arrowSprites[3].setRefPixelPosition( boardLeft + cellWidth*bubbles[k][l].flames[m].column + cellWidth/2 , boardTop + (cellHeight*((bubbles[k][l].flames[m].row)+1)) + cellHeight/2 );
			            	arrowSprites[3].setFrame(arrowEffect);
			            	arrowSprites[3].paint(g);
                        }
		            }
		            if(bubbles[k][l].flames[m] != null && bubbles[k][l].flames[m].type == 2)//to the left
		            {
		            	if(bubbles[k][l].flames[m].column-1 >= 0)
                        {
			            	arrowSprites[3].defineReferencePixel(arrowSprites[3].getWidth()/2, arrowSprites[3].getHeight()/2);
			            	arrowSprites[3].setRefPixelPosition( boardLeft + cellWidth*(bubbles[k][l].flames[m].column-1) + cellWidth/2 , boardTop + (cellHeight*(bubbles[k][l].flames[m].row)) + cellHeight/2 );
			            	arrowSprites[3].setFrame(arrowEffect);
			            	arrowSprites[3].paint(g);
                        }
		            }
		            if(bubbles[k][l].flames[m] != null && bubbles[k][l].flames[m].type == 1)//to the right
		            {
		            	if(bubbles[k][l].flames[m].column+1 < 7)
                        {
			            	arrowSprites[3].defineReferencePixel(arrowSprites[3].getWidth()/2, arrowSprites[3].getHeight()/2);
			            	arrowSprites[3].setRefPixelPosition( boardLeft + cellWidth*( (bubbles[k][l].flames[m].column)+1) + cellWidth/2 , boardTop + (cellHeight*(bubbles[k][l].flames[m].row)) + cellHeight/2 );
			            	arrowSprites[3].setFrame(arrowEffect);
			            	arrowSprites[3].paint(g);
                        }
		            }
	            }
            }
        }
	arrowEffect++;
	if(arrowEffect > arrowSprites[3].getFrameSequenceLength()-1)
	{
		arrowEffect = 0;
	}
}

/**
 * Draws the level label and one life icon per remaining shot, 20 pixels apart from x 10, e.g.
 * three shots at x 10, 30 and 50. Failure is decided here: with no shots left, nothing in
 * transition and the level not completed, it sets levelFailed, shows the game-over dialog and
 * stops the timer, returning before the icons.
 */
private void drawHud(Graphics g)
{
        int m =0;
        g.setColor(0x000000);
        g.setFont(Texts.smallPlainFont);
        g.setFont(Texts.largeBoldFont);
        g.drawString(Texts.levelLabel+level,this.getWidth()/2-20,30,Graphics.TOP |Graphics.LEFT);
        if(shotsLeft<=0 && !inTransition && !levelCompleted)
        {
        	levelFailed = true;
            controller.hud.showDialog(Images.dboxImage,Images.gameOverImage,0,(this).getWidth(),0,(this).getHeight());
            stopTimer();
            return;
        }

        //lives
        for(int i=0; i<(shotsLeft); i++)
        {
            g.drawImage(Images.livesImage,m+10,30,Graphics.TOP|Graphics.LEFT);
            m=m+20;
        }
}

    /**
     * Saves progress through controller.settings only for levels above 1, passing the unlock table
     * and score; on level 1 nothing is written.
     */
    private void saveScore(int level)
    {
    if(level > 1)
    {
        controller.settings.saveSettings(true,level,0,levelUnlocked,score,"Magic Fireworks");
        System.out.println("RMS writing............>>>>>>>>>>>>>>>>");
    }
    }
/**
 * Fills the cell's four fragment slots with new Balls, one per direction 1 to 4, hides the cell
 * and sets inTransition. A waiting visible cell starts them at its own slot; a launched or already
 * hidden cell starts them at hitRow and hitCol, which callers set first because a launched arrow's
 * slot is where it began, not where it is.
 */
private void spawnFragments(int i, int j)
{
    if(!bubbles[i][j].launched && bubbles[i][j].visible)
    {
    	bubbles[i][j].flames[0] = new Ball(bubbles[i][j], i, j, 1, boardLeft + cellWidth*j, boardTop + cellHeight*i, 1);
    	bubbles[i][j].flames[1] = new Ball(bubbles[i][j], i, j, 2, boardLeft + cellWidth*j, boardTop + cellHeight*i, 2);
    	bubbles[i][j].flames[2] = new Ball(bubbles[i][j], i, j, 3, boardLeft + cellWidth*j, boardTop + cellHeight*i, 3);
    	bubbles[i][j].flames[3] = new Ball(bubbles[i][j], i, j, 4, boardLeft + cellWidth*j, boardTop + cellHeight*i, 4);
    }
    else
    {
    	bubbles[i][j].flames[0] = new Ball(bubbles[i][j], hitRow, hitCol, 1, boardLeft + cellWidth*hitCol, boardTop + cellHeight*hitRow, 1);
    	bubbles[i][j].flames[1] = new Ball(bubbles[i][j], hitRow, hitCol, 2, boardLeft + cellWidth*hitCol, boardTop + cellHeight*hitRow, 2);
    	bubbles[i][j].flames[2] = new Ball(bubbles[i][j], hitRow, hitCol, 3, boardLeft + cellWidth*hitCol, boardTop + cellHeight*hitRow, 3);
    	bubbles[i][j].flames[3] = new Ball(bubbles[i][j], hitRow, hitCol, 4, boardLeft + cellWidth*hitCol, boardTop + cellHeight*hitRow, 4);
    }
    // Hiding the cell makes the first paint pass treat it as a fragment source and makes
    // checkLevelComplete stop counting it as live.
    bubbles[i][j].visible = false;
    inTransition = true;
}

    /**
     * Handles a touch. In play with nothing moving, a touch in the top or bottom ad band focuses
     * that ad and any other touch is tested against the board; with a dialog up it goes to
     * hud.press and updates ad focus. While inTransition with no dialog, only the repaint happens.
     */
    protected final  void pointerPressed(int x, int y) {
        if(!paused && !levelFailed && !levelCompleted && !allLevelsDone  && !submitted && !inTransition)
        {
           //ads pressed
           if(y > 2 && y < AdHelper.getTopAdHeight() + 2)
           {
               if(AdHelper.hasTopAd())
               {
                AdHelper.setTopAdFocused(true);
             AdHelper.setBottomAdFocused(false);
               }
              
           }
           else if((y > getHeight() - AdHelper.getBottomAdHeight() - 5) && (y < getHeight() - 5))
           {
               if(AdHelper.hasBottomAd())
             {
             AdHelper.setBottomAdFocused(true);
             AdHelper.setTopAdFocused(false);
             }
           }
           else
           {
        
        // Cell rectangles use strict inequalities, so a touch exactly on a grid line hits nothing
        // and at most one cell can match.
        for(int i=0; i<bubbles.length; i++)
        {
            for(int j=0; j<bubbles[i].length; j++)
            {
                if(bubbles[i][j] != null && bubbles[i][j].visible && x > boardLeft + cellWidth*j && x < boardLeft + cellWidth*j + cellWidth &&
                y > boardTop + cellHeight*i && y < boardTop + cellHeight*i + cellHeight)
                {
                	   
                	// Targets pause, which starts their strip, and type 1 bursts straight away;
                	// arrows launch and set inTransition, which blocks further board taps until
                	// checkLevelComplete clears it.
                	if(bubbles[i][j].imageIndex < 5)
                	{
                		 if(bubbles[i][j].imageIndex == 1)
                         {
                         
                             spawnFragments(i,j);
                             bubbles[i][j].paused = true;
                         }
                         else
                         	bubbles[i][j].paused = true;
                	}
                	else {
                		bubbles[i][j].launched = true;
                		inTransition = true;
                	}
                   
                   System.out.println("pointer pressed");
                    
                   // Every hit cell costs one shot, target or arrow; touches that miss every cell
                   // cost nothing.
                   shotsLeft--;
                }
            }
        }
             
           }
        }
        else if(levelCompleted || levelFailed || allLevelsDone || paused || submitted)
        {
            // hud.press gets every touch while a dialog is up, including ones in the ad bands;
            // touches outside both bands clear the focus of both ads.
            controller.hud.press(x,y);
       
            //ads pressed
           if(y > 2 && y < AdHelper.getTopAdHeight() + 2)
           {
               if(AdHelper.hasTopAd())
               {
                AdHelper.setTopAdFocused(true);
             AdHelper.setBottomAdFocused(false);
               }
           }
           else if((y > getHeight() - 5 - AdHelper.getBottomAdHeight()) && (y < getHeight() - 5))
           {
               if(AdHelper.hasBottomAd())
             {
             AdHelper.setBottomAdFocused(true);
             AdHelper.setTopAdFocused(false);
             }
           }
           else
           {
               AdHelper.setBottomAdFocused(false);
               AdHelper.setTopAdFocused(false);
           }//end of ads
        }
        repaint();
    }

    /**
     * In play, releases complete ad taps and the pause button. With a dialog up they go to the
     * hud, and its selectedIndex picks the action for the current state.
     */
    protected final void pointerReleased(int x, int y) {
        if(!paused && !levelFailed && !levelCompleted && !allLevelsDone && !submitted && !inTransition)
        {
            //ads pressed
           if(y > 2 && y < AdHelper.getTopAdHeight() + 2)
           {
             // An ad opens only if the press focused it, so a drag from the board into an ad band
             // opens nothing.
             if(AdHelper.topAdFocused == true)
             {
                AdHelper.openTopAd();
                 AdHelper.setTopAdFocused(false);
             }
           }
           else if((y > getHeight() - AdHelper.getBottomAdHeight()- 5) && (y < getHeight() - 5))
             {
                 if(AdHelper.bottomAdFocused == true)
                 {
                AdHelper.openBottomAd();
                AdHelper.setBottomAdFocused(false);
            }
             } 
             
           //pause button
           if( x > getWidth() - Images.pauseImage.getWidth() && x< getWidth() && y > getHeight() -2*Images.pauseImage.getHeight() - 2 && y < getHeight() - Images.pauseImage.getHeight()-2 )
            {
            paused=true;
            stopTimer();
            controller.hud.release(x,y);
            controller.hud.showDialog(Images.dboxImage,Images.pauseScreenImage,0,(this).getWidth(),0,(this).getHeight());
            }
        }
        else if(levelCompleted || levelFailed || allLevelsDone || paused || submitted)
        {
            //ads pressed
           if(y > 2 && y < AdHelper.getTopAdHeight() + 2)
           {
             if(AdHelper.topAdFocused == true)
             {
                AdHelper.openTopAd();
                 AdHelper.setTopAdFocused(false);
             }
           }
           else if((y > getHeight() - AdHelper.getBottomAdHeight()) && (y < getHeight()))
             {
                 if(AdHelper.bottomAdFocused == true)
                 {
                AdHelper.openBottomAd();
                AdHelper.setBottomAdFocused(false);
                 }
             } 
             else
           {
            // The hud reads the release first, and its selectedIndex then picks the action for
            // whichever dialog is up.
            controller.hud.release(x,y);

             int action=controller.hud.selectedIndex;
        
        if(!levelCompleted && !levelFailed && !submitted && paused)//pause
        {
        	// Pause actions: 0 resumes, 1 keeps the current score as savedScore and restarts the
        	// level, 2 leaves, offering score submission only when score is over 500 and level is
        	// over 5.
        	if(action==0)
        	{
                     startTimer();
                     paused = false;
        	}
                      else if(action==1){
                          
                     savedScore=score;
                    saveScore(level);
                     startLevel();
                          
                      }
                      else if(action==2){
                          
                         stopTimer();
                         if(score > 500 && level > 5){
                             submitted=true;
                             paused = false;
                         controller.hud.showDialog(Images.dboxImage,Images.submitImage,0,(this).getWidth(),0,(this).getHeight());
                         
                         }
                         else{
                         controller.showMainMenu();
                         }
                      }
        }
        else if(levelCompleted && !levelFailed && !submitted && !paused)//leveldone
        {
            // Last-level completion: 0 replays it and 1 finishes with the bonus added; both keep
            // the best star count for the level.
            if(allLevelsDone)
            {
             if(action==0)//restart again
                {
                    allLevelsDone=false;
                    savedScore=score;
                   	// levelStars keeps the highest count earned, so a replay with fewer stars
                   	// never lowers it.
                   	if(SettingsStore.levelStars[level-1] < starsEarned)
                   		SettingsStore.levelStars[level-1] = starsEarned;
                   	
                    saveScore(level);
                     startLevel();                    
                }
                else if (action==1)
                {    
                    allLevelsDone=false;
                     // Adds this level's bonusTotal to savedScore, the score the level started with.
                     score=savedScore+bonusTotal;
                      levelUnlocked[level-1]=true;
                      
                    if(SettingsStore.levelStars[level-1] < starsEarned)
                   		SettingsStore.levelStars[level-1] = starsEarned;

                     saveScore(level);
                    stopTimer();
                 
                 if(score > 500 && level > 5){
                     submitted=true;
                     levelCompleted=false;
                     System.out.println("SUBMIT SCORE>>>>>>>>>>>>>>");
                     controller.hud.showDialog(Images.dboxImage,Images.submitImage,0,(this).getWidth(),0,(this).getHeight());
                     
                 }
                 else{
                     controller.showMainMenu();
                 }
            }
            }
            else{
                if(action==0)//next
                {   
                   // Next: the bonus is banked into both score and savedScore, then level advances
                   // and its own flag (index level-1 after the increment) is set before saving.
                   // E.g. finishing level 3 sets index 3, which is level 4.
                   score=savedScore+bonusTotal;
                   savedScore=score;
                   if(SettingsStore.levelStars[level-1] < starsEarned)
                   		SettingsStore.levelStars[level-1] = starsEarned;
                   	
                    level++;
                 
                 levelUnlocked[level-1]=true;
            
                    saveScore(level);
                     
                     startLevel();
                    
                }
                else if (action==1)//restart
                {
                    // Restart adds no bonus but still unlocks the next level; index level is in
                    // range because the last level goes through the allLevelsDone branch instead.
                    savedScore=score;
                 
                    levelUnlocked[level]=true;
                    if(SettingsStore.levelStars[level-1] < starsEarned)
                   		SettingsStore.levelStars[level-1] = starsEarned;

                    saveScore(level);
                   startLevel();
                    
                }
                else if (action==2)//submit
                {
                  
                    // Submit banks the bonus and unlocks the next level like Next, then stops the
                    // timer and shows the submit dialog or the main menu.
                    score=savedScore+bonusTotal;
                 
                    if(SettingsStore.levelStars[level-1] < starsEarned)
                   		SettingsStore.levelStars[level-1] = starsEarned;
                   	
                    level++;
                 levelUnlocked[level-1]=true;
            saveScore(level);
            stopTimer();
                 if(score > 500 && level > 5){
                     
                     submitted=true;
                     levelCompleted=false;
                 
                 controller.hud.showDialog(Images.dboxImage,Images.submitImage,0,(this).getWidth(),0,(this).getHeight());
                 
                 }
                 else{
                     controller.showMainMenu();
                 }
                    
                }
            }
        }
        else if(!levelCompleted && levelFailed && !submitted && !paused)//levelfailed
        {  	
            // Failure actions: 0 retries with savedScore set to the current score, 1 leaves
            // through the same submit test as the other exits.
            if(action==0)
            {
                savedScore=score;
                startLevel();
                
            }
            else if(action==1){
                savedScore=score;
            stopTimer();
            
                 if(score > 500 && level > 5){
                    submitted=true;
                     levelFailed=false;
                     System.out.println("SUBMIT SCORE>>>>>>>>>>>>>>");
                     controller.hud.showDialog(Images.dboxImage,Images.submitImage,0,(this).getWidth(),0,(this).getHeight());
                 }
                else{
                 controller.showMainMenu();
                }
            }
        }
        else if(!levelCompleted && !levelFailed && submitted && !paused)//submit
        {
            // Submit dialog: 0 only stops the timer and keeps the dialog up; 1 saves and returns
            // to the main menu.
            if(action==0){
                stopTimer();
            }
            else if(action==1){
                saveScore(level);
                stopTimer();
                controller.showMainMenu();
            }
        }
           }
             
         // After any release with a dialog up both ad focuses are cleared, so an ad needs a fresh
         // press.
         AdHelper.setBottomAdFocused(false);
         AdHelper.setTopAdFocused(false);
     }
        
        repaint();
    }

    /**
     * The tick schedule runs only while the canvas is shown: it starts here and stops in
     * hideNotify.
     */
    protected final void showNotify() {
        startTimer();
        super.showNotify();
    }

    protected final void hideNotify() {
        stopTimer();
        super.hideNotify();
    }
    /**
     * Starts GameTickTask 200 ms from now and then every 100 ms, unless a timer already exists;
     * the null check keeps calls from showNotify, startLevel and the resume action from running
     * two schedules at once.
     */
    private void startTimer()
    {
        if(timer == null)
        {
            timer = new Timer();
            timer.schedule(new GameTickTask(this,this),200,100);
        }
    }

    /**
     * Stop the game timer
     */
    public final void stopTimer(){
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
    
    /**
     * Counts calls and requests fresh ads on every 300th one; the first request comes on call 300,
     * which is also past the 20-call threshold.
     */
    public final void updateAds()
    {
    	adCounter++;
        if(adCounter > 20)
        {
            if(adCounter%300 == 0)
            {
                System.out.println("---In GameCanvas Requesting for updated Ads----");
        	AdHelper.requestAds();
            }
        }
    }

    //check if the player completed the level.
     static void checkLevelComplete(GameCanvas instance) {
             boolean activeBubblesExist = false;
        boolean fragmentsExist = false;
             for(int i=0; i < 8; i++)
             {
                 for(int j=0; j < 7; j++)
                 {
                 	 if(instance.bubbles[i][j] != null)
                 	 {
                 		if(instance.bubbles[i][j].visible)
                        {
                             activeBubblesExist = true;
                        }
                       else if(!instance.bubbles[i][j].visible)
                       {
                           for(int k=0; k<4; k++)
                           {
                               if(instance.bubbles[i][j].flames[k] != null)
                                   fragmentsExist = true;
                           }
                       }
                        
                 		 if(instance.bubbles[i][j].visible && instance.bubbles[i][j].launched)
                     	 {
                     		 fragmentsExist = true;
                     	 }
                 	 }
                 }
             }
             
             if(fragmentsExist)
        {
            instance.inTransition = true;
        }
        else
        {
            instance.inTransition = false;
        }
             
                 
             if(!activeBubblesExist && !instance.inTransition)
             {
                         instance.levelCompleted=true;
                               
                         // Stars are 1 with no shots left, 2 with one and 3 with two or more. The
                         // bonus is 30 for one shot left, 50 for two, 100 for three or more and
                         // nothing for none; startLevel resets bonusTotal, so it holds this level's.
                         instance.starsEarned=1;
                         if(instance.shotsLeft >= 2)
                         {
                         	instance.starsEarned+=2;
                         }
                         else if(instance.shotsLeft==1)
                         {
                         	instance.starsEarned+=1;
                         }
                         
                         if(instance.shotsLeft==1)
                         {
                         	instance.bonusTotal+=30;
                         }
                         else if(instance.shotsLeft==2)
                         {
                         	instance.bonusTotal+=50;
                         }
                         else if(instance.shotsLeft>=3)
                         {
                             
                             instance.bonusTotal+=100;
                         
                         	System.out.println("Bonussssssssssssssssssss");
                         }
                         	
                         System.out.println("level completed");
                         // Reaching PatternLoader.limit marks the whole game done, which switches
                         // to the final dialog and its action table.
                         if(instance.level == PatternLoader.limit)
                        {
                             instance.allLevelsDone = true;
                        }
                       
                if(instance.levelCompleted && !instance.allLevelsDone)
                {
              instance.controller.hud.showDialog(Images.dboxImage,Images.levelCompleteImage,0,(instance).getWidth(),0,(instance).getHeight());
           
                }
                else if(instance.allLevelsDone && instance.levelCompleted)
                {
                   instance.controller.hud.showDialog(Images.dboxImage,Images.allLevelsDoneImage,0,(instance).getWidth(),0,(instance).getHeight());
                }
             }        
    }
     /**
      * Static read-only views of the state flags, taking the canvas explicitly like
      * checkLevelComplete.
      */
     static boolean isLevelCompleted(GameCanvas instance)
     {
         return instance.levelCompleted;
    }
    static boolean isLevelFailed(GameCanvas instance)
    {
         return instance.levelFailed;
    }
    static boolean isPaused(GameCanvas instance)
    {
         return instance.paused;
    }
    static boolean isSubmitted(GameCanvas instance)
    {
         return instance.submitted;
    }
}
