/*
 * Turns an animation name and frame index into an Image pair: a plain copy first, and an optional
 * second image from GraphicsUtil.transformImage. A lazily made singleton owns a Hashtable cache.
 * Hero and explosion frames go through loadCached and are kept, while enemy frames are loaded
 * fresh through loadImage on each call. Loading some frames also records sizes into
 * Tables.weaponReach, EnemyMetrics and the static offset, so those values exist only after the
 * matching frame has been loaded. createCache must run before loadCached or clearCache, because
 * the cache field starts null.
 */
package sk.minotra;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import sk.minotra.geom.GraphicsUtil;
import sk.minotra.anim.Animated;

public final class ImageLoader implements Animated {
	/**
	 * Running total that hero frames 3 and 4 add to when character is 0. Frame 3 adds its height,
	 * and frame 4 adds its height plus half of it, so a 40-pixel frame 4 adds 40 + 20 = 60.
	 */
	static public int offset = 0;
	/**
	 * Loaded on the first loadFrames call and shared by hero frame 5 and the /particle_krv.anu
	 * frame, so both hand out copies of the same source image.
	 */
	private Image bloodImage = null;

	private static ImageLoader instance = null;

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return instance == null ? instance = new ImageLoader()
								: instance;
	}

	private Hashtable cache;

	/**
	 * Drops every cached image, so later loadCached calls read the resources again.
	 */
	public final void clearCache() {
		this.cache.clear();
	}

	public final void createCache() {
		// Replaces any existing cache with an empty table of initial capacity 7, so calling it
		// again also discards earlier entries.
		this.cache = new Hashtable(7);
	}

	/**
	 * Picks the source image by matching path against the known animation names and frame against
	 * each name's cases, then wraps it in a two-slot array; some branches also record image sizes
	 * in shared tables as a side effect.
	 */
	public final Image[] loadFrames(String path, int frame) {
		Image img = null;
		// useMask: the frame comes with its mirrored copy too (the second image)
		boolean useMask = false;
		// Loaded before any branch runs, so the blood frames below find it already set.
		if (bloodImage == null) {
			bloodImage = loadImage("/krv.png");
		}
		if (path.equals("/hero.anu")) {
			if (frame == 0) {
				img = loadCached("/hero_1_level1.png");
				useMask = true;
			} else if (frame == 1) {
				img = loadCached("/hero_2_level1.png");
				useMask = true;
				// Hero frame 1 fills the weapon reach table: entries 0–2 get this image's width
				// and entries 3–8 the full screen width.
				Tables.weaponReach[0] = img.getWidth();
				Tables.weaponReach[2] = img.getWidth();
				Tables.weaponReach[1] = img.getWidth();
				Tables.weaponReach[3] = GameCanvas.screenWidth;
				Tables.weaponReach[5] = GameCanvas.screenWidth;
				Tables.weaponReach[7] = GameCanvas.screenWidth;
				Tables.weaponReach[8] = GameCanvas.screenWidth;
				Tables.weaponReach[6] = GameCanvas.screenWidth;
				Tables.weaponReach[4] = GameCanvas.screenWidth;
			} else if (frame == 2) {
				img = loadCached("/hero_3_level1.png");
				useMask = true;
			} else if (frame == 3) {
				// Frames 3 and 4 depend on Game's character: 0 uses hero images and grows offset,
				// while 1–3 use their own images.
				if (Game.getInstance().character == 0) {
					img = loadCached("/hero_4_level1.png");
					useMask = true;
					offset += img.getHeight();
				} else if (Game.getInstance().character == 1) {
					img = loadCached("/pomocnik1_4.png");
					useMask = true;
				} else if (Game.getInstance().character == 2) {
					img = loadCached("/pomocnik2_4.png");
					useMask = true;
				} else if (Game.getInstance().character == 3) {
					img = loadCached("/pomocnik3_4.png");
					useMask = true;
				}
			} else if (frame == 4) {
				if (Game.getInstance().character == 0) {
					img = loadCached("/hero_5.png");
					useMask = true;
					offset += img.getHeight();
					offset += img.getHeight() >> 1;
				} else if (Game.getInstance().character == 1) {
					img = loadCached("/pomocnik1_5.png");
					useMask = true;
				} else if (Game.getInstance().character == 2) {
					img = loadCached("/pomocnik2_5.png");
					useMask = true;
				} else if (Game.getInstance().character == 3) {
					img = loadCached("/pomocnik3_5.png");
					useMask = true;
				}
			} else if (frame == 5) {
				// Frame 5 reuses the shared blood image rather than a hero file.
				img = bloodImage;
				useMask = true;
			}
		} else if (path.equals("/drevorubac.anu")) {
			if (frame == 0) {
				// Enemy frames use loadImage, so each call reads and processes the file again
				// instead of using the cache.
				img = loadImage("/drevorubac_1.png");
				useMask = true;
				// Each enemy name writes its own heights slot from one of its frames: drevorubac
				// 3, indian 2, kazatel 4, mozog 0, zena 1.
				EnemyMetrics.heights[3] = img.getHeight();
			} else if (frame == 1) {
				img = loadImage("/drevorubac_2.png");
				useMask = true;
			} else if (frame == 2) {
				img = loadImage("/drevorubac_3.png");
				useMask = true;
			} else if (frame == 3) {
				img = loadImage("/drevorubac_4.png");
				useMask = true;
			} else if (frame == 4) {
				img = loadImage("/drevorubac_5.png");
				useMask = true;
				EnemyMetrics.lumberjackWidth = img.getWidth();
			}
		} else if (path.equals("/indian.anu")) {
			if (frame == 0) {
				img = loadImage("/indian_1.png");
				useMask = true;
			} else if (frame == 1) {
				img = loadImage("/indian_2.png");
				useMask = true;
				EnemyMetrics.heights[2] = img.getHeight();
			} else if (frame == 2) {
				img = loadImage("/indian_3.png");
				useMask = true;
				// Quarter width plus 4: a 200-pixel-wide frame gives 200 / 4 + 4 = 54.
				EnemyMetrics.indianWidth = img.getWidth() / 4 + 4;
			}
		} else if (path.equals("/kazatel.anu")) {
			// Screens 176 wide, or 320 wide and under 300 tall, take the reordered branch below;
			// for example, 320×240 qualifies and 320×480 does not.
			if (GameCanvas.screenWidth == 176
				|| (GameCanvas.screenWidth == 320
					&& GameCanvas.screenHeight < 300))
			{
				// different frame order for smaller displays
				if (frame == 0) {
					img = loadImage("/kazatel_1.png");
					useMask = true;
					EnemyMetrics.heights[4] = img.getHeight();
				} else if (frame == 1) {
					img = loadImage("/kazatel_2.png");
					useMask = true;
				} else if (frame == 6) {
					img = loadImage("/kazatel_3.png");
					useMask = true;
				} else if (frame == 2) {
					img = loadImage("/kazatel_4.png");
					useMask = true;
				} else if (frame == 3) {
					img = loadImage("/kazatel_5.png");
					useMask = true;
				} else if (frame == 4) {
					img = loadImage("/kazatel_6.png");
					useMask = true;
				} else if (frame == 5) {
					img = loadImage("/kazatel_7.png");
					useMask = true;
					// Taken from the screen's centerX, not from the image.
					EnemyMetrics.preacherWidth = GameCanvas.centerX;
				}
			} else {
				// normal
				if (frame == 0) {
					img = loadImage("/kazatel_1.png");
					useMask = true;
					EnemyMetrics.heights[4] = img.getHeight();
				} else if (frame == 1) {
					img = loadImage("/kazatel_2.png");
					useMask = true;
				} else if (frame == 2) {
					img = loadImage("/kazatel_3.png");
					useMask = true;
				} else if (frame == 3) {
					img = loadImage("/kazatel_4.png");
					useMask = true;
				} else if (frame == 4) {
					img = loadImage("/kazatel_5.png");
					useMask = true;
				} else if (frame == 5) {
					img = loadImage("/kazatel_6.png");
					useMask = true;
				} else if (frame == 6) {
					img = loadImage("/kazatel_7.png");
					useMask = true;
					EnemyMetrics.preacherWidth = GameCanvas.centerX;
				}
			}
		} else if (path.equals("/mozog.anu")) {
			// swap is true for 640×360, for 480 wide under 370 tall, for 320 wide over 390 tall,
			// or for 640 wide over 400 tall; for example, 480×320 swaps and 480×400 does not.
			boolean swap = GameCanvas.screenWidth == 640
						&& GameCanvas.screenHeight == 360;
			swap = swap
				|| GameCanvas.screenWidth == 480
					&& GameCanvas.screenHeight < 370;
			swap = swap
				|| GameCanvas.screenWidth == 320
					&& GameCanvas.screenHeight > 390;
			swap = swap
				|| GameCanvas.screenWidth == 640
					&& GameCanvas.screenHeight > 400;

			if (swap) {
				// first three frames in another order for these resolutions
				if (frame == 0) {
					img = loadImage("/mozog_2.png");
					useMask = true;
					// Half the frame height is stored, so 90 gives 45; in this branch it comes
					// from mozog_2.
					EnemyMetrics.heights[0] = img.getHeight() >> 1;
				} else if (frame == 1) {
					img = loadImage("/mozog_3.png");
					useMask = true;
				} else if (frame == 2) {
					img = loadImage("/mozog_1.png");
					useMask = true;
				} else if (frame == 3) {
					img = loadImage("/mozog_4.png");
					useMask = true;
				} else if (frame == 4) {
					img = loadImage("/mozog_5.png");
					useMask = true;
				} else if (frame == 5) {
					img = loadImage("/mozog_6.png");
					useMask = true;
					// A third of the width, so 150 gives 50.
					EnemyMetrics.brainWidth = img.getWidth() / 3;
				} else if (frame == 6) {
					img = loadImage("/mozog_7.png");
					useMask = true;
				}
			} else {
				// normal
				if (frame == 0) {
					img = loadImage("/mozog_1.png");
					useMask = true;
					EnemyMetrics.heights[0] = img.getHeight() >> 1;
				} else if (frame == 1) {
					img = loadImage("/mozog_2.png");
					useMask = true;
				} else if (frame == 2) {
					img = loadImage("/mozog_3.png");
					useMask = true;
				} else if (frame == 3) {
					img = loadImage("/mozog_4.png");
					useMask = true;
				} else if (frame == 4) {
					img = loadImage("/mozog_5.png");
					useMask = true;
				} else if (frame == 5) {
					img = loadImage("/mozog_6.png");
					useMask = true;
					EnemyMetrics.brainWidth = img.getWidth() / 3;
				} else if (frame == 6) {
					img = loadImage("/mozog_7.png");
					useMask = true;
				}
			}
		} else if (path.equals("/zena.anu")) {
			if (frame == 0) {
				img = loadImage("/zena_1.png");
				useMask = true;
			} else if (frame == 1) {
				img = loadImage("/zena_2.png");
				useMask = true;
				EnemyMetrics.heights[1] = img.getHeight();
			} else if (frame == 2) {
				img = loadImage("/zena_3.png");
				useMask = true;
			} else if (frame == 3) {
				img = loadImage("/zena_4.png");
				useMask = true;
			} else if (frame == 4) {
				img = loadImage("/zena_5.png");
				useMask = true;
			} else if (frame == 5) {
				img = loadImage("/zena_6.png");
				useMask = true;
			} else if (frame == 6) {
				img = loadImage("/zena_7.png");
				useMask = true;
				EnemyMetrics.womanWidth = img.getWidth();
			} else if (frame == 7) {
				img = loadImage("/zena_8.png");
				useMask = true;
			}
		} else if (path.equals("/particle_krv.anu")) {
			if (frame == 0) {
				img = bloodImage;
				useMask = true;
			}
		} else if (path.equals("/vybuch.anu")) {
			if (frame == 0) {
				// Explosion frames go through the cache and keep useMask false, so their second
				// slot stays null.
				img = loadCached("/vybuch1.png");
				useMask = false;
			} else if (frame == 1) {
				img = loadCached("/vybuch2.png");
				useMask = false;
			}
		} else if (path.equals("/hviezdicky.anu")) {
			if (frame == 0) {
				img = loadImage("/hviezdicky.png");
			}
		}

		// Star frames return only the plain copy; the second slot is left null whatever useMask
		// holds.
		if (path.equals("/hviezdicky.anu")) {
			if (frame == 0) {
				img = loadImage("/hviezdicky.png");
			}
			Image[] rim = new Image[2];
			// createImage over the region 0, 0, width, height with transform 0 copies the whole
			// image as an immutable image, with no rotation or mirroring.
			rim[0] = Image.createImage(img, 0, 0, img.getWidth(), img
				.getHeight(), 0);
			return rim;
		} else if (path.equals("/hero.anu")) {
			// Hero frames 4 and 5 return a new pair that is not stored in Game.heroFrames.
			if (frame == 4 || frame == 5) {
				Image[] rim0 = new Image[2];
				rim0[0] = Image.createImage(img, 0, 0, img.getWidth(), img
					.getHeight(), 0);
				if (useMask) {
					rim0[1] = GraphicsUtil.transformImage(img, 1);
				}
				return rim0;
			}

			// For character 0 the pair is written into Game.heroFrames[frame][0] and that same
			// array is returned, so a caller's writes change the stored frames. Other characters
			// fall through to the generic pair below.
			if (Game.getInstance().character == 0) {
				Game.getInstance().heroFrames[frame][0][0] =
					Image.createImage(img, 0, 0, img.getWidth(), img
						.getHeight(), 0);
				Game.getInstance().heroFrames[frame][0][1] =
					GraphicsUtil.transformImage(img, 1);
				return Game.getInstance().heroFrames[frame][0];
			}
		} else if (path.equals("/voz.anu")) {
			if (frame == 0) {
				return Game.getInstance().heroFrames[0][0];
			} else if (frame == 1) {
				return Game.getInstance().heroFrames[1][0];
			} else {
				return (Image[]) Game.getInstance().animations.frames.elementAt(4);
			}

		}

		// Generic case: plain copy in slot 0, with slot 1 filled only when useMask is set.
		Image[] rim = new Image[2];
		rim[0] = Image.createImage(img, 0, 0, img.getWidth(), img.getHeight(),
			0);
		if (useMask) {
			rim[1] = GraphicsUtil.transformImage(img, 1);
		}
		return rim;

	}

	/**
	 * Reads a resource and passes it through GraphicsUtil.removeColorKey with 0. If anything
	 * throws, it prints the name and returns null; nothing is cached.
	 */
	private static Image loadImage(String name) {
		try {
			Image img = Image.createImage(name);
			img = GraphicsUtil.removeColorKey(img, 0);
			return img;
		} catch (Exception e) {
			System.out.println("Error loading Image " + name);
			return null;
		}
	}

	public static Image loadCached(String name) {
		try {
			// A name is stored only after a successful load, so a failed load is tried again on
			// the next call and returns null each time.
			if (!getInstance().cache.containsKey(name)) {
				getInstance().cache.put(name, GraphicsUtil.removeColorKey(Image
					.createImage(name), 0));
			}
			return (Image) getInstance().cache.get(name);
		} catch (Exception e) {
			System.out.println("Error loading Image if needed" + name);
			return null;
		}
	}
}
