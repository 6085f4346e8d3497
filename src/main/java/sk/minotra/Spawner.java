/*
 * Records spawn parameters and, depending on type, creates and initializes an EffectSprite buffer.
 * Types 0 and 2 pass size straight through, type 1 passes a random value below size, and any other
 * type leaves buffer null.
 */
package sk.minotra;

public final class Spawner {
   int type;
   int extra;
   int randomValue = 0;
   int size = 0;
   boolean dirty = false;
   EffectSprite buffer = null;

   public Spawner(int type, int extra, int size) {
      switch(type) {
      case 0:
         this.buffer = new EffectSprite(size);
         this.buffer.init();
         break;
      case 1:
         this.size = size;
         this.randomValue = RandomUtil.nextBelow(size);
         this.buffer = new EffectSprite(this.randomValue);
         this.buffer.init();
         break;
      case 2:
         this.size = size;
         this.buffer = new EffectSprite(size);
         this.buffer.init();
         break;
      default:
         break;
      }

      this.type = type;
      this.extra = extra;
      this.dirty = false;
   }
}
