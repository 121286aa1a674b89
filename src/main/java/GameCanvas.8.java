import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

// Enemy fire logic for the game canvas: each enemy type counts its own timer,
// aims at the player and adds the bullets and effects it produces to their lists.
public class GameCanvas extends Canvas {
  ValueHolder player = null;
  Vector effectList = new Vector<>();
  Vector bullets = new Vector<>();
  Image image;
  protected boolean paused = false;
  boolean active = true;
  /**
   * shotSpeed, aimDx and aimDy are shared scratch fields for all sprites, and their values carry
   * over between calls.
   */
  int shotSpeed = 0;
  int aimDx = 0;
  int aimDy = 0;
  /**
   * Fire timings are multiples of this. With 10, an age of 200 calls stops types 31, 41 and 42
   * from firing.
   */
  int tickRate = 10;
  int burstToggle = 0;

  /**
   * Each call advances one sprite's fire timer by one step and appends any bullets or effects it
   * produces. player must be non-null before any aiming branch runs. sprite.dx and sprite.dy
   * double as the velocity given to new bullets.
   */
  public void updateEnemyFire(ValueHolder sprite) {
    if (sprite.type == 31) {
      if (sprite.delay > 0) {
        return;
      }
      // While delay is positive or age has reached the limit, the counter does not advance.
      if (sprite.age >= 20 * tickRate) {
        return;
      }
      // pick the facing frame from the angle to the player
      if (sprite.counter == 0 || sprite.counter == 43) {
        aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
        aimDy = player.y + player.height / 2 - sprite.y - sprite.height / 2;
        if (aimDy >= 0) {
          // The slope is scaled by 10000 so it can be compared with tanTable entries in integers.
          // The aimDx != 0 test avoids division by zero, and a player straight below gets frame 2.
          if (aimDx != 0 && Math.abs(aimDy * 10000 / aimDx) <= TrigTables.tanTable[73]) {
            if (Math.abs(aimDy * 10000 / aimDx) > TrigTables.tanTable[25]) {
              if (aimDx > 0) {
                sprite.frame = 3;
              } else {
                sprite.frame = 1;
              }
            } else if (aimDx > 0) {
              sprite.frame = 4;
            } else {
              sprite.frame = 0;
            }
          } else {
            sprite.frame = 2;
          }
        } else if (aimDx == 0) {
          sprite.frame = 5;
        } else if (Math.abs(aimDy / aimDx) < 1) {
          if (aimDx > 0) {
            sprite.frame = 4;
          } else {
            sprite.frame = 0;
          }
        } else {
          sprite.frame = 5;
        }
      }
      // Each burst is four shots: even counts 0-6 and odd counts 43-49. Aim is taken only on the
      // first shot of a burst, so the other three reuse sprite.dx and sprite.dy.
      if (sprite.counter % 2 == 0 && sprite.counter <= 6 || sprite.counter % 2 == 1 && sprite.counter >= 43 && sprite.counter <= 49) {
        if (sprite.counter == 0 || sprite.counter == 43) {
          if (sprite.level == 1) {
            shotSpeed = 5;
          } else {
            shotSpeed = 7;
          }
          aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
          // Bullet aim is measured from near the sprite's bottom edge, not its centre as in the
          // facing test.
          aimDy = player.y + player.height / 2 - sprite.y - sprite.height + 5;
          aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
        }
        // The muzzle moves 4 px per facing frame, so the frame must be chosen above before this
        // shot.
        bullets.addElement(new ValueHolder(101, sprite.x + sprite.frame * 4, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
      } else if (sprite.counter == 23 || sprite.counter == 27) {
        effectList.addElement(new ValueHolder(102, sprite.x, sprite.y + 30, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + 30, 0, 0, 3, 0, 0, 14, 14, 0, 0));
      }
      // This must run after the burst block, so that at 43 the side pair uses the velocity just
      // aimed; at 46 it reuses that same velocity. Mostly horizontal shots split by dy ±1, others
      // by dx ±1. The dx != 0 test avoids integer division by zero.
      if (sprite.counter == 43 || sprite.counter == 46) {
        if (sprite.dx != 0 && Math.abs(sprite.dy / sprite.dx) < 1) {
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx, sprite.dy - 1, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx, sprite.dy + 1, 3, true));
        } else {
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx - 1, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + 16, sprite.dx + 1, sprite.dy, 3, true));
        }
      }
      sprite.counter++;
      // One full pattern is 68 calls.
      if (sprite.counter == 68) {
        sprite.counter = 0;
      }
    } else if (sprite.type == 33) {
      // A counter of -1 stops this sprite's fire in this method.
      if (sprite.counter == -1) {
        return;
      }
      // The counter is incremented before the tests. With tickRate 10: the first 14 calls are
      // idle, pairs fire at 15 and 16, aimed volleys at 56 and 59, and 89 jumps back to 15.
      sprite.counter++;
      if (sprite.counter < 15) {
        return;
      }
      if (sprite.counter == 15) {
        bullets.addElement(new ValueHolder(101, sprite.x + 5, sprite.y + 53, 0, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 11, sprite.y + 53, 0, 7, 3, true));
      } else if (sprite.counter == 16) {
        bullets.addElement(new ValueHolder(101, sprite.x + 3, sprite.y + 47, 0, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 47, 0, 7, 3, true));
      } else if (sprite.counter != 4 * tickRate + 16 && sprite.counter != 4 * tickRate + 19) {
        if (sprite.counter == 7 * tickRate + 19) {
          sprite.counter = 15;
        }
      } else {
        shotSpeed = 8;
        aimDy = player.y + player.height / 2 - sprite.y - sprite.height - 8;
        aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
        aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
        bullets.addElement(new ValueHolder(101, sprite.x + 5, sprite.y + 53, sprite.dx, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 3, sprite.y + 47, sprite.dx, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 11, sprite.y + 53, sprite.dx, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 47, sprite.dx, sprite.dy, 3, true));
      }
    } else if (sprite.type >= 34 && sprite.type <= 37) {
      // This check runs before the wrap below, so only the starting zero becomes 4. Later zeros
      // come from the modulo and still fire. For example, on level 2 a counter of 20 wraps to 0
      // and shoots.
      if (sprite.type == 37 && sprite.counter == 0) {
        sprite.counter = 4;
      }
      if (sprite.level != 1 && sprite.level != 3) {
        if (sprite.level == 2 || sprite.level == 4) {
          // Levels 2 and 4 repeat every 2 * tickRate calls, and levels 1 and 3 every 4 * tickRate.
          // Any other level never wraps, so it fires at most once.
          sprite.counter %= 2 * tickRate;
        }
      } else {
        sprite.counter %= 4 * tickRate;
      }
      if (sprite.counter == 0 || (sprite.level == 3 || sprite.level == 4) && sprite.counter == 3) {
        shotSpeed = 8;
        aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
        aimDy = player.y + player.height / 2 - sprite.y - sprite.height;
        if (aimDy > 0) {
          // Direction and frame are set only at counter 0. The level 3/4 shot at counter 3 reuses
          // them, but still requires aimDy > 0 at that moment.
          if (sprite.counter == 0) {
            if (aimDx == 0) {
              aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            } else if (Math.abs(aimDy / aimDx) >= 1) {
              aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            } else {
              if (aimDx > 0) {
                sprite.dx = 5;
              } else {
                sprite.dx = -5;
              }
              sprite.dy = 5;
            }
            if (aimDx == 0) {
              sprite.frame = 1;
            } else if (Math.abs(aimDy * 10000 / aimDx) > TrigTables.tanTable[75]) {
              sprite.frame = 1;
            } else if (aimDx > 0) {
              sprite.frame = 0;
            } else {
              sprite.frame = 2;
            }
          }
          // Frames 0, 1 and 2 put the muzzle at x+13, x+7 and x+1.
          bullets.addElement(new ValueHolder(101, sprite.x + 13 - sprite.frame * 6, sprite.y + sprite.height - 5, sprite.dx, sprite.dy, 3, true));
        }
      }
      sprite.counter++;
    } else if (sprite.type == 38) {
      // Velocities are reset by level on every call; any other level keeps the dx and dy the
      // sprite already had.
      if (sprite.level == 1) {
        sprite.dx = 3;
        sprite.dy = 6;
      } else if (sprite.level == 2) {
        sprite.dx = 4;
        sprite.dy = 8;
      } else if (sprite.level == 3) {
        sprite.dx = 3;
        sprite.dy = 7;
      } else if (sprite.level == 4) {
        sprite.dx = 4;
        sprite.dy = 9;
      }
      if (sprite.counter == 0) {
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, -sprite.dx, sprite.dy - 1, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, 0, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy - 1, 3, true));
      } else if (sprite.counter == 3 && (sprite.level == 3 || sprite.level == 4)) {
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, -sprite.dx, sprite.dy - 1, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, 0, sprite.dy, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy - 1, 3, true));
      }
      sprite.counter++;
      // The reset happens only after passing 4 * tickRate, so with tickRate 10 the counter runs
      // 0..40: one fan every 41 calls.
      if (sprite.counter > 4 * tickRate) {
        sprite.counter = 0;
      }
    } else if (sprite.type == 39) {
      // Effects appear only at 0. The cycle is 6 * tickRate calls on level 1 and 4 * tickRate on
      // level 2; other levels never return to 0.
      if (sprite.counter == 0) {
        sprite.counter++;
        effectList.addElement(new ValueHolder(102, sprite.x + 4, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        effectList.addElement(new ValueHolder(102, sprite.x + 23, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
      } else {
        sprite.counter++;
        if (sprite.level == 1 && sprite.counter == 6 * tickRate) {
          sprite.counter = 0;
        } else if (sprite.level == 2 && sprite.counter == 4 * tickRate) {
          sprite.counter = 0;
        }
      }
    } else if (sprite.type == 41) {
      if (sprite.delay > 0) {
        return;
      }
      if (sprite.age >= 20 * tickRate) {
        return;
      }
      // Tests see the value after the increment. 77 resets to 0, so the next call fires the
      // straight pair at 1.
      sprite.counter++;
      if (sprite.counter != 1 && sprite.counter != 3 && sprite.counter != 5) {
        if (sprite.counter != 12 && sprite.counter != 15 && sprite.counter != 18 && sprite.counter != 21) {
          if (sprite.counter == 31) {
            bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 46, sprite.y + 22, -3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, 3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, 3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + 22, 3, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 46, sprite.y + 22, 3, 6, 3, true));
          } else if (sprite.counter == 51) {
            bullets.addElement(new ValueHolder(101, sprite.x + 15, sprite.y + 20, -5, 5, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 16, sprite.y + 20, -4, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 16, sprite.y + 17, -3, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 15, sprite.y + 22, -1, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 15, sprite.y + 20, 3, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 44, sprite.y + 20, 5, 5, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 45, sprite.y + 20, 4, 6, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 45, sprite.y + 17, 3, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 44, sprite.y + 22, 1, 7, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 44, sprite.y + 20, -3, 7, 3, true));
          } else if (sprite.counter == 77) {
            sprite.counter = 0;
          }
        } else {
          if (sprite.level == 2) {
            // Level 2 skips the aimed volley. The next call increments to 31 and fires the
            // eight-bullet spread straight away.
            sprite.counter = 30;
            return;
          }
          if (sprite.counter == 12) {
            shotSpeed = 7;
            aimDy = player.y + player.height / 2 - sprite.y - 20;
            aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
          }
          bullets.addElement(new ValueHolder(101, sprite.x + 17, sprite.y + 20, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 42, sprite.y + 20, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, sprite.dx, sprite.dy, 3, true));
        }
      } else {
        if (sprite.level == 1) {
          shotSpeed = 6;
        } else {
          shotSpeed = 7;
        }
        bullets.addElement(new ValueHolder(101, sprite.x + 24, sprite.y + 22, 0, shotSpeed, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 35, sprite.y + 22, 0, shotSpeed, 3, true));
      }
    } else if (sprite.type == 42) {
      if (sprite.delay > 0) {
        return;
      }
      if (sprite.age >= 20 * tickRate) {
        return;
      }
      sprite.counter++;
      if (sprite.counter != 1 && sprite.counter != 11) {
        if (sprite.counter == 12) {
          // Inserted at index 0, these four entries come before everything already in effectList.
          effectList.insertElementAt(new ValueHolder(45, sprite.x, sprite.y + 12, 0, 0, 0, 0, 18, 20, 2, 0, 3, 17, 23, 0, 0, 0),
              0);
          effectList.insertElementAt(new ValueHolder(45, sprite.x + 22, sprite.y + 12, 0, 0, 0, 0, 18, 21, 2, 0, 3, 17, 23, 0, 0,
              0), 0);
          effectList.insertElementAt(new ValueHolder(45, sprite.x, sprite.y + 29, 0, 0, 0, 0, 3, 20, 2, 0, 18, 17, 23, 0, 0, 0),
              0);
          effectList.insertElementAt(new ValueHolder(45, sprite.x + 22, sprite.y + 29, 0, 0, 0, 0, 18, 21, 2, 0, 3, 17, 23, 0, 0,
              0), 0);
        } else if (sprite.counter != 30 && sprite.counter != 45) {
          // 63 jumps back to 29, so the next call reaches 30. Counts 1, 11 and 12 happen only on
          // the first pass.
          if (sprite.counter == 63) {
            sprite.counter = 29;
          }
        } else {
          if (sprite.counter == 30) {
            shotSpeed = 12;
          } else {
            shotSpeed = 26;
          }
          // shotSpeed is borrowed here as a y offset. The 20 or 34 it ends on stays in the field
          // for any later branch that reads it without setting it.
          effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + shotSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
          effectList.addElement(new ValueHolder(102, sprite.x + 19, sprite.y + shotSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
          if (sprite.counter == 30) {
            shotSpeed = 20;
          } else {
            shotSpeed = 34;
          }
          effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + shotSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
          effectList.addElement(new ValueHolder(102, sprite.x + 19, sprite.y + shotSpeed, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        }
      } else {
        effectList.addElement(new ValueHolder(102, sprite.x + 10, sprite.y + 21, 0, 0, 3, 0, 0, 14, 14, 0, 0));
        effectList.addElement(new ValueHolder(102, sprite.x + 19, sprite.y + 21, 0, 0, 3, 0, 0, 14, 14, 0, 0));
      }
    } else if (sprite.type == 43) {
      if (sprite.delay > 0) {
        return;
      }
      if (sprite.age >= 10 * tickRate) {
        return;
      }
      switch (sprite.level) {
        case 1:
          if (sprite.counter == 0) {
            sprite.counter++;
            aimDy = player.y + player.height / 2 - sprite.y - sprite.height - 8;
            aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
            // shotSpeed is not set in this branch, so the speed is whatever the last branch left
            // in the shared field.
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            break;
          }
          if (sprite.counter == 2) {
            sprite.counter++;
            bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
            break;
          }
          // Level 1 cycle: fire at 0 and 2, aiming only at 0, and reset when the counter reaches
          // 23 with tickRate 10.
          if (sprite.counter <= 2 * tickRate + 3) {
            sprite.counter++;
            if (sprite.counter == 2 * tickRate + 3) {
              sprite.counter = 0;
            }
          }
          break;
        case 2:
        case 3:
          if (sprite.counter == 0) {
            sprite.counter++;
            effectList.addElement(new ValueHolder(102, sprite.x + 4, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
            effectList.addElement(new ValueHolder(102, sprite.x + 23, sprite.y + sprite.height - 8, 0, 0, 3, 0, 0, 14, 14, 0, 0));
            break;
          }
          if (sprite.counter < 2 * tickRate) {
            sprite.counter++;
            break;
          }
          // With tickRate 10: aim at 21, fire pairs at 21 and 23, and on level 3 also at 25 and
          // 27. Level 3 resets at 47, level 2 at 43.
          if (sprite.counter <= 4 * tickRate + 7) {
            sprite.counter++;
            if (sprite.counter == 2 * tickRate + 1) {
              aimDy = player.y + player.height / 2 - sprite.y - sprite.height - 8;
              aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
              aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              break;
            }
            if (sprite.counter == 2 * tickRate + 3) {
              bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
              break;
            }
            if (sprite.level == 3) {
              if (sprite.counter == 2 * tickRate + 5) {
                bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                break;
              }
              if (sprite.counter == 2 * tickRate + 7) {
                bullets.addElement(new ValueHolder(101, sprite.x + 4, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height - 8, sprite.dx, sprite.dy, 3, true));
                break;
              }
              if (sprite.counter == 4 * tickRate + 7) {
                sprite.counter = 0;
              }
              break;
            }
            if (sprite.counter == 4 * tickRate + 3) {
              sprite.counter = 0;
            }
          }
          break;
        default:
          break;
      }
    } else if (sprite.type == 44) {
      if (sprite.delay > 0) {
        return;
      }
      if (sprite.age >= 10 * tickRate) {
        return;
      }
      if (sprite.counter == 0) {
        sprite.counter++;
        bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height, -3, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height, 0, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 23, sprite.y + sprite.height, 3, 7, 3, true));
      } else {
        // Level 1 waits until 3 * tickRate before the volley, other levels until 2 * tickRate.
        if (sprite.level == 1 && sprite.counter < 3 * tickRate || sprite.counter < 2 * tickRate && sprite.level != 1) {
          sprite.counter++;
          return;
        }
        if (sprite.level == 1 && sprite.counter == 3 * tickRate || sprite.counter == 2 * tickRate) {
          sprite.counter++;
          aimDy = player.y + player.height / 2 - sprite.y - sprite.height + 10;
          aimDx = player.x + player.width / 2 - sprite.x - 11;
          if (sprite.level == 3) {
            // As in type 43, the speed comes from the value shotSpeed already holds.
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 13, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
          } else {
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + sprite.width / 4, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
          }
          // For the second gun only aimDx is recomputed; aimDy is reused. Afterwards sprite.dx and
          // sprite.dy hold this second aim.
          aimDx = player.x + player.width / 2 - sprite.x - 36;
          if (sprite.level == 3) {
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + 30, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
            bullets.addElement(new ValueHolder(101, sprite.x + 37, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3, true));
          } else {
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
            bullets.addElement(new ValueHolder(101, sprite.x + sprite.width * 3 / 4, sprite.y + sprite.height - 10, sprite.dx, sprite.dy, 3,
                true));
          }
        } else if (sprite.level == 1 && sprite.counter <= 5 * tickRate) {
          sprite.counter++;
          if (sprite.counter == 4 * tickRate) {
            sprite.counter = 0;
          }
        } else if (sprite.level != 1 && sprite.counter <= 3 * tickRate) {
          sprite.counter++;
          if (sprite.counter == 3 * tickRate) {
            // every other cycle repeats the aimed volley once more
            if (burstToggle != 0) {
              sprite.counter = 0;
              burstToggle = 0;
            } else if (burstToggle == 0) {
              sprite.counter = 2 * tickRate;
              burstToggle++;
            }
          }
        }
      }
    } else if (sprite.type >= 45 && sprite.type <= 48) {
      // The counter counts up from 0 and the first 14 calls do nothing. -1 marks the shot as done,
      // and level 1 never fires.
      if (sprite.counter >= 0) {
        sprite.counter++;
        if (sprite.counter < 15) {
          return;
        }
      }
      if (sprite.counter == -1 || sprite.level == 1) {
        return;
      }
      // Worked example for the follow-up shot: -2 becomes -3 and returns, -3 becomes -4 and
      // returns, -4 becomes -5 and falls through to fire. The branch below then sets -1, so the
      // second shot comes three calls after the first.
      if (sprite.counter < -1) {
        sprite.counter--;
        if (sprite.counter >= -4) {
          return;
        }
      }
      aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
      aimDy = player.y + player.height / 2 - sprite.y - sprite.height - 3;
      // Speed by level: 2/6 gives 6, 3/7 gives 8, 4/8 gives 10, 5/9 gives 12. Other levels leave
      // shotSpeed unchanged.
      if (sprite.level != 2 && sprite.level != 6) {
        if (sprite.level != 3 && sprite.level != 7) {
          if (sprite.level != 4 && sprite.level != 8) {
            if (sprite.level == 5 || sprite.level == 9) {
              shotSpeed = 12;
            }
          } else {
            shotSpeed = 10;
          }
        } else {
          shotSpeed = 8;
        }
      } else {
        shotSpeed = 6;
      }
      if (sprite.type != 45 && sprite.type != 46) {
        if (sprite.type == 47 || sprite.type == 48) {
          // Each bullet copies sprite.dx and sprite.dy right after its own aimAt call with a
          // different fifth argument, so each call must stay just before its add.
          switch (sprite.level) {
            case 2:
            case 3:
            case 4:
            case 5:
              aimAt(sprite, shotSpeed, aimDx, aimDy, -15, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              aimAt(sprite, shotSpeed, aimDx, aimDy, 15, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              sprite.counter = -1;
              break;
            case 6:
            case 7:
            case 8:
            case 9:
              aimAt(sprite, shotSpeed, aimDx, aimDy, -20, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              aimAt(sprite, shotSpeed, aimDx, aimDy, 20, 1);
              bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
              sprite.counter = -1;
              break;
            default:
              break;
          }
        }
      } else {
        aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
        switch (sprite.level) {
          case 2:
          case 3:
          case 4:
          case 5:
            bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
            sprite.counter = -1;
            break;
          case 6:
          case 7:
          case 8:
          case 9:
            bullets.addElement(new ValueHolder(101, sprite.x + 8, sprite.y + sprite.height, sprite.dx, sprite.dy, 3, true));
            // a second shot follows a few ticks later
            if (sprite.counter > 0) {
              sprite.counter = -2;
              break;
            }
            sprite.counter = -1;
            break;
          default:
            break;
        }
      }
    } else if (sprite.type == 49) {
      if (sprite.delay > 0) {
        return;
      }
      if (sprite.age >= 15 * tickRate) {
        return;
      }
      // Tests see the value before the increment at the end. The fan fires at 0 and 9, and aim is
      // retaken at 28, 34 and 40, each shared by a pair. At 62 (tickRate 10) the counter becomes
      // -1, and the increment returns it to 0 so the fan fires on the next call.
      if (sprite.counter != 0 && sprite.counter != 9) {
        if (sprite.counter != 28 && sprite.counter != 30 && sprite.counter != 34 && sprite.counter != 36 && sprite.counter != 40 && sprite.counter != 42) {
          if (sprite.counter >= 42 + 2 * tickRate) {
            sprite.counter = -1;
          }
        } else {
          if (sprite.counter == 28 || sprite.counter == 34 || sprite.counter == 40) {
            if (sprite.level == 3) {
              shotSpeed = 8;
            } else {
              shotSpeed = 6;
            }
            aimDy = player.y + player.height / 2 - sprite.y - sprite.height - 5;
            aimDx = player.x + player.width / 2 - sprite.x - sprite.width / 2;
            aimAt(sprite, shotSpeed, aimDx, aimDy, 0, 1);
          }
          bullets.addElement(new ValueHolder(101, sprite.x + 6, sprite.y + sprite.height - 5, sprite.dx, sprite.dy, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 18, sprite.y + sprite.height - 5, sprite.dx, sprite.dy, 3, true));
        }
      } else {
        bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, -2, 7, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height - 2, 0, 8, 3, true));
        bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, 2, 7, 3, true));
        if (sprite.level != 1) {
          bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, -3, 6, 3, true));
          bullets.addElement(new ValueHolder(101, sprite.x + 12, sprite.y + sprite.height, 3, 6, 3, true));
        }
      }
      sprite.counter++;
    }
  }

}
