package sk.minotra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.ui.BitmapFont;

/** The state of the day, as the day sets it (the day itself is not among these files). */
public final class Game {
	private static Game instance = null;

	/** How far the world has scrolled to the right. */
	public int scrollX = 0;
	public Image effectImage;
	public Image world;
	public final Player player = new Player();
	public int timeLeft;
	public int targetScore;
	/** Kills of the day by enemy type: 0 brain, 1 woman, 2 indian, 3 lumberjack, 4 preacher. */
	public int[] kills = new int[5];
	/** The hero (0) or the helper (1 to 3) played. */
	public int character = 0;
	public Image[][][] heroFrames = new Image[4][1][2];
	public final Animations animations = new Animations();
	public EffectSprite effect;
	public char[] scoreText = new char[0];
	public Image scoreImage;
	public int topOffset = 0;

	public static final class Player {
		public int lives, score, health;
	}

	public static final class Animations {
		/** The frames (Image[]) of the loaded animations. */
		public Vector frames = new Vector();
	}

	/**
	 * Made on the first call and the same object after.
	 */
	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	/**
	 * The sum over all five enemy types.
	 */
	public int killCount() {
		int count = 0;
		for (int i = 0; i < kills.length; ++i) {
			count += kills[i];
		}
		return count;
	}

	/** Renders scoreText into scoreImage with the game's font. */
	public void refreshScore() {
		BitmapFont font = GameCanvas.getInstance().font;
		// Image.createImage refuses a width of 0, which an empty scoreText would give.
		scoreImage = Image.createImage(Math.max(1, font.charsWidth(scoreText)), font.getHeight());
		font.drawChars(scoreImage.getGraphics(), scoreText, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
