package sk.minotra.geom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.GameAssets;
import sk.minotra.GameCanvas;
import sk.minotra.ui.Frame;

/**
 * A rectangle on the screen that rests at its anchor and slides in and out
 * of the screen, faster every frame.
 */
public final class Rectangle {
	public int left, top, width, height;
	private int anchorX, anchorY;
	private int targetX, targetY;
	private int speed, acceleration;
	private boolean sliding = false;

	public Rectangle() {
	}

	public Rectangle(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/** Sets the anchor, where the rectangle rests and slides in to. */
	public void setAnchor(int x, int y) {
		anchorX = x;
		anchorY = y;
	}

	public int getAnchorX() {
		return anchorX;
	}

	public int getAnchorY() {
		return anchorY;
	}

	public int getRight() {
		return left + width;
	}

	public int getBottom() {
		return top + height;
	}

	public int getCenterX() {
		return left + (width >> 1);
	}

	public int getCenterY() {
		return top + (height >> 1);
	}

	public boolean contains(int x, int y) {
		// The right and bottom edges are outside.
		return x >= left && x < left + width && y >= top && y < top + height;
	}

	/** Slides from where it is to (x, y), starting at the given speed. */
	public void slideTo(int x, int y, int speed, int acceleration) {
		targetX = x;
		targetY = y;
		// Only the size is kept; step picks the direction by comparing positions.
		this.speed = Math.abs(speed);
		this.acceleration = Math.abs(acceleration);
		sliding = true;
	}

	private void slideIn(int fromX, int fromY) {
		left = fromX;
		top = fromY;
		slideTo(anchorX, anchorY, Frame.slideSpeed, Frame.slideAcceleration);
	}

	public void slideInFromRight() {
		slideIn(anchorX + GameCanvas.screenWidth, anchorY);
	}

	public void slideInFromLeft() {
		slideIn(anchorX - GameCanvas.screenWidth, anchorY);
	}

	public void slideInFromBottom() {
		// Starts with its top edge at the bottom of the screen.
		slideIn(anchorX, GameCanvas.screenHeight);
	}

	public void slideOutToRight() {
		// The target is a screen width from the anchor, not from where it is; top is kept.
		slideTo(anchorX + GameCanvas.screenWidth, top, Frame.slideSpeed, Frame.slideAcceleration);
	}

	public void slideOutToLeft() {
		slideTo(anchorX - GameCanvas.screenWidth, top, Frame.slideSpeed, Frame.slideAcceleration);
	}

	public void slideOutToTop() {
		// -height puts the whole rectangle above the screen.
		slideTo(left, -height, Frame.slideSpeed, Frame.slideAcceleration);
	}

	/** Places it at its anchor at once. */
	public void stopAtAnchor() {
		left = anchorX;
		top = anchorY;
		sliding = false;
	}

	/** One frame of the slide under way. */
	public void updateSlide() {
		if (!sliding) {
			return;
		}
		left = step(left, targetX);
		top = step(top, targetY);
		// Speed grows after each move: at 6 and 3 the moves are 6, 9, 12, 15.
		speed += acceleration;
		// Both axes must reach the target; step never overshoots it.
		sliding = left != targetX || top != targetY;
	}

	private int step(int from, int to) {
		// Clamped to the target: from 10 to 14 at speed 6 gives 14, not 16.
		return from < to ? Math.min(from + speed, to) : Math.max(from - speed, to);
	}

	public boolean isSlideDone() {
		return !sliding;
	}

	/** Draws frame of the sprite (0 or 1: the icons, 1 pressed) at the top left corner. */
	public void drawAnimatedAt(Graphics g, int spriteId, int frame) {
		GameAssets.sprites[spriteId].setFrame(frame);
		GameAssets.sprites[spriteId].setPosition(left, top);
		GameAssets.sprites[spriteId].paint(g);
	}

	public void drawImageCentered(Graphics g, Image image) {
		g.drawImage(image, getCenterX(), getCenterY(), Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawCenteredOffset(Graphics g, int imageId, int dx, int dy) {
		g.drawImage(GameAssets.images[imageId], getCenterX() + dx, getCenterY() + dy, Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawBottomRight(Graphics g, int imageId) {
		g.drawImage(GameAssets.images[imageId], getRight(), getBottom(), Graphics.RIGHT | Graphics.BOTTOM);
	}

	/** Darkens a strip along the bottom edge. */
	public void drawBottomStrip(Graphics g) {
		g.setColor(0);
		// The strip is an eighth of the height: 40 high gives 5.
		g.fillRect(left, getBottom() - (height >> 3), width, height >> 3);
	}
}
