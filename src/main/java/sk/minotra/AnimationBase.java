/*
 * Abstract animated object that wraps itself in an Animation renderer built from the given sprite
 * sheet, and paint and reset go straight to that renderer. Subclasses supply measurement, frame
 * display and renderer binding, while the base keeps the current frame index and a state byte for
 * callers.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.gfx.Animated;
import sk.minotra.gfx.Animation;
import sk.minotra.gfx.Renderer;
import sk.minotra.gfx.SpriteSheet;

public abstract class AnimationBase implements Animated {
   private Renderer renderer;
   private byte state;
   public int index = 0;

   public AnimationBase(SpriteSheet sheet) {
      this.renderer = new Animation(sheet, this);
      this.state = 0;
   }

   public abstract int measureWidth();

   public abstract int measureHeight();

   public abstract void showFrame(int frame);

   public final int getWidth() {
      return this.measureWidth();
   }

   public final int getHeight() {
      return this.measureHeight();
   }

   public abstract void bindRenderer(int index, Renderer renderer);

   public final byte getState() {
      return this.state;
   }

   public final void refresh() {
      this.showFrame(this.index);
   }

   public final void setIndex(int index) {
      // The subclass receives the new index while this.index still holds the old one, because the
      // field changes only after binding.
      this.bindRenderer(index, this.renderer);
      this.index = index;
   }

   public final void reset() {
      this.renderer.reset();
   }

   public final void paint(Graphics graphics) {
      this.renderer.paint(graphics);
   }

   protected final Renderer getRenderer() {
      return this.renderer;
   }

   public final void setState(byte state) {
      this.state = state;
   }
}
