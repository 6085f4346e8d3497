/*
 * Shows the achievement list for the current rank. show() builds all layout and caches: a header,
 * a pre-rendered summary panel for the current item, and one pre-rendered image per remaining item
 * of the rank; once every rank is done it builds a single centred message box instead. update()
 * advances the slide animations and scrolls the rows while an action is held, and pointer drags
 * also scroll them. paint() only blits the cached images, clipping the rows to the list area. In
 * mode 3, releasing the right soft key slides everything out, and update() changes screen only
 * after the soft key's slide has finished.
 */
package sk.minotra;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.geom.GraphicsUtil;
import sk.minotra.geom.KeyState;
import sk.minotra.geom.Rectangle;
import sk.minotra.ui.Screen;
import sk.minotra.text.TextBox;
import sk.minotra.ui.BorderPainter;

public final class AchievementsScreen implements Screen {
  private GameCanvas game;
  private Rectangle headerRect;
  private Rectangle contentRect;
  private Rectangle summaryRect;
  private Rectangle listRect;
  /**
   * Static, so it is shared by all instances; show sets it every time, but hide clears it only
   * when all ranks are complete.
   */
  private static Rectangle allRanksRect;
  private Rectangle[] arrowRects;
  private Image upArrow;
  private Image downArrow;
  private Image background;
  private Rectangle bannerRect;
  private Rectangle[] softKeyRects;
  private Rectangle nameRect;
  private Rectangle scoreRect;
  private char[] title;
  private char[] rankName;
  private char[] rankTitle;
  private char[] rankReward;
  private char[] scoreText;
  private Rectangle[] rowFrames;
  private Rectangle[] rowContents;
  private Rectangle[] rowLabels;
  private TextBox[] rowTexts;
  private char[][] rowNames;
  private char[][] rowRewards;
  private char[][] rowScores;
  private boolean[] rowDone;
  private Rectangle[] rowBadges;
  private int[] rowBaseY;
  private int[] rowFrameY;
  private int[] rowLabelY;
  private int[] rowBadgeY;
  private Image[] rowImages;
  /**
   * Mode passed to show. Only mode 3 draws the banner background, the title and the achievements
   * overlay, plays the slide animations, and lets the soft key exit.
   */
  private int mode = -1;
  /**
   * Set as the last step of show; every input handler returns early until then.
   */
  public boolean ready = false;
  private int unit = 0;
  /**
   * Index of the lower arrow in arrowRects; index 0 is the upper arrow.
   */
  private int secondaryIndex = 1;
  /**
   * 0 while the soft key is highlighted and -1 otherwise; paint picks the soft key frame from it.
   */
  private int focusState = -1;
  private int lastPointerY = 0;
  private int dragDelta = 0;
  private int listTop = 0;
  /**
   * Vertical shift applied to every row; a drag keeps it between -maxScroll and 0, and 0 shows the
   * first row at the top of the list.
   */
  private int scrollOffset = 0;
  /**
   * Total row height, gaps included, minus the visible list height. It is negative when all rows
   * fit, and then key scrolling never moves down.
   */
  private int maxScroll = 0;
  private int repeatCount = 0;
  private int rowCount = 0;
  /**
   * Exit runs in three steps: a release sets pressPending, update sets exitPending once the soft
   * key slide is done, and the next update performs pendingAction.
   */
  private boolean pressPending = false;
  private boolean exitPending = false;
  private int pendingAction = -1;

  private static TextBox textBlock;

  /**
   * Only allocates the small rectangle arrays. update and paint use rectangles that only show
   * creates, so show must run first.
   */
  public AchievementsScreen(GameCanvas canvas) {
    game = canvas;
    ready = false;
    softKeyRects = new Rectangle[1];
    arrowRects = new Rectangle[2];
  }

  /**
   * Lays out and pre-renders everything for the given mode, then sets ready.
   */
  public void show(int initMode) {
    mode = initMode;
    GameAssets.loadImages(new int[] {
      17, 158, 174, 116, 107
    });
    GameAssets.loadSprites(new int[] {
      5, 13, 0, 1
    });
    // The spacing unit scales with screen height; a 320-pixel screen gives 4.
    unit = GameCanvas.screenHeight / 80;
    GameCanvas.setScrollY(-GameCanvas.scrollY);
    GameCanvas.scrollEnabled = false;
    GameCanvas.refreshLayout();
    // The completed-ranks box is measured on every call, even when ranks remain.
    int w = GameCanvas.screenWidth - 2 * unit;
    textBlock = new TextBox(GameCanvas.getInstance().font);
    textBlock.setText(GameAssets.textData[0].getText("ALL_RANKS_COMPLETED"), w - 2 * unit);
    int h = textBlock.getHeight() + 2 * unit;
    // Centred vertically, e.g. h 40 with centerY 160 puts the top at 140.
    allRanksRect = new Rectangle(unit, GameCanvas.centerY - (h >> 1), w, h);
    allRanksRect.setAnchor(allRanksRect.left, allRanksRect.top);
    softKeyRects[0] = new Rectangle(GameCanvas.screenWidth - GameCanvas.margin - GameAssets.spriteWidths[0], GameCanvas.screenHeight - GameCanvas.margin - GameAssets.spriteHeights[0], GameAssets.spriteWidths[0], GameAssets.spriteHeights[0]);
    softKeyRects[0].setAnchor(softKeyRects[0].left, softKeyRects[0].top);
    background = GameAssets.images[17];
    // One tile more than fits, so the last partial tile covers the right edge; width 240 with
    // 100-pixel tiles gives 3 tiles.
    repeatCount = GameCanvas.screenWidth / GameAssets.imageWidths[17] + 1;
    // The banner starts 1 pixel plus a twelfth of the banner height above the soft key's top.
    listTop = softKeyRects[0].getAnchorY() - 1 - GameAssets.imageHeights[17] / 12;
    bannerRect = new Rectangle(0, listTop, GameCanvas.screenWidth, GameAssets.imageHeights[17]);
    bannerRect.setAnchor(bannerRect.left, bannerRect.top);
    if (initMode == 3) {
      bannerRect.slideInFromRight();
      softKeyRects[0].slideInFromRight();
    }
    if (game.achievements.currentRank < game.achievements.rankCount) {
      // Both arrows come from the same image with different transforms.
      upArrow = GraphicsUtil.removeColorKey(GraphicsUtil.transformImage(GameAssets.images[158], 8), 1);
      downArrow = GraphicsUtil.removeColorKey(GraphicsUtil.transformImage(GameAssets.images[158], 4), 1);
      title = GameAssets.textData[0].getText("ACHIEVEMENTS").toCharArray();
      headerRect = new Rectangle(0, 0, GameCanvas.screenWidth, game.font.getHeight() + unit);
      headerRect.setAnchor(headerRect.left, headerRect.top);
      if (initMode == 3) {
        headerRect.slideInFromRight();
      }
      GameCanvas.setScrollY(0);
      GameCanvas.scrollEnabled = false;
      GameCanvas.refreshLayout();
      int w2 = GameCanvas.screenWidth - 4 * unit;
      int panelW = GameCanvas.screenWidth - 2 * unit;
      // The panel fills the space between the header and the banner, less half a unit.
      int panelH = listTop - headerRect.height - unit / 2;
      offscreen = Image.createImage(panelW, panelH);
      Graphics g = offscreen.getGraphics();
      contentRect = new Rectangle(unit, headerRect.height, panelW, panelH);
      int resetX = contentRect.left;
      int resetY = contentRect.top;
      // The panel is pre-rendered into the offscreen image at the origin
      contentRect.left = 0;
      contentRect.top = 0;
      contentRect.setAnchor(contentRect.left, contentRect.top);
      int summaryH = 3 * unit + game.font.getHeight() + GameAssets.imageHeights[174];
      summaryRect = new Rectangle(contentRect.getAnchorX(), contentRect.getAnchorY(), contentRect.width, summaryH);
      summaryRect.setAnchor(summaryRect.left, summaryRect.top);
      int arrowW = upArrow.getWidth();
      int arrowH = upArrow.getHeight() + 2 * unit;

      // Arrow rectangles use screen coordinates (resetX/resetY) because paint draws them directly,
      // while the summary is drawn inside the offscreen panel.
      arrowRects[0] = new Rectangle(resetX + (contentRect.width >> 1) - (arrowW >> 1), resetY + summaryH, arrowW, arrowH);
      // The lower arrow sits 2 pixels above the panel bottom, and the list fills the gap between
      // the two arrows.
      arrowRects[secondaryIndex] = new Rectangle(resetX + (contentRect.width >> 1) - (arrowW >> 1), resetY + contentRect.height - arrowH - 2, arrowW, arrowH);
      arrowRects[0].setAnchor(arrowRects[0].left, arrowRects[0].top);
      arrowRects[secondaryIndex].setAnchor(arrowRects[secondaryIndex].left, arrowRects[secondaryIndex].top);
      listRect = new Rectangle(resetX, arrowRects[0].getBottom(), panelW, arrowRects[secondaryIndex].top - arrowRects[0].getBottom());
      listRect.setAnchor(listRect.left, listRect.top);
      int iconW = GameAssets.imageWidths[174];
      // Reward text width of the current item; this also seeds labelW for the rows below.
      int labelW = game.font.charsWidth(game.achievements.currentItem().rewardText);
      int blockW = iconW + labelW;
      rankName = game.achievements.currentItem().subtitleText;
      rankTitle = game.achievements.currentItem().titleText;
      rankReward = game.achievements.currentItem().rewardText;
      // Progress text such as 3/10.
      scoreText = new StringBuffer().append(game.achievements.currentItem().progress).append("/").append(game.achievements.currentItem().goal).toString().toCharArray();
      // The name column gets the panel width minus the reward block and three units of margin.
      nameRect = new Rectangle(contentRect.left + unit, contentRect.top + unit, contentRect.width - 3 * unit - blockW, summaryH);
      nameRect.setAnchor(nameRect.left, nameRect.top);
      scoreRect = new Rectangle(contentRect.getRight() - blockW - unit, contentRect.top, blockW, summaryH);
      scoreRect.setAnchor(scoreRect.left, scoreRect.top);
      // Fills the panel background before the frames and text are drawn over it.
      g.setColor(2825223);
      g.fillRect(0, 0, panelW, panelH);
      BorderPainter.paintFrame(g, GameAssets.sprites[13], contentRect);
      BorderPainter.paintFrameVariantA(g, GameAssets.sprites[5], summaryRect);
      // Anchor 20 is TOP|LEFT; anchor 24, used for the reward and score, is TOP|RIGHT, so those
      // align to the block's right edge.
      game.font.drawChars(g, rankTitle, nameRect.left, nameRect.top, 20);
      game.font.drawChars(g, rankName, nameRect.left, nameRect.top + game.font.getHeight() + unit, 20);
      g.drawImage(GameAssets.images[174], scoreRect.left, scoreRect.top + unit, 20);
      game.font.drawChars(g, rankReward, scoreRect.getRight(), scoreRect.top + (GameAssets.imageHeights[174] >> 1) - (game.font.getHeight() >> 1) + unit, 24);
      game.font.drawChars(g, scoreText, scoreRect.getRight(), scoreRect.top + GameAssets.imageHeights[174] + (unit << 1), 24);
      // Rows start at item index 1 of the rank, so there is one row fewer than the rank size.
      rowCount = game.achievements.rankSize(game.achievements.currentRank) - 1;
      rowContents = new Rectangle[rowCount];
      rowLabels = new Rectangle[rowCount];
      rowFrames = new Rectangle[rowCount];
      rowBaseY = new int[rowCount];
      rowFrameY = new int[rowCount];
      rowLabelY = new int[rowCount];
      rowBadgeY = new int[rowCount];
      rowImages = new Image[rowCount];
      rowTexts = new TextBox[rowCount];
      rowBadges = new Rectangle[rowCount];
      rowRewards = new char[rowCount][];
      rowNames = new char[rowCount][];
      rowScores = new char[rowCount][];
      rowDone = new boolean[rowCount];
      int yOffset = 0;
      maxScroll = 0;
      scrollOffset = 0;
      int badgeH = GameAssets.imageHeights[116];
      Rectangle tmpRect = new Rectangle();
      for (int i = 0; i < rowCount; i++) {
        AchievementItem item;
        // labelW is re-measured only for an item whose index is 0; otherwise the previous width
        // carries over.
        if ((item = game.achievements.itemAt(game.achievements.currentRank, i + 1)).index == 0) {
          labelW = game.font.charsWidth(item.rewardText);
        }
        rowDone[i] = item.done == 1;
        rowRewards[i] = item.rewardText;
        rowScores[i] = new StringBuffer().append(item.progress).append("/").append(item.goal).toString().toCharArray();
        blockW = iconW + labelW;
        int w3 = game.font.charsWidth(rowScores[i]);
        int col2W;
        // The right column is as wide as the larger of the icon-plus-reward block and the score
        // text.
        if (blockW > w3) {
          col2W = blockW;
        } else {
          col2W = w3;
        }

        int contentW = w2 - 3 * unit - col2W;
        rowTexts[i] = new TextBox(game.font);
        rowTexts[i].setText(item.label, contentW);
        // The row height is the larger of the badge column and the text column, e.g. unit 4, font
        // 12, icon 20 and badge 16 give minH 64. Three text lines (36) give contentH 56, so the
        // row is 64 high.
        int minH = GameAssets.imageHeights[174] + game.font.getHeight() + badgeH + 4 * unit;
        int contentH = rowTexts[i].getHeight() + 2 * unit + game.font.getHeight();
        int itemH;
        if (contentH > minH) {
          itemH = contentH;
        } else {
          itemH = minH;
        }
        // Unscrolled top of each row, kept so a drag can recompute positions from scrollOffset.
        rowBaseY[i] = arrowRects[0].getBottom() + yOffset;
        rowFrames[i] = new Rectangle(listRect.left + unit, arrowRects[0].getBottom() + yOffset, w2, itemH);
        rowFrames[i].setAnchor(rowFrames[i].left, rowFrames[i].top);
        // Each row is rendered once into its own image; paint only blits it.
        rowImages[i] = Image.createImage(w2, itemH);
        Graphics g2 = rowImages[i].getGraphics();
        // Tile the row background with frame 4 of the border sprite
        int tilesX = w2 / GameAssets.spriteWidths[5];
        int tilesY = itemH / GameAssets.spriteHeights[5];
        GameAssets.sprites[13].setFrame(4);
        // The extra tile in each direction covers any remainder; drawing beyond the image bounds
        // is clipped.
        for (int tx = 0; tx < tilesX + 1; tx++) {
          for (int ty = 0; ty < tilesY + 1; ty++) {
            GameAssets.sprites[13].setPosition(tx * GameAssets.spriteWidths[13], ty * GameAssets.spriteHeights[13]);
            GameAssets.sprites[13].paint(g2);
          }
        }
        tmpRect.left = 0;
        tmpRect.top = 0;
        tmpRect.width = w2;
        tmpRect.height = itemH;
        BorderPainter.paintFrame(g2, GameAssets.sprites[5], tmpRect);
        // Positions inside a row are relative to the row image, not to the screen.
        rowContents[i] = new Rectangle(unit, unit + game.font.getHeight(), contentW, contentH);
        rowFrameY[i] = 0;
        rowNames[i] = item.subtitleText;
        rowLabels[i] = new Rectangle(unit, unit, contentW, game.font.getHeight());
        rowLabelY[i] = 0;
        rowLabels[i].setAnchor(rowLabels[i].left, rowLabels[i].top);
        rowBadges[i] = new Rectangle(w2 - unit - col2W, 0, col2W, minH);
        rowBadgeY[i] = 0;
        rowBadges[i].setAnchor(rowBadges[i].left, rowBadges[i].top);
        rowTexts[i].paint(g2, rowContents[i], 0, 20);
        game.font.drawChars(g2, rowNames[i], rowLabels[i].left, rowLabels[i].top, 20);
        g2.drawImage(GameAssets.images[174], rowBadges[i].left, rowBadges[i].top + unit, 20);
        game.font.drawChars(g2, rowRewards[i], rowBadges[i].getRight(), rowBadges[i].top + (GameAssets.imageHeights[174] >> 1) - (game.font.getHeight() >> 1) + unit, 24);
        game.font.drawChars(g2, rowScores[i], rowBadges[i].getRight(), rowBadges[i].top + GameAssets.imageHeights[174] + (unit << 1), 24);
        // The badge image depends on whether the item is done.
        if (!rowDone[i]) {
          g2.drawImage(GameAssets.images[116], rowBadges[i].getRight() - GameAssets.imageWidths[116], rowBadges[i].getBottom() - GameAssets.imageHeights[116] - unit, 20);
        } else {
          g2.drawImage(GameAssets.images[107], rowBadges[i].getRight() - GameAssets.imageWidths[107], rowBadges[i].getBottom() - GameAssets.imageHeights[107] - unit, 20);
        }
        rowTexts[i].paint(g2, rowContents[i], 0, 20);
        game.font.drawChars(g2, rowNames[i], rowLabels[i].left, rowLabels[i].top, 20);
        g2.drawImage(GameAssets.images[174], rowBadges[i].left, rowBadges[i].top + unit, 20);
        game.font.drawChars(g2, rowRewards[i], rowBadges[i].getRight(), rowBadges[i].top + (GameAssets.imageHeights[174] >> 1) - (game.font.getHeight() >> 1) + unit, 24);
        game.font.drawChars(g2, rowScores[i], rowBadges[i].getRight(), rowBadges[i].top + GameAssets.imageHeights[174] + (unit << 1), 24);
        if (!rowDone[i]) {
          g2.drawImage(GameAssets.images[116], rowBadges[i].getRight() - GameAssets.imageWidths[116], rowBadges[i].getBottom() - GameAssets.imageHeights[116] - unit, 20);
        } else {
          g2.drawImage(GameAssets.images[107], rowBadges[i].getRight() - GameAssets.imageWidths[107], rowBadges[i].getBottom() - GameAssets.imageHeights[107] - unit, 20);
        }
        // Rows are stacked with a one-unit gap.
        yOffset = yOffset + unit + itemH;
        maxScroll += unit + itemH;
        if (initMode == 3) {
          rowFrames[i].slideInFromRight();
          rowContents[i].slideInFromRight();
          rowLabels[i].slideInFromRight();
          rowBadges[i].slideInFromRight();
        }
      }

      // E.g. three rows of 60 with unit 4 total 192; with a list height of 150, maxScroll is 42.
      maxScroll -= listRect.height;
      GameAssets.unloadImage(68);
      // Restores the panel's screen position after drawing it at the origin.
      contentRect.left = resetX;
      contentRect.top = resetY;
      contentRect.setAnchor(contentRect.left, contentRect.top);
      if (initMode == 3) {
        contentRect.slideInFromRight();
        summaryRect.slideInFromRight();
        arrowRects[0].slideInFromRight();
        arrowRects[secondaryIndex].slideInFromRight();
        listRect.slideInFromRight();
        nameRect.slideInFromRight();
        scoreRect.slideInFromRight();
      }
    } else if (initMode == 3) {
      allRanksRect.slideInFromRight();
    }
    ready = true;
  }

  /**
   * Drops images and row objects. The branch is chosen from the rank state at the time hide runs,
   * as in show.
   */
  public void hide() {
    background = null;
    if (game.achievements.currentRank < game.achievements.rankCount) {
      for (int i = 0; i < rowCount; i++) {
        rowFrames[i] = null;
        rowContents[i] = null;
        rowLabels[i] = null;
        rowTexts[i] = null;
        rowNames[i] = null;
        rowImages[i] = null;
      }
    } else {
      allRanksRect = null;
    }
    offscreen = null;
  }

  public void focus() {
    focusState = 0;
  }

  public void unfocus() {
    focusState = -1;
  }

  /**
   * Runs one frame: it handles a pending exit, advances the slides, and then applies key
   * scrolling.
   */
  public void update(long deltaTime) {
    if (mode == 3) {
      game.achievements.update();
    }
    // Runs on the frame after exitPending was set; action 0 switches to screen 3.
    if (pressPending && exitPending) {
      if (pendingAction == 0) {
        game.changeScreen(3, null);
      }
      pressPending = false;
      exitPending = false;
      pendingAction = -1;
      return;
    }
    // Waits for the soft key slide to finish before allowing the exit.
    if (pressPending && softKeyRects[0].isSlideDone()) {
      exitPending = true;
    }
    bannerRect.updateSlide();
    for (int i = 0; i < softKeyRects.length; i++) {
      softKeyRects[i].updateSlide();
    }
    if (game.achievements.currentRank < game.achievements.rankCount) {
      headerRect.updateSlide();
      contentRect.updateSlide();
      summaryRect.updateSlide();
      arrowRects[0].updateSlide();
      arrowRects[secondaryIndex].updateSlide();
      listRect.updateSlide();
      nameRect.updateSlide();
      scoreRect.updateSlide();
      for (int k = 0; k < rowCount; k++) {
        rowFrames[k].updateSlide();
        rowContents[k].updateSlide();
        rowLabels[k].updateSlide();
        rowBadges[k].updateSlide();
      }
      // Scroll the rows while the up or down action is held
      if (KeyState.isActionHeld(1)) {
        // Moves in 4-pixel steps until scrollOffset reaches 0 or -maxScroll; since the steps are
        // fixed, the last step down can pass -maxScroll by less than 4.
        if (scrollOffset < 0) {
          scrollOffset += 4;
          for (int n = 0; n < rowCount; n++) {
            rowFrames[n].top += 4;
            rowContents[n].top += 4;
            rowLabels[n].top += 4;
            rowBadges[n].top += 4;
          }
        }
      } else if (KeyState.isActionHeld(2)) {
        if (scrollOffset > -maxScroll) {
          scrollOffset -= 4;
          for (int n = 0; n < rowCount; n++) {
            rowFrames[n].top -= 4;
            rowContents[n].top -= 4;
            rowLabels[n].top -= 4;
            rowBadges[n].top -= 4;
          }
        }
      }
    } else {
      allRanksRect.updateSlide();
    }
  }

  private Image offscreen;

  /**
   * Draws from caches only; nothing is rendered per row here except the blit.
   */
  public void paint(Graphics g) {
    g.setColor(4666140);
    if (mode == 3) {
      // Tiles the banner image across the screen width, starting at the banner's current slide
      // position.
      for (int i = 0; i < repeatCount; i++) {
        g.drawImage(background, bannerRect.left + i * GameAssets.imageWidths[17], bannerRect.top, 0);
      }
    }
    if (focusState == 0) {
      softKeyRects[0].drawAnimatedAt(g, 1, 6);
    } else {
      softKeyRects[0].drawAnimatedAt(g, 0, 6);
    }
    if (game.achievements.currentRank >= game.achievements.rankCount) {
      BorderPainter.paintFrame(g, GameAssets.sprites[5], allRanksRect);
      textBlock.paint(g, allRanksRect, 0, 3);
    } else {
      g.drawImage(offscreen, contentRect.left, contentRect.top, 0);
      if (mode == 3) {
        game.font.drawChars(g, title, headerRect.getCenterX(), headerRect.getCenterY(), 3);
      }
      for (int i = 0; i < rowCount; i++) {
        // The clip keeps scrolled rows inside the list area, between the arrows.
        g.setClip(listRect.left, listRect.top, listRect.width, listRect.height);
        g.drawImage(rowImages[i], rowFrames[i].left, rowFrames[i].top, 20);
      }
      // The full-screen clip is restored first so the arrows, which lie outside the list, are not
      // clipped.
      GraphicsUtil.setScreenClip(g);
      arrowRects[0].drawImageCentered(g, upArrow);
      arrowRects[secondaryIndex].drawImageCentered(g, downArrow);
    }
    if (mode == 3) {
      game.achievements.paint(g);
    }
  }

  /**
   * Pressing the right soft key highlights it.
   */
  public void keyPressed(int keyCode) {
    if (!ready) {
      return;
    }
    if (KeyState.isRightSoftKey(keyCode)) {
      focusState = 0;
    }
    KeyState.matchesAction(5, keyCode);
  }

  /**
   * Any release clears the highlight; only a right soft key release in mode 3 starts the exit
   * slide.
   */
  public void keyReleased(int keyCode) {
    if (!ready) {
      return;
    }
    if (KeyState.isRightSoftKey(keyCode) && mode == 3) {
      for (int i = 0; i < softKeyRects.length; i++) {
        softKeyRects[i].slideOutToRight();
      }
      bannerRect.slideOutToRight();
      pendingAction = 0;
      pressPending = true;
      if (game.achievements.currentRank < game.achievements.rankCount) {
        headerRect.slideOutToRight();
        for (int j = 0; j < rowCount; j++) {
          rowFrames[j].slideOutToRight();
          rowContents[j].slideOutToRight();
          rowLabels[j].slideOutToRight();
          rowBadges[j].slideOutToRight();
        }
        contentRect.slideOutToRight();
        summaryRect.slideOutToRight();
        arrowRects[0].slideOutToRight();
        arrowRects[secondaryIndex].slideOutToRight();
        listRect.slideOutToRight();
        nameRect.slideOutToRight();
        scoreRect.slideOutToRight();
      } else {
        allRanksRect.slideOutToRight();
      }
    }
    focusState = -1;
  }

  /**
   * A touch on the soft key is forwarded as key code -7, so it follows the key path; y is stored
   * as the start of any drag.
   */
  public void pointerPressed(int x, int y) {
    if (!ready) {
      return;
    }
    if (softKeyRects[0].contains(x, y)) {
      focusState = 0;
      game.keyPressed(-7);
    }
    lastPointerY = y;
  }

  /**
   * Finger movement scrolls the rows directly. Moving from y 100 to 90 gives dragDelta 10 and
   * lowers scrollOffset by 10, so the rows move up. The value is then clamped to between
   * -maxScroll and 0; when maxScroll is negative, the second clamp leaves it at 0.
   */
  public void pointerDragged(int x, int y) {
    if (!ready) {
      return;
    }
    dragDelta = lastPointerY - y;
    scrollOffset -= dragDelta;
    lastPointerY = y;
    if (scrollOffset < -maxScroll) {
      scrollOffset = -maxScroll;
    }
    if (scrollOffset > 0) {
      scrollOffset = 0;
    }
    for (int i = 0; i < rowCount; i++) {
      // Positions are recomputed from the stored bases rather than nudged, so a drag cancels any
      // drift left by key scrolling.
      rowFrames[i].top = rowBaseY[i] + scrollOffset;
      rowContents[i].top = rowFrameY[i] + scrollOffset;
      rowLabels[i].top = rowLabelY[i] + scrollOffset;
      rowBadges[i].top = rowBadgeY[i] + scrollOffset;
    }
  }

  /**
   * Releases code -7 only if it is still held, ending a press that began with a touch on the soft
   * key.
   */
  public void pointerReleased(int x, int y) {
    if (!ready) {
      return;
    }
    if (KeyState.isHeld(-7)) {
      game.keyReleased(-7);
    }
  }
}
