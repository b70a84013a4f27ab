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
		// The lower half of the exit icon, which is drawn from y = 240 to 280.
		tap(menu, 110, 270);
		Canvas exit = (Canvas) current();
		assertTrue(exit instanceof ExitCanvas);
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());

		tap(exit, 120, 160);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
