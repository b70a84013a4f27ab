package app;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
	private GameCanvas board;

	public GameTickTask(GameCanvas game, GameCanvas board) {
		this.board = board;

	}

	public final void run() {
		// Level checks run only during active play, while ads and repaint run on every tick.
		if (!board.isLevelCompleted() && !board.isLevelFailed()
				&& !board.isPaused() && !board.isSubmitted()) {
			board.checkLevelComplete();

		}
		board.updateAds();
		board.repaint();
	}
}
