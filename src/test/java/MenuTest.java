/*
 * Drives the main menu with the arrow keys and checks menuIndex after each press, then opens each
 * entry and checks which state its screen reaches.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest {
    @Test
    public void entriesStepSkipSixAndWrapWithoutContinue() throws Exception {
        Emulator e = Emulator.start().toMenu();
        // Going down from 0, the cursor passes over 6 and wraps from 7 to 0. Entry 8 cannot be
        // reached without a run in progress, so UP from 0 lands on 7. LEFT and RIGHT step like UP
        // and DOWN.
        int[] down = {1, 2, 3, 4, 5, 7, 0};
        for (int expected : down) {
            e.pressAction(Canvas.DOWN);
            assertEquals(expected, e.canvas.menuIndex);
        }
        e.pressAction(Canvas.UP);
        assertEquals(7, e.canvas.menuIndex);
        e.pressAction(Canvas.LEFT);
        assertEquals(5, e.canvas.menuIndex);
        e.pressAction(Canvas.RIGHT);
        assertEquals(7, e.canvas.menuIndex);
    }

    @Test
    public void withARunInProgressTheListWrapsOverContinueAndSkipsThree() throws Exception {
        Emulator e = Emulator.start().toMenu();
        // With finished set, a run is in progress: UP from 0 wraps to 8, and entry 3 is skipped
        // both ways, so 2 goes to 4 and back.
        e.canvas.finished = true;
        e.pressAction(Canvas.UP);
        assertEquals(8, e.canvas.menuIndex);
        e.pressAction(Canvas.DOWN);
        assertEquals(0, e.canvas.menuIndex);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.DOWN);
        assertEquals(2, e.canvas.menuIndex);
        e.pressAction(Canvas.DOWN);
        assertEquals(4, e.canvas.menuIndex);
        e.pressAction(Canvas.UP);
        assertEquals(2, e.canvas.menuIndex);
    }

    @Test
    public void everyEntryOpensItsScreenAndGoesBack() throws Exception {
        Emulator e = Emulator.start();
        // Pairs of a menu entry and the state its screen reaches. -7 returns each screen to the
        // menu; from stage select (entry 2), -6 starts play in state 1 instead.
        int[][] entries = {{1, 10}, {2, 7}, {3, 6}, {4, 11}, {5, 8}};
        for (int[] entry : entries) {
            e.open(entry[0]);
            e.waitState(entry[1]);
            e.press(-7);
            e.toMenu();
        }
        e.open(2);
        e.waitState(7);
        e.press(-6);
        e.waitState(1);
    }
}
