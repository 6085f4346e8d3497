package sk.minotra.pickups;

/** A pickup of the day; the achievements read how many were collected. */
public final class GoldPickup {
	public static int collectedCount = 0;
}
