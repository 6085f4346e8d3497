/*
 * Measures and draws text from one image strip whose glyphs sit side by side in the order of
 * chars. The constructor turns the glyph widths into x offsets into the strip. charWidth gives how
 * far the pen moves for one char, and charsWidth adds these up. drawChars uses that total to shift
 * the start for a centre or right anchor, then cuts each known glyph's region out of the strip and
 * steps on by its advance. A char missing from chars draws nothing but still advances spaceWidth;
 * '\n' advances zero.
 */
package sk.minotra.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** A bitmap font: the glyphs of chars stand side by side in one image, each as wide as its width. */
public final class BitmapFont {
	private Image image;
	private char[] chars;
	private short[] widths;
	/**
	 * X of each glyph's left edge in the image, indexed like chars.
	 */
	private int[] offsets;
	/**
	 * Added to each known glyph's advance only; the image holds no gap for it.
	 */
	private int spacing;
	private int spaceWidth;

	public BitmapFont(Image image, char[] chars, short[] widths, int spacing, int spaceWidth) {
		this.image = image;
		this.chars = chars;
		this.widths = widths;
		this.spacing = spacing;
		this.spaceWidth = spaceWidth;
		offsets = new int[chars.length];
		// Prefix sums with no gaps: widths {5, 3, 4} give offsets {0, 5, 8}, and offsets[0] stays
		// 0.
		for (int i = 1; i < chars.length; ++i) {
			offsets[i] = offsets[i - 1] + widths[i - 1];
		}
	}

	public int getHeight() {
		return image.getHeight();
	}

	private int indexOf(char c) {
		// Linear search that returns the first match, so with a duplicate char the later glyph is
		// never used.
		for (int i = 0; i < chars.length; ++i) {
			if (chars[i] == c) {
				return i;
			}
		}
		return -1;
	}

	private int charWidth(char c) {
		if (c == '\n') {
			return 0;
		}
		int i = indexOf(c);
		// With widths[i] = 5 and spacing 1 the advance is 6; an unknown char takes spaceWidth with
		// no spacing added.
		return i < 0 ? spaceWidth : widths[i] + spacing;
	}

	public int charsWidth(char[] text, int offset, int length) {
		int w = 0;
		for (int i = offset; i < offset + length; ++i) {
			w += charWidth(text[i]);
		}
		return w;
	}

	public int charsWidth(char[] text) {
		return charsWidth(text, 0, text.length);
	}

	/** Draws the text at x, y by the anchor (Graphics LEFT, HCENTER, RIGHT with TOP, VCENTER, BOTTOM). */
	public void drawChars(Graphics g, char[] text, int x, int y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			// The shift is half the width rounded down, so a 7-wide text starts 3 to the left.
			x -= charsWidth(text) >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= charsWidth(text);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= getHeight() >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= getHeight();
		}
		for (int i = 0; i < text.length; ++i) {
			int k = indexOf(text[i]);
			if (k >= 0) {
				// The region is the glyph's bare width, without spacing, and the full height of
				// the strip.
				g.drawRegion(image, offsets[k], 0, widths[k], getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
			}
			x += charWidth(text[i]);
		}
	}
}
