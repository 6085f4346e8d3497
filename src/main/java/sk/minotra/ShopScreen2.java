package sk.minotra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.ui.BitmapFont;
import sk.minotra.ui.BorderPainter;
import sk.minotra.ui.Screen;
import sk.minotra.text.TextBox;
import sk.minotra.ui.Frame;
import sk.minotra.geom.GraphicsUtil;
import sk.minotra.geom.KeyState;

/**
 * Shop screen for three item categories. screenState is 0 for the item list, 1 for the details of
 * a category 0 item, 3 for the error or confirmation overlay and 4 for the level message panel.
 * State 2 paints nothing but the cursor. shopCategory, lastSelected and pendingMessage are static,
 * so they keep their values between shows.
 */
public final class ShopScreen2 implements Screen {
	// ====================================================================
	// Static Fields
	// ===================================================================
	public static int shopCategory = 0;
	/**
	 * loadMessages adds this text after the level messages and then clears it, so it is shown
	 * once.
	 */
	public static String pendingMessage = null;
	// ====================================================================
	// Instance Fields
	// ===================================================================
	private GameCanvas canvas;
	private Vector messages = new Vector(0, 1);
	private TextBox descBox = null;
	private int arrowState = -1;
	private int selectedSlot = -1;
	private int pendingAction = -1;
	private Frame[] arrowButtons = new Frame[2];
	private Frame[] scrollArrows = new Frame[2];
	private boolean transitioning = false;
	private boolean transitionDone = false;
	private Frame listArea;
	private Frame listBottom;
	private Frame itemsArea;
	private Frame topBar;
	private Frame bottomBar;
	private int listY = 0;
	private int bottomY = 0;
	private Image topTile;
	private Image bottomTile;
	private int topTileCount;
	private int bottomTileCount;
	private int topBarY = 0;
	private int bottomBarY = 0;
	private Image topTileRef;
	private Image bottomTileRef;
	private int topTileCountAlt;
	private int bottomTileCountAlt;
	private Image leftArrowImage = null;
	private Image rightArrowImage = null;
	private int contentX = 0;
	private int contentY = 0;
	private int headerHeight = 0;
	private int contentWidth = 0;
	private Frame listPanel = null;
	private boolean okPressed = false;
	private Frame infoPanel = null;
	private Frame descPanel = null;
	private Frame okButton = null;
	private boolean actionPressed = false;
	private Frame actionButton = null;
	private char[] actionText;
	private int actionTextWidth = 0;
	private int buttonHeight = 0;
	private boolean buyPressed = false;
	private Frame buyButton = null;
	private char[] buyText;
	private int buyTextWidth = 0;
	private int buyButtonHeight = 0;
	private char[] hireText;
	private int padding = 0;
	private Frame itemList = null;
	private int itemCount = 0;
	private Frame[] itemSlots;
	/**
	 * Stays set between shows, so the list reopens on the same card. show only turns -1 into 0.
	 * The value must be a valid index into the current category's items, because show reads
	 * itemData[lastSelected] directly.
	 */
	public static int lastSelected = -1;
	private int slotWidth = 0;
	private int[] itemWidths;
	private int slotGap;
	private Frame titleBar = null;
	private Frame moneyPanel = null;
	private TextBox itemDescBox;
	private char[] priceText;
	private char[] moneyText;
	private Frame detailsPanel;
	private Frame statsPanel;
	private Frame statsIconPanel;
	private Frame previewPanel;
	private Frame actionLabel;
	private Frame buyLabel;
	private int moneyIconOffset;
	private char[][] statLines;
	private char[][] bonusLines;
	private BitmapFont bonusRenderer = null;
	private Frame confirmPanel;
	private Frame confirmTextPanel;
	private Frame yesButton;
	private Frame noButton;
	private Frame okConfirmButton;
	private TextBox confirmText;
	private char[] yesText;
	private char[] noText;
	private char[] okText;
	private Image backgroundTile = null;
	private int tileCols = 0;
	private int tileRows = 0;
	private int tileWidth = 0;
	private int tileHeight = 0;
	private int confirmChoiceIndex = 0;
	private ShopItem[] itemData;
	private int slotSpriteId = 0;
	private String message;
	/**
	 * Holds the state an error overlay was opened from. An OK-only error returns to it.
	 */
	private int previousState = -1;
	private int screenState;

	// ====================================================================
	// Constructor
	// ===================================================================
	public ShopScreen2(GameCanvas canvas) {
		this.canvas = canvas;
	}

	// ====================================================================
	// Methods
	// ===================================================================
	public final void show(int mode) {
		// Reset the screen state
		screenState = 0;

		// Load the item data based on the shopping category
		int[] ids = null;
		// shopCategory must be 0, 1 or 2 before show is called. It picks the item array, the slot
		// sprite and the action label.
		switch (shopCategory) {
			case 0 :
				if (lastSelected == -1) {
					// Set the first selected item in the list
					lastSelected = 0;
				}

				// Fill the image id array
				itemCount = 9;
				// Category 0 always shows the first 9 entries of the active list, so that list
				// must hold at least 9 items. Category values other than 0, 1 and 2 leave ids
				// null.
				ids = new int[itemCount];
				for (int i = 0; i < itemCount; i++) {
					ids[i] = canvas.inventory.active[i].imageId;
				}

				// Load item data
				itemData = canvas.inventory.active;

				// Slot sprite based on category
				slotSpriteId = 167;
				break;
			case 1 :
				// Fill the image id array
				itemCount = canvas.inventory.ammo.length;

				// Create ids array
				ids = new int[itemCount];
				for (int i = 0; i < itemCount; i++) {
					ids[i] = canvas.inventory.ammo[i].imageId;
				}

				// Load item data
				itemData = canvas.inventory.ammo;

				// Slot sprite based on category
				slotSpriteId = 197;
				break;
			case 2 :
				// Fill the image id array
				itemCount = canvas.inventory.armor.length;

				// Create ids array
				ids = new int[itemCount];
				for (int i = 0; i < itemCount; i++) {
					ids[i] = canvas.inventory.armor[i].imageId;
				}

				// Load item data
				itemData = canvas.inventory.armor;

				// Slot sprite based on category
				slotSpriteId = 106;
				break;
		}

		// Create slot frames
		itemSlots = new Frame[itemCount];

		// Create an array to store item widths from their original images
		itemWidths = new int[itemCount];

		// Locate the widest image from this shop item category list
		int width = 0;
		// Each image is loaded only to read its width, then unloaded. slotWidth becomes the widest
		// one. Example: widths 60, 80 and 70 give slotWidth 80.
		for (int i = 0; i < itemCount; i++) {
			GameAssets.loadImage(ids[i]);
			if (GameAssets.imageWidths[ids[i]] > width) {
				width = GameAssets.imageWidths[ids[i]];
				slotWidth = GameAssets.imageWidths[ids[i]];
			}
			itemWidths[i] = GameAssets.imageWidths[ids[i]];
			GameAssets.unloadImage(ids[i]);
		}

		// Load required images
		GameAssets.loadImages(new int[]{17, 18, 158, 145, 173, 175,
				slotSpriteId, 174, 19, 107, 116, 168});

		// Load required sprites
		GameAssets.loadSprites(new int[]{0, 1, 5, 4, 13, 17});

		// Ensure the font is loaded
		GameAssets.loadFont(4);
		bonusRenderer = GameAssets.fonts[4];

		// Soft key buttons
		arrowButtons[0] = new Frame(
				GameCanvas.screenWidth - GameCanvas.margin
						- GameAssets.spriteWidths[0], GameCanvas.screenHeight
						- GameCanvas.margin - GameAssets.spriteHeights[0],
				GameAssets.spriteWidths[0], GameAssets.spriteHeights[0]);
		arrowButtons[0].setHome(arrowButtons[0].x, arrowButtons[0].y);
		arrowButtons[1] = new Frame(GameCanvas.margin, GameCanvas.screenHeight
				- GameCanvas.margin - GameAssets.spriteHeights[0],
				GameAssets.spriteWidths[0], GameAssets.spriteHeights[0]);
		arrowButtons[1].setHome(arrowButtons[1].x, arrowButtons[1].y);
		// The title bar tile
		topTileRef = topTile = GameAssets.images[18];

		// The bottom bar tile
		bottomTileRef = bottomTile = GameAssets.images[17];

		/*
		 * Calculate list panel vertical start position, so that it splits the
		 * screen in two parts
		 */
		listY = GameCanvas.screenHeight * 25 / 49;

		/*
		 * Calculate list panel vertical bottom position, so that it does not
		 * overlap with the soft key buttons
		 */
		bottomY = arrowButtons[1].getAnchorY() - 1
				- GameAssets.imageHeights[17]
				/ 12;

		/*
		 * Calculate title bar and bottom bar vertical positions in details
		 * screen
		 */
		topBarY = GameAssets.imageHeights[slotSpriteId] * 10 / 33;
		// The details bottom bar shares the list's bottom edge. listY above is screenHeight * 25 /
		// 49, so 320 gives 163. bottomY is one pixel above the left soft key minus a twelfth of
		// image 17's height.
		bottomBarY = bottomY;

		// Example: height 480 gives 6. Screens under 80 px give 0.
		padding = GameCanvas.screenHeight / 80;

		// Start X position and total width for the screen
		contentX = GameCanvas.screenWidth * 5 / 14;
		// Example: width 800 gives contentX 285 and width 500, so the panel ends at 785.
		contentWidth = GameCanvas.screenWidth * 5 / 8;

		// Determine heights
		headerHeight = listY
				- (topTile.getHeight() >> 1)
				- GameCanvas.topOffset;
		contentY = GameCanvas.topOffset;

		// Get action labels
		actionText = GameAssets.textData[0].getText("UPGRADE_TXT").toCharArray();
		buyText = GameAssets.textData[0].getText("BUY_TXT").toCharArray();
		hireText = GameAssets.textData[0].getText("HIRE_TXT").toCharArray();

		// Swaps the UPGRADE text with either the BUY text or the HIRE text
		if (shopCategory == 1) {
			actionText = buyText;
		} else if (shopCategory == 2) {
			actionText = hireText;
		}

		// Get action button width
		actionTextWidth = canvas.font.charsWidth(actionText) + 4 * padding;

		// Get height of button
		buttonHeight = canvas.font.getHeight() + 4
				* padding;

		// Get buy button width
		buyTextWidth = canvas.font.charsWidth(buyText) + 4
				* padding;

		// Get height of button
		buyButtonHeight = canvas.font.getHeight() + 4
				* padding;

		// Action button panel
		actionButton = new Frame(
				contentX + (contentWidth - actionTextWidth >> 1), contentY
						+ headerHeight - buttonHeight - padding,
				actionTextWidth, buttonHeight);
		// The >> 1 above halves the whole difference contentWidth - actionTextWidth, so the button
		// is centred in the content area. Its bottom edge sits one padding above the end of the
		// header.
		actionButton.setHome(actionButton.x, actionButton.y);

		// Buy button of the details screen
		buyButton = new Frame(GameCanvas.centerX - (buyTextWidth >> 1),
				(GameCanvas.screenHeight - GameCanvas.margin - GameAssets.spriteHeights[0])
						- 1 - GameAssets.imageHeights[17]
						/ 12 - buyButtonHeight - padding, buyTextWidth,
				buyButtonHeight);
		// The y repeats the bottomY formula with the soft key top written out, then goes up by the
		// button height and one padding.
		buyButton.setHome(buyButton.x, buyButton.y);

		// Shop list panel
		listPanel = new Frame(contentX, contentY, contentWidth,
				headerHeight);
		listPanel.setHome(listPanel.x, listPanel.y);
		// Mode 8 places the frames at once. Every other mode slides them in.
		if (mode == 8) {
			listPanel.showInstantly();
			actionButton.showInstantly();
		} else {
			listPanel.startSlideIn();
			actionButton.startSlideIn();
		}

		// Create the items list panel (padding for text lines)
		itemList = new Frame(contentX + padding, contentY + padding,
				contentWidth - 2 * padding, headerHeight - buttonHeight
						- 4 * padding
						- canvas.font.getHeight());
		// The height leaves room for the button, 4 padding and one line for the price label.
		itemList.setHome(itemList.x, itemList.y);
		if (mode == 8) {
			itemList.showInstantly();
		} else {
			itemList.startSlideIn();
		}
		// Create the item description box
		itemDescBox = new TextBox(canvas.font);
		// Needs lastSelected to be valid already. The -1 check further down comes after this line.
		itemDescBox.setText(itemData[lastSelected].description, itemList.width);

		// Create the message box
		descBox = new TextBox(canvas.font);
		// Clears a shift left over from a details screen.
		GameCanvas.setScrollY(0);

		// Load arrows (the left one is the transformed right one)
		rightArrowImage = GameAssets.images[158];
		leftArrowImage = GraphicsUtil.transformImage(rightArrowImage, 1);
		if (mode == 8) {
			arrowButtons[0].showInstantly();
		} else {
			arrowButtons[0].startSlideIn();
		}
		// The shift binds after the subtraction, so this is (half the slot sprite width minus the
		// arrow width) / 2. Example: sprite 200 and arrow 30 give (100 - 30) / 2 = 35.
		slotGap = GameAssets.imageWidths[slotSpriteId] / 2
				- GameAssets.imageWidths[158]
				>> 1;
		// Leaves two gaps and one arrow on each side. With gap 35 and arrow 30, the list is
		// screenWidth - 200 wide.
		int listWidth = GameCanvas.screenWidth
				- (4 * slotGap + 2 * GameAssets.imageWidths[158]);

		// Cards bar top and bottom tile counts
		topTileCount = GameCanvas.screenWidth / GameAssets.imageWidths[18] + 1;
		// One extra tile covers the part left over at the right edge. Example: width 480 and tile
		// 64 give 7 + 1 = 8 tiles, 512 px.
		bottomTileCount = GameCanvas.screenWidth / GameAssets.imageWidths[17]
				+ 1;

		// Top and bottom lists
		listArea = new Frame(2 * slotGap + GameAssets.imageWidths[158],
				listY, listWidth, GameAssets.imageHeights[18]);
		listBottom = new Frame(listArea.x, bottomY, listWidth,
				GameAssets.imageHeights[17]);
		itemsArea = new Frame(2 * slotGap + GameAssets.imageWidths[158],
				listY, listWidth, bottomY - listY);
		topBar = new Frame(0, topBarY, GameCanvas.screenWidth,
				GameAssets.imageHeights[18]);
		bottomBar = new Frame(0, bottomBarY,
				GameCanvas.screenWidth, GameAssets.imageHeights[17]);
		listArea.setHome(listArea.x, listArea.y);
		listBottom.setHome(listBottom.x, listBottom.y);
		itemsArea.setHome(itemsArea.x, itemsArea.y);
		topBar.setHome(topBar.x, topBar.y);
		bottomBar.setHome(bottomBar.x, bottomBar.y);
		if (mode == 8) {
			listArea.showInstantly();
			listBottom.showInstantly();
		} else {
			listArea.startSlideIn();
			listBottom.startSlideIn();
		}

		// Tile counts for the details screen
		topTileCountAlt = GameCanvas.screenWidth / GameAssets.imageWidths[18] + 1;
		// These equal the counts above. paintDetails uses these.
		bottomTileCountAlt = GameCanvas.screenWidth / GameAssets.imageWidths[17]
				+ 1;

		// Scroll arrows
		int arrowAreaWidth = 2 * slotGap + GameAssets.imageWidths[158];
		// The arrow frames fill the gap and arrow width on each side, over the full height of the
		// items area. pointerReleased uses them as tap areas.
		scrollArrows[0] = new Frame(0, itemsArea.getAnchorY(),
				arrowAreaWidth, itemsArea.height);
		scrollArrows[1] = new Frame(GameCanvas.screenWidth - arrowAreaWidth,
				itemsArea.getAnchorY(), arrowAreaWidth, itemsArea.height);
		scrollArrows[0].setHome(scrollArrows[0].x, scrollArrows[0].y);
		scrollArrows[1].setHome(scrollArrows[1].x, scrollArrows[1].y);

		if (mode == 8) {
			scrollArrows[0].showInstantly();
			scrollArrows[1].showInstantly();
		} else {
			scrollArrows[0].startSlideIn();
			scrollArrows[1].startSlideIn();
		}

		/*
		 * Create and position the item card slots. The selected one is in the
		 * middle, its neighbours partly visible and the rest offscreen
		 */
		if (lastSelected == -1) {
			lastSelected = 0;
		}
		// Example with lastSelected 3: cards 0 and 1 wait offscreen at -slotWidth, card 2 sits at
		// the left edge, card 3 in the centre, card 4 at the right edge, and cards 5 and up wait
		// at screenWidth + slotWidth.
		for (int i = 0; i < itemCount; i++) {
			if (i < lastSelected - 1) {
				// Float item left offscreen
				itemSlots[i] = new Frame(-slotWidth,
						itemsArea.getAnchorY(), slotWidth,
						itemsArea.height);
			} else if (i > lastSelected + 1) {
				// Float item right offscreen
				itemSlots[i] = new Frame(GameCanvas.screenWidth + slotWidth,
						itemsArea.getAnchorY(), slotWidth,
						itemsArea.height);
			} else if (i == lastSelected - 1) {
				// Put the previous item card at the left edge so that only a
				// part shows to the user
				int offset = itemWidths[i] >> 1;
				// The neighbour's centre sits at the list edge, pushed further out by 70% of half
				// its own image width. Example: slotWidth 100 and image width 80 give offset 40
				// and 28, so x = itemsArea.x - 50 - 28.
				itemSlots[i] = new Frame(itemsArea.x
						- (slotWidth >> 1) - (offset * 70 / 100),
						itemsArea.getAnchorY(), slotWidth,
						itemsArea.height);
			} else if (i == lastSelected + 1) {
				// Put the next item card at the right edge so that only a
				// part shows to the user
				int offset = itemWidths[i] >> 1;
				itemSlots[i] = new Frame(itemsArea.getRight()
						- (slotWidth >> 1) + (offset * 70 / 100),
						itemsArea.getAnchorY(), slotWidth,
						itemsArea.height);
			} else {
				// Put the selected item card in the center
				itemSlots[i] = new Frame(itemsArea.getCenterX()
						- (slotWidth >> 1), itemsArea.getAnchorY(),
						slotWidth, itemsArea.height);
			}
			itemSlots[i].setHome(itemSlots[i].x, itemSlots[i].y);

			// Only the selected item and its neighbours keep their images
			// loaded, the tag tracks the load status
			itemData[i].setTag(new Boolean(false));
			// The tag is set to false just above, so this block loads only the images of the
			// selected card and its two neighbours. paintMain, scrollItems and the tag checks cast
			// the tag to Boolean, so every item in itemData needs a Boolean tag from here on.
			if (!(Boolean) itemData[i].getTag()) {
				if (lastSelected == i - 1 || lastSelected == i + 1
						|| lastSelected == i) {
					GameAssets.loadImage(itemData[i].imageId);
					itemData[i].setTag(new Boolean(true));
				}
			}
			if ((Boolean) itemData[i].getTag()) {
				if (lastSelected == i - 1 || lastSelected == i + 1
						|| lastSelected == i) {

				} else {
					GameAssets.unloadImage(itemData[i].imageId);
					itemData[i].setTag(new Boolean(false));
				}
			}
		}

		if (mode == 8) {
			itemsArea.showInstantly();
			for (int i = 0; i < itemCount; i++) {
				itemSlots[i].showInstantly();
			}
		} else {
			itemsArea.startSlideIn();
			for (int i = 0; i < itemCount; i++) {
				itemSlots[i].startSlideIn();
			}
		}

		// The adjustment is picked from the loaded slot sprite's height. Heights not listed leave
		// it at 0.
		int adjustHeight = 0;
		if (slotSpriteId == 167) {
			// Fix sprite origin offset by height of the slot
			switch (GameAssets.imageHeights[slotSpriteId]) {
				case 85 :
					adjustHeight = 5 - 1;
					break;
				case 125 :
					adjustHeight = 10 - 1;
					break;
				case 183 :
					adjustHeight = 11 - 1;
					break;
				case 243 :
					adjustHeight = 14 - 1;
					break;
			}
		} else if (slotSpriteId == 106) {
			switch (GameAssets.imageHeights[slotSpriteId]) {
				// Fix sprite origin offset by height of the slot
				case 90 :
					adjustHeight = 6 - 1;
					break;
				case 128 :
					adjustHeight = 9 - 1;
					break;
				case 192 :
					adjustHeight = 14 - 1;
					break;
				case 256 :
					adjustHeight = 18 - 1;
					break;
			}
		} else if (slotSpriteId == 197) {
			switch (GameAssets.imageHeights[slotSpriteId]) {
				// Fix sprite origin offset by height of the slot
				case 98 :
					adjustHeight = 13 - 1;
					break;
				case 139 :
					adjustHeight = 18 - 1;
					break;
				case 209 :
					adjustHeight = 27 - 1;
					break;
				case 279 :
					adjustHeight = 36 - 1;
					break;
			}
		}

		// Frame of the slot sprite above the list
		titleBar = new Frame(0, listY
						- GameAssets.imageHeights[slotSpriteId]
						+ adjustHeight + 1,
				GameAssets.imageWidths[slotSpriteId],
				GameAssets.imageHeights[slotSpriteId]);
		// The sprite's bottom sits at listY + adjustHeight + 1. Example: height 125 gives 9, so
		// the top is listY - 115.
		titleBar.setHome(titleBar.x, titleBar.y);
		if (mode == 8) {
			titleBar.showInstantly();
		} else {
			titleBar.startSlideIn();
		}

		// Frame of the slot sprite on the details screen
		previewPanel = new Frame(0, 0, GameAssets.imageWidths[slotSpriteId],
				GameAssets.imageHeights[slotSpriteId]);
		previewPanel.setHome(previewPanel.x, previewPanel.y);

		// Create the money panel
		moneyPanel = new Frame(arrowButtons[1].getAnchorX()
				+ GameAssets.imageWidths[145]
				- GameAssets.imageWidths[145] / 10, arrowButtons[0].getAnchorY()
				+ (arrowButtons[0].height - GameAssets.imageHeights[145] >> 1),
				GameAssets.imageWidths[145] << 1, GameAssets.spriteHeights[17]);
		// x is the left key x plus nine tenths of image 145's width. Width 40 gives +36 and a
		// panel 80 wide.
		moneyPanel.setHome(moneyPanel.x, moneyPanel.y);
		// The money panel and the left key always slide in reversed, mode 8 included.
		moneyPanel.startSlideInReversed();

		arrowButtons[1].startSlideInReversed();

		// Create the money label
		moneyText = new StringBuffer().append(canvas.inventory.money).append(" ")
				.toString().toCharArray();

		// Create the price label text
		priceText = valueText(itemData[lastSelected]);
		GameCanvas.cursor.moveTo(actionButton);

		// ====================================================================
		// The Details screen elements
		// ===================================================================
		// Create the details panel
		int detailsWidth = GameCanvas.screenWidth - slotWidth;
		// The panel holds eight text lines.
		int detailsHeight = 8
				* canvas.font.getHeight();
		// On 800x480 the panel moves 16 padding right and the stats start at 8 padding. Otherwise
		// the stats start at 2 padding and padding. Example: slotWidth 100 and padding 4 give x
		// 108.
		if (GameCanvas.screenWidth == 800 && GameCanvas.screenHeight == 480) {
			detailsPanel = new Frame(GameCanvas.screenWidth - detailsWidth + (16 * padding),
					topBarY + (GameAssets.imageHeights[18] >> 1) + padding,
					detailsWidth, detailsHeight + 2 * padding);
			detailsPanel.setHome(detailsPanel.x, detailsPanel.y);

			// Add the stats container panel
			statsPanel = new Frame(padding << 3, detailsPanel.y,
					slotWidth, (detailsPanel.height >> 1));
			statsIconPanel = new Frame(statsPanel, 0, statsPanel.height);
		} else {
			detailsPanel = new Frame(GameCanvas.screenWidth
					- detailsWidth + (2 * padding), topBarY
					+ (GameAssets.imageHeights[18] >> 1) + padding,
					detailsWidth, detailsHeight + 2 * padding);
			detailsPanel.setHome(detailsPanel.x, detailsPanel.y);

			// Add the stats container panel
			statsPanel = new Frame(padding, detailsPanel.y, slotWidth,
					(detailsPanel.height >> 1));
			statsIconPanel = new Frame(statsPanel, 0, statsPanel.height);
		}
		statsPanel.setHome(statsPanel.x, statsPanel.y);
		statsIconPanel.setHome(statsIconPanel.x, statsIconPanel.y);

		// Width of the price labels
		int actionLabelWidth;

		// Get the price label width based on item type
		if (shopCategory == 0) {
			// A price of -1 is shown as the store price and currency, or N/A when no product info
			// exists.
			if (itemData[lastSelected].nextUpgrade != null) {
				if (itemData[lastSelected].nextUpgrade.price == -1) {
					if (canvas.getProductInfo() != null) {
						actionLabelWidth = canvas.font.charsWidth(new StringBuffer().append(
								canvas.getProductInfo().getPrice()).append(" ")
								.append(canvas.getProductInfo().getCurrency()).toString().toCharArray());
					} else {
						actionLabelWidth = canvas.font.charsWidth("N/A".toCharArray());
					}
				} else {
					actionLabelWidth = canvas.font.charsWidth(new StringBuffer().append(" ")
							.append(itemData[lastSelected].nextUpgrade.price).toString()
							.toCharArray())
							+ GameAssets.imageWidths[174];
				}
			} else {
				// With no next upgrade, the action button reads INFO and the price label reads the
				// maxed text.
				actionText = GameAssets.textData[0].getText("INFO").toCharArray();
				priceText = GameAssets.textData[0].getText("MAXED_WEAPON_TXT")
						.toCharArray();
				actionTextWidth = canvas.font.charsWidth(actionText) + 4
						* padding;
				actionLabelWidth = canvas.font.charsWidth(priceText);
			}
		} else {
			// Get the price label width based on item type
			if (itemData[lastSelected].price == -1) {
				if (canvas.getProductInfo() != null) {
					actionLabelWidth = canvas.font.charsWidth(new StringBuffer().append(
							canvas.getProductInfo().getPrice()).append(" ")
							.append(canvas.getProductInfo().getCurrency()).toString().toCharArray());
				} else {
					actionLabelWidth = canvas.font.charsWidth("N/A".toCharArray());
				}
			} else {
				actionLabelWidth = canvas.font.charsWidth(new StringBuffer().append(" ")
						.append(itemData[lastSelected].price).toString()
						.toCharArray())
						+ GameAssets.imageWidths[174];
			}
		}
		// The label is centred over actionButton, one padding plus the icon height above it.
		// Example: price 250 gives the width of " 250" plus image 174's width.
		actionLabel = new Frame(actionButton.getAnchorX()
				+ (actionButton.width >> 1) - (actionLabelWidth >> 1),
				actionButton.getAnchorY() - GameAssets.imageHeights[174]
						- padding, actionLabelWidth,
				GameAssets.imageHeights[174]);
		actionLabel.setHome(actionLabel.x, actionLabel.y);
		if (mode == 8) {
			actionLabel.showInstantly();
		} else {
			actionLabel.startSlideIn();
		}

		// Buy label uses the same width as action label, only it is adjusted
		// to a new origin position
		buyLabel = new Frame(buyButton.getAnchorX() + (buyButton.width >> 1)
				- (actionLabelWidth >> 1), buyButton.getAnchorY()
				- GameAssets.imageHeights[174] - padding, actionLabelWidth,
				GameAssets.imageHeights[174]);
		// The buy label reuses the action label's width, centred over buyButton.
		buyLabel.setHome(buyLabel.x, buyLabel.y);
		if (mode == 8) {
			buyLabel.showInstantly();
		} else {
			buyLabel.startSlideIn();
		}

		// Calculate money icon offset (where to render it on the screen)
		moneyIconOffset = canvas.font.charsWidth(" ".toCharArray());
		if (mode == 8) {
			detailsPanel.showInstantly();
		} else {
			detailsPanel.startSlideIn();
		}

		// Build the min and max damage and the third stat lines
		if (shopCategory == 0) {
			// statLines and bonusLines are built only for category 0. paintDetails reads
			// statLines[0..7] and bonusLines[0..2], and keyReleased enters state 1 only in
			// category 0. A stat 2 of -1 is shown as 0.
			int ammo = itemData[lastSelected].getStat(2);
			if (ammo == -1) {
				ammo = 0;
			}
			statLines = new char[][]{
					new StringBuffer().append(
							GameAssets.textData[0].getText("MIN_DMG")).append("\n")
							.toString().toCharArray(),
					new StringBuffer().append(itemData[lastSelected].getStat(0))
							.append("\n").toString().toCharArray(),
					"\n".toCharArray(),
					new StringBuffer().append(
							GameAssets.textData[0].getText("MAX_DMG")).append("\n")
							.toString().toCharArray(),
					new StringBuffer().append(itemData[lastSelected].getStat(1))
							.append("\n").toString().toCharArray(),
					"\n".toCharArray(),
					new StringBuffer().append(
							GameAssets.textData[0].getText("SHOP_CATEGORY_1"))
							.append("\n").toString().toCharArray(),
					new StringBuffer().append(ammo).append("\n")
							.toString().toCharArray()};

			if (itemData[lastSelected].nextUpgrade != null) {
				// Each bonus is the next upgrade's stat minus the current one. Example: min damage
				// 10 with an upgrade at 14 shows "+4".
				bonusLines = new char[][]{
						new StringBuffer().append("+").append(
								itemData[lastSelected].nextUpgrade.getStat(0)
										- itemData[lastSelected].getStat(0))
								.append("\n").toString().toCharArray(),
						new StringBuffer().append("+").append(
								itemData[lastSelected].nextUpgrade.getStat(1)
										- itemData[lastSelected].getStat(1))
								.append("\n").toString().toCharArray(),
						new StringBuffer().append("+").append(
								itemData[lastSelected].nextUpgrade.getStat(2)
										- itemData[lastSelected].getStat(2))
								.append("\n").toString().toCharArray()};
			} else {
				bonusLines = new char[][]{"\n".toCharArray(), "\n".toCharArray(),
						"\n".toCharArray()};
			}
		}

		// Create the confirmation message box panel
		int confirmWidth = GameCanvas.screenWidth - 4 * padding;

		// Default message
		message = "INSUFFICIENT MONEY. DO YOU WANT TO BUY MORE CREDITS IN THE STORE?";

		// Create the text box
		confirmText = new TextBox(canvas.font);

		// Wrap the message to the panel width
		confirmText.setText(message, confirmWidth - 4 * padding);

		// Resize the panel with the height of the textbox
		int textHeight = confirmText.getHeight();
		// Example: 60 px of text, padding 6 and a 44 px button give 140.
		int confirmHeight = textHeight + (6 * padding) + buttonHeight;
		confirmPanel = new Frame(GameCanvas.centerX
				- (confirmWidth >> 1), GameCanvas.centerY
				- (confirmHeight >> 1), confirmWidth, confirmHeight);
		confirmPanel.setHome(confirmPanel.x, confirmPanel.y);

		// Text panel
		confirmTextPanel = new Frame(confirmPanel.getAnchorX()
				+ 2
				* padding, confirmPanel.y + 2 * padding, confirmPanel.width
				- 4 * padding, textHeight);
		confirmTextPanel.setHome(confirmTextPanel.x, confirmTextPanel.y);

		// Get text labels for the confirmation buttons
		yesText = GameAssets.textData[0].get(5).toCharArray();
		noText = GameAssets.textData[0].get(6).toCharArray();
		okText = "OK".toCharArray();

		// Get the button width (the choice of what buttons to show is based
		// on the type of message which is currently rendered)
		int buttonWidth;
		// Both buttons share the wider label's width.
		if (canvas.font.charsWidth(yesText) > canvas.font.charsWidth(noText)) {
			buttonWidth = canvas.font.charsWidth(yesText, 0, yesText.length)
					+ 4
					* padding;
		} else {
			buttonWidth = canvas.font.charsWidth(noText, 0, noText.length)
					+ 4
					* padding;
		}

		// Yes button
		yesButton = new Frame(confirmPanel.getCenterX()
				- buttonWidth - padding, confirmPanel.getBottom()
				- buttonHeight - 2 * padding, buttonWidth, buttonHeight);
		yesButton.setHome(yesButton.x, yesButton.y);

		// No button
		noButton = new Frame(yesButton, buttonWidth + 2
				* padding, 0);
		// The second button starts one width plus 2 padding to the right, so the pair is centred
		// with a 2 padding gap.
		noButton.setHome(noButton.x, noButton.y);

		// OK confirmation button
		okConfirmButton = new Frame(confirmPanel.getCenterX()
				- (buttonWidth >> 1), yesButton.y, buttonWidth, buttonHeight);
		okConfirmButton.setHome(okConfirmButton.x, okConfirmButton.y);

		// Background tile of the confirmation overlay
		backgroundTile = GameAssets.images[19];
		tileWidth = backgroundTile.getWidth();
		tileHeight = backgroundTile.getHeight();
		// The +1 covers partly visible tiles at the right and bottom edges.
		tileCols = GameCanvas.screenWidth / tileWidth + 1;
		tileRows = GameCanvas.screenHeight / tileHeight + 1;
		// Load the messages of the current level
		loadMessages(Stage.level);

		// Without messages show the shop directly
		if (messages.size() == 0) {
			screenState = 0;
		}
		// Show the first message in the list of messages
		else {
			screenState = 4;
		}

		// Apply the selections of the equipped items
		int length = itemData.length;
		// Owned items are applied on every show, so their families stay disabled after a reopen.
		for (int i = 0; i < length; i++) {
			if (itemData[i].owned) {
				clearOtherSelections(itemData[i]);
			}
		}

		canvas.achievements.onEvent(GameEvent.VISIT_SHOP, 1, null);

		// Restart the music from the beginning in mode 4
		if (mode == 4 && GameCanvas.music.isPlaying()) {
			// Stop current music
			GameCanvas.music.stop();

			// Start music from beginning and start looping
			GameCanvas.music.play(MusicConfig.currentTrack, -1);
		}
	}

	// ====================================================================
	// valueText Method
	// ===================================================================
	private char[] valueText(ShopItem entry) {
		// hasUpgrade requires nextUpgrade to be set.
		if (entry.hasUpgrade) {
			if (entry.nextUpgrade.price != -1) {
				return new StringBuffer().append(entry.nextUpgrade.price)
						.append("").toString().toCharArray();
			} else {
				if (canvas.getProductInfo() != null) {
					return new StringBuffer().append(
							canvas.getProductInfo().getPrice()).append(" ")
							.append(canvas.getProductInfo().getCurrency()).toString().toCharArray();
				} else {
					return "N/A".toCharArray();
				}
			}
		} else {
			// An item with a base item and no further upgrade shows 0.
			if (entry.baseItem != null) {
				return "0".toCharArray();
			} else {
				if (entry.price != -1) {
					return new StringBuffer().append(entry.price)
							.append("").toString().toCharArray();
				} else {
					if (canvas.getProductInfo() != null) {
						return new StringBuffer().append(
								canvas.getProductInfo().getPrice()).append(" ")
								.append(canvas.getProductInfo().getCurrency()).toString().toCharArray();
					} else {
						return "N/A".toCharArray();
					}
				}
			}
		}
	}

	// ====================================================================
	// loadMessages Method
	// ===================================================================
	/**
	 * Select messages to show in the current section
	 */
	private void loadMessages(int index) {
		// Clear any messages which were loaded before
		messages.removeAllElements();

		// Levels 2 and 3 show their messages only in category 0, level 4 only in category 1, and
		// level 7 only in category 2. Other levels show them in every category.
		boolean isLocked = false;

		// Some levels show their messages only in one shop category
		switch (index) {
			case 2 :
				if (shopCategory != 0) {
					isLocked = true;
				}
				break;
			case 3 :
				if (shopCategory != 0) {
					isLocked = true;
				}
				break;
			case 4 :
				if (shopCategory != 1) {
					isLocked = true;
				}
				break;
			case 7 :
				if (shopCategory != 2) {
					isLocked = true;
				}
				break;
		}
		if (!isLocked) {
			try {
				// Read SHOP_<index>_<n> strings until the table returns null
				int i = 0;
				// Keys run SHOP_<level>_0, SHOP_<level>_1 and so on until getText returns null.
				// Example for level 3: SHOP_3_0, SHOP_3_1. An exception ends the read and keeps
				// the messages found so far.
				String text = GameAssets.textData[0].getText(new StringBuffer()
						.append("SHOP_").append(index).append("_").append(i++)
						.toString());
				while (text != null) {
					messages.addElement(text);

					// Read the next message
					text = GameAssets.textData[0].getText(new StringBuffer()
							.append("SHOP_").append(index).append("_")
							.append(i++).toString());
				}
			} catch (Exception ex) {
			}
		}
		// Append the pending message
		if (pendingMessage != null) {
			messages.addElement(pendingMessage);
			pendingMessage = null;
		}

		// Layout the first message
		try {
			// With an empty vector, elementAt(0) throws and the exception is dropped. The message
			// panels then keep their earlier values, which are null on the first show. show enters
			// state 4 only when messages exist.
			layoutMessage();
		} catch (Exception ex) {
		}
	}

	// ====================================================================
	// layoutMessage Method
	// ===================================================================
	private void layoutMessage() {
		// The text
		descBox.setText((String) messages.elementAt(0), contentWidth
				- 2 * padding);

		// Define the resizable text panel
		int textHeight = descBox.getHeight();
		// The panel height follows the wrapped text: text + 6 padding + one button. The OK button
		// sits 2 padding above the panel bottom.
		descPanel = new Frame(contentX + padding, contentY
				+ padding, contentWidth - 2
				* padding, textHeight);
		descPanel.setHome(descPanel.x, descPanel.y);
		descPanel.showInstantly();

		// Resize the panel with the height of the box
		int panelHeight = textHeight + (6 * padding) + buttonHeight;
		infoPanel = new Frame(contentX, contentY,
				contentWidth, panelHeight);
		infoPanel.setHome(infoPanel.x, infoPanel.y);
		infoPanel.showInstantly();

		// OK button
		int buttonWidth = canvas.font.charsWidth(okText, 0, okText.length) + 4
				* padding;
		okButton = new Frame(infoPanel.getAnchorX()
				+ (infoPanel.width >> 1) - (buttonWidth >> 1),
				infoPanel.getAnchorY() + infoPanel.height - buttonHeight
						- 2 * padding, buttonWidth, buttonHeight);
		okButton.setHome(okButton.x, okButton.y);
		okButton.showInstantly();
		// Clears a pressed look left from the previous message.
		okPressed = false;
		GameCanvas.cursor.moveTo(okButton);
	}

	// ====================================================================
	// nextMessage Method
	// ===================================================================
	private boolean nextMessage() {
		// Check if any messages are left
		if (messages.size() > 1) {
			// Remove the previous shown one
			messages.removeElementAt(0);

			// Layout the next message
			try {
				// The shown message is removed only when another one follows. The last message
				// stays in the vector until the next loadMessages clears it.
				layoutMessage();
			} catch (Exception ex) {
			}
			return true;
		} else {
			return false;
		}
	}

	// ====================================================================
	// showError Method
	// ===================================================================
	private void showError(int slot) {
		// Error message
		message = GameAssets.textData[0].getText(new StringBuffer().append("ERROR_")
				.append(slot).toString());

		// Resize the panel with the height of the textbox
		int confirmWidth = GameCanvas.screenWidth - 4 * padding;

		// Wrap the message to the panel width
		confirmText.setText(message, confirmWidth - 4 * padding);

		// Text panel
		int textHeight = confirmText.getHeight();
		// The text comes from ERROR_<slot>. Slot 0 keeps Yes and No, and every other slot keeps
		// only OK. Here the button width comes from the yes label alone.
		int buttonWidth;

		// Resize the panel with the height of the textbox
		int confirmHeight = textHeight + (6 * padding) + buttonHeight;
		confirmPanel = new Frame(GameCanvas.centerX
				- (confirmWidth >> 1), GameCanvas.centerY
				- (confirmHeight >> 1), confirmWidth, confirmHeight);
		confirmPanel.setHome(confirmPanel.x, confirmPanel.y);

		// Text panel
		confirmTextPanel = new Frame(confirmPanel.getAnchorX()
				+ 2
				* padding, confirmPanel.y + 2 * padding, confirmPanel.width
				- 4 * padding, textHeight);
		confirmTextPanel.setHome(confirmTextPanel.x, confirmTextPanel.y);

		// Yes button
		buttonWidth = canvas.font.charsWidth(yesText, 0, yesText.length) + 4
				* padding;
		yesButton = new Frame(confirmPanel.getCenterX()
				- (buttonWidth) - padding, confirmPanel.getBottom()
				- buttonHeight - 2 * padding, buttonWidth, buttonHeight);
		yesButton.setHome(yesButton.x, yesButton.y);

		// No button
		noButton = new Frame(yesButton, buttonWidth + 2
				* padding, 0);
		noButton.setHome(noButton.x, noButton.y);

		// OK confirmation button
		okConfirmButton = new Frame(confirmPanel.getCenterX()
				- (buttonWidth >> 1), yesButton.y, buttonWidth, buttonHeight);
		okConfirmButton.setHome(okConfirmButton.x, okConfirmButton.y);

		// Error 0 asks a yes/no question, the others only show OK
		if (slot != 0) {
			// Nulling the unused buttons is what update, paint, keyReleased and the pointer
			// handlers check to tell the two layouts apart.
			noButton = null;
			yesButton = null;

		} else {
			okConfirmButton = null;
		}

		// Remember the previous state, so going back returns either to the
		// details or to the list
		previousState = screenState;
		// previousState must be saved before the switch to 3, or an OK-only error could not return
		// to details or list.
		screenState = 3;

		// Set selected slot as invalid
		selectedSlot = -1;
		if (yesButton != null) {
			GameCanvas.cursor.moveTo(yesButton);
		} else {
			GameCanvas.cursor.moveTo(okConfirmButton);
		}

		// Preselect the first choice
		confirmChoiceIndex = 0;
	}

	// ====================================================================
	// Hide Method
	// ===================================================================
	public final void hide() {
		// Unload required images
		GameAssets.unloadImages(new int[]{17, 18, 158, 145, 173, 175, slotSpriteId,
				174, 19, 107, 116, 168});

		// Unload required sprites
		GameAssets.unloadSprites(new int[]{0, 1, 5, 4, 13, 17});

		// Unload item images
		for (int i = 0; i < itemData.length; i++) {
			// All four images of every item are freed, whatever their tags say. An id of -1 means
			// that image is absent.
			if (itemData[i].imageId != -1) {
				GameAssets.unloadImage(itemData[i].imageId);
			}
			if (itemData[i].iconImageId != -1) {
				GameAssets.unloadImage(itemData[i].iconImageId);
			}
			if (itemData[i].extraImageId != -1) {
				GameAssets.unloadImage(itemData[i].extraImageId);
			}
			if (itemData[i].effectImageId != -1) {
				GameAssets.unloadImage(itemData[i].effectImageId);
			}
		}

		// Unload other images
		topTile = null;
		// The Ref and Alt copies used by paintDetails still point at the tiles.
		bottomTile = null;
		leftArrowImage = null;
		rightArrowImage = null;
	}

	// ====================================================================
	// Update Method
	// ===================================================================
	public final void update(long tick) {
		// Only if the cursor is shown
		if (!GameCanvas.touchMode) {
			// Update the cursor
			GameCanvas.cursor.update();
		}

		// Finish the transition once the slide is done
		if (transitioning) {
			// A slide-out finishes in two update calls. The first call that sees arrowButtons[0]
			// done only sets transitionDone. The next call acts on pendingAction (0 opens screen
			// 8, 1 opens screen 11, 2 opens details) and returns before any slide update. In
			// between, paintMain skips the list bar.
			if (transitionDone) {
				if (pendingAction == 0) {
					canvas.changeScreen(8, null);
				} else if (pendingAction == 2) {
					screenState = 1;
				} else if (pendingAction == 1) {
					canvas.changeScreen(11, null);
				}
				transitioning = false;
				transitionDone = false;
				pendingAction = -1;
				return;
			} else if (arrowButtons[0].isSlideDone()) {
				transitionDone = true;
			}
		}

		// Slide all the frames
		for (int i = 0; i < arrowButtons.length; i++) {
			arrowButtons[i].updateSlide();
		}
		listArea.updateSlide();
		itemsArea.updateSlide();
		listBottom.updateSlide();
		scrollArrows[0].updateSlide();
		scrollArrows[1].updateSlide();
		listPanel.updateSlide();
		actionButton.updateSlide();
		buyButton.updateSlide();
		moneyPanel.updateSlide();
		itemList.updateSlide();
		// descPanel, infoPanel and okButton exist only after a message was laid out. The
		// confirmation buttons can be null after showError.
		if (descPanel != null) {
			descPanel.updateSlide();
		}
		titleBar.updateSlide();
		detailsPanel.updateSlide();
		if (okButton != null) {
			okButton.updateSlide();
		}
		if (infoPanel != null) {
			infoPanel.updateSlide();
		}
		topBar.updateSlide();
		bottomBar.updateSlide();
		statsPanel.updateSlide();
		statsIconPanel.updateSlide();
		actionLabel.updateSlide();
		buyLabel.updateSlide();
		confirmPanel.updateSlide();
		if (noButton != null) {
			noButton.updateSlide();
		}
		if (yesButton != null) {
			yesButton.updateSlide();
		}
		if (okConfirmButton != null) {
			okConfirmButton.updateSlide();
		}
		confirmTextPanel.updateSlide();

		// Slide the items from the items area in the correct position
		for (int i = 0; i < itemCount; i++) {
			itemSlots[i].updateSlide();
		}
	}

	// ====================================================================
	// Paint Method
	// ===================================================================
	public final void paint(Graphics g) {
		// In state 3 the overlay is drawn over the screen the error came from. In category 0 that
		// is the list or details, and in the other categories always the list.
		GraphicsUtil.setScreenClip(g);

		if (screenState == 0) {
			// Paint the item list
			paintMain(g);
		} else if (screenState == 1) {
			// Paint the details screen
			paintDetails(g);
		} else if (screenState == 2) {

		} else if (screenState == 3) {
			// Confirmation box overlay is on top of shop and details screen
			if (shopCategory == 0) {
				// In category 0, state 3 paints whichever screen it came from, list or details,
				// under the overlay.
				if (previousState == 1) {
					paintDetails(g);
				} else if (previousState == 0) {
					paintMain(g);
				}
			} else {
				// Paint the item list
				paintMain(g);
			}

			// Tile the background image over the screen
			for (int i = 0; i < tileCols; i++) {
				for (int j = 0; j < tileRows; j++) {
					// The tile covers the whole screen before the panel is drawn. Anchor 0 places
					// each image by its top-left corner.
					g.drawImage(backgroundTile, i * tileWidth, j
							* tileHeight, 0);
				}
			}

			// Draw confirmation panel border
			BorderPainter.paintFrame(g,
					GameAssets.sprites[5], confirmPanel);

			// Draw confirmation buttons, the selected one with sprite 5
			if (yesButton != null) {
				if (selectedSlot == 0) {
					BorderPainter.paintFrame(g,
							GameAssets.sprites[5], yesButton);
				} else {
					BorderPainter.paintFrame(g,
							GameAssets.sprites[13], yesButton);
				}
			}
			if (noButton != null) {
				if (selectedSlot == 1) {
					BorderPainter.paintFrame(g,
							GameAssets.sprites[5], noButton);
				} else {
					BorderPainter.paintFrame(g,
							GameAssets.sprites[13], noButton);
				}
			}
			if (okConfirmButton != null) {
				if (selectedSlot == 2) {
					BorderPainter.paintFrame(g,
							GameAssets.sprites[5], okConfirmButton);
				} else {
					BorderPainter.paintFrame(g,
							GameAssets.sprites[13], okConfirmButton);
				}
			}

			// Draw the message text
			confirmText.paint(g, confirmTextPanel, 0, 20);

			// Draw button text labels on buttons after the frames
			if (yesButton != null) {
				// Labels are drawn after every frame so no frame covers them.
				canvas.font.drawChars(g, yesText, yesButton.getCenterX(), yesButton.getCenterY(), 3);
			}
			if (noButton != null) {
				canvas.font.drawChars(g, noText, noButton.getCenterX(), noButton.getCenterY(), 3);
			}
			if (okConfirmButton != null) {
				canvas.font.drawChars(g, okText, okConfirmButton.getCenterX(), okConfirmButton
						.getCenterY(), 3);
			}
		} else if (screenState == 4) {
			// Message panel is rendered over the shop graphics
			paintMain(g);

			// Paint the message panel based on the height of the text inside
			if (infoPanel != null) {
				BorderPainter.paintFrame(g, GameAssets.sprites[5], infoPanel);
			}

			// Draw the button frame first and the text on top of it
			if (okButton != null) {
				if (!okPressed) {
					BorderPainter.paintFrame(g, GameAssets.sprites[13], okButton);
				} else {
					BorderPainter.paintFrame(g, GameAssets.sprites[5], okButton);
				}
			}
			// okButton is drawn below without a null check. State 4 is entered only when messages
			// exist, and layoutMessage has then created the button.
			if (descBox != null) {
				descBox.paint(g, descPanel, 0, 3);
			}

			// Draw button text label
			canvas.font.drawChars(g, okText, okButton.getCenterX(), okButton.getCenterY(), 3);
		}

		// Only if the cursor is shown
		if (!GameCanvas.touchMode) {
			// Paint cursor
			GameCanvas.cursor.paint(g);
		}
	}

	// ====================================================================
	// paintMain Method
	// ===================================================================
	private void paintMain(Graphics g) {
		// Color of the list bar
		g.setColor(4666140);

		GraphicsUtil.saveClip(g);
		// While sliding, the clip starts at the list area's x, so nothing of the bar is painted
		// left of it.
		if (transitioning) {
			g.setClip(listArea.x, g.getClipY(),
					GameCanvas.screenWidth, g.getClipHeight());
		}
		// The bar and its tiles are skipped once the slide-out has finished, so the frame painted
		// before the screen change shows no bar.
		if (!(transitioning && transitionDone)) {
			g.fillRect(listArea.x, listArea.y, listArea.width,
					listBottom.y
							- listArea.y + 1);

			// Draw the top and the bottom tiles of the list bar
			for (int i = 0; i < topTileCount; i++) {
				g.drawImage(topTile, listArea.x
						+ i * GameAssets.imageWidths[18], listArea.y
						- (GameAssets.imageHeights[18] >> 1), 0);
			}
			for (int i = 0; i < bottomTileCount; i++) {
				g.drawImage(bottomTile, i * GameAssets.imageWidths[17], listBottom.y,
						0);
			}
		}

		// Draw item cards clipped to the items area
		g.setClip(itemsArea.x, itemsArea.y - 2, itemsArea.width,
				itemsArea.height + 4);
		// Cards without a loaded image are skipped. Their overlays are still drawn.
		for (int i = 0; i < itemCount; i++) {
			if ((Boolean) itemData[i].getTag()) {
				itemSlots[i].drawImage(g, itemData[i].imageId, 0,
						GameAssets.imageHeights[18] >> 1);
			}
			// In category 0, owned items get no overlay. In the other categories owned items get
			// overlay 107, and disabled or hidden items get overlay 116.
			if (itemData[i].owned) {
				if (shopCategory != 0) {
					itemSlots[i].drawOverlay(g, 107, itemData[i].imageId);
				}
			} else {
				if (itemData[i].disabled
						|| (itemData[i].hidden)) {
					itemSlots[i].drawOverlay(g, 116, itemData[i].imageId);
				}
			}
		}
		// Then draw the slot sprite over the list
		GraphicsUtil.restoreClip(g);
		titleBar.drawImage(g, slotSpriteId);

		// Draw scroll arrows
		if (lastSelected != 0) {
			// Each arrow is hidden at its end of the list.
			scrollArrows[0].drawImage(g, leftArrowImage);
		}
		if (lastSelected != itemData.length - 1) {
			scrollArrows[1].drawImage(g, rightArrowImage);
		}

		// Left soft key button (hidden in the message state)
		if (screenState != 4) {
			// The soft keys and the list panel are hidden while a message is shown.
			if (arrowState == 1) {
				arrowButtons[1].drawButtonImage(g, 173);
			} else {
				arrowButtons[1].drawButtonImage(g, 145);
			}
		}

		// Draw the money panel
		BorderPainter.paintHorizontal(g, GameAssets.sprites[17],
				moneyPanel);

		// Right soft key button (hidden in the message state)
		if (screenState != 4) {
			if (arrowState == 0) {
				arrowButtons[0].drawSprite(g, 1, 6);
			} else {
				arrowButtons[0].drawSprite(g, 0, 6);
			}
		}

		// Item description panel, action button and price label
		if (screenState != 4) {
			// Draw the items description list panel
			BorderPainter.paintFrame(g, GameAssets.sprites[5], listPanel);
			if (!actionPressed) {
				BorderPainter.paintFrame(g, GameAssets.sprites[13],
						actionButton);
			} else {
				BorderPainter.paintFrame(g, GameAssets.sprites[5],
						actionButton);
			}
			itemDescBox.paint(g, itemList, 0, 20);
			canvas.font.drawChars(g, actionText, actionButton.getCenterX(), actionButton
					.getCenterY(), 3);

			// Draw the price with the money icon, or the text centered
			if (itemData[lastSelected].nextUpgrade == null
					|| itemData[lastSelected].nextUpgrade.price != -1) {
				// Price drawing in the list. A next upgrade with a price other than -1 or 0 gets
				// the price right-aligned with the money icon at the label's left edge. The same
				// holds for a category 1 or 2 item with a price other than -1. All other cases,
				// including store prices with value -1, get the text centred with no icon.
				if (itemData[lastSelected].nextUpgrade != null
						&& itemData[lastSelected].nextUpgrade.price != 0) {
					if (itemData[lastSelected].hasUpgrade
							|| (itemData[lastSelected].upgraded)
							|| itemData[lastSelected].price != -1) {
						// The label width was computed from " " + price plus the icon width. The
						// leading space keeps the right-aligned number clear of the icon.
						canvas.font.drawChars(g, priceText, actionLabel.getRight(), actionLabel
								.getCenterY(), 10);
						g.drawImage(GameAssets.images[174],
								actionLabel.x, actionLabel.getCenterY()
										- (GameAssets.imageHeights[174] >> 1), 0);
					} else {
						canvas.font.drawChars(g, priceText, actionLabel.getCenterX(),
								actionLabel.getCenterY(), 3);
					}
				} else if (shopCategory != 0
						&& itemData[lastSelected].price != -1) {
					canvas.font.drawChars(g, priceText, actionLabel.getRight(), actionLabel
							.getCenterY(), 10);
					g.drawImage(GameAssets.images[174],
							actionLabel.x, actionLabel.getCenterY()
									- (GameAssets.imageHeights[174] >> 1), 0);
				} else {
					canvas.font.drawChars(g, priceText, actionLabel.getCenterX(),
							actionLabel.getCenterY(), 3);
				}
			} else {
				canvas.font.drawChars(g, priceText, actionLabel.getCenterX(), actionLabel
						.getCenterY(), 3);
			}
		}

		// Draw the money panel label text
		canvas.font.drawChars(g, moneyText, moneyPanel.getRight(), moneyPanel.getCenterY(), 10);

		// Draw the money icon
		g.drawImage(GameAssets.images[174], moneyPanel.x
				+ moneyIconOffset, moneyPanel.getCenterY()
				- (GameAssets.imageHeights[174] >> 1), 0);

		// Draw image 175 centered under the items area top
		g.drawImage(GameAssets.images[175], itemsArea.getCenterX()
				- (GameAssets.imageWidths[175] >> 1), itemsArea.y
				+ (GameAssets.imageHeights[18] >> 1)
				+ GameAssets.imageWidths[158] * 5 / 11, 0);
	}

	// ====================================================================
	// paintDetails Method
	// ===================================================================
	private void paintDetails(Graphics g) {
		// The slot sprite
		previewPanel.drawImage(g, slotSpriteId);

		// Save the current clip so it can be restored after the top tiles
		GraphicsUtil.saveClip(g);

		// Draw the bar between the title and the bottom bar
		g.setColor(4666140);
		// The bar fills from the top bar down to and including the bottom bar's first row, in the
		// same colour as the list bar.
		g.fillRect(topBar.x, topBar.y, topBar.width, bottomBar.y
				- topBar.y + 1);

		// Top tiles are clipped to the upper half of the bar
		g.setClip(0, topBar.y - 2, GameCanvas.screenWidth, topBar.height
				>> 1);
		// The clip starts 2 px above the bar and is half its height tall, so only part of the top
		// tiles shows.
		for (int i = 0; i < topTileCountAlt; i++) {
			g.drawImage(topTileRef, i * GameAssets.imageWidths[18], topBar.y
					- (GameAssets.imageHeights[18] >> 1), 0);
		}
		GraphicsUtil.restoreClip(g);
		for (int i = 0; i < bottomTileCountAlt; i++) {
			g.drawImage(bottomTileRef, i * GameAssets.imageWidths[17], bottomBar.y, 0);
		}

		// Draw the details panel and the buy button
		BorderPainter.paintFrame(g, GameAssets.sprites[5], detailsPanel);
		if (!buyPressed) {
			BorderPainter.paintFrame(g, GameAssets.sprites[13],
					buyButton);
		} else {
			BorderPainter.paintFrame(g, GameAssets.sprites[5],
					buyButton);
		}
		canvas.font.drawChars(g, buyText, buyButton.getCenterX(), buyButton.getCenterY(), 3);

		// Draw main icon
		statsPanel.drawImage(g, itemData[lastSelected].imageId);

		// Draw the image of the next upgrade
		if (itemData[lastSelected].nextUpgrade != null) {
			// The upgrade image is drawn only when it is loaded. Opening details loads it.
			if (GameAssets.images[itemData[lastSelected].nextUpgrade.imageId] != null) {
				statsIconPanel.drawImage(g, itemData[lastSelected].nextUpgrade.imageId);
				g.drawImage(GameAssets.images[175], statsIconPanel
						.getCenterX()
						- (GameAssets.imageWidths[175] >> 1), statsIconPanel.y
						- (GameAssets.imageHeights[175] >> 1), 0);
			}
		}

		// Draw the price label
		if (itemData[lastSelected].nextUpgrade != null
				&& itemData[lastSelected].nextUpgrade.price == -1) {
			// Price text without the money icon, centered
			canvas.font.drawChars(g, priceText, buyLabel.getCenterX(), buyLabel
					.getCenterY(), 3);
		} else if (itemData[lastSelected].nextUpgrade != null
				&& itemData[lastSelected].nextUpgrade.price == 0) {
			// A next upgrade priced -1 gets the text centred. One priced 0 or above gets the
			// right-aligned text with the icon. No next upgrade gets the centred text.
			canvas.font.drawChars(g, priceText, buyLabel.getRight(), buyLabel
					.getCenterY(), 10);
			g.drawImage(GameAssets.images[174], buyLabel.x,
					buyLabel.getCenterY()
							- (GameAssets.imageHeights[174] >> 1), 0);
		} else if (itemData[lastSelected].nextUpgrade != null
				&& itemData[lastSelected].nextUpgrade.price != -1) {
			// Draw price and money icon
			canvas.font.drawChars(g, priceText, buyLabel.getRight(), buyLabel
					.getCenterY(), 10);
			g.drawImage(GameAssets.images[174], buyLabel.x,
					buyLabel.getCenterY()
							- (GameAssets.imageHeights[174] >> 1), 0);

		} else {
			// Without a next upgrade only the text is drawn, centered
			canvas.font.drawChars(g, priceText, buyLabel.getCenterX(), buyLabel
					.getCenterY(), 3);
		}

		// Draw the item stats and upgrades
		for (int i = 0; i < (8); i++) {
			// Line i starts i font heights below the panel top plus padding.
			canvas.font.drawChars(g, statLines[i], detailsPanel.x
					+ padding, detailsPanel.y + padding
					+ (i * canvas.font.getHeight()), 20);
			switch (i) {
				case 1 :
					// The bonus starts right after the value text, half a line lower, in font 4.
					bonusRenderer.drawChars(g, bonusLines[0],
							detailsPanel.x + padding
									+ canvas.font.charsWidth(statLines[i]),
							detailsPanel.y + padding
									+ (i * canvas.font.getHeight())
									+ (canvas.font.getHeight() >> 1), 6);
					break;
				case 4 :
					bonusRenderer.drawChars(g, bonusLines[1],
							detailsPanel.x + padding
									+ canvas.font.charsWidth(statLines[i]),
							detailsPanel.y + padding
									+ (i * canvas.font.getHeight())
									+ (canvas.font.getHeight() >> 1), 6);
					break;
				case 7 :
					bonusRenderer.drawChars(g, bonusLines[2],
							detailsPanel.x + padding
									+ canvas.font.charsWidth(statLines[i]),
							detailsPanel.y + padding
									+ (i * canvas.font.getHeight())
									+ (canvas.font.getHeight() >> 1), 6);
					break;
			}
		}

		// Right soft key button
		if (arrowState == 0) {
			arrowButtons[0].drawSprite(g, 1, 6);
		} else {
			arrowButtons[0].drawSprite(g, 0, 6);
		}

		// Left soft key button
		if (arrowState == 1) {
			arrowButtons[1].drawButtonImage(g, 173);
		} else {
			arrowButtons[1].drawButtonImage(g, 145);
		}

		// Draw the money panel
		BorderPainter.paintHorizontal(g, GameAssets.sprites[17],
				moneyPanel);

		// Draw the money value
		canvas.font.drawChars(g, moneyText, moneyPanel.getRight(), moneyPanel
				.getCenterY(), 10);

		// Draw the money icon next to the money value
		g.drawImage(GameAssets.images[174], moneyPanel.x
				+ moneyIconOffset, moneyPanel.getCenterY()
				- (GameAssets.imageHeights[174] >> 1), 0);
	}

	// ====================================================================
	// updateActionLabel Method
	// ===================================================================
	private void updateActionLabel(int cost) {
		// Get the price label width based on the cost
		int actionLabelWidth;
		// -1 is shown as the store price and currency. Any other cost is shown as " " + cost plus
		// the icon width.
		if (cost == -1) {
			if (canvas.getProductInfo() != null) {
				actionLabelWidth = canvas.font.charsWidth(new StringBuffer().append(
						canvas.getProductInfo().getPrice()).append(" ").append(canvas.getProductInfo().getCurrency())
						.toString().toCharArray());
			} else {
				actionLabelWidth = canvas.font.charsWidth("N/A".toCharArray());
			}
		} else {
			actionLabelWidth = canvas.font.charsWidth(new StringBuffer().append(" ").append(
					cost).toString().toCharArray())
					+ GameAssets.imageWidths[174];
		}
		// Only x and width change. The label keeps the y set in show.
		actionLabel.x = actionButton.getAnchorX()
				+ (actionButton.width >> 1) - (actionLabelWidth >> 1);
		actionLabel.width = actionLabelWidth;
		actionLabel.setHome(actionLabel.x, actionLabel.y);
	}

	// ====================================================================
	// updateBuyLabel Method
	// ===================================================================
	private void updateBuyLabel(int cost) {
		// Get the buy label width based on the cost
		int buyLabelWidth;
		// The branch for cost 0 replaces actionText with INFO and buyText with okText. The other
		// branches therefore reload all three labels, so a later item with a price gets its normal
		// texts back.
		if (cost == -1) {
			actionText = GameAssets.textData[0].getText("UPGRADE_TXT").toCharArray();
			buyText = GameAssets.textData[0].getText("BUY_TXT").toCharArray();
			hireText = GameAssets.textData[0].getText("HIRE_TXT").toCharArray();

			// Swaps the UPGRADE text with either the BUY text or the HIRE text
			if (shopCategory == 1) {
				actionText = buyText;
			} else if (shopCategory == 2) {
				actionText = hireText;
			}

			// Get action button width
			actionTextWidth = canvas.font.charsWidth(actionText) + 4
					* padding;
			if (canvas.getProductInfo() != null) {
				buyLabelWidth = canvas.font.charsWidth(new StringBuffer().append(
						canvas.getProductInfo().getPrice()).append(" ").append(canvas.getProductInfo().getCurrency())
						.toString().toCharArray());
			} else {
				buyLabelWidth = canvas.font.charsWidth("N/A".toCharArray());
			}
		} else if (cost != 0) {
			actionText = GameAssets.textData[0].getText("UPGRADE_TXT").toCharArray();
			buyText = GameAssets.textData[0].getText("BUY_TXT").toCharArray();
			hireText = GameAssets.textData[0].getText("HIRE_TXT").toCharArray();

			// Swaps the UPGRADE text with either the BUY text or the HIRE text
			if (shopCategory == 1) {
				actionText = buyText;
			} else if (shopCategory == 2) {
				actionText = hireText;
			}

			// Get action button width
			actionTextWidth = canvas.font.charsWidth(actionText) + 4
					* padding;

			buyLabelWidth = canvas.font.charsWidth(new StringBuffer().append(" ").append(
					cost).toString().toCharArray())
					+ GameAssets.imageWidths[174];
		} else {
			// Any cost of 0 takes this branch, including a category 1 or 2 item priced 0.
			// refreshSelection passes 0 for a category 0 item that has no next upgrade.
			actionText = GameAssets.textData[0].getText("INFO").toCharArray();
			priceText = GameAssets.textData[0].getText("MAXED_WEAPON_TXT")
					.toCharArray();
			buyText = okText;

			// Get INFO label
			actionTextWidth = canvas.font.charsWidth(actionText) + 4
					* padding;
			buyLabelWidth = canvas.font.charsWidth(priceText);
		}
		buyLabel.x = buyButton.getAnchorX()
				+ (buyButton.width >> 1) - (buyLabelWidth >> 1);
		buyLabel.width = buyLabelWidth;
		buyLabel.setHome(buyLabel.x, buyLabel.y);
	}

	// ====================================================================
	// Static resetCursor Method
	// ===================================================================
	public static void resetCursor() {
		// Resets the shared cursor.
		GameCanvas.cursor.reset();
	}

	// ====================================================================
	// purchaseItem Method
	// ===================================================================
	/**
	 * Performs the upgrade or add item logic here
	 */
	public final void purchaseItem() {
		// In category 0 the current item is upgraded
		if (shopCategory == 0) {
			// Perform upgrade
			canvas.inventory.activateItem(itemData[lastSelected], true);

			// Reload item images
			updateItemIcons();

			// Update the load status tags
			itemData[lastSelected].baseItem.setTag(new Boolean(false));
			// activateItem, then updateItemIcons, then the tags must stay in this order.
			// updateItemIcons unloads the base item's image, so its tag goes false, and the
			// selected item's tag goes true. baseItem must not be null here.
			itemData[lastSelected]
					.setTag(new Boolean(true));

			// Refresh current selection and item details panel
			refreshSelection();
		} else {
			// Perform add item
			canvas.inventory.equip(itemData[lastSelected], false, true);

			// Mark the other items of this family as unavailable
			clearOtherSelections(itemData[lastSelected]);

			// Refresh current selection and item details panel
			refreshSelection();
		}
	}

	// ====================================================================
	// keyPressed Method
	// ===================================================================
	public final void keyPressed(int keyCode) {
		// Left soft key
		if (KeyState.isLeftSoftKey(keyCode)) {
			// The left key highlights in every state. The right key does not highlight in the
			// overlay or message state, where it has no action.
			arrowState = 1;
		}

		// Right soft key
		if (KeyState.isRightSoftKey(keyCode)) {
			// Not while the confirmation or the message is shown
			if (screenState != 3 && screenState != 4) {
				arrowState = 0;
			}
		}

		// Fire key
		if (KeyState.matchesAction(5, keyCode)) {
			// A fire press only presses the cursor. All fire actions happen on release.
			GameCanvas.cursor.press();
		}
	}

	// ====================================================================
	// keyReleased Method
	// ===================================================================
	public final void keyReleased(int keyCode) {
		// Right soft key
		if (KeyState.isRightSoftKey(keyCode)) {
			// Only the list leaves the shop here, sliding out reversed toward screen 8. Details
			// return to the list instead.
			if (screenState == 0) {
				// Slide out the soft key buttons
				for (int i = 0; i < arrowButtons.length; i++) {
					arrowButtons[i].startSlideOutReversed();
				}

				// Slide out the scroll arrows
				scrollArrows[0].startSlideOutReversed();
				scrollArrows[1].startSlideOutReversed();

				// Slide out the panels and labels
				listArea.startSlideOutReversed();
				itemsArea.startSlideOutReversed();
				listBottom.startSlideOutReversed();
				listPanel.startSlideOutReversed();
				actionButton.startSlideOutReversed();
				titleBar.startSlideOutReversed();
				itemList.startSlideOutReversed();
				actionLabel.startSlideOutReversed();
				actionLabel.startSlideOutReversed();
				moneyPanel.startSlideOutReversed();

				// Slide out all card slots
				for (int i = 0; i < itemSlots.length; i++) {
					itemSlots[i].startSlideOutReversed();
				}

				// Select the screen to go to
				pendingAction = 0;

				// Enter the transitioning state
				transitioning = true;
			}
			// Leave the details screen
			else if (screenState == 1) {
				// Move the cursor back to the action button
				GameCanvas.cursor.moveTo(actionButton);

				// Reset the vertical offset
				GameCanvas.setScrollY(0);

				// Unload the image of the next upgrade
				if (itemData[lastSelected].nextUpgrade != null) {
					// Leaving details frees the upgrade image loaded when details opened.
					if (GameAssets.images[itemData[lastSelected].nextUpgrade.imageId] != null) {
						GameAssets.unloadImage(itemData[lastSelected].nextUpgrade.imageId);
					}
				}
				screenState = 0;
			}
		}

		// Right
		if (KeyState.matchesAction(4, keyCode)) {
			if (screenState == 0) {
				if (lastSelected + 1 < itemCount) {
					// A new scroll starts only after the current card has finished sliding, so
					// fast presses cannot overlap slides. The selection is refreshed even at the
					// list ends.
					if (itemSlots[lastSelected].isSlideDone()) {
						lastSelected++;
						scrollItems(true);
					}
				}
				refreshSelection();
			} else if (screenState == 3) {
				// Only when yes and no are shown
				if (yesButton != null) {
					// Yes and No wrap between index 0 and 1. The cursor follows the choice.
					confirmChoiceIndex++;

					// Wrap around to the first choice
					if (confirmChoiceIndex > 1) {
						confirmChoiceIndex = 0;

						// Set cursor position to the Yes button
						GameCanvas.cursor.moveTo(yesButton);
					} else {
						// Set cursor position to the No button
						GameCanvas.cursor.moveTo(noButton);
					}
				}
			}
		} else if (KeyState.matchesAction(3, keyCode)) {
			// Left
			if (screenState == 0) {
				if (lastSelected - 1 >= 0) {
					if (itemSlots[lastSelected].isSlideDone()) {
						lastSelected--;
						scrollItems(false);
					}
				}
				refreshSelection();
			} else if (screenState == 3) {
				// Only when yes and no are shown
				if (yesButton != null) {
					confirmChoiceIndex--;

					// Wrap around to the last choice
					if (confirmChoiceIndex < 0) {
						confirmChoiceIndex = 1;

						// Set cursor position to the No button
						GameCanvas.cursor.moveTo(noButton);
					} else {
						// Set cursor position to the Yes button
						GameCanvas.cursor.moveTo(yesButton);
					}
				}
			}
		} else if (KeyState.matchesAction(5, keyCode)) {
			/*
			 * Fire key. In the item list the selected item is opened,
			 * bought or hired; in the details screen it is upgraded
			 */
			if (screenState == 0) {
				// Check for selected category
				if (shopCategory == 0) {
					// Disabled or hidden items do not open details. Hidden ones show error 2, and
					// disabled ones do nothing.
					if (!itemData[lastSelected].disabled
							&& !(itemData[lastSelected].hidden)) {
						// Enter details screen state
						pendingAction = 2;
						screenState = 1;

						// Move the cursor to the buy button
						GameCanvas.cursor.moveTo(buyButton);

						// The details screen shifts the view by topOffset. Leaving details and
						// show both set it back to 0.
						GameCanvas.setScrollY(-GameCanvas.topOffset);

						// Load the image of the next upgrade if not loaded
						if (itemData[lastSelected].nextUpgrade != null) {
							if (GameAssets.images[itemData[lastSelected].nextUpgrade.imageId] == null) {
								GameAssets.loadImage(itemData[lastSelected].nextUpgrade.imageId);
							}
						}
					} else {
						if (itemData[lastSelected]
								.hidden) {
							showError(2);
						}
					}
				} else {
					if (!itemData[lastSelected].disabled
							&& !(itemData[lastSelected].hidden)) {
						if (!itemData[lastSelected].owned) {
							// equip with false, false returns false when the item is not added. A
							// price of -1 then starts a store purchase, with error 3 if that
							// cannot start. Any other price shows error 0.
							if (canvas.inventory.equip(
									itemData[lastSelected], false, false)) {
								// Mark the other items of this family as
								// unavailable
								clearOtherSelections(itemData[lastSelected]);

								// Refresh current selection and item details
								// panel
								refreshSelection();
							} else {
								if (itemData[lastSelected].price == -1) {
									if (!canvas.startPurchase(canvas.getProductInfo())) {
										showError(3);
									}
								} else {
									showError(0);
								}
							}
						} else {
							// Owned items show error 5 in category 2 and error 1 otherwise.
							// Disabled items below use 5 and 3 the same way.
							if (shopCategory == 2) {
								showError(5);
							} else {
								showError(1);
							}
						}
					} else {
						if (itemData[lastSelected].disabled) {
							if (shopCategory == 2) {
								showError(5);
							} else {
								showError(3);
							}
						} else if (itemData[lastSelected]
								.hidden) {
							showError(2);
						}
					}
				}
			} else if (screenState == 1) {
				// On success this runs the same icon and tag steps as purchaseItem.
				if (canvas.inventory.activateItem(itemData[lastSelected], false)) {
					// Reload item images
					updateItemIcons();

					// Update the load status tags
					itemData[lastSelected].baseItem.setTag(new Boolean(false));
					itemData[lastSelected]
							.setTag(new Boolean(true));

					// Refresh current selection and item details panel
					refreshSelection();
				} else {
					if (itemData[lastSelected].nextUpgrade != null) {
						if (itemData[lastSelected].nextUpgrade.price == -1) {
							if (!canvas.startPurchase(canvas.getProductInfo())) {
								showError(3);
							}
						} else {
							showError(0);
						}
					} else {
						// With no next upgrade left, an upgraded item shows error 4 and any other
						// shows error 0.
						if (itemData[lastSelected].upgraded) {
							showError(4);
						} else {
							showError(0);
						}
					}
				}
			}
			// Confirmation panel
			else if (screenState == 3) {
				// Only OK is shown
				if (yesButton == null) {
					// Return to the screen the error came from
					screenState = previousState;

					// OK-only errors go back to where they came from, with the cursor on that
					// screen's main button.
					if (screenState == 1) {
						// Move the cursor to the buy button
						GameCanvas.cursor.moveTo(buyButton);
					} else {
						// Move the cursor to the action button
						GameCanvas.cursor.moveTo(actionButton);
					}
				} else {
					// Yes (index 0) leaves the shop through a slide-out to screen 11. No (index 1)
					// returns to details in category 0 and to the list otherwise; it does not use
					// previousState.
					if (confirmChoiceIndex == 0) {
						screenState = 0;

						// Select the screen to go to
						pendingAction = 1;

						// Slide out the soft key buttons
						for (int i = 0; i < arrowButtons.length; i++) {
							arrowButtons[i].startSlideOut();
						}

						// Slide out the scroll arrows
						scrollArrows[0].startSlideOut();
						scrollArrows[1].startSlideOut();

						// Slide out the panels and labels
						listArea.startSlideOut();
						itemsArea.startSlideOut();
						listBottom.startSlideOut();
						listPanel.startSlideOut();
						actionButton.startSlideOut();
						titleBar.startSlideOut();
						itemList.startSlideOut();
						actionLabel.startSlideOut();
						actionLabel.startSlideOut();
						moneyPanel.startSlideOut();

						// Slide out all card slots
						for (int i = 0; i < itemSlots.length; i++) {
							itemSlots[i].startSlideOut();
						}

						// Enter the transitioning state
						transitioning = true;

						resetCursor();
					} else if (confirmChoiceIndex == 1) {
						// Return to the screen the confirmation came from
						if (shopCategory == 0) {
							screenState = 1;

							// Move the cursor to the buy button
							GameCanvas.cursor.moveTo(buyButton);
						} else {
							screenState = 0;

							// Move the cursor to the action button
							GameCanvas.cursor.moveTo(actionButton);
						}
					}
				}
			} else if (screenState == 4) {
				// Check if there are any more messages left
				if (!nextMessage()) {
					// Return to the shop
					screenState = 0;

					// Move the cursor to the action button
					GameCanvas.cursor.moveTo(actionButton);
				}
			}

			// Runs after every fire release, whatever state was handled.
			resetCursor();
		}

		// Left soft key leaves the shop
		else if (KeyState.isLeftSoftKey(keyCode)) {
			// Select the screen to go to
			pendingAction = 1;

			// Slide out the soft key buttons
			for (int i = 0; i < arrowButtons.length; i++) {
				// The left soft key leaves the shop toward screen 11 from every state, including
				// the overlay and message states.
				arrowButtons[i].startSlideOut();
			}

			// Slide out the scroll arrows
			scrollArrows[0].startSlideOut();
			scrollArrows[1].startSlideOut();

			// Slide out the panels and labels
			listArea.startSlideOut();
			itemsArea.startSlideOut();
			listBottom.startSlideOut();
			listPanel.startSlideOut();
			actionButton.startSlideOut();
			titleBar.startSlideOut();
			itemList.startSlideOut();
			actionLabel.startSlideOut();
			actionLabel.startSlideOut();
			moneyPanel.startSlideOut();

			// Slide out all card slots
			for (int i = 0; i < itemSlots.length; i++) {
				itemSlots[i].startSlideOut();
			}

			// Enter the transitioning state
			transitioning = true;

			resetCursor();
		}

		// Release the soft key button highlight
		arrowState = -1;
	}

	// ====================================================================
	// clearOtherSelections Method
	// ===================================================================
	// Marks the other items of the same family as the given item as
	// unavailable.
	private void clearOtherSelections(ShopItem temp) {
		// Find the family of the item
		int itemFamily = -1;
		// Kinds outside the six families leave itemFamily at -1, and nothing gets disabled.
		if (temp.kind == 
				ItemType.ADRENALIN_1
				|| temp.kind == 
				ItemType.ADRENALIN_2
				|| temp.kind == 
				ItemType.ADRENALIN_3
				|| temp.kind == 
				ItemType.ADRENALIN_4) {
			itemFamily = 0;
		} else if (temp.kind == 
				ItemType.AMMO_1
				|| temp.kind == 
				ItemType.AMMO_2
				|| temp.kind == 
				ItemType.AMMO_3
				|| temp.kind == 
				ItemType.AMMO_4) {
			itemFamily = 1;
		} else if (temp.kind == 
				ItemType.POMOCNIK_1
				|| temp.kind == 
				ItemType.POMOCNIK_2
				|| temp.kind == 
				ItemType.POMOCNIK_3) {
			itemFamily = 2;
		} else if (temp.kind == 
				ItemType.DEFENSE_1
				|| temp.kind == 
				ItemType.DEFENSE_2) {
			itemFamily = 3;
		} else if (temp.kind == 
				ItemType.MEDIKIT_1
				|| temp.kind == 
				ItemType.MEDIKIT_2
				|| temp.kind == 
				ItemType.MEDIKIT_3
				|| temp.kind == 
				ItemType.MEDIKIT_4) {
			itemFamily = 4;
		} else if (temp.kind == 
				ItemType.COINS_1
				|| temp.kind == 
				ItemType.COINS_2
				|| temp.kind == 
				ItemType.COINS_3
				|| temp.kind == 
				ItemType.COINS_4) {
			itemFamily = 5;
		}

		// Mark the other items of the same family
		for (int i = 0; i < itemData.length; i++) {
			// Skip items of the same kind
			if (itemData[i].kind == temp.kind) {
				// Items of the same kind, including the given item itself, are never disabled.
				continue;
			}

			// Example: an owned AMMO_2 disables AMMO_1, AMMO_3 and AMMO_4 in the current list
			// only.
			if ((itemData[i].kind == 
					ItemType.ADRENALIN_1
					|| itemData[i].kind == 
					ItemType.ADRENALIN_2
					|| itemData[i].kind == 
					ItemType.ADRENALIN_3
					|| itemData[i].kind == 
					ItemType.ADRENALIN_4)
					&& itemFamily == 0) {
				itemData[i].disabled = true;
			}

			else if ((itemData[i].kind == 
					ItemType.AMMO_1
					|| itemData[i].kind == 
					ItemType.AMMO_2
					|| itemData[i].kind == 
					ItemType.AMMO_3
					|| itemData[i].kind == 
					ItemType.AMMO_4)
					&& itemFamily == 1) {
				itemData[i].disabled = true;
			}

			else if ((itemData[i].kind == 
					ItemType.POMOCNIK_1
					|| itemData[i].kind == 
					ItemType.POMOCNIK_2
					|| itemData[i].kind == 
					ItemType.POMOCNIK_3)
					&& itemFamily == 2) {
				itemData[i].disabled = true;
			}

			else if ((itemData[i].kind == 
					ItemType.DEFENSE_1
					|| itemData[i].kind == 
					ItemType.DEFENSE_2)
					&& itemFamily == 3) {
				itemData[i].disabled = true;
			}

			else if ((itemData[i].kind == 
					ItemType.MEDIKIT_1
					|| itemData[i].kind == 
					ItemType.MEDIKIT_2
					|| itemData[i].kind == 
					ItemType.MEDIKIT_3
					|| itemData[i].kind == 
					ItemType.MEDIKIT_4)
					&& itemFamily == 4) {
				itemData[i].disabled = true;
			}

			else if ((itemData[i].kind == 
					ItemType.COINS_1
					|| itemData[i].kind == 
					ItemType.COINS_2
					|| itemData[i].kind == 
					ItemType.COINS_3
					|| itemData[i].kind == 
					ItemType.COINS_4)
					&& itemFamily == 5) {
				itemData[i].disabled = true;
			}
		}
	}

	// ====================================================================
	// updateItemIcons Method
	// ===================================================================
	private void updateItemIcons() {
		// Unload the image of the base item
		if (GameAssets.images[itemData[lastSelected].baseItem.imageId] != null) {
			// baseItem must not be null. The checks on images[] keep a loaded image from being
			// loaded twice and a missing one from being unloaded.
			GameAssets.unloadImage(itemData[lastSelected].baseItem.imageId);
		}

		// Load the image of the next upgrade
		if (itemData[lastSelected].nextUpgrade != null) {
			if (GameAssets.images[itemData[lastSelected].nextUpgrade.imageId] == null) {
				GameAssets.loadImage(itemData[lastSelected].nextUpgrade.imageId);
			}
		}
	}

	// ====================================================================
	// scrollItems Method
	// ===================================================================
	private void scrollItems(boolean scrollRight) {
		// A scroll to the right moves the cards left, so speed and acceleration get a negative
		// sign. Cards beyond the neighbours jump offscreen at once with moveTo. Only the selected
		// card and its two neighbours slide.
		int direction = 1;
		if (scrollRight) {
			direction *= -1;
		}

		// Iterate the items and sort their position accordingly
		for (int i = 0; i < itemCount; i++) {
			if (i < lastSelected - 1) {
				// Put item offscreen on left
				itemSlots[i].moveTo(-slotWidth);
			} else if (i > lastSelected + 1) {
				// Put item offscreen on right
				itemSlots[i].moveTo(GameCanvas.screenWidth
						+ slotWidth);
			} else if (i == lastSelected - 1) {
				// Slide the previous item to the left edge
				int offset = itemWidths[i] >> 1;
				itemSlots[i]
						.slideTo(
								itemsArea.x
										- (itemSlots[i].width >> 1)
										- (offset * 70 / 100), direction
										* Frame.slideSpeed, direction
										* Frame.slideAcceleration);
			} else if (i == lastSelected + 1) {
				// Slide the next item to the right edge
				int offset = itemWidths[i] >> 1;
				itemSlots[i].slideTo(itemsArea
						.getRight()
						- (itemSlots[i].width >> 1)
						+ (offset * 70 / 100), direction
						* Frame.slideSpeed, direction
						* Frame.slideAcceleration);
			} else {
				// Slide the selected item to the center
				itemSlots[i].slideTo(
						itemsArea.getCenterX()
								- (itemSlots[i].width >> 1), direction
								* Frame.slideSpeed, direction
								* Frame.slideAcceleration);
			}

			// Load and unload images during the slide
			if (!(Boolean) itemData[i].getTag()) {
				// Keeps the load window on the new selection. Images of cards that enter the
				// window are loaded. Images of cards that leave it are unloaded and their tag set
				// to false. After each call, only the selected card and its neighbours have a true
				// tag.
				if (lastSelected == i - 1 || lastSelected == i + 1
						|| lastSelected == i) {
					GameAssets.loadImage(itemData[i].imageId);
					itemData[i].setTag(new Boolean(true));
				}
			}
			if ((Boolean) itemData[i].getTag()) {
				if (lastSelected == i - 1 || lastSelected == i + 1
						|| lastSelected == i) {

				} else {
					GameAssets.unloadImage(itemData[i].imageId);
					itemData[i].setTag(new Boolean(false));
				}
			}
		}
	}

	// ====================================================================
	// refreshSelection Method
	// ===================================================================
	private void refreshSelection() {
		// Update the price label text
		priceText = valueText(itemData[lastSelected]);

		// Rebuild the stat lines
		if (shopCategory == 0) {
			// Clear the old data from previous selection
			statLines = null;
			bonusLines = null;

			// The bonus lines show the stat difference to the next upgrade
			if (itemData[lastSelected].nextUpgrade != null) {
				bonusLines = new char[][]{
						new StringBuffer().append("+").append(
								itemData[lastSelected].nextUpgrade.getStat(0)
										- itemData[lastSelected].getStat(0))
								.append("\n").toString().toCharArray(),
						new StringBuffer().append("+").append(
								itemData[lastSelected].nextUpgrade.getStat(1)
										- itemData[lastSelected].getStat(1))
								.append("\n").toString().toCharArray(),
						new StringBuffer().append("+").append(
								itemData[lastSelected].nextUpgrade.getStat(2)
										- itemData[lastSelected].getStat(2))
								.append("\n").toString().toCharArray()};
			} else {
				bonusLines = new char[][]{"\n".toCharArray(), "\n".toCharArray(),
						"\n".toCharArray()};
			}

			// Without a next upgrade the item's own stats are shown
			if (itemData[lastSelected].nextUpgrade == null) {
				// With no next upgrade, the item's own stats are shown. Otherwise the stats of the
				// upgrade are shown, and the bonus lines give the gain.
				int ammo = itemData[lastSelected].getStat(2);
				if (ammo == -1) {
					ammo = 0;
				}
				statLines = new char[][]{
						new StringBuffer().append(
								GameAssets.textData[0].getText("MIN_DMG")).append(
								"\n").toString().toCharArray(),
						new StringBuffer().append(itemData[lastSelected].getStat(0))
								.append("\n").toString().toCharArray(),
						"\n".toCharArray(),
						new StringBuffer().append(
								GameAssets.textData[0].getText("MAX_DMG")).append("\n")
								.toString().toCharArray(),
						new StringBuffer().append(itemData[lastSelected].getStat(1))
								.append("\n").toString().toCharArray(),
						"\n".toCharArray(),
						new StringBuffer().append(
								GameAssets.textData[0].getText("SHOP_CATEGORY_1"))
								.append("\n").toString().toCharArray(),
						new StringBuffer().append(ammo).append("\n")
								.toString().toCharArray()};
			}
			// Otherwise the stats of the next upgrade are shown
			else {
				int ammo = itemData[lastSelected].nextUpgrade.getStat(2);
				if (ammo == -1) {
					ammo = 0;
				}
				statLines = new char[][]{
						new StringBuffer().append(
								GameAssets.textData[0].getText("MIN_DMG")).append(
								"\n").toString().toCharArray(),
						new StringBuffer().append(itemData[lastSelected].nextUpgrade.getStat(0))
								.append("\n").toString().toCharArray(),
						"\n".toCharArray(),
						new StringBuffer().append(
								GameAssets.textData[0].getText("MAX_DMG")).append("\n")
								.toString().toCharArray(),
						new StringBuffer().append(itemData[lastSelected].nextUpgrade.getStat(1))
								.append("\n").toString().toCharArray(),
						"\n".toCharArray(),
						new StringBuffer().append(
								GameAssets.textData[0].getText("SHOP_CATEGORY_1"))
								.append("\n").toString().toCharArray(),
						new StringBuffer().append(ammo).append("\n")
								.toString().toCharArray()};
			}

			// Update the price labels
			if (itemData[lastSelected].nextUpgrade != null) {
				// A missing next upgrade is passed as cost 0. This switches both labels to the
				// INFO and maxed texts.
				updateActionLabel(itemData[lastSelected].nextUpgrade.price);
				updateBuyLabel(itemData[lastSelected].nextUpgrade.price);
			} else {
				updateActionLabel(0);
				updateBuyLabel(0);
			}
		}

		// In the other categories the labels use the item's own price
		else {
			updateActionLabel(itemData[lastSelected].price);
			updateBuyLabel(itemData[lastSelected].price);
		}

		// Update the money text and the description
		moneyText = new StringBuffer().append(canvas.inventory.money).append(" ")
				.toString().toCharArray();
		// The money text is rebuilt too, since equip and activateItem can change the balance.
		itemDescBox.setText(itemData[lastSelected].description, itemList.width);
	}

	// ====================================================================
	// pointerPressed Method
	// ===================================================================
	public final void pointerPressed(int x, int y) {
		// Taps are turned into key presses: -7 and -6 for the soft keys and 53 for fire. The
		// matching release comes from pointerReleased.
		if (screenState == 0 || screenState == 1) {
			// Right soft key button
			if (arrowButtons[0].contains(x, y)) {
				arrowState = 0;
				canvas.keyPressed(-7);
				return;
			}

			// Left soft key button
			else if (arrowButtons[1].contains(x, y)) {
				arrowState = 1;
				canvas.keyPressed(-6);
				return;
			}

			// Action button
			else if (actionButton.contains(x, y)) {
				actionPressed = true;
				canvas.keyPressed(53);
				return;
			}

			// Buy button of the details screen
			else if (buyButton.contains(x, y)) {
				// In states 0 and 1, both buttons are tested. actionButton is tested first.
				buyPressed = true;
				canvas.keyPressed(53);
				return;
			}
		} else if (screenState == 3) {
			// Find the selected slot for the confirmation choice
			if (yesButton != null
					&& yesButton.contains(x, y)) {
				// selectedSlot highlights the tapped button until release.
				selectedSlot = 0;
				canvas.keyPressed(53);
				return;
			} else if (noButton != null
					&& noButton.contains(x, y)) {
				selectedSlot = 1;
				canvas.keyPressed(53);
				return;
			} else if (okConfirmButton != null
					&& okConfirmButton.contains(x, y)) {
				selectedSlot = 2;
				canvas.keyPressed(53);
				return;
			}
		} else if (screenState == 4) {
			if (okButton != null && okButton.contains(x, y)) {
				okPressed = true;
				canvas.keyPressed(53);
			}
		}
	}

	// ====================================================================
	// pointerDragged Method
	// ===================================================================
	public final void pointerDragged(int x, int y) {

	}

	// ====================================================================
	// pointerReleased Method
	// ===================================================================
	public final void pointerReleased(int x, int y) {
		if (screenState == 0 || screenState == 1) {
			// Scroll arrows release the number keys 4 and 6
			if (scrollArrows[0].contains(x, y)) {
				// Scroll arrows act on release only. Otherwise a held key from pointerPressed is
				// released.
				canvas.keyReleased(52);
			} else if (scrollArrows[1].contains(x, y)) {
				canvas.keyReleased(54);
			} else if (KeyState.isHeld(-7)) {
				// Simulated key release
				canvas.keyReleased(-7);
			} else if (KeyState.isHeld(-6)) {
				// Simulated key release
				canvas.keyReleased(-6);
			} else if (KeyState.isHeld(53)) {
				// Simulated key release
				canvas.keyReleased(53);
			}
		} else if (screenState == 3) {
			// Find the selected slot for the confirmation choice
			if (yesButton != null
					&& selectedSlot == 0) {
				// The choice is set before the fire release, so keyReleased acts on the tapped
				// button.
				confirmChoiceIndex = 0;
				canvas.keyReleased(53);
			} else if (noButton != null
					&& selectedSlot == 1) {
				confirmChoiceIndex = 1;
				canvas.keyReleased(53);
			} else if (okConfirmButton != null
					&& selectedSlot == 2) {
				canvas.keyReleased(53);
			}
		} else if (screenState == 4) {
			// Release the OK button of the message box
			if (okPressed) {
				canvas.keyReleased(53);
			}
		}
		// Pressed looks and the tapped slot are cleared on every release.
		buyPressed = false;
		actionPressed = false;
		selectedSlot = -1;
		okPressed = false;
	}
}
