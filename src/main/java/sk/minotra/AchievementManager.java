/*
 * Tracks the achievements of the player's current rank, applies game events to them, pays their
 * rewards and shows a reward tooltip for each completion. On construction it restores the saved
 * rank and per-task progress from an RMS store through StateSerializer, then builds the rank's
 * row: item 0 is the rank item and items 1 to 4 are its tasks. onEvent updates and completes
 * tasks, then completes the rank item once all tasks are done. Each completion pays at once and
 * queues its index; update plays the queued tooltips one by one and paint draws the one in play.
 * When the last queued tooltip is the rank item's, update moves on to the next rank and rebuilds
 * the row.
 */
package sk.minotra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sk.minotra.storage.RmsStore;
import sk.minotra.geom.Rectangle;
import sk.minotra.pickups.Ammo;
import sk.minotra.pickups.GoldPickup;
import sk.minotra.pickups.ItemPickup;
import sk.minotra.pickups.Powerup;
import sk.minotra.pickups.ScorePickup;
import sk.minotra.ui.BorderPainter;

public final class AchievementManager {
	/**
	 * Bounds of the reward tooltip, repositioned and animated for each queued completion.
	 */
	private Rectangle tooltip = new Rectangle();
	/**
	 * Holds a single Vector, the current rank's items, at element 0; it is empty once currentRank
	 * reaches rankCount.
	 */
	private Vector rows = new Vector ();
	/**
	 * Item indices (Integer) whose tooltips still have to be shown; element 0 is the one in play.
	 */
	private Vector queue = new Vector();

	/**
	 * Cached pixel width and characters of the reward number shown in the current tooltip.
	 */
	private int valueWidth = 0;
	private char[] valueText = null;

	public static char[] plusText = "  + ".toCharArray();
	public static char[] minusText = "  - ".toCharArray();

	/**
	 * Tooltip phases: displaying while sliding in, holding while visible, dismissing while sliding
	 * out; at most one is true at a time.
	 */
	private boolean displaying = false;
	private boolean holding = false;
	private boolean dismissing = false;
	/**
	 * True while the queue holds at least one completion to show; update and paint do nothing
	 * otherwise.
	 */
	private boolean active = false;

	public int rankCount = 0;

	/**
	 * Ten localized rank names, and for each rank a Vector of its four task subtitles.
	 */
	private Vector rankNames = new Vector ();
	private Vector achivNames = new Vector ();

	public int currentRank = 0;

	private RmsStore rmsStore = null;

	/**
	 * Persisted state: savedRank seeds currentRank, and progress and completed hold one entry per
	 * task, read with index j-1 for task j.
	 */
	public int savedRank;
	public int[] progress;
	public int[] completed;

	/**
	 * Milliseconds the current tooltip has been fully shown, measured from lastTickMillis.
	 */
	private int holdElapsed = 0;

	private long lastTickMillis = 0;
	/**
	 * Queue index of the item whose tooltip is in play; paint reads this item's subtitle.
	 */
	private int currentIndex = 0;	

	public AchievementManager () {
		loadAchievements ();
	}

	/**
	 * Each advanceLoading call steps the loading screen while the store, texts and first row are
	 * prepared.
	 */
	private void loadAchievements() {
		GameCanvas.getInstance().advanceLoading();
		rmsStore = new RmsStore ("achivRms", new StateSerializer (this));
		// A missing store is created, otherwise loaded; after this savedRank, progress and
		// completed are read.
		if (!rmsStore.exists ())	rmsStore.create(); else rmsStore.load();
		GameCanvas.getInstance().advanceLoading();

		currentRank = savedRank;

		// Loads ten ranks with four task subtitles each, keyed "RANK_i" and "ACHIV_i_j".
		for (int i=1; i<=10; ++i) {
			String rank = GameAssets.textData[0].getText ( "RANK_" + i);
			rankNames.addElement ( rank );

			String ach;
			Vector achivs = new Vector ();
			for (int j=1; j<=4; ++j) {
				ach = GameAssets.textData[0].getText ("ACHIV_" + i + "_" + j);
				achivs.addElement ( ach );
			}
			achivNames.addElement ( achivs );
		}
		GameCanvas.getInstance().advanceLoading();
		rankCount = rankNames.size();
		buildRank ( currentRank );

		// A built row has five items, so numItems is 4 and tasks 1 to 4 take their stored progress
		// and done state from entries 0 to 3.
		int numItems = rankSize ( currentRank ) - 1;
		AchievementItem ai = currentItem ();
		for (int j=1; (j<numItems+1); ++j) {
			AchievementItem item = itemAt ( currentRank, j );
			if ( item == null ) continue;
			item.progress = progress[j-1];
			item.done = completed[j-1];
			// The rank item's progress counts completed tasks; its goal of 4 is reached when every
			// task is done.
			if (item.done == 1) ai.progress += 1;
		}
		GameCanvas.getInstance().advanceLoading();
	}

	/**
	 * Replaces the row with the given rank's items; a rank at or past rankCount leaves the row
	 * empty.
	 */
	private void buildRank ( int rank ) {
		rows.removeAllElements ();
		if (rank >= rankCount) return;

		AchievementItem achiv;
		String ach = "";
		String rankName = GameAssets.textData[0].getText ( "RANK" ) + " ";
		int achivCount = ((Vector)achivNames.elementAt ( rank )).size ();
		String rn = (String) rankNames.elementAt ( rank );
		Vector rowItems = new Vector ();
		// Index 0 builds the rank item and indices 1 to achivCount build the tasks, each task
		// taking subtitle j-1 of this rank.
		for (int j=0; j<achivCount+1; ++j) {
			achiv = null;
			int reward = 0;
			if (j>0) {
				ach = (String)((Vector)achivNames.elementAt ( rank )).elementAt (j-1);
			}
			// Each rank pays a rank item reward four times its task reward, for example 50 per
			// task and 200 for the rank in rank 1, and 500 and 2000 in rank 10.
			switch ( rank+1 ) {
			case 1:
				switch ( j ) {
				case 0:
					reward = 200;
					// The rank item's title is "RANK " text plus the one-based number, for example
					// the prefix plus "1: " for rank 0.
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 50;
					achiv = new AchievementItem ( GameEvent.SURVIVE_DAYS, 5, rn, ach, null, reward );
					break;
				case 2:
					reward = 50;
					achiv = new AchievementItem ( 0, 15, rn, ach, new Integer(1), reward );
					break;
				case 3:
					reward = 50;
					achiv = new AchievementItem ( GameEvent.KILL_WITH_WEAPON, 50, rn, ach, new Integer(0), reward );
					break;
				case 4:
					reward = 50;
					achiv = new AchievementItem ( GameEvent.DEFEND_DAY, 1, rn, ach, new Integer(1), reward );
					break;
				}
				break;
			case 2:
				switch (j) {
				case 0:
					reward = 280;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 70;
					achiv = new AchievementItem ( GameEvent.KILL_WITH_WEAPON, 60 , rn, ach, new Integer(2), reward );
					break;
				case 2:
					reward = 70;
					achiv = new AchievementItem ( GameEvent.SURVIVE_DAYS, 15 , rn, ach, null, reward );
					break;
				case 3:
					reward = 70;
					achiv = new AchievementItem ( GameEvent.UPGRADE_ONCE, 1, rn, ach, new Integer(3), reward );
					break;
				case 4:
					reward = 70;
					achiv = new AchievementItem ( GameEvent.PREMIUM_BUY, 1, rn, ach, new Integer(2), reward );
					break;
				}
				break;
			case 3:
				switch (j) {
				case 0:
					reward = 360;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 90;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(4), reward );
					break;
				case 2:
					reward = 90;
					achiv = new AchievementItem ( 0, 25, rn, ach, new Integer(2), reward );
					break;
				case 3:
					reward = 90;
					achiv = new AchievementItem ( 0, 35, rn, ach, new Integer(1), reward );
					break;
				case 4:
					reward = 90;
					achiv = new AchievementItem ( GameEvent.KILL_ALL, 105, rn, ach, null, reward );
					break;
				}
				break;
			case 4:
				switch (j) {
				case 0:
					reward = 440;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 110;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(5), reward );
					break;
				case 2:
					reward = 110;
					achiv = new AchievementItem ( 0, 5, rn, ach, new Integer(3), reward );
					break;
				case 3:
					reward = 110;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 35, rn, ach, new Integer(2), reward );
					break;
				case 4:
					reward = 110;
					achiv = new AchievementItem ( GameEvent.PREMIUM_BUY, 1, rn, ach, new Integer(1), reward );
					break;
				}
				break;
			case 5:
				switch (j) {
				case 0:
					reward = 520;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 130;
					achiv = new AchievementItem ( GameEvent.SAVE_HEALTH, 99, rn, ach, null, reward );
					break;
				case 2:
					reward = 130;
					achiv = new AchievementItem ( GameEvent.KILL_ENEMY_TYPE, 60, rn, ach, new Integer(2), reward );
					break;
				case 3:
					reward = 130;
					achiv = new AchievementItem ( GameEvent.KILL_WITH_WEAPON, 50, rn, ach, new Integer(8), reward );
					break;
				case 4:
					reward = 130;
					achiv = new AchievementItem ( GameEvent.UPGRADE_MAX, 1, rn, ach, null, reward );
					break;
				}
				break;
			case 6:
				switch (j) {
				case 0:
					reward = 600;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 150;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(1), reward );
					break;
				case 2:
					reward = 150;
					achiv = new AchievementItem ( 0, 25, rn, ach, new Integer(5), reward );
					break;
				case 3:
					reward = 150;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(0), reward );
					break;
				case 4:
					reward = 150;
					achiv = new AchievementItem ( GameEvent.COLLECT_COINS, 2500, rn, ach, null, reward );
					break;
				}
				break;
			case 7:
				switch (j) {
				case 0:
					reward = 680;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 170;
					achiv = new AchievementItem ( GameEvent.VISIT_SHOP, 15, rn, ach, null, reward );
					break;
				case 2:
					reward = 170;
					achiv = new AchievementItem ( 0, 10, rn, ach, new Integer(3), reward );
					break;
				case 3:
					reward = 170;
					achiv = new AchievementItem ( GameEvent.UPGRADE_MAX, 1, rn, ach, new Integer(5), reward );
					break;
				case 4:
					reward = 170;
					achiv = new AchievementItem ( GameEvent.SURVIVE_DAYS, 55, rn, ach, null, reward );
					break;
				}
				break;
			case 8:
				switch (j) {
				case 0:
					reward = 760;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn, null, reward );
					break;
				case 1:
					reward = 190;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1 , rn, ach, new Integer(0), reward );
					break;
				case 2:
					reward = 190;
					achiv = new AchievementItem ( GameEvent.KILL_WITH_WEAPON, 60, rn, ach, new Integer(3), reward );
					break;
				case 3:
					reward = 190;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(3), reward );
					break;
				case 4:
					reward = 190;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(4), reward );
					break;
				}
				break;
			case 9:
				switch (j) {
				case 0:
					reward = 840;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4, r, rn, null, reward );
					break;
				case 1:
					reward = 210;
					achiv = new AchievementItem ( 0, 15, rn, ach, new Integer(3), reward );
					break;
				case 2:
					reward = 210;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(3), reward );
					break;
				case 3:
					reward = 210;
					achiv = new AchievementItem ( GameEvent.KILL_WITH_WEAPON, 100, rn, ach, new Integer(7), reward );
					break;
				case 4:
					reward = 210;
					achiv = new AchievementItem ( GameEvent.KILL_WITH_WEAPON, 150, rn, ach, new Integer(6), reward );
					break;
				}
				break;
			case 10:
				switch (j) {
				case 0:
					reward = 2000;
					String r = rankName + (rank + 1) + ": ";
					achiv = new AchievementItem ( GameEvent.RANK, 4 , r, rn ,null, reward );
					break;
				case 1:
					reward = 500;
					achiv = new AchievementItem ( GameEvent.KILL_ENEMY_TYPE, 100, rn, ach, new Integer(1), reward );
					break;
				case 2:
					reward = 500;
					achiv = new AchievementItem ( GameEvent.SHOP_BUY, 1, rn, ach, new Integer(0), reward );
					break;
				case 3:
					reward = 500;
					achiv = new AchievementItem ( GameEvent.UPGRADE_MAX, 1, rn, ach, new Integer(6), reward );
					break;
				case 4:
					reward = 500;
					achiv = new AchievementItem ( GameEvent.SURVIVE_DAYS, 105, rn, ach, null, reward );
					break;
				}
				break;
			}
			if (achiv!=null) rowItems.addElement ( achiv );
		}
		rows.addElement ( rowItems );
		GameCanvas.getInstance().advanceLoading();
	}

	public final void saveProgress () {
		rmsStore.save ();
	}

	/**
	 * Returns the rank item, or null when the row is empty and the lookup throws.
	 */
	public final AchievementItem currentItem () {
		try {
			return (AchievementItem)( (Vector) rows.elementAt ( 0 ) ).elementAt (0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The rank argument is only compared with rankCount; sizes always come from the single built
	 * row.
	 */
	public final int rankSize ( int rank ) {
		if (rank >= rankCount)
			return 4;
		return ((Vector) rows.elementAt ( 0 )).size ();
	}

	/**
	 * Like rankSize, always reads the single built row; achivId must be within its size.
	 */
	public final AchievementItem itemAt ( int rank, int achivId ) {
		if ( rank >= rankCount )
			return null;
		return (AchievementItem) ( (Vector) rows.elementAt ( 0 ) ).elementAt ( achivId );
	}

	/**
	 * Runs at most two passes: the first applies the event to every unfinished task, then the
	 * event is rewritten to GameEvent.RANK so the second pass checks whether all tasks are done
	 * and, if so, completes the rank item and returns.
	 */
	public final void onEvent (int eventType, int eventValue, Object param) {
		while ( true ) {
			int numItems = rankSize ( currentRank ) - 1;
			if (eventType == GameEvent.RANK ) {
				boolean allDone = true;
				for ( int j=1; ( j < numItems+1 ); ++j ) {
					AchievementItem item2 = itemAt (currentRank, j );
					if (item2!=null && item2.done!=1) {
						allDone = false;
						break;
					}
				}
				if (allDone) {
					AchievementItem currentAchiv = currentItem ();
					if (currentAchiv!=null) {
						completeItem (currentAchiv,0);
						rmsStore.save ();
					}
				}
				return;
			}
			// Each unfinished task whose type matches the event is updated; completed tasks are
			// skipped, so an event never completes a task twice.
			for ( int j=1; j < numItems+1; ++j ) {
				AchievementItem item = itemAt ( currentRank, j );
				if ( item == null || item.done == 1 ) continue;

				if (eventType == GameEvent.SHOP_BUY && item.type == GameEvent.SHOP_BUY ) {
					int index = ((Integer)( item.param )).intValue();
					// A shop task is met when the equipped slot at the task's index holds an owned
					// item at the time of the event.
					if ( GameCanvas.getInstance().inventory.equipped[index]!=null&&GameCanvas.getInstance().inventory.equipped[index].owned ) {
						completeItem ( item, j );
						rmsStore.save ();
					}
				} else
					if ( eventType == GameEvent.PREMIUM_BUY && item.type == GameEvent.PREMIUM_BUY ) {
						int index = ((Integer) item.param).intValue ();
						if ( param!=null && ( (Integer)param ).intValue () == index ) {
							completeItem ( item, j );
							rmsStore.save ();
						}

					} else
						if ( eventType == GameEvent.UPGRADE_ONCE && item.type == GameEvent.UPGRADE_ONCE ) {
							int index = ( (Integer) item.param ).intValue ();
							// Met when the active weapon at the index is upgraded or
							// Inventory.tierOf reports 3 for it.
							if ( GameCanvas.getInstance().inventory.active[index].upgraded || Inventory.tierOf ( GameCanvas.getInstance().inventory.active[index] ) == 3 ) {
								completeItem ( item, j );
								rmsStore.save ();
							}
						} else
							if ( eventType == GameEvent.UPGRADE_MAX && item.type == GameEvent.UPGRADE_MAX ) {
								if ( item.param == null ) {
									boolean max = false;
									// With no weapon given, any of the first nine active weapons
									// that is upgraded and has no next upgrade completes the task.
									for ( int ii = 0; ii < 9; ++ii ) {
										if (GameCanvas.getInstance().inventory.active[ii].upgraded && GameCanvas.getInstance().inventory.active[ii].nextUpgrade == null) {
											max = true; break;
										}
									}
									if (max) {
										completeItem ( item, j );
										rmsStore.save ();
									}
								} else {
									int index = ( (Integer) item.param ).intValue();
									if ( ( GameCanvas.getInstance().inventory.active[index].upgraded && ( GameCanvas.getInstance().inventory.active[index].nextUpgrade == null ) ) || Inventory.tierOf ( GameCanvas.getInstance().inventory.active[index] ) == 3 ) {
										completeItem ( item, j );
										rmsStore.save ();
									}
								}
							} else
								if ( eventType == 0 && item.type == 0 ) {
									// Progress is taken from a static counter chosen by param 1 to
									// 5 rather than accumulated; another param leaves progress at
									// 0.
									int type = ( (Integer) item.param ).intValue();
									int val = 0;
									switch ( type ) {
									case 3: val = Ammo.collectedCount;	break;
									case 4: val = GoldPickup.collectedCount; break;
									case 5: val = Powerup.collectedCount;	break;
									case 1: val = ItemPickup.collectedCount; break;
									case 2: val = ScorePickup.bonusCount; break;	
									}
									item.progress = val;
									if (item.progress >= item.goal)
										completeItem ( item, j );
								} else
									if ( eventType == GameEvent.SAVE_HEALTH && item.type == GameEvent.SAVE_HEALTH ) {
										// Progress is the player's current health, so the task
										// completes only when health is at least the goal at the
										// event.
										item.progress = Game.getInstance().player.health;
										if ( item.progress >= item.goal ) completeItem ( item, j );
									} else
										if ( eventType == GameEvent.SURVIVE_DAYS && item.type == GameEvent.SURVIVE_DAYS ) {
											// These tasks add eventValue on each event; for
											// example a goal of 5 days is reached after five
											// events of value 1.
											item.progress += eventValue;
											if ( item.progress >= item.goal )	completeItem ( item, j );
										} else if ( eventType == GameEvent.DEFEND_DAY && item.type == GameEvent.DEFEND_DAY ) {
											// Completes only while Stage.level is 1 when the event
											// arrives.
											if ( Stage.level == 1 ) completeItem ( item, j );
											} else if ( eventType == GameEvent.COLLECT_COINS && item.type == GameEvent.COLLECT_COINS ) {
										item.progress += eventValue;
										if (item.progress >= item.goal ) completeItem (item, j );
									} else if ( eventType == GameEvent.KILL_ALL && item.type == GameEvent.KILL_ALL ) {
												item.progress += eventValue;
												if ( item.progress >= item.goal) completeItem ( item, j );
										} else if ( eventType == GameEvent.KILL_WITH_WEAPON && item.type == GameEvent.KILL_WITH_WEAPON ) {
											// param must be an ItemPickup here; kills count only
											// when its item index equals the task's weapon index.
											if ( ( (Integer) item.param).intValue() == ( (ItemPickup) param ).getItemIndex() )	{
												item.progress += eventValue;
											}
											if ( item.progress >= item.goal ) completeItem ( item, j );
										} else if ( eventType == GameEvent.KILL_ENEMY_TYPE && item.type == GameEvent.KILL_ENEMY_TYPE ) {
													// param must be an Integer enemy type here; kills
													// count only for the task's type.
													if ( ( (Integer) item.param ).intValue() == ( (Integer) param ).intValue() ) {
															item.progress += eventValue;
														}
													if ( item.progress >= item.goal ) completeItem ( item, j );
											}  else if ( eventType == GameEvent.VISIT_SHOP && item.type == GameEvent.VISIT_SHOP ) {
													item.progress += eventValue;
													if (item.progress >= item.goal) completeItem ( item, j );
												}
				}
				// afterwards re-check whether the whole rank is now complete
				eventType = GameEvent.RANK;
				eventValue = 0;
				param = null; continue;
		}
	}

	// Loads the tooltip icon and frame sprite if they are not loaded yet.
	private static final void loadImages () {
		if ( GameAssets.images[174] == null ) {
			GameAssets.loadImage ( 174 );
		}
		if ( GameAssets.sprites[13] == null ) {
			GameAssets.loadSprite ( 13 );
		}
	}

	/**
	 * Completing the same item twice is ignored; a task completion (idx not 0) also adds one to
	 * the rank item's progress.
	 */
	private void completeItem ( AchievementItem item, int idx ) {
		if ( item.done == 1 ) return;
		if ( idx != 0 ) {
			AchievementItem current = currentItem ();
			if ( current != null )	++current.progress;
		}
		loadImages ();
		int pad = (GameCanvas.padding<<1);
		// Tooltip width is the subtitle, padding on both sides, the plus text, the icon and the
		// reward digits; height is one font line plus padding.
		int tipW = GameCanvas.getInstance().font.charsWidth ( item.subtitleText ) + pad
				+ GameCanvas.getInstance().font.charsWidth ( plusText )
				+ GameAssets.imageWidths[174] + GameCanvas.getInstance().font.charsWidth ( ( "" + item.reward ).toCharArray () );
		int tipH = GameCanvas.getInstance().font.getHeight () + pad;
		// When a tooltip is already in play, the new completion is only queued; update positions
		// its tooltip later when it reaches the front.
		boolean busy = holding || dismissing || displaying;
		if (!busy) {
			tooltip.left = GameCanvas.centerX - ( tipW>>1 );

			// Mode 4 places the tooltip below Game's topOffset; other modes place it at the top of
			// the screen.
			if ( GameCanvas.mode == 4 ) tooltip.top = Game.getInstance().topOffset;
			else tooltip.top = 0;
			tooltip.height = tipH;
			tooltip.width = tipW;
			tooltip.setAnchor ( tooltip.left, tooltip.top );
			tooltip.slideInFromBottom ();

			valueWidth = GameCanvas.getInstance().font.charsWidth ( ( item.reward + "" ).toCharArray () );
			valueText = ( item.reward + "" ).toCharArray ();
		}
		// The reward is paid at completion, before the tooltip is shown.
		GameCanvas.getInstance().inventory.addMoney ( item.reward, true, true );
		active = true;
		item.done = 1; item.progress = item.goal; item.claimed = false;
		queue.addElement ( new Integer (idx) );
		if (!busy) {
			displaying = true;
			holding = false;
			dismissing = false;
		}
	}

	// Tooltip cycle: slide in, hold for 4 seconds, slide out, then show the next queued item.
	public final void update () {
		// active implies a non-empty queue, so element 0 exists here.
		if ( active ) {
			currentIndex = ( (Integer) queue.elementAt ( 0 ) ).intValue ();
			AchievementItem item = itemAt ( currentRank, currentIndex );
			if ( item != null && item.claimed == false ) {
			if ( displaying ) {
				tooltip.updateSlide ();
				if ( tooltip.isSlideDone () ) {
					displaying = false;
					holding = true;
					dismissing = false;
					return;
				}
			}
			if ( holding ) {
				if ( lastTickMillis != 0 ) {
					// Adds the time since the previous update call; the first tick after
					// lastTickMillis was 0 adds nothing.
					holdElapsed += ( (int) ( System.currentTimeMillis () - lastTickMillis ) );
				}
				// After 4000 ms of hold the tooltip starts sliding out and the timer is reset for
				// the next one.
				if (holdElapsed >= 4000 ) {
					holdElapsed = 0;
					displaying = false;
					holding = false;
					dismissing = true;
					tooltip.slideOutToTop ();
					return;
				}
			}
			if ( dismissing ) {
				tooltip.updateSlide();
				if (tooltip.isSlideDone ()) {
					displaying = false;
					holding = false;
					dismissing = false;
					queue.removeElementAt (0);
					item.claimed = true;
					// The row is rebuilt only after the queue empties and the last item shown was
					// the rank item, so no queued index refers to the old row when it changes.
					if ( queue.size () == 0 ) {
						if ( currentIndex == 0 ) {
							// Rank item completion comes from onEvent's re-check after the task
							// that finished it, so it is queued behind that task.
							++currentRank;
							buildRank ( currentRank );
							rmsStore.save ();
						}
						active = false;
					} else {
						displaying = true;
						holding = false;
						dismissing = false;
						currentIndex = ( (Integer) queue.elementAt ( 0 ) ).intValue ();
						item = itemAt ( currentRank, currentIndex );
						loadImages ();
						int pad = (GameCanvas.padding<<1);
						// The next item's tooltip is positioned and sized as in completeItem; its
						// height is left from the previous tooltip.
						int tipW = GameCanvas.getInstance().font.charsWidth ( item.subtitleText ) + pad
								+ GameCanvas.getInstance().font.charsWidth ( plusText )
								+ GameAssets.imageWidths[174] + GameCanvas.getInstance().font.charsWidth ( ( "" + itemAt ( currentRank, currentIndex ).reward ).toCharArray () );
						tooltip.left = GameCanvas.centerX - ( tipW>>1 );
						if ( GameCanvas.mode == 4 ) tooltip.top = Game.getInstance().topOffset;
						else tooltip.top = 0;

						tooltip.width = tipW;
						tooltip.setAnchor ( tooltip.left, tooltip.top );
						tooltip.slideInFromBottom ();

						valueWidth = GameCanvas.getInstance().font.charsWidth ( ( item.reward + "" ).toCharArray () );
						valueText = ( item.reward + "" ).toCharArray ();
					}
				}
			} } }
		// Reached on every call without an early return, so hold time is measured between
		// consecutive update calls.
		lastTickMillis = System.currentTimeMillis ();
	}

	public final void paint ( Graphics g ) {
		if (!active) return;
		loadImages ();
		BorderPainter.paintFrame ( g, GameAssets.sprites[13],tooltip );
		// Subtitle at the left padding and value at the right padding; anchor values 6 and 10
		// equal Graphics LEFT|VCENTER and RIGHT|VCENTER.
		GameCanvas.getInstance().font.drawChars ( g, itemAt ( currentRank, currentIndex ).subtitleText, 
				tooltip.left + GameCanvas.padding, tooltip.getCenterY (), 6 );


		GameCanvas.getInstance().font.drawChars ( g, valueText, tooltip.getRight () - GameCanvas.padding, tooltip.getCenterY (), 10 );

		// The icon sits just left of the reward value, vertically centred in the tooltip; anchor 0
		// is treated as TOP|LEFT by Graphics.
		g.drawImage ( GameAssets.images[174],
				tooltip.getRight () - GameCanvas.padding - valueWidth - GameAssets.imageWidths[174], 
				tooltip.getCenterY () - ( GameAssets.imageHeights[174]>>1 ), 0 );

		// The plus text is right-aligned against the icon's left edge.
		GameCanvas.getInstance().font.drawChars (g, plusText, tooltip.getRight () - GameCanvas.padding - valueWidth - GameAssets.imageWidths[174], 
				tooltip.getCenterY (), 10 );
	}
}
