/*
 * Shows the main menu, either as an icon screen or as an option list drawn by hud, and turns
 * screen taps into menu actions and ad opens. Building it also builds the level, help, settings,
 * game and exit screens that it switches to. showMainMenu resets to the icon state and starts an
 * AdTimerTask timer. tickAds counts calls and requests new ads on every 30th call. The timer stops
 * when the canvas is hidden or play starts, and restarts when the canvas is shown. An ad opens
 * only when the press and the release both land in the same ad band.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdHelper;
import unnamed.ExitCanvas;

/**
 * Main menu with two states: the icon screen (inOptions false) and the option list drawn by hud
 * (inOptions true). It also handles ad focus and the periodic ad request.
 */
public final class MainMenuCanvas extends Canvas {

	/**
	 * Option list; its items are swapped through setItems when entering options or leaving for the
	 * next screen.
	 */
	public MenuList hud;

	private ExitCanvas exitScreen;
	private LevelCanvas playScreen;
	private HelpCanvas textScreen;

	public SettingsStore settings;
	public GameCanvas game;
	public SplashCanvas splash;

	private Timer adTimer; // timer for ads refresh
	/**
	 * Counts tickAds calls; nothing resets it, so the count carries over between visits.
	 */
	private int idleCount = 0; // count for timer

	private boolean inOptions = false; // true while the options menu is shown
	/**
	 * Set true when option 0 leaves for the next screen and false again in showMainMenu.
	 */
	public static boolean gameStarted = false;

	private static boolean unsupportedMode = false;

	public MainMenuCanvas(SplashCanvas pApp) {
		splash = pApp;
		setFullScreenMode(true);
		hud = new MenuList();

		playScreen = new LevelCanvas(this);
		textScreen = new HelpCanvas(this);
		settings = new SettingsStore(this);
		game = new GameCanvas(this);
		exitScreen = new ExitCanvas(this);
	}

	public void showMainMenu() {
		// Stops any running game ticks before the menu takes over.
		game.stopTimer();
		inOptions = false;
		gameStarted = false;
		AdHelper.setTopAdFocused(false);
		AdHelper.setBottomAdFocused(false);
		System.out.println("in main menu...");

		// startAdTimer does nothing while a timer already exists, so repeated calls do not stack
		// timers.
		startAdTimer();

		splash.midlet.setScreen(this);
	}

	protected void paint(Graphics gfx) {
		if (!unsupportedMode) {
			gfx.setColor(255, 255, 255);
			gfx.fillRect(0, 0, getWidth(), getHeight());
			gfx.drawImage(Images.backgroundImage, getWidth() / 2,
					getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			if (inOptions) {
				hud.draw(gfx);
				gfx.drawImage(Images.sheet1Tiles[10], getWidth(), getHeight()
						- Images.sheet1Tiles[10].getHeight(), Graphics.RIGHT
						| Graphics.BOTTOM);
			} else {
				gfx.drawImage(Images.playImage, getWidth() / 2
						- Images.playImage.getWidth() / 2, getHeight() / 2
						- getHeight() / 6, Graphics.TOP | Graphics.LEFT);

				// These icon positions are the coordinates pointerReleased tests for taps, so
				// moving an icon needs the matching hit box changed.
				gfx.drawImage(Images.sheet2Tiles[5], 0, getHeight()
						- Images.sheet2Tiles[0].getHeight(), Graphics.BOTTOM
						| Graphics.LEFT);

				gfx.drawImage(Images.sheet2Tiles[2],
						5 + Images.sheet2Tiles[0].getWidth(), getHeight()
								- Images.sheet2Tiles[0].getHeight(),
						Graphics.BOTTOM | Graphics.LEFT);

				gfx.drawImage(Images.sheet2Tiles[4], 3 * (Images.sheet2Tiles[0].getWidth() + 5), getHeight()
						- 2 * Images.sheet2Tiles[0].getHeight()
						+ Images.sheet2Tiles[0].getHeight(), Graphics.BOTTOM
						| Graphics.RIGHT);

			}

			// The clip is reset to the full screen before the ads are drawn, so the ads overlay
			// whichever menu state was painted.
			gfx.setClip(0, 0, getWidth(), getHeight());
			AdHelper.setScreenArea(getWidth(), getHeight(), 2, getHeight() - 2);
			AdHelper.setMagicNumber(Texts.magicNumber);
			AdHelper.drawTopAd(gfx);
			AdHelper.drawBottomAd(gfx);
		} else {

			gfx.setFont(Texts.smallBoldFont);
			gfx.setColor(0x0);
			gfx.fillRect(0, 0, getWidth(), getHeight());
			gfx.setColor(0xFFFFFF);
			gfx.drawString("Not supported in this mode", getWidth() / 2,
					getHeight() / 2 - Texts.smallBoldFont.getHeight(),
					Graphics.TOP | Graphics.HCENTER);
			gfx.drawString("Please turn into Normal mode", getWidth() / 2,
					getHeight() / 2, Graphics.TOP | Graphics.HCENTER);

		}
	}

	protected void sizeChanged(int w, int h) {
		if (w != 240 && h != 320) {
			unsupportedMode = true;
		} else {
			unsupportedMode = false;
		}
	}

	/**
	 * idx is a list row while inOptions is true and an icon number otherwise: 0 play, 2 external
	 * page, 3 options, 4 exit. In the icon state, 1 does nothing.
	 */
	private void handleMenuAction(int idx) {
		if (inOptions) {
			if (idx == 0) {
				// Leave the options menu for the next screen
				gameStarted = true;
				// hud is loaded with the language names before the next screen is shown.
				hud.setItems(Texts.languageNames,Images.menubar1Image,Images.menubarImage,0,getWidth(),0,getHeight());
				splash.midlet.setScreen(splash.nextScreen);
			} else if (idx == 1) {
				// The scroll position lives in static ScrollText fields, so it is zeroed before
				// new text is set.
				ScrollText.scrollOffset = ScrollText.thumbTop = 0;
				String about = " >     Magic Fireworks >     Licence Version 2.0.0 >     Powered by Northwind Apps Co. >      >     Email: info@northwind.example >     Support: support@northwind.example >     Sales: sales@northwind.example >      >     All Rights Reserved >     www.northwind.example >      >      >        ";
				textScreen.setHelpText(about);
				splash.midlet.setScreen(textScreen);

			} else if (idx == 2) {
				// Help
				ScrollText.scrollOffset = ScrollText.thumbTop = 0;
				textScreen.setHelpText(Texts.helpText);
				splash.midlet.setScreen(textScreen);
			}
		} else {
			if (idx == 0) {
				// Play Game
				settings.loadSettings();
				// Ad requests stop while the level screen is up.
				stopAdTimer();
				SettingsStore.levelUnlocked[0] = true;
				game.savedScore = 0;
				game.score = 0;
				splash.midlet.setScreen(playScreen);
			} else if (idx == 1) {
			} else if (idx == 2) {

				try {

					// Any failure of the platform request is printed and the menu stays on screen.
					splash.midlet
							.platformRequest("http://www.northwind.example/wap/index.aspx?Appid=APP_ID&Cid=CLIENT_ID");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (idx == 3) {
				// options
				inOptions = true;
				hud.setItems(Texts.optionMenuItems,Images.menubar1Image,Images.menubarImage,0,getWidth(),0,getHeight());
				splash.midlet.setScreen(this);
			} else if (idx == 4) {
				// With showOnExit set, the exit screen is shown instead of closing the app
				// directly.
				if (ExitCanvas.showOnExit) {
					splash.midlet.setScreen(exitScreen);
				} else {
					splash.midlet.destroyApp(true);
				}
			}
		}
	}

	protected void pointerPressed(int x, int y) {
		if (!unsupportedMode) {

			// hud sees every press, even while the icon screen is showing.
			hud.press(x, y);
			// A press in the top band, from 0 to the top ad height, focuses the top ad only if one
			// is loaded. The bottom band works the same way, and a press anywhere else clears
			// both.
			if (y > 0 && y < AdHelper.getTopAdHeight()) {
				if (AdHelper.hasTopAd()) {
					AdHelper.setTopAdFocused(true);
					AdHelper.setBottomAdFocused(false);
				}
			} else if (y > getHeight() - AdHelper.getBottomAdHeight() && y < getHeight()) {
				if (AdHelper.hasBottomAd()) {
					AdHelper.setBottomAdFocused(true);
					AdHelper.setTopAdFocused(false);
				}
			} else {
				AdHelper.setBottomAdFocused(false);
				AdHelper.setTopAdFocused(false);
			}
		}
		repaint();

	}

	protected void pointerReleased(int x, int y) {
		if (!unsupportedMode) {

			// An ad opens only if an earlier press in this same band set its focus.
			if (y > 0 && y < AdHelper.getTopAdHeight()) {
				if (AdHelper.topAdFocused) {
					AdHelper.openTopAd();
					AdHelper.setTopAdFocused(false);
				}
			} else if (y > getHeight() - AdHelper.getBottomAdHeight() && y < getHeight()) {
				if (AdHelper.bottomAdFocused) {
					AdHelper.openBottomAd();
					AdHelper.setBottomAdFocused(false);
				}
			}

			if (inOptions) {
				hud.release(x, y);
				// Back button hit box: the rightmost button width, one button height tall, one
				// button height above the bottom edge. A hit returns to the icon screen.
				if (x > getWidth() - Images.buttonImages[0].getWidth()
						&& x < getWidth()
						&& y > getHeight() - 2
								* Images.buttonImages[0].getHeight()
						&& y < getHeight() - Images.buttonImages[0].getHeight()) {
					showMainMenu();

				} else {
					hud.release(x, y);
					// Any other release in options is dispatched with the row that hud now reports
					// as selected.
					handleMenuAction(hud.selectedIndex);
				}

			} else {
				// The play hit box spans the play image width around the centre, from 5 pixels
				// above the image top down to one tile height below mid screen.
				if (x > getWidth() / 2 - Images.playImage.getWidth() / 2
						&& x < getWidth() / 2 + Images.playImage.getWidth() / 2
						&& y > (getHeight() / 2 - getHeight() / 6) - 5
						&& y < getHeight() / 2 + Images.sheet2Tiles[0].getHeight()) {
					// Play Game is pressed
					handleMenuAction(0);
					System.out.println("playe1111111111111");
				} else if (x > 2 * Images.sheet2Tiles[0].getWidth() + 10
						&& x < 3 * Images.sheet2Tiles[0].getWidth() + 10
						&& y < getHeight() - 2
								* Images.sheet2Tiles[0].getHeight()
								+ Images.sheet2Tiles[0].getHeight()
						&& y > (getHeight() - Images.sheet2Tiles[0]
								.getHeight())
								- 2 * Images.sheet2Tiles[0].getHeight()
								+ Images.sheet2Tiles[0].getHeight()) {
					// Exit button is preesed
					handleMenuAction(4);
				} else if (x > getWidth() - Images.sheet2Tiles[0].getWidth()
						&& x < getWidth() && y > getHeight() / 2
						&& y < getHeight() / 2 + Images.sheet2Tiles[0].getHeight() + 5) {
					handleMenuAction(1);
				} else if (x > 0 && x < Images.sheet2Tiles[0].getWidth()
						&& y < getHeight() - Images.sheet2Tiles[0].getHeight()
						&& y > getHeight() - 2
								* Images.sheet2Tiles[0].getHeight()) {
					handleMenuAction(2);
				} else if (x > Images.sheet2Tiles[0].getWidth() + 5
						&& x < 2 * Images.sheet2Tiles[0].getWidth() + 5
						&& y < getHeight() - Images.sheet2Tiles[0].getHeight()
						&& y > getHeight() - Images.sheet2Tiles[0].getHeight()
								- Images.sheet2Tiles[0].getHeight()) {
					// Options button is pressed
					handleMenuAction(3);
				}

			}
			// Ad focus is always cleared after a release, so the next tap must press again to open
			// an ad.
			AdHelper.setBottomAdFocused(false);
			AdHelper.setTopAdFocused(false);
		}
		repaint();

	}

	protected void pointerDragged(int x, int y) {
	}

	// ================ Ads timer handling
	// =======================================================

	private void startAdTimer() {
		if (adTimer == null) {
			adTimer = new Timer();
			AdTimerTask tt = new AdTimerTask(this);
			// First tick after 500 ms, then one every second.
			adTimer.schedule(tt, 500, 1000);
		}
	}

	/**
	 * Stopping on hide and starting on show keeps the ad timer running only while the menu is
	 * visible.
	 */
	protected void hideNotify() {
		stopAdTimer();
		super.hideNotify();
	}

	protected void showNotify() {
		startAdTimer();
		super.showNotify();
	}

	public void tickAds() {
		idleCount++;
		// Because of the idleCount > 20 test, requests go out on the 30th call and every 30th call
		// after it.
		if (idleCount > 20 && idleCount % 30 == 0) {
			System.out
					.println("---In Mainmenu Requesting for updated Ads----");
			AdHelper.requestAds();
		}
	}

	private void stopAdTimer() {
		if (adTimer != null) {
			adTimer.cancel();
			// Nulled after cancel because a cancelled Timer cannot schedule again; startAdTimer
			// then creates a new one.
			adTimer = null;
		}
	}

	// ========================================================================================

}
