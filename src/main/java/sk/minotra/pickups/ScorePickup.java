package sk.minotra.pickups;

/** A score bonus of the day; the achievements read how many were taken. */
public final class ScorePickup {
	public static int bonusCount = 0;
}
