/*
 * Plays levels on the shared GameCanvas through the level grid and dialog taps, checking shots,
 * score, the level on show, the board's pixels and what is saved. saveProgress first writes
 * progress so the wanted level is unlocked, startLevel pages the grid to it, and tapCell or
 * useAllShotsOnOneCell fire cells at their centres. After each shot settle plays frames on the
 * event thread until nothing is in transition, so checks see the board at rest; dialogButton then
 * taps a button of whichever dialog is up.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The play jobs, through GameCanvas as the level grid starts it. The test stands in for the tick
 * timer: each tick runs a GameTickTask and paints the board off-screen.
 */
public class PlayJobsTest extends HeadlessMidlet {
	/** A level with a firework that takes more than one hit, and that firework's cell. */
	private static final int STRONG_LEVEL = 11;
	/**
	 * Held as {row, column}: index 0 feeds cellY and index 1 cellX, as in every cell pair here.
	 */
	private static final int[] STRONG_CELL = { 3, 6 };
	/** Taps that clear level 2, leaving one shot. */
	private static final int[][] LEVEL_TWO_TAPS = { { 2, 0 }, { 6, 1 }, { 7, 3 } };
	/** A level with an arrow that flies left to the board's edge, and that arrow's cell. */
	private static final int LEFT_ARROW_LEVEL = 71;
	private static final int[] LEFT_ARROW_CELL = { 3, 1 };
	/** Taps that clear the last level. */
	private static final int[][] LAST_LEVEL_TAPS = { { 2, 3 }, { 2, 3 }, { 0, 1 }, { 1, 3 } };

	/**
	 * The menu's own GameCanvas, taken before each test; the level grid shows this same object.
	 */
	private GameCanvas game;

	@Before
	public void backToMainMenu() {
		game = menu.game;
		onDisplay(() -> menu.showMainMenu());
	}

	@Test
	public void anUnlockedLevelStartsOnATapAndATapOnACellFiresIt() {
		// Only level 1 is unlocked, so the tap at (120, 70), slot 1 of the grid, must leave the
		// grid on show.
		saveProgress(1);
		tap(menu, 120, 130);
		Canvas grid = (Canvas) current();
		tap(grid, 120, 70);
		assertSame("level 2 is locked", grid, current());

		tap(grid, 60, 70);
		assertSame(game, current());
		assertEquals(1, game.level);
		assertEquals(0xFF3030, paint(game)[cellY(3) * 240 + cellX(3)]);
		tap(game, cellX(3), cellY(3));
		// A level starts with 4 shots, so one tap leaves 3.
		assertEquals(3, game.shotsLeft);
		assertNotEquals("the firework burst", 0xFF3030, paint(game)[cellY(3) * 240 + cellX(3)]);
	}

	@Test
	public void aFireworkTakesAsManyHitsAsItsCount() throws Exception {
		startLevel(STRONG_LEVEL);
		int x = cellX(STRONG_CELL[1]);
		int y = cellY(STRONG_CELL[0]);
		assertEquals("a 2", 0x30C030, paint(game)[y * 240 + x]);
		tapCell(STRONG_CELL[0], STRONG_CELL[1]);
		assertEquals("now a 1", 0xFF3030, paint(game)[y * 240 + x]);
		tapCell(STRONG_CELL[0], STRONG_CELL[1]);
		int left = paint(game)[y * 240 + x];
		assertTrue("gone", left != 0xFF3030 && left != 0x30C030);
		assertEquals(2, game.shotsLeft);
	}

	@Test
	public void levelCompleteGoesOnRestartsOrReturns() throws Exception {
		clearLevelOne();
		assertEquals(3, menu.hud.buttonCount);
		// Clearing the flag before Go On shows the button itself unlocks level 2; clearing it
		// again before loadSettings makes the true read back come from the record store.
		SettingsStore.levelUnlocked[1] = false;
		dialogButton(0, 3);
		assertEquals(2, game.level);
		assertFalse(GameCanvas.isLevelCompleted(game));
		SettingsStore.levelUnlocked[1] = false;
		new SettingsStore(menu).loadSettings();
		assertTrue("level 2 is saved unlocked", SettingsStore.levelUnlocked[1]);

		onDisplay(() -> menu.showMainMenu());
		clearLevelOne();
		dialogButton(1, 3);
		assertEquals(1, game.level);
		assertEquals(4, game.shotsLeft);
		assertFalse(GameCanvas.isLevelCompleted(game));

		tapCell(3, 3);
		assertTrue(GameCanvas.isLevelCompleted(game));
		dialogButton(2, 3);
		assertSame(menu, current());
	}

	@Test
	public void aRestartedLevelAddsOnlyItsOwnBonus() throws Exception {
		clearLevelOne();
		dialogButton(0, 3);
		// Level 1 ends after one of its 4 shots, and the three left give a bonus of 100.
		assertEquals("three shots left give 100", 100, game.score);
		// (225, 270) pauses the game; button 1 of the pause dialog restarts level 2, and the score
		// must then grow only by that level's own 30 for its last shot.
		tap(game, 225, 270);
		dialogButton(1, 3);
		for (int i = 0; i < LEVEL_TWO_TAPS.length; i++) {
			tapCell(LEVEL_TWO_TAPS[i][0], LEVEL_TWO_TAPS[i][1]);
		}
		assertTrue(GameCanvas.isLevelCompleted(game));
		dialogButton(0, 3);
		assertEquals("one shot left adds 30", 130, game.score);
	}

	@Test
	public void aLeftArrowFliesOffWhereTheBoardMarginIsWiderThanACell() throws Exception {
		int boardLeft = game.boardLeft;
		// Moving the board one cell right widens the left margin past a cell; the finally block
		// puts it back because the game object is shared by the class's tests.
		game.boardLeft += game.cellWidth;
		try {
			startLevel(LEFT_ARROW_LEVEL);
			tapCell(LEFT_ARROW_CELL[0], LEFT_ARROW_CELL[1]);
			Explosion[][] cells = (Explosion[][]) field(game, "bubbles");
			assertFalse(cells[LEFT_ARROW_CELL[0]][LEFT_ARROW_CELL[1]].visible);
		} finally {
			game.boardLeft = boardLeft;
		}
	}

	@Test
	public void theTopAdOpensInPlayAndUnderADialog() throws Exception {
		startLevel(1);
		// The second tap is made while the pause dialog is up, so the banner must still take it.
		assertTrue(printedBy(() -> tap(game, 120, 10)).contains("opened top ad"));
		tap(game, 225, 270);
		assertTrue(GameCanvas.isPaused(game));
		assertTrue(printedBy(() -> tap(game, 120, 10)).contains("opened top ad"));
	}

	@Test
	public void gameOverRetriesOrQuits() throws Exception {
		startLevel(STRONG_LEVEL);
		// Single hits on a firework that needs two use up the shots, so the level fails with a
		// two-button dialog: button 0 retries the same level with 4 shots, button 1 leaves.
		useAllShotsOnOneCell();
		assertTrue(GameCanvas.isLevelFailed(game));
		assertEquals(2, menu.hud.buttonCount);
		dialogButton(0, 2);
		assertFalse(GameCanvas.isLevelFailed(game));
		assertEquals(4, game.shotsLeft);
		assertEquals(STRONG_LEVEL, game.level);

		useAllShotsOnOneCell();
		dialogButton(1, 2);
		assertSame(menu, current());
	}

	@Test
	public void pauseResumesRestartsOrQuits() throws Exception {
		startLevel(STRONG_LEVEL);
		tapCell(STRONG_CELL[0], STRONG_CELL[1]);
		assertEquals(3, game.shotsLeft);
		tap(game, 225, 270);
		assertTrue(GameCanvas.isPaused(game));
		assertEquals(3, menu.hud.buttonCount);
		dialogButton(0, 3);
		assertFalse(GameCanvas.isPaused(game));

		tap(game, 225, 270);
		dialogButton(1, 3);
		assertFalse(GameCanvas.isPaused(game));
		assertEquals("the level starts again", 4, game.shotsLeft);

		tap(game, 225, 270);
		dialogButton(2, 3);
		assertSame(menu, current());
	}

	@Test
	public void clearingTheLastLevelShowsAllLevelsDone() throws Exception {
		// PatternLoader.limit is the last level, so clearing it sets allLevelsDone and shows two
		// buttons in place of level complete's three.
		startLevel(PatternLoader.limit);
		for (int i = 0; i < LAST_LEVEL_TAPS.length; i++) {
			tapCell(LAST_LEVEL_TAPS[i][0], LAST_LEVEL_TAPS[i][1]);
		}
		assertTrue(GameCanvas.isLevelCompleted(game));
		assertTrue((Boolean) field(game, "allLevelsDone"));
		assertEquals("two buttons, not the three of level complete", 2, menu.hud.buttonCount);
		dialogButton(1, 2);
		assertSame(menu, current());
	}

	@Test
	public void quittingWithAHighScorePastLevelFiveSubmitsIt() throws Exception {
		startLevel(6);
		// The score is set directly; quitting through the pause dialog's button 2 then shows a
		// two-button dialog with the score submitted.
		game.score = 600;
		tap(game, 225, 270);
		dialogButton(2, 3);
		assertTrue(GameCanvas.isSubmitted(game));
		assertEquals(2, menu.hud.buttonCount);
		dialogButton(1, 2);
		assertSame(menu, current());

		// Reads the first record in the layout this test expects: a boolean, the level, an int,
		// 100 skipped bytes and then the score.
		RecordStore store = RecordStore.openRecordStore("vmsV000367", false);
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		store.closeRecordStore();
		record.readBoolean();
		assertEquals(6, record.readInt());
		record.readInt();
		record.skipBytes(100);
		assertEquals("the score is saved", 600, record.readInt());
	}

	private void clearLevelOne() throws Exception {
		tap(menu, 120, 130);
		tap((Canvas) current(), 60, 70);
		tapCell(3, 3);
		assertTrue(GameCanvas.isLevelCompleted(game));
	}

	/** Starts the level from the grid, with the levels up to it saved unlocked. */
	private void startLevel(int level) throws Exception {
		saveProgress(level);
		tap(menu, 120, 130);
		Canvas grid = (Canvas) current();
		// The grid holds 12 levels a page in three columns, 60 px apart from (60, 70); level 14,
		// for example, needs one page forward and slot 1 at (120, 70).
		for (int page = 0; page < (level - 1) / 12; page++) {
			tap(grid, 220, 160);
		}
		int slot = (level - 1) % 12;
		tap(grid, 60 + 60 * (slot % 3), 70 + 60 * (slot / 3));
		assertSame(game, current());
		assertEquals(level, game.level);
	}

	private static void saveProgress(int level) {
		boolean[] unlocked = new boolean[100];
		for (int i = 0; i < level; i++) {
			unlocked[i] = true;
		}
		// Flags levels 1 to level as unlocked, index level - 1 being the last set.
		menu.settings.saveSettings(true, level, 0, unlocked, 0, "test");
	}

	/** Four taps faster than a frame, so the firework takes a single hit. */
	private void useAllShotsOnOneCell() throws Exception {
		onDisplay(() -> {
			for (int shot = 0; shot < 4; shot++) {
				// All four pairs run in one job on the event thread, so no other display event
				// runs between them.
				call(game, "pointerPressed", cellX(STRONG_CELL[1]), cellY(STRONG_CELL[0]));
				call(game, "pointerReleased", cellX(STRONG_CELL[1]), cellY(STRONG_CELL[0]));
			}
		});
		settle();
	}

	private void tapCell(int row, int col) throws Exception {
		tap(game, cellX(col), cellY(row));
		settle();
	}

	private void dialogButton(int button, int buttons) {
		// Buttons are 46 px apart, centred on x = 120 at y = 237: three buttons give x = 74, 120
		// and 166, two give 97 and 143.
		tap(game, 120 - 23 * (buttons - 1) + 46 * button, 237);
	}

	private int cellX(int col) {
		// The centre of the column, so the tap lands inside the cell whatever its width.
		return game.boardLeft + game.cellWidth * col + game.cellWidth / 2;
	}

	private int cellY(int row) {
		return game.boardTop + game.cellHeight * row + game.cellHeight / 2;
	}

	/** Ticks until nothing moves any more, then a few ticks for the last effects. */
	private void settle() {
		int calm = 0;
		for (int frame = 0; frame < 3000 && calm < 10; frame++) {
			onDisplay(() -> {
				// The real tick timer is stopped on every frame so only this loop advances the
				// game and each frame stays under the test's control.
				game.stopTimer();
				new GameTickTask(game, game).run();
				call(game, "paint", offscreen.getGraphics());
			});
			// Ten frames in a row out of transition end the loop; 3000 frames bound it if that
			// never happens.
			calm = (Boolean) field(game, "inTransition") ? 0 : calm + 1;
		}
	}
}
