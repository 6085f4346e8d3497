package sk.minotra;

/**
 * What the game tells the achievements (AchievementManager.onEvent); each
 * event feeds the tasks of its type. Type 0 is a pickup.
 */
public final class GameEvent {
	public static final int RANK = 1;
	public static final int SURVIVE_DAYS = 2;
	public static final int KILL_WITH_WEAPON = 3;
	public static final int DEFEND_DAY = 4;
	public static final int UPGRADE_ONCE = 5;
	public static final int PREMIUM_BUY = 6;
	public static final int SHOP_BUY = 7;
	public static final int KILL_ALL = 8;
	public static final int SAVE_HEALTH = 9;
	public static final int KILL_ENEMY_TYPE = 10;
	public static final int UPGRADE_MAX = 11;
	public static final int COLLECT_COINS = 12;
	public static final int VISIT_SHOP = 13;
}
