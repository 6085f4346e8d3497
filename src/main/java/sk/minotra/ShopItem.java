package sk.minotra;

/**
 * Something sold in the shop: a weapon tier, a consumable or a helper.
 * A weapon tier is linked to the tier below it (its base item) and the one above it (its next upgrade).
 */
public final class ShopItem {
	public int kind;
	public int imageId;
	public int iconImageId;
	public int price;
	public boolean disabled;
	public String description;
	public boolean upgraded;
	public boolean hasUpgrade;
	public boolean owned;
	public boolean hidden = false;
	public ShopItem baseItem = null, nextUpgrade = null;
	/**
	 * -1 while setFrame has not been called.
	 */
	public int extraImageId = -1, effectImageId = -1;
	private Stats stats = new Stats();
	private Object tag;

	/** The stats of a weapon tier: minimum damage, maximum damage, ammo. */
	public static final class Stats {
		private int[] values = new int[0];

		/**
		 * Appends one value and returns this, so stats().with(min).with(max).with(ammo) fills the
		 * three.
		 */
		public Stats with(int value) {
			int[] more = new int[values.length + 1];
			System.arraycopy(values, 0, more, 0, values.length);
			more[values.length] = value;
			values = more;
			return this;
		}
	}

	public ShopItem(int kind, int imageId, int iconImageId, int price, boolean disabled, String description, boolean upgraded, boolean hasUpgrade, boolean owned) {
		this.kind = kind;
		this.imageId = imageId;
		this.iconImageId = iconImageId;
		this.price = price;
		this.disabled = disabled;
		this.description = description;
		this.upgraded = upgraded;
		this.hasUpgrade = hasUpgrade;
		this.owned = owned;
	}

	/** The two images of the hub: the open one and the closed one. */
	public void setFrame(int extraImageId, int effectImageId) {
		this.extraImageId = extraImageId;
		this.effectImageId = effectImageId;
	}

	public void link(ShopItem baseItem, ShopItem nextUpgrade) {
		this.baseItem = baseItem;
		this.nextUpgrade = nextUpgrade;
	}

	public Stats stats() {
		// Each call starts empty and drops the stats set before.
		stats = new Stats();
		return stats;
	}

	public int getStat(int index) {
		// An index past the values given, or any before stats are set, throws
		// ArrayIndexOutOfBoundsException.
		return stats.values[index];
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}
}
