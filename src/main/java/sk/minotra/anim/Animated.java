package sk.minotra.anim;

import javax.microedition.lcdui.Image;

/** Gives the images of an animation (.anu) frame by frame: each frame and its mirrored copy. */
public interface Animated {
	/**
	 * One call for each frame index.
	 */
	Image[] loadFrames(String path, int frame);
}
