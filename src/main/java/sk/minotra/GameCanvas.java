package sk.minotra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import billing.Billing;
import billing.ProductInfo;
import framework.core.api.Framework;
import framework.core.api.MenuListener;
import framework.core.api.StateListener;
import sk.minotra.geom.KeyState;
import sk.minotra.storage.RmsStore;
import sk.minotra.ui.BitmapFont;
import sk.minotra.ui.Screen;

/**
 * The game's canvas: runs the loop, shows one screen a state and hands it
 * the frames, keys and touches. States: 0 language, 1 language chosen,
 * 3 menu, 4 the day (no screen in these files), 7 achievements, 8 shop hub,
 * 9 shop counter, 11 the store where credits are bought.
 */
public final class GameCanvas extends Canvas implements Runnable, MenuListener, StateListener {
	private static GameCanvas instance = null;

	public static int screenWidth, screenHeight, centerX, centerY;
	public static int margin, padding, contentHeight;
	public static int topOffset = 0;
	public static int scrollY = 0;
	public static boolean scrollEnabled = true;
	/** Touch mode: the last input was a touch, so the hand is not shown. */
	public static boolean touchMode = false;
	public static boolean showLoadingProgress = false;
	/** While set, keys are not handed to the screen. */
	public static boolean inputLocked = false;
	/** The state shown. */
	public static int mode = -1;
	/** Milliseconds the last frame took. */
	public static int frameTime = 50;
	public static Cursor cursor = new Cursor();
	public static Music music = new Music();

	public BitmapFont font;
	public AchievementManager achievements;
	public Inventory inventory;
	/** Keeps the player's progress. */
	public RmsStore saver;
	public Framework framework;
	public boolean inTransition = false;
	private int transitionFrames = 0;
	private int loadingStep = 0;
	private Screen screen = null;
	private Thread loop = null;
	private boolean framePending = false;

	public GameCanvas() {
		// Set before refreshLayout, which reads the size through instance.
		instance = this;
		setFullScreenMode(true);
		refreshLayout();
		GameAssets.loadFont(GameAssets.FNT_ORANGE);
		font = GameAssets.fonts[GameAssets.FNT_ORANGE];
		GameAssets.loadSprite(GameAssets.SPR_LOADING_DOTS);
		// The screen is still null here, so there is nothing to hide.
		changeScreen(0, null);
	}

	public static GameCanvas getInstance() {
		return instance;
	}

	public static void refreshLayout() {
		screenWidth = instance.getWidth();
		screenHeight = instance.getHeight();
		centerX = screenWidth >> 1;
		centerY = screenHeight >> 1;
		// For example, on a 240x320 screen margin is 240/48 + 1 = 6 and padding 320/80 = 4.
		margin = screenWidth / 48 + 1;
		padding = screenHeight / 80;
		// the content stands above the soft keys' bar
		contentHeight = (screenHeight - topOffset) * 4 / 5;
	}

	protected void sizeChanged(int w, int h) {
		refreshLayout();
	}

	public static void setScrollY(int y) {
		scrollY = y;
	}

	/** Starts a transition of the given number of frames; 0 ends it. */
	public static void setTransition(int frames) {
		instance.transitionFrames = frames;
		// inTransition follows the count, so 0 or less ends the curtain.
		instance.inTransition = frames > 0;
	}

	public void startTransition() {
		setTransition(8);
	}

	/** Paints the screen now. */
	public static void refresh() {
		instance.repaint();
		// Blocks until the paint is done, so the loading indicator shows before long work goes on.
		instance.serviceRepaints();
	}

	/** One step further on the loading indicator, painted now. */
	public void advanceLoading() {
		++loadingStep;
		refresh();
	}

	public void paintLoading(Graphics g) {
		GameAssets.sprites[GameAssets.SPR_LOADING_DOTS].setFrame(loadingStep % 2);
		GameAssets.sprites[GameAssets.SPR_LOADING_DOTS].setPosition(centerX - (GameAssets.spriteWidths[GameAssets.SPR_LOADING_DOTS] >> 1),
				screenHeight - 2 * GameAssets.spriteHeights[GameAssets.SPR_LOADING_DOTS]);
		GameAssets.sprites[GameAssets.SPR_LOADING_DOTS].paint(g);
	}

	/** The texts are loaded: builds the achievements and loads the player's progress. */
	public void refreshTexts() {
		showLoadingProgress = true;
		achievements = new AchievementManager();
		inventory = new Inventory();
		saver = new RmsStore("playerRms", new StateSerializer(inventory));
		if (saver.exists()) {
			saver.load();
		} else {
			saver.create();
		}
		showLoadingProgress = false;
	}

	/** Shows the screen of the state; fromState, the state left, is handed to it. */
	public void changeScreen(int state, Object param) {
		if (state == 1) {
			// the language is chosen and the game loaded: on to the menu
			state = 3;
		} else if (state == 11) {
			// the store: the billing service sells credits, then back to the counter
			startPurchase(getProductInfo());
			// Set before the screen changes, so the counter gets 11 as fromState.
			mode = 11;
			state = 9;
		}
		Screen next = newScreen(state);
		if (next == null) {
			// the day (4) has no screen among these files: the screen stays
			return;
		}
		// Read before mode takes the new state.
		int fromState = mode;
		if (screen != null) {
			// while screens change, the canvas paints the loading indicator
			Screen last = screen;
			// Cleared before hide so paints in between show the loading indicator instead of a
			// screen half torn down.
			screen = null;
			last.hide();
		}
		mode = state;
		// The new screen is shown before it becomes the one that gets frames and input.
		next.show(fromState);
		screen = next;
		// After show, so the hand jumps to what the new screen focused instead of gliding from the
		// old one.
		cursor.reset();
	}

	/** A screen is made anew for each visit. */
	private Screen newScreen(int state) {
		switch (state) {
		case 0:
			return new LanguageScreen(this);
		case 3:
			return new MenuScreen(this);
		case 7:
			return new AchievementsScreen(this);
		case 8:
			return new ShopScreen(this);
		case 9:
			return new ShopScreen2(this);
		default:
			return null;
		}
	}

	public ProductInfo getProductInfo() {
		return Billing.getProductInfo();
	}

	/** Asks the billing service for the product; true once it is paid. */
	public boolean startPurchase(ProductInfo product) {
		return Billing.startPurchase(product);
	}

	public void start() {
		if (loop == null) {
			loop = new Thread(this);
			loop.start();
		}
	}

	public void stop() {
		// The loop ends within one sleep, since it only runs while loop is its own thread; a later
		// start makes a new thread.
		loop = null;
	}

	/** The loop: a frame every 40 ms, run on the display's event thread with the keys and the paints. */
	public void run() {
		long last = System.currentTimeMillis();
		while (loop == Thread.currentThread()) {
			long now = System.currentTimeMillis();
			// Only one frame waits on the event thread at a time; if it is slow, ticks are dropped
			// and frameTime spans the whole gap.
			if (!framePending) {
				frameTime = (int) (now - last);
				last = now;
				framePending = true;
				// Runs the frame on the event thread, in turn with keys and paints, so they never
				// overlap.
				Display.getDisplay(GameMidlet.instance).callSerially(frame);
			}
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
			}
		}
	}

	private final Runnable frame = new Runnable() {
		public void run() {
			update(frameTime);
			refresh();
			// Cleared only after the paint, so the next tick cannot queue a frame while this one
			// runs.
			framePending = false;
		}
	};

	/** One frame: the transition, the screen, and the achievements' tooltip over the other screens. */
	public void update(long elapsed) {
		if (transitionFrames > 0) {
			// The 8 frames of startTransition count down one per frame.
			setTransition(transitionFrames - 1);
		}
		screen.update(elapsed);
		// The tooltip is left out on the achievements screen (7).
		if (achievements != null && mode != 7) {
			achievements.update();
		}
	}

	protected void paint(Graphics g) {
		// The clip is reset to the whole screen each paint.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (screen == null) {
			paintLoading(g);
			return;
		}
		// Touches have scrollY taken off, so they meet what is painted here.
		g.translate(0, scrollY);
		screen.paint(g);
		if (achievements != null && mode != 7) {
			achievements.paint(g);
		}
		g.translate(0, -scrollY);
		if (inTransition) {
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0);
			// The curtain grows as the count falls: on a 320 high screen, 6 frames left fill 80
			// pixels, 1 left fills 280.
			g.fillRect(0, 0, screenWidth, screenHeight * (8 - transitionFrames) / 8);
		}
	}

	public void keyPressed(int keyCode) {
		// A key brings the hand back.
		touchMode = false;
		// KeyState is kept even while input is locked, so held keys stay right.
		KeyState.onKeyPressed(keyCode);
		if (!inputLocked) {
			screen.keyPressed(keyCode);
		}
	}

	public void keyReleased(int keyCode) {
		KeyState.onKeyReleased(keyCode);
		if (!inputLocked) {
			screen.keyReleased(keyCode);
		}
	}

	public void pointerPressed(int x, int y) {
		touchMode = true;
		// Touches reach the screen even while inputLocked is set.
		screen.pointerPressed(x, y - scrollY);
	}

	public void pointerDragged(int x, int y) {
		screen.pointerDragged(x, y - scrollY);
	}

	public void pointerReleased(int x, int y) {
		screen.pointerReleased(x, y - scrollY);
	}
}
