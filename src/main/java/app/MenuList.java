package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Touch-driven hud. It shows either a vertical list of texts on bar images (setItems, draw) or a
 * dialog box with a row of buttons (showDialog, drawDialog). A press marks the item or button under
 * it, and a release leaves the one released on in selectedIndex, -1 where there is none.
 */
public final class MenuList {
	private static final int SPACING = 6;
	private static final int MARGIN = 8;

	public int selectedIndex = -1;
	/** One more than the item or button being pressed; 0 while nothing is pressed. */
	public int pressed = 0;
	/** Number of buttons of the dialog on show; 0 while the list is on show. */
	public int buttonCount = 0;

	private String[] items = new String[0];
	private Image selectedBar;
	private Image bar;
	private int listX;
	private int listY;

	private Image box;
	private Image title;
	private int boxX;
	private int boxY;

	/**
	 * Centres the items, one bar each, in the area given and shows the list.
	 */
	public void setItems(String[] items, Image selectedBar, Image bar, int x,
			int width, int y, int height) {
		this.items = items;
		this.selectedBar = selectedBar;
		this.bar = bar;
		buttonCount = 0;
		listX = x + (width - bar.getWidth()) / 2;
		listY = y + (height - (items.length * (bar.getHeight() + SPACING) - SPACING)) / 2;
	}

	/**
	 * Centres the box in the area with the title at its top, and shows the dialog. The pause and
	 * level-complete dialogs have three buttons, the others two. A press in progress is kept, so
	 * the dialog may be shown again on every repaint.
	 */
	public void showDialog(Image box, Image title, int x, int width, int y,
			int height) {
		this.box = box;
		this.title = title;
		if (title == Images.pauseScreenImage || title == Images.levelCompleteImage) {
			buttonCount = 3;
		} else {
			buttonCount = 2;
		}
		boxX = x + (width - box.getWidth()) / 2;
		boxY = y + (height - box.getHeight()) / 2;
	}

	public void draw(Graphics g) {
		g.setFont(Texts.smallBoldFont);
		for (int i = 0; i < items.length; i++) {
			g.drawImage(pressed == i + 1 ? selectedBar : bar, left(i), top(i),
					Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
			g.drawString(items[i], left(i) + bar.getWidth() / 2, top(i)
					+ (bar.getHeight() - Texts.smallBoldFont.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void drawDialog(Graphics g) {
		g.drawImage(box, boxX, boxY, Graphics.TOP | Graphics.LEFT);
		g.drawImage(title, boxX + box.getWidth() / 2, boxY + MARGIN,
				Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < buttonCount; i++) {
			g.drawImage(Images.buttonImages[i], left(i), top(i),
					Graphics.TOP | Graphics.LEFT);
			if (pressed == i + 1) {
				g.setColor(0xFFFFFF);
				g.drawRect(left(i) - 2, top(i) - 2, Images.buttonImages[i].getWidth() + 3,
						Images.buttonImages[i].getHeight() + 3);
			}
		}
	}

	public void press(int x, int y) {
		pressed = indexAt(x, y) + 1;
	}

	public void release(int x, int y) {
		selectedIndex = indexAt(x, y);
		pressed = 0;
	}

	private int indexAt(int x, int y) {
		int count = buttonCount > 0 ? buttonCount : items.length;
		for (int i = 0; i < count; i++) {
			Image shape = buttonCount > 0 ? Images.buttonImages[i] : bar;
			if (x >= left(i) && x < left(i) + shape.getWidth() && y >= top(i)
					&& y < top(i) + shape.getHeight()) {
				return i;
			}
		}
		return -1;
	}

	private int left(int i) {
		if (buttonCount > 0) {
			int buttonWidth = Images.buttonImages[0].getWidth();
			return boxX + (box.getWidth() - (buttonCount * (buttonWidth + SPACING) - SPACING)) / 2
					+ i * (buttonWidth + SPACING);
		}
		return listX;
	}

	private int top(int i) {
		if (buttonCount > 0) {
			return boxY + box.getHeight() - Images.buttonImages[0].getHeight() - MARGIN;
		}
		return listY + i * (bar.getHeight() + SPACING);
	}
}
