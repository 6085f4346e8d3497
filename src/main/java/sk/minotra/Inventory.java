/*
 * Keeps the player's money, score and item catalog: nine weapon lines of four linked tiers,
 * sixteen consumables, five armor items and six shop category entries. The constructor builds
 * every item, then replays the level unlocks up to Stage.level; onLevelReached applies the same
 * unlock rules for one newly reached level. Weapon upgrades go through activateItem, which moves a
 * line's entry in active to its next tier and charges for it unless free. Consumables and armor go
 * through equip, which stores the item in equipped under its category index. Paid actions report
 * achievement events and save through GameCanvas's saver.
 */
package sk.minotra;

public final class Inventory
{
	/**
	 * Starting balance. addMoney raises it and spendMoney lowers it with no bound check; the
	 * purchase methods test affordability before calling spendMoney.
	 */
	public int money = 1000;
	public int score = 0;
	/**
	 * Null until the constructor fills them. slots holds 36 weapon tiers, four per line, so line k
	 * occupies slots[4k] to slots[4k+3] with tier 0 first. ammo and armor list each category from
	 * its highest tier down.
	 */
	ShopItem[]	slots = null, ammo = null, armor = null;
	/**
	 * One entry per category in the order POMOCNIK, AMMO, COINS, DEFENSE, MEDIKIT, ADRENALIN.
	 * unlockCategory and equippedIndex use the same numbering.
	 */
	public ShopItem[] shop=new ShopItem[6];
	/**
	 * Current tier of each weapon line, indexed by line number. It starts at the line's tier-0
	 * item and is replaced by activateItem or unlockAll.
	 */
	public ShopItem[] active=new ShopItem[9];
	/**
	 * Item currently equipped per category, indexed by equippedIndex, so it uses the same order as
	 * shop.
	 */
	public ShopItem[] equipped=new ShopItem[6];
	
	// Tier prices, one row per weapon line (four tiers each)
	private static int[][] prices =
		{
			{ 0, 50, 1499, -1 },
			{ 0, 1399, 2749, -1 },
			{ 0, 199, 1699, -1 },
			{ 0, 449, 2549, -1 },
			{ 0, 1249, 3499, -1 },
			{ 0, 899, 4499, -1 },
			{ 0, 2499, 5999, -1 },
			{ 0, 2899, 4499, -1 },
			{ 0, 2999, 6999, -1 }
		};

	
	/**
	 * Build order matters: unlockUpTo at the end indexes slots, ammo, armor, shop and active, so
	 * it must run after all of them are filled. advanceLoading reports progress to GameCanvas five
	 * times between blocks.
	 */
	public Inventory() 
	{
		int z=0;
		// Each shop index built here equals the category number used by unlockCategory, so shop[n]
		// and category n describe the same goods.
		shop[z]=new ShopItem(ItemType.POMOCNIK_1, 147, 146, 100, true, "", false, false, false);
		shop[z].setFrame(147,146);
		z++;
		shop[z]=new ShopItem(ItemType.AMMO_1, 128, 127, 100, true, "", false, false, false);
		shop[z].setFrame(128,127);
		z++;
		shop[z]=new ShopItem(ItemType.COINS_1, 123, 122, 100, true, "", false, false, false);
		shop[z].setFrame(123,122);
		z++;
		shop[z]=new ShopItem(ItemType.DEFENSE_1, 164, 163, 100, true, "", false, false, false);
		shop[z].setFrame(164,163);
		z++;
		shop[z]=new ShopItem(ItemType.MEDIKIT_1, 118, 117, 100, true, "", false, false, false);
		shop[z].setFrame(118,117);
		z++;
		shop[z]=new ShopItem(ItemType.ADRENALIN_1, 102, 101	, 100, true, "", false, false, false);
		shop[z].setFrame(102,101);
		
		GameCanvas.getInstance().advanceLoading();
		
		slots = new ShopItem[36];
		z = 0;
		// Every weapon line repeats one pattern. Four tiers are built in order, and the tier-0
		// item becomes active[line]. Tiers 1 to 3 are priced from prices[line]. The tiers are then
		// chained with link and given stats from the Tables arrays at column line.
		slots[z] = new ShopItem(0, 132, 132, 0, false, translate("PALICA_1"), false, true, true);
		active[0] = slots[z];
		z++;
		// prices[line][tier]: tier 0 is free and tier 3 is -1. activateItem never sells a -1 tier
		// for money, so the top tier comes only from a free upgrade or unlockAll.
		slots[z] = new ShopItem(ItemType.PALICA_2, 133, 133, prices[0][1], false, translate("PALICA_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.PALICA_3, 134, 134, prices[0][2], false, translate("PALICA_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.PALICA_4, 135, 135, prices[0][3], false, translate("PALICA_4"), true, false, false);
		// z is 3 here, so slots[z - 2] is slots[1]. The chain runs slots[0], slots[1], slots[2],
		// slots[3], with null at both ends.
		slots[0].link(null, slots[z - 2]);
		// Tier t takes its damage and ammo values from the Tables arrays with suffix t+1, read at
		// the column of its line, which is 0 here.
		slots[0].stats().with(Tables.minDamage1[0]).with(Tables.maxDamage1[0]).with(Tables.ammo1[0]);
		slots[1].link(slots[0], slots[2]);
		slots[1].stats().with(Tables.minDamage2[0]).with(Tables.maxDamage2[0]).with(Tables.ammo2[0]);
		slots[2].link(slots[1], slots[3]);
		slots[2].stats().with(Tables.minDamage3[0]).with(Tables.maxDamage3[0]).with(Tables.ammo3[0]);
		slots[3].link(slots[2], null);
		slots[3].stats().with(Tables.minDamage4[0]).with(Tables.maxDamage4[0]).with(Tables.ammo4[0]);
		
		z++;
		slots[z] = new ShopItem(ItemType.KAKTUS_1, 108, 108, 0, true, translate("KAKTUS_1"), false, true, false);
		active[1] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.KAKTUS_2, 109, 109, prices[1][1], false, translate("KAKTUS_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.KAKTUS_3, 110, 110, prices[1][2], false, translate("KAKTUS_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.KAKTUS_4, 111, 111, prices[1][3], false, translate("KAKTUS_4"), true, false, false);
		slots[4].link(null, slots[z - 2]);
		slots[4].stats().with(Tables.minDamage1[1]).with(Tables.maxDamage1[1]).with(Tables.ammo1[1]);
		slots[5].link(slots[4], slots[6]);
		slots[5].stats().with(Tables.minDamage2[1]).with(Tables.maxDamage2[1]).with(Tables.ammo2[1]);
		slots[6].link(slots[5], slots[7]);
		slots[6].stats().with(Tables.minDamage3[1]).with(Tables.maxDamage3[1]).with(Tables.ammo3[1]);
		slots[7].link(slots[6], null);
		slots[7].stats().with(Tables.minDamage4[1]).with(Tables.maxDamage4[1]).with(Tables.ammo4[1]);
		
		z++;
		slots[z] = new ShopItem(ItemType.SEKERA_1, 154, 154, 0, true, translate("SEKERA_1"), false, true, false);
		active[2] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.SEKERA_2, 155, 155, prices[2][1], false, translate("SEKERA_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.SEKERA_3, 156, 156, prices[2][2], false, translate("SEKERA_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.SEKERA_4, 157, 157, prices[2][3], false, translate("SEKERA_4"), true, false, false);
		slots[8].link(null, slots[z - 2]);
		slots[8].stats().with(Tables.minDamage1[2]).with(Tables.maxDamage1[2]).with(Tables.ammo1[2]);
		slots[9].link(slots[8], slots[10]);
		slots[9].stats().with(Tables.minDamage2[2]).with(Tables.maxDamage2[2]).with(Tables.ammo2[2]);
		slots[10].link(slots[9], slots[11]);
		slots[10].stats().with(Tables.minDamage3[2]).with(Tables.maxDamage3[2]).with(Tables.ammo3[2]);
		slots[11].link(slots[10], null);
		slots[11].stats().with(Tables.minDamage4[2]).with(Tables.maxDamage4[2]).with(Tables.ammo4[2]);
		GameCanvas.getInstance().advanceLoading();
		
		z++;
		slots[z] = new ShopItem(ItemType.PISTOL_1, 136, 136, 0, true, translate("PISTOL_1"), false, true, false);
		active[3] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.PISTOL_2, 137, 137, prices[3][1], false, translate("PISTOL_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.PISTOL_3, 138, 138, prices[3][2], false, translate("PISTOL_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.PISTOL_4, 139, 139, prices[3][3], false, translate("PISTOL_4"), true, false, false);
		slots[12].link(null, slots[z - 2]);
		slots[12].stats().with(Tables.minDamage1[3]).with(Tables.maxDamage1[3]).with(Tables.ammo1[3]);
		slots[13].link(slots[12], slots[14]);
		slots[13].stats().with(Tables.minDamage2[3]).with(Tables.maxDamage2[3]).with(Tables.ammo2[3]);
		slots[14].link(slots[13], slots[15]);
		slots[14].stats().with(Tables.minDamage3[3]).with(Tables.maxDamage3[3]).with(Tables.ammo3[3]);
		slots[15].link(slots[14], null);
		slots[15].stats().with(Tables.minDamage4[3]).with(Tables.maxDamage4[3]).with(Tables.ammo4[3]);
		
		z++;
		slots[z] = new ShopItem(ItemType.RUMCAJS_1, 112, 112, 0, true, translate("RUMCAJS_1"), false, true, false);
		active[4] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.RUMCAJS_2, 113, 113, prices[4][1], false, translate("RUMCAJS_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.RUMCAJS_3, 114, 114, prices[4][2], false, translate("RUMCAJS_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.RUMCAJS_4, 115, 115, prices[4][3], false, translate("RUMCAJS_4"), true, false, false);
		slots[16].link(null, slots[z - 2]);
		slots[16].stats().with(Tables.minDamage1[4]).with(Tables.maxDamage1[4]).with(Tables.ammo1[4]);
		slots[17].link(slots[16], slots[18]);
		slots[17].stats().with(Tables.minDamage2[4]).with(Tables.maxDamage2[4]).with(Tables.ammo2[4]);
		slots[18].link(slots[17], slots[19]);
		slots[18].stats().with(Tables.minDamage3[4]).with(Tables.maxDamage3[4]).with(Tables.ammo3[4]);
		slots[19].link(slots[18], null);
		slots[19].stats().with(Tables.minDamage4[4]).with(Tables.maxDamage4[4]).with(Tables.ammo4[4]);
		z++;
		slots[z] = new ShopItem(ItemType.PUSKA_1, 150, 150, 0, true, translate("PUSKA_1"), false, true, false);
		active[5] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.PUSKA_2, 151, 151, prices[5][1], false, translate("PUSKA_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.PUSKA_3, 152, 152, prices[5][2], false, translate("PUSKA_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.PUSKA_4, 153, 153, prices[5][3], false, translate("PUSKA_4"), true, false, false);
		slots[20].link(null, slots[z - 2]);
		slots[20].stats().with(Tables.minDamage1[5]).with(Tables.maxDamage1[5]).with(Tables.ammo1[5]);
		slots[21].link(slots[20], slots[22]);
		slots[21].stats().with(Tables.minDamage2[5]).with(Tables.maxDamage2[5]).with(Tables.ammo2[5]);
		slots[22].link(slots[21], slots[23]);
		slots[22].stats().with(Tables.minDamage3[5]).with(Tables.maxDamage3[5]).with(Tables.ammo3[5]);
		slots[23].link(slots[22], null);
		slots[23].stats().with(Tables.minDamage4[5]).with(Tables.maxDamage4[5]).with(Tables.ammo4[5]);
		
		z++;
		slots[z] = new ShopItem(ItemType.ROTACNAK_1, 169, 169, 0, true, translate("ROTACNAK_1"), false, true, false);
		active[6] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.ROTACNAK_2, 170, 170, prices[6][1], false, translate("ROTACNAK_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.ROTACNAK_3, 171, 171, prices[6][2], false, translate("ROTACNAK_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.ROTACNAK_4, 172, 172, prices[6][3], false, translate("ROTACNAK_4"), true, false, false);
		GameCanvas.getInstance().advanceLoading();
		slots[24].link(null, slots[z - 2]);
		slots[24].stats().with(Tables.minDamage1[6]).with(Tables.maxDamage1[6]).with(Tables.ammo1[6]);
		slots[25].link(slots[24], slots[26]);
		slots[25].stats().with(Tables.minDamage2[6]).with(Tables.maxDamage2[6]).with(Tables.ammo2[6]);
		slots[26].link(slots[25], slots[27]);
		slots[26].stats().with(Tables.minDamage3[6]).with(Tables.maxDamage3[6]).with(Tables.ammo3[6]);
		slots[27].link(slots[26], null);
		slots[27].stats().with(Tables.minDamage4[6]).with(Tables.maxDamage4[6]).with(Tables.ammo4[6]);
		
		z++;
		slots[z] = new ShopItem(ItemType.DVOJPISTOL_1, 140, 140, 0, true, translate("DVOJPISTOL_1"), false, true, false);
		active[7] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.DVOJPISTOL_2, 141, 141, prices[7][1], false, translate("DVOJPISTOL_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.DVOJPISTOL_3, 142, 142, prices[7][2], false, translate("DVOJPISTOL_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.DVOJPISTOL_4, 143, 143, prices[7][3], false, translate("DVOJPISTOL_4"), true, false, false);
		slots[28].link(null, slots[z - 2]);
		slots[28].stats().with(Tables.minDamage1[7]).with(Tables.maxDamage1[7]).with(Tables.ammo1[7]);
		slots[29].link(slots[28], slots[30]);
		slots[29].stats().with(Tables.minDamage2[7]).with(Tables.maxDamage2[7]).with(Tables.ammo2[7]);
		slots[30].link(slots[29], slots[31]);
		slots[30].stats().with(Tables.minDamage3[7]).with(Tables.maxDamage3[7]).with(Tables.ammo3[7]);
		slots[31].link(slots[30], null);
		slots[31].stats().with(Tables.minDamage4[7]).with(Tables.maxDamage4[7]).with(Tables.ammo4[7]);
		
		z++;
		slots[z] = new ShopItem(ItemType.MOLOTOV_1, 159, 159, 0, true, translate("MOLOTOV_1"), false, true, false);
		active[8] = slots[z];
		z++;
		slots[z] = new ShopItem(ItemType.MOLOTOV_2, 160, 160, prices[8][1], false, translate("MOLOTOV_2"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.MOLOTOV_3, 161, 161, prices[8][2], false, translate("MOLOTOV_3"), true, true, false);
		z++;
		slots[z] = new ShopItem(ItemType.MOLOTOV_4, 162, 162, prices[8][3], false, translate("MOLOTOV_4"), true, false, false);
		slots[32].link(null, slots[z - 2]);
		slots[32].stats().with(Tables.minDamage1[8]).with(Tables.maxDamage1[8]).with(Tables.ammo1[8]);
		slots[33].link(slots[32], slots[34]);
		slots[33].stats().with(Tables.minDamage2[8]).with(Tables.maxDamage2[8]).with(Tables.ammo2[8]);
		slots[34].link(slots[33], slots[35]);
		slots[34].stats().with(Tables.minDamage3[8]).with(Tables.maxDamage3[8]).with(Tables.ammo3[8]);
		slots[35].link(slots[34], null);
		slots[35].stats().with(Tables.minDamage4[8]).with(Tables.maxDamage4[8]).with(Tables.ammo4[8]);
		
		// Layout of ammo: indexes 0 to 3 are AMMO_4 down to AMMO_1, 4 to 7 COINS, 8 to 11 MEDIKIT,
		// and 12 to 15 ADRENALIN.
		ammo = new ShopItem[16];
		GameCanvas.getInstance().advanceLoading();
		ammo[0] = new ShopItem(ItemType.AMMO_4, 182, 182, 529, true, translate("AMMO_4"), false, false, false);	
		ammo[0].setFrame(131, 127);
		ammo[1] = new ShopItem(ItemType.AMMO_3, 181, 181, 399, true, translate("AMMO_3"), false, false, false);
		ammo[1].setFrame(130, 127);
		ammo[2] = new ShopItem(ItemType.AMMO_2, 180, 180, 299, true, translate("AMMO_2"), false, false, false);
		ammo[2].setFrame(129, 127);
		ammo[3] = new ShopItem(ItemType.AMMO_1, 179, 179, 179, true, translate("AMMO_1"), false, false, false);
		ammo[3].setFrame(128, 127);
	
		// A price of -1 makes equip reject this item except on its liveRead path. COINS_4,
		// MEDIKIT_4, ADRENALIN_4, POMOCNIK_3 and DEFENSE_2 all carry it.
		ammo[4] = new ShopItem(ItemType.COINS_4, 186, 186, -1, true, translate("COINS_4"), false, false, false);
		ammo[4].setFrame(126, 122);
		ammo[5] = new ShopItem(ItemType.COINS_3, 185, 185, 99, true, translate("COINS_3"), false, false, false);
		ammo[5].setFrame(125, 122);
		ammo[6] = new ShopItem(ItemType.COINS_2, 184, 184, 59, true, translate("COINS_2"), false, false, false);
		ammo[6].setFrame(124, 122);
		ammo[7] = new ShopItem(ItemType.COINS_1, 183, 183, 39, true, translate("COINS_1"), false, false, false);
		ammo[7].setFrame(123, 122);
		
		ammo[8] = new ShopItem(ItemType.MEDIKIT_4, 192, 192, -1, true, translate("MEDIKIT_4"), false, false, false);
		ammo[8].setFrame(121, 117);
		ammo[9] = new ShopItem(ItemType.MEDIKIT_3, 191, 191, 149, true, translate("MEDIKIT_3"), false, false, false);
		ammo[9].setFrame(120, 117);
		ammo[10] = new ShopItem(ItemType.MEDIKIT_2, 190, 190, 129, true, translate("MEDIKIT_2"), false, false, false);
		ammo[10].setFrame(119, 117);
		ammo[11] = new ShopItem(ItemType.MEDIKIT_1, 189, 189, 119, true, translate("MEDIKIT_1"), false, false, false);
		ammo[11].setFrame(118, 117);
		
		ammo[12] = new ShopItem(ItemType.ADRENALIN_4, 196, 196, -1, true, translate("ADRENALIN_4"), false, false, false);
		ammo[12].setFrame(105, 101);
		ammo[13] = new ShopItem(ItemType.ADRENALIN_3, 195, 195, 229, true, translate("ADRENALIN_3"), false, false, false);
		ammo[13].setFrame(104, 101);
		ammo[14] = new ShopItem(ItemType.ADRENALIN_2, 194, 194, 199, true, translate("ADRENALIN_2"), false, false, false);
		ammo[14].setFrame(103, 101);
		ammo[15] = new ShopItem(ItemType.ADRENALIN_1, 193, 193, 169, true, translate("ADRENALIN_1"), false, false, false);
		ammo[15].setFrame(102, 101);
		
		// Layout of armor: indexes 0 to 2 are POMOCNIK_3 down to POMOCNIK_1, and 3 to 4 are
		// DEFENSE_2 and DEFENSE_1.
		armor = new ShopItem[5];
		
		armor[0] = new ShopItem(ItemType.POMOCNIK_3, 178, 178, -1, true, translate("POMOCNIK_3"), false, false, false);
		armor[0].setFrame(149, 146);
		armor[1] = new ShopItem(ItemType.POMOCNIK_2, 177, 177, 449, true, translate("POMOCNIK_2"), false, false, false);
		armor[1].setFrame(148, 146);
		armor[2] = new ShopItem(ItemType.POMOCNIK_1, 176, 176, 299, true, translate("POMOCNIK_1"), false, false, false);
		armor[2].setFrame(147, 146);
		
		armor[3] = new ShopItem(ItemType.DEFENSE_2, 188, 188, -1, true, translate("DEFENSE_2"), false, false, false);
		armor[3].setFrame(165, 163);
		armor[4] = new ShopItem(ItemType.DEFENSE_1, 187, 187, 249, true, translate("DEFENSE_1"), false, false, false);
		armor[4].setFrame(164, 163);
		GameCanvas.getInstance().advanceLoading();	
		
		
		// Restores the unlock state for a game already in progress, enabling every weapon line and
		// category earned up to the stored level.
		unlockUpTo(Stage.level);
	}
	
	/**
	 * Looks up a display name by key in the first loaded text table.
	 */
	private static String translate(String key)
	{
		return GameAssets.textData[0].getText(key);
	}

	
	/**
	 * Derives the tier from how many links follow along nextUpgrade. No link gives 3, one gives 2
	 * and two give 1. Any other case, including three or more links, leaves the initial 0. For
	 * example, an item whose nextUpgrade's nextUpgrade has no nextUpgrade returns 1. item must not
	 * be null.
	 */
	public static int tierOf(ShopItem item)
	{
		int n = 0;
		if (item.nextUpgrade == null) n = 3;
		else if (item.nextUpgrade != null && item.nextUpgrade.nextUpgrade == null) n = 2;
		else if (item.nextUpgrade != null && item.nextUpgrade.nextUpgrade != null && item.nextUpgrade.nextUpgrade.nextUpgrade == null) n = 1;
		else if (item.baseItem == null && item.nextUpgrade != null) n = 0;
		return n;
	}

	/**
	 * Clears disabled on every ammo or armor item of category n and on shop[n]. n must be 0 to 5,
	 * because the default case skips the loops but shop[n] is still indexed, so any other value
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private void unlockCategory(int n)
	{
		int ama = ammo.length;
		int arm = armor.length;
		switch (n)
		{
		case 0:
			for (int i = 0; i < arm; i++) if (armor[i].kind == ItemType.POMOCNIK_1 || armor[i].kind == ItemType.POMOCNIK_2 || armor[i].kind == ItemType.POMOCNIK_3) armor[i].disabled = false;
			break;
		case 1:
			for (int i = 0; i < ama; i++) if (ammo[i].kind == ItemType.AMMO_1 || ammo[i].kind == ItemType.AMMO_2 || ammo[i].kind == ItemType.AMMO_3 || ammo[i].kind == ItemType.AMMO_4) ammo[i].disabled = false;
			break;
		case 2:
			for (int i = 0; i < ama; i++) if (ammo[i].kind == ItemType.COINS_1 || ammo[i].kind == ItemType.COINS_2 || ammo[i].kind == ItemType.COINS_3 || ammo[i].kind == ItemType.COINS_4) ammo[i].disabled = false;
			break;
		case 3:
			for (int i = 0; i < arm; i++) if (armor[i].kind == ItemType.DEFENSE_1 || armor[i].kind == ItemType.DEFENSE_2) armor[i].disabled = false;
			break;
		case 4:
			for (int i = 0; i < ama; i++) if (ammo[i].kind == ItemType.MEDIKIT_1 || ammo[i].kind == ItemType.MEDIKIT_2 || ammo[i].kind == ItemType.MEDIKIT_3 || ammo[i].kind == ItemType.MEDIKIT_4) ammo[i].disabled = false;
			break;
		case 5:
			for (int i = 0; i < ama; i++) if (ammo[i].kind == ItemType.ADRENALIN_1 || ammo[i].kind == ItemType.ADRENALIN_2 || ammo[i].kind == ItemType.ADRENALIN_3 || ammo[i].kind == ItemType.ADRENALIN_4) ammo[i].disabled = false;
			break;
		default:
			break;
		}	
		shop[n].disabled=false;
	}

	/**
	 * Adds cnt to money and reports it as COLLECT_COINS unless nonotify is set. Only when fx is
	 * set and GameCanvas.mode is 4 does it play the coin effect and redraw the score from the new
	 * balance.
	 */
	public final void addMoney(int cnt, boolean fx, boolean nonotify)
	{
		this.money += cnt;
		if (!nonotify)
		{
			GameCanvas.getInstance().achievements.onEvent(GameEvent.COLLECT_COINS, cnt, null);
		}
		if (fx && GameCanvas.mode == 4)
		{
			// The shared effect sprite on Game is created on first use and restarted afterwards,
			// so repeated calls reuse one object.
			if (Game.getInstance().effect == null)
			{
				Game.getInstance().effect = new EffectSprite(1500, Game.getInstance(), 6);
			}
			else
			{
				Game.getInstance().effect.restart(1500, Game.getInstance(), 6);
			}
			Game.getInstance().effect.start();
			// The balance is shown with a leading space. For example, money 1250 yields the
			// characters space, 1, 2, 5, 0.
			Game.getInstance().scoreText = (" " + this.money).toCharArray();
			Game.getInstance().refreshScore();
		}
	}

	public final void addScore(int cnt)
	{
		this.score += cnt;
	}

	/**
	 * Linear scan returning the first ammo item of kind n, or null when none matches. Each kind
	 * appears once in ammo, so the first match is the only one.
	 */
	public final ShopItem findAmmoByType(int n)
	{
		ShopItem result = null;
		int len = ammo.length;
		for (int i = 0; i < len; i++)
		{
			if (ammo[i].kind == n)
			{
				result = ammo[i];
				break;
			}
		}
		return result;
	}

	/**
	 * Same scan over armor. Passing a kind not present returns null, and equip would then fail on
	 * null.
	 */
	public final ShopItem findArmorByType(int n)
	{
		ShopItem result = null;
		int len = armor.length;
		for (int i = 0; i < len; i++)
		{
			if (armor[i].kind == n)
			{
				result = armor[i];
				break;
			}
		}
		return result;
	}

	public final int indexInSlots(ShopItem it)
	{
		int result = 0;
		int len = slots.length;
		for (int i = 0; i < len; i++)
		{
			if (slots[i] == it)
			{
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Reference match in ammo. As with indexInSlots, an absent item yields 0.
	 */
	public final int indexInAmmo(ShopItem it)
	{
		int result = 0;
		int len = ammo.length;
		for (int i = 0; i < len; i++)
		{
			if (ammo[i] == it)
			{
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Reference match in armor. An absent item yields 0, like armor[0].
	 */
	public final int indexInArmor(ShopItem it)
	{
		int result = 0;
		int len = armor.length;
		for (int i = 0; i < len; i++)
		{
			if (armor[i] == it)
			{
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Maps an item's kind to its slot in equipped: POMOCNIK 0, AMMO 1, COINS 2, DEFENSE 3, MEDIKIT
	 * 4, ADRENALIN 5. Weapon kinds fall through to -1, which equip would use as an array index and
	 * fail.
	 */
	private static int equippedIndex(ShopItem item)
	{
		int kl = -1;
		if (item.kind == ItemType.ADRENALIN_1 || item.kind == ItemType.ADRENALIN_2 || item.kind == ItemType.ADRENALIN_3 || item.kind == ItemType.ADRENALIN_4)
		{
			kl = 5;
		}
		else
		{
			if (item.kind == ItemType.AMMO_1 || item.kind == ItemType.AMMO_2 || item.kind == ItemType.AMMO_3 || item.kind == ItemType.AMMO_4)
			{
				kl = 1;
			}
			else
			{
				if (item.kind == ItemType.POMOCNIK_1 || item.kind == ItemType.POMOCNIK_2 || item.kind == ItemType.POMOCNIK_3)
				{
					kl = 0;
				}
				else
				{
					if (item.kind == ItemType.DEFENSE_1 || item.kind == ItemType.DEFENSE_2)
					{
						kl = 3;	
					}
					else
					{
						if (item.kind == ItemType.MEDIKIT_1 || item.kind == ItemType.MEDIKIT_2 || item.kind == ItemType.MEDIKIT_3 || item.kind == ItemType.MEDIKIT_4)
						{
							kl = 4;
						}
						else
						{
							if (item.kind == ItemType.COINS_1 || item.kind == ItemType.COINS_2 || item.kind == ItemType.COINS_3 || item.kind == ItemType.COINS_4)
							{
								kl = 2;
							}
						}
					}
				}
			}
		}
		return kl;
	}

	
	public final boolean activateItem(ShopItem item, boolean forFree)
	{
		boolean result = false;
		// An item at the end of its chain has nothing to upgrade to.
		if (item.nextUpgrade == null)
		{
			result = false;
		}
		else
		{
			if (item.disabled)
			{
				result = false;
			}
			else
			{
				// The free path skips the price test, so it is the only route here to a tier
				// priced -1. It reports UPGRADE_MAX instead of UPGRADE_ONCE.
				if (forFree)
				{
					int weapon = indexInSlots(item) / 4;
					active[weapon] = item.nextUpgrade;
					active[weapon].owned = true;
					GameCanvas.getInstance().achievements.onEvent(GameEvent.UPGRADE_MAX, 0, null);
					GameCanvas.getInstance().saver.save();
					result = true;
				}
				else
				{
					// -1 marks a tier that cannot be bought with money.
					if (item.nextUpgrade.price == -1 || forFree)
					{
						result = false;
					}
					else
					{
						// Money exactly equal to the price is accepted and leaves a balance of 0.
						if (money - item.nextUpgrade.price < 0)
						{
							result = false;
						}
						else
						{
							// active, owned and money all change before save runs, so the saved
							// state includes the whole purchase.
							int weapon = indexInSlots(item) / 4;
							active[weapon] = item.nextUpgrade;
							active[weapon].owned = true;
							spendMoney(item.nextUpgrade.price);
							GameCanvas.getInstance().achievements.onEvent(GameEvent.UPGRADE_ONCE, 0, null);
							GameCanvas.getInstance().saver.save();
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	public final void spendMoney(int price)
	{
		this.money -= price;
	}

	/**
	 * Equips a consumable or armor item into its category slot and returns whether it did.
	 * Disabled items are always refused. The liveRead path ignores price, money and forFree; the
	 * normal path charges money unless forFree is set. For example, MEDIKIT_1 at 119 fails with
	 * money 100 and leaves 881 from 1000.
	 */
	public final boolean equip(ShopItem item, boolean forFree, boolean liveRead)
	{
		if(item.disabled==true)return false;
		
		boolean result = false;
		// This path skips the -1 price test, so it is the only way here to equip items priced -1.
		// It still reports SHOP_BUY and saves.
		if(liveRead) 
		{
			int kl=equippedIndex(item);
			item.owned = true;
			this.equipped[kl] = item;
			GameCanvas.getInstance().achievements.onEvent(GameEvent.SHOP_BUY, 0, null);
			GameCanvas.getInstance().saver.save();
			result = true;
		}
		
		else
		{
			// A price of -1 blocks both paid and free equips on this path.
			if(item.price == -1 || liveRead)result = false; 
			else
			{
				if (forFree || money - item.price >= 0)
				{
					// Free equips neither charge, report SHOP_BUY nor save, so the change persists
					// only when some later call saves.
					if(!forFree)spendMoney(item.price);
					int kl = equippedIndex(item);
					item.owned = true;
					this.equipped[kl] = item;
					if(!forFree)GameCanvas.getInstance().achievements.onEvent(GameEvent.SHOP_BUY, 0, null);
					if(!forFree)GameCanvas.getInstance().saver.save();
					result = true;
				}
				else result = false;						
			 }
		}
		
		return result;
	}
	
	/**
	 * Hides and un-owns every item in the given item's category, not just that item. Its local
	 * numbering differs from equippedIndex: ADRENALIN 0, AMMO 1, POMOCNIK 2, DEFENSE 3, MEDIKIT 4,
	 * COINS 5.
	 */
	public final void markLocked(ShopItem item)
	{
		int n = -1;
		if (item.kind == ItemType.ADRENALIN_1 || item.kind == ItemType.ADRENALIN_2 || item.kind == ItemType.ADRENALIN_3 || item.kind == ItemType.ADRENALIN_4)
		{
			n = 0;
		}
		else
		{
			if (item.kind == ItemType.AMMO_1 || item.kind == ItemType.AMMO_2 || item.kind == ItemType.AMMO_3 || item.kind == ItemType.AMMO_4)
			{
				n = 1;
			}
			else
			{
				if (item.kind == ItemType.POMOCNIK_1 || item.kind == ItemType.POMOCNIK_2 || item.kind == ItemType.POMOCNIK_3)
				{
					n = 2;
				}
				else
				{
					if (item.kind == ItemType.DEFENSE_1 || item.kind == ItemType.DEFENSE_2)
					{
						n = 3;
					}
					else
					{
						if (item.kind == ItemType.MEDIKIT_1 || item.kind == ItemType.MEDIKIT_2 || item.kind == ItemType.MEDIKIT_3 || item.kind == ItemType.MEDIKIT_4)
						{
							n = 4;
						}
						else
						{
							if (item.kind == ItemType.COINS_1 || item.kind == ItemType.COINS_2 || item.kind == ItemType.COINS_3 || item.kind == ItemType.COINS_4)
							{
								n = 5;
							}
						}
					}
				}
			}
		}
		// Categories 2 and 3 live in armor, so only that array is scanned before returning. The
		// other categories are in ammo. An unmatched kind leaves n at -1 and the ammo loop changes
		// nothing.
		if (n == 2 || n == 3)
		{
			for (int i = 0; i < armor.length; i++)
			{
				if ((armor[i].kind == ItemType.POMOCNIK_1 || armor[i].kind == ItemType.POMOCNIK_2 || armor[i].kind == ItemType.POMOCNIK_3) && n == 2)
				{
					armor[i].hidden = true;
					armor[i].owned = false;
				}
				else
				{
					if ((armor[i].kind == ItemType.DEFENSE_1 || armor[i].kind == ItemType.DEFENSE_2) && n == 3)
					{
						armor[i].hidden = true;
						armor[i].owned = false;
					}
				}
			}
			return;
		}
		for (int i = 0; i < ammo.length; i++)
		{
			if ((ammo[i].kind == ItemType.ADRENALIN_1 || ammo[i].kind == ItemType.ADRENALIN_2 || ammo[i].kind == ItemType.ADRENALIN_3 || ammo[i].kind == ItemType.ADRENALIN_4) && n == 0)
			{
				ammo[i].hidden = true;
				ammo[i].owned = false;
			}
			else
			{
				if ((ammo[i].kind == ItemType.AMMO_1 || ammo[i].kind == ItemType.AMMO_2 || ammo[i].kind == ItemType.AMMO_3 || ammo[i].kind == ItemType.AMMO_4) && n == 1)
				{
					ammo[i].hidden = true;
					ammo[i].owned = false;
				}
				else
				{
					if ((ammo[i].kind == ItemType.MEDIKIT_1 || ammo[i].kind == ItemType.MEDIKIT_2 || ammo[i].kind == ItemType.MEDIKIT_3 || ammo[i].kind == ItemType.MEDIKIT_4) && n == 4)
					{
						ammo[i].hidden = true;
						ammo[i].owned = false;
					}
					else
					{
						if ((ammo[i].kind == ItemType.COINS_1 || ammo[i].kind == ItemType.COINS_2 || ammo[i].kind == ItemType.COINS_3 || ammo[i].kind == ItemType.COINS_4) && n == 5)
						{
							ammo[i].hidden = true;
							ammo[i].owned = false;
						}
					}
				}
			}
		}
	}

	// Replays the weapon and shop unlocks of every level up to the given one
	private void unlockUpTo(int lev)
	{
		for (int i = 0; i <= lev; i++)
		{
			int n = -1;
			// Levels are zero-based and stages one-based, so level 0 is stage 1.
			int stage = i + 1;
			// Stage to weapon line: 1 gives 0, 2 gives 2, 3 gives 3, 5 gives 1, 8 gives 5, 10
			// gives 8, 13 gives 4, 15 gives 7 and 17 gives 6. Stages 5 and 8 also open shop
			// categories; other stages unlock nothing.
			switch (stage)
			{
			case 1:
				n = 0;
				break;
			case 2:
				n = 2;
				break;
			case 3:
				n = 3;
				break;
			case 5:
				n = 1;
				// Categories are enabled before the equip below, because equip returns false for a
				// disabled item.
				unlockCategory(4);
				unlockCategory(2);
				unlockCategory(5);
				unlockCategory(1);
				// The free medikit is equipped only when stage 5 is the level being restored, so
				// loading a later level does not overwrite equipped[4].
				if (lev + 1 == stage)
				{
					equip(findAmmoByType(ItemType.MEDIKIT_1), true, false);
				}
				break;
			case 8:
				unlockCategory(0);
				unlockCategory(3);
				n = 5;
				// lev == i is the same test as lev + 1 == stage. Only a game saved exactly at
				// stage 8 receives the free helper.
				if (lev == i)
				{
					equip(findArmorByType(ItemType.POMOCNIK_1), true, false);
				}
				break;
			case 10:
				n = 8;
				break;
			case 13:
				n = 4;
				break;
			case 15:
				n = 7;
				break;
			case 17:
				n = 6;
				break;
			default:
				n = -1;
				break;
			}
			if (n != -1)
			{
				// n << 2 is the first slot of line n, for example n = 8 gives slots[32],
				// MOLOTOV_1. Only tier 0 and active[n] are enabled and owned; at construction
				// active[n] is still tier 0.
				slots[n << 2].disabled = false;
				slots[n << 2].owned = true;
				active[n].disabled = false;
				active[n].owned = true;
			}
		}
	}

	/**
	 * Sets each line's active entry to its top tier slots[4i+3] and marks all four tiers owned.
	 * For example, i = 2 covers slots[8] to slots[11]. Disabled flags are left unchanged. It
	 * reports UPGRADE_MAX once and saves.
	 */
	public final void unlockAll()
	{
		for (int i = 0; i < 9; i++)
		{
			active[i] = slots[((i << 2) + 3)];
			active[i].owned = true;
			slots[((i << 2) + 2)].owned = true;
			slots[((i << 2) + 1)].owned = true;
			slots[(0 + (i << 2))].owned = true;
		}
		GameCanvas.getInstance().achievements.onEvent(GameEvent.UPGRADE_MAX, 0, null);
		GameCanvas.getInstance().saver.save();
	}

	/**
	 * Applies the unlock for a single zero-based level with the same stage table as unlockUpTo. At
	 * stages 5 and 8 it equips the free medikit or helper without the last-level check. Those
	 * equips are free, so they neither report nor save.
	 */
	public final void onLevelReached(int level)
	{
		int res = -1;
		int tmp = level + 1;
		switch (tmp)
		{
			case 1:
			res = 0;
			break;
			
			case 2:
			res = 2;
			break;
			
			case 3:
			res = 3;
			break;
			
			case 5:
			
			res = 1;					
			unlockCategory(4);
			unlockCategory(2);
			unlockCategory(5);
			unlockCategory(1);

			equip(findAmmoByType(ItemType.MEDIKIT_1), true, false);

			break;
				
			case 8:
			unlockCategory(0);
			unlockCategory(3);
			res = 5;

			equip(findArmorByType(ItemType.POMOCNIK_1), true, false);
			break;
	  
			case 10:
			res = 8;		
			break;

			case 13:
			res = 4;
			break;

			case 15:
			res = 7;
			break;

			case 17:
			res = 6;
			break;

			default:
			res = -1;
		}
		// active[res] is whatever tier the line holds now, so an upgraded line keeps its upgrade
		// and only gains enabled and owned.
		if (res != -1)
			{	
				slots[res << 2].disabled = false;
				slots[res << 2].owned = true;
				active[res].disabled = false;
				active[res].owned = true;
			}
		// From level 20 onward every slot and active entry is enabled but not marked owned. Shop,
		// ammo and armor flags are left as they are.
		if (tmp > 20)
		{	
			for (int i = 0, il = slots.length; i < il; i++) slots[i].disabled = false;
			for (int z = 0, zl = active.length; z < zl; z++) active[z].disabled = false;
		}
	}
}
