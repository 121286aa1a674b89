import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet Game in MicroEmulator's headless mode, as the platform would, and sends keys
 * to its canvas through keyPressed and keyReleased.
 */
class Emulator {
    Game game;
    GameCanvas canvas;

    static Emulator start(String... rms) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String[] args = rms.length > 0 ? new String[] {"--rms", rms[0], "--appclassloader", "system", "Game"}
                : new String[] {"--appclassloader", "system", "Game"};
        Headless.main(args);
        Emulator e = new Emulator();
        e.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Game, 10000);
        e.game = (Game) MIDletBridge.getCurrentMIDlet();
        e.canvas = e.game.engine;
        return e;
    }

    /** Waits for the splash screens and the wipe into the menu. */
    Emulator toMenu() {
        waitFor(() -> canvas.state == 3 && canvas.transitionPhase == 0, 20000);
        return this;
    }

    void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(10);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    int code(int gameAction) {
        return canvas.getKeyCode(gameAction);
    }

    /** One press of a key: held for a few frames, then released. */
    void press(int keyCode) {
        canvas.keyPressed(keyCode);
        sleep(130);
        canvas.keyReleased(keyCode);
        sleep(70);
    }

    void hold(int keyCode, long millis) {
        canvas.keyPressed(keyCode);
        sleep(millis);
        canvas.keyReleased(keyCode);
    }

    void pressAction(int gameAction) {
        press(code(gameAction));
    }

    /** Opens a menu entry: moves the cursor to it with DOWN, then presses FIRE. */
    void open(int entry) {
        toMenu();
        while (canvas.menuIndex != entry) {
            pressAction(Canvas.DOWN);
        }
        pressAction(Canvas.FIRE);
    }

    /** Starts a new game from the menu and waits until the ship has risen in and takes keys. */
    Emulator play() {
        open(0);
        waitState(1);
        waitFor(() -> canvas.engine.idleCounter > 2 * canvas.framesPerShot && !canvas.active, 20000);
        return this;
    }

    /**
     * Flies as a player would until the condition holds: keeps the ship under the nearest live
     * enemy with LEFT and RIGHT, so that its own fire hits.
     */
    void fly(BooleanSupplier condition, long millis) {
        int held = 0;
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ValueHolder target = null;
            for (java.util.Vector list : new java.util.Vector[] {canvas.enemies, canvas.effectList}) {
                for (int i = 0; i < list.size(); i++) {
                    ValueHolder v = (ValueHolder) list.elementAt(i);
                    if (v.hp > 0 && v.y > 0 && (target == null || v.y > target.y)) {
                        target = v;
                    }
                }
            }
            int key = 0;
            if (target != null) {
                int dx = target.x + target.width / 2 - canvas.player.x - canvas.player.width / 2;
                key = dx < -6 ? code(Canvas.LEFT) : dx > 6 ? code(Canvas.RIGHT) : 0;
            }
            if (key != held) {
                if (held != 0) {
                    canvas.keyReleased(held);
                }
                if (key != 0) {
                    canvas.keyPressed(key);
                }
                held = key;
            }
            sleep(40);
        }
        if (held != 0) {
            canvas.keyReleased(held);
        }
    }

    /** Waits for the name form that a game over with a high score opens, and hides the canvas. */
    HighScoreForm nameForm() {
        waitFor(() -> canvas.enteringHighScore && canvas.engine.highScoreForm != null
                && canvas.display.getCurrent() == canvas.engine.highScoreForm && canvas.paused, 20000);
        return canvas.engine.highScoreForm;
    }

    /** Waits until the wipe has ended on the given screen. */
    void waitState(int state) {
        waitFor(() -> canvas.state == state && canvas.transitionPhase == 0, 20000);
    }
}
