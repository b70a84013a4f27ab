/*
 * Full-screen help page that shows a ScrollText built from a string, with a back button in the
 * bottom-right corner that returns to the main menu through the controller. setHelpText must run
 * before the first paint or key event, since help is null until then. Touch drags and keys scroll
 * the text, and a release on the button or the -7 key calls showMainMenu. While tooSmall is set,
 * painting shows only a notice and every input handler just repaints.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas
{
    private MainMenuCanvas controller;
    private ScrollText                   help;
    private boolean tooSmall =false;
    //	Pointer press and release movement
   	private int pressY = 0;

    public HelpCanvas(MainMenuCanvas controller)
    {
        this.controller = controller;
        setFullScreenMode(true);
    }
    public final void setHelpText(String s)
    {
    	// Strings of length 0 or 1 get the fallback message; the text area leaves out the back
    	// button's height so that the last lines are not hidden under it.
    	if(s.length()>1)
    		help = new ScrollText(s, getWidth(), getHeight()
                    - Images.sheet1Tiles[10].getHeight());
    	else
    		help = new ScrollText("No Help file found", getWidth(), getHeight()
                    - Images.sheet1Tiles[10].getHeight());
    }
    public final void paint(final Graphics g)
    {
     if(!tooSmall){ 
        g.setFont(Texts.smallPlainFont);
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        // scrolling help text

        help.drawText(g);

        // Back button
        g.setColor(0xffffff);
        g.setFont(Texts.smallBoldFont);
        // Resets the clip to the whole canvas so the button at the bottom edge is not limited by
        // any clip left over from drawing the text.
        g.setClip(0, 0, getWidth(), getHeight());
        g.drawImage(Images.sheet1Tiles[10], getWidth(), getHeight(),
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
    	// Either dimension matching is enough, so 240x400 counts as normal, while a 320x240
    	// landscape screen sets tooSmall.
    	if( (w==240) || (h ==320))
    	{
    		tooSmall = false;
    	}
    	else
    	{
    		tooSmall = true;
    	}
    	
    }

    protected final void pointerPressed(final int x, final int y)
	{
    	if(!tooSmall){
    		pressY = y;
    	}
    	repaint();
	}
    
    protected final void pointerDragged(final int x, final int y)
   	{
    	if(!tooSmall){
    		// pressY is set only on press, so each drag event while the finger stays below the
    		// press point sends -2 again, and each one above it sends -1.
    		if( y > pressY)
    		{
    			help.handleKey(-2);
    		}
    		else if ( y < pressY)
    		{
    			help.handleKey(-1);
    		}
    	}
    	repaint();
   	}

    protected final void pointerReleased(final int x, final int y)
    {
    	if(!tooSmall){
    		if(x > (getWidth() - Images.sheet1Tiles[10].getWidth()) && 
    				y > (getHeight() - Images.sheet1Tiles[10].getHeight()))
    		{
    			// Goes through the key handler, so help also receives -7 before the menu switch.
    			keyPressed(-7);
    		}
    	}
    	repaint();
    }
        
    public final void keyPressed(final int keyCode)
    {
    	if(!tooSmall){
    		help.handleKey(keyCode);
    		// right soft key goes back
    		if (keyCode == -7)
    		{
    			controller.showMainMenu();
            }
    	}
    	repaint();
    }
}
