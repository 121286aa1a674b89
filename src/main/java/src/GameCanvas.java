import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
  int screenWidth = 176;
  int screenHeight = 220;
  ValueHolder player = null;
  ValueHolder base = null;
  int keyLeft = 21;
  int keyRight = 22;
  boolean paused = false;
  boolean active = true;
  int scrollTimer = 0;
  /**
   * Field initializers run in order, so this takes 220 only because screenHeight is declared above
   * it.
   */
  int bannerY = screenHeight;
  int frameCount = 0;
  boolean gameOver2 = false;
  Vector backLayer = new Vector();
  Vector bulletList = new Vector();
  Vector enemies = new Vector();
  Vector effectList = new Vector();
  Vector effectSprites = new Vector();
  Vector bullets = new Vector();
  protected int keyState2 = -1;
  protected int fireDelay = 0;
  protected int moveDelay = 0;
  protected int drawStyle = 1;
  GameLoop engine;
  int menuIndex = 0;
  /**
   * This is the capacity for wrapped text; wrapText clears all 80 slots each call.
   */
  String[] lines = new String[80];
  int frame = 0;
  int fadeLevel = 0;
  int scrollLine = 0;
  int enemiesPerWave = 5;
  Image titleImage;
  Image loadingImage;
  Image moloonImage;
  Image logoImage;
  Image logo2Image;
  Image logo3Image;
  Image digitsImage;
  Image bgImage;
  Image frameImage;
  Image[] digitImages;
  Image[] characterImages;
  Image[] cloudImages;
  Image[] enemyImages;
  Image[] explosionImages;
  Image[] buttonImages;
  Image[] bombImages;
  Image[] backgroundImages;
  Image[] buildingImages;
  Image[] bulletImages;
  Image[] spriteImages;
  Image[] actorImages;
  Image[] bulletFrames;
  Image[] extraImages;
  Image buttonImage;
  Image cursorImage;
  Image heroImage;
  Image bossImage;
  Image dustImage;
  Image background;
  Image exitImage;
  Image coinImage;
  Image barImage;
  Image arrowImage;
  Image gemImage;
  Image coinAltImage;
  Image bloodImage;
  Image bombImage;
  Image imageShield;
  Image backImage;
  Image stageImage;
  Image cloudImage;
  Image panelImage;
  Image backImage2;
  int score = 0;
  int bonusScore = 0;
  int difficulty = 1;
  int countdown = 0;
  protected boolean paused3 = false;
  protected boolean paused2 = false;
  protected boolean finished = false;
  /**
   * The arguments are FACE_MONOSPACE, STYLE_BOLD and SIZE_SMALL; wrapText and the centring code
   * measure with this font.
   */
  Font font = Font.getFont(32, 1, 8);
  int lineHeight = 13;
  int loopIndex = 0;
  boolean busy = false;
  boolean running = true;
  int animFrame2 = 0;

  //---------------------------------------------------------

  // Drops the images that are no longer needed for the given screen or stage, then asks for garbage collection.
  public void releaseImages(int kind) {
    // Each kind drops a different set of images. The skipped indices in the loops below are the
    // ones kept. A kind that matches no branch drops nothing but still reaches System.gc().
    if(kind == -2) {
      if(this.titleImage != null) {
        this.titleImage = null;
        this.moloonImage = null;
        this.loadingImage = null;
      }
    } else if(kind == -1) {
      if(this.logoImage != null) {
        this.loopIndex = 13;
        // Nulls slots 13 down to 0, so actorImages must hold at least 14 entries. The logoImage
        // check makes a repeated call a no-op.
        while(this.loopIndex >= 0) {
          this.actorImages[this.loopIndex] = null;
          this.loopIndex--;
        }
        this.logoImage = null;
        this.logo2Image = null;
        this.logo3Image = null;
      }
    } else if(kind == 100) {
      if(this.buttonImage != null) {
        this.loopIndex = 13;
        while(this.loopIndex >= 0) {
          // Only these slots are dropped; the other actorImages stay loaded for later screens.
          if(this.loopIndex == 0 || this.loopIndex == 4 || this.loopIndex == 8 || this.loopIndex == 10 || this.loopIndex == 12) {
            this.actorImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.loopIndex = 7;
        while(this.loopIndex >= 0) {
          if(this.loopIndex == 0 || this.loopIndex == 1 || this.loopIndex == 6 || this.loopIndex == 7) {
            this.bulletImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.buttonImage = null;
      }
    } else if(kind == 0) {
      // This branch has no null guard, so every array it indexes must already exist; calling it
      // twice only re-assigns nulls.
      this.buttonImages[5] = null;
      this.buttonImages[6] = null;
      this.background = null;
      this.panelImage = null;
      this.cursorImage = null;
      this.bossImage = null;
      this.bloodImage = null;
      this.bombImage = null;
      this.heroImage = null;
      this.coinImage = null;
      this.arrowImage = null;
      this.coinAltImage = null;
      this.barImage = null;
      this.gemImage = null;
      this.dustImage = null;

      this.loopIndex = 3;
      while(this.loopIndex >= 0) {
        this.bulletFrames[this.loopIndex] = null;
        this.loopIndex--;
      }

      this.loopIndex = 7;
      while(this.loopIndex >= 0) {
        this.bulletImages[this.loopIndex] = null;
        this.loopIndex--;
      }
      
      this.imageShield = null;
      this.backImage = null;
      this.cloudImage = null;
      this.bgImage = null;
      this.frameImage = null;
      this.digitsImage = null;
    } else if(kind != 1 && kind != 2) {
      if(kind != 3 && kind != 4) {
        if(kind != 5 && kind != 6) {
          if(kind == 7 || kind == 8) {
            this.stageImage = null;
            this.loopIndex = 16;
            while(this.loopIndex >= 0) {
              if(this.loopIndex != 4 && this.loopIndex != 14 && this.loopIndex != 15 && this.loopIndex != 7 && this.loopIndex != 9 && this.loopIndex != 10) {
                this.enemyImages[this.loopIndex] = null;
              }
              this.loopIndex--;
            }
            this.loopIndex = 4;
            while(this.loopIndex >= 0) {
              this.cloudImages[this.loopIndex] = null;
              this.extraImages[this.loopIndex] = null;
              this.loopIndex--;
            }
            this.loopIndex = 2;
            while(this.loopIndex >= 0) {
              this.spriteImages[this.loopIndex] = null;
              this.loopIndex--;
            }
          }
        } else {
          this.backImage2 = null;
          this.loopIndex = 24;
          while(this.loopIndex >= 7) {
            // Nulls 7, 10, 11 and 22 to 24 of this range; buildingImages needs at least 25 slots.
            if(this.loopIndex == 7 || this.loopIndex == 10 || this.loopIndex == 11 || this.loopIndex >= 22 && this.loopIndex <= 24) {
              this.buildingImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
          this.buildingImages[3] = null;
          this.buildingImages[4] = null;
          this.loopIndex = 16;
          while(this.loopIndex >= 0) {
            if(this.loopIndex != 6 && this.loopIndex != 7 && this.loopIndex != 9 && this.loopIndex != 10) {
              this.enemyImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
          this.loopIndex = 3;
          while(this.loopIndex >= 0) {
            this.characterImages[this.loopIndex] = null;
            this.loopIndex--;
          }
          this.loopIndex = 7;
          while(this.loopIndex >= 0) {
            if(this.loopIndex != 2 && this.loopIndex != 3) {
              this.bombImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
          this.loopIndex = 8;
          while(this.loopIndex >= 0) {
            if(this.loopIndex != 5 && this.loopIndex != 6) {
              this.buttonImages[this.loopIndex] = null;
            }
            this.loopIndex--;
          }
        }
      } else {
        this.loopIndex = 6;
        while(this.loopIndex >= 5) {
          this.explosionImages[this.loopIndex] = null;
          this.loopIndex--;
        }
        this.backImage2 = null;
        this.loopIndex = 24;
        while(this.loopIndex >= 3) {
          // Keeps 9, 12, 14, 17 and 19 to 21, and nulls every other index from 3 to 24.
          if(this.loopIndex != 9 && this.loopIndex != 12 && this.loopIndex != 14 && this.loopIndex != 17 && (this.loopIndex < 19 || this.loopIndex > 21)) {
            this.buildingImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.loopIndex = 16;
        while(this.loopIndex >= 0) {
          if(this.loopIndex != 6 && this.loopIndex != 7 && this.loopIndex != 9 && this.loopIndex != 10) {
            this.enemyImages[this.loopIndex] = null;
          }
          this.loopIndex--;
        }
        this.loopIndex = 6;
        while(this.loopIndex >= 0) {
          this.digitImages[this.loopIndex] = null;
          this.loopIndex--;
        }
      }
    } else {
      this.loopIndex = 6;
      while(this.loopIndex >= 0) {
        this.explosionImages[this.loopIndex] = null;
        this.loopIndex--;
      }
      this.backImage2 = null;
      this.exitImage = null;
      this.loopIndex = 20;
      while(this.loopIndex >= 3) {
        if(this.loopIndex != 8 && this.loopIndex != 10 && this.loopIndex != 13 && this.loopIndex != 15 && this.loopIndex != 18 && this.loopIndex != 20) {
          this.backgroundImages[this.loopIndex] = null;
        }
        this.loopIndex--;
      }
      this.loopIndex = 16;
      while(this.loopIndex >= 0) {
        if(this.loopIndex != 6) {
          this.enemyImages[this.loopIndex] = null;
        }
        this.loopIndex--;
      }
    }
    System.gc();
  }

  //---------------------------------------------------------

  public void scrollUp() {
    if(this.scrollLine > 0) {
      this.scrollLine--;
    }
  }

  //---------------------------------------------------------

  public void scrollDown() {
    // No upper bound here; drawTextLines clamps scrollLine when it draws.
    this.scrollLine++;
  }

  //---------------------------------------------------------

  // Draws one page of the wrapped text lines.
  public void drawTextLines(Graphics graphics, int x, int y) {
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(16579836);
    String s = "";
    if(this.scrollLine * this.enemiesPerWave > this.fadeLevel) {
      this.scrollLine = this.fadeLevel / this.enemiesPerWave;
    }

    for(int index = this.scrollLine * this.enemiesPerWave; index < (this.scrollLine + 1) * this.enemiesPerWave && index <= this.fadeLevel; index++) {
      // Rows are lineHeight + 7 = 20 px apart. Anchor 20 is Graphics.TOP | Graphics.LEFT.
      graphics.drawString(this.lines[index], x, y + (index - this.scrollLine * this.enemiesPerWave) * (this.lineHeight + 7), 20);
    }
  }

  //---------------------------------------------------------

  // Splits the text into lines that fit the given width.
  public void wrapText(String s, int maxWidth) {
    // The text must wrap to at most 80 lines, since lines has no more slots.
    for(int k = 0; k < this.lines.length; k++) {
      this.lines[k] = "";
    }

    // frame serves as the character cursor and fadeLevel as the current line index. fadeLevel ends
    // as the index of the last line, not the line count.
    this.frame = 0;
    this.fadeLevel = 0;
    while(this.frame < s.length()) {
      if(s.charAt(this.frame) == '\n') {
        this.fadeLevel++;
      } else {
        this.lines[this.fadeLevel] = new StringBuffer().append(this.lines[this.fadeLevel]).append(s.charAt(this.frame)).toString();
        // The character that crosses maxWidth - 10 stays on this line, and the next character
        // starts a new one.
        if(this.font.stringWidth(this.lines[this.fadeLevel]) > maxWidth - 10) {
          this.fadeLevel++;
          // A newline right after a forced wrap is skipped, so it does not leave an empty line.
          if(this.frame + 1 < s.length() && s.charAt(this.frame + 1) == '\n') {
            this.frame++;
          }
        }
      }
      this.frame++;
    }
    this.scrollLine = 0;
  }

  void drawDot(Graphics graphics, int x, int y, int radius) {
    // A negative radius draws nothing, which lets paint2 hold cells back until their turn.
    if(radius >= 0) {
      if(radius > 3) {
        radius = 3;
      }
      // Radius is capped at 3, so the square is at most 32 px wide. That matches the 32 px cell
      // spacing in paint2. Radius 0 gives an 8x8 square.
      int size = (radius + 1) * 4;
      graphics.fillRect(x - size, y - size, size * 2, size * 2);
    }
  }

  void drawBorders(Graphics graphics, int mode) {
    int unused1 = 0;
    int unused2 = 0;
    int unused3 = 0;
    int unused4 = 0;
    int left;
    int top;
    int right;
    int bottom;
    if(mode == 0) {
      // Mode 0 thickens the black frame from the edges by 5 px horizontally and 6 px vertically
      // per moveDelay step. Mode 1 instead opens a window outward from the centre.
      left = 5 * this.moveDelay;
      top = 6 * this.moveDelay;
      right = this.screenWidth - 5 * this.moveDelay;
      bottom = this.screenHeight - 6 * this.moveDelay;
    } else {
      left = this.screenWidth / 2 - 5 * this.moveDelay;
      top = this.screenHeight / 2 - 6 * this.moveDelay;
      right = this.screenWidth / 2 + 5 * this.moveDelay;
      bottom = this.screenHeight / 2 + 6 * this.moveDelay;
    }
    graphics.setColor(0);
    graphics.fillRect(0, 0, left, this.screenHeight);
    graphics.fillRect(0, 0, this.screenWidth, top);
    graphics.fillRect(right, 0, left, this.screenHeight);
    graphics.fillRect(0, bottom, this.screenWidth, top);

    // Each edge gets a red line plus a green line one pixel outside it.
    graphics.setColor(255, 0, 0);
    graphics.drawLine(0, bottom, right, bottom);
    graphics.drawLine(left, 0, left, bottom);
    graphics.drawLine(left, top, this.screenWidth, top);
    graphics.drawLine(right, top, right, this.screenHeight);

    graphics.setColor(0, 255, 0);
    graphics.drawLine(0, bottom + 1, right, bottom + 1);
    graphics.drawLine(left - 1, 0, left - 1, bottom);
    graphics.drawLine(left, top - 1, this.screenWidth, top - 1);
    graphics.drawLine(right + 1, top, right + 1, this.screenHeight);
  }

  void drawGrid(Graphics graphics, int mode) {
    int unused1 = 0;
    int unused2 = 0;
    int borderW;
    int borderH;
    if(mode == 0) {
      borderW = 5 * this.moveDelay;
      borderH = 6 * this.moveDelay;
    } else {
      // Mode 1 bars shrink from a quarter of the screen as moveDelay grows.
      borderW = this.screenWidth / 4 - 5 * this.moveDelay;
      borderH = this.screenHeight / 4 - 6 * this.moveDelay;
    }
    graphics.setColor(0);
    graphics.fillRect(0, 0, borderW, this.screenHeight);
    graphics.fillRect(0, 0, this.screenWidth, borderH);
    // Besides the outer bars, a double-width bar on each centre line splits the screen into four
    // panes.
    graphics.fillRect(this.screenWidth / 2 - borderW, 0, 2 * borderW, this.screenHeight);
    graphics.fillRect(this.screenWidth - borderW, 0, borderW, this.screenHeight);
    graphics.fillRect(0, this.screenHeight / 2 - borderH, this.screenWidth, 2 * borderH);
    graphics.fillRect(0, this.screenHeight - borderH, this.screenWidth, borderH);

    graphics.setColor(255, 0, 0);
    graphics.drawLine(0, this.screenHeight / 2 - borderH, this.screenWidth / 2 - borderW, this.screenHeight / 2 - borderH);
    graphics.drawLine(borderW, 0, borderW, this.screenHeight / 2 - borderH);
    graphics.drawLine(borderW, borderH, this.screenWidth - borderW, borderH);
    graphics.drawLine(this.screenWidth / 2 - borderW, borderH, this.screenWidth / 2 - borderW, this.screenHeight - borderH);
    graphics.drawLine(this.screenWidth / 2 + borderW, borderH, this.screenWidth / 2 + borderW, this.screenHeight - borderH);
    graphics.drawLine(this.screenWidth - borderW, 0, this.screenWidth - borderW, this.screenHeight / 2 - borderH);
    graphics.drawLine(this.screenWidth / 2 + borderW, this.screenHeight / 2 - borderH, this.screenWidth, this.screenHeight / 2 - borderH);
    graphics.drawLine(0, this.screenHeight / 2 + borderH, this.screenWidth / 2 - borderW, this.screenHeight / 2 + borderH);
    graphics.drawLine(borderW, this.screenHeight / 2 + borderH, borderW, this.screenHeight);
    graphics.drawLine(borderW, this.screenHeight - borderH, this.screenWidth - borderW, this.screenHeight - borderH);
    graphics.drawLine(this.screenWidth - borderW, this.screenHeight / 2 + borderH, this.screenWidth - borderW, this.screenHeight);
    graphics.drawLine(this.screenWidth / 2 + borderW, this.screenHeight / 2 + borderH, this.screenWidth, this.screenHeight / 2 + borderH);
  }

  // Draws the screen transition: phase 3 closes, phase 2 shows the loading screen, phase 1 opens.
  public void paint2(Graphics graphics) {
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(0);
    if(this.fireDelay == 3) {
      if(this.drawStyle == 0) {
        for(int col = 0; col < this.screenWidth / 8; col++) {
          graphics.fillRect(col * 8, 0, this.moveDelay, this.screenHeight);
        }
      } else if(this.drawStyle == 1) {
        for(int col = 0; col < 7; col++) {
          for(int row = 0; row < 7; row++) {
            // The radius is moveDelay - col, so columns fill left to right. Column 6 first appears
            // at moveDelay 6 and reaches full size at 9. The 7x7 grid spans 224 px, which covers
            // the whole 176x220 screen.
            drawDot(graphics, 16 + col * 32, 16 + row * 32, -col + this.moveDelay);
          }
        }
      } else if(this.drawStyle == 2) {
        for(int col = 0; col < this.moveDelay; col++) {
          for(int row = 0; row < this.moveDelay; row++) {
            // The cell at (col, row) has size moveDelay - col - row and is centred on its 16 px
            // grid point by subtracting half its size.
            graphics.fillRoundRect((col << 4) - (this.moveDelay - col - row >> 1), (row << 4) - (this.moveDelay - col - row >> 1), this.moveDelay - col - row, this.moveDelay - col - row, 8, 8);
          }
        }
      } else if(this.drawStyle == 3) {
        drawBorders(graphics, 0);
      } else if(this.drawStyle == 4) {
        drawGrid(graphics, 0);
      }
    } else if(this.fireDelay == 2) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      String s = "\u8f7d\u5165\u4e2d.....";
      int x = (this.screenWidth - this.font.stringWidth(s)) / 2;
      // This centres a 15 px-tall text line vertically.
      int y = (this.screenHeight - 15) / 2;
      drawOutlinedText(graphics, s, x, y, 38655, 15198183);
      // The progress bar shows only while logoImage is not loaded.
      if(this.logoImage == null) {
        Rect box = new Rect(x - 2, y + 20, 52, 7);
        graphics.setColor(0);
        graphics.fillRoundRect(box.x, box.y, box.width, box.height, 3, 3);
        graphics.setColor(15327986);
        graphics.fillRoundRect(box.x + 1, box.y + 1, box.width - 2, box.height - 2, 2, 2);
        graphics.setColor(8981214);
        // The inner area is 52 - 4 = 48 px wide, so a countdown of 48 fills it.
        graphics.fillRoundRect(box.x + 2, box.y + 2, countdown, 3, 2, 2);
        graphics.setColor(3770335);
        // The highlight is 3 px shorter than the fill. Math.max keeps its width from going
        // negative while countdown is below 3.
        graphics.fillRoundRect(box.x + 2, box.y + 2, Math.max(countdown - 3, 0), 3, 2, 2);
      }
    } else if(this.fireDelay == 1) {
      if(this.drawStyle == 0) {
        for(int col = 0; col < this.screenWidth / 8; col++) {
          // The bars have phase 3's width reversed, so they narrow from 8 px as moveDelay grows.
          graphics.fillRect(col * 8, 0, 8 - this.moveDelay, this.screenHeight);
        }
      } else if(this.drawStyle == 1) {
        for(int col = 0; col < 7; col++) {
          for(int row = 0; row < 7; row++) {
            // This mirrors phase 3: the radius 3 + col - moveDelay shrinks as moveDelay grows.
            drawDot(graphics, 16 + col * 32, 16 + row * 32, 3 + col - this.moveDelay);
          }
        }
      } else if(this.drawStyle == 2) {
        for(int col = 0; col < 33 - this.moveDelay; col++) {
          for(int row = 0; row < 33 - this.moveDelay; row++) {
            // This is the closing pattern run from the bottom-right corner, with 33 - moveDelay in
            // place of moveDelay.
            graphics.fillRoundRect(this.screenWidth - (col << 4) - (33 - this.moveDelay - col - row >> 1), this.screenHeight - (row << 4) - (33 - this.moveDelay - col - row >> 1), 33 - this.moveDelay - col - row, 33 - this.moveDelay - col - row, 8, 8);
          }
        }
      } else if(this.drawStyle == 3) {
        drawBorders(graphics, 1);
      } else if(this.drawStyle == 4) {
        drawGrid(graphics, 1);
      }
    }
  }

  // An x of 999 centres the text horizontally.
  public void drawOutlinedText(Graphics graphics, String s, int x, int y, int outlineColor, int textColor) {
    // An x of 999 cannot be used as a real position.
    if(x == 999) {
      x = (this.screenWidth - this.font.stringWidth(s)) / 2;
    }
    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    graphics.setColor(outlineColor);
    // The four one-pixel offsets form the outline. The text is drawn last so it sits on top of
    // them.
    graphics.drawString(s, x - 1, y, 20);
    graphics.drawString(s, x + 1, y, 20);
    graphics.drawString(s, x, y - 1, 20);
    graphics.drawString(s, x, y + 1, 20);
    graphics.setColor(textColor);
    graphics.drawString(s, x, y, 20);
  }

  public void drawCenteredText(Graphics graphics, String s, int x, int y) {
    // This centres only when x is 999; any other x is drawn as given.
    drawOutlinedText(graphics, s, x, y, 0, 16777215);
  }

  public void resetGame() {
    // With the default 176 px width, x is 73. y = screenHeight puts the player just below the
    // visible area.
    this.player.x = this.screenWidth / 2 - 15;
    this.player.y = this.screenHeight;
    this.bannerY = this.screenHeight;
    this.paused = false;
    // Requires player and engine to be set before this is called.
    this.engine.idleCounter = 0;
    this.active = true;
    this.scrollTimer = 0;
    this.backLayer.removeAllElements();
    this.bulletList.removeAllElements();
    this.enemies.removeAllElements();
    this.effectList.removeAllElements();
    this.effectSprites.removeAllElements();
    this.bullets.removeAllElements();
    this.base = null;
    this.busy = false;
    // Runs last, after every list is emptied and base is cleared.
    loadMap();
  }

  public void startNewGame() {
    this.paused3 = false;
    this.finished = true;
    this.paused2 = false;
    // Difficulty resets to 1 only for menu entry 0; otherwise the current level carries over.
    if(this.menuIndex == 0) {
      this.difficulty = 1;
    }
    this.player.step = 15;
    this.player.leftKey = this.keyLeft;
    this.player.rightKey = this.keyRight;
    this.player.state = 0;
    this.player.frame = 0;
    this.player.direction = 1;
    this.player.lives = 3;
    this.player.maxLives = 3;
    this.gameOver2 = false;
    this.frameCount = 0;
    this.score = 0;
    this.bonusScore = 0;
    // resetGame repositions the player after the fields above are set.
    resetGame();
  }

}
