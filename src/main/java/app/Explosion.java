/*
 * Moves up to four flame sprites outward from a blast cell across the board grid, one step for
 * each call to advance. Each flame keeps its own pixel offset, grid row and column, frame counter
 * and direction. advance moves a flame 5 pixels a call. When the flame reaches the edge of its
 * current cell, it snaps to that edge and its grid index steps one cell on. In a cell holding 9
 * the flame stays until its frame counter passes 2, and a flame is also removed once it passes the
 * screen limit for its direction.
 */
package app;

import javax.microedition.lcdui.Image;

/**
 * Four flames move out from the blast cell, one per direction: 1 left, 2 right, 3 up, 4 down. A
 * flame's row and column index levelMap[row][column].
 */
public final class Explosion {

	/**
	 * Supplies boardLeft, boardTop, the cell sizes, levelMap and the screen size that advance uses
	 * to place and end flames.
	 */
	GameCanvas board;

	int column;
	int x;
	int row;
	boolean launched;
	Image sprite;
	int y;
	int imageIndex;
	/**
	 * Indexed 0..3; a null slot is an empty or finished flame, and advance skips it.
	 */
	Ball[] flames;
	int delay;
	boolean paused;
    boolean visible;

	/**
	 * Set when a flame in that direction has just crossed into a new cell. Cleared when that cell
	 * is not 9 or when the flame is removed there. The flags are kept per direction, so flames
	 * moving the same way share one flag.
	 */
	public boolean leftSpent, rightSpent, upSpent, downSpent;
	int direction;

	Explosion(GameCanvas board, int row, int column, int imageIndex,
			int x, int y, int direction) {

		this.board = board;
		this.row = row;
		this.column = column;
		this.imageIndex = imageIndex;
		this.x = x;
		this.y = y;
		launched = false;
		paused = false;
		delay = 100;
		visible = true;
		this.direction = direction;
		// sprite follows imageIndex; values outside 1..8 leave it null.
		sprite = imageFor(imageIndex);
		flames = new Ball[4];
	}

	/**
	 * Maps 1..8 to ballImages[0..7], so 3 gives ballImages[2]; any other value returns null.
	 */
	private static Image imageFor(int imageIndex) {
		Image image = null;
		if (imageIndex == 1) {
			image = Images.ballImages[0];
		} else if (imageIndex == 2) {
			image = Images.ballImages[1];
		} else if (imageIndex == 3) {
			image = Images.ballImages[2];
		} else if (imageIndex == 4) {
			image = Images.ballImages[3];
		} else if (imageIndex == 5) {
			image = Images.ballImages[4];
		} else if (imageIndex == 6) {
			image = Images.ballImages[5];
		} else if (imageIndex == 7) {
			image = Images.ballImages[6];
		}else if (imageIndex == 8) {
			image = Images.ballImages[7];
		}
		return image;
	}

	/**
	 * Keeps imageIndex and sprite in step, so change the index through here rather than by
	 * assigning the field alone.
	 */
	public final void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
		sprite = imageFor(imageIndex);
	}

	public final void advance() {
		for (int j = 0; j < 4; j++) {
			if (flames[j] != null) {
				if (flames[j].direction == 1) {
					flames[j].offsetX -= 5;
					// Edge test: with boardLeft 10, cellWidth 30 and column 3 the edge is 99. A
					// flame at 102 moves to 97, is snapped to 99 and its column becomes 2, so the
					// next call compares against 69.
					if (flames[j].offsetX <= (board.boardLeft
							+ (board.cellWidth * flames[j].column) - 1)) {
						flames[j].offsetX = board.boardLeft
								+ (board.cellWidth * flames[j].column) - 1;

						flames[j].column--;
						leftSpent = true;
					} else {
						if (leftSpent) {
							// column can be -1 after the step left, so it is checked before
							// levelMap is indexed.
							if (flames[j].column >= 0
									&& board.levelMap[flames[j].row][flames[j].column] == 9) {
								// While frame is below 2 the flame stays and moves an extra 5
								// pixels; at 2 the frame is reset and the slot cleared.
								if (flames[j].frame < 2) {
									flames[j].frame++;
									flames[j].offsetX -= 5;
								} else {
									flames[j].frame = 0;
									flames[j] = null;
									leftSpent = false;
								}
							} else {
								leftSpent = false;
							}
						}
					}
					if (flames[j] != null) {
						// Left-moving flames are dropped once offsetX goes below 0.
						if (flames[j].offsetX < 0) {
							flames[j] = null;
						}
					}
				} else if (flames[j].direction == 2) {
					flames[j].offsetX += 5;
					// Mirrors the left case: the edge is one pixel past the cell's left side and
					// the column grows.
					if (flames[j].offsetX >= (board.boardLeft
							+ (board.cellWidth * flames[j].column) + 1)) {
						flames[j].offsetX = board.boardLeft
								+ (board.cellWidth * flames[j].column) + 1;
						flames[j].column++;
						rightSpent = true;
					} else {
						if (rightSpent) {
							// Columns above 6 are not looked up in levelMap.
							if (flames[j].column <= 6
									&& board.levelMap[flames[j].row][flames[j].column] == 9) {
								System.out.println("blastobj counterrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
								if (flames[j].frame < 2) {
									flames[j].frame++;
									flames[j].offsetX += 5;
								} else {
									flames[j].frame = 0;
									flames[j] = null;
									rightSpent = false;
								}
							} else {
								rightSpent = false;
							}
						}

					}

					if (flames[j] != null) {
						// Right-moving flames are dropped once past the canvas width.
						if (flames[j].offsetX > board.getWidth()) {
							flames[j] = null;
						}
					}
				} else if (flames[j].direction == 3) {
					flames[j].offsetY -= 5;
					// Vertical moves use boardTop and cellHeight, with the row index in place of
					// the column.
					if (flames[j].offsetY <= (board.boardTop
							+ (board.cellHeight * flames[j].row) - 1)) {
						flames[j].offsetY = board.boardTop
								+ (board.cellHeight * flames[j].row) - 1;
						flames[j].row--;
						upSpent = true;
					} else {
						if (upSpent) {
							if (flames[j].row >= 0
									&& board.levelMap[flames[j].row][flames[j].column] == 9) {
								if (flames[j].frame < 2) {
									flames[j].frame++;
									flames[j].offsetY -= 5;
								} else {
									flames[j].frame = 0;
									flames[j] = null;
									upSpent = false;
								}
							} else {
								upSpent = false;
							}

						}

					}

					if (flames[j] != null) {
						// Upward flames end when offsetY drops below 30.
						if (flames[j].offsetY < 30) {
							flames[j] = null;
						}
					}
				} else if (flames[j].direction == 4) {
					flames[j].offsetY += 5;
					if (flames[j].offsetY >= (board.boardTop
							+ (board.cellHeight * flames[j].row) + 1)) {
						flames[j].offsetY = board.boardTop
								+ (board.cellHeight * flames[j].row) +  1;
						flames[j].row++;
						downSpent = true;
					} else {
						if (downSpent) {
							// Rows above 7 are not looked up in levelMap.
							if (flames[j].row <= 7
									&& board.levelMap[flames[j].row][flames[j].column] == 9) {
								if (flames[j].frame < 2) {
									flames[j].frame++;
									flames[j].offsetY += 5;
								} else {
									flames[j].frame = 0;
									flames[j] = null;
									downSpent = false;
								}
							} else {
								downSpent = false;
							}
						}

					}

					if (flames[j] != null) {
						// Downward flames end once below the canvas height minus 30.
						if (flames[j].offsetY > board.getHeight() - 30) {
							flames[j] = null;
						}
					}
				}
			}
		}

	}

	
}
