package sk.minotra.gfx;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The frames of one animation. */
public final class SpriteSheet {
	private Image[] frames;

	public SpriteSheet(Image[] frames) {
		this.frames = frames;
	}

	public int getFrameCount() {
		return frames.length;
	}

	/** Draws the frame with its top left corner at the origin. */
	public void paint(Graphics g, int frame) {
		g.drawImage(frames[frame], 0, 0, Graphics.TOP | Graphics.LEFT);
	}
}
