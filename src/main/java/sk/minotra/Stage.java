/*
 * Static per-level rules: kill targets per enemy column, the stage pattern that decides whether a
 * level is won, lost or still running, and random choices of layer keys and inventory slots. level
 * is the shared index into every table, and advancePhase moves it on while keeping phase equal to
 * level parity. Levels beyond the fixed tables fall back to a randomly picked bonusTable row,
 * pattern 1 and the fallback value.
 */
package sk.minotra;

import java.util.Vector;

public final class Stage {
	public static int level = 0;
	public static int phase = 0;
	/**
	 * Stage pattern per level; level 10 and above use pattern 1.
	 */
	private static int pattern[] = {1, 1, 3, 1, 3, 1, 1, 1, 1, 1};

	public static int values[] = new int[10];

	/**
	 * Per-level targets, five columns each, summed by sumRow; for example, level 3 needs 7 + 8 =
	 * 15.
	 */
	private static int rowTable[][] = {
		{ 5,  0,  0,  0, 0},
		{ 5,  0,  0,  0, 0},
		{ 5,  0,  0,  5, 0},
		{ 7,  0,  0,  8, 0},

		{15,  5,  0,  5, 0},
		{ 5,  5,  0,  7, 0},
		{ 5,  0,  5, 10, 0},
		{ 5,  0,  5, 13, 0},

		{ 0, 12,  0, 15, 0},
		{ 0,  5,  5, 20, 0}
	};

	private static int bonusTable[][] = {
		{20,  0, 10, 10, 3},
		{22,  0,  0, 20, 0},

		{20, 10, 20,  0, 2},
		{40,  0,  0,  0, 7},

		{ 0, 35,  0,  0, 4},

		{ 0,  0, 35,  0, 4},
		{ 0, 25,  0, 22, 6},
		{25,  0, 22,  5, 5},

		{15,  0,  0, 22, 7},
	};

	/**
	 * Cached bonusTable row choices for levels past rowTable. -1 means not chosen yet; once set,
	 * the same row serves all later levels.
	 */
	public static int normalRow = -1;
	public static int bonusRow = -1;

	/**
	 * Vector sizes seen when resolveCode first found each list non-empty; -1 before that and again
	 * after the list empties.
	 */
	private static int initialSize1 = -1,
					   initialSize2 = -1;
	public static int fallback = 0;

	public static int sumRow (int index) {
		int sum = 0;
		for (int i = 0; i < 5; i++) {
			sum += valueAt(index, i);
		}
		return sum;
	}

	public static int valueAt (int row, int column) {
		int result;
		// Past rowTable, every tenth row (19, 29, …) reads bonusTable row 6 plus a random draw,
		// and other rows read the row picked by RandomUtil.nextBelow(6); for example, row 12 reads
		// normalRow.
		if (row >= rowTable.length) {
			boolean tenth = ((row + 1) % 10 == 0);
			if (tenth) {
				if (bonusRow == -1) {
					bonusRow = 6 + RandomUtil.nextBelow(3);
				}
				result = bonusTable[bonusRow][column];
			} else {
				if (normalRow == -1) {
					normalRow = RandomUtil.nextBelow(6);
				}
				result = bonusTable[normalRow][column];
			}
		} else {
			result = rowTable[row][column];
		}
		return result;
	}

	public static int nextAction () {
		int currentPattern;
		if (level < pattern.length) {
			currentPattern = pattern[level];
		} else {
			currentPattern = 1;
		}

		// result code (0, 1 or 2) depends on the stage pattern and the game state
		switch (currentPattern) {
			case 1:
				if (Game.getInstance().player.lives > 0) {
					if (Game.getInstance().timeLeft > 0) {
						// A win needs lives, time left and killCount at least sumRow(level), for
						// example 5 kills on level 0; running out of time or lives gives 1.
						return Game.getInstance().killCount() >= sumRow(level)
							? 0
							: 2;
					}
					return 1;
				}
				return 1;
			case 2:
				if (Game.getInstance().player.lives > 0) {
					return Game.getInstance().killCount() >= sumRow(level)
						? 0
						: 2;
				}
				return 1;
			case 3:
				if (Game.getInstance().player.lives > 0) {
					// Pattern 3 compares score with targetScore instead of kills and ignores the
					// timer.
					return Game.getInstance().player.score >= Game.getInstance().targetScore
						? 0
						: 2;
				}
				return 1;
			case 4:
				if (Game.getInstance().player.lives > 0) {
					return 2;
				}
				return 1;
			// Pattern 5 counts running out of time with lives left as 0.
			case 5:
				if (Game.getInstance().player.lives > 0) {
					if (Game.getInstance().timeLeft > 0) {
						return 2;
					} else {
						return 0;
					}
				}
				return 1;
			default:
				return 2;
		}
	}

	public static int currentPattern () {
		if (level < pattern.length) {
			return pattern[level];
		} else {
			return 1;
		}
	}

	public static int resolveCode (Vector invaders1, Vector invaders2) {
		int level = Stage.level;
		Vector invaders = invaders1;
		int k1, k2;
		// k is how many entries were removed since the baseline: a list first seen with 6 and now
		// holding 4 gives 2. A null or empty list gives -1 and clears the baseline.
		if (invaders1 == null || invaders.size() == 0) {
			initialSize1 = -1;
			k1 = -1;
		} else {
			if (initialSize1 == -1) {
				initialSize1 = invaders.size();
			}
			k1 = initialSize1 - invaders.size();
		}

		invaders = invaders2;
		if (invaders2 == null || invaders.size() == 0) {
			initialSize2 = -1;
			k2 = -1;
		} else {
			if (initialSize2 == -1) {
				initialSize2 = invaders.size();
			}
			k2 = initialSize2 - invaders.size();
		}

		// each case falls through into the ones below it
		switch (1 + level) {
			case 1: switch (k1) {
				case 0:
				case 1: return 71;
			}
			case 2: switch (k1) {
				case 0:
				case 1:
				case 2:
				case 3: return 71;
				default: switch (k2) {
					case 0:
					case 1:
					case 2: return 74;
				} break;
			}
			case 3: switch (k1) {
					case 0: return 200;
					default: switch (k2) {
						case 0: return 75;
					} break;
				}
			case 4: switch (k1) {
					case 0: return 75;
					default: switch (k2) {
						case 0: return 75;
					} break;
				}
			case 5: switch (k1) {
					case 0: return 75;
					case 1: return 71;
				}
			case 6: switch (k2) {
					case 0: return 200;
				}
			case 7: switch (k2) {
					case 0:
					case 1: return 72;
				}

			case 8: switch (k1) {
					case 0: return 72;
				}

			case 12: switch (k2) {
					case 0: return 74;
				}

			case 55:
			case 105: switch (k1) {
					case 0: return 200;
				}

			case 15: switch (k1) {
					case 0: return 74;
				}

			case 17: switch (k1) {
					case 0: return 74;
				}
		}

		// Reached when no case along the fall-through path matched.
		return -1;
	}

	public static int currentValue () {
		if (level < values.length) {
			return values[level];
		}
		return fallback;
	}

	public static String pickLayerKey() {
		int roll = RandomUtil.nextBelow(3);
		String key = "";
		// Phase 0 picks one of 0_0.b to 0_2.b, other phases one of 0_3.b to 0_5.b; each call draws
		// again.
		if (phase == 0) {
			switch (roll) {
			case 0:
				key = "0_0.b";
				break;
			case 1:
				key = "0_1.b";
				break;
			case 2:
				key = "0_2.b";
				break;
			}
		} else {
			switch (roll) {
			case 0:
				key = "0_3.b";
				break;
			case 1:
				key = "0_4.b";
				break;
			case 2:
				key = "0_5.b";
				break;
			}
		}
		return key;
	}

	public static String getLayerKey() {
		return pickLayerKey();
	}

	/**
	 * Same choice as pickLayerKey, made over the 1_ keys.
	 */
	public static String pickOtherKey() {
		int roll = RandomUtil.nextBelow(3);
		String key = "";
		if (phase == 0) {
			switch (roll) {
			case 0:
				key = "1_0.b";
				break;
			case 1:
				key = "1_1.b";
				break;
			case 2:
				key = "1_2.b";
				break;
			}
		} else {
			switch (roll) {
			case 0:
				key = "1_3.b";
				break;
			case 1:
				key = "1_4.b";
				break;
			case 2:
				key = "1_5.b";
				break;
			}
		}
		return key;
	}

	public static String getOtherKey() {
		return pickOtherKey();
	}

	public static int pickFreeIndex () {
		// Redraws until the slot in the inventory's active array is not disabled, and from level 3
		// on slot 0 is also rejected; the loop ends only once an eligible slot is drawn.
		int result = RandomUtil.nextBelow(9);
		if (Stage.level >= 3) {
			while (GameCanvas.getInstance().inventory.active[result].disabled
				|| result == 0)
			{
				result = RandomUtil.nextBelow(9);
			}
		} else {
			while (GameCanvas.getInstance().inventory.active[result].disabled) {
				result = RandomUtil.nextBelow(9);
			}
		}
		return result;
	}

	public static void advancePhase () {
		// phase follows level parity, so going from level 2 to 3 sets phase 1.
		level ++;
		phase = level % 2;
	}
}
