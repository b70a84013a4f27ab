package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service, which can't be had here. It draws a plain banner strip at the top
 * and the bottom of the area it is given, counts ad requests and prints which banner was opened.
 */
public final class AdHelper {
	private static final int BANNER_HEIGHT = 20;

	public static boolean topAdFocused = false;
	public static boolean bottomAdFocused = false;

	private static boolean started = false;
	private static int width = 240;
	private static int top = 2;
	private static int bottom = 318;
	private static int colour = 0xCCCCCC;
	private static int adNumber = 0;

	public AdHelper(MIDlet owner) {
	}

	public static void init(int w, int h, int topY, int bottomY) {
		setScreenArea(w, h, topY, bottomY);
	}

	/**
	 * Starts serving: the first ads are requested and the banners can be focused from now on.
	 */
	public static void start() {
		started = true;
		requestAds();
	}

	public static void setScreenArea(int w, int h, int topY, int bottomY) {
		width = w;
		top = topY;
		bottom = bottomY;
	}

	public static void setMagicNumber(int number) {
		colour = number;
	}

	public static void requestAds() {
		adNumber++;
	}

	public static int getTopAdHeight() {
		return BANNER_HEIGHT;
	}

	public static int getBottomAdHeight() {
		return BANNER_HEIGHT;
	}

	public static boolean hasTopAd() {
		return started;
	}

	public static boolean hasBottomAd() {
		return started;
	}

	public static void setTopAdFocused(boolean focused) {
		topAdFocused = focused;
	}

	public static void setBottomAdFocused(boolean focused) {
		bottomAdFocused = focused;
	}

	public static void drawTopAd(Graphics g) {
		drawBanner(g, top, topAdFocused, "top");
	}

	public static void drawBottomAd(Graphics g) {
		drawBanner(g, bottom - BANNER_HEIGHT, bottomAdFocused, "bottom");
	}

	public static void openTopAd() {
		System.out.println("AdHelper: opened top ad " + adNumber);
	}

	public static void openBottomAd() {
		System.out.println("AdHelper: opened bottom ad " + adNumber);
	}

	private static void drawBanner(Graphics g, int y, boolean focused, String place) {
		if (!started) {
			return;
		}
		g.setColor(focused ? 0xFFFFFF : colour);
		g.fillRect(0, y, width, BANNER_HEIGHT);
		g.setColor(0x000000);
		g.drawRect(0, y, width - 1, BANNER_HEIGHT - 1);
		g.drawString("Ad " + adNumber + " (" + place + ")", width / 2, y + 2,
				Graphics.TOP | Graphics.HCENTER);
	}
}
