/*
 * Runs up to ten short-lived effect animations stored in parallel arrays indexed by slot, all
 * drawn through one shared Sprite2 that is repositioned for each slot. A slot is live while its x
 * holds a real world coordinate. render draws each live slot, steps its frame on a timer, and
 * frees the slot once its last frame has been held long enough.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.geom.SlotArray;
import sk.minotra.gfx.Sprite2;

public final class EffectPool {
   int capacity = 10;
   int activeCount = 0;
   int[] xPositions;
   int[] yPositions;
   int[] frameIndexes;
   int[] frameTimers;
   private int frameDelay;
   private Sprite2 sprite;

   public EffectPool() {
      this.xPositions = new int[this.capacity];
      this.yPositions = new int[this.capacity];
      this.frameIndexes = new int[this.capacity];
      this.frameTimers = new int[this.capacity];
      this.frameDelay = 3;
      this.sprite = new Sprite2(Game.getInstance().effectImage, -500, -500);
      this.sprite.setAngle(0);
      // Only x needs the free marker, since render checks no other array to tell live slots from
      // free ones.
      SlotArray.fillEmpty(this.xPositions);
   }

   public final void render(Graphics graphics) {
      // Frame hold time follows frame duration, floored at 1: frameTime 40 gives 40>>4 = 2, so
      // each frame stays for three render calls while its timer counts 0, 1, 2.
      this.frameDelay = GameCanvas.frameTime >> 4;
      if (this.frameDelay < 1) {
         this.frameDelay = 1;
      }

      for(int i = 0; i < this.capacity; ++i) {
         // -9999999 marks a free slot
         if (this.xPositions[i] != -9999999) {
            this.sprite.setX(this.xPositions[i] - Game.getInstance().scrollX);
            this.sprite.setY(this.yPositions[i]);
            this.sprite.setAngle(0);
            this.sprite.setAnchor(-1);
            this.sprite.setFrame(this.frameIndexes[i]);
            this.sprite.draw(graphics);
            if (this.frameIndexes[i] < this.sprite.getFrameCount() - 1) {
               if (this.frameTimers[i] >= this.frameDelay) {
                  ++this.frameIndexes[i];
                  this.frameTimers[i] = 0;
               } else {
                  ++this.frameTimers[i];
               }
            } else {
               if (this.frameTimers[i] >= this.frameDelay) {
                  this.xPositions[i] = -9999999;
                  this.yPositions[i] = 0;
                  this.frameIndexes[i] = 0;
                  this.frameTimers[i] = 0;
               }

               ++this.frameTimers[i];
            }
         }
      }

   }
}
