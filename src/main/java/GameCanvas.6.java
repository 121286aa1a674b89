import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Keeps the sprite lists of one game screen. moveSprites advances every list by one frame and
 * cullSprites drops sprites that are off screen or dead with their animation far enough along.
 */
public class GameCanvas extends Canvas {
  int screenWidth  = 176;
  int screenHeight = 220;

  protected Random      random;
  int column   = 0;
  int ammoType = 2;

  Sprite player = null;
  Sprite base   = null;

  boolean paused = false;

  int missileCount = 0;

  Vector backLayer   = new Vector();
  Vector bulletList  = new Vector();
  Vector enemies     = new Vector();
  Vector effectList  = new Vector();
  Vector effectSprites = new Vector();

  Vector bullets     = new Vector();

  Image background;
  Image backImage2;
  int   difficulty = 1;

  protected boolean  paused3     = false;
  boolean  running    = true;
  int   rocketCount = 0;
  int   dx             = 0;
  int   dy             = 0;

  // Advances every sprite list by one frame
  public void moveSprites() {
    Sprite sprite;
    Sprite shot;
    int enemyCenterX = 0;
    int enemyCenterY = 0;
    int targetIndex = 0;

    // Move the base sprite
    if (missileCount <= 2 * screenHeight && difficulty % 2 == 0 && base.hp > 0) {
      updateSprite(base);
    }

    // Shift back-layer sprites down by the scroll step
    for (int i = 0; i < backLayer.size(); i++) {
      sprite = (Sprite) backLayer.elementAt(i);
      // ammoType doubles as the scroll step here, so with its default of 2 these sprites sink 2
      // pixels per frame.
      sprite.y += ammoType;
    }

    // Shift bullet-list sprites down by the scroll step
    for (int i = 0; i < bulletList.size(); i++) {
      sprite = (Sprite) bulletList.elementAt(i);
      sprite.y += ammoType;
    }

    // Move enemy sprites
    for (int i2 = 0; i2 < enemies.size(); i2++) {
      sprite = (Sprite) enemies.elementAt(i2);

      updateSprite(sprite);
      if (sprite.hp > 0) {
        updateSprite2(sprite);
      }
    }

    // Move effect sprites
    for (int i3 = 0; i3 < effectList.size(); i3++) {
      Sprite effect = (Sprite) effectList.elementAt(i3);
      if (effect.hp > 0) {
        // Toggle between the two animation frames
        if (effect.frame != 3) {
          effect.frame++;
          effect.frame %= 2;
        }

        if (effect.type == 102) {
          // Re-aim at the player every sixth tick
          if (effect.ticks % 6 == 0) {
            // rocketCount is reused as the value handed to setVelocityFromAngle: 7 here, 12 for
            // type 103 and 14 for homing sprites.
            rocketCount = 7;

            dy = player.y + player.height / 2 - effect.y;
            dx = player.x + player.width / 2 - effect.x;
            setVelocityFromAngle(effect, rocketCount, dx, dy, 0, 1);
            setDirection(effect, dx, dy);
          }
          effect.ticks++;
          effect.y += effect.speedY;
          effect.x += effect.speedX;
        } else if (effect.type == 103) {
          if (base.type == 200 || base.type == 400) {
            // Inside these base tick windows the effect climbs 8 pixels per frame. It is killed at
            // y <= -14, and continue skips the velocity step below.
            if ((base.type == 200 && base.ticks >= 146 && base.ticks <= 175)
                || (base.type == 400 && base.ticks >= 46 && base.ticks <= 79)) {
              effect.y -= 8;
              effect.animation = 4;

              if (effect.y <= -14) {
                effect.hp = 0;
              }
              continue;
            } else if ((effect.ticks == 0) &&
                ((base.type == 200 && base.ticks >= 180 && base.ticks <= 190)
                || (base.type == 400 && base.ticks >= 80 && base.ticks <= 90))) {
              // Aim once at the player, shifted sideways by a random 0-19 pixels
              rocketCount = 12;
              // Java's % keeps the sign of nextInt(), so the remainder lies in -19..19 and
              // Math.abs maps it to 0..19.
              column = Math.abs(random.nextInt() % 20);

              dy = player.y + player.height / 2 - effect.y;
              dx = player.x + player.width / 2 - effect.x + column;
              setVelocityFromAngle(effect, rocketCount, dx, dy, 0, 1);
              setDirection(effect, dx, dy);

              effect.ticks++;
            }
          } else if (base.type == 300) {
            // Set the velocity from the launch angle for the first 15 ticks
            if (effect.ticks <= 15) {
              // Only angles of ±30, ±45 and ±60 set a velocity (speedY 3, 4 or 5). Other angles
              // keep their earlier speed. Ticks 0 through 15 take this branch, after which the
              // effect falls straight down at 5.
              if (effect.angle == 30 || effect.angle == -30) {
                effect.speedX = 4 * sign(effect.angle);
                effect.speedY = 3;
              } else if (effect.angle == 45 || effect.angle == -45) {
                effect.speedX = 4 * sign(effect.angle);
                effect.speedY = 4;
              } else if (effect.angle == 60 || effect.angle == -60) {
                effect.speedX = 4 * sign(effect.angle);
                effect.speedY = 5;
              }

              if (effect.ticks == 15) {
                effect.animation = 0;
              }

              effect.ticks++;
            } else {
              effect.speedX = 0;
              effect.speedY = 5;
            }
          }
          effect.y += effect.speedY;
          effect.x += effect.speedX;
        } else {
          // Skips the next four effect sprites for this frame
          if (effect.type == 42 && effect.ticks == 11) {
            // The loop's own increment adds one more, so the next effect handled is i3 + 5.
            i3 += 4;
          }

          updateSprite(effect);
          updateSprite2(effect);
        }
      }
    }

    // Move homing sprites
    for (int i4 = 0; i4 < effectSprites.size(); i4++) {
      Sprite homing = (Sprite) effectSprites.elementAt(i4);
      if (homing.type == 105) {
        if (homing.hp > 0) {
          // Pick a living on-screen target; one index walks both lists, the base takes precedence
          while (targetIndex < effectList.size()) {
            Sprite target = (Sprite) effectList.elementAt(targetIndex);
            if (target.hp <= 0 || target.x + target.width <= 0 || target.x >= screenWidth) {
              targetIndex++;
              continue;
            }
            enemyCenterX = target.x + target.width / 2;
            enemyCenterY = target.y + target.height / 2;
            if (target.hp <= 4 && effectList.size() > 2) {
              targetIndex++;
            }
            break;
          }
          while (targetIndex < enemies.size()) {
            Sprite target = (Sprite) enemies.elementAt(targetIndex);
            if (target.hp <= 0 || target.x + target.width <= 0 || target.x >= screenWidth) {
              targetIndex++;
              continue;
            }
            enemyCenterX = target.x + target.width / 2;
            enemyCenterY = target.y + target.height / 2;
            if (target.hp <= 4) {
              targetIndex++;
            }
            break;
          }
          if (base != null && base.hp > 0) {
            enemyCenterX = base.x + base.width / 2;
            enemyCenterY = base.y + base.height / 2;
          }
          rocketCount = 14;

          // A center of (0, 0) counts as no target. ticks only grows when no target is aimed at,
          // and from 3 on the sprite keeps its last velocity.
          if (!(enemyCenterX == 0 && enemyCenterY == 0) && (homing.ticks < 3)) {
            dy = enemyCenterY - homing.y;
            dx = enemyCenterX - homing.x;
            setVelocityFromAngle(homing, rocketCount, dx, dy, 0, 1);
            setDirection(homing, dx, dy);
            // Clearing the center stops the next homing sprite from reusing this target unless it
            // finds it again.
            enemyCenterY = enemyCenterX = 0;
          } else {
            homing.ticks++;
          }
        } else {
          homing.speedX = 0;
          homing.speedY = 0;
        }
      } else if (homing.type == 106 && homing.hp <= 0) {
        // A dead type 106 only stops moving vertically and keeps its sideways speed.
        homing.speedY = 0;
      }
      homing.x += homing.speedX;
      homing.y += homing.speedY;
    }

    // Move bullet sprites
    for (int i5 = 0; i5 < bullets.size(); i5++) {
      shot = (Sprite) bullets.elementAt(i5);

      if (shot.type >= 96 && shot.type <= 98) {
        updateSprite(shot);
      } else {
        shot.y += shot.speedY;
        shot.x += shot.speedX;
      }
    }
  }

  // Removes sprites that left the screen or finished their animation
  public void cullSprites() {
    Sprite sprite;

    for (int i = 0; i < backLayer.size(); i++) {
      if (((Sprite) backLayer.elementAt(i)).y >= screenHeight) {
        backLayer.removeElementAt(i);
      }
    }

    for (int i = 0; i < bulletList.size(); i++) {
      if (((Sprite) bulletList.elementAt(i)).y >= screenHeight) {
        bulletList.removeElementAt(i);
      }
    }

    for (int i2 = 0; i2 < enemies.size(); i2++) {
      sprite = (Sprite) enemies.elementAt(i2);

      if (sprite.y >= screenHeight) {
        enemies.removeElementAt(i2);
      } else if (sprite.hp <= 0
          && (sprite.type == 32
          || sprite.type == 33
          || sprite.type == 31)
          && sprite.animation >= 10) {
        enemies.removeElementAt(i2);
      } else if (sprite.hp <= 0 && sprite.animation >= 6) {
        enemies.removeElementAt(i2);
      }
    }

    for (int i3 = 0; i3 < effectList.size(); i3++) {
      sprite = (Sprite) effectList.elementAt(i3);
      if (sprite.y >= screenHeight) {
        effectList.removeElementAt(i3);
      } else if (sprite.type == 41 || sprite.type == 42) {
        // && binds tighter than ||. Types 41 and 42 may drift a full screen width past either side
        // before removal.
        if (sprite.hp <= 0 && sprite.animation >= 10
            || sprite.x <= -screenWidth || sprite.x >= 2 * screenWidth) {
          effectList.removeElementAt(i3);
        }
      } else if (sprite.type == 102 || sprite.type == 103) {
        if (sprite.hp <= 0 && sprite.animation >= 4
            || sprite.x <= -sprite.width
            || sprite.x >= screenWidth
            || sprite.y <= -sprite.height
            || sprite.y >= screenHeight) {
          effectList.removeElementAt(i3);
        }
      } else if (sprite.hp <= 0
          && ((sprite.type >= 45 && sprite.type <= 48
          && sprite.animation >= 6)
          || (sprite.type >= 50 && sprite.type <= 52
          && sprite.animation >= 3))) {
        effectList.removeElementAt(i3);
      } else if (sprite.hp <= 0
          && (sprite.type == 43 || sprite.type == 44 || sprite.type == 49)
          && sprite.animation >= 10) {
        effectList.removeElementAt(i3);
      }
    }

    for (int i4 = 0; i4 < effectSprites.size(); i4++) {
      sprite = (Sprite) effectSprites.elementAt(i4);
      if (sprite.type == 105) {
        if (sprite.hp <= 0 && sprite.animation >= 4
            || sprite.x <= -sprite.width
            || sprite.x >= screenWidth
            || sprite.y <= -sprite.height
            || sprite.y >= screenHeight) {
          effectSprites.removeElementAt(i4);
        }
      } else if (sprite.type == 106) {
        if (sprite.hp <= 0 && sprite.animation >= 4 || sprite.y <= -sprite.height) {
          effectSprites.removeElementAt(i4);
        }
      } else if (sprite.y <= -5 || !sprite.enabled) {
        effectSprites.removeElementAt(i4);
      }
    }

    for (int i5 = 0; i5 < bullets.size(); i5++) {
      sprite = (Sprite) bullets.elementAt(i5);
      if (sprite.type >= 96 && sprite.type <= 98) {
        if (sprite.hp <= 0
            || sprite.x <= -sprite.width
            || sprite.x >= screenWidth
            || sprite.y <= -sprite.height
            || sprite.y >= screenHeight) {
          bullets.removeElementAt(i5);
        }
      } else if (sprite.y <= 0
          || sprite.y >= screenHeight
          || sprite.x <= -4
          || sprite.x >= screenWidth
          || !sprite.enabled
          || (paused && (sprite.type < 150
          || sprite.type > 153))
      ) {
        bullets.removeElementAt(i5);
      }
    }
  }

}
