/*
 * Timer task that checks for level completion on each tick only during active play, then always
 * updates ads and repaints the board.
 */
package app;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
	private GameCanvas board;

	public GameTickTask(GameCanvas game, GameCanvas board) {
		this.board = board;

	}

	public final void run() {
		if (!GameCanvas.isLevelCompleted(board) && !GameCanvas.isLevelFailed(board)
				&& !GameCanvas.isPaused(board) && !GameCanvas.isSubmitted(board)) {
			GameCanvas.checkLevelComplete(board);

		}
		board.updateAds();
		board.repaint();
	}
}
