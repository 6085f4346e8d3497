package sk.minotra.geom;

/**
 * Only static helpers over arrays of slots.
 */
public final class SlotArray {
	/** Marks every slot of the array free (-9999999). */
	public static void fillEmpty(int[] slots) {
		for (int i = 0; i < slots.length; ++i) {
			slots[i] = -9999999;
		}
	}
}
