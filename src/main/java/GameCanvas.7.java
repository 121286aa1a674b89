import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * Game state plus the per-frame sprite update. All layout arithmetic assumes the 176 x 220 screen
 * below, and all timings scale with framesPerShot.
 */
public class GameCanvas extends Canvas {

    int screenWidth = 176;
    int screenHeight = 220;
    protected Random random;

    int column = (int) 0;
    /**
     * Added to charlie each frame by most sprite kinds, so changing it changes the speed of all of
     * them.
     */
    int ammoType = 2;

    ValueHolder player = null;
    ValueHolder base = null;

    boolean active = true;
    int frameCount = 0;
    Vector backLayer = new Vector();
    Vector effectList = new Vector();

    Vector bullets = new Vector();

    Image[] spriteImages;
    Image backImage2;
    int score = 0;
    protected boolean paused3 = false;

    boolean running = true;

    int rocketCount = 0;

    /**
     * Scratch values reassigned by each case before use.
     */
    int dx = 0, dy = 0;
    protected int direction = 0;
    protected boolean loopPhase = false;
    /**
     * Every timed window is a multiple of this: 4x = 40, 10x = 100, 15x = 150 and 20x = 200
     * frames.
     */
    int framesPerShot = 10;

    /**
     * Advances one sprite by one frame, chosen by sprite.alpha; unknown alpha values fall to
     * default and do nothing. It also writes shared fields (rocketCount, dx, dy, column,
     * direction, loopPhase, score, running, frameCount), so sprites of the same kind share
     * direction and loopPhase. player must be set for the cases that read it, and base for 300,
     * 400 and 500.
     */
    public void updateSprite(ValueHolder sprite) {

        switch (sprite.alpha) {

            case 31:
                // Delta 1: the first frame sets tango to 220 / 3 + 10 = 83 and lima to ammoType.
                // Then charlie gains lima while tango drops by ammoType, 42 frames at ammoType 2.
                // After that it holds for 20 * framesPerShot = 200 frames before moving again.
                // lima keeps the ammoType of the first frame.
                if (sprite.delta == 1) {
                    if (sprite.kilo == 0 && sprite.lima == 0) {
                        // first execution
                        sprite.hotel = 2;// animation-phase
                        sprite.tango = (screenHeight / 3) + 10;
                        sprite.kilo = 0;
                        sprite.lima = ammoType;
                    } else if (sprite.tango > 0) { // tango: distance left to move
                        sprite.tango = sprite.tango
                                - ammoType;
                        sprite.charlie = sprite.charlie + sprite.lima;
                    } else {
                        sprite.romeo++;
                        if (sprite.romeo >= (20 * framesPerShot))
                            sprite.charlie = sprite.charlie + ammoType;
                    }
                } else if (sprite.delta == 2) {
                    // Delta 2 moves one step every frame; romeo only cycles through 0..199 here
                    // and does not affect movement.
                    sprite.romeo++;
                    if (sprite.romeo >= (20 * framesPerShot)) {
                        sprite.romeo = 0;
                    }
                    sprite.charlie++;
                }
                break;


            case 32:
            case 33:
                sprite.charlie = sprite.charlie + ammoType;
                break;

            // leaves a trail of 666 effects while moving right
            case 34:
                // The first frame fills the trail already behind the sprite, every 12 from bravo -
                // 12 down to past 0. bravo 40 gives i = 0..3, with effects at 28, 16, 4 and -8.
                if (sprite.romeo == 0) {
                    for (int i = 0; i <= (sprite.bravo / 12); i++) {
                        backLayer.addElement(new ValueHolder(666, sprite.bravo - (i + 1) * 12,
                                sprite.charlie + 6, 13, 11));

                    }// for
                }
                // Delta 1 moves during romeo 0..40 (4 * framesPerShot) and delta 2 from 40 on.
                // Moving 1 per frame and dropping an effect every 12 frames keeps the 12 spacing
                // of the pre-filled trail.
                if (sprite.delta == 1) {
                    if (sprite.romeo <= (4 * framesPerShot)) {
                        if (sprite.romeo % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.bravo, sprite.charlie + 6, 13, 11));
                        sprite.bravo++;
                    }
                } else if (sprite.delta == 2) {
                    if (sprite.romeo >= (4 * framesPerShot)) {
                        if ((sprite.romeo - (4 * framesPerShot)) % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.bravo, sprite.charlie + 6, 13, 11));
                        sprite.bravo++;
                    }
                }
                sprite.charlie = sprite.charlie + ammoType;
                sprite.romeo++;
                break;

            // leaves a trail of 666 effects while moving left
            case 36:
                if (sprite.romeo == 0) {
                    // Mirror of case 34 toward the right edge. bravo 100 gives (176 - 112) / 12 =
                    // 5, so effects land at 112, 124, ..., 172.
                    for (int i = 0; i <= ((screenWidth - (sprite.bravo + 12)) / 12); i++) {
                        backLayer.addElement(new ValueHolder(666, sprite.bravo + (i + 1) * 12,
                                sprite.charlie + 6, 13, 11));
                    }// for
                }
                if (sprite.delta == 1) {
                    if (sprite.romeo <= (4 * framesPerShot)) {
                        if (sprite.romeo % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.bravo, sprite.charlie + 6, 13, 11));
                        sprite.bravo--;
                    }
                } else if (sprite.delta == 2) {
                    if (sprite.romeo >= (4 * framesPerShot)) {
                        if ((sprite.romeo - (4 * framesPerShot)) % 12 == 0)
                            backLayer.addElement(
                                    new ValueHolder(666, sprite.bravo, sprite.charlie + 6, 13, 11));
                        sprite.bravo--;
                    }
                }
                sprite.charlie = sprite.charlie + ammoType;
                sprite.romeo++;
                break;

            // leaves a trail of 777 effects while moving down
            case 35:
            case 37:
                // Only alpha 35 pre-fills, with three effects 16 apart; 37 starts without them. An
                // effect every 8 frames at 2 per frame keeps the same 16 spacing, on top of the
                // ammoType step taken every frame.
                if (sprite.romeo == 0 && sprite.alpha == 35) {
                    for (int i = 0; i <= 2; i++) {
                        backLayer.addElement(
                                new ValueHolder(777, sprite.bravo + 3, sprite.charlie - (i + 1) * 16,
                                        16, 17));
                    }// for
                }
                if (sprite.delta == 1) {
                    if (sprite.romeo <= (4 * framesPerShot)) {
                        if (sprite.romeo % 8 == 0)
                            backLayer
                                    .addElement(new ValueHolder(777, sprite.bravo + 3, sprite.charlie,
                                            16, 17));
                        sprite.charlie = sprite.charlie + 2;
                    }
                } else if (sprite.delta == 2) {
                    if (sprite.romeo >= (4 * framesPerShot)) {
                        if ((sprite.romeo - (4 * framesPerShot)) % 8 == 0)
                            backLayer
                                    .addElement(new ValueHolder(777, sprite.bravo + 3, sprite.charlie,
                                            16, 17));
                        sprite.charlie = sprite.charlie + 2;
                    }
                }
                sprite.charlie = sprite.charlie + ammoType;
                sprite.romeo++;
                break;

            case 38:
            case 39:
                if (sprite.delta == 1) {
                    sprite.charlie = sprite.charlie + ammoType;
                } else {
                    sprite.charlie = sprite.charlie + ammoType;
                }
                break;


            case 41:
                // Collision is handled before the oscar test, so whatever it does to oscar stops
                // the sprite in the same frame. The same order holds for 42, 43, 44/49, 200 and
                // 500.
                if (!active)
                    handleCollision(sprite);
                if (sprite.oscar <= 0)
                    return;
                // rocketCount is a field shared by every case, so each case sets its own speed
                // before using it.
                rocketCount = 7;

                // First frame: tango = (176 + juliet) / 2, e.g. 100 for juliet 24, about 15 frames
                // at 7. Only delta 1 and 2 make kilo nonzero. With any other delta, kilo and lima
                // stay 0 and this block runs again every frame.
                if (sprite.kilo == 0 && sprite.lima == 0) { // first execution
                    sprite.tango = (screenWidth + sprite.juliet) / 2;
                    sprite.lima = 0;
                    if (sprite.delta == 2) {
                        sprite.kilo = -rocketCount;
                    } else if (sprite.delta == 1) {
                        sprite.kilo = rocketCount;
                    }
                } else if (sprite.tango > 0) {
                    // Outside the screen bounds, charlie is pinned to 17 and bravo and tango
                    // change only by ammoType.
                    if (sprite.bravo < (-sprite.juliet) || sprite.bravo > screenWidth) {
                        //if an attacker has moved out of screen
                        if (sprite.charlie >= 0) {
                            sprite.bravo = sprite.bravo - sign(sprite.bravo) * ammoType;
                            sprite.tango = sprite.tango - ammoType;
                        }
                        sprite.charlie = 17;
                    } else {
                        //now the attacker is in screen
                        sprite.tango = sprite.tango - rocketCount;
                        sprite.bravo = sprite.bravo + sprite.kilo;
                        sprite.charlie = sprite.charlie + sprite.lima;
                    }
                } else {
                    // After 20 * framesPerShot = 200 frames it leaves opposite to the way it came:
                    // delta 2 entered with kilo -7 and exits with +7.
                    sprite.romeo++;
                    if (sprite.romeo >= (20 * framesPerShot)) {
                        if (sprite.delta == 2)
                            sprite.bravo = sprite.bravo + rocketCount;
                        else if (sprite.delta == 1)
                            sprite.bravo = sprite.bravo - rocketCount;
                    }
                }
                break;


            case 42:
                if (!active)
                    handleCollision(sprite);
                if (sprite.oscar <= 0)
                    return;
                rocketCount = 4;
                if (sprite.kilo == 0 && sprite.lima == 0) { //first execution
                    sprite.tango = (screenWidth + sprite.juliet) / 2;
                    sprite.lima = 0;
                    sprite.kilo = rocketCount;
                } else if (sprite.tango > 0) {
                    //if the attacker is still left of the screen
                    if (sprite.bravo <= (-sprite.juliet)) {
                        // Falls by ammoType until charlie reaches (220 - india) / 2 + 9, e.g. 109
                        // for india 20. Then each frame adds 4 to bravo and takes 3 from charlie.
                        if (sprite.charlie < ((screenHeight - sprite.india) / 2 + 9))
                            sprite.charlie = sprite.charlie + ammoType;
                        else {
                            sprite.bravo = sprite.bravo + rocketCount;
                            sprite.charlie = sprite.charlie - 3;
                            sprite.tango = sprite.tango - rocketCount;
                        }
                    } else {
                        sprite.tango = sprite.tango - rocketCount;
                        sprite.bravo = sprite.bravo + rocketCount;
                        sprite.charlie = sprite.charlie - 3;//cause it's a curve
                    }
                } else {
                    // After 200 frames it retraces: bravo drops by 4 and charlie gains 3 per
                    // frame.
                    sprite.romeo++;
                    if (sprite.romeo >= (20 * framesPerShot)) {
                        sprite.bravo = sprite.bravo - rocketCount;
                        sprite.charlie = sprite.charlie + 3;
                    }
                }
                break;


            case 43:
                if (!active)
                    handleCollision(sprite);
                if (sprite.oscar <= 0)
                    return;
                rocketCount = 7;
                if (sprite.kilo == 0 && sprite.lima == 0) { //first execution
                    // Delta 3 drops straight with lima 7, tango = 73 + india / 2. Other deltas
                    // travel (176 - juliet) / 2 sideways, e.g. 76 for juliet 24, 11 frames at 7.
                    // Once tango runs out it waits 10 * framesPerShot = 100 frames, then falls at
                    // 7.
                    if (sprite.delta == 3) {
                        sprite.tango = (screenHeight / 3 + sprite.india / 2);
                        sprite.kilo = 0;
                        sprite.lima = rocketCount;
                    } else {
                        sprite.tango = (screenWidth - sprite.juliet) / 2;
                        sprite.lima = 0;
                        if (sprite.delta == 2) {
                            sprite.kilo = -rocketCount;
                        } else if (sprite.delta == 1) {
                            sprite.kilo = rocketCount;
                        }
                    }
                } else if (sprite.tango > 0) {
                    if (sprite.bravo < (-sprite.juliet) || sprite.bravo > screenWidth) {
                        //if an attacker has moved out of screen
                        if (sprite.charlie >= 0) {
                            sprite.bravo = sprite.bravo - sign(sprite.bravo) * ammoType;
                            sprite.tango = sprite.tango - ammoType;
                        }
                        sprite.charlie = sprite.charlie + ammoType;
                    } else {
                        sprite.tango = sprite.tango - rocketCount;
                        sprite.bravo = sprite.bravo + sprite.kilo;
                        sprite.charlie = sprite.charlie + sprite.lima;
                    }
                } else {
                    sprite.romeo++;
                    if (sprite.romeo >= (10 * framesPerShot)) {
                        sprite.charlie += rocketCount;
                    }
                }
                break;


            case 44:
            case 49:
                if (!active)
                    handleCollision(sprite);
                if (sprite.oscar <= 0)
                    return;
                rocketCount = 7;
                // kilo == 0 is the first-frame flag, and tango is the horizontal distance. Delta 1
                // targets the centre, (176 - juliet) / 2 - bravo. Delta 2 targets 176 / 3 = 58
                // minus juliet / 2. The third formula measures from bravo down to 176 * 2 / 3 =
                // 117 minus juliet / 2, which is why delta 3 negates kilo.
                if (sprite.kilo == 0) {
                    //first execution: tango is the horizontal distance to travel
                    if (sprite.delta == 1) {
                        sprite.tango = (screenWidth - sprite.juliet) / 2 - sprite.bravo;
                    } else if (sprite.delta == 2) {
                        sprite.tango = screenWidth / 3 - sprite.juliet / 2 - sprite.bravo;
                    } else {
                        sprite.tango = sprite.bravo - screenWidth * 2 / 3 + sprite.juliet / 2;
                    }
                    // tanTable entries carry a factor of 10000; multiplying before dividing keeps
                    // the precision of the integer result.
                    dy = TrigTables.tanTable[30] * sprite.tango / 10000;
                    setVelocityFromAngle(sprite, rocketCount, sprite.tango, dy, 0, 0);
                    if (sprite.delta == 3) {
                        sprite.kilo = -sprite.kilo;
                    }
                    // For alpha 49 with delta 1, tango becomes negative, so the tango > 0 test
                    // fails from the first frame and the sprite goes straight to the wait.
                    if (sprite.alpha == 49 && sprite.delta == 1) {
                        sprite.tango = -sprite.tango;
                        sprite.lima = -sprite.lima;
                    }
                }
                if (sprite.tango > 0) {
                    // abs because kilo may have been negated for delta 3.
                    sprite.tango = sprite.tango - Math.abs(sprite.kilo);
                    sprite.bravo = sprite.bravo + sprite.kilo;
                    sprite.charlie = sprite.charlie + sprite.lima;
                } else {
                    sprite.romeo++;
                    // Wait before falling: 100 frames for 44, 150 for 49.
                    if (sprite.alpha == 44 && sprite.romeo >= (10 * framesPerShot)) {
                        sprite.charlie += rocketCount;
                    } else if (sprite.alpha == 49 && sprite.romeo >= (15 * framesPerShot)) {
                        sprite.charlie += rocketCount;
                    }
                }
                break;


            case 45:
            case 46:
            case 47:
            case 48://check player hit - same as below
                // Box overlap of the bravo/juliet and charlie/india ranges. It is tested only
                // while player.oscar is above 0 and active is false. On the charlie edges touching
                // counts as a hit; on the bravo edges it does not.
                if (player.oscar > 0 && !active && (
                        ((sprite.charlie + sprite.india) >= player.charlie && sprite.charlie <= (player.charlie + player.india)
                                &&
                                ((sprite.bravo + sprite.juliet) > player.bravo && sprite.bravo < (player.bravo + player.juliet)))
                )) {
                    // frameCount soaks up damage first. With frameCount 3 the hit leaves it at -2,
                    // and the 2 it could not absorb come off player.oscar. frameCount then stays
                    // negative, so later hits take the full 5.
                    if (frameCount > 0) {
                        frameCount -= 5;
                        if (frameCount < 0) {
                            player.oscar += frameCount; //the part of the damage frameCount could not absorb
                        }
                    } else
                        player.oscar -= 5;
                    sprite.oscar = 0;
                    score += 170;
                    running = false;
                    // Leaves the outer switch, so a sprite that hit the player does not move this
                    // frame.
                    break;
                }

                // aim at the player once the sprite has reached its turning point
                if (sprite.lima == 0 && (((sprite.charlie >= (sprite.tango - (sprite.india / 2))) && sprite.delta == 4)
                        || sprite.delta == 11)) {
                    // lima == 0 is the only guard, so the aim is taken on any frame where lima is
                    // still 0. Delta 11 qualifies on its first frame. For delta 4, tango is still
                    // 0 on the very first frame because the switch below sets it after this test.
                    // A sprite already level with or below the player drops straight down at 5 per
                    // frame.
                    if (sprite.charlie >= player.charlie) { //cannot track
                        sprite.lima = 5;
                        sprite.golf = (int) 1;
                    } else {
                        rocketCount = 7;
                        dx = (player.bravo + (player.juliet / 2)) - sprite.bravo - (sprite.juliet / 2);
                        // dx is centre to centre. dy subtracts india from the gap between the
                        // player's centre and sprite.charlie.
                        dy = ((player.charlie + (player.india / 2)) - sprite.charlie) - sprite.india;

                        setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 0);
                        // golf follows the sign of kilo: 0 for decreasing bravo and 2 for
                        // increasing. This matches the fixed paths 14 (golf 0, bravo -3) and 15
                        // (golf 2, bravo +3), and 1 is used for straight drops.
                        if (sprite.kilo < 0)
                            sprite.golf = (int) 0;
                        else if (sprite.kilo > 0)
                            sprite.golf = (int) 2;
                        else
                            sprite.golf = (int) 0;
                    }
                }

                switch (sprite.delta) {
                    case 1:
                        sprite.charlie += 5;
                        sprite.golf = (int) 1;
                        break;

                    case 2:
                    case 8:
                    case 9:
                        // tango == 0 marks the first frame. The turning points are 220 / 3 = 73
                        // and 220 * 2 / 3 = 146, plus india / 2; with india 20, delta 2 turns at
                        // charlie 83 and delta 8 at 156. Delta 9 uses -india, so it turns at once
                        // unless it starts above that.
                        if (sprite.tango == 0) {
                            if (sprite.delta == 2)
                                sprite.tango = (screenHeight / 3 + sprite.india / 2);
                            else if (sprite.delta == 8)
                                sprite.tango = (screenHeight * 2 / 3 + sprite.india / 2);
                            else if (sprite.delta == 9)
                                sprite.tango = -sprite.india;
                        }

                        if (sprite.charlie < sprite.tango) {
                            sprite.charlie += 5;
                            sprite.golf = (int) 1;
                        } else {
                            // Diagonal exit at 7 and 7 per frame after the turn.
                            sprite.bravo -= 7;
                            sprite.charlie += 7;
                            sprite.golf = (int) 0;
                        }
                        break;

                    case 3:
                    case 7:
                    case 10:
                        // Mirror of delta 2/8/9 with the same turning points; the exit increases
                        // bravo instead.
                        if (sprite.tango == 0) {
                            if (sprite.delta == 3)
                                sprite.tango = (screenHeight / 3 + sprite.india / 2);
                            else if (sprite.delta == 7)
                                sprite.tango = (screenHeight * 2 / 3 + sprite.india / 2);
                            else if (sprite.delta == 10)
                                sprite.tango = -sprite.india;
                        }

                        if (sprite.charlie < sprite.tango) {
                            sprite.charlie += 5;
                            sprite.golf = (int) 1;
                        } else {
                            sprite.bravo += 7;
                            sprite.charlie += 7;
                            sprite.golf = (int) 2;
                        }
                        break;

                    case 4:
                    case 11:
                        if (sprite.tango == 0) { //first execution
                            if (sprite.delta == 4)
                                sprite.tango = (screenHeight / 3 + sprite.india / 2);
                            else if (sprite.delta == 11)
                                sprite.tango = -sprite.india;
                        }
                        if (sprite.charlie < sprite.tango) {
                            sprite.charlie += 5;
                            sprite.golf = (int) 1;
                        } else {
                            sprite.charlie = sprite.charlie + sprite.lima;
                            sprite.bravo = sprite.bravo + sprite.kilo;
                        }
                        break;


                    case 5:
                    case 6:
                        if (sprite.tango == 0) { //first time initiation
                            rocketCount = 5;
                            // dy is half of screenHeight + india (120 for india 20). Dividing by
                            // the tanTable[70] entry, which carries a factor of 10000, gives the
                            // matching dx for that angle. tango is set to dy and then compared
                            // with charlie directly.
                            dy = (screenHeight + sprite.india) / 2;
                            dx = (dy * 10000) / TrigTables.tanTable[70];
                            sprite.tango = dy;
                            setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 0);
                            if (sprite.delta == 5)
                                sprite.golf = (int) 2;
                            else {
                                sprite.kilo = -sprite.kilo;
                                sprite.golf = (int) 0;
                            }
                        }
                        if (sprite.charlie < sprite.tango) {
                            sprite.bravo = sprite.bravo + sprite.kilo;
                            sprite.charlie = sprite.charlie + sprite.lima;
                        } else {
                            sprite.golf = (int) 1;
                            sprite.charlie += 7;
                        }
                        break;

                    case 12:
                    case 13:
                        // kilo == 0 is the first-frame flag. dx = (176 - juliet) / 2, e.g. 76 for
                        // juliet 24. tango counts it down by |kilo|, and delta 12 negates kilo to
                        // head the other way. charlie moves a fixed 5 per frame here, not lima.
                        if (sprite.kilo == 0) { //first execution
                            rocketCount = 5;
                            dx = (screenWidth - sprite.juliet) / 2;
                            dy = (TrigTables.tanTable[45] * dx) / 10000; // y is prop to x by * tanTable
                            sprite.tango = dx;
                            setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 0);
                            if (sprite.delta == 13)
                                sprite.golf = (int) 2;
                            else {
                                sprite.kilo = -sprite.kilo;
                                sprite.golf = (int) 0;
                            }
                        }
                        if (sprite.tango > 0) {
                            sprite.bravo = sprite.bravo + sprite.kilo;
                            sprite.charlie += 5;
                            sprite.tango = sprite.tango - Math.abs(sprite.kilo);
                        } else {
                            sprite.golf = (int) 1;
                            sprite.charlie += 7;
                        }
                        break;

                    //to left
                    case 14:
                        sprite.golf = (int) 0;
                        sprite.bravo -= 3;
                        sprite.charlie += 5;
                        break;

                    //to right
                    case 15:
                        sprite.golf = (int) 2;
                        sprite.bravo += 3;
                        sprite.charlie += 5;
                        break;

                    case 20:
                    case 21:
                        // Drifts for 16 frames (romeo 0..15) with hotel 3, which resets to 0 on
                        // frame 15. Delta 21 also sets golf to 2, while delta 20 leaves golf as it
                        // was.
                        if (sprite.romeo <= 15) {
                            sprite.hotel = (int) 3;
                            if (sprite.delta == 20)
                                sprite.bravo -= 1;
                            else {
                                sprite.bravo += 1;
                                sprite.golf = 2;
                            }
                            sprite.charlie += 1;
                            if (sprite.romeo == 15)
                                sprite.hotel = (int) 0;
                        } else {
                            sprite.golf = (int) 1;
                            sprite.charlie += 7;
                        }
                        sprite.romeo++;
                        break;
                }
                break;

            case 50:
            case 51:
            case 52: {
                //collision with the player
                if (player.oscar > 0 && !active && (
                        (sprite.charlie + sprite.india) >= player.charlie && sprite.charlie <= (player.charlie + player.india)
                                && ((sprite.bravo + sprite.juliet) > player.bravo && sprite.bravo < (player.bravo + player.juliet))
                )) {

                    // Same damage split as the other collision: frameCount absorbs first and any
                    // shortfall reaches player.oscar.
                    if (frameCount > 0) {
                        frameCount -= 5;

                        if (frameCount < 0)
                            player.oscar += frameCount;
                    } else
                        player.oscar -= 5;

                    sprite.oscar = 0;
                    if (sprite.alpha == 50)
                        score += 225;
                    else if (sprite.alpha == 51)
                        score += 375;
                    else if (sprite.alpha == 52)
                        score += 525;
                    running = false;
                    break;
                }
                if (sprite.delta == 1)
                    sprite.charlie += 3;
                else if (sprite.delta == 2)
                    sprite.charlie += 4;
                else
                    sprite.charlie = sprite.charlie + 5;
            }
            break;

            case 96:
                sprite.quebec++;
                // Each of the 4 animation frames lasts 4 * framesPerShot = 40 updates. quebec is
                // reset to 0, so the modulo only ever hits at 40.
                if (sprite.quebec % (4 * framesPerShot) == 0) { //next of 4 animation frames
                    sprite.golf++;
                    sprite.golf %= 4;
                    sprite.quebec = 0;
                }
                moveSprite(sprite);
                break;

            case 97:
            case 98:
                moveSprite(sprite);
                break;

            case 200:
                if (!active)
                    handleCollision(sprite);
                if (sprite.oscar <= 0)
                    return;
                // This is tested before quebec is incremented, so it covers post-increment values
                // 47-51, 67-71 and 170-174. The firing frames set golf again further down.
                if (sprite.quebec >= 46 && sprite.quebec <= 50
                        || sprite.quebec >= 66 && sprite.quebec <= 70
                        || sprite.quebec >= 169 && sprite.quebec <= 173) {    //for special attack
                    sprite.golf = (int) 1;
                } else sprite.golf = (int) 0;

                //move-start
                sprite.quebec++;
                // Entry descent: 26 frames at 3.
                if (sprite.quebec <= 26) {
                    sprite.charlie += 3;
                } else {
                    //for special attack
                    if (sprite.quebec == 46 || sprite.quebec == 48 || sprite.quebec == 50
                            || sprite.quebec == 66 || sprite.quebec == 68 || sprite.quebec == 70
                            || sprite.quebec == 169 || sprite.quebec == 171 || sprite.quebec == 173) {
                        sprite.golf = (int) 1;
                        // The aim is computed only on the first frame of each triple (46, 66,
                        // 169). The other two frames reuse the mike and november it left, so all
                        // three pairs fly the same way.
                        if (sprite.quebec == 46 || sprite.quebec == 66 || sprite.quebec == 169) {
                            // aim at the player
                            rocketCount = 6;
                            dy = ((player.charlie + (player.india / 2)) - sprite.charlie) - 44;
                            dx = ((player.bravo + (player.juliet / 2)) - sprite.bravo - (sprite.juliet / 2));
                            setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 1);
                        }
                        bullets.addElement(new ValueHolder(110, sprite.bravo + 10, sprite.charlie + sprite.india - 29
                                , sprite.mike, sprite.november, 3, true));
                        bullets.addElement(new ValueHolder(110, sprite.bravo + 40, sprite.charlie + sprite.india - 29
                                , sprite.mike, sprite.november, 3, true));
                        if (sprite.quebec == 66) {
                            effectList.addElement(new ValueHolder(102, sprite.bravo + 22, sprite.charlie + 30, 0, 0,
                                    3, 0, 0, 14, 14, 0, 0));
                            effectList.addElement(new ValueHolder(102, sprite.bravo + 31, sprite.charlie + 30, 0, 0,
                                    3, 0, 0, 14, 14, 0, 0));
                        }
                    } else if (sprite.quebec > 70 && sprite.quebec <= 95) {
                        sprite.bravo -= 2;
                        sprite.charlie += 2;
                    } else if (sprite.quebec == 115 || sprite.quebec == 117 || sprite.quebec == 119) {
                        sprite.golf = (int) 2;
                        // Nine-shot spread from the offset-41 side. The matching set at 291-295
                        // uses offset 10 and negates the first velocity value of each shot.
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 44, -2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 44, 0, 7, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 44, 2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 31, 6, 4, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 43, sprite.charlie + 33, 5, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 31, 4, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 19, 6, -2, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 19, 7, 0, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 41, sprite.charlie + 19, 6, 2, 3,
                                true));
                    } else if (sprite.quebec > 120 && sprite.quebec <= 145) {
                        sprite.bravo += 2;
                        sprite.charlie -= 2;
                    } else if (sprite.quebec > 145 && sprite.quebec <= 167) {
                        sprite.golf = (int) 3;

                        // x alternates between offsets 18 and 27 with the parity of quebec.
                        // ((quebec - 146) % 12) / 2 steps 0,0,1,1,...,5,5, so y climbs by 5 every
                        // two frames and wraps every 12. At quebec 151 the x offset is 27 and the
                        // y offset is 11 + 2 * 5 = 21.
                        effectList.addElement(new ValueHolder(103, sprite.bravo + 18 + ((sprite.quebec % 2) * 9),
                                sprite.charlie + 11 + ((((sprite.quebec - 146) % 12) / 2) * 5), 0, 0, 3, 0, 0, 14, 14
                                , 0, 0));
                    } else if (sprite.quebec >= 180 && sprite.quebec <= 190) {
                        // nextInt() % 11 lies in -10..10, so column is 0..10. The first effect
                        // lands at column * 16 (0..160). The second lands at column * 32 wrapped
                        // by screenWidth, e.g. column 7 gives 224 % 176 = 48.
                        column = Math.abs(random.nextInt() % 11);
                        effectList.addElement(new ValueHolder(103, column * 16, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(103, (column * 32) % screenWidth, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                    }

                    else if (sprite.quebec > 210 && sprite.quebec <= 217) {
                        sprite.golf = (int) 4;
                        // The angle argument sweeps with quebec: (215 - quebec) * 10 runs from 40
                        // at 211 down to -20 at 217. november is overwritten to 5 after the call,
                        // so every bullet of this sweep has november 5 whatever the call left
                        // there.
                        setVelocityFromAngle(sprite, 6, 1, 100, (215 - sprite.quebec) * 10, 1);
                        if (sprite.quebec == 211)
                            sprite.mike = sprite.mike - 1;
                        sprite.november = 5;
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 11, sprite.charlie + 32, sprite.mike,
                                sprite.november, 3, true));
                    }
                    else if (sprite.quebec > 228 && sprite.quebec <= 235) {
                        sprite.golf = (int) 5;
                        // Mirror of the sweep above: (quebec - 233) * 10 runs from -40 at 229 up
                        // to 20 at 235.
                        setVelocityFromAngle(sprite, 6, 1, 100, ((sprite.quebec - 233) * 10), 1);
                        if (sprite.quebec == 229)
                            sprite.mike = sprite.mike + 1;
                        sprite.november = 5;
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 42, sprite.charlie + 32, sprite.mike,
                                sprite.november, 3, true));
                    } else if (sprite.quebec == 246) {
                        sprite.golf = (int) 3;
                        effectList.addElement(new ValueHolder(102, sprite.bravo + 22, sprite.charlie + 30, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, sprite.bravo + 31, sprite.charlie + 30, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, sprite.bravo + 22, sprite.charlie + 44, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, sprite.bravo + 31, sprite.charlie + 44, 0, 0, 3,
                                0, 0, 14, 14, 0, 0));
                    }//fly to right
                    else if (sprite.quebec > 246 && sprite.quebec <= 271) {
                        sprite.bravo += 2;
                        sprite.charlie += 2;
                    } else if (sprite.quebec == 291 || sprite.quebec == 293 || sprite.quebec == 295) {
                        sprite.golf = (int) 6;
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 44, -2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 44, 0, 7, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 44, 2, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 31, -6, 4, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 8, sprite.charlie + 33, -5, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 31, -4, 6, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 19, -6, -2, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 19, -7, 0, 3,
                                true));
                        bullets.addElement(new ValueHolder(101, sprite.bravo + 10, sprite.charlie + 19, -6, 2, 3,
                                true));
                    }
//fly to left
                    else if (sprite.quebec > 296 && sprite.quebec <= 321) {
                        sprite.bravo -= 2;
                        sprite.charlie -= 2;
                        // Jumping to 27 makes the next frame 28, past the entry descent. Every
                        // outbound move is undone later in the cycle. 71-95 and 121-145 are 25
                        // frames each of (-2, +2) and (+2, -2), and 247-271 and 297-321 are (+2,
                        // +2) and (-2, -2). The sprite is therefore back at its post-entry spot
                        // when the cycle restarts.
                        if (sprite.quebec == 321)
                            sprite.quebec = 27;
                    }
                }
                break;

            case 300:
                // Unlike 200 and 500, this case does not call handleCollision.
                if (sprite.oscar <= 0)
                    return;
                //move-start
                sprite.quebec++;
                // Entry descent: 27 frames at 3, 81 in total.
                if (sprite.quebec <= 27) {
                    sprite.charlie += 3;
                } else {
                    if (sprite.quebec <= 35
                            || sprite.quebec >= 48 && sprite.quebec <= 55
                            || sprite.quebec >= 70 && sprite.quebec <= 77
                            || sprite.quebec >= 86 && sprite.quebec <= 91) {
                        // Fires on even frames only. Each muzzle gets its own aim: bullets start
                        // at bravo + 7 and bravo + 57, and dx subtracts 12 and 52, each muzzle
                        // offset plus 5. dy subtracts 46 to match the spawn at charlie + 46.
                        if (sprite.quebec % 2 == 0) {
                            // two shots aimed at the player
                            rocketCount = 7;
                            dy = (int) ((player.charlie + (player.india / 2)) - sprite.charlie - 46);
                            dx = (int) ((player.bravo + (player.juliet / 2)) - sprite.bravo - 12);
                            setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 1);
                            bullets.addElement(new ValueHolder(110, sprite.bravo + 7, sprite.charlie + 46, sprite.mike,
                                    sprite.november, 4, true));


                            dx = (int) ((player.bravo + (player.juliet / 2)) - sprite.bravo - 52);
                            setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 1);
                            bullets.addElement(new ValueHolder(110, sprite.bravo + 57, sprite.charlie + 46, sprite.mike,
                                    sprite.november, 4, true));
                        }

                        // Fires every 8th frame inside the firing windows. These effects follow
                        // base, not sprite, so base must be set whenever this case runs.
                        if (sprite.quebec % 8 == 0) {
                            effectList.addElement(new ValueHolder(102, base.bravo + 14, base.charlie + 11,
                                    0, 0, 3, 0, 0, 14, 14, 0, 0));
                            effectList.addElement(new ValueHolder(102, base.bravo + 50, base.charlie + 11,
                                    0, 0, 3, 0, 0, 14, 14, 0, 0));
                        }
                    }

                }

                // Two fans of three 103 effects, one from each base point. The last argument is
                // mirrored in sign between the left fan (-30, -45, -60) and the right fan (30, 45,
                // 60).
                if (sprite.quebec == 67 || sprite.quebec == 70) {
                    effectList.addElement(new ValueHolder(103, base.bravo + 14, base.charlie + 11,
                            0, 0, 3, 7, 0, 14, 14, 0, -30));
                    effectList.addElement(new ValueHolder(103, base.bravo + 14, base.charlie + 11,
                            0, 0, 3, 7, 0, 14, 14, 5, -45));
                    effectList.addElement(new ValueHolder(103, base.bravo + 14, base.charlie + 11,
                            0, 0, 3, 7, 0, 14, 14, 10, -60));

                    effectList.addElement(new ValueHolder(103, base.bravo + 50, base.charlie + 11,
                            0, 0, 3, 1, 0, 14, 14, 0, 30));
                    effectList.addElement(new ValueHolder(103, base.bravo + 50, base.charlie + 11,
                            0, 0, 3, 1, 0, 14, 14, 5, 45));
                    effectList.addElement(new ValueHolder(103, base.bravo + 50, base.charlie + 11,
                            0, 0, 3, 1, 0, 14, 14, 10, 60));
                }
                //bullets in all 16 directions
                else if (sprite.quebec == 110 || sprite.quebec == 114 || sprite.quebec == 118 || sprite.quebec == 122) {
                    // Sixteen directions: every sign combination of (7,2), (6,4), (4,6) and (2,7).
                    // The same ring is used in case 500 around base.bravo + 40.
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, -2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 33, sprite.charlie + 20, 7, 2, 3,
                            true));
                }

                //sway to a random side and back
                if (sprite.quebec >= 122 && sprite.quebec <= 141) {
                    if (sprite.quebec == 122) {
                        // nextInt() % 2 is -1, 0 or 1, so direction is 0 or 1. It is chosen once
                        // at 122. direction is a field, so it must stay untouched until the
                        // 20-frame return sway at 150-169 undoes the 20-frame move at 122-141.
                        direction = Math.abs(random.nextInt() % 2);
                    }
                    if (direction == 0) sprite.bravo++;
                    else sprite.bravo--;
                } else if (sprite.quebec >= 150 && sprite.quebec <= 169) {
                    if (direction == 0) sprite.bravo--;
                    else sprite.bravo++;
                }

                // Loops back to just after the entry descent; the first firing window starts on
                // the next frame, 28.
                if (sprite.quebec >= 190)
                    sprite.quebec = 27;

                if ((sprite.quebec >= 28 && sprite.quebec <= 38)
                        || (sprite.quebec >= 48 && sprite.quebec <= 58)
                        || (sprite.quebec >= 70 && sprite.quebec <= 80)
                        || (sprite.quebec >= 86 && sprite.quebec <= 96)) {
                    // hotel flips between 0 and 1 every frame in windows that start with the
                    // firing windows but run a few frames longer.
                    sprite.hotel++;
                    sprite.hotel %= 2;
                }
                break;

            case 400:
                if (sprite.oscar <= 0)
                    return;
                // move-start
                sprite.quebec++;
                // Entry descent: 42 frames at 3, 126 in total.
                if (sprite.quebec <= 42) {
                    sprite.charlie += 3;
                }

                // Frames 22 and 108 take the burst branch instead; every other frame may add the
                // trail or the random drops.
                if (sprite.quebec != 22 && sprite.quebec != 108) {
                    if (sprite.quebec >= 46 && sprite.quebec <= 67) {
                        // x alternates between offsets 0 and 9 with quebec parity. y steps by 5
                        // every two frames and wraps every 12. At quebec 49 the x offset is 9 and
                        // the y offset is 61 + 1 * 5 = 66.
                        effectList.addElement(new ValueHolder(103, sprite.bravo + (sprite.quebec % 2) * 9
                                , sprite.charlie + 61 + ((((sprite.quebec - 46) % 12) / 2) * 5), 0, 0, 3, 0
                                , 0, 14, 14, 0, 0));
                    } else if (sprite.quebec >= 80 && sprite.quebec <= 90) {
                        // nextInt() % 11 is -10..10, so column is 0..10; the second effect wraps
                        // column * 32 by screenWidth.
                        column = Math.abs(random.nextInt() % 11);
                        effectList.addElement(new ValueHolder(103, column * 16, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(103, (column * 32) % screenWidth, -14, 0, 0, 3, 0, 0, 14, 14, 0, 0));
                    }
                } else {
                    if (sprite.quebec == 22) {
                        effectList.addElement(new ValueHolder(102, base.bravo + 5, base.charlie + 70,
                                0, 0, 3, 0, 0, 14, 14, 0, 0));
                        effectList.addElement(new ValueHolder(102, base.bravo + 14, base.charlie + 70,
                                0, 0, 3, 0, 0, 14, 14, 0, 0));
                    }

                    effectList.addElement(new ValueHolder(102, base.bravo + 5, base.charlie + 75,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                    effectList.addElement(new ValueHolder(102, base.bravo + 5, base.charlie + 80,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));

                    effectList.addElement(new ValueHolder(102, base.bravo + 14, base.charlie + 75,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                    effectList.addElement(new ValueHolder(102, base.bravo + 14, base.charlie + 80,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                }

                // Full 17-shot bursts fire at 50, 80 and 167. Inside 153-161 only odd frames fire,
                // and only the first four shots, giving five volleys at 153, 155, 157, 159 and
                // 161.
                if (sprite.quebec == 50 || sprite.quebec == 80 || sprite.quebec == 167
                        || (sprite.quebec >= 153 && sprite.quebec <= 161)) {
                    // between 153 and 161 only every other frame fires
                    if (!(sprite.quebec >= 153 && sprite.quebec <= 161)
                            || sprite.quebec % 2 != 0) {
                        bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, -5, 3, 3,
                                true));
                        bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, -1, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 1, 5, 3,
                                true));
                        bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 5, 3, 3,
                                true));
                        if (!(sprite.quebec >= 153 && sprite.quebec <= 161)) {
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, -6, -1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, -5, -3, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 5, -3, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 6, -1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, -6, 1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, -3, 4, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 3, 4, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 6, 1, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 25, 0, 5, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 33, 0, 5, 3,
                                    true));
                            bullets.addElement(new ValueHolder(110, base.bravo + 7, sprite.charlie + 41, 0, 5, 3,
                                    true));
                        }
                    }
                } else if (sprite.quebec >= 114 && sprite.quebec <= 124) {
                    // fan of shots, mirrored around quebec 118
                    int yFactor = 13;
                    if (sprite.quebec == 115)
                        yFactor = 10;
                    // The angle argument (quebec - 118) * 10 runs from -40 at 114 to 60 at 124,
                    // and the mirrored call below negates it. At 118 both would be 0, so the
                    // second shot is skipped there rather than adding two identical bullets.
                    setVelocityFromAngle(sprite, 7, 1, 100, ((sprite.quebec - 118) * 10), 1);
                    // Applied on the middle frame, before its single bullet is built.
                    if (sprite.quebec == 118)
                        sprite.november = sprite.november - 1;
                    bullets.addElement(new ValueHolder(110, sprite.bravo + 9, sprite.charlie + yFactor,
                            sprite.mike, sprite.november, 3, true));

                    if (sprite.quebec != 118)
                    {
                        if (sprite.quebec == 115)
                            yFactor = 10;
                        //avoid double write the shoot stream
                        setVelocityFromAngle(sprite, 7, 1, 100, ((118 - sprite.quebec) * 10), 1);
                        bullets.addElement(new ValueHolder(110, sprite.bravo + 9, sprite.charlie + yFactor,
                                sprite.mike, sprite.november, 3, true));
                    }

                } else if (sprite.quebec >= 125 && sprite.quebec <= 135) {
                    // fan of shots, mirrored around quebec 129
                    int yFactor = 13;
                    if (sprite.quebec == 126)
                        yFactor = 10;
                    // Same fan as 114-124, mirrored around 129: -40 at 125 to 60 at 135.
                    setVelocityFromAngle(sprite, 7, 1, 100, ((sprite.quebec - 129) * 10), 1);
                    if (sprite.quebec == 129)
                        sprite.november = sprite.november - 1;
                    bullets.addElement(new ValueHolder(110, sprite.bravo + 9, sprite.charlie + yFactor,
                            sprite.mike, sprite.november, 3, true));

                    if (sprite.quebec != 129)
                    {
                        if (sprite.quebec == 126)
                            yFactor = 10;
                        //avoid double write the shoot stream
                        setVelocityFromAngle(sprite, 7, 1, 100, ((129 - sprite.quebec) * 10), 1);
                        bullets.addElement(new ValueHolder(110, sprite.bravo + 9, sprite.charlie + yFactor,
                                sprite.mike, sprite.november, 3, true));
                    }
                } else if (sprite.quebec >= 185) {
                    // Loops back to the end of the entry descent, so the cycle is 43..185. The
                    // burst at 22 therefore happens only on the first pass, while the one at 108
                    // repeats every cycle.
                    sprite.quebec = 42;
                }
                break;

            case 500:
                if (!active)
                    handleCollision(sprite);
                if (sprite.oscar <= 0)
                    return;
                //move-start
                sprite.quebec++;

                // Entry descent: 30 frames at 3.
                if (sprite.quebec <= 30) {
                    sprite.charlie = sprite.charlie + 3;
                }

                // Five-shot spread from one point. At 34-36 six shots follow from two points 40
                // apart. Each window repeats 68 frames later (99-101, 102-104).
                if ((sprite.quebec >= 31 && sprite.quebec <= 33) || (sprite.quebec >= 99 && sprite.quebec <= 101)) {
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 42, sprite.charlie + 61, -2, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 42, sprite.charlie + 61, -1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 42, sprite.charlie + 64, 0, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 42, sprite.charlie + 61, 1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 42, sprite.charlie + 61, 2, 6, 3,
                            true));
                }

                if ((sprite.quebec >= 34 && sprite.quebec <= 36) || (sprite.quebec >= 102 && sprite.quebec <= 104)) {
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 21, sprite.charlie + 53, -1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 21, sprite.charlie + 56, 0, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 21, sprite.charlie + 53, 1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 61, sprite.charlie + 53, -1, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 61, sprite.charlie + 56, 0, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(101, sprite.bravo + 61, sprite.charlie + 53, 1, 7, 3,
                            true));
                } else if (sprite.quebec == 56
                        || sprite.quebec == 128 || sprite.quebec == 131 || sprite.quebec == 134 || sprite.quebec == 137
                        || sprite.quebec == 140 || sprite.quebec == 143 || sprite.quebec == 146 || sprite.quebec == 149) {
                    //bullets in all 16 directions
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, -2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 40, sprite.charlie + 30, 7, 2, 3,
                            true));
                } else if (sprite.quebec == 65) {//rotating pair of streams, quebec 65-80
                    // Rotating pair, one step per frame over 65-80. The stream at base.bravo + 32
                    // turns through all 16 ring directions in order. The stream at + 48 uses the
                    // same velocity with the first value negated.
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 2, -7, 3,
                            true));
                } else if (sprite.quebec == 66) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 2, -7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -2, -7, 3,
                            true));
                } else if (sprite.quebec == 67) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -4, -6, 3,
                            true));
                } else if (sprite.quebec == 68) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -6, -4, 3,
                            true));
                } else if (sprite.quebec == 69) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -7, -2, 3,
                            true));
                } else if (sprite.quebec == 70) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -7, 2, 3,
                            true));
                } else if (sprite.quebec == 71) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -6, 4, 3,
                            true));
                } else if (sprite.quebec == 72) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -4, 6, 3,
                            true));
                } else if (sprite.quebec == 73) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, 2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, -2, 7, 3,
                            true));
                } else if (sprite.quebec == 74) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -2, 7, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 2, 7, 3,
                            true));
                } else if (sprite.quebec == 75) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -4, 6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 4, 6, 3,
                            true));
                } else if (sprite.quebec == 76) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -6, 4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 6, 4, 3,
                            true));
                } else if (sprite.quebec == 77) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -7, 2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 7, 2, 3,
                            true));
                } else if (sprite.quebec == 78) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -7, -2, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 7, -2, 3,
                            true));
                } else if (sprite.quebec == 79) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -6, -4, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 6, -4, 3,
                            true));
                } else if (sprite.quebec == 80) {
                    bullets.addElement(new ValueHolder(110, base.bravo + 32, sprite.charlie + 28, -4, -6, 3,
                            true));
                    bullets.addElement(new ValueHolder(110, base.bravo + 48, sprite.charlie + 28, 4, -6, 3,
                            true));

                    // on the second pass through the rotation, jump ahead to 161
                    if (loopPhase) {
                        // On the second pass only. loopPhase was set when quebec reached 161, so
                        // clearing it and jumping to 161 sends the next frame to 162 and on to the
                        // reset at 181. Because quebec is reassigned here, the later checks for 80
                        // see 161, so the effect pair at 80 appears on the first pass only.
                        loopPhase = false;
                        sprite.quebec = 161;
                    }

                } else if (sprite.quebec == 92 || sprite.quebec == 94 || sprite.quebec == 96 ||
                        sprite.quebec == 99 || sprite.quebec == 101 || sprite.quebec == 103 || sprite.quebec == 106 || sprite.quebec == 108 || sprite.quebec == 110) {
                    // two shots aimed at the player
                    rocketCount = 7;
                    // dy subtracts 60 to match the spawn at charlie + 60. dx adds 8 and subtracts
                    // 85 to match the spawns at bravo - 8 and bravo + 85, so each shot is aimed
                    // from its own start.
                    dy = (int) ((player.charlie + (player.india / 2)) - sprite.charlie - 60);
                    dx = (int) ((player.bravo + (player.juliet / 2)) - sprite.bravo + 8);
                    setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 1);
                    bullets.addElement(new ValueHolder(110, sprite.bravo - 8, sprite.charlie + 60, sprite.mike,
                            sprite.november, 3, true));

                    dx = (int) ((player.bravo + (player.juliet / 2)) - sprite.bravo - 85);
                    setVelocityFromAngle(sprite, rocketCount, dx, dy, 0, 1);
                    bullets.addElement(new ValueHolder(110, sprite.bravo + 85, sprite.charlie + 60, sprite.mike,
                            sprite.november, 3, true));
                } else if (sprite.quebec == 161) {
                    // Replays the rotation once: the next frame is 65, and the quebec == 80 branch
                    // ends the replay. loopPhase is a field, so every sprite of this kind shares
                    // it.
                    sprite.quebec = 64;
                    loopPhase = true;
                } else if (sprite.quebec == 181) {
                    // Restarts just after the entry descent. The next frame is 31, which fires the
                    // 31-33 volley again.
                    sprite.quebec = 30;
                }

                if (sprite.quebec >= 129 && sprite.quebec <= 134
                        || sprite.quebec >= 147 && sprite.quebec <= 152) {//move to left
                    // The sprite goes left for 12 frames, right for 12, then left again, at 7 per
                    // frame: 6 x -7 + 12 x 7 + 6 x -7 = 0, so it ends the sway where it started.
                    sprite.bravo = sprite.bravo - 7;
                } else if (sprite.quebec >= 135 && sprite.quebec <= 146)
                    sprite.bravo = sprite.bravo + 7;

                // Effect pairs at base; 83 and 131 come three frames after the 80 and 128 frames.
                if (sprite.quebec == 80 || sprite.quebec == 83 || sprite.quebec == 128 || sprite.quebec == 131) {
                    effectList.addElement(new ValueHolder(102, base.bravo + 32, base.charlie + 28,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                    effectList.addElement(new ValueHolder(102, base.bravo + 48, base.charlie + 28,
                            0, 0, 3, 0, 0, 14, 14, 0, 0));
                }
                break;

            default:
                break;
        }
    }
}
