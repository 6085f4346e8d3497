/*
 * Holds up to 200 static decor images by world position and draws the visible ones each frame,
 * shifted by the horizontal scroll.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.geom.SlotArray;

public final class SpriteBatch {

	private int xs[];
	private int ys[];
	private int widths[];
	private int heights[];
	private static int capacity = 200;
	private int imageIndices[];
	
	public SpriteBatch() {
		xs = new int[capacity];
		ys = new int[capacity];
		widths = new int[capacity];
		heights = new int[capacity];
		imageIndices = new int[capacity];
	}
	
	/**
	 * If no slot is marked free, the image is not stored.
	 */
	final void add(int x, int y, int img) {
		// take the first free slot (marked with -9999999), searching from the end
		for(int i = xs.length - 1; i >= 0; --i) {
			if(xs[i] == -9999999) {
				xs[i] = x;
				ys[i] = y;
				imageIndices[i] = GameAssets.decorImage(img);
				widths[i] = GameAssets.imageWidths[imageIndices[i]];
				heights[i] = GameAssets.imageHeights[imageIndices[i]]; 
				break;
			}
		}
	}
	
	/**
	 * Marks every slot free so that add can reuse them.
	 */
	public final void release() {
		SlotArray.fillEmpty(xs);
	}
	
	final void draw(Graphics g) {
		int x, y;
		for(int i = xs.length - 1; i >= 0; --i) {
			if(xs[i] != -9999999) {
				x = xs[i] - Game.getInstance().scrollX;
				y = ys[i];
				// Skips images wholly off screen: an image 32 wide at x -40 ends at -8 and is
				// culled.
				if(x > GameCanvas.screenWidth || y > GameCanvas.screenHeight || x + widths[i] < 0 || y + heights[i] < 0) {
					continue;
				}
				// Anchor 20 is TOP | LEFT, so x and y give the image's top-left corner.
				g.drawImage(GameAssets.images[imageIndices[i]], x, y, 20);
			}
		}
	}
	
}
