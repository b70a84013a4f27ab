/*
 * Drives the main menu of the one MIDlet started for the class through taps at fixed points of the
 * 240 by 320 screen, then checks the screen on show, pixels of an off-screen paint, printed output
 * or the loaded texts. Each test starts from the main menu, because the MIDlet and its screens are
 * shared by the whole class and a test may leave another screen on show.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import unnamed.StartScreen;

/** The jobs reached from the main menu, each started by taps as a player starts it. */
public class MenuJobsTest extends HeadlessMidlet {

	@Before
	public void backToMainMenu() {
		// showMainMenu runs on the event thread, like the program's own events, so it cannot
		// interleave with a paint or pointer call still queued.
		onDisplay(() -> menu.showMainMenu());
	}

	@Test
	public void theStartReachesTheMainMenuWithItsTexts() {
		assertSame(menu, current());
		// Pixels are indexed y * 240 + x, so this reads point (120, 130), the point a tap uses to
		// open the level grid.
		assertEquals("the play icon is drawn", 0x40C040, paint(menu)[130 * 240 + 120]);
		assertEquals("Language", Texts.optionMenuItems[0]);
	}

	@Test
	public void optionsOpenAboutAndHelpWhichScrollAndReturn() {
		// (65, 260) opens the options list; its items are then tapped at y = 124, 160 and 196, the
		// first opening the language screen, the second the about text and the third help.
		tap(menu, 65, 260);
		int[] list = paint(menu);
		assertEquals("the options list shows its bars", 0xE0C060, list[160 * 240 + 44]);

		tap(menu, 120, 160);
		Canvas about = (Canvas) current();
		assertTrue(about instanceof HelpCanvas);
		tap(about, 220, 300);
		assertSame(menu, current());

		tap(menu, 65, 260);
		tap(menu, 120, 196);
		Canvas help = (Canvas) current();
		// About and help are both shown on one HelpCanvas instance, so the second tap must yield
		// the same object.
		assertSame(about, help);
		scrollDown(help);
		tap(help, 220, 300);
		assertSame(menu, current());

		tap(menu, 65, 260);
		tap(menu, 220, 260);
		assertNotEquals("the back area leaves the list", 0xE0C060, paint(menu)[160 * 240 + 44]);
	}

	/**
	 * A press, a 100 px drag down and a release must move the static ScrollText.scrollOffset above
	 * zero.
	 */
	private static void scrollDown(Canvas text) {
		press(text, 120, 100);
		drag(text, 120, 200);
		release(text, 120, 200);
		assertTrue(ScrollText.scrollOffset > 0);
	}

	@Test
	public void theLevelGridPagesForwardAndBackAndItsCornerReturns() {
		tap(menu, 120, 130);
		Canvas grid = (Canvas) current();
		assertTrue(grid instanceof LevelCanvas);
		assertEquals(0xFFFFFF, paint(grid)[34 * 240 + 43]);

		tap(grid, 220, 160);
		int[] second = paint(grid);
		assertEquals("page 2 is on show", 0xFFFFFF, second[34 * 240 + 61]);
		assertEquals(0x000000, second[34 * 240 + 43]);

		tap(grid, 20, 160);
		assertEquals(0xFFFFFF, paint(grid)[34 * 240 + 43]);

		tap(grid, 220, 300);
		assertSame(menu, current());
	}

	@Test
	public void aScreenSizedOff240x320ShowsTheUnsupportedMessage() {
		try {
			// sizeChanged is protected, so it is reached through call; the finally block restores
			// 240 by 320 so later tests keep the usual layout.
			onDisplay(() -> call(menu, "sizeChanged", 320, 240));
			int[] pixels = paint(menu);
			assertEquals(0x000000, pixels[5 * 240 + 5]);
			int white = 0;
			for (int i = 0; i < pixels.length; i++) {
				white += pixels[i] == 0xFFFFFF ? 1 : 0;
			}
			assertTrue("the message is drawn", white > 100);

			onDisplay(() -> call(menu, "sizeChanged", 240, 400));
			assertNotEquals("a 240 px wide screen is supported", 0x000000, paint(menu)[5 * 240 + 5]);
		} finally {
			onDisplay(() -> call(menu, "sizeChanged", 240, 320));
		}
	}

	@Test
	public void aPressAndReleaseOnABannerOpensThatAd() {
		String printed = printedBy(() -> tap(menu, 120, 10));
		assertTrue(printed.contains("opened top ad"));
		assertTrue(!printed.contains("opened bottom ad"));
		assertTrue(printedBy(() -> tap(menu, 120, 310)).contains("opened bottom ad"));
	}

	@Test
	public void frenchPickedOnTheLanguageScreenAndEnglishAgain() {
		assertEquals("Language", Texts.optionMenuItems[0]);
		// The language names sit 36 px apart here, so y = 106 picks the second name, French, and y
		// = 70 the first, English.
		pickLanguage(120, 106);
		assertEquals("Langue", Texts.optionMenuItems[0]);
		assertEquals("Aide", Texts.optionMenuItems[2]);
		pickLanguage(120, 70);
		assertEquals("Language", Texts.optionMenuItems[0]);
	}

	private void pickLanguage(int x, int y) {
		tap(menu, 65, 260);
		tap(menu, 120, 124);
		Canvas languages = (Canvas) current();
		assertTrue(languages instanceof StartScreen);
		tap(languages, x, y);
		assertSame(menu, current());
	}
}
