package sk.minotra.gfx;

import javax.microedition.lcdui.Graphics;

/** Plays an animation: each paint shows the next frame; reset starts it again. */
public interface Renderer {
	void reset();

	void paint(Graphics g);
}
