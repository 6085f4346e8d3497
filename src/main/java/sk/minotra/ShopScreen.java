/*
 * Equipment hub screen with a top selector (item index 0), a row of six item cells (1 to 6), a
 * description strip for the current selection, a level title and two corner arrows tied to the
 * soft keys. show loads assets, lays everything out from the screen size and starts slide-in
 * animations. update steps those slides and, once an exit slide ends, switches screen according to
 * pendingAction. Level messages first appear one by one in a modal dialog (listState 1) before
 * grid navigation (listState 0) starts. Pointer input is turned into key events sent back through
 * the game, so keys and touch follow one path.
 */
package sk.minotra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.geom.KeyState;
import sk.minotra.geom.Rectangle;
import sk.minotra.ui.Screen;
import sk.minotra.text.TextBox;
import sk.minotra.ui.BorderPainter;

public final class ShopScreen implements Screen {
   private GameCanvas game;
   private int topY;
   private int bottomY;
   private Image headerTile;
   private Image footerTile;
   private Vector messages;
   private TextBox textWrapper;
   /**
    * 0 while the grid can be navigated, 1 while the message dialog is up; arrows, navigation and
    * exits respond only in state 0.
    */
   private int listState;
   private int scale;
   private Rectangle panelRect;
   private Rectangle textRect;
   private boolean confirmPressed;
   private Rectangle confirmRect;
   private char[] okText;
   private Rectangle headerRect;
   private Rectangle footerRect;
   private int headerTileCount;
   private int footerTileCount;
   private Rectangle[] arrowRects;
   /**
    * -1 for none, 0 for the right arrow (arrowRects[0]), 1 for the left (arrowRects[1]); it only
    * selects the pressed frame when painting.
    */
   private int pressedArrow;
   /**
    * Set once a slide-out starts; update waits for arrowRects[0] to finish sliding before raising
    * exitRequested.
    */
   private boolean exiting;
   /**
    * Together with exiting, this makes the next update change screen and clear both flags.
    */
   private boolean exitRequested;
   /**
    * Destination chosen in update: 0 leads to screen 3, 1 to screen 4, and 2, 3 or 4 to screen 9;
    * -1 means none.
    */
   private int pendingAction;
   private int cellWidth;
   private int cellHeight;
   private int cellGap;
   private Rectangle descRect;
   private Rectangle titleRect;
   private char[] levelTitle;
   private int selectorWidth;
   private int selectorHeight;
   private int selectorPad;
   private int padding;
   /**
    * Slot 0 is the selector and slots 1 to 6 are the item cells; selectedIndex and
    * itemDescriptions use the same index.
    */
   private Rectangle[] itemRects;
   /**
    * Kept within 0 to 6 by the wrap checks in keyReleased.
    */
   private int selectedIndex;
   private char[][] itemDescriptions;

   /**
    * Only defaults are set here; layout waits for show because it depends on the image sizes
    * loaded there.
    */
   public ShopScreen(GameCanvas game) {
      this.topY = this.bottomY = 0;
      this.messages = new Vector(0, 1);
      this.textWrapper = null;
      this.scale = 0;
      this.panelRect = null;
      this.textRect = null;
      this.confirmPressed = false;
      this.confirmRect = null;
      this.arrowRects = new Rectangle[2];
      this.pressedArrow = -1;
      this.exiting = false;
      this.exitRequested = false;
      this.pendingAction = -1;
      this.cellWidth = this.cellHeight = 0;
      this.cellGap = 12;
      this.descRect = null;
      this.titleRect = null;
      this.levelTitle = null;
      this.selectorWidth = this.selectorHeight = 0;
      this.selectorPad = 0;
      this.padding = 8;
      this.itemRects = new Rectangle[7];
      this.selectedIndex = 0;
      this.itemDescriptions = new char[7][];
      this.game = game;
   }

   public final void show(int transition) {
      // These image and sprite id lists must match the ones hide unloads, so that each asset
      // loaded here is released there.
      GameAssets.loadImages(new int[]{17, 18, 166, 158, 146, 147, 148, 149, 127, 128, 129, 130, 131, 122, 123, 124, 125, 126, 163, 164, 165, 117, 118, 119, 120, 121, 101, 102, 103, 104, 105, 107, 116, 144, 168});
      GameAssets.loadSprites(new int[]{5, 13, 14, 15, 16, 0, 1});
      // Both scale with screen height: a 320-pixel screen gives 4 pixels each.
      this.scale = GameCanvas.screenHeight / 80;
      this.padding = GameCanvas.screenHeight / 80;
      // The selector box is image 166 plus one pad above and below, and image 166 plus image 158
      // plus four pads across; an image 166 of 96x24 gives pad 6 and height 36.
      this.selectorPad = GameAssets.imageWidths[166] / 16;
      this.selectorHeight = GameAssets.imageHeights[166] + 2 * this.selectorPad;
      this.selectorWidth = GameAssets.imageWidths[166] + 4 * this.selectorPad + GameAssets.imageWidths[158];
      this.arrowRects[0] = new Rectangle(GameCanvas.screenWidth - GameCanvas.margin - GameAssets.spriteWidths[0], GameCanvas.screenHeight - GameCanvas.margin - GameAssets.spriteHeights[0], GameAssets.spriteWidths[0], GameAssets.spriteHeights[0]);
      this.arrowRects[0].setAnchor(this.arrowRects[0].left, this.arrowRects[0].top);
      this.arrowRects[1] = new Rectangle(GameCanvas.margin, GameCanvas.screenHeight - GameCanvas.margin - GameAssets.spriteHeights[0], GameAssets.spriteWidths[0], GameAssets.spriteHeights[0]);
      this.arrowRects[1].setAnchor(this.arrowRects[1].left, this.arrowRects[1].top);
      this.headerTile = GameAssets.images[18];
      this.footerTile = GameAssets.images[17];
      // One tile more than fits, so the row always reaches the right edge: 240 / 64 = 3 tiles
      // cover only 192 pixels, while 4 cover 256.
      this.headerTileCount = GameCanvas.screenWidth / GameAssets.imageWidths[18] + 1;
      this.footerTileCount = GameCanvas.screenWidth / GameAssets.imageWidths[17] + 1;
      // Start of the lower third of the content area, for example 300 - 100 = 200; the selector,
      // header and cells are stacked from here down.
      int baseY = GameCanvas.contentHeight - GameCanvas.contentHeight / 3;
      // The header begins under the selector and two paddings, pulled up by a quarter of its own
      // height so that it overlaps that gap.
      this.topY = this.selectorHeight + this.padding + this.padding - (GameAssets.imageHeights[18] >> 2) + baseY;
      // The footer ends one pixel above the bottom arrows, raised by a twelfth of its own height.
      this.bottomY = this.arrowRects[1].getAnchorY() - 1 - GameAssets.imageHeights[17] / 12;
      this.itemRects[0] = new Rectangle((GameCanvas.screenWidth - this.selectorWidth) / 2, baseY + this.padding, this.selectorWidth, this.selectorHeight);
      this.itemRects[0].setAnchor(this.itemRects[0].left, this.itemRects[0].top);
      this.headerRect = new Rectangle(0, this.topY, GameCanvas.screenWidth, GameAssets.imageHeights[18]);
      this.footerRect = new Rectangle(0, this.bottomY, GameCanvas.screenWidth, GameAssets.imageHeights[17]);
      this.headerRect.setAnchor(this.headerRect.left, this.headerRect.top);
      this.footerRect.setAnchor(this.footerRect.left, this.footerRect.top);
      GameCanvas.setTransition(0);
      GameCanvas.inputLocked = false;
      GameCanvas.refresh();
      int descGap = this.headerRect.height / 4;
      int descPad = GameCanvas.screenHeight / 50;
      // The description strip starts a quarter of the header height below the header top and holds
      // one font line plus descPad above and below.
      this.descRect = new Rectangle(0, this.headerRect.getAnchorY() + descGap, GameCanvas.screenWidth, this.game.font.getHeight() + (descPad << 1));
      this.descRect.setAnchor(this.descRect.left, this.descRect.top);
      // The title strip spans the full width on the arrows' row, so the level title is centered
      // between the two arrows.
      this.titleRect = new Rectangle(0, this.arrowRects[1].top, GameCanvas.screenWidth, this.arrowRects[1].height);
      this.titleRect.setAnchor(this.titleRect.left, this.titleRect.top);
      // Stage.level counts from 0, so the title shows it plus one.
      this.levelTitle = (new StringBuffer()).append(GameAssets.textData[0].getText("LEVEL_NAME")).append(": ").append(Stage.level + 1).toString().toCharArray();
      // Cells are square and an eighth of the width wide, with the leftover split into seven equal
      // gaps around six cells: width 240 gives cell 30, gap 8, and left edges 8, 46, 84, 122, 160,
      // 198.
      this.cellWidth = GameCanvas.screenWidth * 5 / 40;
      this.cellHeight = this.cellWidth;
      this.cellGap = (GameCanvas.screenWidth - 6 * this.cellWidth) / 7;

      for(int column = 0; column < 6; ++column) {
         this.itemRects[column + 1] = new Rectangle(column * this.cellWidth + (column + 1) * this.cellGap, this.descRect.getBottom() + this.scale, this.cellWidth, this.cellHeight);
         this.itemRects[column + 1].setAnchor(this.itemRects[column + 1].left, this.itemRects[column + 1].top);
         // transition 3 brings the content in from the right; any other value brings it from the
         // left.
         if (transition == 3) {
            this.itemRects[column + 1].slideInFromRight();
         } else {
            this.itemRects[column + 1].slideInFromLeft();
         }
      }

      // The selector gets focus first; if buildConfirmDialog succeeds, it moves the focus onto the
      // OK button.
      GameCanvas.cursor.focusOn(this.itemRects[0]);
      // The wrapper must exist before loadMessages, because building the dialog wraps the first
      // message with it.
      this.textWrapper = new TextBox(this.game.font);
      this.loadMessages(Stage.level);
      // Any message for this level puts the screen in the dialog state first.
      if (this.messages.size() == 0) {
         this.listState = 0;
      } else {
         this.listState = 1;
      }

      if (transition == 3) {
         this.headerRect.slideInFromRight();
         this.footerRect.slideInFromRight();
         this.descRect.slideInFromRight();
         this.titleRect.slideInFromRight();
         this.arrowRects[1].slideInFromRight();
         this.arrowRects[0].slideInFromRight();
         this.itemRects[0].slideInFromRight();
      } else {
         this.headerRect.slideInFromLeft();
         this.footerRect.slideInFromLeft();
         this.descRect.slideInFromLeft();
         this.titleRect.slideInFromLeft();
         this.arrowRects[1].slideInFromLeft();
         this.arrowRects[0].slideInFromLeft();
         this.itemRects[0].slideInFromLeft();
      }

      // Descriptions come from SELECTED_SHOP_TEXT_0 to _6, and paint picks one by selectedIndex.
      for(int i = 0; i < 7; ++i) {
         this.itemDescriptions[i] = GameAssets.textData[0].getText((new StringBuffer()).append("SELECTED_SHOP_TEXT_").append(i).toString()).toCharArray();
      }

      // On transition 4, music that is already playing restarts on the current track; music that
      // is stopped stays off.
      if (transition == 4) {
         if (GameCanvas.music.isPlaying()) {
            GameCanvas.music.stop();
            GameCanvas.music.play(MusicConfig.currentTrack, -1);
         }

      }
   }

   /**
    * Collects this level's messages in key order, then builds the dialog for the first one; any
    * failure is printed and the screen carries on.
    */
   private void loadMessages(int level) {
      this.messages.removeAllElements();

      try {
         int index = 0;

         // Reads EQUIP_<level>_0, EQUIP_<level>_1, ... until a key is missing
         for(String item = GameAssets.textData[0].getText((new StringBuffer()).append("EQUIP_").append(level).append("_").append(index++).toString()); item != null; item = GameAssets.textData[0].getText((new StringBuffer()).append("EQUIP_").append(level).append("_").append(index++).toString())) {
            this.messages.addElement(item);
         }
      } catch (Exception e) {
         System.out.println("len info: " + e);
      }

      try {
         // With no messages, elementAt(0) throws and the error lands here; show then keeps the
         // dialog hidden through listState 0.
         this.buildConfirmDialog();
      } catch (Exception e) {
         System.out.println("len info: " + e);
      }
   }

   /**
    * Sizes and centers the dialog around the first message. Width is the screen width less 4
    * scale, and the text wraps 4 scale narrower. The 6 scale of vertical slack is spent as 2 above
    * the text, 2 between the text and the button, and 2 below the button.
    */
   private void buildConfirmDialog() {
      this.okText = "OK".toCharArray();
      int dialogWidth = GameCanvas.screenWidth - 4 * this.scale;
      this.textWrapper.setText((String)this.messages.elementAt(0), dialogWidth - 4 * this.scale);
      int textHeight = this.textWrapper.getHeight();
      int buttonHeight = this.game.font.getHeight() + 4 * this.scale;
      int dialogHeight = textHeight + 6 * this.scale + buttonHeight;
      // The text box sits 2 scale inside the panel's top-left corner.
      this.textRect = new Rectangle(GameCanvas.centerX - (dialogWidth >> 1) + 2 * this.scale, GameCanvas.centerY - (dialogHeight >> 1) + 2 * this.scale, dialogWidth - 4 * this.scale, textHeight);
      this.textRect.setAnchor(this.textRect.left, this.textRect.top);
      this.textRect.slideInFromRight();
      this.panelRect = new Rectangle(GameCanvas.centerX - (dialogWidth >> 1), GameCanvas.centerY - (dialogHeight >> 1), dialogWidth, dialogHeight);
      this.panelRect.setAnchor(this.panelRect.left, this.panelRect.top);
      this.panelRect.slideInFromRight();
      // The button is as wide as the OK text plus 4 scale and is centered across the foot of the
      // panel.
      int buttonWidth = this.game.font.charsWidth(this.okText, 0, this.okText.length) + 4 * this.scale;
      this.confirmPressed = false;
      this.confirmRect = new Rectangle(this.panelRect.getAnchorX() + (this.panelRect.width >> 1) - (buttonWidth >> 1), this.panelRect.getAnchorY() + this.panelRect.height - buttonHeight - 2 * this.scale, buttonWidth, buttonHeight);
      this.confirmRect.setAnchor(this.confirmRect.left, this.confirmRect.top);
      this.confirmRect.slideInFromRight();
      // Focus moves to OK so that the cursor marks the dialog button.
      GameCanvas.cursor.focusOn(this.confirmRect);
   }

   /**
    * Drops the message just shown and rebuilds the dialog for the next one. On the last message
    * nothing is removed, and false tells the caller to return to the grid.
    */
   private boolean nextMessage() {
      boolean hasMore = true;
      if (this.messages.size() > 1) {
         this.messages.removeElementAt(0);

         try {
            this.buildConfirmDialog();
         } catch (Exception e) {
         }
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   /**
    * Unloads the assets that show loaded and drops every layout reference, so show must run again
    * before update or paint, which use these rectangles unchecked.
    */
   public final void hide() {
      GameAssets.unloadImages(new int[]{17, 18, 166, 158, 146, 147, 148, 149, 127, 128, 129, 130, 131, 122, 123, 124, 125, 126, 163, 164, 165, 117, 118, 119, 120, 121, 101, 102, 103, 104, 105, 107, 116, 144, 168});
      GameAssets.unloadSprites(new int[]{5, 13, 14, 15, 16, 0, 1});
      this.messages.removeAllElements();
      this.messages = null;
      this.textWrapper = null;
      this.panelRect = null;
      this.textRect = null;
      this.confirmRect = null;
      this.okText = null;
      this.headerRect = null;
      this.footerRect = null;
      this.arrowRects[0] = null;
      this.arrowRects[1] = null;
      this.descRect = null;
      this.titleRect = null;
      this.levelTitle = null;

      int i;
      for(i = 0; i < this.itemRects.length; ++i) {
         this.itemRects[i] = null;
      }

      for(i = 0; i < this.itemDescriptions.length; ++i) {
         this.itemDescriptions[i] = null;
      }

      this.headerTile = null;
      this.footerTile = null;
   }

   /**
    * Exit happens in two phases. While exiting, slides run until arrowRects[0] finishes, which
    * raises exitRequested. The following update performs changeScreen and clears both flags, so
    * the switch comes one call after the slide ends.
    */
   public final void update(long elapsed) {
      GameCanvas.cursor.update();
      if (this.exiting && this.exitRequested) {
         if (this.pendingAction == 0) {
            this.game.changeScreen(3, null);
         } else if (this.pendingAction == 2 || this.pendingAction == 3 || this.pendingAction == 4) {
            this.game.changeScreen(9, null);
         } else if (this.pendingAction == 1) {
            this.game.changeScreen(4, null);
         }

         this.exiting = false;
         this.exitRequested = false;
         this.pendingAction = -1;
      } else {
         if (this.exiting && this.arrowRects[0].isSlideDone()) {
            this.exitRequested = true;
         }

         // The dialog rectangles exist only after buildConfirmDialog has succeeded, hence the null
         // checks.
         if (this.textRect != null) {
            this.textRect.updateSlide();
         }

         if (this.panelRect != null) {
            this.panelRect.updateSlide();
         }

         if (this.confirmRect != null) {
            this.confirmRect.updateSlide();
         }

         this.headerRect.updateSlide();
         this.footerRect.updateSlide();
         this.descRect.updateSlide();
         this.titleRect.updateSlide();

         int i;
         for(i = 0; i < 7; ++i) {
            this.itemRects[i].updateSlide();
         }

         for(i = 0; i < this.arrowRects.length; ++i) {
            this.arrowRects[i].updateSlide();
         }

      }
   }

   /**
    * Layers are drawn back to front: background band, tiled header and footer, arrows, selector,
    * cells, text, and finally the dialog and cursor on top.
    */
   public final void paint(Graphics graphics) {
      graphics.setColor(4666140);
      // While exiting, the left edge of the clip follows the sliding header, so nothing is drawn
      // to its left.
      if (this.exiting) {
         graphics.setClip(this.headerRect.left, graphics.getClipY(), GameCanvas.screenWidth, graphics.getClipHeight());
      }

      int i;
      // Fills from the header top to the footer top inclusive with one solid color.
      graphics.fillRect(this.headerRect.left, this.headerRect.top, this.headerRect.width, this.footerRect.top - this.headerRect.top + 1);

      for(i = 0; i < this.headerTileCount; ++i) {
         graphics.drawImage(this.headerTile, this.headerRect.left + i * GameAssets.imageWidths[18], this.headerRect.top, 0);
      }

      for(i = 0; i < this.footerTileCount; ++i) {
         graphics.drawImage(this.footerTile, this.footerRect.left + i * GameAssets.imageWidths[17], this.footerRect.top, 0);
      }

      // The arrows are hidden while the dialog is up; frame 1 gives the pressed look.
      if (this.listState != 1) {
         if (this.pressedArrow == 1) {
            this.arrowRects[1].drawAnimatedAt(graphics, 1, 7);
         } else {
            this.arrowRects[1].drawAnimatedAt(graphics, 0, 7);
         }
      }

      if (this.listState != 1) {
         if (this.pressedArrow == 0) {
            this.arrowRects[0].drawAnimatedAt(graphics, 1, 6);
         } else {
            this.arrowRects[0].drawAnimatedAt(graphics, 0, 6);
         }
      }

      // The selector gets a frame that mixes sprites 5 and 13, and images 166 and 158 are then
      // placed inside it.
      BorderPainter.paintFrameSprites(graphics, GameAssets.sprites[5], GameAssets.sprites[5], GameAssets.sprites[13], GameAssets.sprites[5], GameAssets.sprites[5], GameAssets.sprites[13], GameAssets.sprites[5], GameAssets.sprites[5], GameAssets.sprites[13], this.itemRects[0]);
      this.itemRects[0].drawCenteredOffset(graphics, 166, -this.selectorPad, 0);
      this.itemRects[0].drawCenteredOffset(graphics, 158, (this.itemRects[0].width >> 1) - GameAssets.imageWidths[158], 0);

      for(int slot = 0; slot < 6; ++slot) {
         BorderPainter.paintFrame(graphics, GameAssets.sprites[13], this.itemRects[slot + 1]);
         ShopItem item;
         // A slot shows its equipped item when there is one and the shop item for that slot
         // otherwise; an empty slot shows only its frame.
         if (this.game.inventory.equipped[slot] != null) {
            item = this.game.inventory.equipped[slot];
         } else {
            item = this.game.inventory.shop[slot];
         }

         if (item != null) {
            // Owned or disabled items use effectImageId and the rest use extraImageId. The corner
            // badge is 116 with a bottom strip when owned, 144 when disabled, and 107 otherwise.
            if (item.owned || item.disabled) {
               this.itemRects[slot + 1].drawImageCentered(graphics, GameAssets.images[item.effectImageId]);
            } else {
               this.itemRects[slot + 1].drawImageCentered(graphics, GameAssets.images[item.extraImageId]);
            }

            if (item.owned) {
               this.itemRects[slot + 1].drawBottomRight(graphics, 116);
               this.itemRects[slot + 1].drawBottomStrip(graphics);
            } else if (item.disabled) {
               this.itemRects[slot + 1].drawBottomRight(graphics, 144);
            } else {
               this.itemRects[slot + 1].drawBottomRight(graphics, 107);
            }
         }
      }

      this.game.font.drawChars(graphics, this.levelTitle, this.titleRect.getCenterX(), this.titleRect.getCenterY(), 3);
      this.game.font.drawChars(graphics, this.itemDescriptions[this.selectedIndex], this.descRect.getCenterX(), this.descRect.getCenterY() + this.scale, 3);
      // The dialog is painted after the grid so that it covers it; a pressed OK switches its frame
      // from sprite 13 to sprite 5.
      if (this.listState == 1) {
         if (this.panelRect != null) {
            BorderPainter.paintFrame(graphics, GameAssets.sprites[5], this.panelRect);
         }

         if (this.confirmRect != null) {
            if (this.confirmPressed) {
               BorderPainter.paintFrame(graphics, GameAssets.sprites[5], this.confirmRect);
            } else {
               BorderPainter.paintFrame(graphics, GameAssets.sprites[13], this.confirmRect);
            }
         }

         if (this.textWrapper != null) {
            this.textWrapper.paint(graphics, this.textRect, 0, 3);
         }

         if (this.confirmRect != null) {
            this.game.font.drawChars(graphics, this.okText, this.confirmRect.getCenterX(), this.confirmRect.getCenterY(), 3);
         }
      }

      // The cursor is always drawn in the grid, but in the dialog only when touch mode is off.
      if (this.listState == 0) {
         GameCanvas.cursor.paint(graphics);
      } else if (!GameCanvas.touchMode) {
         GameCanvas.cursor.paint(graphics);
      }

   }

   /**
    * A press only records which arrow to draw pressed, or presses the cursor; every action fires
    * on release.
    */
   public final void keyPressed(int keyCode) {
      // The left soft key lights arrowRects[1] at bottom-left, and the right soft key lights
      // arrowRects[0] at bottom-right.
      if (KeyState.isLeftSoftKey(keyCode)) {
         if (this.listState == 0) {
            this.pressedArrow = 1;
         }
      } else if (KeyState.isRightSoftKey(keyCode)) {
         if (this.listState == 0) {
            this.pressedArrow = 0;
         }
      } else if (KeyState.isRightSoftKey(keyCode)) {
         if (this.listState == 0) {
            this.pressedArrow = 1;
         }
      } else if (KeyState.matchesAction(5, keyCode)) {
         GameCanvas.cursor.press();
      }

   }

   public final void keyReleased(int keyCode) {
      // In the grid, the right soft key slides everything out to the right and queues action 0;
      // update changes screen once arrowRects[0] finishes.
      if (KeyState.isRightSoftKey(keyCode)) {
         if (this.listState == 0) {
            for(int i = 0; i < this.arrowRects.length; ++i) {
               this.arrowRects[i].slideOutToRight();
            }

            for(int i = 0; i < 7; ++i) {
               this.itemRects[i].slideOutToRight();
            }

            this.descRect.slideOutToRight();
            this.headerRect.slideOutToRight();
            this.footerRect.slideOutToRight();
            this.titleRect.slideOutToRight();
            this.pendingAction = 0;
            this.exiting = true;
         }
      } else if (KeyState.matchesAction(2, keyCode)) {
         // Index 0 is the selector, 1..6 form a grid of three columns
         if (this.listState == 0) {
            // Action 2 moves from the selector to cell 1 and otherwise three cells on, wrapping
            // past 6 back to the selector: 2 goes to 5, and 5 goes to 8, which becomes 0.
            if (this.selectedIndex == 0) {
               this.selectedIndex = 1;
            } else {
               this.selectedIndex += 3;
            }

            if (this.selectedIndex > 6) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex < 0) {
               this.selectedIndex = 6;
            }

            GameCanvas.cursor.focusOn(this.itemRects[this.selectedIndex]);
         }
      } else if (KeyState.matchesAction(1, keyCode)) {
         if (this.listState == 0) {
            // Reverse of action 2: the selector goes to 6, cells 1 to 3 go to the selector, and
            // the others move back three, so 5 goes to 2.
            if (this.selectedIndex == 0) {
               this.selectedIndex = 6;
            } else if (this.selectedIndex <= 3) {
               this.selectedIndex = 0;
            } else {
               this.selectedIndex -= 3;
            }

            if (this.selectedIndex > 6) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex < 0) {
               this.selectedIndex = 6;
            }

            GameCanvas.cursor.focusOn(this.itemRects[this.selectedIndex]);
         }
      } else if (KeyState.matchesAction(3, keyCode)) {
         if (this.listState == 0) {
            // Steps back one, wrapping from 0 to 6.
            this.selectedIndex--;
            if (this.selectedIndex > 6) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex < 0) {
               this.selectedIndex = 6;
            }

            GameCanvas.cursor.focusOn(this.itemRects[this.selectedIndex]);
         }
      } else if (KeyState.matchesAction(4, keyCode)) {
         if (this.listState == 0) {
            // Steps on one, wrapping from 6 to 0.
            this.selectedIndex++;
            if (this.selectedIndex > 6) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex < 0) {
               this.selectedIndex = 6;
            }

            GameCanvas.cursor.focusOn(this.itemRects[this.selectedIndex]);
         }
      } else if (KeyState.matchesAction(5, keyCode)) {
         // In the grid this opens the selection; in the dialog it moves on to the next message.
         GameCanvas.cursor.release();
         if (this.listState == 0) {
            // Cell n refers to inventory slot n - 1 and prefers the equipped item; the selector
            // has no item.
            ShopItem selectedItem = null;
            if (this.selectedIndex != 0) {
               if (this.game.inventory.equipped[this.selectedIndex - 1] != null) {
                  selectedItem = this.game.inventory.equipped[this.selectedIndex - 1];
               } else {
                  selectedItem = this.game.inventory.shop[this.selectedIndex - 1];
               }
            }

            System.out.println("itemSelected: " + this.selectedIndex);
            // Each choice stores a category and a starting entry in ShopScreen2. The selector sets
            // category 0 at entry 0, cells 1 and 4 look up armor entries and set category 2, and
            // the other cells look up ammo entries and set category 1.
            switch(this.selectedIndex) {
            case 0:
               this.pendingAction = 2;
               ShopScreen2.shopCategory = 0;
               ShopScreen2.lastSelected = 0;
               break;
            case 1:
               ShopScreen2.lastSelected = this.game.inventory.indexInArmor(this.game.inventory.findArmorByType(ItemType.POMOCNIK_1));
               this.pendingAction = 4;
               ShopScreen2.shopCategory = 2;
               break;
            case 2:
               ShopScreen2.lastSelected = this.game.inventory.indexInAmmo(this.game.inventory.findAmmoByType(ItemType.AMMO_1));
               this.pendingAction = 3;
               ShopScreen2.shopCategory = 1;
               break;
            case 3:
               ShopScreen2.lastSelected = this.game.inventory.indexInAmmo(this.game.inventory.findAmmoByType(ItemType.COINS_1));
               this.pendingAction = 3;
               ShopScreen2.shopCategory = 1;
               break;
            case 4:
               ShopScreen2.lastSelected = this.game.inventory.indexInArmor(this.game.inventory.findArmorByType(ItemType.DEFENSE_1));
               this.pendingAction = 4;
               ShopScreen2.shopCategory = 2;
               break;
            case 5:
               ShopScreen2.lastSelected = this.game.inventory.indexInAmmo(this.game.inventory.findAmmoByType(ItemType.MEDIKIT_1));
               this.pendingAction = 3;
               ShopScreen2.shopCategory = 1;
               break;
            case 6:
               ShopScreen2.lastSelected = this.game.inventory.indexInAmmo(this.game.inventory.findAmmoByType(ItemType.ADRENALIN_1));
               this.pendingAction = 3;
               ShopScreen2.shopCategory = 1;
               break;
            default:
               break;
            }

            // Items already bought cannot be opened again
            if (selectedItem != null && selectedItem.owned) {
               this.pendingAction = -1;
            }

            // A valid choice slides everything out to the left, the opposite direction from the
            // right soft key's exit.
            if (this.pendingAction != -1) {
               this.exiting = true;

               for(int i = 0; i < this.arrowRects.length; ++i) {
                  this.arrowRects[i].slideOutToLeft();
               }

               for(int i = 0; i < 7; ++i) {
                  this.itemRects[i].slideOutToLeft();
               }

               this.descRect.slideOutToLeft();
               this.headerRect.slideOutToLeft();
               this.footerRect.slideOutToLeft();
               this.titleRect.slideOutToLeft();
               GameCanvas.setTransition(0);
            }
         } else if (this.listState == 1) {
            // After the last message the grid takes over, with the selector focused.
            if (!this.nextMessage()) {
               this.listState = 0;
               GameCanvas.cursor.focusOn(this.itemRects[0]);
            }
         }
      } else if (KeyState.isLeftSoftKey(keyCode) && this.listState == 0) {
         // The left soft key skips the slide-out: both flags are set, so the next update changes
         // to screen 4 at once.
         this.pendingAction = 1;
         this.exiting = true;
         this.exitRequested = true;
      }

      // Cleared on every release so the arrow returns to its normal frame.
      this.pressedArrow = -1;
   }

   /**
    * Taps replay key events through the game so that touch follows the same path as keys: the
    * arrows send soft-key codes -7 and -6, and the OK button sends 53, which is Canvas.KEY_NUM5.
    */
   public final void pointerPressed(int x, int y) {
      if (this.listState == 0) {
         if (this.arrowRects[0].contains(x, y)) {
            this.pressedArrow = 0;
            this.game.keyPressed(-7);
         } else if (this.arrowRects[1].contains(x, y)) {
            this.pressedArrow = 1;
            this.game.keyPressed(-6);
         }

         // Pressing a cell that is already selected presses the cursor; a different cell is only
         // selected on release.
         for(int i = 0; i < this.itemRects.length; ++i) {
            if (this.itemRects[i].contains(x, y) && this.selectedIndex == i) {
               GameCanvas.cursor.press();
            }
         }
      } else if (this.listState == 1 && this.confirmRect.contains(x, y)) {
         this.confirmPressed = true;
         this.game.keyPressed(53);
      }

   }

   public final void pointerDragged(int x, int y) {
   }

   /**
    * Completes what pointerPressed began. Whichever soft key is still held gets released, a first
    * tap on a cell selects it, and a tap on the selected cell releases 53 to open it.
    */
   public final void pointerReleased(int x, int y) {
      if (this.listState == 0) {
         if (KeyState.isHeld(-7)) {
            this.game.keyReleased(-7);
         } else if (KeyState.isHeld(-6)) {
            this.game.keyReleased(-6);
         }

         for(int i = 0; i < this.itemRects.length; ++i) {
            if (this.itemRects[i].contains(x, y)) {
               if (this.selectedIndex != i) {
                  this.selectedIndex = i;
                  GameCanvas.cursor.focusOn(this.itemRects[i]);
               } else {
                  GameCanvas.cursor.release();
                  this.game.keyReleased(53);
               }
            }
         }
      } else if (this.listState == 1 && this.confirmPressed) {
         // The dialog advances only when the press also started on OK.
         this.game.keyReleased(53);
      }

      // Reset so the OK button goes back to its unpressed frame.
      this.confirmPressed = false;
   }
}
