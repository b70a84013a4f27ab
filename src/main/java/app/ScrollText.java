/*
 * Wraps a text into lines that fit a given width and draws them in a clipped box with a scroll
 * thumb on the right. The scroll offset and thumb position are static fields, so all instances
 * share them, and callers zero them before showing new text. handleKey moves the offset in
 * 25-pixel steps through scrollBy, which keeps the offset in range and recomputes the thumb.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ScrollText {

	private Font font;
	private int width = 0;
	private int thumbWidth = 4;
	private int thumbHeight = 0;
	public static int thumbTop = 0;

	private int viewHeight = 0;
	private int padding = 1;
	private int textPadding = 1;
	private int lineSpacing = 2;
	private int height = 0;
	private int textWidth = 0;
	public static int scrollOffset = 0;
	private int contentHeight = 0;
	private int scrollFlag = 0;
	private String[] lines = null;

	public ScrollText(String text, int w, int h) {

		width = w;
		height = h;
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		padding = 0;
		scrollFlag = 0;

		// Five pixels are kept right of the text for the thumb column, which is drawn at textWidth
		// + 5.
		this.textWidth = width - 5;
		// The visible text height is the box height less two font heights.
		this.viewHeight = this.height - (this.font.getHeight() << 1);
		try {
			lines = wrapText(text, this.font, textWidth);
			contentHeight = lines.length
					* (lineSpacing + font.getHeight());
			// Thumb height scales with the visible share: a view of 200 over content of 400 gives
			// 100. Empty text gives no lines, so contentHeight is 0, the division throws, and the
			// catch leaves thumbHeight at 0.
			thumbHeight = Math.min(viewHeight, viewHeight * viewHeight
					/ contentHeight);
			thumbTop = 0;
			scrollOffset = 0;
		} catch (Exception e) {
			System.out.println("Exception in SetText = " + e);
		}

	}

	private void scrollBy(int d) {
		scrollOffset += d;
		if (scrollOffset < 0) {
			scrollOffset = 0;
		} else if (scrollOffset > contentHeight - viewHeight) {
			scrollOffset = Math.max(0, contentHeight
					- viewHeight);
		}
		if (contentHeight > 0) {
			thumbTop = (viewHeight * scrollOffset) / contentHeight;
		}
	}

	private static String[] wrapText(String text, Font font, int textWidth) {

		Vector paralines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0, end = text.indexOf(' '), lineLen = 0, wordLen = 0;

		int spaceLen = font.stringWidth(" ");
		String word = null;

		if (end == -1) {
			end = text.length();
		}

		// Go through all the words and wrap them into lines; ">" starts a new paragraph
		do {
			word = text.substring(start, end);
			wordLen = font.stringWidth(word);

			// A token that is exactly ">" ends the current line, and an empty line gives a blank
			// line. end then moves three characters on, so those characters are skipped instead of
			// read as words.
			if (word.equals(">")) {
				word = text.substring(start + 1, end);
				end = Math.min(end + 3, text.length());
				paralines.addElement(line.toString());
				line.delete(0, line.length());
				line.setLength(0);
				lineLen = 0;

			}

			lineLen += wordLen;

			if (line.length() > 0) {
				lineLen += spaceLen;
			}

			// If the word plus a separating space would overflow, the current line is emitted and
			// the word starts the next one. A single word wider than the line is still placed
			// whole.
			if (line.length() > 0 && lineLen > textWidth) {
				paralines.addElement(line.toString());

				line.setLength(0);

				line.append(word);
				lineLen = wordLen;
			} else {

				if (line.length() > 0) {
					line.append(' ');

				}
				line.append(word);

			}

			if (end == text.length()) {

				break;
			} else {
				start = end + 1;
				end = text.indexOf(' ', start);

				if (end == -1) {
					end = text.length();

				}

			}

		} while (true);

		if (line.length() > 0) {
			paralines.addElement(line.toString());
		}
		String[] lines = new String[paralines.size()];

		paralines.copyInto(lines);
		return lines;

	}

	public void drawText(Graphics g) {

		// Draw border
		g.setColor(13408512);
		g.fillRect(0, 0, width, height);
		// Draw inner background
		g.setColor(0x000000);
		g.fillRect(padding, padding, width - 2 * padding, height - 2 * padding);
		// Draw text
		g.setColor(255, 255, 255);
		g.setFont(font);
		// The translate is undone at the end, so the caller's origin is unchanged.
		g.translate(padding + textPadding, padding + textPadding);
		g.setClip(0, 0, textWidth + 5, viewHeight);

		if (lines != null) {
			for (int i = 0; i < lines.length; ++i) {

				g.drawString(lines[i], 0, (i * (font.getHeight() + lineSpacing))
						- scrollOffset, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(0, 0, width, height);

		g.setColor(3182791);
		// The thumb is drawn after the clip is widened again, since it lies outside the text clip.
		g.fillRect(textWidth + 5, thumbTop, thumbWidth, thumbHeight);
		g.translate(-(padding + textPadding), -(padding + textPadding));

	}

	protected void handleKey(int keyCode) {
		
		switch (keyCode) {
		case -2:
			// scroll down
			scrollBy(25);
			break;
		case -1:
			// scroll up
			scrollBy(-25);
			break;
		}
	}

}
