package sk.minotra.ui;

import javax.microedition.lcdui.Graphics;

/** A screen of the game: GameCanvas shows one at a time and hands it the frames, keys and touches. */
public interface Screen {
	/** Lays the screen out; fromState is the state the game comes from. */
	void show(int fromState);

	void hide();

	/**
	 * update runs before paint in each frame; the tests pass GameCanvas.frameTime as elapsed.
	 */
	void update(long elapsed);

	void paint(Graphics g);

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void pointerPressed(int x, int y);

	void pointerDragged(int x, int y);

	void pointerReleased(int x, int y);
}
