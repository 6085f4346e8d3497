package sk.minotra.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.GameAssets;
import sk.minotra.geom.Rectangle;

/**
 * A panel of the shop counters: a rectangle at x, y that rests at its home
 * and slides in and out like a geom.Rectangle, which moves it.
 */
public final class Frame {
	/** Speed of a slide in its first frame, and what it gains each frame. */
	public static int slideSpeed = 6, slideAcceleration = 3;

	public int x, y, width, height;
	private Rectangle motion;

	public Frame(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		// motion moves its own copy; x and y take its position through moved().
		motion = new Rectangle(x, y, width, height);
	}

	/** A frame of the same size as other, moved by dx, dy. */
	public Frame(Frame other, int dx, int dy) {
		this(other.x + dx, other.y + dy, other.width, other.height);
	}

	/**
	 * Jumps both, makes it the anchor and copies the size, in case width or height changed.
	 */
	public void setHome(int x, int y) {
		this.x = motion.left = x;
		this.y = motion.top = y;
		motion.width = width;
		motion.height = height;
		motion.setAnchor(x, y);
	}

	public int getAnchorX() {
		return motion.getAnchorX();
	}

	public int getAnchorY() {
		return motion.getAnchorY();
	}

	public int getRight() {
		return x + width;
	}

	public int getBottom() {
		return y + height;
	}

	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y + (height >> 1);
	}

	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	private void moved() {
		x = motion.left;
		y = motion.top;
	}

	public void showInstantly() {
		motion.stopAtAnchor();
		moved();
	}

	public void startSlideIn() {
		// The frame is put off screen at once; the slide starts on the next updateSlide.
		motion.slideInFromRight();
		moved();
	}

	public void startSlideInReversed() {
		motion.slideInFromLeft();
		moved();
	}

	public void startSlideOut() {
		// The position is unchanged until updateSlide, so no moved() is needed.
		motion.slideOutToLeft();
	}

	public void startSlideOutReversed() {
		motion.slideOutToRight();
	}

	/** Jumps to x, which becomes its home. */
	public void moveTo(int x) {
		setHome(x, y);
	}

	/** Slides to x, which becomes its home; speed and acceleration as given. */
	public void slideTo(int x, int speed, int acceleration) {
		// y is kept; the anchor is set too, so later slides in rest at x.
		motion.slideTo(x, y, speed, acceleration);
		motion.setAnchor(x, y);
	}

	public void updateSlide() {
		motion.updateSlide();
		// Copies each step's position back to x and y.
		moved();
	}

	public boolean isSlideDone() {
		return motion.isSlideDone();
	}

	/** Draws the image centered across the frame, dy below its top. */
	public void drawImage(Graphics g, int imageId, int dx, int dy) {
		// Centered across the frame by dx, with its top dy below the frame's top.
		g.drawImage(GameAssets.images[imageId], getCenterX() + dx, y + dy, Graphics.HCENTER | Graphics.TOP);
	}

	public void drawImage(Graphics g, int imageId) {
		drawImage(g, GameAssets.images[imageId]);
	}

	/** Draws the image in the middle of the frame. */
	public void drawImage(Graphics g, Image image) {
		g.drawImage(image, getCenterX(), getCenterY(), Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawButtonImage(Graphics g, int imageId) {
		g.drawImage(GameAssets.images[imageId], x, y, Graphics.LEFT | Graphics.TOP);
	}

	/** Draws frame of the sprite (0 or 1: the icons, 1 pressed) at the top left corner. */
	public void drawSprite(Graphics g, int spriteId, int frame) {
		motion.drawAnimatedAt(g, spriteId, frame);
	}

	/** Draws the mark at the bottom right of the item image drawn across the frame. */
	public void drawOverlay(Graphics g, int markId, int imageId) {
		// The mark's right edge is half the item's width right of center (40 wide gives center +
		// 20); its bottom is half the image IMG_POZADIE_03's height plus the item's height below
		// the top.
		g.drawImage(GameAssets.images[markId], getCenterX() + (GameAssets.imageWidths[imageId] >> 1),
				y + (GameAssets.imageHeights[GameAssets.IMG_POZADIE_03] >> 1) + GameAssets.imageHeights[imageId], Graphics.RIGHT | Graphics.BOTTOM);
	}
}
