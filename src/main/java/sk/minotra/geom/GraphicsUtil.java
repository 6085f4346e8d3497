package sk.minotra.geom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.GameCanvas;

public final class GraphicsUtil {
	private static int clipX, clipY, clipWidth, clipHeight;

	/** Replaces every occurrence of find in text with replacement. */
	public static String replaceAll(String find, String replacement, String text) {
		StringBuffer result = new StringBuffer();
		int from = 0;
		int at;
		while ((at = text.indexOf(find, from)) >= 0) {
			result.append(text.substring(from, at)).append(replacement);
			from = at + find.length();
		}
		return result.append(text.substring(from)).toString();
	}

	/**
	 * A transformed copy of the image: 1 mirrors it, 8 turns it a quarter
	 * to the left (a right arrow points up), 4 a quarter to the right
	 * (a right arrow points down).
	 */
	public static Image transformImage(Image image, int how) {
		int transform = Sprite.TRANS_NONE;
		switch (how) {
		case 1:
			transform = Sprite.TRANS_MIRROR;
			break;
		case 4:
			transform = Sprite.TRANS_ROT90;
			break;
		case 8:
			transform = Sprite.TRANS_ROT270;
			break;
		}
		return Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), transform);
	}

	/** A copy of the image in which the pixels of the colour key (0xRRGGBB) are transparent. */
	public static Image removeColorKey(Image image, int key) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] argb = new int[w * h];
		image.getRGB(argb, 0, w, 0, 0, w, h);
		for (int i = 0; i < argb.length; ++i) {
			if ((argb[i] & 0xFFFFFF) == key) {
				argb[i] = 0;
			}
		}
		return Image.createRGBImage(argb, w, h, true);
	}

	public static void setScreenClip(Graphics g) {
		g.setClip(0, -GameCanvas.scrollY, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	public static void saveClip(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
	}

	public static void restoreClip(Graphics g) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
