/*
 * Tracks which key codes are down and maps each code to one of five game actions. A code matches
 * first through the number-pad codes, then through the canvas's game actions for negative codes.
 * Press and release events keep the held list, and isActionHeld checks that list against an
 * action.
 */
package sk.minotra.geom;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import sk.minotra.GameCanvas;

/**
 * The keys held down, and the game actions they stand for:
 * 1 up, 2 down, 3 left, 4 right, 5 fire.
 */
public final class KeyState {
	private static final int[] numberKeys = {0, 50, 56, 52, 54, 53};
	private static final int[] gameActions = {0, Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE};
	private static Vector held = new Vector();

	public static boolean matchesAction(int action, int keyCode) {
		if (keyCode == numberKeys[action]) {
			return true;
		}
		// Non-negative codes that are not the action's number key, and the soft keys -6 and -7,
		// never reach getGameAction.
		if (keyCode >= 0 || isLeftSoftKey(keyCode) || isRightSoftKey(keyCode)) {
			return false;
		}
		try {
			return GameCanvas.getInstance().getGameAction(keyCode) == gameActions[action];
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static boolean isLeftSoftKey(int keyCode) {
		return keyCode == -6;
	}

	public static boolean isRightSoftKey(int keyCode) {
		return keyCode == -7;
	}

	public static void onKeyPressed(int keyCode) {
		// No duplicates are stored, so one release removes the key.
		if (!isHeld(keyCode)) {
			held.addElement(new Integer(keyCode));
		}
	}

	public static void onKeyReleased(int keyCode) {
		held.removeElement(new Integer(keyCode));
	}

	public static boolean isHeld(int keyCode) {
		return held.contains(new Integer(keyCode));
	}

	public static boolean isActionHeld(int action) {
		for (int i = 0; i < held.size(); ++i) {
			if (matchesAction(action, ((Integer) held.elementAt(i)).intValue())) {
				return true;
			}
		}
		return false;
	}
}
