/*
 * Keeps up to five short sprite animations in parallel arrays used as a ring buffer, each tied to
 * an owner whose state picks the animation. add writes the next slot, draw renders and advances
 * one owner's effects, and isFinished reports on that owner's newest effect.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;

import sk.minotra.gfx.Sprite2;
import sk.minotra.geom.SlotArray;

public final class EffectQueue {

	int[] xs;
	private int capacity = 5;
	private int cursor = 0;
	private int[] ys, frames, ticks;
	private byte[] types;
	private AnimationBase[] owners;
	private boolean[] finished;
	private int tickDelay = 3;
	private int[] layers;
	
	private Sprite2 sprite;
	
	public EffectQueue() {
		xs = new int[capacity]; 
		ys = new int[capacity];
		layers = new int[capacity];
		frames = new int[capacity];
		ticks = new int[capacity];
		types = new byte[capacity];
		owners = new AnimationBase[capacity];
		finished = new boolean[capacity]; 
		sprite = new Sprite2(Game.getInstance().world, -500, -500);
		
		sprite.setLayer(1);
		
		// -9999999 in xs marks an unused slot
		SlotArray.fillEmpty(xs);
	}
	
	public final void add(int x, int y, int layer, AnimationBase owner) {
		// Once all five slots are used the cursor wraps, so a sixth add overwrites the first
		// effect.
		if(cursor >= capacity) {
			cursor = 0;
		}
		xs[cursor] = x;
		ys[cursor] = y;
		layers[cursor] = layer;
		frames[cursor] = 1;
		ticks[cursor] = 0;
		finished[cursor] = false;
		owners[cursor] = owner;
		types[cursor] = owner.getState();
		++cursor;
	}
	
	public final boolean isFinished(AnimationBase anim) {
		// from the newest slot back, the owner's latest effect
		for(int n = 0; n < capacity; ++n) {
			// Walks backward from the slot just written: with cursor 2 it checks slots 1, 0, 4, 3,
			// then 2; an owner with no slot gives false.
			int i = (cursor - 1 - n + capacity) % capacity;
			if(xs[i] != -9999999) {
				if(owners[i] == anim) {
					return finished[i];
				}
			}
		}
		return false;
	}
	
	public final void draw(Graphics g, AnimationBase anim) {
		// A frame time of 40 gives a delay of 2, so a frame advances on every third draw; values
		// under 16 clamp to 1.
		tickDelay = GameCanvas.frameTime >> 4;
		if(tickDelay < 1) {
			tickDelay = 1;
		}
		for(int i = 0; i < capacity; ++i) {
			if(xs[i] != -9999999) {
				if(owners[i] == anim) {
					// The one shared sprite is reset for every slot before drawing; x is shifted
					// by the scroll and y is used as is.
					sprite.setState(types[i]);
					sprite.setX(xs[i] - Game.getInstance().scrollX);
					sprite.setY(ys[i]);
					sprite.setLayer(layers[i]);
					sprite.setPriority(-1);
					sprite.setFrame(frames[i]);
					sprite.draw(g);

						if(frames[i] < sprite.getFrameCount() - 1) {
							if(ticks[i] >= tickDelay) {
								++frames[i];
								ticks[i] = 0;
							} else {
								++ticks[i];
							}
						} else {
							// The slot stays in use, so its last frame keeps being drawn.
							finished[i] = true;
						}
				}
			}
		}
	}
	

}
