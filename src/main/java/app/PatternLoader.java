package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the levels from /levels.txt, where each level is 8 rows of 7 codes: 0 empty, 1 to 4
 * fireworks, 5 to 8 arrows, 9 borders. Every character that is not a digit is passed over.
 */
public final class PatternLoader {
	/** Number of levels in the resource. */
	public static int limit = 100;

	/**
	 * The frame around the board, one cell wider on every side: stripTiles indexes, with corners
	 * 4 to 7 and strips 0 to 3; 8 is the board itself and draws nothing.
	 */
	public static int[][] frameTiles = {
			{ 4, 2, 2, 2, 2, 2, 2, 2, 5 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 1, 8, 8, 8, 8, 8, 8, 8, 3 },
			{ 7, 0, 0, 0, 0, 0, 0, 0, 6 } };

	/** The codes of every level, one byte each, in reading order. */
	private static byte[] codes;

	private GameCanvas board;

	public PatternLoader(GameCanvas board) {
		this.board = board;
		if (codes == null) {
			codes = readCodes("/levels.txt");
		}
	}

	/**
	 * Copies the codes of the level, 1-based, into the board's levelMap.
	 */
	public final void loadLevel(int level) {
		int k = (level - 1) * 8 * 7;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 7; j++) {
				board.levelMap[i][j] = codes[k++];
			}
		}
	}

	private byte[] readCodes(String name) {
		ByteArrayOutputStream digits = new ByteArrayOutputStream();
		try {
			InputStream in = getClass().getResourceAsStream(name);
			int c;
			while ((c = in.read()) != -1) {
				if (c >= '0' && c <= '9') {
					digits.write(c - '0');
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return digits.toByteArray();
	}
}
