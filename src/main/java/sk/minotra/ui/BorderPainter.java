package sk.minotra.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.geom.Rectangle;

/**
 * Paints boxes from sprites cut in a 3x3 grid: the corners at the corners,
 * the edges and the middle tiled between them.
 */
public final class BorderPainter {

	public static void paintFrame(Graphics g, Sprite sprite, Rectangle r) {
		paintCells(g, new Sprite[] {sprite, sprite, sprite, sprite, sprite, sprite, sprite, sprite, sprite}, r.left, r.top, r.width, r.height);
	}

	public static void paintFrame(Graphics g, Sprite sprite, Frame f) {
		paintFrame(g, sprite, new Rectangle(f.x, f.y, f.width, f.height));
	}

	/** The border only: the middle stays as it is. */
	public static void paintFrameVariantA(Graphics g, Sprite sprite, Rectangle r) {
		paintCells(g, new Sprite[] {sprite, sprite, sprite, sprite, null, sprite, sprite, sprite, sprite}, r.left, r.top, r.width, r.height);
	}

	/** Each of the nine cells from its own sprite cut in 3x3, row by row: cell k is frame k of the k-th sprite. */
	public static void paintFrameSprites(Graphics g, Sprite s0, Sprite s1, Sprite s2, Sprite s3, Sprite s4, Sprite s5, Sprite s6, Sprite s7, Sprite s8, Rectangle r) {
		paintCells(g, new Sprite[] {s0, s1, s2, s3, s4, s5, s6, s7, s8}, r.left, r.top, r.width, r.height);
	}

	/** A bar from a sprite cut in 3x1: left end, tiled middle, right end. */
	public static void paintHorizontal(Graphics g, Sprite sprite, Frame f) {
		int w = sprite.getWidth();
		paintCell(g, sprite, 0, f.x, f.y, w, f.height);
		// The ends are as wide as one frame of the sprite.
		paintCell(g, sprite, 1, f.x + w, f.y, f.width - 2 * w, f.height);
		paintCell(g, sprite, 2, f.x + f.width - w, f.y, w, f.height);
	}

	private static void paintCells(Graphics g, Sprite[] cells, int x, int y, int width, int height) {
		// The cell size comes from cells[0], which must not be null; every sprite is taken to have
		// frames of this size.
		int cw = cells[0].getWidth();
		int ch = cells[0].getHeight();
		int[] xs = {x, x + cw, x + width - cw};
		// The middle is what the ends leave: 100 wide with 8 pixel cells gives 84; below 0 it is
		// skipped.
		int[] ws = {cw, width - 2 * cw, cw};
		int[] ys = {y, y + ch, y + height - ch};
		int[] hs = {ch, height - 2 * ch, ch};
		for (int k = 0; k < 9; ++k) {
			if (cells[k] != null) {
				// k % 3 is the column and k / 3 the row; cell k draws frame k.
				paintCell(g, cells[k], k, xs[k % 3], ys[k / 3], ws[k % 3], hs[k / 3]);
			}
		}
	}

	/** Tiles frame of the sprite over the area. */
	private static void paintCell(Graphics g, Sprite sprite, int frame, int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}
		// clipRect only narrows the clip, so the old one is kept and put back.
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, width, height);
		sprite.setFrame(frame);
		// Whole tiles are drawn; the clip cuts the last ones to the area.
		for (int tx = x; tx < x + width; tx += sprite.getWidth()) {
			for (int ty = y; ty < y + height; ty += sprite.getHeight()) {
				sprite.setPosition(tx, ty);
				sprite.paint(g);
			}
		}
		g.setClip(cx, cy, cw, ch);
	}
}
