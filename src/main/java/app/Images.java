/*
 * Loads every image resource once into static fields and derives the rest by cropping tile sheets
 * and rotating source images with Sprite transforms. The constructor must run before HelpCanvas,
 * LevelCanvas or Ball use these fields, which they read directly. Several arrays share the same
 * Image objects: arrowImages, tileSet1, tileSet2 and tileSet3 point into smallTiles. An exception
 * stops loading at the failing call and is only printed, so every field assigned after it stays
 * null.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Images
{
    public static Image      backgroundImage;
    public static Image      levelBgImage;
    public static Image               menubarImage;
    public static Image   menubar1Image;
    public static Image               playImage;
    public static Image[] matSpImages;
    public static Image[] blastSpImages;
    public static Image      pauseImage;
    public static Image               backImage;
    public static Image               nextImage;
    public static Image               dboxImage;
    public static  Image[] ballImages;
    public static Image               borderImage;
    public static Image[] buttonImages;
    public static Image               gameOverImage;
    public static Image               pauseScreenImage;
    public static Image               submitImage;
    public static Image               levelCompleteImage;
    public static Image               allLevelsDoneImage;
    
    public static Image[] blastImages;
    protected static Image               livesImage;
    public static Image[] stripTiles;
    public static Image               transImage;
    public static Image               unlockImage;
    public static Image               lockImage;
    private static Image               blastImage;
    private static Image               ballImage7;
    private static Image               stripImage;
    
   public static Image[]  sheet2Tiles;
    public static Image[]  sheet1Tiles;
    
    protected static Image[]             tileSet1;
    protected static Image[]             tileSet2;
    protected static Image[]             tileSet3;
    protected static Image[]             tileSet4;
    protected static Image[]             smallTiles;
    private static Image[]             arrowImages;
    
    private static Image[] animationImages;
    
    protected Images()
    {
        try {
        	
          
            // The sheet is cut into 11 equal vertical slices: a 440 px wide sheet gives 40 px
            // slices, with slice i starting at x = 40 × i; integer division drops any leftover
            // columns at the right edge.
            sheet1Tiles = new Image[11];// tile sheet
            Image sheet1TileImage = Image.createImage("/sheet1.png");
            for (int i = 0; i < sheet1Tiles.length; i++) {
            	// Slice 10 is the image that HelpCanvas and LevelCanvas draw in the bottom-right
            	// corner as the back button.
            	sheet1Tiles[i] = Image.createImage(sheet1TileImage, i*(sheet1TileImage.getWidth()/sheet1Tiles.length), 0, sheet1TileImage.getWidth()/sheet1Tiles.length, sheet1TileImage.getHeight(), Sprite.TRANS_NONE);
            	
            }
            
            smallTiles = new Image[3];
            // smallTiles holds new images of sheet tiles 0, 4 and 2, in that order; the tile sets
            // below reuse these objects rather than making further images.
            smallTiles[0] = Image.createImage(sheet1Tiles[0] , 0, 0, sheet1Tiles[0].getWidth(), sheet1Tiles[0].getHeight(), Sprite.TRANS_NONE);
            smallTiles[1] = Image.createImage(sheet1Tiles[4], 0, 0, sheet1Tiles[4].getWidth(), sheet1Tiles[4].getHeight(), Sprite.TRANS_NONE);
            smallTiles[2] = Image.createImage(sheet1Tiles[2], 0, 0, sheet1Tiles[2].getWidth(), sheet1Tiles[2].getHeight(), Sprite.TRANS_NONE);
            
            arrowImages = new Image[3];
            arrowImages[0] = smallTiles[0];
            arrowImages[1] = smallTiles[1];
            arrowImages[2] = smallTiles[2];
            
            tileSet1 = new Image[3];
         	// tileSet1 takes slot 0 from sheet tile 8 and shares slots 1 and 2 with smallTiles;
         	// tileSet2 and tileSet3 end up identical, both holding smallTiles[1] and then
         	// smallTiles[2].
         	tileSet1[0] = Image.createImage(sheet1Tiles[8], 0, 0, sheet1Tiles[8].getWidth(), sheet1Tiles[8].getHeight(), Sprite.TRANS_NONE);
         	tileSet1[1] = smallTiles[1];
         	tileSet1[2] = smallTiles[2];
         	
         	tileSet2 = new Image[2];
         	tileSet2[0] = tileSet1[1];
         	tileSet2[1] = smallTiles[2];
         	
         	tileSet3 = new Image[2];
         	tileSet3[0] = tileSet1[1];
         	tileSet3[1] = smallTiles[2];
         	
         	tileSet4 = new Image[2];
         	// tileSet4 is the only tile set whose images all come fresh from the sheet, from tiles
         	// 9 and 7.
         	tileSet4[0] = Image.createImage(sheet1Tiles[9], 0, 0, sheet1Tiles[9].getWidth(), sheet1Tiles[9].getHeight(), Sprite.TRANS_NONE);
         	tileSet4[1] = Image.createImage(sheet1Tiles[7], 0, 0, sheet1Tiles[7].getWidth(), sheet1Tiles[7].getHeight(), Sprite.TRANS_NONE);
         	
        	borderImage = Image.createImage("/border.png");
        	Image.createImage(smallTiles[0], 0, 0, smallTiles[0].getWidth(), smallTiles[0].getHeight(),Sprite.TRANS_ROT90);
        	
        	
       	    	menubar1Image = Image.createImage("/menubar1.png");
        	
       	    	menubarImage = Image.createImage("/menubar.png");
        	
            	backgroundImage = Image.createImage("/background.jpg");
            
            backImage = Image.createImage("/back.png");
            	levelBgImage = Image.createImage("/levelBg.jpg");
            
            dboxImage = Image.createImage("/dbox.png");
            lockImage = Image.createImage("/lock.png");
        	unlockImage = Image.createImage("/unlock.png");
        	Image.createImage("/star.png");
        	
        	transImage = Image.createImage("/trans.png");
        	
        		nextImage = Image.createImage("/next.png");
        	pauseImage= Image.createImage("/pause.png");
        	
        	 // blast.png is kept in a private field only as the source for the four blastImages
        	 // rotations built further down.
        	 blastImage = Image.createImage("/blast.png");

        	playImage = Image.createImage("/play1.png");
        	livesImage = Image.createImage("/lives.png");
        	
            sheet2Tiles = new Image[6];// tile sheet
            Image sheet2TileImage = Image.createImage("/sheet2.png");
            for (int i = 0; i < sheet2Tiles.length; i++) {
            	// sheet2 is split the same way as sheet1 but into 6 slices, so a 300 px wide sheet
            	// yields six 50 px tiles.
            	sheet2Tiles[i] = Image.createImage(sheet2TileImage, i*(sheet2TileImage.getWidth()/sheet2Tiles.length), 0, sheet2TileImage.getWidth()/sheet2Tiles.length, sheet2TileImage.getHeight(), Sprite.TRANS_NONE);
            	
            }
            
            ballImage7 = Image.createImage("/balls/7.png");
            // Slots 0 to 3 come from /balls/1.png to /balls/4.png; slots 4 to 7 stay null until
            // the rotations of 7.png are assigned below.
            ballImages = new Image[8];
            for (int i = 1; i <= 4; i++) {
            	String s = "/balls/";
            	s += i;
            	s += ".png";
            	
            	// For i = 3 the path is /balls/3.png, stored at index 2, because file numbers
            	// start at 1 and array slots at 0.
            	ballImages[i-1] = Image.createImage(s);
            	
            }

            // matSpImages starts at file 2, so slot k holds /matSp/(k+2).png, while blastSpImages
            // below maps slot k to file k+1.
            matSpImages = new Image[3];
            matSpImages[0] = Image.createImage("/matSp/2.png");
            matSpImages[1] =Image.createImage("/matSp/3.png");
            matSpImages[2] =Image.createImage("/matSp/4.png");
            
            blastSpImages = new Image[4];
            blastSpImages[0] = Image.createImage("/blastSp/1.png");
            blastSpImages[1] =Image.createImage("/blastSp/2.png");
            blastSpImages[2] =Image.createImage("/blastSp/3.png");
            blastSpImages[3] =Image.createImage("/blastSp/4.png");
            
    		    	// Slots 4 to 7 are 7.png turned 270°, 90°, 0° and 180°, the same order of
    		    	// turns used for blastImages.
    		    	ballImages[4] =Image.createImage(ballImage7, 0, 0, ballImage7.getWidth(), ballImage7.getHeight(), Sprite.TRANS_ROT270);
    		    	ballImages[5] =Image.createImage(ballImage7, 0, 0, ballImage7.getWidth(), ballImage7.getHeight(),Sprite. TRANS_ROT90);
    		    	ballImages[6] =Image.createImage(ballImage7, 0, 0, ballImage7.getWidth(), ballImage7.getHeight(), Sprite.TRANS_NONE);
    		    	ballImages[7] =Image.createImage(ballImage7, 0, 0, ballImage7.getWidth(), ballImage7.getHeight(), Sprite.TRANS_ROT180);
                stripImage = Image.createImage("/strip.png");
                
                stripTiles = new Image[10];
                // Slots 0 to 3 are strip.png turned 180°, 270°, 0° and 90°; slots 4 to 7 are
                // corner.png turned 0°, 90°, 180° and 270°; slots 8 and 9 are separate backing
                // images.
                stripTiles[0] = Image.createImage(stripImage, 0, 0, stripImage.getWidth(), stripImage.getHeight(), Sprite.TRANS_ROT180);
                stripTiles[1] = Image.createImage(stripImage, 0, 0, stripImage.getWidth(), stripImage.getHeight(), Sprite.TRANS_ROT270);
                stripTiles[2] = Image.createImage(stripImage);
                stripTiles[3] = Image.createImage(stripImage, 0, 0, stripImage.getWidth(), stripImage.getHeight(), Sprite.TRANS_ROT90);
                stripTiles[4] = Image.createImage("/corner.png");
                stripTiles[5] = Image.createImage(stripTiles[4], 0, 0, stripTiles[4].getWidth(), stripTiles[4].getHeight(), Sprite.TRANS_ROT90);
                stripTiles[6] = Image.createImage(stripTiles[4], 0, 0, stripTiles[4].getWidth(), stripTiles[4].getHeight(), Sprite.TRANS_ROT180);
                stripTiles[7] = Image.createImage(stripTiles[4], 0, 0, stripTiles[4].getWidth(), stripTiles[4].getHeight(), Sprite.TRANS_ROT270);
                
                stripTiles[8] = Image.createImage("/matback.png");
                stripTiles[9] = Image.createImage("/matback1.png");
                
                blastImages = new Image[4];// rotations of the blast image
                // Ball picks from this array by type, so type 1 gets the 270° turn and type 4 the
                // 180° turn; the order here must stay in step with Ball's mapping.
                blastImages[0] = Image.createImage(blastImage, 0, 0, blastImage.getWidth(), blastImage.getHeight(), Sprite.TRANS_ROT270);
                blastImages[1] = Image.createImage(blastImage, 0, 0, blastImage.getWidth(), blastImage.getHeight(), Sprite.TRANS_ROT90);
                blastImages[2] = Image.createImage(blastImage, 0, 0, blastImage.getWidth(), blastImage.getHeight(), Sprite.TRANS_NONE);
                blastImages[3] = Image.createImage(blastImage, 0, 0, blastImage.getWidth(), blastImage.getHeight(), Sprite.TRANS_ROT180);
                
                
                animationImages = new Image[10];
                // Ten animation frames load from /animation/1.png to /animation/10.png into slots
                // 0 to 9; a missing frame aborts all loading after it, including the buttons and
                // dialog titles.
                for (int i = 1; i <= 10; i++) {
                	String s = "/animation/";
                	s += i;
                	s += ".png";
                	
                	animationImages[i-1] = Image.createImage(s);
                	
                }
                
                // Dialog buttons: slot i is the button of action i, from /buttons/1.png on.
                buttonImages = new Image[3];
                for (int i = 1; i <= 3; i++) {
                	String s = "/buttons/";
                	s += i;
                	s += ".png";
                	
                	buttonImages[i-1] = Image.createImage(s);
                	
                }
                // Dialog titles
                gameOverImage = Image.createImage("/gameOver.png");
                pauseScreenImage = Image.createImage("/pauseScreen.png");
                submitImage = Image.createImage("/submit.png");
                levelCompleteImage = Image.createImage("/levelComplete.png");
                allLevelsDoneImage = Image.createImage("/allLevelsDone.png");
        } 
        catch (IOException ioe)
        {
            // An IOException means a resource was not found or could not be decoded; the trace is
            // printed and the constructor returns normally with partial state.
            ioe.printStackTrace();
        }
        catch (Exception ioe) {
            // Other failures, such as an IllegalArgumentException from a crop region outside its
            // source or a NullPointerException from an earlier null image, are handled the same
            // way.
            ioe.printStackTrace();
        }
        
    }
    
}
