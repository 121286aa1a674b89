/*
 * Tests of play itself: the ship's rise-in, eight-way movement within the screen, bombs, pausing
 * with the music, leaving to the menu and continuing, and the sound setting. Each test starts its
 * own emulator, sends keys, and waits on the canvas and engine fields the game thread updates.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlayTest {
    @Test
    public void newGameLoadsStageOneAndTheShipRisesIn() throws Exception {
        Emulator e = Emulator.start();
        e.open(0);
        e.waitState(1);
        GameCanvas c = e.canvas;
        assertEquals(1, c.level);
        assertNotNull(c.enemyImages[0]);
        assertNotNull(c.cursorImage);
        assertTrue(c.layerCObjects.length > 0);
        assertEquals(3, c.player.lives);
        // An idleCounter above two shot periods marks the rise-in as under way; the ship must then
        // climb above the bottom edge by more than its height plus 6.
        e.waitFor(() -> c.engine.idleCounter > 2 * c.framesPerShot, 10000);
        e.waitFor(() -> c.player.y < c.screenHeight - c.player.height - 6, 10000);
    }

    @Test
    public void shipFliesEightDirectionsWithinTheScreenAndTilts() throws Exception {
        Emulator e = Emulator.start().play();
        ValueHolder ship = e.canvas.player;
        int x = ship.x;
        int y = ship.y;
        e.canvas.keyPressed(e.code(Canvas.LEFT));
        e.waitFor(() -> ship.x < x, 2000);
        // While it moves, golf is 0, and each horizontal step is 8 pixels, so the distance moved
        // is a multiple of 8.
        assertEquals(0, ship.golf);
        assertEquals(0, (x - ship.x) % 8);
        // Holding LEFT for a further 200 ms at the edge must not push x below 0.
        e.waitFor(() -> ship.x < 8, 5000);
        Emulator.sleep(200);
        assertTrue(ship.x >= 0);
        e.canvas.keyReleased(e.code(Canvas.LEFT));
        // Releasing the key brings golf back to 1.
        e.waitFor(() -> ship.golf == 1, 2000);

        // NUM6 held for 3 s reaches the right edge, ending at most 8 px short of screenWidth -
        // width and never past it; NUM2 then moves the ship up.
        e.hold(Canvas.KEY_NUM6, 3000);
        assertTrue(ship.x <= e.canvas.screenWidth - ship.width);
        assertTrue(ship.x > e.canvas.screenWidth - ship.width - 8);
        e.hold(Canvas.KEY_NUM2, 300);
        assertTrue(ship.y < y);

        int x1 = ship.x;
        int y1 = ship.y;
        // NUM7 moves left and down by equal amounts, in steps of 5 rather than 8. For example, two
        // steps move 10 left and 10 down.
        e.canvas.keyPressed(Canvas.KEY_NUM7);
        e.waitFor(() -> ship.x < x1, 2000);
        assertEquals(0, ship.golf);
        e.canvas.keyReleased(Canvas.KEY_NUM7);
        assertEquals(x1 - ship.x, ship.y - y1);
        assertEquals(0, (x1 - ship.x) % 5);
    }

    @Test
    public void bombHitsEveryEnemyAndClearsTheirShots() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        e.waitFor(() -> !c.enemies.isEmpty(), 30000);
        ValueHolder enemy = (ValueHolder) c.enemies.elementAt(0);
        int hp = enemy.hp;
        int bombs = c.player.bombs;
        // Key -5 drops a bomb. Once bombTimer passes 2, the first enemy has lost at least 80 hp,
        // and every shot left in bullets has become a kind 150 to 153 pickup.
        e.press(-5);
        assertEquals(bombs - 1, c.player.bombs);
        e.waitFor(() -> c.bombTimer > 2, 3000);
        assertTrue(enemy.hp <= hp - 80);
        for (int i = 0; i < c.bullets.size(); i++) {
            int kind = ((ValueHolder) c.bullets.elementAt(i)).kind;
            assertTrue(kind >= 150 && kind <= 153);
        }
        e.waitFor(() -> !c.bombActive, 5000);
        // With no bombs left, NUM5 must not start one.
        c.player.bombs = 0;
        e.press(Canvas.KEY_NUM5);
        assertFalse(c.bombActive);
    }

    @Test
    public void rightSoftAndHidingThePausePlayAndTheMusic() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        // The music is STARTED during play. The first -7 pauses: the player drops back to
        // PREFETCHED and scrollPosition stays put for 300 ms. The second -7 resumes, and the map
        // scrolls on as scrollPosition falls.
        Player music = c.engine.musicPlayer;
        e.waitFor(() -> music.getState() == Player.STARTED, 3000);
        e.press(-7);
        assertTrue(c.paused);
        assertEquals(Player.PREFETCHED, music.getState());
        int scroll = c.scrollPosition;
        Emulator.sleep(300);
        assertEquals(scroll, c.scrollPosition);
        e.press(-7);
        e.waitFor(() -> music.getState() == Player.STARTED && c.scrollPosition < scroll, 3000);

        // Showing another screen pauses the game, and returning to the canvas leaves it paused
        // until -7 is pressed.
        c.display.setCurrent(new Form("call"));
        e.waitFor(() -> c.paused, 3000);
        c.display.setCurrent(c);
        Emulator.sleep(300);
        assertTrue(c.paused);
        e.press(-7);
        e.waitFor(() -> !c.paused, 3000);
    }

    @Test
    public void leftSoftGoesToTheMenuAndContinueResumesTheRun() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        // Waits for some progress, then leaves with -6. The menu opens on entry 8, and FIRE
        // resumes within 100 scroll units of where play left off, with the same lives.
        e.waitFor(() -> c.score > 0 || c.scrollPosition < 1500, 30000);
        e.press(-6);
        e.toMenu();
        assertEquals(8, c.menuIndex);
        int scroll = c.scrollPosition;
        int lives = c.player.lives;
        e.pressAction(Canvas.FIRE);
        e.waitState(1);
        assertTrue(c.scrollPosition <= scroll);
        assertTrue(c.scrollPosition > scroll - 100);
        assertEquals(lives, c.player.lives);

        // From the menu, -7 also resumes the run.
        e.press(-6);
        e.toMenu();
        e.press(-7);
        e.waitState(1);
        assertTrue(c.scrollPosition > scroll - 200);

        // A new game after leaving mid-bomb or during the stage's fly-out starts clean.
        e.waitFor(() -> c.engine.idleCounter > 2 * c.framesPerShot, 5000);
        // Leaves once while a bomb is active and once during the fly-out that scrollPosition 60
        // triggers. A new game from the menu must not carry the fly-out over.
        e.press(-5);
        assertTrue(c.bombActive);
        e.press(-6);
        e.play();
        c.keyPressed(-5);
        e.waitFor(() -> c.bombActive, 3000);
        c.keyReleased(-5);
        e.waitFor(() -> c.bombTimer == 2, 3000);
        c.scrollPosition = 60;
        e.waitFor(() -> c.flyingOut, 5000);
        e.press(-6);
        e.play();
        assertFalse(c.flyingOut);
    }

    @Test
    public void musicLoopsInPlayOnlyWhenSoundIsOn() throws Exception {
        // Entry 1 is the sound screen (state 10); DOWN and FIRE turn music off, so during play the
        // player stays PREFETCHED.
        Emulator e = Emulator.start();
        e.open(1);
        e.waitState(10);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.FIRE);
        e.toMenu();
        assertFalse(e.canvas.engine.musicOn);
        e.play();
        Player music = e.canvas.engine.musicPlayer;
        Emulator.sleep(500);
        assertEquals(Player.PREFETCHED, music.getState());

        // The sound screen reopens with the cursor on the stored choice 1. UP then -6 turns music
        // back on, and -7 from the menu resumes the run with the music STARTED.
        e.press(-6);
        e.open(1);
        e.waitState(10);
        assertEquals(1, e.canvas.cursor);
        e.pressAction(Canvas.UP);
        e.press(-6);
        e.toMenu();
        e.press(-7);
        e.waitState(1);
        e.waitFor(() -> music.getState() == Player.STARTED, 3000);
    }
}
