package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.MainMenuCanvas;
import app.Texts;

/**
 * The exit screen: asks the player to rate the game, and a tap or a key ends the MIDlet.
 */
public final class ExitCanvas extends Canvas {
	/** Whether Exit shows this screen first, or ends the MIDlet at once. */
	public static boolean showOnExit = true;

	private MainMenuCanvas menu;

	public ExitCanvas(MainMenuCanvas menu) {
		this.menu = menu;
		setFullScreenMode(true);
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFFFFFF);
		g.setFont(Texts.smallBoldFont);
		g.drawString(Texts.rateItMsg1, getWidth() / 2, getHeight() / 2
				- Texts.smallBoldFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
		g.drawString(Texts.rateItMsg2, getWidth() / 2, getHeight() / 2,
				Graphics.TOP | Graphics.HCENTER);
	}

	protected void pointerReleased(int x, int y) {
		menu.splash.midlet.destroyApp(true);
	}

	protected void keyPressed(int keyCode) {
		menu.splash.midlet.destroyApp(true);
	}
}
