/*
 * Entry-point MIDlet: the constructor shows the splash screen, startApp starts the ad helper, and
 * setScreen switches the current Displayable for the other screens, as LevelCanvas does when a
 * level starts.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AdHelper;

public class StartMidlet extends MIDlet {
    public Display           display;
    private SplashCanvas     controller;

    /**
     * Creates the splash screen and shows it on the display.
     */
    public StartMidlet()
    {
        System.gc();
        controller = new SplashCanvas(this);
        System.out.println("Welcome pageeeeeeeee="+controller);
        // display must be obtained before setScreen, which calls display.setCurrent and would fail
        // on a null display.
        display = Display.getDisplay(this);
        setScreen(controller);
        System.out.println("........init StartMidlet");
    }

    public void startApp()  {
        try {
            System.gc();
            // Exceptions from the ad helper are printed and ignored, so the app keeps running
            // without it.
            new AdHelper(this);
            AdHelper.init(240,320, 2,300);
            AdHelper.start();
     
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseApp()
    {
        // not applicable
    }

    public void destroyApp(boolean unconditional)
    {
        try {
           System.gc();
            notifyDestroyed();
        } catch (Exception e) { }
    }

    public final void setScreen(final Displayable screen)
    {
        
        display.setCurrent(screen);
    }
}
