/*
 * Shows two stacked buttons, the shop hub and the achievements, and moves between them by keys or
 * touches. show lays the buttons out and aims the shared cursor at the selected one. Keys 1 or 2
 * flip the choice, and key 5 marks the button pressed; its release opens the screen through
 * GameCanvas.changeScreen. Touches are turned into that same key 5 press and release, so both
 * paths share one flow.
 */
package sk.minotra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.geom.KeyState;
import sk.minotra.geom.Rectangle;
import sk.minotra.ui.BorderPainter;
import sk.minotra.ui.Screen;

/** The menu (state 3): opens the shop hub (8) and the achievements (7); plays the menu music. */
public final class MenuScreen implements Screen {
	/**
	 * Indexed like buttons and labels: button 0 opens state 8 and button 1 opens state 7.
	 */
	private static final int[] targets = {8, 7};
	private GameCanvas game;
	private Rectangle[] buttons = new Rectangle[2];
	private char[][] labels = new char[2][];
	private int selected = 0;
	private boolean pressed = false;

	public MenuScreen(GameCanvas game) {
		this.game = game;
	}

	public void show(int fromState) {
		GameAssets.loadSprites(new int[] {GameAssets.SPR_DIALOG, GameAssets.SPR_DIALOG_2});
		labels[0] = GameAssets.textData[0].getText("SHOP").toCharArray();
		labels[1] = GameAssets.textData[0].getText("ACHIEVEMENTS").toCharArray();
		int h = game.font.getHeight() + 4 * GameCanvas.padding;
		int w = GameCanvas.screenWidth * 2 / 3;
		for (int i = 0; i < buttons.length; ++i) {
			// The buttons stand on either side of the centre with 2·padding between them. With
			// padding 4, font height 10 and centerY 160, h is 26 and the tops are 130 and 164.
			buttons[i] = new Rectangle(GameCanvas.centerX - (w >> 1), GameCanvas.centerY - h - GameCanvas.padding + i * (h + 2 * GameCanvas.padding), w, h);
		}
		GameCanvas.cursor.focusOn(buttons[selected]);
		if (!GameCanvas.music.isPlaying()) {
			GameCanvas.music.play(MusicConfig.currentTrack, -1);
		}
	}

	public void hide() {
	}

	public void update(long elapsed) {
		GameCanvas.cursor.update();
	}

	public void paint(Graphics g) {
		for (int i = 0; i < buttons.length; ++i) {
			BorderPainter.paintFrame(g, GameAssets.sprites[pressed && i == selected ? GameAssets.SPR_DIALOG : GameAssets.SPR_DIALOG_2], buttons[i]);
			game.font.drawChars(g, labels[i], buttons[i].getCenterX(), buttons[i].getCenterY(), Graphics.HCENTER | Graphics.VCENTER);
		}
		if (!GameCanvas.touchMode) {
			GameCanvas.cursor.paint(g);
		}
	}

	public void keyPressed(int keyCode) {
		if (KeyState.matchesAction(1, keyCode) || KeyState.matchesAction(2, keyCode)) {
			// With two buttons, 1 - selected flips between 0 and 1, so both keys do the same.
			selected = 1 - selected;
			GameCanvas.cursor.focusOn(buttons[selected]);
		} else if (KeyState.matchesAction(5, keyCode)) {
			pressed = true;
		}
	}

	public void keyReleased(int keyCode) {
		if (pressed && KeyState.matchesAction(5, keyCode)) {
			pressed = false;
			game.changeScreen(targets[selected], null);
		}
	}

	public void pointerPressed(int x, int y) {
		for (int i = 0; i < buttons.length; ++i) {
			if (buttons[i].contains(x, y)) {
				selected = i;
				GameCanvas.cursor.focusOn(buttons[selected]);
				game.keyPressed(Canvas.KEY_NUM5);
				// game.keyPressed cleared touchMode, so it is set again to keep the hand hidden.
				GameCanvas.touchMode = true;
			}
		}
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
		// Ends the key 5 press that a touch on a button began; keyReleased then opens the chosen
		// screen.
		if (KeyState.isHeld(Canvas.KEY_NUM5)) {
			game.keyReleased(Canvas.KEY_NUM5);
		}
	}
}
