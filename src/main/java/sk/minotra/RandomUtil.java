/*
 * Static helpers that produce non-negative random ints from one shared Random.
 */
package sk.minotra;

import java.util.Random;

public final class RandomUtil {
   private static Random random = new Random();

   static final int nextBelow(int bound) {
      return bound != 1 && bound != 0 ? Math.abs(random.nextInt() % bound) : 0;
   }

   public static final int nextInRange(int min, int max) {
      // The result runs from min to max - 1, so 3..8 gives 3 to 7; a max of 0 or 1, or max <= min,
      // returns 0.
      return max != 1 && max != 0 ? (max <= min ? 0 : min + Math.abs(random.nextInt() % (max - min))) : 0;
   }
}
