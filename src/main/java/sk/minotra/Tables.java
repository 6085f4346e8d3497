/*
 * Nine-entry arrays indexed by weapon line, grouped as minimum and maximum damage for tiers 1 to 4
 * plus ammo per tier. Entries 0 to 2 hold -1 ammo in all four tiers. weaponReach alone has its
 * contents written at run time, by ImageLoader when the hero's second frame loads.
 */
package sk.minotra;

/** Stats of the nine weapon lines, one entry a line: each tier's damage and ammo, and each weapon's reach. */
public final class Tables {

	public static final int minDamage1[] = {
		15,
		25,
		20,
		17,
		50,
		25,
		23,
		25,
		50
	};

	public static final int maxDamage1[] = {
		20,
		30,
		25,
		25,
		100,
		34,
		28,
		50,
		100
	};

	/**
	 * The sums are compile-time constants, so entry 1 is 17 + 17 + 18 = 52.
	 */
	public static final int minDamage2[] = {
		17,
		17 + 17 + 18,
		24,
		17 + 17 + 9,
		90,
		17 + 17 + 18,
		17 + 17 + 18,
		54,
		90
	};

	public static final int maxDamage2[] = {
		44,
		30 + 14 + 14,
		50,
		17 + 17 + 17,
		140,
		30 + 14 + 14 + 3,
		30 + 14 + 14 + 3,
		79,
		140
	};

	public static final int minDamage3[] = {
		30,
		30 + 30 + 26,
		40,
		37 + 20 + 23,
		140,
		85,
		85,
		87,
		200
	};

	public static final int maxDamage3[] = {
		30 + 30 + 18,
		30 + 30 + 32,
		40 + 44,
		17 + 17 + 17 + 2 + 35,
		200,
		30 + 30 + 34,
		30 + 30 + 34,
		50 + 62,
		300
	};

	public static final int minDamage4[] = {
		54,
		145,
		70,
		100,
		250,
		146,
		146,
		148,
		350
	};

	public static final int maxDamage4[] = {
		120,
		155,
		80 + 55,
		120,
		300,
		155,
		155,
		173,
		450
	};

	public static final int ammo1[] = {
		-1,
		-1,
		-1,
		18,
		10,
		8,
		45,
		22,
		3
	};

	public static final int ammo2[] = {
		-1,
		-1,
		-1,
		25,
		15,
		12,
		60,
		32,
		5
	};

	public static final int ammo3[] = {
		-1,
		-1,
		-1,
		40,
		20,
		16,
		80,
		44,
		7
	};

	public static final int ammo4[] = {
		-1,
		-1,
		-1,
		50,
		35,
		24,
		120,
		60,
		7
	};

	/**
	 * The array reference is final but its elements start at zero and are overwritten: entries 0–2
	 * with a hero frame width, entries 3–8 with the screen width.
	 */
	public static final int[] weaponReach = {
		0, 0, 0, 0, 0, 0, 0, 0, 0
	};
}
