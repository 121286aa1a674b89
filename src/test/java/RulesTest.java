/*
 * Tests what pickups and enemy shots do when they reach the ship. put drops a ValueHolder onto the
 * ship's position in bullets, and touch also waits for the game thread to resolve it. The tests
 * then check weaponLevel, podLevel, hp, bombs, money and the shield.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest {
    /** Puts an item or shot on the ship. */
    static void put(Emulator e, ValueHolder thing) {
        ValueHolder ship = e.canvas.player;
        // Offset 8 px right and 4 px down from the ship's corner, so the thing overlaps the ship.
        thing.x = ship.x + 8;
        thing.y = ship.y + 4;
        e.canvas.bullets.addElement(thing);
    }

    /** Puts an item or shot on the ship and waits until the game has resolved it. */
    static void touch(Emulator e, ValueHolder thing) {
        int hp = thing.hp;
        put(e, thing);
        // The game has resolved the thing once its hp changes, it is disabled, or it leaves
        // bullets.
        e.waitFor(() -> thing.hp != hp || !thing.enabled || !e.canvas.bullets.contains(thing), 3000);
    }

    static ValueHolder item(int kind, int golf) {
        // golf chooses which line a kind 96 pickup raises, as the cases below show.
        return new ValueHolder(kind, 0, 0, 0, 0, 0, 0, 1, 0, 0, golf, 0, 15, 15, 0, 0, 0);
    }

    @Test
    public void pickupsRaiseTheirLineUpToItsCap() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        ValueHolder ship = c.player;
        int score = c.score;
        // Kind 96 with golf 0 brings weaponLevel to 5 and scores 1000, and it stops at 7. Golf 1
        // moves 7 down to 1. With golf 2, podLevel 3 stays 3; golf 3 moves it to 4.
        touch(e, item(96, 0));
        assertEquals(5, ship.weaponLevel);
        assertEquals(score + 1000, c.score);
        ship.weaponLevel = 7;
        touch(e, item(96, 0));
        assertEquals(7, ship.weaponLevel);
        touch(e, item(96, 1));
        assertEquals(1, ship.weaponLevel);
        ship.podLevel = 3;
        touch(e, item(96, 2));
        assertEquals(3, ship.podLevel);
        touch(e, item(96, 3));
        assertEquals(4, ship.podLevel);

        // Kind 97 refills hp from 8 to 15. Kind 98 adds a bomb up to 9, so the second one leaves
        // 9.
        ship.hp = 8;
        touch(e, item(97, 0));
        assertEquals(15, ship.hp);
        ship.bombs = 8;
        touch(e, item(98, 0));
        touch(e, item(98, 0));
        assertEquals(9, ship.bombs);

        // Kinds 150 to 153 add 10, 30, 50 and 150 money respectively.
        int[] money = {10, 30, 50, 150};
        for (int i = 0; i < 4; i++) {
            int before = c.money;
            touch(e, item(150 + i, 0));
            assertEquals(before + money[i], c.money);
        }
    }

    @Test
    public void shieldAbsorbsShotsAndPassesOnWhatItCannotTake() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        ValueHolder ship = c.player;
        ship.hp = 10;
        // Without a shield, a 4-point shot takes hp from 10 to 6. With a 5-point shield, a 3-point
        // shot leaves shieldHp at 2 and hp unchanged. A 6-point shot spends the 2 and passes the
        // other 4 on, taking hp from 6 to 2, and the shield goes down.
        touch(e, new ValueHolder(101, 0, 0, 0, 0, 4, true));
        assertEquals(6, ship.hp);

        c.shieldActive = true;
        c.shieldHp = 5;
        touch(e, new ValueHolder(101, 0, 0, 0, 0, 3, true));
        assertEquals(6, ship.hp);
        assertEquals(2, c.shieldHp);
        touch(e, new ValueHolder(101, 0, 0, 0, 0, 6, true));
        assertEquals(2, ship.hp);
        e.waitFor(() -> !c.shieldActive, 2000);
    }
}
