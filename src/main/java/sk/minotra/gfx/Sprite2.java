package sk.minotra.gfx;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite over one image cut into square frames, as high as the image is
 * wide or the other way round: the frames of a state stand in one row.
 */
public final class Sprite2 {
	private Image image;
	private int size;
	private int x, y;
	private int frame = 0;
	private int angle = 0;
	private int anchor = 0;
	private int layer = 0;
	private int priority = 0;
	private byte state = 0;

	public Sprite2(Image image, int x, int y) {
		this.image = image;
		this.x = x;
		this.y = y;
		size = Math.min(image.getWidth(), image.getHeight());
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	/** The row of frames drawn. */
	public void setState(byte state) {
		this.state = state;
	}

	/** Turns the frames by 0, 90, 180 or 270 degrees. */
	public void setAngle(int angle) {
		this.angle = angle;
	}

	/** -1 draws the frame centered on x, y; else its top left corner stands there. */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getFrameCount() {
		return image.getWidth() / size;
	}

	public void draw(Graphics g) {
		int rows = image.getHeight() / size;
		int transform = angle == 90 ? Sprite.TRANS_ROT90 : angle == 180 ? Sprite.TRANS_ROT180 : angle == 270 ? Sprite.TRANS_ROT270 : Sprite.TRANS_NONE;
		g.drawRegion(image, (frame % getFrameCount()) * size, (state % rows) * size, size, size, transform, x, y,
				anchor == -1 ? Graphics.HCENTER | Graphics.VCENTER : Graphics.TOP | Graphics.LEFT);
	}
}
