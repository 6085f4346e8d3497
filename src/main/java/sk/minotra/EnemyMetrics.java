package sk.minotra;

/** Sizes of the enemies, measured from their images as ImageLoader loads them. */
public final class EnemyMetrics {
	/** Heights: 0 brain, 1 woman, 2 indian, 3 lumberjack, 4 preacher. */
	public static int[] heights = new int[5];
	public static int lumberjackWidth;
	public static int indianWidth;
	public static int preacherWidth;
	public static int brainWidth;
	public static int womanWidth;
}
