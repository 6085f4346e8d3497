package sk.minotra.text;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sk.minotra.geom.Rectangle;
import sk.minotra.ui.BitmapFont;
import sk.minotra.ui.Frame;

/** A text wrapped into lines of a given width, painted with a bitmap font. */
public final class TextBox {
	private BitmapFont font;
	private Vector lines = new Vector();

	public TextBox(BitmapFont font) {
		this.font = font;
	}

	/** Breaks the text into lines no wider than width, at spaces and at '\n'. */
	public void setText(String text, int width) {
		lines.removeAllElements();
		int start = 0;
		// <= keeps a last empty line: "a\n" gives "a" and "", and an empty text gives one empty
		// line.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			wrap(text.substring(start, end), width);
			// Skips the '\n' itself.
			start = end + 1;
		}
	}

	private void wrap(String paragraph, int width) {
		String line = "";
		int from = 0;
		while (from < paragraph.length()) {
			int space = paragraph.indexOf(' ', from);
			String word = paragraph.substring(from, space < 0 ? paragraph.length() : space);
			String joined = line.length() == 0 ? word : line + " " + word;
			// A word is never pushed off an empty line, so one wider than width stands alone and
			// wrapping ends.
			if (line.length() > 0 && font.charsWidth(joined.toCharArray()) > width) {
				lines.addElement(line);
				line = word;
			} else {
				line = joined;
			}
			// Two spaces in a row make an empty word, kept as an extra space.
			from = space < 0 ? paragraph.length() : space + 1;
		}
		lines.addElement(line);
	}

	public int getHeight() {
		return lines.size() * font.getHeight();
	}

	/** Paints the lines from firstLine on in the rectangle: anchor 20 at its top left, 3 centered. */
	public void paint(Graphics g, Rectangle r, int firstLine, int anchor) {
		paint(g, r.left, r.top, r.width, r.height, firstLine, anchor);
	}

	public void paint(Graphics g, Frame f, int firstLine, int anchor) {
		paint(g, f.x, f.y, f.width, f.height, firstLine, anchor);
	}

	private void paint(Graphics g, int x, int y, int width, int height, int firstLine, int anchor) {
		int h = font.getHeight();
		boolean centered = (anchor & Graphics.HCENTER) != 0;
		if ((anchor & Graphics.VCENTER) != 0) {
			// Centers only the lines painted: 3 lines of 16 in 100 pixels start 26 lower.
			y += (height - (lines.size() - firstLine) * h) >> 1;
		}
		for (int i = firstLine; i < lines.size(); ++i) {
			char[] line = ((String) lines.elementAt(i)).toCharArray();
			font.drawChars(g, line, centered ? x + (width >> 1) : x, y + (i - firstLine) * h, centered ? Graphics.HCENTER | Graphics.TOP : Graphics.LEFT | Graphics.TOP);
		}
	}
}
