/*
 * Calls the day's static rules and drawing helpers directly inside one phone that is started once
 * for the whole class at level 3. Stage.level, Stage.phase, the camera's scrollX and
 * GameCanvas.frameTime are static and shared between tests, so most tests save such a value and
 * put it back at the end. Small images filled with one colour stand in for sprites, and single
 * pixels read back from them show where a helper drew.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.minotra.gfx.Renderer;
import sk.minotra.gfx.SpriteSheet;

/** The day's rules and drawing helpers, called as the day would call them. */
public class DayTest {
	private static Phone phone;

	@BeforeClass
	public static void start() {
		phone = new Phone();
		// Set after the phone is built, because the Phone constructor resets Stage.level to 0.
		Stage.level = 3;
		phone.chooseLanguage(new int[0]);
	}

	private static Image image(int width, int height, int colour) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(colour);
		g.fillRect(0, 0, width, height);
		return image;
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Alpha is masked off so a pixel compares equal to a plain 0xRRGGBB colour.
		return rgb[0] & 0xFFFFFF;
	}

	/**
	 * normalRow and bonusRow are set to -1 first so the checks show that sumRow chose them. Row 10
	 * draws a normal row from 0 to 5 and row 19 a bonus row from 6 to 8, and each sum must match
	 * bonusSums at the row chosen.
	 */
	@Test
	public void theEnemiesOfADayAndTheBonusRowsPastTheTable() {
		assertEquals(5, Stage.valueAt(0, 0));
		assertEquals(15, Stage.sumRow(3));
		int[] bonusSums = {43, 42, 52, 47, 39, 39, 53, 57, 44};
		Stage.normalRow = -1;
		Stage.bonusRow = -1;
		int normal = Stage.sumRow(10);
		assertTrue(Stage.normalRow >= 0 && Stage.normalRow < 6);
		assertEquals(bonusSums[Stage.normalRow], normal);
		int tenth = Stage.sumRow(19);
		assertTrue(Stage.bonusRow >= 6 && Stage.bonusRow < 9);
		assertEquals(bonusSums[Stage.bonusRow], tenth);
	}

	/**
	 * Read against the name, 0 is won, 1 is lost and 2 goes on. On level 0 one missing kill in
	 * kills[4] keeps the day going and no time left loses it. On level 2 the score against
	 * targetScore decides, and no lives left loses.
	 */
	@Test
	public void aDayIsWonLostOrGoesOnByItsPattern() {
		Game game = Game.getInstance();
		int level = Stage.level;
		Stage.level = 0;
		game.player.lives = 1;
		game.timeLeft = 10;
		game.kills = new int[] {2, 1, 0, 1, 0};
		assertEquals(4, game.killCount());
		assertEquals(2, Stage.nextAction());
		game.kills[4] = 1;
		assertEquals(0, Stage.nextAction());
		game.timeLeft = 0;
		assertEquals(1, Stage.nextAction());
		Stage.level = 2;
		game.player.score = 10;
		game.targetScore = 20;
		assertEquals(2, Stage.nextAction());
		game.player.score = 20;
		assertEquals(0, Stage.nextAction());
		game.player.lives = 0;
		assertEquals(1, Stage.nextAction());
		Stage.level = level;
	}

	/**
	 * advancePhase takes level 4 to 5 with phase 1, and each key is one of three possible files.
	 * Phase is restored as the parity of the restored level.
	 */
	@Test
	public void thePhaseChoosesTheLayerKeys() {
		int level = Stage.level;
		Stage.level = 4;
		Stage.advancePhase();
		assertEquals(5, Stage.level);
		assertEquals(1, Stage.phase);
		String key = Stage.getLayerKey();
		assertTrue(key, key.equals("0_3.b") || key.equals("0_4.b") || key.equals("0_5.b"));
		Stage.advancePhase();
		key = Stage.getOtherKey();
		assertTrue(key, key.equals("1_0.b") || key.equals("1_1.b") || key.equals("1_2.b"));
		Stage.level = level;
		Stage.phase = level % 2;
	}

	@Test
	public void aFreeWeaponIsAnOpenOneAndNeverTheClubFromLevelThreeOn() {
		// The pick is random, so 50 draws are taken to catch a value other than 2 or 3.
		for (int i = 0; i < 50; ++i) {
			int weapon = Stage.pickFreeIndex();
			assertTrue("" + weapon, weapon == 2 || weapon == 3);
		}
	}

	@Test
	public void theCodeOfADayFollowsWhoIsLeftOfTheInvaders() {
		int level = Stage.level;
		Stage.level = 0;
		// With no invaders the code is -1 on either level.
		assertEquals(-1, Stage.resolveCode(null, null));
		Vector invaders = new Vector();
		invaders.addElement("a");
		invaders.addElement("b");
		invaders.addElement("c");
		assertEquals(71, Stage.resolveCode(invaders, null));
		invaders.removeElementAt(0);
		invaders.removeElementAt(0);
		// two gone: no rule of the first day, so the second day's rule answers
		assertEquals(71, Stage.resolveCode(invaders, null));
		Stage.level = 2;
		assertEquals(-1, Stage.resolveCode(null, null));
		assertEquals(200, Stage.resolveCode(invaders, null));
		Stage.level = level;
		Stage.resolveCode(null, null);
	}

	@Test
	public void moneyOfTheDayStartsTheCoinsEffectAndRendersTheScore() {
		Inventory inventory = phone.canvas.inventory;
		int mode = GameCanvas.mode;
		inventory.addMoney(100, true, true);
		assertNull(Game.getInstance().effect);
		GameCanvas.mode = 4;
		inventory.addMoney(100, true, true);
		GameCanvas.mode = mode;
		EffectSprite effect = Game.getInstance().effect;
		assertEquals(1500, effect.duration);
		assertSame(Game.getInstance(), effect.game);
		assertTrue(effect.startTime > 0);
		assertEquals(" " + inventory.money, new String(Game.getInstance().scoreText));
		assertEquals(phone.canvas.font.charsWidth(Game.getInstance().scoreText), Game.getInstance().scoreImage.getWidth());
	}

	@Test
	public void anEffectPlaysItsFramesWhereTheCameraIsThenFreesItsSlot() {
		// The effect's x of 100 lands at 50 on screen with the camera at 50, and at 100 nothing is
		// drawn. At a frameTime of 32 the slot returns to the -9999999 mark after 12 renders, and
		// the 100-render cap stops the loop if it never does.
		Game.getInstance().effectImage = image(64, 16, 0xFF0000);
		Game.getInstance().scrollX = 50;
		GameCanvas.frameTime = 32;
		EffectPool pool = new EffectPool();
		pool.xPositions[3] = 100;
		pool.yPositions[3] = 30;
		Image screen = image(240, 320, 0);
		int renders = 0;
		while (pool.xPositions[3] != -9999999 && renders < 100) {
			pool.render(screen.getGraphics());
			++renders;
		}
		assertEquals(0xFF0000, pixel(screen, 50, 30));
		assertEquals(0, pixel(screen, 100, 30));
		assertEquals(3 * 3 + 3, renders);
		Game.getInstance().scrollX = 0;
	}

	@Test
	public void aQueuedEffectIsFinishedAfterItsLastFrame() {
		Game.getInstance().world = image(48, 16, 0x00FF00);
		GameCanvas.frameTime = 16;
		AnimationBase owner = new Animal();
		EffectQueue queue = new EffectQueue();
		// At a frameTime of 16 the owner's effect is done after three draws even though another
		// owner's effect was queued after it.
		queue.add(20, 20, 0, owner);
		assertFalse(queue.isFinished(owner));
		// another owner's effect comes after, and the first is still reported
		queue.add(60, 20, 0, new Animal());
		Image screen = image(240, 320, 0);
		for (int i = 0; i < 3; ++i) {
			queue.draw(screen.getGraphics(), owner);
		}
		assertTrue(queue.isFinished(owner));
		assertEquals(0x00FF00, pixel(screen, 20, 20));
	}

	@Test
	public void decorIsDrawnWhereTheCameraIsAndSkippedOffScreen() {
		GameAssets.loadImage(GameAssets.decorImage(2));
		int colour = pixel(GameAssets.images[GameAssets.IMG_DECOR_DEN_01], 0, 0);
		SpriteBatch batch = new SpriteBatch();
		batch.release();
		// With the camera at 100 the decor at x 130 is drawn from x 30, so pixel 31, 41 lies
		// inside it. At 400 it is off screen and nothing is drawn.
		batch.add(130, 40, 2);
		Game.getInstance().scrollX = 100;
		Image screen = image(240, 320, 0);
		batch.draw(screen.getGraphics());
		assertEquals(colour, pixel(screen, 31, 41));
		Game.getInstance().scrollX = 400;
		screen = image(240, 320, 0);
		batch.draw(screen.getGraphics());
		Game.getInstance().scrollX = 0;
		assertEquals(0, pixel(screen, 0, 41));
	}

	@Test
	public void spawnersMakeTheirBuffers() {
		// Type 0 makes a buffer of the given size and type 1 one of a random size below it, kept
		// as randomValue. Type 3 makes none.
		assertEquals(5, new Spawner(0, 1, 5).buffer.values.length);
		Spawner random = new Spawner(1, 1, 10);
		assertTrue(random.randomValue >= 0 && random.randomValue < 10);
		assertEquals(random.randomValue, random.buffer.values.length);
		assertNull(new Spawner(3, 1, 5).buffer);
	}

	/** An animated thing of the day. */
	static final class Animal extends AnimationBase {
		Vector shown = new Vector();
		int boundIndex = -1;
		Renderer bound;

		Animal() {
			super(new SpriteSheet(new Image[] {image(8, 8, 0xFF0000), image(8, 8, 0x0000FF)}));
		}

		public int measureWidth() {
			return 8;
		}

		public int measureHeight() {
			return 8;
		}

		public void showFrame(int frame) {
			shown.addElement(new Integer(frame));
		}

		public void bindRenderer(int index, Renderer renderer) {
			boundIndex = index;
			bound = renderer;
		}
	}

	@Test
	public void anAnimationPlaysItsSheetInALoopForItsOwner() {
		Animal animal = new Animal();
		Image screen = image(8, 8, 0);
		Graphics g = screen.getGraphics();
		// Each paint steps to the next frame and wraps, so red, blue, red, then blue again, and
		// reset starts again at frame 0.
		animal.paint(g);
		assertEquals(0xFF0000, pixel(screen, 0, 0));
		animal.paint(g);
		assertEquals(0x0000FF, pixel(screen, 0, 0));
		animal.paint(g);
		assertEquals(0xFF0000, pixel(screen, 0, 0));
		animal.paint(g);
		animal.reset();
		animal.paint(g);
		assertEquals(0xFF0000, pixel(screen, 0, 0));
		assertEquals("[0, 1, 0, 1, 0]", animal.shown.toString());
		animal.setIndex(2);
		assertEquals(2, animal.boundIndex);
		assertSame(animal.getRenderer(), animal.bound);
		// After setIndex(2) the refresh shows frame 2, the index just set.
		animal.refresh();
		assertEquals(new Integer(2), animal.shown.lastElement());
	}

	@Test
	public void animationFramesComeWithTheirMirrorsAndMeasureTheEnemies() {
		// Loading frames also fills EnemyMetrics, sizes the weapons by screen width, and keeps the
		// hero's frames in Game. The cache hands out one instance per path, and for the last file
		// the second slot stays null.
		ImageLoader loader = ImageLoader.getInstance();
		loader.createCache();
		Image[] woman = loader.loadFrames("/zena.anu", 1);
		assertEquals(48, EnemyMetrics.heights[1]);
		assertNotNull(woman[0]);
		assertNotNull(woman[1]);
		loader.loadFrames("/indian.anu", 2);
		assertEquals(64 / 4 + 4, EnemyMetrics.indianWidth);
		Game.getInstance().character = 0;
		Image[] hero = loader.loadFrames("/hero.anu", 1);
		assertSame(Game.getInstance().heroFrames[1][0], hero);
		assertEquals(48, Tables.weaponReach[0]);
		assertEquals(GameCanvas.screenWidth, Tables.weaponReach[3]);
		assertSame(ImageLoader.loadCached("/hero_2_level1.png"), ImageLoader.loadCached("/hero_2_level1.png"));
		assertNull(loader.loadFrames("/hviezdicky.anu", 0)[1]);
		loader.clearCache();
	}

	@Test
	public void imagesSpritesAndFontsLoadAndUnloadById() {
		GameAssets.loadImage(GameAssets.IMG_TOLIARE);
		assertEquals(12, GameAssets.imageWidths[GameAssets.IMG_TOLIARE]);
		GameAssets.unloadImage(GameAssets.IMG_TOLIARE);
		assertNull(GameAssets.images[GameAssets.IMG_TOLIARE]);
		assertEquals(-1, GameAssets.imageWidths[GameAssets.IMG_TOLIARE]);
		GameAssets.loadSprites(new int[] {GameAssets.SPR_VLAJKY});
		assertEquals(64, GameAssets.spriteWidths[GameAssets.SPR_VLAJKY]);
		GameAssets.loadFont(GameAssets.FNT_GREEN);
		assertEquals(13, GameAssets.fonts[GameAssets.FNT_GREEN].getHeight());
	}
}
