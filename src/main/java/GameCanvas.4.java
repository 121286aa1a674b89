import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that paints the game's ValueHolder lists. In the paint code, alpha selects the kind,
 * bravo and charlie are the top-left corner, juliet and india are the width and height, and oscar
 * <= 0 means no hit points left.
 */
public class GameCanvas extends Canvas
{
  int screenWidth = 176, screenHeight = 220, ammoType = 2;
  ValueHolder player = null, base = null;
  int keyLeft = 21, keyRight = 22;
  boolean active = true;
  /**
   * Field initializers run in order, so screenWidth is already 176 here and startX is 176 / 2 - 15
   * = 73.
   */
  int startX = screenWidth / 2 - 15, frameCount = 0, scrollX = 0, missileCount = 0;
  Vector backLayer = new Vector(), bulletList = new Vector(),
      enemies = new Vector(), effectList = new Vector(), effectSprites = new Vector(),
      bullets = new Vector();
  private short[] entrySizes;
  protected int keyState2 = -1, fireDelay = 0;
  int frame = 0;
  Image logoImage, frameImage;
  Image[] enemyImages, explosionImages, buttonImages, bombImages,
      backgroundImages, buildingImages, bulletImages, spriteImages;
  Image[] bulletFrames, extraImages;
  Image dustImage, background, coinImage, barImage, arrowImage,
      item110Image, gemImage, coinAltImage, flashImage49, flashImage44, backImage2;
  int animCounter = 0, score = 0, bonusScore = 0, difficulty = 1;
  int frameCounter = 0, countdown = 0, counterY = 0;
  protected boolean paused3 = false, loadTileImages = false,
      paused2 = false, finished = false;
  boolean busy = false, bossAlive = false;
  int animFrame2 = 0;
  boolean running = true;
  /**
   * Case 42 in paintSprites compares romeo to 20 times this, 200 at the default.
   */
  int framesPerShot = 10;

  /**
   * Draws every list in a fixed order, so later lists cover earlier ones: backLayer, enemies,
   * bulletList, effectSprites, then effectList and bullets. It also changes game state: it applies
   * damage to the player, collects items and steps several animation counters, so all of these
   * happen once per call. Odd levels with missileCount <= ammoType, and even levels with
   * missileCount <= 2 * screenHeight and a base without hit points, return before effectList and
   * bullets are drawn or checked.
   */
  public void paintSprites(Graphics graphics)
  {
    ValueHolder o;
    Enumeration e;

    // Start from the full screen clip, whatever the previous call left set.
    graphics.setClip(0, 0, screenWidth, screenHeight);

    // Background layer; the image set depends on the level.
    e = backLayer.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      // alpha 1 to 5 use index 0 to 4, and 666 and 777 use index 5 and 6. Every other value reads
      // extraImages at alpha - 6, so alpha 6 is extraImages[0]. alpha must be at least 1, or the
      // first branch indexes -1.
      if (o.alpha <= 5)
      {
        if (difficulty == 1 || difficulty == 2)
        {
          graphics.drawImage(backgroundImages[o.alpha - 1], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[o.alpha - 1], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
      }
      else if (o.alpha == 666)
      {
        if (difficulty == 1 || difficulty == 2)
        {
          graphics.drawImage(backgroundImages[5], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[5], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
      }
      else if (o.alpha == 777)
      {
        if (difficulty == 1 || difficulty == 2)
        {
          graphics.drawImage(backgroundImages[6], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[6], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
      }
      else
      {
        graphics.drawImage(extraImages[o.alpha - 6], o.bravo, o.charlie,
            Graphics.TOP | Graphics.LEFT);
      }
    }
    e = enemies.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      switch (o.alpha)
      {
        case 31:
          // && binds tighter than ||, so this reads as oscar > 0 or golf <= 6. A sprite with no
          // hit points is still drawn here up to golf 6, and paintSprite below draws it as well.
          if (o.oscar > 0 || o.oscar <= 0 && o.golf <= 6)
          {
            // Alternates between the two frames every two values of frameCounter.
            if (frameCounter % 4 == 0 || frameCounter % 4 == 1)
            {
              graphics.drawImage(bombImages[0], o.bravo - 4, o.charlie - 3,
                  Graphics.TOP | Graphics.LEFT);
            }
            else if (frameCounter % 4 == 2 || frameCounter % 4 == 3)
            {
              graphics.drawImage(bombImages[1], o.bravo - 3, o.charlie - 2,
                  Graphics.TOP | Graphics.LEFT);
            }
            graphics.drawImage(buttonImages[8], o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
            // The clip plus a shifted origin picks frame hotel from a strip of 14-pixel frames.
            // hotel 2 puts the image at bravo + 2 - 28, so strip columns 28 to 41 show.
            graphics.setClip(o.bravo + 2, o.charlie + 50, 14, 15);
            graphics.drawImage(buttonImages[4], o.bravo + 2 - (o.hotel * 14),
                o.charlie + 50, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(o.bravo + 2, o.charlie + 6, 14, 15);
            graphics.drawImage(buttonImages[4], o.bravo + 2 - (o.hotel * 14),
                o.charlie + 7, Graphics.TOP | Graphics.LEFT);
            // Every narrowed clip is widened back before the next draw; a draw left under the
            // small clip would be cut off.
            graphics.setClip(0, 0, screenWidth, screenHeight);
          }
          break;

        case 33:
          if (o.oscar > 0 || o.oscar <= 0 && o.golf <= 6)
          {
            if (frameCounter % 4 == 0 || frameCounter % 4 == 1)
            {
              graphics.drawImage(bombImages[4], o.bravo - 6, o.charlie - 13,
                  Graphics.TOP | Graphics.LEFT);
            }
            else if (frameCounter % 4 == 2 || frameCounter % 4 == 3)
            {
              graphics.drawImage(bombImages[5], o.bravo - 5, o.charlie - 5,
                  Graphics.TOP | Graphics.LEFT);
            }
            graphics.drawImage(buttonImages[0], o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(buttonImages[1], o.bravo, o.charlie + 23,
                Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(buttonImages[2], o.bravo, o.charlie + 23
                + 24, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(buttonImages[7], o.bravo - 2, o.charlie + 19,
                Graphics.TOP | Graphics.LEFT);
          }
          break;

        case 34:
        case 35:
        case 36:
          if (o.oscar <= 0)
          {
            break;
          }
          // The explosion image set depends on the level.
          if (difficulty == 1 || difficulty == 2)
          {
            // counterY is a field and is overwritten on every drawn 34 to 36 sprite. It is the
            // base index into explosionImages, with the frame strip at counterY + 1.
            counterY = 2;
          }
          else
          {
            counterY = 5;
          }
          graphics.setClip(o.bravo, o.charlie, 20, 20);
          // alpha 34, 35 and 36 show the first, second and third 20-pixel column of the same
          // image.
          if (o.alpha == 34)
          {
            graphics.drawImage(explosionImages[counterY], o.bravo,
                o.charlie, Graphics.TOP | Graphics.LEFT);
          }
          else if (o.alpha == 35)
          {
            graphics.drawImage(explosionImages[counterY], o.bravo - 20,
                o.charlie, Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            graphics.drawImage(explosionImages[counterY], o.bravo - 40,
                o.charlie, Graphics.TOP | Graphics.LEFT);
          }
          graphics.setClip(o.bravo + 3, o.charlie, 13, 14);
          graphics.drawImage(explosionImages[counterY + 1], o.bravo + 3 -
              (o.hotel * 13), o.charlie, Graphics.TOP | Graphics.LEFT);
          graphics.setClip(0, 0, screenWidth, screenHeight);
          break;

        case 37:
          if (o.oscar <= 0)
          {
            break;
          }
          graphics.setClip(o.bravo, o.charlie, 20, 20);
          graphics.drawImage(explosionImages[5], o.bravo - 20, o.charlie,
              Graphics.TOP | Graphics.LEFT);
          graphics.setClip(o.bravo + 3, o.charlie, 13, 14);
          graphics.drawImage(explosionImages[6], o.bravo + 3 - (o.hotel * 13),
              o.charlie, Graphics.TOP | Graphics.LEFT);
          graphics.setClip(0, 0, screenWidth, screenHeight);
          break;

        case 38:
          if (o.oscar > 0)
          {
            if (difficulty == 1 || difficulty == 2)
            {
              graphics.drawImage(explosionImages[0], o.bravo, o.charlie,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(explosionImages[1], o.bravo + 2, o.charlie + 2,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(buildingImages[22], o.bravo, o.charlie,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(buildingImages[23], o.bravo + 2, o.charlie + 2,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 39:
          if (o.oscar > 0)
          {
            if (difficulty == 1 || difficulty == 2)
            {
              graphics.drawImage(explosionImages[0], o.bravo, o.charlie,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(explosionImages[4], o.bravo + 1, o.charlie - 2,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(buildingImages[22], o.bravo, o.charlie,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(buildingImages[24], o.bravo + 1, o.charlie - 2,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;
      }

      // Sprites without hit points left are drawn by the generic routine.
      if (o.oscar <= 0)
      {
        paintSprite(graphics, o);
        graphics.setClip(0, 0, screenWidth, screenHeight);
      }
    }
    e = bulletList.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      // Levels 1 and 2 read backgroundImages at alpha - 9, so alpha 9 is index 0. Other levels
      // read buildingImages at alpha - 10, except alpha 16, which uses alpha - 9, index 7.
      if (difficulty == 1 || difficulty == 2)
      {
        graphics.drawImage(backgroundImages[o.alpha - 9], o.bravo, o.charlie,
            Graphics.TOP | Graphics.LEFT);
      }
      else
      {
        if (o.alpha == 16)
        {
          graphics.drawImage(buildingImages[o.alpha - 9], o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
        }
        else
        {
          graphics.drawImage(buildingImages[o.alpha - 10], o.bravo,
              o.charlie, Graphics.TOP | Graphics.LEFT);
        }
      }
    }
    e = effectSprites.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      switch (o.alpha)
      {
        case 100:
          graphics.drawImage(coinImage, o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
          break;

        case 104:
          graphics.drawImage(barImage, o.bravo, o.charlie,
              Graphics.TOP | Graphics.LEFT);
          break;

        case 105:
        case 106:
          if (o.oscar > 0)
          {
            graphics.setClip(o.bravo, o.charlie, 14, 14);
            // golf picks the 14-pixel frame of dustImage for live 105 and 106 effects.
            graphics.drawImage(dustImage, o.bravo - (o.golf * 14), o.charlie,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            paintSprite(graphics, o);
          }
          graphics.setClip(0, 0, screenWidth, screenHeight);
          break;
      }
    }

    // Odd and even levels end differently; the end sequences finish the frame early.
    if (difficulty % 2 == 1)
    {
      if (missileCount <= ammoType)
      {
        // charlie > -india is the same as charlie + india > 0, so the sequence keeps stepping
        // until the player's lower edge reaches the top of the screen.
        if (player.charlie > -player.india)
        {
          jump(graphics);
        }
        else
        {
          bossAlive = false;
          fireDelay = 3;
          keyState2 = 100;
          countdown = 0;
        }
        return;
      }
    }
    else if (missileCount <= 2 * screenHeight)
    {
      if (base.oscar > 0)
      {
        // A base with hit points left is drawn and the frame carries on; only a base without hit
        // points ends the frame here.
        drawLayer(graphics, difficulty);
      }
      else
      {
        // The layer stays drawn while the dead base's golf is 5 or less.
        if (base.golf <= 5)
        {
          drawLayer(graphics, difficulty);
          // On level 8 this runs on every call that sees golf at 5, not only once.
          if (difficulty == 8 && base.golf == 5)
          {
            countdown = 20;
            busy = true;
            finished = false;
          }
        }
        if (player.charlie > -player.india)
        {
          paintSprite(graphics, base);
          // The player only steps once the base's golf has passed 10.
          if (base.golf > 10)
          {
            jump(graphics);
          }
        }
        else
        {
          // Level 8 sets paused3 instead of the flags the other levels set.
          if (difficulty == 8)
          {
            bossAlive = false;
            paused3 = true;
          }
          else
          {
            bossAlive = false;
            fireDelay = 3;
            keyState2 = 100;
            countdown = 0;
          }
        }
        return;
      }
    }

    e = effectList.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      switch (o.alpha)
      {
        case 41:
          if (o.oscar > 0 || o.oscar <= 0 && o.golf <= 8)
          {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(enemyImages[11], o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
          }
          break;

        case 42:
          if (o.oscar > 0 || o.oscar <= 0 && o.golf <= 8)
          {
            // Up to quebec 12, four corner pieces show the second 17-pixel frame of
            // enemyImages[0]: offsets of -17 and +5 against clips at 0 and +22.
            if (o.quebec <= 12)
            {
              graphics.setClip(o.bravo, o.charlie + 12, 17, 23);
              graphics.drawImage(enemyImages[0], o.bravo - 17, o.charlie + 11,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 22, o.charlie + 12, 17, 23);
              graphics.drawImage(enemyImages[0], o.bravo + 5, o.charlie + 11,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo, o.charlie + 29, 17, 23);
              graphics.drawImage(enemyImages[0], o.bravo - 17, o.charlie + 28,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 22, o.charlie + 29, 17, 23);
              graphics.drawImage(enemyImages[0], o.bravo + 5, o.charlie + 28,
                  Graphics.TOP | Graphics.LEFT);
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(enemyImages[8], o.bravo + 10, o.charlie,
                Graphics.TOP | Graphics.LEFT);
            // quebec 10 to 27 swaps image 12 for image 13 at the four positions.
            if (o.quebec < 10 || o.quebec > 27)
            {
              graphics.setClip(o.bravo + 3, o.charlie + 16, 9, 13);
              graphics.drawImage(enemyImages[12], o.bravo + 3, o.charlie + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 27, o.charlie + 16, 9, 13);
              graphics.drawImage(enemyImages[12], o.bravo + 18, o.charlie + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 3, o.charlie + 33, 9, 13);
              graphics.drawImage(enemyImages[12], o.bravo + 3, o.charlie + 33,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 27, o.charlie + 33, 9, 13);
              graphics.drawImage(enemyImages[12], o.bravo + 18, o.charlie + 33,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.setClip(o.bravo, o.charlie + 16, 13, 10);
              graphics.drawImage(enemyImages[13], o.bravo, o.charlie + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 27, o.charlie + 16, 13, 10);
              graphics.drawImage(enemyImages[13], o.bravo + 14, o.charlie + 16,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo, o.charlie + 33, 13, 10);
              graphics.drawImage(enemyImages[13], o.bravo, o.charlie + 33,
                  Graphics.TOP | Graphics.LEFT);
              graphics.setClip(o.bravo + 27, o.charlie + 33, 13, 10);
              graphics.drawImage(enemyImages[13], o.bravo + 14, o.charlie + 33,
                  Graphics.TOP | Graphics.LEFT);
            }
            // 20 * framesPerShot is 200 with the default of 10. hotel 0 shows the first 10-pixel
            // column of background; any other hotel shows the second.
            if (o.romeo <= 20 * framesPerShot)
            {
              if (o.hotel == 0)
              {
                graphics.setClip(o.bravo + 15, o.charlie + 60, 10, 19);
                graphics.drawImage(background, o.bravo + 15, o.charlie + 60,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 9, o.charlie + 56, 10, 19);
                graphics.drawImage(background, o.bravo + 9, o.charlie + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 22, o.charlie + 56, 10, 19);
                graphics.drawImage(background, o.bravo + 22, o.charlie + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 15, o.charlie + 54, 10, 19);
                graphics.drawImage(background, o.bravo + 15, o.charlie + 54,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.setClip(o.bravo + 15, o.charlie + 60, 10, 19);
                graphics.drawImage(background, o.bravo + 5, o.charlie + 60,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 9, o.charlie + 56, 10, 19);
                graphics.drawImage(background, o.bravo - 1, o.charlie + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 22, o.charlie + 56, 10, 19);
                graphics.drawImage(background, o.bravo + 12, o.charlie + 56,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 15, o.charlie + 54, 10, 19);
                graphics.drawImage(background, o.bravo + 5, o.charlie + 54,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
            // Each listed pair of consecutive quebec values lights buttonImages 5 and 6 for two
            // steps.
            if (o.quebec == 1 || o.quebec == 2 || o.quebec == 11
                || o.quebec == 12 || o.quebec == 30 || o.quebec == 31
                || o.quebec == 45 || o.quebec == 46)
            {
              graphics.setClip(0, 0, screenWidth, screenHeight);
              graphics.drawImage(buttonImages[5], o.bravo + 12,
                  o.charlie + 13, Graphics.TOP | Graphics.LEFT);
              graphics.drawImage(buttonImages[6], o.bravo + 22,
                  o.charlie + 13, Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 43:
          graphics.setClip(0, 0, screenWidth, screenHeight);
          // With no hit points and golf above 6, nothing is drawn here; paintSprite below takes
          // over.
          if (o.oscar <= 0 && o.golf <= 6)
          {
            graphics.drawImage(enemyImages[4], o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            if (o.oscar > 0)
            {
              // Odd frames show the flash image.
              if (o.golf % 2 == 0)
              {
                graphics.drawImage(enemyImages[4], o.bravo, o.charlie,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.drawImage(backImage2, o.bravo, o.charlie,
                    Graphics.TOP | Graphics.LEFT);
                // Incrementing golf makes it even, so on its own the flash shows for a single
                // call.
                o.golf++;
              }
              if (o.hotel == 0)
              {
                graphics.drawImage(enemyImages[14], o.bravo - 1, o.charlie + 3,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.drawImage(enemyImages[15], o.bravo - 1, o.charlie + 3,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;

        case 44:
          if (o.oscar <= 0 && o.golf <= 6)
          {
            graphics.setClip(o.bravo, o.charlie, 47, 32);
            graphics.drawImage(enemyImages[5], o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            if (o.oscar > 0)
            {
              // Odd frames show the flash image.
              if (o.golf % 2 == 0)
              {
                graphics.setClip(o.bravo, o.charlie, 47, 32);
                graphics.drawImage(enemyImages[5], o.bravo, o.charlie,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                o.golf++;
                graphics.setClip(o.bravo, o.charlie, 47, 32);
                graphics.drawImage(flashImage44, o.bravo, o.charlie,
                    Graphics.TOP | Graphics.LEFT);
              }
              // hotel 0 shows the first 5-pixel column of enemyImages[16], and any other hotel the
              // second, since each image is drawn 5 pixels left of its clip.
              if (o.hotel == 0)
              {
                graphics.setClip(o.bravo + 6, o.charlie - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 6, o.charlie - 12,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 12, o.charlie - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 12, o.charlie - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 30, o.charlie - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 30, o.charlie - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 36, o.charlie - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 36, o.charlie - 12,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                graphics.setClip(o.bravo + 6, o.charlie - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 1, o.charlie - 12,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 12, o.charlie - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 7, o.charlie - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 30, o.charlie - 11, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 25, o.charlie - 11,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 36, o.charlie - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 31, o.charlie - 12,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;

        case 45:
        case 46:
          if (o.oscar > 0)
          {
            graphics.setClip(o.bravo, o.charlie, 17, 23);
            if (o.alpha == 45)
            {
              graphics.drawImage(enemyImages[0], o.bravo - (o.golf * 17),
                  o.charlie, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(enemyImages[1], o.bravo - (o.golf * 17),
                  o.charlie, Graphics.TOP | Graphics.LEFT);
            }
            // Only hotel 0 and 1 draw the overlay; other values leave it out. The overlay
            // positions shift with golf.
            if (o.hotel == 0)
            {
              if (o.golf == 0)
              {
                graphics.setClip(o.bravo + 1, o.charlie - 10, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 1, o.charlie - 10,
                    Graphics.TOP | Graphics.LEFT);
                graphics.setClip(o.bravo + 10, o.charlie - 12, 5, 12);
                graphics.drawImage(enemyImages[16], o.bravo + 10, o.charlie - 12,
                    Graphics.TOP | Graphics.LEFT);
              }
              else
              {
                if (o.golf == 1)
                {
                  graphics.setClip(o.bravo, o.charlie - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo, o.charlie - 10,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.bravo + 11, o.charlie - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 11, o.charlie - 10,
                      Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                  graphics.setClip(o.bravo + 1, o.charlie - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 1, o.charlie - 12,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.bravo + 10, o.charlie - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 10, o.charlie - 10,
                      Graphics.TOP | Graphics.LEFT);
                }
              }
            }
            else
            {
              if (o.hotel == 1)
              {
                if (o.golf == 0)
                {
                  graphics.setClip(o.bravo + 1, o.charlie - 10, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo - 4, o.charlie - 10,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.bravo + 10, o.charlie - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 5, o.charlie - 12,
                      Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                  if (o.golf == 1)
                  {
                    graphics.setClip(o.bravo, o.charlie - 10, 5, 12);
                    graphics.drawImage(enemyImages[16], o.bravo - 5, o.charlie - 10,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(o.bravo + 11, o.charlie - 10, 5, 12);
                    graphics.drawImage(enemyImages[16], o.bravo + 6, o.charlie - 10,
                        Graphics.TOP | Graphics.LEFT);
                  }
                  else
                  {
                    graphics.setClip(o.bravo + 1, o.charlie - 12, 5, 12);
                    graphics.drawImage(enemyImages[16], o.bravo - 4, o.charlie - 12,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(o.bravo + 10, o.charlie - 10, 5, 12);
                    graphics.drawImage(enemyImages[16], o.bravo + 5, o.charlie - 10,
                        Graphics.TOP | Graphics.LEFT);
                  }
                }
              }
            }
          }
          break;

        case 47:
        case 48:
          if (o.oscar > 0)
          {
            graphics.setClip(o.bravo, o.charlie, 17, 26);
            if (o.alpha == 47)
            {
              graphics.drawImage(enemyImages[2], o.bravo - (o.golf * 17),
                  o.charlie, Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.drawImage(enemyImages[3], o.bravo - (o.golf * 17),
                  o.charlie, Graphics.TOP | Graphics.LEFT);
            }
            if (o.hotel == 0)
            {
              graphics.setClip(o.bravo + 6, o.charlie - 12, 5, 12);
              graphics.drawImage(enemyImages[16], o.bravo + 6, o.charlie - 12,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              graphics.setClip(o.bravo + 6, o.charlie - 12, 5, 12);
              graphics.drawImage(enemyImages[16], o.bravo + 1, o.charlie - 12,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 49:
          if (o.oscar <= 0 && o.golf <= 6)
          {
            graphics.setClip(o.bravo, o.charlie, 30, 39);
            graphics.drawImage(enemyImages[6], o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
          }
          else
          {
            if (o.oscar > 0)
            {
              if (o.golf % 2 == 0)
              {
                graphics.setClip(o.bravo, o.charlie, 30, 39);
                graphics.drawImage(enemyImages[6], o.bravo, o.charlie,
                    Graphics.TOP | Graphics.LEFT);
                if (o.hotel == 0)
                {
                  graphics.setClip(o.bravo + 7, o.charlie - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 7, o.charlie - 12,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.bravo + 18, o.charlie - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 18, o.charlie - 12,
                      Graphics.TOP | Graphics.LEFT);
                }
                else
                {
                  graphics.setClip(o.bravo + 7, o.charlie - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 2, o.charlie - 12,
                      Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(o.bravo + 18, o.charlie - 12, 5, 12);
                  graphics.drawImage(enemyImages[16], o.bravo + 13, o.charlie - 12,
                      Graphics.TOP | Graphics.LEFT);
                }
              }
              else
              {
                o.golf++;
                graphics.setClip(o.bravo, o.charlie, 30, 39);
                graphics.drawImage(flashImage49, o.bravo, o.charlie,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;

        case 50:
        case 51:
        case 52:
          if (o.oscar > 0)
          {
            // Clip to the sprite's own juliet by india box.
            graphics.setClip(o.bravo, o.charlie, o.juliet, o.india);
            if (o.alpha == 50)
            {
              graphics.drawImage(spriteImages[0], o.bravo - 3, o.charlie - 3,
                  Graphics.TOP | Graphics.LEFT);
            }
            if (o.alpha == 51)
            {
              graphics.drawImage(spriteImages[1], o.bravo - 6, o.charlie - 5,
                  Graphics.TOP | Graphics.LEFT);
            }
            if (o.alpha == 52)
            {
              graphics.drawImage(spriteImages[2], o.bravo - 5, o.charlie - 7,
                  Graphics.TOP | Graphics.LEFT);
            }
          }
          break;

        case 102:
        case 103:
          if (o.oscar > 0)
          {
            // A hit on the player uses up the shield first, then hit points.
            if (o.charlie > player.charlie
                && o.charlie < player.charlie + player.india && o.bravo > player.bravo
                && o.bravo < player.bravo + player.juliet)
            {
              if (frameCount > 0)
              {
                // Damage of 3 comes off frameCount first, and whatever frameCount goes below zero
                // spills into player.oscar. Example: frameCount 2 becomes -1, so player.oscar
                // drops by 1. frameCount is left negative, so the next hit goes straight to
                // player.oscar.
                frameCount -= 3;
                if (frameCount < 0)
                {
                  player.oscar += frameCount;
                }
              }
              else
              {
                player.oscar -= 3;
              }
              o.oscar = 0;
              o.golf = 0;
              running = false;
              // This break leaves only the switch. o.oscar is now 0, so the generic routine below
              // paints the projectile in the same call.
              break;
            }
            // hotel 0 draws from gemImage, hotel 1 from coinAltImage, and any other value draws
            // nothing; golf picks the 14-pixel frame.
            if (o.hotel == 0)
            {
              graphics.setClip(o.bravo, o.charlie, 14, 14);
              graphics.drawImage(gemImage, o.bravo - (o.golf * 14), o.charlie,
                  Graphics.TOP | Graphics.LEFT);
            }
            else
            {
              if (o.hotel == 1)
              {
                graphics.setClip(o.bravo, o.charlie, 14, 14);
                graphics.drawImage(coinAltImage, o.bravo - (o.golf * 14), o.charlie,
                    Graphics.TOP | Graphics.LEFT);
              }
            }
          }
          break;
      }

      if (o.oscar <= 0)
      {
        paintSprite(graphics, o);
      }
    }

    graphics.setClip(0, 0, screenWidth, screenHeight);

    e = bullets.elements();
    while (e.hasMoreElements())
    {
      o = (ValueHolder) e.nextElement();
      // Items 150-153 get their size on first use.
      if (o.alpha >= 150 && o.alpha <= 153 && o.juliet == 0)
      {
        if (o.alpha == 150)
        {
          o.india = 12;
          o.juliet = 12;
        }
        else if (o.alpha == 151)
        {
          o.india = 15;
          o.juliet = 15;
        }
        else if (o.alpha == 152)
        {
          o.india = 8;
          o.juliet = 12;
        }
        else
        {
          o.india = 11;
          o.juliet = 17;
        }
      }

      if (o.alpha >= 101 && o.alpha <= 103 || o.alpha == 110)
      {
        // This box is looser than the pickup test. Only the upper half of the projectile counts
        // vertically, and the player's box is narrowed by 3 pixels on each side.
        if (o.charlie + o.india / 2 > player.charlie
            && o.charlie < player.charlie + player.india && o.bravo + o.juliet > player.bravo + 3
            && o.bravo < player.bravo + player.juliet - 3)
        {
          // Damage applies only while active is false. While active is true, an overlapping
          // projectile is neither drawn nor disabled.
          if (!active)
          {
            running = false;
            if (frameCount > 0)
            {
              // Same spill rule, with papa as the damage: frameCount 4 and papa 6 leave frameCount
              // at -2 and take 2 from player.oscar.
              frameCount -= o.papa;
              if (frameCount < 0)
              {
                player.oscar += frameCount; // Adding negative number
              }
            }
            else
            {
              player.oscar -= o.papa;
            }
            o.enabled = false;
          }
        }
        else
        {
          if (o.alpha == 110)
          {
            graphics.setClip(o.bravo, o.charlie, 8, 8);
            graphics.drawImage(item110Image, o.bravo - (o.golf * 8), o.charlie,
                Graphics.TOP | Graphics.LEFT);
            if (!paused2)
            {
              o.golf++;
              // Steps 0, 1, 2, 3, 0 and freezes while paused2 is set.
              o.golf %= 4;
            }
            graphics.setClip(0, 0, screenWidth, screenHeight);
          }
          else
          {
            graphics.drawImage(arrowImage, o.bravo, o.charlie,
                Graphics.TOP | Graphics.LEFT);
          }
        }
      }
      else
      {
        // Items touched by the player are collected.
        if (o.charlie + o.india / 2 > player.charlie
            && o.charlie < player.charlie + player.india && o.bravo + o.juliet / 2 > player.bravo
            && o.bravo < player.bravo + player.juliet)
        {
          if (o.alpha == 96)
          {
            score += 1000;
            // Items 96 to 98 are retired by setting oscar to 0, not by clearing enabled as items
            // 150 to 153 are.
            o.oscar = 0;
            // golf picks which upgrade this is, and for item 96 it also picks the 7-pixel frame
            // drawn below, so the icon follows the kind. golf 0 and 1 feed echo, in ranges 5 to 7
            // and 1 to 3; golf 2 and 3 feed foxtrot, in ranges 1 to 3 and 4 to 6. A value outside
            // the picked range resets to the bottom of it: echo 6 with golf 1 becomes 1, while
            // echo 2 with golf 1 becomes 3.
            if (o.golf == 0)
            {
              // echo 4 is in neither range, so it lands on 5 here.
              if (player.echo > 4 && player.echo <= 7)
              {
                player.echo++;
                if (player.echo >= 7)
                {
                  player.echo = 7;
                }
              }
              else
              {
                player.echo = 5;
              }
            }
            else
            {
              if (o.golf == 1)
              {
                if (player.echo <= 3)
                {
                  player.echo++;
                  if (player.echo >= 3)
                  {
                    player.echo = 3;
                  }
                }
                else
                {
                  player.echo = 1;
                }
              }
              else
              {
                if (o.golf == 2)
                {
                  if (player.foxtrot <= 3)
                  {
                    player.foxtrot++;
                    if (player.foxtrot >= 3)
                    {
                      player.foxtrot = 3;
                    }
                  }
                  else
                  {
                    player.foxtrot = 1;
                  }
                }
                else
                {
                  if (o.golf == 3)
                  {
                    if (player.foxtrot > 3 && player.foxtrot <= 6)
                    {
                      player.foxtrot++;
                      if (player.foxtrot >= 6)
                      {
                        player.foxtrot = 6;
                      }
                    }
                    else
                    {
                      player.foxtrot = 4;
                    }
                  }
                }
              }
            }
          }
          else
          {
            if (o.alpha == 97)
            {
              score += 1000;
              o.oscar = 0;
              // Example: player.oscar 8 becomes 18 and is cut to 15.
              player.oscar += 10;
              if (player.oscar > 15)
              {
                player.oscar = 15;
              }
            }
            else
            {
              if (o.alpha == 98)
              {
                score += 1000;
                o.oscar = 0;
                // whiskey stops at 9.
                if (player.whiskey < 9)
                {
                  player.whiskey++;
                }
              }
              else
              {
                if (o.alpha == 150)
                {
                  bonusScore += 10;
                }
                else
                {
                  if (o.alpha == 151)
                  {
                    bonusScore += 30;
                  }
                  else
                  {
                    if (o.alpha == 152)
                    {
                      bonusScore += 50;
                    }
                    else
                    {
                      if (o.alpha == 153)
                      {
                        bonusScore += 150;
                      }
                    }
                  }
                }

                // Any touched item other than 96 to 98 is disabled here, including values outside
                // 150 to 153 that add no bonus.
                o.enabled = false;
              }
            }
          }
        }
        else
        {
          if (o.alpha == 150)
          {
            graphics.setClip(o.bravo, o.charlie, 12, 12);
            // papa picks the frame, and the strip step matches the clip width: 12, 15, 8 and 11
            // for items 150 to 153.
            graphics.drawImage(bulletFrames[1], o.bravo - (o.papa * 12),
                o.charlie, Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, screenWidth, screenHeight);
          }
          else
          {
            if (o.alpha == 151)
            {
              graphics.setClip(o.bravo, o.charlie, 15, 15);
              graphics.drawImage(bulletFrames[0], o.bravo - (o.papa * 15),
                  o.charlie, Graphics.TOP | Graphics.LEFT);
              graphics.setClip(0, 0, screenWidth, screenHeight);
            }
            else
            {
              if (o.alpha == 152)
              {
                graphics.setClip(o.bravo, o.charlie, 8, 12);
                graphics.drawImage(bulletFrames[3], o.bravo - (o.papa * 8),
                    o.charlie, Graphics.TOP | Graphics.LEFT);
                graphics.setClip(0, 0, screenWidth, screenHeight);
              }
              else
              {
                if (o.alpha == 153)
                {
                  graphics.setClip(o.bravo, o.charlie, 11, 17);
                  graphics.drawImage(bulletFrames[2], o.bravo - (o.papa * 11),
                      o.charlie, Graphics.TOP | Graphics.LEFT);
                  graphics.setClip(0, 0, screenWidth, screenHeight);
                }
                else
                {
                  if (o.alpha == 96)
                  {
                    graphics.drawImage(bulletImages[6], o.bravo, o.charlie,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(o.bravo + 4, o.charlie + 4, 7, 8);
                    graphics.drawImage(bulletImages[7], o.bravo + 4 - (o.golf * 7),
                        o.charlie + 4,
                        Graphics.TOP | Graphics.LEFT);
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                  }
                  else
                  {
                    if (o.alpha == 97)
                    {
                      graphics.setClip(o.bravo, o.charlie, 15, 15);
                      graphics.drawImage(bulletImages[0], o.bravo, o.charlie,
                          Graphics.TOP | Graphics.LEFT);
                      graphics.setClip(0, 0, screenWidth, screenHeight);
                    }
                    else
                    {
                      if (o.alpha == 98)
                      {
                        graphics.drawImage(bulletImages[1], o.bravo, o.charlie,
                            Graphics.TOP | Graphics.LEFT);
                      }
                    }
                  }
                }
              }
            }
          }

          // Items 150-153 cycle through four animation frames.
          if (o.alpha >= 150 && o.alpha <= 153 && !paused2)
          {
            // In this method papa is only stepped for items 150 to 153, and only read as damage
            // for 101 to 103 and 110.
            o.papa++;
            o.papa %= 4;
          }
        }
      }
    }
  }
}
