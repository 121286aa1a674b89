import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that paints staggered multi-sprite animations and moves sprites that bounce off the
 * screen edges.
 */
public class GameCanvas extends Canvas {
    /**
     * Default screen size in pixels. Clipping and edge bouncing both use these values.
     */
    int screenWidth = 176;
    int screenHeight = 220;
    int bannerTimer = 0;
    /**
     * Entries are added while paintSprite runs.
     */
    Vector bulletList = new Vector();
    Image[] enemyImages;
    Image[] bulletImages;
    Image[] spriteImages;
    Image backImage2;
    protected boolean paused3 = false;
    /**
     * While true, paintSprite and paintIntro still draw but stop advancing animFrame, golf and
     * bannerTimer.
     */
    protected boolean paused2 = false;
    boolean running = true;
    int animFrame = 0;
    /**
     * Each drawSprite call starts at a later tick (golf, golf - 1, ... golf - 8) and runs for six
     * ticks, since each range spans six values. The sprites therefore appear one after another
     * instead of all at once. For type 400 the last group ends at golf 13.
     */
    public void paintSprite(Graphics g, ValueHolder valueHolder) {
        // Type 5 is driven by the shared animFrame counter, not by the holder's own golf. All type
        // 5 holders therefore share one animation, and each call for one of them advances it.
        if (valueHolder.alpha == 5) {
            if (this.animFrame <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 1, valueHolder.charlie + 10, this.animFrame);
            }
            if (this.animFrame >= 2 && this.animFrame <= 7) {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie - 5, this.animFrame - 2);
            }
            if (this.animFrame >= 4 && this.animFrame <= 9) {
                drawSprite(g, 2, valueHolder.bravo - 7, valueHolder.charlie, this.animFrame - 4);
            }
        } else if (valueHolder.alpha == 31 || valueHolder.alpha == 32) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 10, valueHolder.charlie + 70, valueHolder.golf);
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 60, valueHolder.golf);
            }
            if (valueHolder.golf >= 1 && valueHolder.golf <= 6) {
                drawSprite(g, 1, valueHolder.bravo - 5, valueHolder.charlie + 40, valueHolder.golf - 1);
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 20, valueHolder.golf - 1);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 2);
                drawSprite(g, 2, valueHolder.bravo - 5, valueHolder.charlie + 35, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 2, valueHolder.bravo - 11, valueHolder.charlie + 50, valueHolder.golf - 3);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo - 11, valueHolder.charlie + 20, valueHolder.golf - 4);
            }
        } else if (valueHolder.alpha == 33) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 10, valueHolder.charlie + 50, valueHolder.golf);
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 30, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 2);
                drawSprite(g, 2, valueHolder.bravo - 5, valueHolder.charlie + 10, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 2, valueHolder.bravo - 15, valueHolder.charlie + 10, valueHolder.golf - 3);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 1, valueHolder.bravo - 5, valueHolder.charlie + 50, valueHolder.golf - 4);
            }
        } else if ((valueHolder.alpha >= 34 && valueHolder.alpha <= 39) || (valueHolder.alpha >= 45 && valueHolder.alpha <= 48)) {
            if(valueHolder.alpha >= 34 && valueHolder.alpha <= 39) {
                if(valueHolder.golf >= 5) {
                    // From golf 5 onward a new entry is added on every call, so bulletList grows
                    // by one per repaint for as long as this holder is painted.
                    this.bulletList.addElement(new ValueHolder(16, valueHolder.bravo - 3, valueHolder.charlie - 2, 28, 29));
                }
                drawSprite(g, 1, valueHolder.bravo - 4, valueHolder.charlie - 2, valueHolder.golf);
            }
            else {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie, valueHolder.golf);
            }

        } else if (valueHolder.alpha == 41) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 2, valueHolder.charlie, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.bravo + 20, valueHolder.charlie, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo + 2, valueHolder.charlie, valueHolder.golf - 4);
            }
        } else if (valueHolder.alpha == 42) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 2, valueHolder.charlie, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.bravo + 20, valueHolder.charlie, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo + 2, valueHolder.charlie, valueHolder.golf - 4);
            }
        } else if (valueHolder.alpha == 43 || valueHolder.alpha == 49) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 1, valueHolder.charlie + 20, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie - 5, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo - 7, valueHolder.charlie, valueHolder.golf - 4);
            }
        } else if (valueHolder.alpha == 44) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo - 2, valueHolder.charlie, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 1, valueHolder.bravo + 20, valueHolder.charlie, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo + 2, valueHolder.charlie, valueHolder.golf - 4);
            }
        } else if (valueHolder.alpha == 50) {
            drawSprite(g, 10, valueHolder.bravo - 3 - 19, valueHolder.charlie - 3, valueHolder.golf);
        } else if (valueHolder.alpha == 51) {
            drawSprite(g, 11, valueHolder.bravo - 6 - 26, valueHolder.charlie - 5, valueHolder.golf);
        } else if (valueHolder.alpha == 52) {
            drawSprite(g, 12, valueHolder.bravo - 5 - 30, valueHolder.charlie - 7, valueHolder.golf);
        } else if (valueHolder.alpha == 102 || valueHolder.alpha == 103 || valueHolder.alpha == 105 || valueHolder.alpha == 106) {
            drawSprite(g, 0, valueHolder.bravo - 4, valueHolder.charlie - 4, valueHolder.golf);
        } else if (valueHolder.alpha == 400) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie + 90, valueHolder.golf);
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 85, valueHolder.golf);
                drawSprite(g, 2, valueHolder.bravo - 10, valueHolder.charlie + 80, valueHolder.golf);
                drawSprite(g, 2, valueHolder.bravo - 5, valueHolder.charlie + 60, valueHolder.golf);
            }
            if (valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 2, valueHolder.bravo + 8, valueHolder.charlie + 30, valueHolder.golf - 2);
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 2);
                drawSprite(g, 1, valueHolder.bravo + 10, valueHolder.charlie + 10, valueHolder.golf - 2);
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie + 20, valueHolder.golf - 2);
            }
            if (valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 35, valueHolder.golf - 3);
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 40, valueHolder.golf - 3);
                drawSprite(g, 2, valueHolder.bravo - 10, valueHolder.charlie + 30, valueHolder.golf - 3);
            }
            if (valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo + 2, valueHolder.charlie, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie + 30, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.bravo + 5, valueHolder.charlie + 60, valueHolder.golf - 4);
            }
            if (valueHolder.golf >= 5 && valueHolder.golf <= 10) {
                drawSprite(g, 3, valueHolder.bravo - 30, valueHolder.charlie + 5, valueHolder.golf - 5);
                drawSprite(g, 3, valueHolder.bravo - 20, valueHolder.charlie + 15, valueHolder.golf - 5);
                drawSprite(g, 2, valueHolder.bravo - 15, valueHolder.charlie + 50, valueHolder.golf - 5);
            }
            if (valueHolder.golf >= 6 && valueHolder.golf <= 11) {
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie + 25, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.bravo - 5, valueHolder.charlie + 90, valueHolder.golf - 6);
            }
            if (valueHolder.golf >= 7 && valueHolder.golf <= 12) {
                drawSprite(g, 2, valueHolder.bravo + 5, valueHolder.charlie + 100, valueHolder.golf - 7);
                drawSprite(g, 2, valueHolder.bravo - 8, valueHolder.charlie + 75, valueHolder.golf - 7);
                drawSprite(g, 2, valueHolder.bravo - 5, valueHolder.charlie + 90, valueHolder.golf - 7);
            }
            if (valueHolder.golf >= 8 && valueHolder.golf <= 13) {
                drawSprite(g, 3, valueHolder.bravo - 20, valueHolder.charlie + 30, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.bravo + 5, valueHolder.charlie + 70, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.bravo - 5, valueHolder.charlie + 50, valueHolder.golf - 8);
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 8);
            }
        } else if(valueHolder.alpha == 200 || valueHolder.alpha == 300 || valueHolder.alpha == 500) {
            if (valueHolder.golf <= 5) {
                drawSprite(g, 1, valueHolder.bravo, valueHolder.charlie + 50, valueHolder.golf);
                drawSprite(g, 1, valueHolder.bravo + 35, valueHolder.charlie + 45, valueHolder.golf);
            }
            if(valueHolder.golf >= 2 && valueHolder.golf <= 7) {
                drawSprite(g, 2, valueHolder.bravo + 8, valueHolder.charlie + 30, valueHolder.golf - 2);
            }
            if(valueHolder.golf >= 3 && valueHolder.golf <= 8) {
                drawSprite(g, 1, valueHolder.bravo + 5, valueHolder.charlie + 35, valueHolder.golf - 3);
                drawSprite(g, 1, valueHolder.bravo + 40, valueHolder.charlie + 40, valueHolder.golf - 3);
            }
            if(valueHolder.golf >= 4 && valueHolder.golf <= 9) {
                drawSprite(g, 2, valueHolder.bravo + 2, valueHolder.charlie, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 4);
                drawSprite(g, 2, valueHolder.bravo + 50, valueHolder.charlie, valueHolder.golf - 4);
            }
            if(valueHolder.golf >= 5 && valueHolder.golf <= 10) {
                drawSprite(g, 2, valueHolder.bravo + 30, valueHolder.charlie + 10, valueHolder.golf - 5);
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie + 15, valueHolder.golf - 5);
                drawSprite(g, 3, valueHolder.bravo, valueHolder.charlie + 5, valueHolder.golf - 5);
            }
            if(valueHolder.golf >= 6 && valueHolder.golf <= 11) {
                drawSprite(g, 3, valueHolder.bravo - 10, valueHolder.charlie, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.bravo + 10, valueHolder.charlie + 20, valueHolder.golf - 6);
                drawSprite(g, 2, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 6);
            }
            if(valueHolder.golf >= 7 && valueHolder.golf <= 12) {
                drawSprite(g, 3, valueHolder.bravo + 10, valueHolder.charlie + 5, valueHolder.golf - 7);
                drawSprite(g, 3, valueHolder.bravo, valueHolder.charlie, valueHolder.golf - 7);
                drawSprite(g, 2, valueHolder.bravo + 10, valueHolder.charlie + 10, valueHolder.golf - 7);
            }
            if(valueHolder.golf >= 8 && valueHolder.golf <= 13) {
                drawSprite(g, 3, valueHolder.bravo + 15, valueHolder.charlie + 10, valueHolder.golf - 8);
                drawSprite(g, 3, valueHolder.bravo - 5, valueHolder.charlie + 15, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.bravo + 20, valueHolder.charlie + 20, valueHolder.golf - 8);
                drawSprite(g, 2, valueHolder.bravo + 5, valueHolder.charlie + 10, valueHolder.golf - 8);
            }
        }
        // Counters advance once per call and only when paused2 is false. For every type other than
        // 5, golf advances even when none of the branches above drew anything, so finished effects
        // keep counting.
        if (!paused2) {
            if (valueHolder.alpha == 5) {
                this.animFrame++;
            } else {
                valueHolder.golf++;
            }
        }
    }
    public void paintIntro(Graphics g, int bannerY) {
        // The clip is reset first because drawSprite leaves it narrowed to the last frame drawn,
        // and that would hide the banner images.
        g.setClip(0, 0, screenWidth, screenHeight);
        // The centre banner is drawn only while bannerY >= -33. At a width of 176 its left edge
        // sits at 88 - 31 = 57.
        if (bannerY >= -33) {
            g.drawImage(enemyImages[11], (screenWidth / 2) - 31, bannerY, 20);
        }
        // The two side copies sit 32 and 37 px lower and are drawn only while bannerY is between
        // -70 and screenHeight - 33. The right copy's left edge is at 176 - 82 = 94.
        if (bannerY <= screenHeight - 33 && bannerY >= -70) {
            g.drawImage(enemyImages[11], 20, bannerY + 32, 20);
            g.drawImage(enemyImages[11], screenWidth - 82, bannerY + 37, 20);
        }
        // Same staggering as paintSprite: group k starts when bannerTimer reaches k and plays
        // frames 0 to 5. The last group finishes at bannerTimer 16.
        if (this.bannerTimer >= 3 && this.bannerTimer <= 8) {
            drawSprite(g, 2, 20, 140, this.bannerTimer - 3);
        }
        if (this.bannerTimer >= 4 && this.bannerTimer <= 9) {
            drawSprite(g, 3, 0, 130, this.bannerTimer - 4);
            drawSprite(g, 2, 50, 130, this.bannerTimer - 4);
        }
        if (this.bannerTimer >= 5 && this.bannerTimer <= 10) {
            drawSprite(g, 2, 30, 150, this.bannerTimer - 5);
            drawSprite(g, 3, 40, 120, this.bannerTimer - 5);
            drawSprite(g, 2, 120, 130, this.bannerTimer - 5);
            drawSprite(g, 2, 100, 80, this.bannerTimer - 5);
        }
        if (this.bannerTimer >= 6 && this.bannerTimer <= 11) {
            drawSprite(g, 3, 60, 140, this.bannerTimer - 6);
            drawSprite(g, 3, 100, 140, this.bannerTimer - 6);
            drawSprite(g, 3, 90, 70, this.bannerTimer - 6);
            drawSprite(g, 2, 30, 70, this.bannerTimer - 6);
        }
        if (this.bannerTimer >= 7 && this.bannerTimer <= 12) {
            drawSprite(g, 2, 130, 140, this.bannerTimer - 7);
            drawSprite(g, 2, 110, 60, this.bannerTimer - 7);
            drawSprite(g, 3, 10, 70, this.bannerTimer - 7);
            drawSprite(g, 2, 120, 70, this.bannerTimer - 7);
            drawSprite(g, 2, 10, 10, this.bannerTimer - 7);
        }
        if (this.bannerTimer >= 8 && this.bannerTimer <= 13) {
            drawSprite(g, 2, 40, 60, this.bannerTimer - 8);
            drawSprite(g, 3, 110, 70, this.bannerTimer - 8);
            drawSprite(g, 3, 0, 5, this.bannerTimer - 8);
            drawSprite(g, 2, 60, 10, this.bannerTimer - 8);
        }
        if (this.bannerTimer >= 9 && this.bannerTimer <= 14) {
            drawSprite(g, 2, 130, 60, this.bannerTimer - 9);
            drawSprite(g, 2, 20, 20, this.bannerTimer - 9);
            drawSprite(g, 3, 50, 0, this.bannerTimer - 9);
            drawSprite(g, 2, 110, 10, this.bannerTimer - 9);
        }
        if (this.bannerTimer >= 10 && this.bannerTimer <= 15) {
            drawSprite(g, 2, 50, 20, this.bannerTimer - 10);
            drawSprite(g, 3, 100, 10, this.bannerTimer - 10);
        }
        if (this.bannerTimer >= 11 && this.bannerTimer <= 16) {
            drawSprite(g, 2, 120, 20, this.bannerTimer - 11);
        }
        // bannerTimer only increases and is not reset here, so once it passes 16 the intro draws
        // no sprites.
        if (!paused2) {
            this.bannerTimer++;
        }
    }
    // Draws one frame of a horizontal sprite strip by clipping to the frame and shifting the strip left.
    public void drawSprite(Graphics g, int spriteNum, int x, int y, int animValue) {
        if (spriteNum == 0) {
            // Each frame of this 15x15 strip holds for two ticks: animValue 0 to 5 gives frames 0,
            // 0, 1, 1, 2, 2.
            int animAdd1 = animValue / 2;
            g.setClip(x, y, 15, 15);
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y are the frame's top-left
            // corner.
            g.drawImage(bulletImages[5], x - (animAdd1 * 15), y, 20);
        } else if (spriteNum == 1) {
            if (animValue > 1) {
                // Frames 0 and 1 show for one tick each, then every later frame holds for two
                // ticks: 2 and 3 both give 2, 4 and 5 both give 3. At animValue 5 the strip shifts
                // left by 3 * 29 = 87.
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x, y, 29, 29);
            g.drawImage(bulletImages[2], x - (animValue * 29), y, 20);
        } else if (spriteNum == 2) {
            // The first two ticks use the small 29x29 strip. After that it switches to the 42x44
            // strip starting at its frame 0, so animValue 5 shows large frame 3, shifted 126 px.
            if (animValue <= 1) {
                g.setClip(x, y, 29, 29);
                g.drawImage(bulletImages[2], x - (animValue * 29), y, 20);
            } else {
                int animAdd2 = animValue - 2;
                g.setClip(x, y, 42, 44);
                g.drawImage(bulletImages[3], x - (animAdd2 * 42), y, 20);
            }
        } else if (spriteNum == 10) {
            // Sprites 10, 11 and 12 clip one frame width to the right of x, so the visible column
            // is animValue + 1 of the strip. Callers subtract that width (for example bravo - 3 -
            // 19) so the frame still lands at bravo - 3.
            if (animValue > 1) {
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x + 19, y, 19, 16);
            g.drawImage(spriteImages[0], x - (animValue * 19), y, 20);
        } else if (spriteNum == 11) {
            if (animValue > 1) {
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x + 26, y, 26, 29);
            g.drawImage(spriteImages[1], x - (animValue * 26), y, 20);
        } else if (spriteNum == 12) {
            if (animValue > 1) {
                animValue = (animValue / 2) + 1;
            }
            g.setClip(x + 30, y, 30, 30);
            g.drawImage(spriteImages[2], x - (animValue * 30), y, 20);
        } else if (spriteNum == 13) {
            g.setClip(x, y, 15, 15);
            g.drawImage(bulletImages[5], x - (animValue * 15), y, 20);
            // Only this branch restores the full-screen clip. Every other branch leaves the clip
            // at the last frame's rectangle, so later drawing stays limited until setClip is
            // called again.
            g.setClip(0, 0, screenWidth, screenHeight);
        } else {
            // Any other spriteNum, including 3, grows in the same way: two 42x44 frames, then the
            // 58x58 strip from frame 0.
            if (animValue <= 1) {
                g.setClip(x, y, 42, 44);
                g.drawImage(bulletImages[3], x - (animValue * 42), y, 20);
            } else {
                int animAdd4 = animValue - 2;
                g.setClip(x, y, 58, 58);
                g.drawImage(bulletImages[4], x - (animAdd4 * 58), y, 20);
            }
        }
    }
    // Moves diagonally; while fewer than ten bounces have happened, the direction turns at the screen edges.
    public void moveSprite(ValueHolder valueHolder) {
        int speed = 3;
        // Turns are allowed only while hotel is 9 or less. Once ten turns have been counted, the
        // sprite keeps its last direction and leaves the screen.
        if (valueHolder.hotel <= 9) {
            // Direction codes: 0 moves +x +y, 1 moves +x -y, 2 moves -x -y, 3 moves -x +y. Each
            // turn reverses only the axis that hit an edge.
            if (valueHolder.delta == 0) {
                // A turn happens when the next step would carry bravo + juliet past screenWidth.
                // For example, with juliet 20 the turn comes once bravo exceeds 176 - 20 - 3 =
                // 153.
                if (valueHolder.bravo > screenWidth - valueHolder.juliet - speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 3;
                } else if (valueHolder.charlie > screenHeight - valueHolder.india - speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 1;
                }
            } else if (valueHolder.delta == 1) {
                if (valueHolder.bravo > screenWidth - valueHolder.juliet - speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 2;
                } else if (valueHolder.charlie < speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 0;
                }
            } else if (valueHolder.delta == 2) {
                if (valueHolder.bravo < speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 1;
                } else if (valueHolder.charlie < speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 3;
                }
            } else {
                if (valueHolder.bravo < speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 0;
                } else if (valueHolder.charlie > screenHeight - valueHolder.india - speed) {
                    valueHolder.hotel++;
                    valueHolder.delta = 2;
                }
            }
        }
        // The direction chosen above is applied in the same call, so the sprite never steps past
        // the edge it just turned at.
        if (valueHolder.delta == 0) {
            valueHolder.bravo += speed;
            valueHolder.charlie += speed;
        } else if (valueHolder.delta == 1) {
            valueHolder.bravo += speed;
            valueHolder.charlie -= speed;
        } else if (valueHolder.delta == 2) {
            valueHolder.bravo -= speed;
            valueHolder.charlie -= speed;
        } else {
            valueHolder.bravo -= speed;
            valueHolder.charlie += speed;
        }
    }
}
