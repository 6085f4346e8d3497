package sk.minotra.pickups;

/** A pickup of the day; the achievements read how many were collected. */
public final class Ammo {
	public static int collectedCount = 0;
}
