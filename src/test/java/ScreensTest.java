/*
 * Tests the screens reached from the menu: ranking, help, difficulty, exit and stage select. Each
 * test opens an entry with Emulator.open, waits for the screen's state, then checks the cursor,
 * scroll or stored values as keys are pressed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScreensTest {
    @Test
    public void rankingShowsFiveEmptyEntriesOnAFirstStart() throws Exception {
        Emulator e = Emulator.start();
        e.open(4);
        e.waitState(11);
        // With nothing stored yet, all five ranking rows read "----" with a score of 0.
        for (int i = 0; i < 5; i++) {
            assertEquals("----", e.canvas.saveNames[i]);
            assertEquals(0, e.canvas.saveScores[i]);
        }
        // -5 leaves the ranking for the menu.
        e.press(-5);
        e.toMenu();
    }

    @Test
    public void helpPagesTheStoryWithUpAndDown() throws Exception {
        Emulator e = Emulator.start();
        e.open(5);
        e.waitState(8);
        assertTrue(e.canvas.fadeLevel > e.canvas.enemiesPerWave);
        assertEquals(e.canvas.helpText.substring(0, 3), e.canvas.lines[0].substring(0, 3));
        e.pressAction(Canvas.DOWN);
        assertEquals(1, e.canvas.scrollLine);
        e.pressAction(Canvas.UP);
        e.pressAction(Canvas.UP);
        assertEquals(0, e.canvas.scrollLine);
        for (int i = 0; i < 30; i++) {
            e.pressAction(Canvas.DOWN);
        }
        // After 30 presses of DOWN, scrollLine stops at fadeLevel / enemiesPerWave in integer
        // division.
        assertEquals(e.canvas.fadeLevel / e.canvas.enemiesPerWave, e.canvas.scrollLine);
    }

    @Test
    public void difficultyIsChosenFromZeroToTwoAndBackLeavesItUnchanged() throws Exception {
        Emulator e = Emulator.start();
        e.open(3);
        e.waitState(6);
        // The cursor stays within 0 to 2. -7 leaves without storing it, so difficulty remains 0;
        // DOWN then FIRE stores 1.
        e.pressAction(Canvas.UP);
        assertEquals(0, e.canvas.cursor);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.DOWN);
        assertEquals(2, e.canvas.cursor);
        e.press(-7);
        e.toMenu();
        assertEquals(0, e.canvas.difficulty);
        e.open(3);
        e.waitState(6);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.FIRE);
        e.toMenu();
        assertEquals(1, e.canvas.difficulty);
    }

    @Test
    public void exitEndsTheGameAndDestroysTheMidlet() throws Exception {
        Emulator e = Emulator.start();
        // Exit stops the loop thread within 5 s and clears game.engine.
        GameLoop loop = e.canvas.engine;
        e.open(7);
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertNull(e.game.engine);
    }

    @Test
    public void stageSelectOffersTheReachedStagesAndStartsARunThere() throws Exception {
        Emulator e = Emulator.start().toMenu();
        GameCanvas c = e.canvas;
        // With endStage 6, the cursor starts on stage 1. LEFT wraps to 6 and RIGHT wraps back to
        // 1. DOWN moves by 4, so 1 goes to 5, and a second DOWN stays on 5 because 9 is past 6.
        c.endStage = 6;
        e.open(2);
        e.waitState(7);
        assertEquals(1, c.cursor);
        e.pressAction(Canvas.LEFT);
        assertEquals(6, c.cursor);
        e.pressAction(Canvas.RIGHT);
        assertEquals(1, c.cursor);
        e.pressAction(Canvas.DOWN);
        assertEquals(5, c.cursor);
        e.pressAction(Canvas.DOWN);
        assertEquals(5, c.cursor);
        e.pressAction(Canvas.UP);
        e.pressAction(Canvas.RIGHT);
        e.pressAction(Canvas.RIGHT);
        assertEquals(3, c.cursor);
        // FIRE on stage 3 starts a fresh run there, with score 0, 3 lives and that stage's images
        // loaded.
        e.pressAction(Canvas.FIRE);
        e.waitState(1);
        assertEquals(3, c.level);
        assertEquals(0, c.score);
        assertEquals(3, c.player.lives);
        assertTrue(c.buildingImages[3] != null && c.digitImages[0] != null);
    }
}
