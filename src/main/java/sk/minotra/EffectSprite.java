package sk.minotra;

/**
 * An effect of the day that runs for a time (as the coins effect of
 * Inventory.addMoney), or a buffer of values of a Spawner.
 */
public final class EffectSprite {
	private int size;
	public int[] values;
	public int duration;
	public int type;
	public Game game;
	public long startTime = -1;

	public EffectSprite(int size) {
		this.size = size;
	}

	/** Makes the buffer, its values all 0. */
	public void init() {
		values = new int[size];
	}

	public EffectSprite(int duration, Game game, int type) {
		restart(duration, game, type);
	}

	/** Sets the effect up again, not yet started. */
	public void restart(int duration, Game game, int type) {
		this.duration = duration;
		this.game = game;
		this.type = type;
		startTime = -1;
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}
}
