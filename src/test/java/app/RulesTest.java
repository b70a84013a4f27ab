/*
 * Checks the rules the play and menu tests rely on: MenuList's hit tests for the list and the
 * dialog, ScrollText's line breaking and scrolling at edge cases, the level data read by
 * PatternLoader, and that each language file matches the English keys. It builds its own MenuList
 * and ScrollText objects but uses the started MIDlet's images, game and loaded texts.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import unnamed.Localizer;

/** The rules the jobs rest on: the hud's hit tests, the level data and the language files. */
public class RulesTest extends HeadlessMidlet {

	@Test
	public void theListPicksOnlyTheItemReleasedOn() {
		MenuList list = new MenuList();
		// Bar i starts at listY + i * (bar height + 6); with a 30 px bar, three bars take 102 px,
		// listY = (320 - 102) / 2 = 109, so bar 0 ends at 139, bar 1 runs from 145 to 175, and 160
		// is on bar 1 while 142 is in the gap.
		list.setItems(new String[] { "a", "b", "c" }, Images.menubar1Image, Images.menubarImage, 0,
				240, 0, 320);
		list.press(120, 160);
		assertEquals("the middle item is pressed", 2, list.pressed);
		list.release(120, 160);
		assertEquals(1, list.selectedIndex);
		assertEquals(0, list.pressed);

		list.press(120, 160);
		// The release alone decides the pick, so a press on an item does not carry over to a
		// release elsewhere.
		list.release(5, 160);
		assertEquals("a release outside every item picks nothing", -1, list.selectedIndex);
		list.release(120, 142);
		assertEquals("nor does one in the gap between two bars", -1, list.selectedIndex);
	}

	@Test
	public void aDialogHasAButtonPerActionAndKeepsAPressWhenShownAgain() {
		MenuList dialog = new MenuList();
		dialog.showDialog(Images.dboxImage, Images.pauseScreenImage, 0, 240, 0, 320);
		assertEquals(3, dialog.buttonCount);
		dialog.showDialog(Images.dboxImage, Images.levelCompleteImage, 0, 240, 0, 320);
		assertEquals(3, dialog.buttonCount);
		// On a box centred in 240 px, three buttons sit at x = 74, 120 and 166, the same centres
		// dialogButton uses, so 166 is button 2.
		dialog.release(166, 237);
		assertEquals(2, dialog.selectedIndex);

		dialog.showDialog(Images.dboxImage, Images.gameOverImage, 0, 240, 0, 320);
		assertEquals(2, dialog.buttonCount);
		dialog.press(143, 237);
		// showDialog is called again between press and release, as a repaint would, and must not
		// clear pressed.
		dialog.showDialog(Images.dboxImage, Images.gameOverImage, 0, 240, 0, 320);
		assertEquals("the press survives a repaint", 2, dialog.pressed);
		dialog.release(143, 237);
		assertEquals(1, dialog.selectedIndex);
		dialog.release(166, 237);
		assertEquals("no third button on a two-button dialog", -1, dialog.selectedIndex);
	}

	@Test
	public void theTextBoxEndsOnAParagraphMarkAndScrollsEmptyText() {
		assertArrayEquals("a mark as the last word", new String[] { "Tap to play" },
				(String[]) field(new ScrollText("Tap to play >", 200, 200), "lines"));
		// A key on empty text must leave the shared static offset at zero.
		new ScrollText("", 200, 200).handleKey(-2);
		assertEquals(0, ScrollText.scrollOffset);
	}

	@Test
	public void eachLevelIsLaidAfreshFromDistinctData() throws IOException {
		GameCanvas game = menu.game;
		PatternLoader loader = new PatternLoader(game);
		Set<String> levels = new HashSet<String>();
		for (int level = 1; level <= PatternLoader.limit; level++) {
			loader.loadLevel(level);
			StringBuilder codes = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 7; j++) {
					assertTrue(game.levelMap[i][j] >= 0 && game.levelMap[i][j] <= 9);
					codes.append(game.levelMap[i][j]);
				}
			}
			// Codes 1 to 8 cover both fireworks and arrows, so every level must hold at least one
			// of them.
			assertTrue("level " + level + " has a firework", codes.toString().matches(".*[1-8].*"));
			levels.add(codes.toString());
		}
		assertEquals("100 distinct levels", 100, levels.size());

		loader.loadLevel(1);
		int first = game.levelMap[3][3];
		// 13 lies outside the file's digit range, so reading the first value back shows loadLevel
		// rewrites the cell rather than keeping the last load's state.
		game.levelMap[3][3] = 13;
		loader.loadLevel(1);
		assertEquals("an arrow's trail is gone when the level is laid again", first, game.levelMap[3][3]);
	}

	@Test
	public void everyLanguageFileHoldsEveryEnglishKey() throws IOException {
		List<String> english = keys("en");
		for (String language : new String[] { "fr", "de", "pt", "ru", "es" }) {
			// The lists are compared in order, so each file needs the same keys on the same lines
			// and no extra line.
			assertEquals(language, english, keys(language));
		}
		assertEquals("a key no file holds reads as itself", "No.Such_Key", Localizer.text("No.Such_Key"));
		// Holds only once a Localizer has loaded texts in which Help maps to some other value.
		assertNotEquals("Help", Localizer.text("Help"));
	}

	private static List<String> keys(String language) throws IOException {
		List<String> keys = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				RulesTest.class.getResourceAsStream("/lang/" + language + ".txt"), StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// A line without '=' makes indexOf return -1 and substring throw, so a blank line also
			// fails the test.
			keys.add(line.substring(0, line.indexOf('=')));
		}
		return keys;
	}
}
