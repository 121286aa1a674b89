/*
 * Tests how hits, lives and game over play out, driving a running game through Emulator.
 * loseAllLives puts the ship on its last life with 1 hp and a chosen score, then lands a shot on
 * it. It returns the name form when that score qualifies and null when the game heads to the menu
 * instead. The tests fill in the form, confirm or cancel it through its commands, and read the
 * saveNames and saveScores arrays back; with the "file" record store they also check them after a
 * second start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class GameOverTest {
    /**
     * A kind 101 shot carrying the given damage, placed on the ship; touch returns once the game
     * has resolved it.
     */
    static void hit(Emulator e, int damage) {
        RulesTest.touch(e, new ValueHolder(101, 0, 0, 0, 0, damage, true));
    }

    /** Plays until the last life is lost and the game-over countdown has ended. */
    static HighScoreForm loseAllLives(Emulator e, int score) {
        GameCanvas c = e.canvas;
        c.player.lives = 0;
        c.player.hp = 1;
        c.score = score;
        hit(e, 3);
        // Game over leads one of two ways: to name entry, or to the menu (state 3) when the score
        // does not qualify, which is the null case.
        e.waitFor(() -> c.enteringHighScore || c.nextState == 3, 10000);
        if (!c.enteringHighScore) {
            return null;
        }
        return e.nameForm();
    }

    @Test
    public void hitsCostHealthThenALifeThenTheGame() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        ValueHolder ship = c.player;
        hit(e, 4);
        // Like a respawn, the fresh ship starts at 15 hp, so a 4-point hit leaves 11.
        assertEquals(11, ship.hp);
        // A 3-point hit on 2 hp is more than the ship has left, so it costs a life; bombs are set
        // to 0 so that the respawn's refill to 3 shows up.
        ship.hp = 2;
        ship.bombs = 0;
        hit(e, 3);
        RulesTest.put(e, RulesTest.item(97, 0));
        // The respawn spends the life before it drops the 96, so wait for both. The list is
        // locked so that the game thread cannot empty it between the two reads.
        e.waitFor(() -> {
            synchronized (c.bullets) {
                return ship.lives == 2 && !c.bullets.isEmpty()
                        && ((ValueHolder) c.bullets.lastElement()).kind == 96;
            }
        }, 5000);
        assertEquals(15, ship.hp);
        assertEquals(3, ship.bombs);
        // As in play(), waits until the respawned ship takes keys again.
        e.waitFor(() -> !c.active, 10000);

        // Every stored score is 1000000, so a score of 0 cannot qualify. The game must return to
        // the menu with no run left to continue and the cursor on entry 0.
        java.util.Arrays.fill(c.saveScores, 1000000);
        assertEquals(null, loseAllLives(e, 0));
        assertFalse(c.finished);
        e.toMenu();
        assertEquals(0, c.menuIndex);
    }

    @Test
    public void aHighScoreIsNamedStoredAndKeptOverARestart() throws Exception {
        // Points user.home at a fresh temporary directory so that the "file" record store starts
        // empty and the second Emulator below reads the same store.
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        Emulator e = Emulator.start("file").play();
        HighScoreForm form = loseAllLives(e, 4000);
        // A pause and resume during name entry must leave the form on screen.
        e.game.pauseApp();
        e.game.startApp();
        assertEquals(form, e.canvas.display.getCurrent());
        form.nameField.setString("ACE");
        form.commandAction(form.okCommand, form);
        e.waitState(11);
        assertEquals("ACE", e.canvas.saveNames[0]);
        assertEquals(form.score, e.canvas.saveScores[0]);

        // A new start on the same store must load the name and score that OK stored.
        Emulator again = Emulator.start("file");
        assertEquals("ACE", again.canvas.saveNames[0]);
        assertEquals(form.score, again.canvas.saveScores[0]);
    }

    @Test
    public void blankNamesBecomeThePlayerAndCancelStoresNothing() throws Exception {
        Emulator e = Emulator.start().play();
        GameCanvas c = e.canvas;
        HighScoreForm form = loseAllLives(e, 2000);
        // A name made only of spaces is stored as the default name.
        form.nameField.setString("  ");
        form.commandAction(form.okCommand, form);
        e.waitState(11);
        assertEquals("玩家", c.saveNames[0]);
        int stored = form.score;
        assertEquals(stored, c.saveScores[0]);
        // Slot 1 stays 0, so only one entry was added.
        assertEquals(0, c.saveScores[1]);

        // Leaves the ranking with the right soft key and plays again. This time Cancel must leave
        // the table as it was.
        e.press(-7);
        e.play();
        form = loseAllLives(e, 3000);
        form.commandAction(form.cancelCommand, form);
        e.waitState(11);
        assertEquals(stored, c.saveScores[0]);
        assertEquals(0, c.saveScores[1]);
    }
}
