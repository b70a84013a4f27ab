package app;

import java.util.TimerTask;

/**
 * Counts main menu ticks for the ad refresh and repaints the menu.
 */
final class AdTimerTask extends TimerTask {
	private MainMenuCanvas menu;

	AdTimerTask(MainMenuCanvas menu) {
		this.menu = menu;
	}

	public final void run() {
		menu.tickAds();
		menu.repaint();
	}
}
