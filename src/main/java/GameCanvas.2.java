import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class GameCanvas
        extends Canvas {
    int screenWidth = 176;
    int screenHeight = 220;

    protected Random random;
    int column = 0;

    int groundLevel = 56;

    int horizonY = 100;

    ValueHolder player = null;
    int keyLeft = 21;
    int keyRight = 22;
    boolean paused = false;
    boolean active = true;
    int scrollTimer = 0;
    /**
     * Field initializers run in declaration order, so screenWidth and screenHeight must stay
     * declared above these. For example, startX = 176 / 2 - 15 = 73.
     */
    int startX = this.screenWidth / 2 - 15;
    int groundY = this.screenHeight;
    int bannerY = this.screenHeight;
    int bannerTimer = 0;
    int frameCount = 0;
    int scrollX = 0;
    boolean gameOver2 = false;
    Vector bullets = new Vector();
    private short[] entrySizes;
    protected int keyState = -3;
    protected int keyState2 = -1;
    protected int screenState = 0;
    GameLoop engine;
    int selectedOption = 0;
    int moveDirection = 0;
    int frame = 0;
    int fadeLevel = 0;
    int scrollLine = 0;
    int enemiesPerWave = 5;

    Image titleImage;
    Image loadingImage;
    Image splashImage;
    Image logoImage;
    Image logo2Image;
    Image digitsImage;
    Image bgImage;
    Image frameImage;
    Image pauseImage;
    Image[] spriteImages;
    Image[] actorImages;
    Image background;
    Image bloodImage;
    Image bombImage;
    Image backImage;
    Image aaImage;
    Image backImage2;

    String[] mapNames = {"\u96ea\u539f",
            "\u51bb\u539f\u57fa\u5730", "\u5bc6\u6797",
            "\u5bc6\u6797\u57fa\u5730", "\u5730\u4e2d\u6d77", "\u5916\u6d77",
            "\u8fd1\u5730\u8f68\u9053", "\u592a\u7a7a"};

    int inputFlag = 0;
    int coinCount = 0;
    int rightHeld = 0;
    int hitFlash = 0;
    int deathTimer = 0;
    int fireHeld = 0;
    int key1Held = 0;
    int key3Held = 0;
    int key7Held = 0;
    int key9Held = 0;
    int shotCooldown = 0;
    int downEdge = 0;
    int explosionCount = 0;
    int rightEdge = 0;
    int softLeftFlag = 0;
    int fireEdge = 0;
    int mapHeight = 0;
    int key1Edge = 0;
    int key3Edge = 0;
    int key7Edge = 0;
    int introTimer = 0;

    String[] saveNames = new String[5];
    int[] saveScores = new int[5];

    int score = 0;
    int bonusScore = 0;
    int difficulty = 1;
    int endStage = 1;
    int frameCounter = 0;

    int countdown = 0;
    protected boolean paused3 = false;

    protected boolean ready = false;
    protected boolean paused2 = false;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
            Font.SIZE_SMALL);

    int lineHeight = 13;
    boolean busy = false;
    boolean running = true;
    int animFrame = 0;
    int animFrame2 = 0;
    int frameCounter2 = 0;
    int framesPerShot = 10;

    /**
     * Draws one frame. Sprites use anchor 20 (TOP | LEFT), so every x, y is an image's top-left
     * corner. Screen sizes are fixed at 176x220, and many offsets below are absolute pixels tied
     * to that size.
     */
    public void paint(Graphics g) {
        g.setFont(this.font);
        if (this.screenState != 3) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(16777215);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
        }
        if ((this.screenState != 2) && (this.screenState != 3)) {
            if (this.keyState == -3) {
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.titleImage,
                        (this.screenWidth - 128) / 2,
                        (this.screenHeight - 128) / 2, 20);
            } else if (this.keyState == -2) {
                g.drawImage(this.splashImage,
                        (this.screenWidth - 128) / 2,
                        (this.screenHeight - 128) / 2, 20);
            } else if (this.keyState == -1) {
                g.setColor(0);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.loadingImage, 39, 54, 20);
            } else if (this.keyState == 0) {
                g.setColor(0);
                g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                String text = "载入中.....";
                int textX = (this.screenWidth - this.font.stringWidth(text)) / 2;
                int textY = (this.screenHeight - 15) / 2;
                drawOutlinedText(g, text, textX, textY, 38655, 15198183);

                Rect bar = new Rect(textX - 2, textY + 20, 52, 7);
                g.setColor(0);
                g.fillRoundRect(bar.x, bar.y, bar.width, bar.height, 3, 3);
                g.setColor(15327986);
                g.fillRoundRect(bar.x + 1, bar.y + 1, bar.width - 2, bar.height - 2, 2, 2);
                g.setColor(8981214);
                // The fill width is countdown pixels, so the inner 48-pixel track suits countdown
                // values of 0..48. A second, shorter stroke lags 3 pixels behind.
                g.fillRoundRect(bar.x + 2, bar.y + 2, this.countdown, 3, 2, 2);
                g.setColor(3770335);
                g.fillRoundRect(bar.x + 2, bar.y + 2, Math.max(this.countdown - 3, 0), 3, 2, 2);
            } else if (this.keyState == 3) {
                int x = 42;
                int y = 121;
                if (this.selectedOption == 1) {
                    // For countdown 0..6 this gives offsets 0,1,2,3,2,1,0, a small bounce that
                    // nudges the selected item.
                    x -= this.countdown < 4 ? this.countdown : 6 - this.countdown;
                } else if (this.selectedOption == 2) {
                    y += this.countdown < 4 ? this.countdown : 6 - this.countdown;
                }
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.logo2Image, 23, this.groundLevel, 20);

                g.drawImage(this.logo2Image, 23, this.horizonY, 20);

                g.drawImage(this.logoImage, 0, 0, 20);
                drawTopBar(g, 56, 166, x, y);
            } else if (this.keyState == 8) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);
                drawTextLines(g, 35, 69);
                if (this.scrollLine > 0) {
                    g.setClip(21, 70, 11, 11);
                    // The scroll arrows blink on frames 0-1 and 4-5 of every 16. The up arrow
                    // shows only past the first line, and the down arrow only while lines beyond
                    // the current page remain.
                    if ((this.frameCounter % 16 == 0) || (this.frameCounter % 16 == 1)) {
                        g.drawImage(this.actorImages[3], -1, 70, 20);
                    }
                }
                if ((this.scrollLine + 1) * this.enemiesPerWave < this.fadeLevel) {
                    g.setClip(147, 147, 11, 11);
                    if ((this.frameCounter % 16 == 4) || (this.frameCounter % 16 == 5)) {
                        g.drawImage(this.actorImages[3], 114, 147, 20);
                    }
                }
            } else if (this.keyState == 6) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.actorImages[6], 57, 110, 20);
                g.drawImage(this.actorImages[5], 63, 100, 20);

                g.setClip(84, 88, 11, 11);
                g.drawImage(this.actorImages[3], 73, 88, 20);
                g.setClip(84, 139, 11, 11);
                g.drawImage(this.actorImages[3], 84, 139, 20);

                if ((this.moveDirection < 2) && (this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                    g.setClip(84, 139, 11, 11);
                    g.drawImage(this.actorImages[3], 51, 139, 20);
                }
                if ((this.moveDirection > 0) && (this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                    g.setClip(84, 88, 11, 11);
                    g.drawImage(this.actorImages[3], 62, 88, 20);
                }
                g.setClip(70, 108, 37, 13);
                // actorImages[7] is a vertical strip of 13-pixel rows, and moveDirection picks the
                // row shown through the clip.
                g.drawImage(this.actorImages[7], 70, 108 - this.moveDirection * 13, 20);

                drawBottomButtons(g);
            } else if (this.keyState == 7) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                for (int row = 0; row < 2; row++) {
                    for (int col = 0; col < 4; col++) {
                        g.setClip(0, 0, this.screenWidth, this.screenHeight);
                        g.drawImage(this.actorImages[10], 37 + 28 * col, 85 + 28 * row, 20);
                        g.setClip(43 + 28 * col, 89 + 28 * row, 9, 12);
                        // Cell index row * 4 + col selects the 9-pixel-wide icon from
                        // actorImages[11].
                        g.drawImage(this.actorImages[11], 43 + 28 * col - (row * 4 + col) * 9, 89 + 28 * row, 20);
                    }
                }

                if ((this.frameCounter % 8 == 0) || (this.frameCounter % 8 == 1)) {
                    g.setClip(0, 0, this.screenWidth, this.screenHeight);
                    // moveDirection 1..8 maps to the grid: column (moveDirection - 1) % 4, and row
                    // 0 for 1..4, else row 1.
                    g.drawImage(this.actorImages[8], 37 + 28 * ((this.moveDirection - 1) % 4), (85 + 28 * (this.moveDirection <= 4 ? 0 : 1)), 20);
                }
            } else if (this.keyState == 10) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                g.drawImage(this.actorImages[6], 57, 110, 20);
                if (this.moveDirection == 1) {
                    g.setClip(74, 100, 16, 29);
                    g.drawImage(this.actorImages[2], 74, 100, 20);
                    g.setClip(89, 100, 15, 29);
                    g.drawImage(this.actorImages[2], 73, 100, 20);
                    if ((this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                        g.setClip(84, 88, 11, 11);
                        g.drawImage(this.actorImages[3], 62, 88, 20);
                    } else {
                        g.setClip(84, 88, 11, 11);
                        g.drawImage(this.actorImages[3], 73, 88, 20);
                    }
                    g.setClip(84, 139, 11, 11);
                    g.drawImage(this.actorImages[3], 84, 139, 20);
                    g.setClip(83, 108, 13, 13);
                    g.drawImage(this.actorImages[9], 70, 108, 20);
                } else {
                    g.setClip(72, 100, 16, 29);
                    g.drawImage(this.actorImages[2], 72, 100, 20);
                    g.setClip(91, 100, 15, 29);
                    g.drawImage(this.actorImages[2], 75, 100, 20);
                    g.setClip(84, 88, 11, 11);
                    g.drawImage(this.actorImages[3], 73, 88, 20);

                    if ((this.frameCounter % 16 >= 0) && (this.frameCounter % 16 <= 3)) {
                        g.setClip(84, 139, 11, 11);
                        g.drawImage(this.actorImages[3], 51, 139, 20);
                    } else {
                        g.setClip(84, 139, 11, 11);
                        g.drawImage(this.actorImages[3], 84, 139, 20);
                    }
                    g.setClip(83, 108, 13, 13);
                    g.drawImage(this.actorImages[9], 83, 108, 20);
                }
            } else if (this.keyState == 11) {
                drawBackground(g);
                drawTopBar(g, 56, 37, 42, 121);
                drawBottomButtons(g);

                g.setColor(16711680);

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                int x = 37;
                int valueX = 110;
                int y = 71;
                int rowHeight = this.lineHeight + 5;
                // saveNames is indexed by saveScores.length, so both arrays must keep the same
                // length.
                for (int i = 0; i < this.saveNames.length; i++) {
                    g.drawString(this.saveNames[i], x, y + i * rowHeight, 20);
                    g.drawString("" + this.saveScores[i], valueX, y + i * rowHeight, 20);
                }
            } else if (this.keyState == 1) {
                cullSprites();
                // gameOver2 is cleared here, so it only survives while frameCount stays positive.
                if (this.frameCount <= 0) {
                    this.gameOver2 = false;
                }
                fillThemeBackground(g);
                paintSprites(g);

                if (this.active) {
                    if (!this.paused2) {
                        // While active, the player rises 4 pixels a frame from below the screen
                        // until its top is within india + 10 of the bottom edge.
                        if (this.player.charlie >= this.screenHeight - this.player.india - 10) {
                            this.player.charlie -= 4;
                        }
                        // Entry lasts 5 * framesPerShot frames (50 at the default 10). The timer
                        // does not advance while paused2 is set.
                        if (this.scrollTimer >= 5 * this.framesPerShot) {
                            this.active = false;
                        }
                        this.scrollTimer += 1;
                    }
                } else if (this.player.oscar <= 0) {
                    // The first frame with oscar <= 0 arms the death sequence once: alpha 5 marks
                    // it started and countdown 20 drives the game-over banner.
                    if (this.player.alpha == 0) {
                        this.player.alpha = 5;
                        this.countdown = 20;
                        this.animFrame = 0;
                    }
                    // The death sprite shows for animFrame 0..9. The player itself is still drawn
                    // only up to animFrame 3.
                    if (this.animFrame <= 9) {
                        paintSprite(g, this.player);
                    } else if (this.player.victor > 0) {
                        // respawn: spend a life and drop a pickup where the player died
                        this.player.alpha = 0;
                        this.player.oscar = 15;
                        this.frameCount = 0;
                        this.active = true;
                        this.scrollTimer = 0;
                        this.player.victor -= 1;
                        this.player.whiskey = 3;
                        this.player.echo = 0;
                        this.player.foxtrot = 0;

                        // nextInt() % 4 lies in -3..3, so abs gives 0..3.
                        this.column = Math.abs(this.random.nextInt() % 4);
                        // The pickup is placed at the player's centre, which is computed from
                        // bravo and charlie. This must happen before those are reset to the spawn
                        // point two lines below.
                        this.bullets.addElement(new ValueHolder(
                                96,
                                this.player.bravo + this.player.juliet / 2,
                                this.player.charlie + this.player.india / 2,
                                0, 0, 0, 0, 1, this.column % 4, 0, 0, 0, 15,
                                15, 0, 0, 0));
                        this.player.bravo = (this.screenWidth / 2 - 15);
                        this.player.charlie = (this.screenHeight);
                    } else {
                        this.countdown -= 1;
                        if (this.countdown <= 0) {
                            this.paused3 = true;
                        }
                    }
                }
                if ((this.player.oscar > 0) || ((this.player.oscar <= 0) && (this.animFrame <= 3))) {
                    paintPlayer(g);
                }

                g.setClip(0, 0, this.screenWidth, this.screenHeight);
                // For the first 2 * framesPerShot engine frames the playfield is covered by a
                // black card with the mission number and map name. difficulty must be 1..8 to
                // index mapNames.
                if (this.engine.idleCounter <= 2 * this.framesPerShot) {
                    g.setColor(0, 0, 0);
                    g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    drawOutlinedText(g,
                            "任务 " + this.difficulty, 999,
                            this.screenHeight / 2 - 15, 10180, 10288119);
                    drawOutlinedText(g,
                            this.mapNames[(this.difficulty - 1)], 999,
                            this.screenHeight / 2 + 6, 10180, 10288119);
                } else {
                    g.drawImage(this.bloodImage, 4, 4, 20);
                    g.setColor(115, 217, 59);
                    // The health bar is 2 pixels per point of oscar. A respawn sets 15, which
                    // gives 30 pixels.
                    g.fillRect(5, 6, this.player.oscar * 2, 1);
                    g.setColor(87, 190, 31);
                    g.fillRect(5, 7, this.player.oscar * 2, 1);
                    g.setColor(64, 154, 14);
                    g.fillRect(5, 8, this.player.oscar * 2, 1);

                    g.drawImage(this.bombImage, 4, 206, 20);
                    g.drawImage(this.backImage, 21, 206, 20);

                    // digits come from a strip of 5-pixel-wide glyphs, clipped to one glyph each
                    g.setClip(45, 4, 5, 7);
                    // A clip-sized window shows one glyph: shifting the strip left by digit * 5
                    // puts glyph d under the clip. The lives (victor) and bombs (whiskey) counters
                    // each have one glyph, so values above 9 fall past the strip.
                    g.drawImage(this.digitsImage, 45 - this.player.victor * 5, 4, 20);

                    g.setClip(13, 208, 5, 7);
                    g.drawImage(this.digitsImage, 13 - this.player.whiskey * 5, 208, 20);

                    g.setClip(143, 4, 5, 7);
                    // The score is shown as six digits, one clip per digit. For score 12345 the
                    // glyphs are 0,1,2,3,4,5. At 1,000,000 or more, the leading value exceeds 9.
                    g.drawImage(this.digitsImage,
                            143 - this.score / 100000 * 5, 4, 20);
                    g.setClip(148, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            148 - this.score % 100000 / 10000 * 5, 4, 20);
                    g.setClip(153, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            153 - this.score % 100000 % 10000 / 1000 * 5, 4,
                            20);
                    g.setClip(158, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            158 - this.score % 100000 % 10000 % 1000 / 100 * 5,
                            4, 20);
                    g.setClip(163, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            163 - this.score % 100000 % 10000 % 1000 % 100 / 10 * 5,
                            4, 20);
                    g.setClip(168, 4, 5, 7);
                    g.drawImage(this.digitsImage,
                            168 - this.score % 100000 % 10000 % 1000 % 100 % 10 * 5,
                            4, 20);

                    g.setClip(30, 208, 5, 7);
                    // bonusScore is shown as four digits. For 1234 the glyphs are 1,2,3,4.
                    g.drawImage(this.digitsImage, 30 - this.bonusScore / 1000 * 5, 208, 20);

                    g.setClip(35, 208, 5, 7);
                    g.drawImage(this.digitsImage, 35 - this.bonusScore % 1000 / 100 * 5, 208, 20);

                    g.setClip(40, 208, 5, 7);
                    g.drawImage(this.digitsImage, 40 - this.bonusScore % 1000 % 100 / 10 * 5, 208, 20);

                    g.setClip(45, 208, 5, 7);
                    g.drawImage(this.digitsImage, 45 - this.bonusScore % 1000 % 100 % 10 * 5, 208, 20);

                    if (this.paused) {
                        paintIntro(g, this.bannerY);
                        if (!this.paused2) {
                            this.bannerY -= 20;
                        }
                        // The intro banner moves up 20 pixels a frame unless paused, and it is
                        // dismissed once bannerTimer passes 16.
                        if (this.bannerTimer > 16) {
                            this.paused = false;
                            this.bannerTimer = 0;
                        }
                    }
                    if (((this.player.victor <= 0) && (this.player.oscar <= 0)) || (this.busy)) {
                        // The game-over panel slides down while countdown runs 19..13 (y = 0, 16,
                        // ..., 96). It shows at 96 for 12, at 88 for 11 and 10, and then settles
                        // at screenHeight / 2 - 12 (98).
                        if (this.countdown <= 19) {
                            int y = 0;
                            if (this.countdown >= 13) {
                                y = (19 - this.countdown) * 16;
                            } else if (this.countdown == 12) {
                                y = 96;
                            } else if (this.countdown >= 10) {
                                y = 88;
                            } else {
                                y = this.screenHeight / 2 - 12;
                            }

                            g.setClip(this.screenWidth / 2 - 40, y, 80, 25);
                            // busy selects frameImage for the panel. Otherwise the out-of-lives
                            // panel uses bgImage.
                            if (this.busy) {
                                g.drawImage(this.frameImage, this.screenWidth / 2 - 21, y, 20);
                            } else {
                                g.drawImage(this.bgImage, this.screenWidth / 2 - 21, y, 20);
                            }
                        }
                    }
                }
            } else if (this.keyState == 100) {
                drawHud(g);
            }
        }
        // paint2 is drawn on top of whatever was painted above for any nonzero screenState. States
        // 2 and 3 skip the keyState painting, and state 3 also skips the white clear.
        if (this.screenState != 0) {
            paint2(g);
        }
        if (this.paused2) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            // A 6 x 7 grid of 32-pixel tiles covers 192 x 224, which is at least the full 176 x
            // 220 screen.
            for (int tileX = 0; tileX < 6; tileX++) {
                for (int tileY = 0; tileY < 7; tileY++) {
                    g.drawImage(this.pauseImage, tileX * 32, tileY * 32, 20);
                }
            }
            g.setColor(2901094);
            g.fillRect(15, 63, 145, 77);
            g.setColor(16579836);
            g.fillRect(17, 65, 141, 73);
            g.setColor(2901094);
            g.fillRect(18, 66, 139, 18);
            g.setColor(5204366);
            g.fillRect(18, 83, 139, 54);
            drawOutlinedText(g, "游戏暂停中", 999, 88, 2901094, 16579836);
            drawOutlinedText(g, "按右功能键继续", 999, 109, 2901094, 16579836);
        }

        // The bottom 12-pixel strip is blacked out on every screen except title, splash and
        // gameplay.
        if ((this.keyState != -3) && (this.keyState != -2) && (this.keyState != 1)) {
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(0);
            g.fillRect(0, 208, 176, 12);
        }

    }

    /**
     * Two flag sets are kept. Edge flags (explosionCount, fireEdge, key1Edge, ...) are set here
     * and cleared only by resetKeys. Held flags (coinCount, fireHeld, key1Held, ...) are cleared
     * by keyReleased.
     */
    public void keyPressed(int keyCode) {
        this.inputFlag = 1;
        // Soft keys -6, -7 and centre -5 are matched on raw codes before getGameAction, so they
        // never reach the game-action switch.
        if (keyCode == -6) {
            this.softLeftFlag = 1;
        } else if (keyCode == -5) {
            this.fireEdge = 1;
            this.fireHeld = 1;
        } else if (keyCode == -7) {
            this.mapHeight = 1;
        } else {
            // The cases are Canvas game actions: 1 UP, 2 LEFT, 5 RIGHT, 6 DOWN, 8 FIRE.
            switch (getGameAction(keyCode)) {
                case 1:
                    this.hitFlash = 1;
                    this.shotCooldown = 1;
                    break;
                case 2:
                    this.coinCount = 1;
                    this.explosionCount = 1;
                    break;
                case 5:
                    this.rightHeld = 1;
                    this.rightEdge = 1;
                    break;
                case 6:
                    this.deathTimer = 1;
                    this.downEdge = 1;
                    break;
                case 8:
                    this.fireHeld = 1;
                    this.fireEdge = 1;
            }
            if (keyCode > 0) {
                // 49, 51, 55 and 57 are the key codes of '1', '3', '7' and '9'. For key 9, the
                // edge flag is introTimer.
                switch (keyCode) {
                    case 49:
                        this.key1Edge = 1;
                        this.key1Held = 1;
                        break;
                    case 51:
                        this.key3Edge = 1;
                        this.key3Held = 1;
                        break;
                    case 55:
                        this.key7Edge = 1;
                        this.key7Held = 1;
                        break;
                    case 57:
                        this.introTimer = 1;
                        this.key9Held = 1;
                }
            }
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        // Soft keys have no held state, so only centre -5 needs a release.
        if (keyCode == -5) {
            this.fireHeld = 0;
        } else {
            switch (getGameAction(keyCode)) {
                case 1:
                    this.hitFlash = 0;
                    break;
                case 2:
                    this.coinCount = 0;
                    break;
                case 5:
                    this.rightHeld = 0;
                    break;
                case 6:
                    this.deathTimer = 0;
                    break;
                case 8:
                    this.fireHeld = 0;
            }
        }
        if (keyCode > 0) {
            switch (keyCode) {
                case 49:
                    this.key1Held = 0;
                    break;
                case 51:
                    this.key3Held = 0;
                    break;
                case 55:
                    this.key7Held = 0;
                    break;
                case 57:
                    this.key9Held = 0;
            }
        }
    }

    public void resetKeys() {
        this.inputFlag = 0;
        this.shotCooldown = 0;
        this.downEdge = 0;
        this.explosionCount = 0;
        this.rightEdge = 0;
        this.softLeftFlag = 0;
        this.fireEdge = 0;
        this.mapHeight = 0;
        this.key1Edge = 0;
        this.key3Edge = 0;
        this.key7Edge = 0;
        this.introTimer = 0;
    }

    @Override
    public void showNotify() {
        resetKeys();

        this.hitFlash = 0;
        this.deathTimer = 0;
        this.coinCount = 0;
        this.rightHeld = 0;
        this.key1Held = 0;
        this.key3Held = 0;
        this.key7Held = 0;
        this.key9Held = 0;
        this.fireHeld = 0;
    }

    /**
     * Losing the screen, for example to a call, always pauses the game.
     */
    public void hideNotify() {
        pauseGame();
    }

    public void pauseGame() {
        // paused2 freezes the entry timer and the banner scroll, and brings up the pause overlay.
        this.paused2 = true;
        this.engine.controlMusic(2);
    }

    /**
     * Each slot starts at 0 and "----". If the store is empty, those stay. If a read fails
     * partway, the slots read so far keep their loaded values and the rest keep the defaults.
     */
    void loadRecords() {
        for (int i = 0; i < this.saveScores.length; i++) {
            this.saveScores[i] = 0;
            this.saveNames[i] = "----";
        }
        try {
            RecordStore mydata = RecordStore.openRecordStore("hejinfbsave", true);

            RecordEnumeration re = mydata.enumerateRecords(null, null, true);
            // Only one record is read: the one a fresh enumeration returns from previousRecordId.
            if (re.hasPreviousElement()) {
                int id = re.previousRecordId();
                ByteArrayInputStream rBuf = new ByteArrayInputStream(
                        mydata.getRecord(id));
                DataInputStream rStream = new DataInputStream(rBuf);
                // each entry is score then name; the last one is followed by the reached stage
                for (int ii = 0; ii < this.saveScores.length; ii++) {
                    this.saveScores[ii] = rStream.readInt();
                    this.saveNames[ii] = rStream.readUTF();
                    if (ii == this.saveScores.length - 1) {
                        this.endStage = rStream.readInt();
                    }
                }
            }
            re.destroy();
            mydata.closeRecordStore();
        } catch (Exception e) {
            System.out.println("error in loadData--" + e.toString());
        }
    }

    /**
     * Sorting first means the slots are stored highest score first.
     */
    void saveRecords() {
        sortScoresDescending();
        try {
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            DataOutputStream dOut = new DataOutputStream(bOut);
            // This layout must match loadRecords exactly: five pairs of int score and UTF name,
            // then one int endStage after the last pair.
            for (int i = 0; i < this.saveScores.length; i++) {
                dOut.writeInt(this.saveScores[i]);
                dOut.writeUTF(this.saveNames[i]);
                if (i == this.saveScores.length - 1) {
                    dOut.writeInt(this.endStage);
                }
            }

            byte[] buf = bOut.toByteArray();
            RecordStore mydata = RecordStore.openRecordStore("hejinfbsave", true);
            RecordEnumeration re = mydata.enumerateRecords(null, null, true);
            re.reset();
            // The first enumerated record is overwritten in place, so the store holds one record.
            // A new one is added only when the store is empty.
            if (re.hasNextElement()) {
                mydata.setRecord(re.nextRecordId(), buf, 0, buf.length);
            } else {
                mydata.addRecord(buf, 0, buf.length);
            }
            re.destroy();
            mydata.closeRecordStore();
        } catch (Exception e) {
            System.out.println("error in storeData--" + e.toString());
        }
    }
}
