package sk.minotra.gfx;

import javax.microedition.lcdui.Graphics;

/** Plays the frames of a sheet in a loop, one a paint, and tells the owner which one it shows. */
public final class Animation implements Renderer {
	private SpriteSheet sheet;
	private Animated owner;
	private int frame = 0;

	public Animation(SpriteSheet sheet, Animated owner) {
		this.sheet = sheet;
		this.owner = owner;
	}

	public void reset() {
		frame = 0;
	}

	public void paint(Graphics g) {
		owner.showFrame(frame);
		sheet.paint(g, frame);
		frame = (frame + 1) % sheet.getFrameCount();
	}
}
