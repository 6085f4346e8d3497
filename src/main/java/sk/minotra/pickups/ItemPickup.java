package sk.minotra.pickups;

/** A pickup of an item of the day; it names the weapon it belongs to. */
public final class ItemPickup {
	/**
	 * Static: one count shared by every item pickup.
	 */
	public static int collectedCount = 0;
	private int itemIndex;

	public ItemPickup(int itemIndex) {
		this.itemIndex = itemIndex;
	}

	public int getItemIndex() {
		return itemIndex;
	}
}
