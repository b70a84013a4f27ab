package app;

import java.util.TimerTask;

/**
 * Steps the splash screen: each run asks it for the next frame.
 */
final class SplashTimerTask extends TimerTask {
	private SplashCanvas splash;

	SplashTimerTask(SplashCanvas splash) {
		this.splash = splash;
	}

	public final void run() {
		splash.refresh();
	}
}
