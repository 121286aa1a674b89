/*
 * Tests stage flow: the ship's own fire, enemies moving, firing, dying and dropping items, the end
 * of a stage, the shop, boss fights, the last stage's end, and difficulty. toBoss starts a chosen
 * stage from stage select and jumps the map to the point where its boss appears. moveTo and buy
 * steer the shop cursor, and assertMessage checks the refusal shown in lines[0].
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StageTest {
    /**
     * True when any element's kind lies in the inclusive range low to high; false for an empty
     * list.
     */
    static boolean has(java.util.Vector list, int low, int high) {
        for (int i = 0; i < list.size(); i++) {
            int kind = ((ValueHolder) list.elementAt(i)).kind;
            if (kind >= low && kind <= high) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shipFiresByItselfAndMapEnemiesMoveFireDieAndDrop() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        // A kind 100 sprite appears without any keys pressed.
        e.waitFor(() -> has(c.effectSprites, 100, 100), 2000);
        e.waitFor(() -> !c.enemies.isEmpty(), 20000);
        ValueHolder enemy = (ValueHolder) c.enemies.elementAt(0);
        int y = enemy.y;
        e.waitFor(() -> enemy.y != y, 2000);
        boolean[] seen = new boolean[2];
        e.fly(() -> {
            seen[0] |= has(c.bullets, 101, 110);
            // The flags latch, so enemy shots (101 to 110) and drops (96 to 98, 150 to 153) may
            // show up at different times before the score rises.
            seen[1] |= has(c.bullets, 96, 98) || has(c.bullets, 150, 153);
            return seen[0] && seen[1] && c.score > 0;
        }, 60000);
    }

    @Test
    public void oddStageEndsWhenTheMapScrollsOutThenTheShopSellsAndStoresTheStage() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        // Setting scrollPosition 60 ends an odd stage: the ship flies out, then the shop (state
        // 100) opens with the cursor on cell 1.
        c.scrollPosition = 60;
        e.waitFor(() -> c.flyingOut, 5000);
        e.waitState(100);
        assertEquals(1, c.cursor);
        c.money = 2000;
        // Cell 2 sells a bomb for 450, leaving 2000 - 450 = 1550. DOWN moves from cell 2 to cell
        // 6, and buying cell 6 for 300 sets weaponLevel to 1 and leaves 1250.
        e.pressAction(Canvas.RIGHT);
        assertEquals(450, c.price);
        int bombs = c.player.bombs;
        e.pressAction(Canvas.FIRE);
        assertEquals(bombs + 1, c.player.bombs);
        assertEquals(1550, c.money);
        e.pressAction(Canvas.DOWN);
        assertEquals(6, c.cursor);
        e.pressAction(Canvas.FIRE);
        assertEquals(1, c.player.weaponLevel);
        assertEquals(1250, c.money);
        // -7 leaves the shop for stage 2. endStage becomes 2 and survives loadRecords, so it was
        // saved.
        e.press(-7);
        e.waitState(1);
        assertEquals(2, c.level);
        assertEquals(2, c.endStage);
        c.loadRecords();
        assertEquals(2, c.endStage);
    }

    /** Starts the last reached stage from the stage select and scrolls to where its boss comes. */
    static Emulator toBoss(int stage, int boss) throws Exception {
        Emulator e = Emulator.start().toMenu();
        e.canvas.endStage = stage;
        e.open(2);
        e.waitState(7);
        e.pressAction(Canvas.LEFT);
        e.pressAction(Canvas.FIRE);
        e.waitState(1);
        GameCanvas c = e.canvas;
        assertEquals(stage, c.level);
        e.waitFor(() -> !c.active, 10000);
        // At scrollPosition 446 the boss of the given kind appears. The scroll must still be at
        // 440 or more, so the boss appeared within 6 units.
        c.scrollPosition = 446;
        e.waitFor(() -> c.base != null && c.base.kind == boss, 3000);
        assertTrue(c.scrollPosition >= 440);
        return e;
    }

    @Test
    public void evenStageBringsItsBossWhoseDeathEndsTheStage() throws Exception {
        Emulator e = toBoss(2, 200);
        GameCanvas c = e.canvas;
        // A bomb kills a 200 hp boss for 3000 points. While paused with -7, a direct updateGame
        // with bombTimer 2 must add nothing. The second -7 resumes, and the shop follows.
        c.base.hp = 200;
        int score = c.score;
        e.press(-5);
        e.waitFor(() -> c.base.hp <= 0, 3000);
        assertEquals(score + 3000, c.score);
        e.press(-7);
        c.bombTimer = 2;
        c.updateGame();
        assertEquals("a bomb on the dead boss scores nothing", score + 3000, c.score);
        e.press(-7);
        e.waitState(100);
    }

    @Test
    public void beatingStageEightShowsThePassPanelThenTheRanking() throws Exception {
        Emulator e = toBoss(8, 500);
        GameCanvas c = e.canvas;
        // A bomb kills the stage 8 boss; busy is set, and the name form follows. Confirming it
        // puts the form's score at the top of the table.
        c.base.hp = 300;
        e.press(-5);
        e.waitFor(() -> c.busy, 5000);
        HighScoreForm form = e.nameForm();
        form.commandAction(form.okCommand, form);
        e.waitState(11);
        assertEquals(form.score, c.saveScores[0]);
    }

    @Test
    public void harderDifficultyRaisesTheFireLevelOfTheNextRun() throws Exception {
        Emulator e = Emulator.start();
        e.open(3);
        e.waitState(6);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.DOWN);
        e.pressAction(Canvas.FIRE);
        e.play();
        GameCanvas c = e.canvas;
        // Two DOWNs select difficulty 2. Every kind 45 entry in effectList then carries
        // weaponLevel 9.
        e.waitFor(() -> has(c.effectList, 45, 45), 60000);
        for (int i = 0; i < c.effectList.size(); i++) {
            ValueHolder v = (ValueHolder) c.effectList.elementAt(i);
            if (v.kind == 45) {
                assertEquals(9, v.weaponLevel);
            }
        }
    }

    /** Moves the shop cursor to a cell with the arrows. */
    static void moveTo(Emulator e, int cell) {
        while (e.canvas.cursor != cell) {
            // Cells lie in rows of 4, so a gap of 4 or more is covered with DOWN and the rest with
            // RIGHT or LEFT. For example, going from 1 to 7 gives d=6, so DOWN to 5, then RIGHT
            // twice.
            int d = cell - e.canvas.cursor;
            e.pressAction(d >= 4 ? Canvas.DOWN : d <= -4 ? Canvas.UP : d > 0 ? Canvas.RIGHT : Canvas.LEFT);
        }
    }

    /** Buys a cell with FIRE. */
    static void buy(Emulator e, int cell) {
        moveTo(e, cell);
        // Clears the message line so that any message found after FIRE is new.
        e.canvas.lines[0] = "";
        e.pressAction(Canvas.FIRE);
    }

    static void assertMessage(Emulator e, int message) {
        String line = e.canvas.lines[0];
        // The line may show only the start of the message, so a non-empty prefix is enough.
        assertTrue(line.length() > 0 && e.canvas.shopMessages[message].startsWith(line));
    }

    @Test
    public void shopChargesItsPricesAndSaysWhyNot() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        ValueHolder ship = c.player;
        c.scrollPosition = 60;
        e.waitState(100);
        // Prices for cells 1 to 8. Walking down from 8 to 1 checks each price and that lines[0]
        // starts each description; LEFT at cell 1 stays there.
        int[] prices = {0, 450, 550, 1200, 300, 300, 350, 350};
        for (int cell = 8; cell >= 1; cell--) {
            moveTo(e, cell);
            assertEquals(prices[cell - 1], c.price);
            assertTrue(c.shopDescriptions[cell - 1].startsWith(c.lines[0]));
        }
        e.pressAction(Canvas.LEFT);
        assertEquals(1, c.cursor);

        // Refusals: too little money (message 0), 9 bombs already (message 1), full hp (message
        // 2), shield already up (message 3). Only the hp refill (550) and the shield (1200) are
        // charged, leaving 8250.
        c.money = 100;
        buy(e, 2);
        assertMessage(e, 0);
        c.money = 10000;
        ship.bombs = 9;
        buy(e, 2);
        assertMessage(e, 1);
        ship.hp = 10;
        buy(e, 3);
        assertEquals(15, ship.hp);
        buy(e, 3);
        assertMessage(e, 2);
        buy(e, 4);
        assertTrue(c.shieldActive);
        assertEquals(15, c.shieldHp);
        buy(e, 4);
        assertMessage(e, 3);
        assertEquals(10000 - 550 - 1200, c.money);

        // A line at its cap (weapon 7, pod 3 or 6) is refused. Buying the other line's cell resets
        // the level to that line's start (1, 5, 4 or 1). Four paid buys of 300, 300, 350 and 350
        // take 8250 down to 6950.
        ship.weaponLevel = 7;
        buy(e, 5);
        assertMessage(e, 4);
        buy(e, 6);
        assertEquals(1, ship.weaponLevel);
        ship.weaponLevel = 3;
        buy(e, 6);
        assertMessage(e, 5);
        buy(e, 5);
        assertEquals(5, ship.weaponLevel);
        ship.podLevel = 3;
        buy(e, 7);
        assertMessage(e, 6);
        buy(e, 8);
        assertEquals(4, ship.podLevel);
        ship.podLevel = 6;
        buy(e, 8);
        assertMessage(e, 7);
        buy(e, 7);
        assertEquals(1, ship.podLevel);
        assertEquals(6950, c.money);
    }
}
