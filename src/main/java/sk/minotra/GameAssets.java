/*
 * Keeps the game's images, sprite sheets, bitmap fonts and language text in public static arrays,
 * indexed by the IMG_, SPR_ and FNT_ constants declared here. Callers load assets by id, either
 * one at a time or as an id list. Each loader maps the id through a switch to a PNG base name,
 * builds the object under basePath and stores it, together with its size, in the matching slot. A
 * slot that is already filled is skipped. Unload methods null the slots and ask the VM to collect,
 * so the same id can be loaded again later. Text is read from a per-language directory, which
 * setLanguage must set before loadTextData runs.
 */
package sk.minotra;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.data.DataFile;
import sk.minotra.ui.BitmapFont;

/**
 * All members are static, so every screen shares the same slots: an asset loaded by one part of
 * the game stays visible to all others until an unload call clears it.
 */
public final class GameAssets {

	// =========================================================================
	//  IMAGE KONŠTANTY
	// =========================================================================
	public static final int IMG_LOGO_1 = 0;
	public static final int IMG_LOGO_2 = 1;
	public static final int IMG_ROTACNY_LOGO = 2;
	public static final int IMG_FLAG_EN = 3;
	public static final int IMG_FLAG_DE = 4;
	public static final int IMG_FLAG_FR = 5;
	public static final int IMG_FLAG_IT = 6;
	public static final int IMG_FLAG_ES = 7;
	public static final int IMG_FLAG_PT = 8;
	public static final int IMG_FLAG_RU = 9;
	public static final int IMG_FLAG_SK = 10;
	public static final int IMG_HERO = 11;
	public static final int IMG_RUCKA = 12;
	public static final int IMG_POZADIE_01 = 13;
	public static final int IMG_PROSTREDIE_1 = 14;
	public static final int IMG_PROSTREDIE_2 = 15;
	public static final int IMG_KLADKA_OKNA = 16;
	public static final int IMG_POZADIE_02 = 17;
	public static final int IMG_POZADIE_03 = 18;
	public static final int IMG_BODKY = 19;
	public static final int IMG_STATUS_BAR = 20;
	/**
	 * The numbering jumps from 20 to 22, so slot 21 has no constant and no file, and loadImage
	 * leaves it null.
	 */
	public static final int IMG_DECOR_DEN_01 = 22;
	public static final int IMG_DECOR_DEN_02 = 23;
	public static final int IMG_DECOR_DEN_03 = 24;
	public static final int IMG_DECOR_DEN_04 = 25;
	public static final int IMG_DECOR_DEN_05 = 26;
	public static final int IMG_DECOR_DEN_06 = 27;
	public static final int IMG_DECOR_DEN_07 = 28;
	public static final int IMG_DECOR_DEN_08 = 29;
	public static final int IMG_DECOR_DEN_09 = 30;
	public static final int IMG_DECOR_DEN_10 = 31;
	public static final int IMG_DECOR_DEN_11 = 32;
	public static final int IMG_DECOR_DEN_12 = 33;
	public static final int IMG_DECOR_DEN_13 = 34;
	public static final int IMG_DECOR_DEN_14 = 35;
	public static final int IMG_DECOR_DEN_15 = 36;
	public static final int IMG_DECOR_DEN_16 = 37;
	public static final int IMG_DECOR_DEN_17 = 38;
	public static final int IMG_DECOR_DEN_18 = 39;
	public static final int IMG_DECOR_NOC_01 = 40;
	public static final int IMG_DECOR_NOC_02 = 41;
	public static final int IMG_DECOR_NOC_03 = 42;
	public static final int IMG_DECOR_NOC_04 = 43;
	public static final int IMG_DECOR_NOC_05 = 44;
	public static final int IMG_DECOR_NOC_06 = 45;
	public static final int IMG_DECOR_NOC_07 = 46;
	public static final int IMG_DECOR_NOC_08 = 47;
	public static final int IMG_DECOR_NOC_09 = 48;
	public static final int IMG_DECOR_NOC_10 = 49;
	public static final int IMG_DECOR_NOC_11 = 50;
	public static final int IMG_DECOR_NOC_12 = 51;
	public static final int IMG_DECOR_NOC_13 = 52;
	public static final int IMG_DECOR_NOC_14 = 53;
	public static final int IMG_DECOR_NOC_15 = 54;
	public static final int IMG_DECOR_NOC_16 = 55;
	public static final int IMG_DECOR_NOC_17 = 56;
	public static final int IMG_DECOR_NOC_18 = 57;
	public static final int IMG_POZADIE_3 = 58;
	public static final int IMG_POZADIE_4 = 59;
	public static final int IMG_POZADIE_5 = 60;
	public static final int IMG_POZADIE_6 = 61;
	public static final int IMG_ZEM_01 = 62;
	public static final int IMG_ZEM_02 = 63;
	/**
	 * IMG_POZADIE_01 and IMG_POZADIE_01_A read different files (podklad_01 and pozadie_1), so here
	 * the _A suffix does not mean a shared image.
	 */
	public static final int IMG_POZADIE_01_A = 64;
	public static final int IMG_POZADIE_02_A = 65;
	public static final int IMG_KLADKA_PROSTREDIE = 66;
	public static final int IMG_SIPKA_DEN = 67;
	public static final int IMG_SIPKA_NOC = 68;
	public static final int IMG_TIEN_1 = 69;
	public static final int IMG_TIEN_2 = 70;
	/**
	 * Value order differs from name order: IMG_KSICHT_4 is 72 and IMG_KSICHT_2 is 73, so any
	 * arithmetic stepping over faces must follow the numbers, not the suffixes.
	 */
	public static final int IMG_KSICHT_1 = 71;
	public static final int IMG_KSICHT_4 = 72;
	public static final int IMG_KSICHT_2 = 73;
	public static final int IMG_KSICHT_3 = 74;
	public static final int IMG_KSICHT_5 = 75;
	/**
	 * These four _A ids load the same files as IMG_DECOR_DEN_01, _02 and IMG_DECOR_NOC_01, _02,
	 * but into their own slots, so loading both ids decodes one PNG into two separate Image
	 * objects.
	 */
	public static final int IMG_DECOR_DEN_01_A = 76;
	public static final int IMG_DECOR_DEN_02_A = 77;
	public static final int IMG_DECOR_NOC_01_A = 78;
	public static final int IMG_DECOR_NOC_02_A = 79;
	public static final int IMG_FONTANKA_NOC = 80;
	public static final int IMG_STUDNA_DEN = 81;
	public static final int IMG_ZENSKA = 82;
	public static final int IMG_JASKYNA_LAVA = 83;
	public static final int IMG_JASKYNA_PRAVA = 84;
	public static final int IMG_NADPIS_MENU = 85;
	public static final int IMG_SIPKA_LAVA_40 = 86;
	public static final int IMG_SIPKA_PRAVA_40 = 87;
	public static final int IMG_SKOK_41 = 88;
	public static final int IMG_UTOK_40 = 89;
	public static final int IMG_SIPKA_LAVA_60 = 90;
	public static final int IMG_SIPKA_PRAVA_60 = 91;
	public static final int IMG_SKOK_61 = 92;
	public static final int IMG_UTOK_60 = 93;
	public static final int IMG_PISTOL_MENU = 94;
	public static final int IMG_SIPKA_HLAVNA = 95;
	public static final int IMG_CONS_GRAY = 96;
	public static final int IMG_CONS_ORANGE = 97;
	/**
	 * The numbering jumps from 97 to 101, so slots 98 to 100 have no constant or file and stay
	 * null.
	 */
	public static final int IMG_ADRENALIN0 = 101;
	public static final int IMG_ADRENALIN1 = 102;
	public static final int IMG_ADRENALIN2 = 103;
	public static final int IMG_ADRENALIN3 = 104;
	public static final int IMG_ADRENALIN4 = 105;
	public static final int IMG_BARMAN = 106;
	public static final int IMG_FAJKA = 107;
	public static final int IMG_KAKTUS1 = 108;
	public static final int IMG_KAKTUS2 = 109;
	public static final int IMG_KAKTUS3 = 110;
	public static final int IMG_KAKTUS4 = 111;
	public static final int IMG_KANON1 = 112;
	public static final int IMG_KANON2 = 113;
	public static final int IMG_KANON3 = 114;
	public static final int IMG_KANON4 = 115;
	public static final int IMG_KRIZIK = 116;
	public static final int IMG_LEKARNICKA0 = 117;
	public static final int IMG_LEKARNICKA1 = 118;
	public static final int IMG_LEKARNICKA2 = 119;
	public static final int IMG_LEKARNICKA3 = 120;
	public static final int IMG_LEKARNICKA4 = 121;
	public static final int IMG_MESEC0 = 122;
	public static final int IMG_MESEC1 = 123;
	public static final int IMG_MESEC2 = 124;
	public static final int IMG_MESEC3 = 125;
	public static final int IMG_MESEC4 = 126;
	public static final int IMG_NABOJE0 = 127;
	public static final int IMG_NABOJE1 = 128;
	public static final int IMG_NABOJE2 = 129;
	public static final int IMG_NABOJE3 = 130;
	public static final int IMG_NABOJE4 = 131;
	public static final int IMG_PALICA1 = 132;
	public static final int IMG_PALICA2 = 133;
	public static final int IMG_PALICA3 = 134;
	public static final int IMG_PALICA4 = 135;
	public static final int IMG_PISTOL1 = 136;
	public static final int IMG_PISTOL2 = 137;
	public static final int IMG_PISTOL3 = 138;
	public static final int IMG_PISTOL4 = 139;
	public static final int IMG_PISTOLE1 = 140;
	public static final int IMG_PISTOLE2 = 141;
	public static final int IMG_PISTOLE3 = 142;
	public static final int IMG_PISTOLE4 = 143;
	public static final int IMG_PLUS = 144;
	public static final int IMG_PLUS_LOVE = 145;
	/**
	 * These ids read files named pomocnici0 to pomocnici3, spelled differently from the constant
	 * names; keep the strings in loadImage in step with the resource names.
	 */
	public static final int IMG_POMOCNIKI0 = 146;
	public static final int IMG_POMOCNIKI1 = 147;
	public static final int IMG_POMOCNIKI2 = 148;
	public static final int IMG_POMOCNIKI3 = 149;
	public static final int IMG_PUSKA1 = 150;
	public static final int IMG_PUSKA2 = 151;
	public static final int IMG_PUSKA3 = 152;
	public static final int IMG_PUSKA4 = 153;
	public static final int IMG_SEKERA1 = 154;
	public static final int IMG_SEKERA2 = 155;
	public static final int IMG_SEKERA3 = 156;
	public static final int IMG_SEKERA4 = 157;
	public static final int IMG_SIPKA_ZBRANE = 158;
	public static final int IMG_TEQUILA1 = 159;
	public static final int IMG_TEQUILA2 = 160;
	public static final int IMG_TEQUILA3 = 161;
	public static final int IMG_TEQUILA4 = 162;
	public static final int IMG_VOZ0 = 163;
	public static final int IMG_VOZ1 = 164;
	public static final int IMG_VOZ2 = 165;
	public static final int IMG_ZBRANE = 166;
	public static final int IMG_ZBRANIAR = 167;
	public static final int IMG_KLADKA_SHOP = 168;
	public static final int IMG_ROTACNY1 = 169;
	public static final int IMG_ROTACNY2 = 170;
	public static final int IMG_ROTACNY3 = 171;
	public static final int IMG_ROTACNY4 = 172;
	public static final int IMG_PLUS_LOVE2 = 173;
	public static final int IMG_TOLIARE = 174;
	public static final int IMG_SIPKA_OBCHOD = 175;
	public static final int IMG_POMOCNIK1 = 176;
	public static final int IMG_POMOCNIK2 = 177;
	public static final int IMG_POMOCNIK3 = 178;
	public static final int IMG_MENU_NABOJE1 = 179;
	public static final int IMG_MENU_NABOJE2 = 180;
	public static final int IMG_MENU_NABOJE3 = 181;
	public static final int IMG_MENU_NABOJE4 = 182;
	public static final int IMG_MENU_MESEC1 = 183;
	public static final int IMG_MENU_MESEC2 = 184;
	public static final int IMG_MENU_MESEC3 = 185;
	public static final int IMG_MENU_MESEC4 = 186;
	public static final int IMG_POMOCNIK4 = 187;
	public static final int IMG_POMOCNIK5 = 188;
	public static final int IMG_MENU_LEKARNICKA1 = 189;
	public static final int IMG_MENU_LEKARNICKA2 = 190;
	public static final int IMG_MENU_LEKARNICKA3 = 191;
	public static final int IMG_MENU_LEKARNICKA4 = 192;
	public static final int IMG_MENU_ADRENALIN1 = 193;
	public static final int IMG_MENU_ADRENALIN2 = 194;
	public static final int IMG_MENU_ADRENALIN3 = 195;
	public static final int IMG_MENU_ADRENALIN4 = 196;
	public static final int IMG_LEKARKA = 197;
	public static final int IMG_VOZ_DEN = 198;
	public static final int IMG_VOZ_NOC = 199;
	public static final int IMG_KSICHT_6 = 200;
	public static final int IMG_ZBRANIAR2 = 201;
	public static final int IMG_FARMAR = 202;
	/**
	 * The highest image id is 204, which is why the three image arrays below are sized 205; a new
	 * id above 204 needs larger arrays.
	 */
	public static final int IMG_SKOK_40 = 203;
	public static final int IMG_SKOK_60 = 204;

	/**
	 * Prefix for every image, sprite and font path; with "/" a base name such as hero resolves to
	 * /hero.png at the root of the application's resources.
	 */
	private static String basePath = "/";

	/**
	 * Slot id holds the decoded Image, or null when it was never loaded or has been unloaded.
	 */
	public static Image[] images = new Image[205];
	/**
	 * Filled from getWidth and getHeight at load time so drawing code can read sizes without the
	 * Image; the unload methods reset entries to -1, while slots that were never loaded stay 0.
	 */
	public static int[] imageWidths = new int[205];
	public static int[] imageHeights = new int[205];

	// =========================================================================
	//  SPRITE KONŠTANTY
	// =========================================================================
	public static final int SPR_ICONS_ACTION1 = 0;
	public static final int SPR_ICONS_ACTION2 = 1;
	public static final int SPR_ICONS_ACTION_ROTACIA = 2;
	public static final int SPR_PAUZA = 3;
	public static final int SPR_BUTTON = 4;
	public static final int SPR_DIALOG = 5;
	public static final int SPR_OKNA = 6;
	public static final int SPR_GOURMET_H = 7;
	public static final int SPR_VIEW_GOURMET_H = 8;
	public static final int SPR_LOADING_DOTS = 9;
	public static final int SPR_VLAJKY = 10;
	public static final int SPR_ICONS = 11;
	public static final int SPR_ICONS_ACTION3 = 12;
	public static final int SPR_DIALOG_2 = 13;
	public static final int SPR_DIALOG_3 = 14;
	public static final int SPR_DIALOG_4 = 15;
	public static final int SPR_DIALOG_5 = 16;
	public static final int SPR_PODKLAD_MINCE = 17;
	public static final int SPR_DIALOG_6 = 18;

	/**
	 * Sized 19 to cover SPR ids 0 to 18; a null slot means the sheet is not built yet or failed to
	 * build.
	 */
	public static Sprite[] sprites = new Sprite[19];
	/**
	 * Entries stay 0 until their sprite loads, and the sprite unload methods do not reset them.
	 */
	public static int[] spriteWidths = new int[19];
	public static int[] spriteHeights = new int[19];

	// =========================================================================
	//  FONT KONŠTANTY
	// =========================================================================
	public static final int FNT_ORANGE = 0;
	public static final int FNT_WHITE20 = 1;
	public static final int FNT_WHITE14 = 2;
	public static final int FNT_TRANSPARENT = 3;
	public static final int FNT_GREEN = 4;

	/**
	 * FNT ids 0 to 4 index this array; a null entry means the font is not loaded or its PNG failed
	 * to decode.
	 */
	public static BitmapFont[] fonts = new BitmapFont[5];

	// =========================================================================
	//  TEXT DATA (.csr)
	// =========================================================================


	public static DataFile[] textData = new DataFile[1];

	// =========================================================================
	//  JAZYK
	// =========================================================================

	private static String langPath = "/";

	// =========================================================================
	//  PRIVÁTNE POMOCNÉ METÓDY
	// =========================================================================

	private static Image decodeImage(String url) {
		Image img = null;
		// Any exception from Image.createImage, such as the IOException for a missing resource, is
		// swallowed here and the method returns null instead.
		try {
			img = Image.createImage(url);
		} catch (Exception e) {
		}
		return img;
	}

	/**
	 * Vytvorí Sprite zo zloženého obrázka.
	 */
	private static Sprite createSprite(Image img, int cols, int rows) {
		Sprite spr = null;
		try {
			// Frame size uses integer division: a 240-pixel-wide sheet split into 8 columns gives
			// 30-pixel frames, and any leftover pixels are dropped from the frame size.
			int fw = img.getWidth() / cols;
			int fh = img.getHeight() / rows;
			// MIDP's Sprite constructor throws IllegalArgumentException when the sheet is not a
			// whole multiple of the frame size. That case, a null img and zero cols or rows all
			// end in the catch, and the method returns null.
			spr = new Sprite(img, fw, fh);
		} catch (Exception e) {
		}
		return spr;
	}

	// =========================================================================
	//  LOAD / UNLOAD IMAGE API
	// =========================================================================

	/**
	 * Načíta jeden obrázok zadaný konštantou IMG_*.
	 * Ak už je načítaný, nerobí nič.
	 * Formát vždy PNG.
	 */
	public static void loadImage(int id) {
		String name = null;
		switch (id) {
			// Cases pick only the base name; basePath and the .png extension are added once after
			// the switch, so renaming a resource means changing just its string here.
			case IMG_LOGO_1: name = "splash"; break;
			case IMG_LOGO_2: name = "l"; break;
			case IMG_ROTACNY_LOGO: name = "rot"; break;
			case IMG_FLAG_EN: name = "lang_en"; break;
			case IMG_FLAG_DE: name = "lang_de"; break;
			case IMG_FLAG_FR: name = "lang_fr"; break;
			case IMG_FLAG_IT: name = "lang_it"; break;
			case IMG_FLAG_ES: name = "lang_es"; break;
			case IMG_FLAG_PT: name = "lang_pt"; break;
			case IMG_FLAG_RU: name = "lang_ru"; break;
			case IMG_FLAG_SK: name = "lang_sk"; break;
			case IMG_HERO: name = "hero"; break;
			case IMG_RUCKA: name = "rucka"; break;
			case IMG_POZADIE_01: name = "podklad_01"; break;
			case IMG_PROSTREDIE_1: name = "prostredie_1"; break;
			case IMG_PROSTREDIE_2: name = "prostredie_2"; break;
			case IMG_KLADKA_OKNA: name = "kladka_okna"; break;
			case IMG_POZADIE_02: name = "podklad_02"; break;
			case IMG_POZADIE_03: name = "podklad_03"; break;
			case IMG_BODKY: name = "bodky"; break;
			case IMG_STATUS_BAR: name = "status_bar"; break;
			case IMG_DECOR_DEN_01: name = "decor_den_01"; break;
			case IMG_DECOR_DEN_02: name = "decor_den_02"; break;
			case IMG_DECOR_DEN_03: name = "decor_den_03"; break;
			case IMG_DECOR_DEN_04: name = "decor_den_04"; break;
			case IMG_DECOR_DEN_05: name = "decor_den_05"; break;
			case IMG_DECOR_DEN_06: name = "decor_den_06"; break;
			case IMG_DECOR_DEN_07: name = "decor_den_07"; break;
			case IMG_DECOR_DEN_08: name = "decor_den_08"; break;
			case IMG_DECOR_DEN_09: name = "decor_den_09"; break;
			case IMG_DECOR_DEN_10: name = "decor_den_10"; break;
			case IMG_DECOR_DEN_11: name = "decor_den_11"; break;
			case IMG_DECOR_DEN_12: name = "decor_den_12"; break;
			case IMG_DECOR_DEN_13: name = "decor_den_13"; break;
			case IMG_DECOR_DEN_14: name = "decor_den_14"; break;
			case IMG_DECOR_DEN_15: name = "decor_den_15"; break;
			case IMG_DECOR_DEN_16: name = "decor_den_16"; break;
			case IMG_DECOR_DEN_17: name = "decor_den_17"; break;
			case IMG_DECOR_DEN_18: name = "decor_den_18"; break;
			case IMG_DECOR_NOC_01: name = "decor_noc_01"; break;
			case IMG_DECOR_NOC_02: name = "decor_noc_02"; break;
			case IMG_DECOR_NOC_03: name = "decor_noc_03"; break;
			case IMG_DECOR_NOC_04: name = "decor_noc_04"; break;
			case IMG_DECOR_NOC_05: name = "decor_noc_05"; break;
			case IMG_DECOR_NOC_06: name = "decor_noc_06"; break;
			case IMG_DECOR_NOC_07: name = "decor_noc_07"; break;
			case IMG_DECOR_NOC_08: name = "decor_noc_08"; break;
			case IMG_DECOR_NOC_09: name = "decor_noc_09"; break;
			case IMG_DECOR_NOC_10: name = "decor_noc_10"; break;
			case IMG_DECOR_NOC_11: name = "decor_noc_11"; break;
			case IMG_DECOR_NOC_12: name = "decor_noc_12"; break;
			case IMG_DECOR_NOC_13: name = "decor_noc_13"; break;
			case IMG_DECOR_NOC_14: name = "decor_noc_14"; break;
			case IMG_DECOR_NOC_15: name = "decor_noc_15"; break;
			case IMG_DECOR_NOC_16: name = "decor_noc_16"; break;
			case IMG_DECOR_NOC_17: name = "decor_noc_17"; break;
			case IMG_DECOR_NOC_18: name = "decor_noc_18"; break;
			case IMG_POZADIE_3: name = "pozadie_3"; break;
			case IMG_POZADIE_4: name = "pozadie_4"; break;
			case IMG_POZADIE_5: name = "pozadie_5"; break;
			case IMG_POZADIE_6: name = "pozadie_6"; break;
			case IMG_ZEM_01: name = "zem_01"; break;
			case IMG_ZEM_02: name = "zem_02"; break;
			// pozadie_1 and pozadie_2 are separate resources from podklad_01 and podklad_02, which
			// IMG_POZADIE_01 and IMG_POZADIE_02 use.
			case IMG_POZADIE_01_A: name = "pozadie_1"; break;
			case IMG_POZADIE_02_A: name = "pozadie_2"; break;
			case IMG_KLADKA_PROSTREDIE: name = "kladka_prostredie"; break;
			case IMG_SIPKA_DEN: name = "sipka_den"; break;
			case IMG_SIPKA_NOC: name = "sipka_noc"; break;
			case IMG_TIEN_1: name = "tien_1"; break;
			case IMG_TIEN_2: name = "tien_2"; break;
			case IMG_KSICHT_1: name = "ksicht_1"; break;
			case IMG_KSICHT_4: name = "ksicht_4"; break;
			case IMG_KSICHT_2: name = "ksicht_2"; break;
			case IMG_KSICHT_3: name = "ksicht_3"; break;
			case IMG_KSICHT_5: name = "ksicht_5"; break;
			case IMG_DECOR_DEN_01_A: name = "decor_den_01"; break;
			case IMG_DECOR_DEN_02_A: name = "decor_den_02"; break;
			case IMG_DECOR_NOC_01_A: name = "decor_noc_01"; break;
			case IMG_DECOR_NOC_02_A: name = "decor_noc_02"; break;
			case IMG_FONTANKA_NOC: name = "fontanka_noc"; break;
			case IMG_STUDNA_DEN: name = "studna_den"; break;
			case IMG_ZENSKA: name = "zenska"; break;
			case IMG_JASKYNA_LAVA: name = "jaskyna_lava"; break;
			case IMG_JASKYNA_PRAVA: name = "jaskyna_prava"; break;
			case IMG_NADPIS_MENU: name = "nadpis_menu"; break;
			case IMG_SIPKA_LAVA_40: name = "sipka_lava_40"; break;
			case IMG_SIPKA_PRAVA_40: name = "sipka_prava_40"; break;
			case IMG_SKOK_41: name = "skok_41"; break;
			case IMG_UTOK_40: name = "utok_40"; break;
			case IMG_SIPKA_LAVA_60: name = "sipka_lava_60"; break;
			case IMG_SIPKA_PRAVA_60: name = "sipka_prava_60"; break;
			case IMG_SKOK_61: name = "skok_61"; break;
			case IMG_UTOK_60: name = "utok_60"; break;
			case IMG_PISTOL_MENU: name = "pistol_menu"; break;
			case IMG_SIPKA_HLAVNA: name = "sipka"; break;
			case IMG_CONS_GRAY: name = "cons_gray_button"; break;
			case IMG_CONS_ORANGE: name = "cons_orange_button"; break;
			case IMG_ADRENALIN0: name = "adrenalin0"; break;
			case IMG_ADRENALIN1: name = "adrenalin1"; break;
			case IMG_ADRENALIN2: name = "adrenalin2"; break;
			case IMG_ADRENALIN3: name = "adrenalin3"; break;
			case IMG_ADRENALIN4: name = "adrenalin4"; break;
			case IMG_BARMAN: name = "barman"; break;
			case IMG_FAJKA: name = "fajka"; break;
			case IMG_KAKTUS1: name = "kaktus1"; break;
			case IMG_KAKTUS2: name = "kaktus2"; break;
			case IMG_KAKTUS3: name = "kaktus3"; break;
			case IMG_KAKTUS4: name = "kaktus4"; break;
			case IMG_KANON1: name = "kanon1"; break;
			case IMG_KANON2: name = "kanon2"; break;
			case IMG_KANON3: name = "kanon3"; break;
			case IMG_KANON4: name = "kanon4"; break;
			case IMG_KRIZIK: name = "krizik"; break;
			case IMG_LEKARNICKA0: name = "lekarnicka0"; break;
			case IMG_LEKARNICKA1: name = "lekarnicka1"; break;
			case IMG_LEKARNICKA2: name = "lekarnicka2"; break;
			case IMG_LEKARNICKA3: name = "lekarnicka3"; break;
			case IMG_LEKARNICKA4: name = "lekarnicka4"; break;
			case IMG_MESEC0: name = "mesec0"; break;
			case IMG_MESEC1: name = "mesec1"; break;
			case IMG_MESEC2: name = "mesec2"; break;
			case IMG_MESEC3: name = "mesec3"; break;
			case IMG_MESEC4: name = "mesec4"; break;
			case IMG_NABOJE0: name = "naboje0"; break;
			case IMG_NABOJE1: name = "naboje1"; break;
			case IMG_NABOJE2: name = "naboje2"; break;
			case IMG_NABOJE3: name = "naboje3"; break;
			case IMG_NABOJE4: name = "naboje4"; break;
			case IMG_PALICA1: name = "palica1"; break;
			case IMG_PALICA2: name = "palica2"; break;
			case IMG_PALICA3: name = "palica3"; break;
			case IMG_PALICA4: name = "palica4"; break;
			case IMG_PISTOL1: name = "pistol1"; break;
			case IMG_PISTOL2: name = "pistol2"; break;
			case IMG_PISTOL3: name = "pistol3"; break;
			case IMG_PISTOL4: name = "pistol4"; break;
			case IMG_PISTOLE1: name = "pistole1"; break;
			case IMG_PISTOLE2: name = "pistole2"; break;
			case IMG_PISTOLE3: name = "pistole3"; break;
			case IMG_PISTOLE4: name = "pistole4"; break;
			case IMG_PLUS: name = "plus"; break;
			case IMG_PLUS_LOVE: name = "plus_love"; break;
			case IMG_POMOCNIKI0: name = "pomocnici0"; break;
			case IMG_POMOCNIKI1: name = "pomocnici1"; break;
			case IMG_POMOCNIKI2: name = "pomocnici2"; break;
			case IMG_POMOCNIKI3: name = "pomocnici3"; break;
			case IMG_PUSKA1: name = "puska1"; break;
			case IMG_PUSKA2: name = "puska2"; break;
			case IMG_PUSKA3: name = "puska3"; break;
			case IMG_PUSKA4: name = "puska4"; break;
			case IMG_SEKERA1: name = "sekera1"; break;
			case IMG_SEKERA2: name = "sekera2"; break;
			case IMG_SEKERA3: name = "sekera3"; break;
			case IMG_SEKERA4: name = "sekera4"; break;
			case IMG_SIPKA_ZBRANE: name = "sipka_zbrane"; break;
			case IMG_TEQUILA1: name = "tequila1"; break;
			case IMG_TEQUILA2: name = "tequila2"; break;
			case IMG_TEQUILA3: name = "tequila3"; break;
			case IMG_TEQUILA4: name = "tequila4"; break;
			case IMG_VOZ0: name = "voz0"; break;
			case IMG_VOZ1: name = "voz1"; break;
			case IMG_VOZ2: name = "voz2"; break;
			case IMG_ZBRANE: name = "zbrane"; break;
			case IMG_ZBRANIAR: name = "zbraniar"; break;
			case IMG_KLADKA_SHOP: name = "kladka_shop"; break;
			case IMG_ROTACNY1: name = "rotacny1"; break;
			case IMG_ROTACNY2: name = "rotacny2"; break;
			case IMG_ROTACNY3: name = "rotacny3"; break;
			case IMG_ROTACNY4: name = "rotacny4"; break;
			case IMG_PLUS_LOVE2: name = "plus_love2"; break;
			case IMG_TOLIARE: name = "toliare"; break;
			case IMG_SIPKA_OBCHOD: name = "sipka_obchod"; break;
			case IMG_POMOCNIK1: name = "pomocnik1"; break;
			case IMG_POMOCNIK2: name = "pomocnik2"; break;
			case IMG_POMOCNIK3: name = "pomocnik3"; break;
			case IMG_MENU_NABOJE1: name = "menu_naboje1"; break;
			case IMG_MENU_NABOJE2: name = "menu_naboje2"; break;
			case IMG_MENU_NABOJE3: name = "menu_naboje3"; break;
			case IMG_MENU_NABOJE4: name = "menu_naboje4"; break;
			case IMG_MENU_MESEC1: name = "menu_mesec1"; break;
			case IMG_MENU_MESEC2: name = "menu_mesec2"; break;
			case IMG_MENU_MESEC3: name = "menu_mesec3"; break;
			case IMG_MENU_MESEC4: name = "menu_mesec4"; break;
			case IMG_POMOCNIK4: name = "pomocnik4"; break;
			case IMG_POMOCNIK5: name = "pomocnik5"; break;
			case IMG_MENU_LEKARNICKA1: name = "menu_lekarnicka1"; break;
			case IMG_MENU_LEKARNICKA2: name = "menu_lekarnicka2"; break;
			case IMG_MENU_LEKARNICKA3: name = "menu_lekarnicka3"; break;
			case IMG_MENU_LEKARNICKA4: name = "menu_lekarnicka4"; break;
			case IMG_MENU_ADRENALIN1: name = "menu_adrenalin1"; break;
			case IMG_MENU_ADRENALIN2: name = "menu_adrenalin2"; break;
			case IMG_MENU_ADRENALIN3: name = "menu_adrenalin3"; break;
			case IMG_MENU_ADRENALIN4: name = "menu_adrenalin4"; break;
			case IMG_LEKARKA: name = "lekarka"; break;
			case IMG_VOZ_DEN: name = "voz_den"; break;
			case IMG_VOZ_NOC: name = "voz_noc"; break;
			case IMG_KSICHT_6: name = "ksicht_6"; break;
			case IMG_ZBRANIAR2: name = "zbraniar2"; break;
			case IMG_FARMAR: name = "farmar"; break;
			case IMG_SKOK_40: name = "skok_40"; break;
			case IMG_SKOK_60: name = "skok_60"; break;
		}
		// The name test runs first, so an id with no case returns at once without touching the
		// arrays, even an id past their end. The slot test makes repeat calls cheap, and a slot
		// cleared by an unload loads afresh. Example: loadImage(IMG_HERO) with slot 11 empty reads
		// /hero.png and records its size in imageWidths[11] and imageHeights[11].
		if (name != null && images[id] == null) {
			images[id] = decodeImage(basePath + name + ".png");
			imageWidths[id] = images[id].getWidth();
			imageHeights[id] = images[id].getHeight();
		}
	}

	/**
	 * Uvoľní jeden obrázok z pamäte.
	 */
	public static void unloadImage(int id) {
		// Unlike loadImage, this indexes the arrays directly, so id must lie between 0 and 204.
		images[id] = null;
		// -1 marks the size as unknown until the next loadImage for this id.
		imageWidths[id] = -1;
		imageHeights[id] = -1;
		// System.gc only requests a collection; the Image memory is reclaimed only if no other
		// code still holds a reference to it.
		System.gc();
	}

	/**
	 * Načíta viac obrázkov naraz.
	 */
	public static void loadImages(int[] ids) {
		// Ids load in array order; an id without a case is skipped as in loadImage, and a
		// duplicate id costs only the slot test.
		for (int i = 0; i < ids.length; i++) {
			loadImage(ids[i]);
		}
	}

	/**
	 * Uvoľní viac obrázkov naraz.
	 */
	public static void unloadImages(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			// Clears the slots directly rather than calling unloadImage, so every listed image is
			// dropped first and the collector is asked only once, after the loop.
			images[ids[i]] = null;
			imageWidths[ids[i]] = -1;
			imageHeights[ids[i]] = -1;
		}
		System.gc();
	}

	// =========================================================================
	//  LOAD / UNLOAD SPRITE API
	// =========================================================================

	/**
	 * Načíta jeden sprite zadaný konštantou SPR_*.
	 * Formát vždy PNG.
	 */
	public static void loadSprite(int id) {
		Image img = null;
		String name = null;
		// cols and rows default to 1, so a case that set only a name would make the whole image a
		// single frame.
		int cols = 1;
		int rows = 1;

		// priraď súbor + rozmery
		switch (id) {
			// ikono_01 and ikony_03 are single rows of 8 frames, so setFrame accepts frame indexes
			// 0 to 7 on these sprites.
			case SPR_ICONS_ACTION1:
				name = "ikony_01";
				cols = 8; rows = 1;
				break;
			case SPR_ICONS_ACTION2:
				name = "ikony_03";
				cols = 8; rows = 1;
				break;
			case SPR_ICONS_ACTION_ROTACIA:
				name = "ikony_02";
				cols = 6; rows = 1;
				break;
			case SPR_PAUZA:
				name = "pauza";
				cols = 2; rows = 1;
				break;
			// A 3 by 3 grid gives nine frames, numbered 0 to 8 row by row, as MIDP Sprite numbers
			// frames left to right, then top to bottom.
			case SPR_BUTTON:
				name = "button";
				cols = 3; rows = 3;
				break;
			case SPR_DIALOG:
				name = "dialogove_okno";
				cols = 3; rows = 3;
				break;
			case SPR_OKNA:
				name = "okna";
				cols = 2; rows = 1;
				break;
			case SPR_GOURMET_H:
				name = "hviezdy_okna";
				cols = 2; rows = 1;
				break;
			case SPR_VIEW_GOURMET_H:
				name = "hviezdy_result";
				cols = 2; rows = 1;
				break;
			case SPR_LOADING_DOTS:
				name = "loading_dots";
				cols = 2; rows = 1;
				break;
			case SPR_VLAJKY:
				name = "vlajky";
				cols = 6; rows = 1;
				break;
			case SPR_ICONS:
				name = "ikony";
				cols = 4; rows = 1;
				break;
			case SPR_ICONS_ACTION3:
				name = "ikony_04";
				cols = 6; rows = 1;
				break;
			case SPR_DIALOG_2:
				name = "dialogove_okno2";
				cols = 3; rows = 3;
				break;
			case SPR_DIALOG_3:
				name = "dialogove_okno3";
				cols = 3; rows = 3;
				break;
			case SPR_DIALOG_4:
				name = "dialogove_okno4";
				cols = 3; rows = 3;
				break;
			case SPR_DIALOG_5:
				name = "dialogove_okno5";
				cols = 3; rows = 3;
				break;
			case SPR_PODKLAD_MINCE:
				name = "podklad_mince";
				cols = 3; rows = 1;
				break;
			case SPR_DIALOG_6:
				name = "dialogove_okno6";
				cols = 3; rows = 3;
				break;
		}

		// Same guard as loadImage: an id with no case leaves name null and nothing is touched, and
		// a sprite that is already built is kept.
		if (name != null && sprites[id] == null) {
			// načítaj obrázok a vytvor sprite s rozmermi políčka
			img = decodeImage(basePath + name + ".png");
			// Example: dialogove_okno is cut 3 by 3, so a 90 by 60 image gives 30 by 20 frames,
			// which become spriteWidths[5] and spriteHeights[5].
			sprites[id] = createSprite(img, cols, rows);
			// Sprite.getWidth and getHeight report one frame, so these arrays store frame sizes,
			// not sheet sizes.
			spriteWidths[id] = sprites[id].getWidth();
			spriteHeights[id] = sprites[id].getHeight();
		}
	}

	/**
	 * Drops only the SPR_ICONS_ACTION_ROTACIA sheet; a later loadSprite for that id finds the slot
	 * null and rebuilds it from ikony_02.
	 */
	public static void unloadIconSprite() {
		sprites[SPR_ICONS_ACTION_ROTACIA] = null;
		System.gc();
	}

	/**
	 * Sprites are built in array order, and one collection is requested at the end of the batch
	 * rather than after each sprite.
	 */
	public static void loadSprites(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			loadSprite(ids[i]);
			// medzi jednotlivými spritmi obnoví obrazovku načítavania
			if (GameCanvas.showLoadingProgress) {
				GameCanvas.refresh();
			}
		}
		System.gc();
	}

	public static void unloadSprites(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			// Only the sprite references are cleared; spriteWidths and spriteHeights keep their
			// previous values.
			sprites[ids[i]] = null;
		}
		System.gc();
	}

	// =========================================================================
	//  LOAD / UNLOAD FONT API
	// =========================================================================

	private static BitmapFont createDigitFont(Image img) {
		// Digit glyphs only, '0' to '9'; each width table below lists ten entries in this same
		// order.
		char[] chars = {'0','1','2','3','4','5','6','7','8','9'};
		short[] widths = null;
		int h = img.getHeight();
		// The width table is chosen by image height, so one routine serves both cisla_okna images;
		// only heights 11, 14, 21, 31 and 42 have tables. Example: a 21-pixel image gives '0' a
		// width of 17 and '1' a width of 12.
		switch (h) {
			case 11:  widths = new short[] {9, 7, 10, 9, 9, 8, 8, 8, 8, 8}; break;
			case 14:  widths = new short[] {12, 9, 13, 12, 11, 10, 12, 11, 11, 11}; break;
			case 21:  widths = new short[] {17, 12, 16, 16, 15, 14, 15, 14, 15, 15}; break;
			case 31:  widths = new short[] {24, 17, 25, 24, 23, 21, 22, 20, 22, 22}; break;
			case 42:  widths = new short[] {32, 22, 32, 31, 30, 27, 29, 27, 29, 29}; break;
		}
		// Passes 2 and the width of '0' as the last two BitmapFont arguments, the same pair
		// FNT_GREEN uses; for a 14-pixel image that width is 12.
		return new BitmapFont(img, chars, widths, 2, widths[0]);
	}

	/**
	 * Načíta jeden font zadaný konštantou FNT_*.
	 * Formát vždy PNG.
	 */
	public static void loadFont(int id) {
		// The early return keeps a loaded font. When the PNG fails to decode, the slot stays null,
		// so a later call tries again.
		if (fonts[id] != null) return;

		Image img;
		switch (id) {
			case FNT_ORANGE: {
				// Because the assignment is inside the test, the font is built only when decoding
				// succeeded; otherwise this case leaves the slot empty.
				if ((img = decodeImage(basePath + "font.png")) != null) {
					// 103 glyphs: capital letters, accented capitals among them, then punctuation,
					// symbols, the digits and a few more symbols at the end.
					char[] chars = {
						'A','\u00C6','B','C','D','\u00D0','E','F','G','H',
						'I','J','K','L','M','N','O','P','Q','R',
						'S','T','U','V','W','X','Y','Z','\u00C1','\u00C0',
						'\u00C4','\u00C5','\u00C2','\u00C3','\u00C7','\u010C',
						'\u010E','\u00C9','\u00C8','\u00CB','\u00CA','\u00CD',
						'\u00CC','\u00CF','\u00CE','\u013D','\u0147','\u00D1',
						'\u00D3','\u00D2','\u00D6','\u00D4','\u00D5','\u00DA',
						'\u00D9','\u00DC','\u00DB','\u016E','\u00DD','\u0154',
						'\u0158','\u015A','\u0160','\u0164','\u017D','\u00DF',
						'&','@','\\','%','+','=','\u00F7','-','.',',',
						':','\'','"','!','?','\u00A1','\u00BF','_','0','1',
						'2','3','4','5','6','7','8','9','|','\u00A9',
						'(',')','/','\u011E','\u015E','\u0130',';'
					};
					short[] widths = null;
					int cols = 0;
					// Only heights 12, 13, 18 and 26 have width tables. cols is set to 1 for
					// heights 12 and 26, stays 0 for 13 and 18, and is passed as BitmapFont's
					// fourth argument.
					switch (img.getHeight()) {
						case 12: widths = new short[] {5, 8, 4, 5, 4, 4, 4, 4, 5, 3, 1, 3, 3, 4, 7, 4, 5, 4, 6, 5, 3, 5, 4, 5, 7, 5, 5, 4, 5, 5, 5, 5, 5, 5, 5, 5, 4, 4, 4, 4, 4, 2, 2, 3, 3, 4, 4, 4, 5, 5, 5, 5, 5, 4, 4, 4, 4, 4, 5, 5, 5, 3, 3, 5, 4, 4, 5, 7, 3, 6, 3, 4, 3, 2, 1, 1, 1, 1, 3, 1, 3, 1, 3, 5, 4, 2, 4, 3, 4, 3, 4, 3, 4, 4, 1, 6, 2, 2, 3, 5, 3, 1, 1}; cols = 1; break;
						case 13: widths = new short[] {9, 11, 7, 9, 8, 9, 6, 6, 9, 8, 4, 7, 8, 6, 10, 8, 9, 8, 9, 7, 7, 6, 7, 9, 11, 8, 9, 9, 9, 9, 9, 10, 10, 10, 8, 8, 8, 6, 7, 6, 6, 4, 4, 4, 4, 6, 8, 8, 9, 9, 9, 9, 8, 7, 7, 7, 7, 7, 9, 7, 8, 7, 7, 6, 9, 8, 9, 8, 5, 6, 8, 7, 8, 5, 2, 2, 3, 2, 4, 5, 7, 4, 7, 6, 8, 5, 8, 7, 7, 6, 7, 7, 6, 7, 2, 7, 3, 3, 5, 9, 7, 3, 2}; break;
						case 18: widths = new short[] {13, 15, 10, 11, 10, 11, 8, 8, 11, 10, 5, 8, 10, 7, 14, 10, 12, 10, 11, 10, 9, 8, 9, 12, 15, 11, 12, 11, 13, 13, 13, 13, 13, 13, 11, 11, 10, 8, 9, 8, 8, 5, 5, 6, 5, 8, 10, 10, 12, 11, 12, 11, 12, 9, 9, 10, 9, 9, 11, 9, 10, 9, 10, 8, 12, 10, 12, 11, 7, 7, 9, 10, 10, 5, 3, 2, 4, 3, 4, 6, 10, 6, 10, 7, 10, 7, 10, 9, 9, 8, 9, 9, 8, 9, 2, 9, 4, 4, 7, 12, 9, 4, 3}; break;
						case 26: widths = new short[] {17, 21, 13, 14, 14, 15, 10, 11, 16, 14, 6, 11, 12, 11, 19, 14, 16, 12, 16, 13, 13, 10, 13, 15, 20, 15, 16, 16, 17, 18, 18, 18, 17, 18, 14, 15, 14, 10, 11, 12, 11, 6, 7, 8, 7, 11, 13, 14, 16, 16, 16, 16, 16, 12, 12, 12, 12, 13, 15, 13, 13, 13, 12, 11, 15, 14, 17, 15, 9, 10, 13, 13, 14, 7, 3, 3, 4, 5, 6, 8, 15, 8, 13, 10, 13, 10, 13, 12, 12, 11, 12, 11, 11, 12, 2, 13, 6, 6, 9, 16, 12, 7, 4}; cols = 1; break;
					}
					// The last argument is half the width of 'A', using integer division: 5/2 = 2
					// at height 12, 9/2 = 4 at 13, 13/2 = 6 at 18 and 17/2 = 8 at 26.
					fonts[id] = new BitmapFont(img, chars, widths, cols, widths[0] / 2);
				}
				break;
			}
			case FNT_WHITE20:
				// FNT_WHITE20 and FNT_WHITE14 differ only in their source file; both are digit
				// fonts built by createDigitFont, whose tables are keyed by each image's own
				// height.
				if ((img = decodeImage(basePath + "cisla_okna_01.png")) != null) {
					fonts[id] = createDigitFont(img);
				}
				break;
			case FNT_WHITE14:
				if ((img = decodeImage(basePath + "cisla_okna_02.png")) != null) {
					fonts[id] = createDigitFont(img);
				}
				break;
			case FNT_TRANSPARENT:
				if ((img = decodeImage(basePath + "cisla.png")) != null) {
					// Eleven glyphs: the ten digits and a colon, which stays narrow at every size,
					// from 2 to 4 pixels.
					char[] chars10 = {'0','1','2','3','4','5','6','7','8','9',':'};
					short[] widths10 = null;
					int h10 = img.getHeight();
					// Example: a 10-pixel cisla.png gives each digit a width of 7 or 8 pixels and
					// the colon 2.
					switch (h10) {
						case 5:  widths10 = new short[] {5, 4, 5, 5, 5, 4, 5, 5, 4, 5, 2}; break;
						case 7:  widths10 = new short[] {6, 5, 7, 6, 6, 6, 6, 6, 6, 6, 2}; break;
						case 10: widths10 = new short[] {8, 7, 8, 8, 8, 7, 8, 8, 8, 8, 2}; break;
						case 15: widths10 = new short[] {12, 8, 12, 12, 11, 11, 11, 10, 11, 11, 3}; break;
						case 21: widths10 = new short[] {16, 11, 16, 16, 15, 14, 15, 14, 15, 15, 4}; break;
					}
					// Unlike the other digit fonts, this one passes 0 and 0 as the last two
					// BitmapFont arguments.
					fonts[id] = new BitmapFont(img, chars10, widths10, 0, 0);
				}
				break;
			case FNT_GREEN:
				if ((img = decodeImage(basePath + "cisla_svetle.png")) != null) {
					// Digits plus '+'. Example at height 13: '1' is 7 pixels wide and '+' is 10.
					char[] chars11 = {'0','1','2','3','4','5','6','7','8','9','+'};
					short[] widths11 = null;
					switch (img.getHeight()) {
						case 9:  widths11 = new short[] {7, 5, 6, 6, 6, 5, 6, 6, 6, 6, 7, 4}; break;
						case 13: widths11 = new short[] {11, 7, 10, 9, 9, 9, 9, 9, 9, 9, 10}; break;
						case 18: widths11 = new short[] {14, 10, 14, 13, 13, 12, 12, 12, 12, 13, 13}; break;
						case 23: widths11 = new short[] {18, 13, 18, 16, 17, 15, 16, 15, 16, 16, 17}; break;
					}
					// The last argument is the width of '0', for example 18 for a 23-pixel image.
					fonts[id] = new BitmapFont(img, chars11, widths11, 2, widths11[0]);
				}
				break;
		}
	}

	/**
	 * Fonts load in array order; ids already present are skipped by loadFont's own null check.
	 */
	public static void loadFonts(int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			loadFont(ids[i]);
		}
	}

	// =========================================================================
	//  TEXT DATA (.csr)
	// =========================================================================


	public static void setLanguage(String lang) {
		// Only builds the directory path; nothing is read until loadTextData runs. Example:
		// setLanguage("sk") makes the next load read /lang/sk/m.csr. Before any call, langPath is
		// "/", which gives /m.csr.
		langPath = "/lang/" + lang + "/";
	}

	/**
	 * Načíta súbor m.csr z adresára nastaveného jazyka.
	 */
	public static void loadTextData(int id) {
		// The result always goes to textData[0], the array's only slot, replacing any earlier
		// DataFile. Switching language therefore needs setLanguage followed by this call.
		String name = langPath + "m.csr";
		textData[0] = new DataFile(GameMidlet.instance, name);
	}

	/**
	 * Prevedie index dekorácie na konštantu IMG_DECOR_*; neznámy index vráti 0.
	 */
	public static int decorImage(int decorIndex) {
		// Indexes 2 to 17 map in order to day decorations 01 to 16, and 18 to 33 map to night
		// decorations 01 to 16. Indexes 34 to 37 alternate: day 17, night 17, day 18, night 18.
		// Example: index 10 gives IMG_DECOR_DEN_09 (value 30), and index 35 gives IMG_DECOR_NOC_17
		// (value 56).
		switch (decorIndex) {
			case 2: return IMG_DECOR_DEN_01;
			case 3: return IMG_DECOR_DEN_02;
			case 4: return IMG_DECOR_DEN_03;
			case 5: return IMG_DECOR_DEN_04;
			case 6: return IMG_DECOR_DEN_05;
			case 7: return IMG_DECOR_DEN_06;
			case 8: return IMG_DECOR_DEN_07;
			case 9: return IMG_DECOR_DEN_08;
			case 10: return IMG_DECOR_DEN_09;
			case 11: return IMG_DECOR_DEN_10;
			case 12: return IMG_DECOR_DEN_11;
			case 13: return IMG_DECOR_DEN_12;
			case 14: return IMG_DECOR_DEN_13;
			case 15: return IMG_DECOR_DEN_14;
			case 16: return IMG_DECOR_DEN_15;
			case 17: return IMG_DECOR_DEN_16;
			case 18: return IMG_DECOR_NOC_01;
			case 19: return IMG_DECOR_NOC_02;
			case 20: return IMG_DECOR_NOC_03;
			case 21: return IMG_DECOR_NOC_04;
			case 22: return IMG_DECOR_NOC_05;
			case 23: return IMG_DECOR_NOC_06;
			case 24: return IMG_DECOR_NOC_07;
			case 25: return IMG_DECOR_NOC_08;
			case 26: return IMG_DECOR_NOC_09;
			case 27: return IMG_DECOR_NOC_10;
			case 28: return IMG_DECOR_NOC_11;
			case 29: return IMG_DECOR_NOC_12;
			case 30: return IMG_DECOR_NOC_13;
			case 31: return IMG_DECOR_NOC_14;
			case 32: return IMG_DECOR_NOC_15;
			case 33: return IMG_DECOR_NOC_16;
			case 34: return IMG_DECOR_DEN_17;
			case 35: return IMG_DECOR_NOC_17;
			case 36: return IMG_DECOR_DEN_18;
			case 37: return IMG_DECOR_NOC_18;
			// Indexes 0 and 1 also fall here. The fallback 0 equals IMG_LOGO_1, so the result
			// alone cannot tell an unknown index apart from that id.
			default: return 0;
		}
	}
}
