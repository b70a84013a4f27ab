package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.Images;
import app.MenuList;
import app.SplashCanvas;
import app.Texts;

/**
 * The language screen. It shows the main menu's hud, whose items are the language names; the
 * language released on is loaded into the Localizer and Texts, and the main menu shows again.
 */
public final class StartScreen extends Canvas {
	/** The language in use, as an index into Texts.languageNames: English until one is chosen. */
	public int language = 0;

	private SplashCanvas splash;

	public StartScreen(SplashCanvas splash) {
		this.splash = splash;
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(Images.backgroundImage, getWidth() / 2, getHeight() / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		splash.mainMenu.hud.draw(g);
	}

	protected void pointerPressed(int x, int y) {
		splash.mainMenu.hud.press(x, y);
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		MenuList hud = splash.mainMenu.hud;
		hud.release(x, y);
		if (hud.selectedIndex >= 0) {
			language = hud.selectedIndex;
			new Localizer(this);
			new Texts();
			splash.mainMenu.showMainMenu();
		}
		repaint();
	}
}
