/*
 * Holds one achievement's definition and display state, and builds its localized label when
 * constructed. The constructor fills [X] in a text template chosen by the event type with the
 * goal, a percentage or a localized name picked by the Integer in param; some types also fill [Y].
 * AchievementManager later writes progress, done and claimed as events arrive and tooltips are
 * shown.
 */
package sk.minotra;

import sk.minotra.geom.GraphicsUtil;

public final class AchievementItem {
	/**
	 * Stays "" for a type none of the constructor's branches match, and is set to null for
	 * GameEvent.RANK items.
	 */
	public String label = "";
	public char[] titleText;
	public char[] subtitleText;

	/**
	 * The int fields start at -1, but the constructor sets type, goal, index and progress; done
	 * keeps -1 until the manager restores it from storage or sets it to 1 on completion.
	 */
	public int type = -1;
	public int progress = -1;
	public int goal = -1;	
	public int done = -1;
	/**
	 * Set to true by AchievementManager once this item's reward tooltip has slid out.
	 */
	public boolean claimed = false;
	public int index = -1;
	public int reward = 0;
	public char[] rewardText = null;

	/**
	 * For most types an Integer that picks a localized name or a matching index; null for
	 * GameEvent.RANK and several counting types.
	 */
	public Object param;

	AchievementItem (int type, int goal, String title, String subtitle, Object param, int reward) {
		this.type = type;
		this.goal = goal;
		this.param = param;
		index = 0;
		// The reward text gets a leading space, so a reward of 50 becomes " 50".
		this.reward = reward; rewardText = ( " " + reward ).toCharArray ();
		claimed = false;
		progress = 0;
		if (title != null) titleText = title.toCharArray ();
		// An exclamation mark is appended, so a subtitle "Survivor" is stored as "Survivor!".
		if (subtitle != null)	subtitleText = (subtitle + "!").toCharArray ();
		// With a goal of 15 this gives "15X", the count text used by the counting types.
		String valueString = goal + "X";
		if (type == GameEvent.SHOP_BUY) {
			// These branches cast param to Integer, so items of these types must be built with a
			// non-null Integer param.
			label = GraphicsUtil.replaceAll ( "[X]", GameAssets.textData[0].getText ( "SHOP_CATEGORY_" + ((Integer)param).intValue () ), GameAssets.textData[0].getText ("AT_BUY") );
		} else if (type == GameEvent.PREMIUM_BUY) {
			label = GraphicsUtil.replaceAll ( "[X]", GameAssets.textData[0].getText ( "PREMIUM_FEATURE_" + ((Integer)param).intValue () ), GameAssets.textData[0].getText ("AT_BUY_PREMIUM_FEATURE") );
		} else if (type == GameEvent.COLLECT_COINS) {
			label = GraphicsUtil.replaceAll( "[X]", valueString, GameAssets.textData[0].getText("AT_COLLECT_COINS") );
		} else if (type == GameEvent.DEFEND_DAY) {
			label = GameAssets.textData[0].getText ("AT_COMPLETE_TYPE_OF_DAY_DEFEND");
		} else if (type ==  GameEvent.RANK) {
			// Rank items have no label; their title and subtitle hold the rank number and name.
			label = null;
		} else if (type == GameEvent.KILL_ALL) {
			label = GraphicsUtil.replaceAll( "[X]", valueString, GameAssets.textData[0].getText("AT_KILL_ALL_ZOMBIES") );
		} else if (type == GameEvent.KILL_WITH_WEAPON) {
			label = GraphicsUtil.replaceAll( "[X]", valueString, GameAssets.textData[0].getText("AT_KILLED_ZOMBIE") );
			label = GraphicsUtil.replaceAll( "[Y]", GameAssets.textData[0].getText("WEAPON_" + ((Integer)param).intValue()), label );
		} else if (type == 0) {
			// Type 0 joins count and item name: goal 15 with param 1 puts "15X " plus the
			// PICKABLE_ITEM_1 text into [X] of the AT_PICKUP template.
			label = GraphicsUtil.replaceAll("[X]", valueString + " " + GameAssets.textData[0].getText("PICKABLE_ITEM_" + ((Integer)param).intValue()), GameAssets.textData[0].getText ("AT_PICKUP") );
		} else if (type == GameEvent.SAVE_HEALTH) {
			// A goal of 99 is shown as "99%".
			label = GraphicsUtil.replaceAll("[X]", goal + "%", GameAssets.textData[0].getText ("AT_SAVE_HEALTH") );
		} else if (type == GameEvent.SURVIVE_DAYS) {
			label = GraphicsUtil.replaceAll("[X]", "" + goal, GameAssets.textData[0].getText ("AT_SURVIVE_NUMBER_OF_DAYS") );
		} else if (type == GameEvent.UPGRADE_ONCE) {
			label = GraphicsUtil.replaceAll( "[X]", GameAssets.textData[0].getText ( "WEAPON_" + ((Integer)this.param).intValue()), GameAssets.textData[0].getText ("AT_UPGRADE_ONE_TIME") );
		} else if (type == GameEvent.UPGRADE_MAX) {
			// A null param means any weapon counts, so the generic text without a weapon name is
			// used.
			if (param != null) {
				label = GraphicsUtil.replaceAll( "[X]", GameAssets.textData[0].getText ( "WEAPON_" + ((Integer)this.param).intValue()), GameAssets.textData[0].getText ("AT_UPGRADE_TO_MAX") );
			} else {
				label = GameAssets.textData[0].getText ("AT_UPGRADE_ANY_TO_MAX");
			}	
		} else if (type == GameEvent.KILL_ENEMY_TYPE) {
			label = GraphicsUtil.replaceAll( "[X]", valueString, GameAssets.textData[0].getText("AT_KILLED_ZOMBIE_TYPE") );
			label = GraphicsUtil.replaceAll( "[Y]", GameAssets.textData[0].getText("ENEMY_" + ((Integer)param).intValue()), label );
		} else if (type == GameEvent.VISIT_SHOP) {
			label = GraphicsUtil.replaceAll( "[X]", "" + goal, GameAssets.textData[0].getText("AT_VISIT_SHOP") );
		}
	}
}
