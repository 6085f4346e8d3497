package sk.minotra;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;

import javax.microedition.lcdui.Image;

import sk.minotra.pickups.ItemPickup;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Boots MicroEmulator's 240x320 device without a window, as org.microemu.app.Headless
 * does, and starts the game in it; then plays it frame by frame as its loop would.
 */
final class Phone {
	final Common emulator;
	final GameCanvas canvas;
	final Image screen;

	/** Starts the game; a store manager kept from an earlier boot is the phone's memory across a restart. */
	Phone(RecordStoreManager memory) {
		this(memory, 320);
	}

	/** Starts the game on a screen 240 wide and as high as given. */
	Phone(RecordStoreManager memory, int height) {
		// what a restart of the program starts afresh
		Stage.level = 0;
		ShopScreen2.shopCategory = 0;
		ShopScreen2.lastSelected = -1;
		ItemPickup.collectedCount = 0;
		GameCanvas.touchMode = false;
		// A context with no window, so the tests need no screen.
		EmulatorContext context = new EmulatorContext() {
			private DisplayComponent display = new NoUiDisplayComponent();
			private InputMethod input = new J2SEInputMethod();
			private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return display; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
			public FontManager getDeviceFontManager() { return fonts; }
			// Resources come from the game's own class path.
			public InputStream getResourceAsStream(String name) { return GameMidlet.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		emulator = new Common(context);
		// With --rms memory the record stores live only in this store manager, so a restart must
		// be handed it to keep progress.
		emulator.initParams(new ArrayList(Arrays.asList(new String[] {"--usesystemclassloader", "--rms", "memory",
				"--resizableDevice", "240", String.valueOf(height), GameMidlet.class.getName()})),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		if (memory != null) {
			// Set before initMIDlet so the game reads the kept stores when it starts.
			emulator.setRecordStoreManager(memory);
		}
		emulator.initMIDlet(true);
		canvas = GameCanvas.getInstance();
		// Stopped so that only frames() moves the game, one frame per call, as its loop would.
		canvas.stop();
		screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Two frames so the first screen is updated and painted before any test looks.
		frames(2);
	}

	Phone() {
		this(null);
	}

	/** Runs the action on the display's event thread, where the game's loop, keys and paints run. */
	void run(final Runnable action) {
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		// Waits on the latch for the event thread, then rethrows its failure here so the test
		// fails on its own thread.
		Display.getDisplay(GameMidlet.instance).callSerially(() -> {
			try {
				action.run();
			} catch (Throwable e) {
				failure[0] = e;
			}
			done.countDown();
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	/** Frames of the game's loop: update, then paint into screen. */
	void frames(int n) {
		run(() -> {
			for (int i = 0; i < n; ++i) {
				canvas.update(GameCanvas.frameTime);
				canvas.paint(screen.getGraphics());
			}
		});
	}

	/** Frames until the state shows, at most 200. */
	void framesUntil(int state) {
		// It never fails when the state does not show; the caller's asserts do.
		for (int i = 0; i < 300 && GameCanvas.mode != state; ++i) {
			frames(1);
		}
		// Thirty more frames run whether or not the state came.
		frames(30);
	}

	/**
	 * Down and up fall into separate frames, so the game sees each on its own.
	 */
	void press(int key) {
		run(() -> canvas.keyPressed(key));
		frames(1);
		run(() -> canvas.keyReleased(key));
		frames(1);
	}

	void tap(int x, int y) {
		run(() -> canvas.pointerPressed(x, y));
		frames(1);
		run(() -> canvas.pointerReleased(x, y));
		frames(1);
	}

	/** The colour (0xRRGGBB) painted at x, y. */
	int pixel(int x, int y) {
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** Moves the hand over the flags with the keys, chooses with fire and waits for the menu. */
	void chooseLanguage(int[] moves) {
		for (int i = 0; i < moves.length; ++i) {
			press(moves[i]);
		}
		press(53);
		framesUntil(3);
	}

	/** The screen the game shows, in the state. */
	Object screen(int state) {
		// Asserts the state first, so the field is read from the screen the caller meant.
		assertEquals(state, GameCanvas.mode);
		return field(canvas, "screen");
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField finds only fields of the object's own class, not inherited ones.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int intField(Object owner, String name) {
		return ((Integer) field(owner, name)).intValue();
	}
}
