/*
 * Shows a logo with a progress bar, then hands over to the main menu or the start screen. The
 * constructor loads the shared images and the logo, builds the start screen and main menu,
 * schedules a SplashTimerTask and runs StartupTask on its own thread. Each paint advances frame.
 * Once frame reaches stepCount, the timer is cancelled, and the static started flag selects
 * showMainMenu when false or the start screen when true.
 */
package app;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.StartScreen;

public final class SplashCanvas extends Canvas {
	private Timer timer;
	public StartMidlet midlet;
	private Image logo; // logo Image
	private int frame = 0;
	private int stepCount = 4;
	public StartScreen nextScreen;
	public static boolean started = false;
	private boolean unsupportedMode = false;
	public MainMenuCanvas mainMenu;

	/**
	 * Creates the splash screen and starts the splash timer and the data loading thread.
	 */
	public SplashCanvas(StartMidlet pApp) {
		midlet = pApp;
		setFullScreenMode(true);

		new Images();
		try {

			logo = Image.createImage("/logo.png");
		} catch (IOException ex) {
			System.out.println("loge not loaded");
			ex.printStackTrace();
		}
		System.out.println("Welcome 1111111111111111");
		nextScreen = new StartScreen(this);
		mainMenu = new MainMenuCanvas(this);
		System.out.println("Welcome 222222222222");
		if (timer == null) {
			timer = new Timer();
			// First tick after 100 ms, then every second.
			timer.schedule(new SplashTimerTask(this), 100, 1000);
		}

		try {
			(new Thread(new StartupTask(this))).start();
		} catch (Exception e) {
			System.out.println("tInitLangData: Exception Found = " + e);
		}
		System.out.println("................WelcomePage");
	}

	public void refresh() {

		repaint();
	}

	public void paint(Graphics g) {
		if (!unsupportedMode) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			// The logo is drawn for frames 0 to 3; from frame 4 on, paint performs the screen
			// switch instead.
			if (frame >= 0 && frame < stepCount) {
				g.drawImage(logo, getWidth() / 2, getHeight() / 2,
						Graphics.HCENTER | Graphics.VCENTER);

			} else {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				if (!started) {
					
					mainMenu.showMainMenu();
				} else {
					mainMenu.hud.setItems(Texts.languageNames,Images.menubar1Image,Images.menubarImage,0,getWidth(),0,getHeight());
					midlet.display.setCurrent(nextScreen);
				}
			}
			// Draw progress bar

			int x = 20;

			int width = (getWidth() - 20) - 20;
			// The bar width is the screen width less 40. On a 240-pixel screen that is 200 and
			// step is 51, so the fill of 50 pixels per frame reaches 200 at frame 4.
			int step = ((width) / (stepCount)) + 1;

			g.setColor(3182791);
			g.drawRect(x, getHeight() - 20, width, 15);

			g.setColor(13408512);
			g.fillRect(x + 1, getHeight() - 19, (step - 1) * frame, 14);
			// frame advances on every paint rather than by a clock, so extra repaints shorten the
			// splash.
			frame++;
		} else {

			g.setFont(Texts.smallBoldFont);
			g.setColor(0x0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xFFFFFF);
			g.drawString("Not supported in this mode", getWidth() / 2, getHeight()
					/ 2 - Texts.smallBoldFont.getHeight(),
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please turn into Normal mode", getWidth() / 2,
					getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

		}
	}

	public void keyPressed(int keyCode) {

	}

	protected void sizeChanged(int w, int h) {
		if (w != 240 && h != 320) {
			unsupportedMode = true;
		} else {
			unsupportedMode = false;
		}
	}
}
