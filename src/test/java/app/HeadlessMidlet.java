package app;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, once a test class (surefire forks a
 * JVM for each), and drives its canvases on the display's event thread, where the program's own
 * paint and pointer events run.
 */
public abstract class HeadlessMidlet {
	protected static StartMidlet midlet;
	protected static MainMenuCanvas menu;
	protected static Image offscreen;

	@BeforeClass
	public static void startMidlet() throws Exception {
		if (midlet != null) {
			return;
		}
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--rms", "memory",
				"--appclassloader", "system", "app.StartMidlet" });
		midlet = (StartMidlet) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> midlet.display.getCurrent() instanceof MainMenuCanvas);
		menu = (MainMenuCanvas) midlet.display.getCurrent();
		offscreen = Image.createImage(240, 320);
	}

	/** Runs the code on the display's event thread and waits for it. */
	protected static void onDisplay(Runnable code) {
		final Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		midlet.display.callSerially(() -> {
			try {
				code.run();
			} catch (Throwable t) {
				failure[0] = t;
			} finally {
				done.countDown();
			}
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS)) {
				throw new AssertionError("the display's event thread did not run the code");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (failure[0] instanceof RuntimeException) {
			throw (RuntimeException) failure[0];
		} else if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/**
	 * The screen on show, once every event posted before has run, painted once as a player sees
	 * it before tapping (the level grid lays out its buttons in paint).
	 */
	protected static Displayable current() {
		onDisplay(() -> { });
		Displayable shown = midlet.display.getCurrent();
		if (shown instanceof Canvas) {
			paint((Canvas) shown);
		}
		return shown;
	}

	protected static void press(Canvas canvas, int x, int y) {
		onDisplay(() -> call(canvas, "pointerPressed", x, y));
	}

	protected static void release(Canvas canvas, int x, int y) {
		onDisplay(() -> call(canvas, "pointerReleased", x, y));
	}

	protected static void drag(Canvas canvas, int x, int y) {
		onDisplay(() -> call(canvas, "pointerDragged", x, y));
	}

	protected static void tap(Canvas canvas, int x, int y) {
		press(canvas, x, y);
		release(canvas, x, y);
	}

	/** Paints the canvas off-screen, as the display does, and returns its pixels as 0xRRGGBB. */
	protected static int[] paint(Canvas canvas) {
		int[] pixels = new int[240 * 320];
		onDisplay(() -> {
			call(canvas, "paint", offscreen.getGraphics());
			offscreen.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		});
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] &= 0xFFFFFF;
		}
		return pixels;
	}

	/** What the program prints while the taps run. */
	protected static String printedBy(Runnable taps) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			taps.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	protected static void call(Object target, String name, Object... args) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					try {
						method.setAccessible(true);
						method.invoke(target, args);
						return;
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
					}
				}
			}
		}
		throw new IllegalArgumentException(name);
	}

	protected static Object field(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
