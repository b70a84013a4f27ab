package app;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.ExitCanvas;

/** Exit ends the MIDlet, so it runs in a JVM of its own. */
public class ExitJobTest extends HeadlessMidlet {

	@Test
	public void theExitIconShowsTheExitScreenAndATapThereEndsTheMidlet() {
		tap(menu, 110, 250);
		Canvas exit = (Canvas) current();
		assertTrue(exit instanceof ExitCanvas);
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());

		tap(exit, 120, 160);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
