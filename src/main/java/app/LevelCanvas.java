/*
 * Level-select screen that pages through the levels in a grid of 12 cells. Unlocked levels are
 * drawn with their number and locked ones with a lock icon, along with back and next arrows, page
 * dots and a back button. paint computes originX, originY and levelIndex, and pointerReleased
 * reads them, so taps are resolved against the layout of the last paint. A tap on an unlocked cell
 * sets the game's level, starts it and switches the display to the game, while the bottom-right
 * corner returns to the main menu; both actions reset currentPage to 1.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelCanvas extends Canvas {
	private MainMenuCanvas controller;
	private  int      columns;
	private  int      rows;
	private  int spacing;
	private  int                         originX;
	private  int                         originY;
	private  int                         pageCount     ;
	private  int                         totalLevels   ;
	private int currentPage = 1;
	private  int                         unlockW       ;
	private  int                         unlockH       ;
	private int[][]             levelIndex;
	/**
	 * Static, so a size change seen by one LevelCanvas instance affects every instance.
	 */
	private static boolean tooSmall= false;
	public LevelCanvas(MainMenuCanvas controller)
	{
		this.controller = controller;
		setFullScreenMode(true);
		// The grid is 3 buttons across by 4 rows down.
		rows = 4;
		columns = 3;
		spacing = 10;
		totalLevels = PatternLoader.limit;
		 // pageCount rounds up: 30 levels give 30 / 12 = 2 in integer division but 2.5 as a float,
		 // so pageCount becomes 3; 24 levels give 2.0, which is not above 2, and stay at 2 pages.
		 pageCount = totalLevels / (columns * rows);
		 float levelCnt = (float)totalLevels / (float)(columns * rows);
		 System.out.println("SSSSSSS "+levelCnt);
		 if( levelCnt >pageCount){
			 pageCount = (int)(levelCnt + 1);
		 }
		 else
		 {
			 pageCount = totalLevels / (columns * rows);
		 }
		 // Locked and unlocked cells are both laid out with the unlock image's size.
		 unlockW       = Images.unlockImage.getWidth();
		 unlockH       = Images.unlockImage.getHeight();
		levelIndex = new int[rows][columns];
	}
	private void drawPageDots(Graphics graphics, int totalPages, int currentPage) {

		 int circleRadius = 8;
        int circleSpace = 18;
        // The dots are centred on the canvas: 3 pages at 18 px each span 54 px, so at a width of
        // 240 the first dot starts at x = 120 - 27 = 93.
        int startX = getWidth() / 2 - (totalPages * circleSpace) / 2;
        // Reads originY from paint, so this must be called after paint computes the layout; the
        // dots sit 15 px above the first grid row.
        int startY = originY - 15;
        for (int i = 1; i <= totalPages; i++)
        {
        	if(i != currentPage)
        	{
        		graphics.setColor(0x000000);
        	}
        	else
        	{
        		graphics.setColor(0xffffff);
        	}
        	graphics.fillRoundRect(startX, startY, circleRadius, circleRadius, 8, 8);
        	startX += circleSpace;
        }
	}

	protected final void paint(final Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.setClip(0, 0, getWidth(), getHeight());
		g.fillRect(0, 0, getWidth(), getHeight());
		if(!tooSmall)
		{
			g.drawImage(Images.backgroundImage, getWidth()/2, getHeight()/2, Graphics.HCENTER |Graphics.VCENTER);
			if(pageCount > 1) {
				if (currentPage > 1)
				{
					g.drawImage(Images.backImage, 0, getHeight() / 2
							- Images.backImage.getHeight() / 2, Graphics.TOP
							| Graphics.LEFT);
				}
				if (currentPage < pageCount)
				{
					g.drawImage(Images.nextImage, getWidth() - Images.nextImage.getWidth(),
							getHeight() / 2 - Images.sheet1Tiles[10].getHeight() / 2,
							Graphics.TOP | Graphics.LEFT);
				}
			}
			
			// With a 50 px tile and 10 px spacing, the width of 3 columns is 180 and
			// originX = (240-180)/2 + 5 = 35.
			int totalWidth = (unlockW+spacing)*columns;
	        int totalHeight = (unlockH+spacing)*rows;
	        // levelStart is the zero-based first level on this page: page 2 starts at 12, which is
	        // level 13.
	        int levelStart =   (columns * rows) * (currentPage - 1);

	        //Center all levels horizontally and vertically
	         originX = (getWidth()-totalWidth)/2+spacing/2;
	         originY = (getHeight() - totalHeight)/2+spacing/2;

			for (int row = 0; row < rows; row++) {
				// LEVELS LOOP
				for (int col = 0; col < columns; col++) {

					// Set before the range check, and levelStart advances only for real levels, so
					// every cell past the last level holds totalLevels + 1, which pointerReleased
					// rejects. With 30 levels on page 3, cells 0 to 5 get 25 to 30 and the other
					// six get 31.
					levelIndex[row][col] = levelStart + 1;

					if (levelStart < totalLevels) {

						// levelUnlocked is indexed from 0, so level n reads slot n - 1.
						if (SettingsStore.levelUnlocked[levelStart] == true) {

							g
									.drawImage(
											Images.unlockImage,
											originX + (unlockW+spacing) * col,
											originY + (unlockH+spacing) * row,
											Graphics.TOP | Graphics.LEFT);
							int levelNumber = levelStart + 1;
							g.setColor(0xff);
							g.setFont(Texts.largeBoldFont);
							// The number is centred in the cell by subtracting half its measured
							// width and half the font height from the cell centre.
							g.drawString(levelNumber+"", originX + (unlockW+spacing)
									* col + unlockW / 2 -
									g.getFont().stringWidth(
											levelNumber+"") / 2, originY + (unlockH+spacing) * row
									+ unlockH / 2 -
									g.getFont().getHeight() / 2,
									Graphics.TOP | Graphics.LEFT);
						} else {
							g.drawImage(Images.lockImage, originX+  (unlockW+spacing)* col,
									originY + (unlockH+spacing) * row, Graphics.TOP
											| Graphics.LEFT);
						}
						levelStart++;
					}

				}
			}
	        drawPageDots(g, pageCount ,currentPage);
			Image menubar = Images.sheet1Tiles[10];
			
			if (menubar != null)
				g.drawImage(menubar, getWidth(), getHeight(),
						Graphics.RIGHT | Graphics.BOTTOM);
			
		}
		else
		{
			 g.setFont(Texts.smallBoldFont);
	         g.setColor(0x000000);
	         g.fillRect(0, 0, getWidth(), getHeight());
	         g.setColor(0xffffff);
	         g.drawString("Not supported in this mode", getWidth() / 2, getHeight()/2 
	                 - Texts.smallBoldFont.getHeight(),
	                 Graphics.TOP | Graphics.HCENTER);
	         g.drawString("Please turn into Normal mode", getWidth() / 2, getHeight()/2,
	                 Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	   protected final void sizeChanged(final int w, final int h)
	    {
	    	if( (w==240) || (h ==320))
	    	{
	    		tooSmall = false;
	    	}
	    	else
	    	{
	    		tooSmall = true;
	    	}
	    	
	    }
protected final void pointerPressed(int x, int y)
{
}
    protected final void pointerReleased(int x, int y)
    {
    	    	// The arrows are hit-tested only when there is more than one page, and a tap on an
    	    	// arrow at the first or last page leaves currentPage unchanged.
    	    	if(pageCount >1){
    	    		
    	    		if ((x > 0 && x < Images.backImage.getWidth()) &&
    	    				(y > getHeight() / 2 - Images.backImage.getHeight() / 2 &&	y < getHeight() / 2 + Images.backImage.getHeight() / 2))
    	    		{
    	    			if (currentPage > 1)
    	    			{
    	    				currentPage -=1;
    	    			}
    	    		}
    	    		else if ((x < getWidth() && x >  getWidth()- Images.backImage.getWidth()) &&
    	    				(y > getHeight() / 2 - Images.backImage.getHeight() / 2 &&
    	       				y < getHeight() / 2 + Images.backImage.getHeight() / 2))
    	    		{
    	    			if (currentPage < pageCount)
    	    			{
    	    				currentPage +=1;
    	    			}
    	    		}
    	    	}
    	    	
    	    	// Checked before the grid, so a tap in this corner never selects a level, even if
    	    	// a cell overlaps it.
    	    	if ((x > (getWidth() - Images.backImage.getWidth()) && x<getWidth()) 
    	       			&& y<getHeight() && y>getHeight()- Images.backImage.getHeight())
    	    	{
    	    		
    	    		currentPage = 1;
    	    		controller.showMainMenu();
    	    		
    	    	}
    	    	
    	    	else{
    	    		for (int row = 0; row < rows; row++) {
    	    			// LEVELS LOOP
    	    			for (int col = 0; col < columns; col++) {
    	    				
    	    				if (x > originX +  (unlockW+spacing) * col
    	    						&& x < originX + (unlockW + spacing) * col + unlockW
    	    						&& y > originY + (unlockH+spacing) * row
    	    						&& y < originY + (unlockH+spacing) * row + unlockH)
    	    				{
    	    					
    	    					// Cells beyond the last level hold totalLevels + 1 and fail this
    	    					// test; the -1 converts the one-based level number into the
    	    					// levelUnlocked index.
    	    					if (levelIndex[row][col]<= totalLevels) {
    	    						if (SettingsStore.levelUnlocked[levelIndex[row][col] - 1])
    	    						{
    	    							int chosenLevel = levelIndex[row][col];
    	    								controller.game.level=chosenLevel;
    	    							controller.game.startLevel();
    	    								// Resetting here makes the next visit to this screen
    	    								// open on page 1.
    	    								currentPage = 1;
											controller.splash.midlet.setScreen(controller.game);
    	    							
    	    						}		
    	    					}
    	    					System.out.println("TotalScreen "+pageCount);
    	    					System.out.println("currentScreen "+currentPage);
    	    					System.out.println("CurentIndex "+levelIndex[row][col]);
    	    					System.out.println("---------------------");
    	    				}// if
    	    			
    	    			} // for col
    	    		} // for row
    	    	}
    	 
    	repaint();
    }

}
