/*
 * Runs the whole game on one thread. Each pass of run() advances a frame counter and sleeps, then
 * does one of three things: waits out a pause, steps a screen transition through updateTransition,
 * or runs the input and logic for the screen numbered in canvas.state. It then repaints the
 * canvas. Nearly all state lives on the shared GameCanvas, which this loop reads and writes
 * directly. A screen asks for a change by setting nextState and transitionPhase 3, and
 * updateTransition later copies nextState into state once the target's images are loaded.
 * controlMusic wraps one MIDI Player that the constructor loads and the game screen starts and
 * stops.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Game thread. Each pass runs one frame of the screen named by canvas.state, or one step of a
 * screen transition while canvas.transitionPhase is non-zero, then repaints. The loop ends only
 * through state 99.
 */
public class GameLoop extends Thread
{
    /**
     * Shared screen and game state. Every screen handler and updateTransition reads its key flags
     * and writes its fields, and run() ends each pass by repainting it.
     */
    GameCanvas canvas = null;
    /**
     * Used here only to call exitGame when state reaches 99.
     */
    Game game = null;
    /**
     * A new form is created each time a finished run's score beats the last stored score; the
     * field keeps only the latest one.
     */
    HighScoreForm highScoreForm;
    /**
     * Milliseconds. The splash states use it as the sleep per pass, and limitFrameRate uses it as
     * the frame length.
     */
    int frameDelay = 80;
    /**
     * Time of the previous limitFrameRate call, read back on the next call to measure elapsed
     * time.
     */
    long lastFrameTime;
    long currentTime;
    /**
     * Null until the constructor's load assigns it, and null again after controlMusic(3).
     */
    Player musicPlayer = null;
    /**
     * Written by the sound screen (state 10) and read by controlMusic(1). Turning it off keeps the
     * track from starting but does not stop one already playing.
     */
    boolean musicOn = true;
    /**
     * Cycles upward from -38 by scrollSpeed each game frame and snaps back to -38 near zero; see
     * the game branch of run for a worked cycle.
     */
    int scrollOffset = -38;
    /**
     * Counts the first game-screen passes, during which no game logic runs.
     */
    int idleCounter = 0;

    /**
     * The music is loaded before canvas is stored. controlMusic touches only the player fields, so
     * this order does not matter.
     */
    public GameLoop(final GameCanvas canvas, final Game game) {
        this.controlMusic(0);
        this.canvas = canvas;
        this.game = game;
    }
    
    /**
     * 0 loads and prefetches the MIDI track, and 1 loops it without end if musicOn. 2 stops it
     * only when STARTED, and 3 releases it and drops the reference. Errors are printed and
     * ignored; after a failed load the player stays null and 1 to 3 do nothing. Other values do
     * nothing.
     */
    public void controlMusic(final int command) {
        try {
            switch (command) {
                case 0: {
                    // The track is read from the root of the application's resources. If it is
                    // absent, getResourceAsStream returns null, createPlayer throws, and the catch
                    // below prints the error.
                    this.musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/gameBack.mid"), "audio/midi");
                    // realize and then prefetch move the player to PREFETCHED, acquiring its
                    // resources up front so a later start has less to do.
                    this.musicPlayer.realize();
                    this.musicPlayer.prefetch();
                    break;
                }
                case 1: {
                    if (this.musicPlayer != null && this.musicOn) {
                        this.musicPlayer.setLoopCount(-1);
                        this.musicPlayer.start();
                        break;
                    }
                    break;
                }
                case 2: {
                    // The STARTED check keeps stop from being called on a player that is only
                    // prefetched. The game-over branch calls this on every frame, so it must do
                    // nothing when no music is playing.
                    if (this.musicPlayer != null && this.musicPlayer.getState() == Player.STARTED) {
                        this.musicPlayer.stop();
                        break;
                    }
                    break;
                }
                case 3: {
                    if (this.musicPlayer != null) {
                        // deallocate releases the prefetched resources before close frees the
                        // player for good. Clearing the reference makes cases 1 and 2 see null
                        // afterward.
                        this.musicPlayer.deallocate();
                        this.musicPlayer.close();
                        this.musicPlayer = null;
                        // Only a hint to the VM to reclaim the released player.
                        System.gc();
                        break;
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
        catch (Exception ex) {
            // The failure is printed and the call returns normally, so callers never see an
            // exception from any of the four commands.
            System.out.println(ex.toString());
        }
    }
    
    /**
     * Sleeps the calling thread. An interruption is printed and the rest of the sleep is skipped,
     * so the game loop carries on.
     */
    public void delay(final long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Sleeps for whatever is left of frameDelay since the previous call, so calls spaced less than
     * frameDelay apart are stretched to about frameDelay each.
     */
    protected void limitFrameRate() {
        this.currentTime = System.currentTimeMillis();
        int sleepTime;
        // More than frameDelay has already passed, so it sleeps a token 1 ms instead of a negative
        // amount, which Thread.sleep rejects.
        if (this.currentTime - this.lastFrameTime > this.frameDelay) {
            sleepTime = 1;
        }
        else {
            // Example: 30 ms since the last call with frameDelay 80 sleeps 50 ms, and exactly 80
            // ms sleeps 0 ms.
            sleepTime = this.frameDelay - (int)(this.currentTime - this.lastFrameTime);
        }
        try {
            Thread.sleep(sleepTime);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // currentTime was read before the sleep, so the sleep itself counts toward the elapsed
        // time on the next call.
        this.lastFrameTime = this.currentTime;
    }
    
    // Advances the screen transition: phase 3 closes, phase 2 switches state, phase 1 opens.
    public void updateTransition() {
        // Both tables are indexed by transitionStyle, which must be 0 to 4. The first holds the
        // limit and the second the step per frame.
        final int[] stepLimits = { 8, 5, 33, 16, 8 };
        // With these values a close or an open lasts 9, 6, 9, 17 or 9 frames for styles 0 to 4.
        // Style 1, for example, reaches 6 on its sixth frame, which passes the limit of 5.
        final int[] stepSizes = { 1, 1, 4, 1, 1 };
        // Phase 3 starts once a screen has set nextState. Phase 2 and phase 1 both leave
        // transitionStep at 0, so each close counts from there.
        if (this.canvas.transitionPhase == 3) {
            this.canvas.transitionStep += stepSizes[this.canvas.transitionStyle];
            // The close lasts until transitionStep passes the limit. For example, transitionStyle 2
            // adds 4 per frame and passes 33 on the ninth frame (36). transitionStep is left as is
            // here and zeroed when phase 2 ends.
            if (this.canvas.transitionStep > stepLimits[this.canvas.transitionStyle]) {
                // countdown is cleared so phase 2 counts its loading steps from 0; the first
                // phase-2 frame raises it to 1.
                this.canvas.countdown = 0;
                --this.canvas.transitionPhase;
            }
        }
        else if (this.canvas.transitionPhase == 2) {
            ++this.canvas.countdown;
            // With logoImage loaded, the second frame jumps straight to 48, so the loader gets 1
            // and then 48 and the switch happens two frames in. Without it, the loader is called
            // with 1 through 48 over 48 frames.
            if (this.canvas.countdown >= 2 && this.canvas.logoImage != null) {
                this.canvas.countdown = 48;
            }
            // Only targets 100, 3, 11 and 1 load images here; other targets just wait out the
            // count.
            if (this.canvas.nextState == 100) {
                this.canvas.loadShopImages(this.canvas.countdown);
            }
            else if (this.canvas.nextState == 3 || this.canvas.nextState == 11) {
                this.canvas.loadTitleImages(this.canvas.countdown);
            }
            else if (this.canvas.nextState == 1) {
                if (this.canvas.menuIndex == 0 || this.canvas.menuIndex == 2) {
                    // startNewGame runs once, on the first loading step, and only when the menu
                    // entry that led here was 0 or 2. The level-select screen keeps menuIndex 2,
                    // so starting from there also gets a fresh game.
                    if (this.canvas.countdown == 1) {
                        this.canvas.startNewGame();
                    }
                }
                // Levels 1 to 8 pair up into four level loaders; any other value loads
                // nothing here.
                if (this.canvas.level == 1 || this.canvas.level == 2) {
                    // Each loader receives countdown as its step number, the same 1-to-48 (or
                    // 1-then-48) sequence described above.
                    this.canvas.loadLevel12Images(this.canvas.countdown);
                }
                else if (this.canvas.level == 3 || this.canvas.level == 4) {
                    this.canvas.loadLevel34Images(this.canvas.countdown);
                }
                else if (this.canvas.level == 5 || this.canvas.level == 6) {
                    this.canvas.loadLevel56Images(this.canvas.countdown);
                }
                else if (this.canvas.level == 7 || this.canvas.level == 8) {
                    this.canvas.loadLevel78Images(this.canvas.countdown);
                }
            }
            // The target screen's starting values are set before state changes, so its first frame
            // already sees them.
            if (this.canvas.countdown >= 48) {
                if (this.canvas.nextState == 0) {
                    this.canvas.transitionPhase = 0;
                }
                else if (this.canvas.nextState == 3) {
                    this.canvas.selectedOption = 0;
                }
                else if (this.canvas.nextState == 6) {
                    // The difficulty screen opens on the current difficulty and the level screen
                    // on the current level.
                    this.canvas.cursor = this.canvas.difficulty;
                }
                else if (this.canvas.nextState == 7) {
                    this.canvas.cursor = this.canvas.level;
                }
                else if (this.canvas.nextState == 8) {
                    // Help text is wrapped to width 111 before state 8 is shown; shop text
                    // elsewhere uses 120.
                    this.canvas.wrapText(this.canvas.helpText, 111);
                }
                else if (this.canvas.nextState == 10) {
                    // cursor 0 stands for music on, the same meaning state 10 uses when it writes
                    // musicOn back.
                    if (this.musicOn) {
                        this.canvas.cursor = 0;
                    }
                    else {
                        this.canvas.cursor = 1;
                    }
                }
                else if (this.canvas.nextState == 11) {
                    // Scores are sorted again each time the score screen is entered.
                    this.canvas.sortScoresDescending();
                }
                else if (this.canvas.nextState == 100) {
                    this.canvas.cursor = 1;
                    // The shop opens on entry 1 and shows its description, shopDescriptions[0],
                    // since entries index the array as cursor - 1.
                    this.canvas.wrapText(this.canvas.shopDescriptions[0], 120);
                }
                // nextState goes back to -1 so that no target is pending while the new screen
                // runs.
                this.canvas.state = this.canvas.nextState;
                this.canvas.nextState = -1;
                // transitionStep restarts at 0 so the opening in phase 1 counts from the start.
                this.canvas.transitionStep = 0;
                --this.canvas.transitionPhase;
                this.canvas.countdown = 0;
            }
        }
        else if (this.canvas.transitionPhase == 1) {
            // The opening uses the same limit and step as the close. It then returns to phase 0
            // with transitionStep cleared, and screen logic resumes.
            this.canvas.transitionStep += stepSizes[this.canvas.transitionStyle];
            if (this.canvas.transitionStep > stepLimits[this.canvas.transitionStyle]) {
                this.canvas.transitionStep = 0;
                --this.canvas.transitionPhase;
            }
        }
    }
    
    /**
     * Each pass ends with resetKeys and a repaint whichever branch ran. The splash, menu and
     * screen handlers change screens only by setting nextState and transitionPhase 3, except the
     * quit entry, which sets state 99 directly.
     */
    public void run() {
        while (true) {
            if (!this.canvas.paused) {
                // frameCounter advances only while unpaused and wraps from 10000 back to 0, so it
                // stays within 0 to 9999.
                ++this.canvas.frameCounter;
                if (this.canvas.frameCounter > 9999) {
                    this.canvas.frameCounter = 0;
                }
            }
            // The three splash states sleep frameDelay (80 ms) per pass. Other states sleep 50 ms,
            // except during transition phase 2, which loads images with no sleep at all.
            if (this.canvas.state == -3 || this.canvas.state == -2 || this.canvas.state == -1) {
                this.delay(this.frameDelay);
            }
            else if (this.canvas.transitionPhase != 2) {
                this.delay(50L);
            }
            // Paused frames sleep an extra 80 ms, and only a rightSoftEdge press clears the pause. No
            // transition or game logic runs meanwhile.
            if (this.canvas.paused) {
                this.delay(80L);
                if (this.canvas.rightSoftEdge == 1) {
                    this.canvas.paused = false;
                }
            }
            else if (this.canvas.transitionPhase != 0) {
                // While a transition runs, none of the screen handlers below execute, so their key
                // flags go unread on those frames.
                this.updateTransition();
            }
            else {
                // The music is stopped before exitGame. The break also skips resetKeys and the
                // repaint for this last pass.
                if (this.canvas.state == 99) {
                    this.controlMusic(2);
                    this.game.exitGame();
                    break;
                }
                // The splash screens advance on countdown: -3 lasts 21 passes, -2 lasts 11 and -1
                // lasts 16. At 80 ms of sleep each, that is at least about 1.7 s, 0.9 s and 1.3 s.
                if (this.canvas.state == -3) {
                    ++this.canvas.countdown;
                    if (this.canvas.countdown > 20) {
                        this.canvas.state = -2;
                        this.canvas.countdown = 0;
                    }
                }
                else if (this.canvas.state == -2) {
                    ++this.canvas.countdown;
                    if (this.canvas.countdown > 10) {
                        this.canvas.state = -1;
                        this.canvas.countdown = 0;
                    }
                }
                else if (this.canvas.state == -1) {
                    ++this.canvas.countdown;
                    if (this.canvas.countdown > 15) {
                        this.canvas.nextState = 3;
                        this.canvas.countdown = 0;
                        // state stays -1 until phase 2 copies nextState 3 into it.
                        this.canvas.transitionPhase = 3;
                    }
                }
                else if (this.canvas.state == 3) {
                    // groundLevel and horizonY fall by 2 per frame and jump to 99 once at or below
                    // 13. Starting from 99 they pass 97, 95 and so on down to 13, then return to
                    // 99, a 44-frame cycle.
                    if (this.canvas.groundLevel <= 13) {
                        this.canvas.groundLevel = 99;
                    }
                    else {
                        this.canvas.groundLevel -= 2;
                    }
                    if (this.canvas.horizonY <= 13) {
                        this.canvas.horizonY = 99;
                    }
                    else {
                        this.canvas.horizonY -= 2;
                    }
                    // selectedOption holds the direction of the last move, 1 for up and 2 for
                    // down. It is cleared 7 frames after the press, when countdown passes 6.
                    if (this.canvas.selectedOption > 0) {
                        ++this.canvas.countdown;
                    }
                    if (this.canvas.countdown > 6) {
                        this.canvas.countdown = 0;
                        this.canvas.selectedOption = 0;
                    }
                    if (this.canvas.upEdge == 1 || this.canvas.leftEdge == 1) {
                        // Index 6 is never a stop: up from 7 lands on 5 and down from 5 lands on
                        // 7. When finished is false the last item is left out and wrapping goes to
                        // length - 2; when finished is true the full list is used and index 3 is
                        // stepped over instead.
                        --this.canvas.menuIndex;
                        if (this.canvas.menuIndex == 6) {
                            this.canvas.menuIndex = 5;
                        }
                        this.canvas.selectedOption = 1;
                        this.canvas.countdown = 0;
                        if (this.canvas.finished) {
                            if (this.canvas.menuIndex < 0) {
                                this.canvas.menuIndex = this.canvas.menuItems.length - 1;
                            }
                            else if (this.canvas.menuIndex == 3) {
                                --this.canvas.menuIndex;
                            }
                        }
                        else if (this.canvas.menuIndex < 0) {
                            this.canvas.menuIndex = this.canvas.menuItems.length - 2;
                        }
                    }
                    else if (this.canvas.downEdge == 1 || this.canvas.rightEdge == 1) {
                        // Mirror of the up branch: 6 becomes 7, 3 becomes 4 when finished, and
                        // passing the end wraps to 0.
                        ++this.canvas.menuIndex;
                        if (this.canvas.menuIndex == 6) {
                            this.canvas.menuIndex = 7;
                        }
                        this.canvas.selectedOption = 2;
                        this.canvas.countdown = 0;
                        if (this.canvas.finished) {
                            if (this.canvas.menuIndex > this.canvas.menuItems.length - 1) {
                                this.canvas.menuIndex = 0;
                            }
                            else if (this.canvas.menuIndex == 3) {
                                ++this.canvas.menuIndex;
                            }
                        }
                        else if (this.canvas.menuIndex > this.canvas.menuItems.length - 2) {
                            this.canvas.menuIndex = 0;
                        }
                    }
                    else if (this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        // Entries 0 and 8 go to play, 1 to sound, 2 to level select, 3 to
                        // difficulty, 4 to scores and 5 to help, and 7 quits.
                        if (this.canvas.menuIndex == 0 || this.canvas.menuIndex == 8) {
                            this.canvas.nextState = 1;
                            this.canvas.transitionPhase = 3;
                        }
                        else if (this.canvas.menuIndex == 1) {
                            this.canvas.nextState = 10;
                            this.canvas.transitionPhase = 3;
                        }
                        else if (this.canvas.menuIndex == 2) {
                            this.canvas.nextState = 7;
                            this.canvas.transitionPhase = 3;
                        }
                        else if (this.canvas.menuIndex == 3) {
                            this.canvas.nextState = 6;
                            this.canvas.transitionPhase = 3;
                        }
                        else if (this.canvas.menuIndex == 4) {
                            this.canvas.nextState = 11;
                            this.canvas.transitionPhase = 3;
                        }
                        else if (this.canvas.menuIndex == 5) {
                            this.canvas.nextState = 8;
                            this.canvas.transitionPhase = 3;
                        }
                        else if (this.canvas.menuIndex == 7) {
                            // state 99 is handled at the top of the next frame, which stops the
                            // music and ends this thread.
                            this.canvas.state = 99;
                        }
                    }
                    else if (this.canvas.finished && this.canvas.rightSoftEdge == 1) {
                        // With finished set, rightSoftEdge also returns to play. menuIndex 8 means
                        // the loading step will not start a new game.
                        this.canvas.nextState = 1;
                        this.canvas.transitionPhase = 3;
                        this.canvas.menuIndex = 8;
                    }
                }
                else if (this.canvas.state == 8) {
                    // Up and down scroll the help text one step per press; any of the three
                    // confirm or back keys returns to the menu.
                    if (this.canvas.upEdge == 1) {
                        this.canvas.scrollUp();
                    }
                    else if (this.canvas.downEdge == 1) {
                        this.canvas.scrollDown();
                    }
                    else if (this.canvas.rightSoftEdge == 1 || this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                    }
                }
                else if (this.canvas.state == 10) {
                    // Up picks 0 (on) and down picks 1 (off). The screen was entered with cursor
                    // already matching musicOn.
                    if (this.canvas.upEdge == 1) {
                        this.canvas.cursor = 0;
                    }
                    else if (this.canvas.downEdge == 1) {
                        this.canvas.cursor = 1;
                    }
                    // Back (rightSoftEdge) leaves without storing the choice. Confirm stores it in
                    // musicOn, 0 meaning on. The player is not started or stopped here;
                    // controlMusic(1) reads musicOn later.
                    if (this.canvas.rightSoftEdge == 1) {
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                    }
                    else if (this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                        if (this.canvas.cursor == 0) {
                            this.musicOn = true;
                        }
                        else {
                            this.musicOn = false;
                        }
                    }
                }
                else if (this.canvas.state == 6) {
                    // cursor stays in 0..2 and is copied to difficulty only on confirm.
                    if (this.canvas.upEdge == 1) {
                        if (this.canvas.cursor > 0) {
                            --this.canvas.cursor;
                        }
                    }
                    else if (this.canvas.downEdge == 1 && this.canvas.cursor < 2) {
                        ++this.canvas.cursor;
                    }
                    // Back returns to the menu and leaves difficulty unchanged.
                    if (this.canvas.rightSoftEdge == 1) {
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                    }
                    else if (this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                        this.canvas.difficulty = this.canvas.cursor;
                    }
                }
                else if (this.canvas.state == 7) {
                    // cursor runs over 1 to endStage and wraps both ways: left from 1 goes to
                    // endStage, and right from endStage goes to 1.
                    if (this.canvas.leftEdge == 1) {
                        this.canvas.cursor = ((this.canvas.cursor > 1) ? (this.canvas.cursor - 1) : this.canvas.endStage);
                    }
                    else if (this.canvas.rightEdge == 1) {
                        this.canvas.cursor = ((this.canvas.cursor < this.canvas.endStage) ? (this.canvas.cursor + 1) : 1);
                    }
                    else if (this.canvas.rightSoftEdge == 1) {
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                    }
                    else if (this.canvas.upEdge == 1) {
                        // The stages form rows of four. Up subtracts 4 from stages 5 and above.
                        // Down adds 4 to stages 1 to 4 but stops at endStage, so with endStage 6,
                        // down from 3 lands on 6 rather than 7.
                        if (this.canvas.cursor > 4) {
                            this.canvas.cursor -= 4;
                        }
                    }
                    else if (this.canvas.downEdge == 1) {
                        if (this.canvas.cursor <= 4) {
                            if (this.canvas.cursor + 4 > this.canvas.endStage) {
                                this.canvas.cursor = this.canvas.endStage;
                            }
                            else {
                                this.canvas.cursor += 4;
                            }
                        }
                    }
                    else if (this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        // The chosen stage becomes level, which updateTransition uses to pick the
                        // image loader. menuIndex still holds 2 from the menu, so a fresh game is
                        // started during loading.
                        this.canvas.nextState = 1;
                        this.canvas.transitionPhase = 3;
                        this.canvas.level = this.canvas.cursor;
                    }
                }
                else if (this.canvas.state == 11) {
                    // Any of the three keys returns to the menu.
                    if (this.canvas.rightSoftEdge == 1 || this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        this.canvas.rightSoftEdge = 0;
                        this.canvas.nextState = 3;
                        this.canvas.transitionPhase = 3;
                    }
                }
                else if (this.canvas.state == 100) {
                    // Entries 1..8 sit in two rows of four. helpTexts needs at least 8 entries,
                    // since it is indexed by cursor-1.
                    if (this.canvas.leftEdge == 1) {
                        // Left and right clamp at 1 and 8 rather than wrapping. Each move rewraps
                        // the new entry's description, shopDescriptions[cursor - 1], to width 120.
                        this.canvas.cursor = ((this.canvas.cursor > 1) ? (this.canvas.cursor - 1) : 1);
                        this.canvas.wrapText(this.canvas.shopDescriptions[this.canvas.cursor - 1], 120);
                    }
                    else if (this.canvas.rightEdge == 1) {
                        this.canvas.cursor = ((this.canvas.cursor < 8) ? (this.canvas.cursor + 1) : 8);
                        this.canvas.wrapText(this.canvas.shopDescriptions[this.canvas.cursor - 1], 120);
                    }
                    else if (this.canvas.upEdge == 1) {
                        // Up from 5 to 8 moves to the entry above and down from 1 to 4 to the
                        // entry below, so down from 3 goes to 7. On the other row the cursor stays
                        // put, but the text is still rewrapped.
                        if (this.canvas.cursor > 4) {
                            this.canvas.cursor -= 4;
                        }
                        this.canvas.wrapText(this.canvas.shopDescriptions[this.canvas.cursor - 1], 120);
                    }
                    else if (this.canvas.downEdge == 1) {
                        if (this.canvas.cursor <= 4) {
                            this.canvas.cursor += 4;
                        }
                        this.canvas.wrapText(this.canvas.shopDescriptions[this.canvas.cursor - 1], 120);
                    }
                    else if (this.canvas.rightSoftEdge == 1) {
                        // Next level. A level past endStage raises endStage and saves the
                        // records. menuIndex 8 keeps startNewGame from running during the
                        // transition.
                        this.canvas.nextState = 1;
                        this.canvas.transitionPhase = 3;
                        this.canvas.menuIndex = 8;
                        // Example: level 3 with endStage 3 becomes 4, so endStage becomes 4 and is
                        // saved. Replaying an earlier stage leaves endStage alone.
                        ++this.canvas.level;
                        if (this.canvas.level > this.canvas.endStage) {
                            this.canvas.endStage = this.canvas.level;
                            this.canvas.saveRecords();
                        }
                        this.canvas.resetGame();
                    }
                    else if (this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                        // Entry 2 buys a bomb for 450, up to 9 bombs; entry 3 refills health to 15
                        // for 550; entry 4 sets shieldActive for 1200. Too little money shows
                        // tipTexts[0]; an item already at its cap shows the entry's own tip.
                        if (this.canvas.cursor == 2) {
                            // Entries 2 to 4 check the cap before the money, so an item already at
                            // its cap shows its own message even when money is short.
                            if (this.canvas.player.bombs < 9) {
                                if (this.canvas.money >= 450) {
                                    ++this.canvas.player.bombs;
                                    this.canvas.money -= 450;
                                }
                                else {
                                    this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                                }
                            }
                            else {
                                // cursor is 2 in this branch, so this shows shopMessages[1].
                                this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                            }
                        }
                        else if (this.canvas.cursor == 3) {
                            if (this.canvas.player.hp < 15) {
                                if (this.canvas.money >= 550) {
                                    this.canvas.player.hp = 15;
                                    this.canvas.money -= 550;
                                }
                                else {
                                    this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                                }
                            }
                            else {
                                this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                            }
                        }
                        else if (this.canvas.cursor == 4) {
                            // The shield is bought with shieldHp set to 15 along with the flag.
                            if (!this.canvas.shieldActive) {
                                if (this.canvas.money >= 1200) {
                                    this.canvas.shieldActive = true;
                                    this.canvas.shieldHp = 15;
                                    this.canvas.money -= 1200;
                                }
                                else {
                                    this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                                }
                            }
                            else {
                                this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                            }
                        }
                        else if (this.canvas.cursor == 5) {
                            // Entries 5 to 8 check money first, so with too little money
                            // shopMessages[0] shows even when the item is at its cap. Entry 5
                            // works on weapon levels 5 to 7. A level below 4 switches to 5, levels
                            // 5 and 6 go up by one, and 7 shows the entry's message.
                            if (this.canvas.money >= 300) {
                                if (this.canvas.player.weaponLevel >= 5 && this.canvas.player.weaponLevel < 7) {
                                    ++this.canvas.player.weaponLevel;
                                    this.canvas.money -= 300;
                                }
                                else if (this.canvas.player.weaponLevel < 4) {
                                    this.canvas.player.weaponLevel = 5;
                                    this.canvas.money -= 300;
                                }
                                else if (this.canvas.player.weaponLevel == 7) {
                                    this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                                }
                            }
                            else {
                                this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                            }
                        }
                        else if (this.canvas.cursor == 6) {
                            if (this.canvas.money >= 300) {
                                // Entry 6 works on levels 1 to 3. Below 3 goes up by one, any
                                // level above 3 switches back to 1 for the same price, and 3 shows
                                // the message. For example, weaponLevel 6 with 300 money becomes
                                // 1, leaving money at 0.
                                if (this.canvas.player.weaponLevel < 3) {
                                    ++this.canvas.player.weaponLevel;
                                    this.canvas.money -= 300;
                                }
                                else if (this.canvas.player.weaponLevel > 3) {
                                    this.canvas.player.weaponLevel = 1;
                                    this.canvas.money -= 300;
                                }
                                else if (this.canvas.player.weaponLevel == 3) {
                                    this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                                }
                            }
                            else {
                                this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                            }
                        }
                        else if (this.canvas.cursor == 7) {
                            if (this.canvas.money >= 350) {
                                // Entry 7 treats podLevel 1 to 3 the same way entry 6 treats
                                // weapon levels, with 4 and above switching back to 1.
                                if (this.canvas.player.podLevel < 3) {
                                    ++this.canvas.player.podLevel;
                                    this.canvas.money -= 350;
                                }
                                else if (this.canvas.player.podLevel >= 4) {
                                    this.canvas.player.podLevel = 1;
                                    this.canvas.money -= 350;
                                }
                                else if (this.canvas.player.podLevel == 3) {
                                    this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                                }
                            }
                            else {
                                this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                            }
                        }
                        else if (this.canvas.cursor == 8) {
                            if (this.canvas.money >= 350) {
                                // Entry 8 works on podLevel 4 to 6. Level 3 or below switches to
                                // 4, 4 and 5 go up by one, and 6 shows the message.
                                if (this.canvas.player.podLevel >= 4 && this.canvas.player.podLevel < 6) {
                                    ++this.canvas.player.podLevel;
                                    this.canvas.money -= 350;
                                }
                                else if (this.canvas.player.podLevel <= 3) {
                                    this.canvas.player.podLevel = 4;
                                    this.canvas.money -= 350;
                                }
                                else if (this.canvas.player.podLevel == 6) {
                                    this.canvas.wrapText(this.canvas.shopMessages[this.canvas.cursor - 1], 120);
                                }
                            }
                            else {
                                this.canvas.wrapText(this.canvas.shopMessages[0], 120);
                            }
                        }
                    }
                    // price takes the highlighted entry's price, the same amounts charged
                    // above. Entry 1 has no purchase and shows 0.
                    if (this.canvas.cursor == 1) {
                        // This runs on every shop frame after the key handling, so price follows
                        // the cursor even on frames with no input.
                        this.canvas.price = 0;
                    }
                    else if (this.canvas.cursor == 2) {
                        this.canvas.price = 450;
                    }
                    else if (this.canvas.cursor == 3) {
                        this.canvas.price = 550;
                    }
                    else if (this.canvas.cursor == 4) {
                        this.canvas.price = 1200;
                    }
                    else if (this.canvas.cursor == 5 || this.canvas.cursor == 6) {
                        this.canvas.price = 300;
                    }
                    else if (this.canvas.cursor == 7 || this.canvas.cursor == 8) {
                        this.canvas.price = 350;
                    }
                }
                else if (this.canvas.state == 1) {
                    // ignore input for a short while after the level starts
                    if (this.idleCounter <= 2 * this.canvas.framesPerShot) {
                        // With framesPerShot 3, idleCounter counts passes while it is 6 or less,
                        // so the handling below starts on the eighth pass.
                        ++this.idleCounter;
                    }
                    else if (!this.canvas.enteringHighScore) {
                        if (this.canvas.rightSoftEdge == 1 && !this.canvas.paused) {
                            // Pausing stops the music. Once paused, the pause branch at the top of
                            // run takes over, and controlMusic(1) below starts the track again on
                            // the next game frame.
                            this.controlMusic(2);
                            this.canvas.paused = true;
                        }
                        else if (this.canvas.paused) {
                            if (this.canvas.rightSoftEdge == 1) {
                                this.canvas.paused = false;
                            }
                        }
                        else if (this.canvas.runEnded) {
                            // Game over counts down, and any confirm or rightSoftEdge press ends it
                            // early.
                            this.controlMusic(2);
                            // One is taken from countdown per frame. If it is already 0 or less
                            // when the run ends, the next branch fires on the first frame.
                            --this.canvas.countdown;
                            if (this.canvas.countdown <= 0 || this.canvas.rightSoftEdge == 1 || this.canvas.leftSoftEdge == 1 || this.canvas.fireEdge == 1) {
                                // a score above the lowest stored one opens the name entry
                                if (this.canvas.score > this.canvas.saveScores[this.canvas.saveScores.length - 1]) {
                                    this.canvas.enteringHighScore = true;
                                    // The form is given the display, the canvas and the score, and
                                    // shown at once over the game screen.
                                    this.highScoreForm = new HighScoreForm(this.canvas.display, this.canvas, this.canvas.score);
                                    this.highScoreForm.show();
                                }
                                else {
                                    this.canvas.nextState = 3;
                                    this.canvas.countdown = 0;
                                    this.canvas.transitionPhase = 3;
                                    this.canvas.menuIndex = 0;
                                }
                                // finished is cleared on both paths, so the menu again hides its
                                // last item and index 3 becomes selectable.
                                this.canvas.finished = false;
                            }
                        }
                        else if (this.canvas.leftSoftEdge == 1) {
                            // The soft key leaves play for the menu with menuIndex 8, so when play
                            // is chosen again the loading step skips startNewGame.
                            this.controlMusic(2);
                            this.canvas.nextState = 3;
                            this.canvas.countdown = 0;
                            this.canvas.transitionPhase = 3;
                            this.canvas.menuIndex = 8;
                        }
                        else {
                            // start is called on every frame. In MMAPI, start on a player already
                            // STARTED returns without effect, and with musicOn false nothing is
                            // started.
                            this.controlMusic(1);
                            if (this.canvas.anyKeyEdge == 0) {
                                // golf falls back to 1 on frames with no key edge. The moves below
                                // set it to 0 for leftward, 2 for rightward and 1 for straight up
                                // or down.
                                this.canvas.player.golf = 1;
                            }
                            if (this.canvas.player.hp > 0 && !this.canvas.flyingOut) {
                                // At most one move applies per frame, tested in this order: left,
                                // up, right, down, then the diagonal keys 1, 3, 7 and 9, then
                                // fire. Straight moves go 8 pixels and diagonals 5 on each axis.
                                if (this.canvas.leftHeld == 1 || this.canvas.leftEdge == 1) {
                                    this.canvas.player.golf = 0;
                                    // The bound checks keep x and y at 0 or more, x at most
                                    // screenWidth - 21 and y at most screenHeight - 22. With
                                    // screenWidth 176, a right move starts only from x 147 or less
                                    // and ends at 155 at most.
                                    if (this.canvas.player.x >= 8) {
                                        this.canvas.player.x -= 8;
                                    }
                                }
                                else if (this.canvas.upHeld == 1 || this.canvas.upEdge == 1) {
                                    this.canvas.player.golf = 1;
                                    if (this.canvas.player.y >= 8) {
                                        this.canvas.player.y -= 8;
                                    }
                                }
                                else if (this.canvas.rightHeld == 1 || this.canvas.rightEdge == 1) {
                                    this.canvas.player.golf = 2;
                                    if (this.canvas.player.x <= this.canvas.screenWidth - 29) {
                                        this.canvas.player.x += 8;
                                    }
                                }
                                else if (this.canvas.downHeld == 1 || this.canvas.downEdge == 1) {
                                    this.canvas.player.golf = 1;
                                    if (this.canvas.player.y <= this.canvas.screenHeight - 30) {
                                        this.canvas.player.y += 8;
                                    }
                                }
                                else if (this.canvas.key1Held == 1 || this.canvas.key1Edge == 1) {
                                    this.canvas.player.golf = 0;
                                    if (this.canvas.player.x >= 5) {
                                        this.canvas.player.x -= 5;
                                    }
                                    if (this.canvas.player.y >= 5) {
                                        this.canvas.player.y -= 5;
                                    }
                                }
                                else if (this.canvas.key3Held == 1 || this.canvas.key3Edge == 1) {
                                    this.canvas.player.golf = 2;
                                    // screenWidth - 26 plus 5 gives the same screenWidth - 21
                                    // limit as the straight move, and screenHeight - 27 plus 5 on
                                    // the down diagonals matches screenHeight - 22.
                                    if (this.canvas.player.x <= this.canvas.screenWidth - 26) {
                                        this.canvas.player.x += 5;
                                    }
                                    if (this.canvas.player.y >= 5) {
                                        this.canvas.player.y -= 5;
                                    }
                                }
                                else if (this.canvas.key7Held == 1 || this.canvas.key7Edge == 1) {
                                    this.canvas.player.golf = 0;
                                    if (this.canvas.player.x >= 5) {
                                        this.canvas.player.x -= 5;
                                    }
                                    if (this.canvas.player.y <= this.canvas.screenHeight - 27) {
                                        this.canvas.player.y += 5;
                                    }
                                }
                                else if (this.canvas.key9Held == 1 || this.canvas.key9Edge == 1) {
                                    this.canvas.player.golf = 2;
                                    if (this.canvas.player.x <= this.canvas.screenWidth - 26) {
                                        this.canvas.player.x += 5;
                                    }
                                    if (this.canvas.player.y <= this.canvas.screenHeight - 27) {
                                        this.canvas.player.y += 5;
                                    }
                                }
                                else if (this.canvas.fireHeld == 1 && !this.canvas.bombActive && this.canvas.player.bombs > 0) {
                                    // A bomb needs fireHeld rather than an edge, starts at the
                                    // bottom edge of the screen, and only one can be active at a
                                    // time.
                                    this.canvas.bombY = this.canvas.screenHeight;
                                    --this.canvas.player.bombs;
                                    this.canvas.bombActive = true;
                                }
                            }
                            // No new objects spawn while flyingOut is set, but sprites still move
                            // and the game still updates.
                            if (!this.canvas.flyingOut) {
                                this.canvas.spawnVisibleObjects();
                            }
                            this.canvas.moveSprites();
                            this.canvas.updateGame();
                            // scrollPosition drops by scrollSpeed only while it is at least
                            // scrollSpeed, so from a non-negative start it never goes below 0 and
                            // then stays put.
                            if (this.canvas.scrollPosition >= this.canvas.scrollSpeed) {
                                this.canvas.scrollPosition -= this.canvas.scrollSpeed;
                            }
                            // With scrollSpeed 4, scrollOffset goes -38, -34, and so on to -6 and
                            // -2, then back to -38, a cycle of 10 frames.
                            if (this.scrollOffset >= -this.canvas.scrollSpeed) {
                                this.scrollOffset = -38;
                            }
                            else {
                                this.scrollOffset += this.canvas.scrollSpeed;
                            }
                        }
                    }
                }
            }
            // resetKeys runs on every pass, whichever branch ran. Then comes the repaint;
            // serviceRepaints, as MIDP defines it, blocks until the queued paint is done, so the
            // next pass starts only after this frame is drawn.
            this.canvas.resetKeys();
            ((Canvas)this.canvas).repaint();
            ((Canvas)this.canvas).serviceRepaints();
        }
    }
}
