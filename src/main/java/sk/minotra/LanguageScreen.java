/*
 * Language picker shown as six sprite buttons in two columns and three rows, driven by keys or
 * touch. show lays out the buttons and slides them in. A confirm action sets the language, builds
 * the Framework, reloads texts and then slides the buttons out. update waits for that slide to
 * end, starts a canvas transition, and switches to screen 1 once the transition finishes. selected
 * indexes languageCodes and languageButtons alike, so both arrays must stay in the same order.
 */
package sk.minotra;

import framework.core.api.Framework;

import javax.microedition.lcdui.Graphics;

import sk.minotra.ui.Screen;
import sk.minotra.geom.KeyState;
import sk.minotra.geom.Rectangle;

public final class LanguageScreen implements Screen {
	private GameCanvas game;
	private boolean languageChosen = false;
	private boolean exitRequested = false;

	private static String[] languageCodes = {
		"en",
		"fr",
		"sk",
		"de",
		"es",
		"pt"
	};
	private Rectangle[] languageButtons =
		new Rectangle[languageCodes.length];
	private int selected;
	private boolean choosing = false;

	public LanguageScreen (GameCanvas game) {
		this.game = game;
	}

	public void show(int fromState) {
		GameAssets.loadImages(new int[]{12});
		GameAssets.loadSprites(new int[]{10});

		int buttonWidth = GameAssets.sprites[10].getWidth();
		int buttonHeight = GameAssets.sprites[10].getHeight();

		// Button i sits at column i%2 and row i/2. With a 240-wide screen and 80-wide buttons,
		// gapX = 80 / 3 = 26, so button 1 is at x = 26 + 106 = 132.
		int gapX = (GameCanvas.screenWidth - (buttonWidth << 1)) / 3;
		int gapY = (GameCanvas.screenHeight - buttonHeight * 3) / 4;

		for (int i = 0; i < languageCodes.length; ++i) {
			languageButtons[i] = new Rectangle(
				gapX + (i % 2 * (buttonWidth + gapX)),
				gapY + (i / 2 * (buttonHeight + gapY)),
				buttonWidth, buttonHeight);
			// The starting position is stored as the anchor before the slide-in begins.
			languageButtons[i].setAnchor(languageButtons[i].left, languageButtons[i].top);
			languageButtons[i].slideInFromRight();
		}

		GameCanvas.cursor.focusOn(languageButtons[0]);

		selected = 0;
		refreshSelection();
	}

	public void hide() {
		GameAssets.unloadImages(new int[]{12});
		GameAssets.unloadSprites(new int[]{10});
	}

	/**
	 * Clamps selected to the last button and moves the cursor there; in touch mode it returns
	 * early without clamping.
	 */
	private void refreshSelection() {
		if (GameCanvas.touchMode) {
			return;
		}
		if (selected >= languageButtons.length) {
			selected = languageButtons.length - 1;
		}
		GameCanvas.cursor.focusOn(languageButtons[selected]);
	}

	public void update(long elapsed) {
		// Second stage of leaving. It runs only after the slide-out has finished and a transition
		// has begun, and it waits for the transition to end before clearing both flags and
		// switching screen.
		if (languageChosen && exitRequested) {
			if (game.inTransition) return;
			languageChosen = false;
			exitRequested = false;
			game.changeScreen(1, null);
			return;
		}

		// Button 0's slide stands in for all six, since they all start sliding in the same call.
		if (languageChosen && languageButtons[0].isSlideDone()) {
			game.startTransition();
			exitRequested = true;
		}

		for (int i = 0; i < languageCodes.length; ++i) {
			languageButtons[i].updateSlide();
		}

		GameCanvas.cursor.update();
	}

	public void onPause(int pauseType) {
		GameCanvas.cursor.reset();
	}

	public void keyPressed(int key) {
		// selected%2 is the column and selected/2 the row. Action 3 moves from column 1 to 0,
		// action 4 from 0 to 1, action 1 up a row and action 2 down as far as row 2; for example,
		// index 3 with action 1 becomes 1.
		if (KeyState.matchesAction(3, key)) {
			if(selected % 2 == 1) {
				selected -= 1;
				refreshSelection();
			}
		} else if (KeyState.matchesAction(4, key)) {
			if(selected % 2 == 0) {
				selected += 1;
				refreshSelection();
			}
		} else if (KeyState.matchesAction(1, key)) {
			if(selected / 2> 0) {
				selected -= 2;
				refreshSelection();
			}
		} else if (KeyState.matchesAction(2, key)) {
			if(selected / 2 < 2) {
				selected += 2;
				refreshSelection();
			}
		} else if (KeyState.matchesAction(5, key)) {
			// choosing is true only while this handler runs, letting paint draw the loading screen
			// during it.
			choosing = true;

			game.advanceLoading();

			GameAssets.setLanguage(languageCodes[selected]);

			game.advanceLoading();
			// Each language index maps to a Framework.create code; indices 0 and 2 share code 1.
			switch(selected) {
			case 0:
		    	game.framework = Framework.create(GameMidlet.instance,
		    		1);
		    	break;
			case 1:
		    	game.framework = Framework.create(GameMidlet.instance,
		    		6);
		    	break;
			case 2:
		    	game.framework = Framework.create(GameMidlet.instance,
		    		1);
		    	break;
			case 3:
		    	game.framework = Framework.create(GameMidlet.instance,
		    		2);
		    	break;
			case 4:
		    	game.framework = Framework.create(GameMidlet.instance,
		    		4);
		    	break;
			case 5:
		    	game.framework = Framework.create(GameMidlet.instance,
		    		8);
		    	break;
			}
	    	game.advanceLoading();
	    	game.framework.setMenuListener(game);
	    	game.framework.setStateListener(game);

			game.advanceLoading();
	    	GameAssets.loadTextData(0);
			game.advanceLoading();
			GameCanvas.getInstance().refreshTexts();
			GameCanvas.getInstance().refreshLayout();

			languageChosen = true;

			GameCanvas.cursor.refresh();

			languageButtons[0].slideOutToLeft();
			languageButtons[1].slideOutToLeft();
			languageButtons[2].slideOutToLeft();
			languageButtons[3].slideOutToLeft();
			languageButtons[4].slideOutToLeft();
			languageButtons[5].slideOutToLeft();

			// Parks the cursor to the right of the screen, at screenWidth + centerX across and
			// centerY down.
			GameCanvas.cursor.moveTo(
				GameCanvas.screenWidth + GameCanvas.centerX,
				GameCanvas.centerY);

			choosing = false;
		}

		GameCanvas.cursor.refresh();
	}

	public void keyReleased(int key) {
	}

	public void paint(Graphics graphics) {
		for (int i = 0; i < languageCodes.length; ++i) {
			GameAssets.sprites[10].setFrame(i);
			GameAssets.sprites[10].setPosition(
				languageButtons[i].left, languageButtons[i].top);
			GameAssets.sprites[10].paint(graphics);
		}

		if (!GameCanvas.touchMode) {
			GameCanvas.cursor.paint(graphics);
		}

		if (choosing) {
			game.paintLoading(graphics);
		}
	}

	public void pointerPressed(int x, int y) {
		for (int i = 0; i < languageButtons.length; ++i) {
			// A hit selects that button and forwards key 53 through the canvas as a press.
			if (languageButtons[i].contains(x, y)) {
				selected = i;
				game.keyPressed(53);
			}
		}
	}

	public void pointerDragged(int x, int y) {
		// Dragging off the selected button releases key 53 in KeyState, so pointerReleased then
		// forwards no release.
		if (!languageButtons[selected].contains(x, y)) {
			KeyState.onKeyReleased(53);
		}
	}

	public void pointerReleased(int x, int y) {
		System.out.println("+++ ScreenLanguages pointerReleased");
		if (KeyState.isHeld(53)) {
			game.keyReleased(53);
		}
	}
}
