package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.geom.Rectangle;
import sk.minotra.ui.Frame;

/** The hand (image 12) that points where the keys navigate; it glides to what it is moved to. */
public final class Cursor {
	private Rectangle focus = null;
	private Frame frame = null;
	private int x, y, targetX, targetY;
	private boolean pressed = false;

	public void focusOn(Rectangle r) {
		focus = r;
		frame = null;
		refresh();
	}

	public void moveTo(Frame f) {
		frame = f;
		focus = null;
		refresh();
	}

	/**
	 * A fixed point: with no focus or frame, refresh leaves this target alone.
	 */
	public void moveTo(int x, int y) {
		focus = null;
		frame = null;
		targetX = x;
		targetY = y;
	}

	/** Aims again at the middle of what it points to, which may have moved. */
	public void refresh() {
		if (focus != null) {
			targetX = focus.getCenterX();
			targetY = focus.getCenterY();
		} else if (frame != null) {
			targetX = frame.getCenterX();
			targetY = frame.getCenterY();
		}
	}

	/**
	 * Aims again first, so the hand follows a button or frame that slides.
	 */
	public void update() {
		refresh();
		x += step(targetX - x);
		y += step(targetY - y);
	}

	/**
	 * Halves the distance, rounding away from zero so the hand always arrives: 7 moves 4, -7 moves
	 * -4, 1 moves 1.
	 */
	private static int step(int distance) {
		return distance / 2 + distance % 2;
	}

	public void press() {
		pressed = true;
	}

	public void release() {
		pressed = false;
	}

	/** Puts the hand where it points at once. */
	public void reset() {
		refresh();
		x = targetX;
		y = targetY;
		pressed = false;
	}

	public void paint(Graphics g) {
		if (GameAssets.images[GameAssets.IMG_RUCKA] == null) {
			GameAssets.loadImage(GameAssets.IMG_RUCKA);
		}
		// A pressed hand is drawn 2 pixels lower.
		g.drawImage(GameAssets.images[GameAssets.IMG_RUCKA], x, pressed ? y + 2 : y, Graphics.TOP | Graphics.LEFT);
	}
}
