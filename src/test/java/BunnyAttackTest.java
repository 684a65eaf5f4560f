/*
 * Drives the game through MicroEmulator's headless host, with one shared MIDlet for every test.
 * The tests run in name order because each one inherits the screen and field state the previous
 * one left, so test01 must see the first loading screen and test10 must come last. Tests reach a
 * screen by writing the MIDlet's public fields directly, then feed key events to its canvases and
 * assert on fields. toMenu and play wait for the display switch before going on, and bunny, stone
 * and pastBar place sprites at known spots.
 */
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import com.nokia.mid.sound.Sound;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.*;

/**
 * Plays Bunny Attack as MicroEmulator starts it, with no window: one MIDlet for the whole class,
 * started before the first test and destroyed by the last (Exit).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BunnyAttackTest {

    /**
     * Set once in startMidlet and never replaced, so every test works on the same game state.
     */
    static BunnyAttack app;

    @BeforeClass
    public static void startMidlet() {
        // Runs the emulator on its own thread so this method can go on to poll for the MIDlet, and
        // marks it daemon so it does not keep the JVM alive after the tests.
        Thread host = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "BunnyAttack"}));
        host.setDaemon(true);
        host.start();
        // Polls until the bridge holds a BunnyAttack; instanceof is false while it holds null or
        // another MIDlet.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof BunnyAttack);
        app = (BunnyAttack) MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Checks the condition first, then sleeps 10 ms at a time, so a condition that already holds
     * returns at once. A condition that never holds fails the test with "timed out" after about 10
     * s instead of hanging.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrows unchecked so the lambdas and tests that call this need not declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }

    static void press(BunnyAttack.Intro intro, int action) {
        // Converts the game action into this canvas's key code, so the tests do not depend on the
        // emulated keypad layout.
        intro.keyPressed(intro.getKeyCode(action));
    }

    static void press(BunnyAttack.GameCanvas game, int action) {
        // Sends a press and then a release, so each call is one whole keystroke and no key stays
        // down into the next call.
        game.keyPressed(game.getKeyCode(action));
        game.keyReleased(game.getKeyCode(action));
    }

    /**
     * Sets state 1 and intro state 3, the menu state test01 reaches by pressing FIRE on the title.
     */
    static void toMenu(int option) {
        app.midletState = 1;
        app.introState = 3;
        app.display.setCurrent(app.intro);
        // the emulator hides the old screen in a later event: a game shown before that would be paused by it
        waitFor(() -> app.display.getCurrent() == app.intro && !app.game.isShown());
        // Menu indices run from 0 to 5: test02 expects UP from 0 to wrap to 5.
        app.selOption = option;
    }

    /** Starts a fresh game from the menu, past its level notice; with FieldMover idle (midletState 3) the test scrolls it. */
    static void play() {
        toMenu(0);
        // Reset before FIRE, so the new game starts from initial values rather than a previous
        // test's score, lives or level.
        app.initVariables();
        app.checkPause = false;
        press(app.intro, Canvas.FIRE);
        waitFor(() -> app.game.isShown());
        app.midletState = 3;
        // Just past 10: test03 shows FIRE adds no stone until scroll has raised levelCtr above 10.
        app.levelCtr = 11;
    }

    static BunnyAttack.Bunny bunny(int type, int y) {
        // The bunny is always at x 20, so a stone at x 27 or 28 lands inside it in test04.
        BunnyAttack.Bunny b = app.new Bunny(type, 20, y);
        app.bunnies.addElement(b);
        return b;
    }

    /** A bunny one step above the bar, moved past it. */
    static void pastBar(int type) {
        // Setting interval to bunSpeed makes the single moveBunny call below move it.
        bunny(type, app.HT - 45).interval = app.bunSpeed;
        app.game.moveBunny();
    }

    static void stone(int x, int y) {
        app.stones.addElement(app.new Stone(x, y));
    }

    @Test
    public void test01StartCountsLoadingThenTitleThenMenu() {
        assertEquals(1, app.introState);
        int loaded = app.loadctr;
        waitFor(() -> app.loadctr > loaded);
        waitFor(() -> app.introState == 2);
        assertEquals(21, app.loadctr);
        assertSame(app.intro, app.display.getCurrent());
        press(app.intro, Canvas.FIRE);
        assertEquals(3, app.introState);
    }

    @Test
    public void test02MenuFocusWrapsAtBothEnds() {
        toMenu(0);
        press(app.intro, Canvas.UP);
        assertEquals(5, app.selOption);
        press(app.intro, Canvas.DOWN);
        assertEquals(0, app.selOption);
        press(app.intro, Canvas.DOWN);
        assertEquals(1, app.selOption);
    }

    @Test
    public void test03PlayMovesCatAndFiresAfterLevelNotice() {
        play();
        app.levelCtr = 0;
        press(app.game, Canvas.LEFT);
        assertEquals(1, app.catX);
        press(app.game, Canvas.RIGHT);
        // Each press moves the cat 14 pixels.
        assertEquals(15, app.catX);
        app.catX = 141;
        press(app.game, Canvas.RIGHT);
        press(app.game, Canvas.RIGHT);
        // From 141, one press gives 155 and a second press leaves it at 155, so 155 is the right
        // limit.
        assertEquals(155, app.catX);

        press(app.game, Canvas.FIRE);
        assertEquals(0, app.stones.size());
        while (app.levelCtr <= 10) {
            app.game.scroll();
        }
        press(app.game, Canvas.FIRE);
        assertEquals(1, app.stones.size());
        // A new stone starts 12 pixels right of catX.
        assertEquals(app.catX + 12, ((BunnyAttack.Stone) app.stones.elementAt(0)).getX());
    }

    @Test
    public void test04HitsScoreAndBunniesPastTheBarCostChicks() {
        play();
        int[] scores = {5, 15, 0};    // white +5, black +10, pink -20 but never below 0
        for (int type = 0; type < 3; type++) {
            bunny(type, 100);
            stone(27, 110);
            app.game.checkCollision();
            assertEquals(scores[type], app.gameScore);
            assertEquals(0, app.bunnies.size());
            assertEquals(0, app.stones.size());
        }
        // Only the white and black hits count as kills; the pink one does not.
        assertEquals(2, app.bunKill);

        pastBar(0);
        // A white bunny past the bar costs one chick (10 to 9) and sets gameState 3; 21 scrolls
        // bring it back to 1.
        assertEquals(9, app.lifes);
        assertEquals(3, app.gameState);
        for (int i = 0; i <= 20; i++) {
            app.game.scroll();
        }
        assertEquals(1, app.gameState);
        pastBar(1);
        // A black one costs two, from 9 to 7.
        assertEquals(7, app.lifes);
        app.gameState = 1;
        pastBar(2);
        assertEquals(7, app.lifes);
        // A pink one costs no chick, and the score goes from 0 to 10.
        assertEquals(10, app.gameScore);
        assertEquals(1, app.gameState);
        assertEquals(0, app.bunnies.size());

        bunny(0, 100);
        BunnyAttack.Bunny other = bunny(0, 40);
        stone(27, 110);    // two stones in the same bunny, another between them
        stone(100, 110);
        stone(28, 111);
        app.game.checkCollision();
        // One kill and one stone used up; the stone at x 100 misses, and the bunny at y 40 remains
        // first in the list.
        assertEquals(3, app.bunKill);
        assertSame(other, app.bunnies.elementAt(0));
        assertEquals(2, app.stones.size());
    }

    @Test
    public void test05LevelsBringTheScientistAndEndInAWin() {
        play();
        bunny(0, -20);
        app.bunKill = 10;
        app.game.scroll();
        // With a bunny still in the list, reaching the kill count does not end the level.
        assertEquals(1, app.gameState);

        int[] power = {5, 10, 25};
        for (int level = 1; level <= 3; level++) {
            assertEquals(level, app.currentLevel);
            app.levelCtr = 11;
            app.bunKill = level * 10;
            app.bunnies.removeAllElements();
            app.game.scroll();
            assertEquals(2, app.gameState);
            // The scientist's power per level is 5, 10 and 25.
            assertEquals(power[level - 1], app.sctPower);
            if (level == 1) {
                app.gameScore = 0;
                stone(app.sctX + 5, app.sctY + 5);
                app.game.checkCollision();
                // One stone hit lowers power by 1.
                assertEquals(4, app.sctPower);
                app.caps.addElement(app.new Capsule(0, 60, 100));
                stone(65, 105);
                app.game.checkCollision();
                assertEquals(0, app.caps.size());
                // Shooting a capsule scores 20.
                assertEquals(20, app.gameScore);
                app.caps.addElement(app.new Capsule(0, 60, app.HT - 30));
                app.game.moveCap();
                // A capsule reaching HT - 30 costs three chicks and sets gameState 3.
                assertEquals(7, app.lifes);
                assertEquals(3, app.gameState);
                app.gameState = 2;
            }
            app.sctPower = 0;
            app.caps.removeAllElements();
            // With power at 0 the level ends; after the third level the game-over screen shows.
            app.game.scroll();
        }
        waitFor(() -> app.display.getCurrent() == app.gameover);
    }

    @Test
    public void test06PauseStopsTheGameAndContinue2playResumesIt() {
        play();
        app.gameScore = 42;
        stone(27, 100);
        // Raw key code rather than a game action: a first -7 pauses the game, so the scroll leaves
        // the stone at y 100, and a second one resumes it, moving the stone 5 up.
        app.game.keyPressed(-7);
        app.game.scroll();
        assertEquals(100, ((BunnyAttack.Stone) app.stones.elementAt(0)).getY());
        app.game.keyPressed(-7);
        app.game.scroll();
        assertEquals(95, ((BunnyAttack.Stone) app.stones.elementAt(0)).getY());

        app.game.keyPressed(-6);
        assertEquals(1, app.midletState);
        assertEquals("Continue2play", app.menu[0]);
        waitFor(() -> app.display.getCurrent() == app.intro);
        press(app.intro, Canvas.FIRE);
        waitFor(() -> app.display.getCurrent() == app.game);
        assertEquals(42, app.gameScore);

        app.pauseApp();    // the phone takes a call, then resumes the MIDlet
        app.startApp();
        assertEquals(42, app.gameScore);
        // After a pause and resume, the score is kept and midletState reads 2.
        assertEquals(2, app.midletState);
    }

    static void gameOver(int score) {
        play();
        app.gameScore = score;
        // With one chick left, the white bunny past the bar ends the game; the wait lasts until
        // the high-score check clears.
        app.lifes = 1;
        pastBar(0);
        waitFor(() -> app.display.getCurrent() == app.gameover && !app.highscorecheck);
    }

    @Test
    public void test07GameOverKeepsTheTopScoreAndPlaysAgain() {
        int top = app.HighScoreDisplayDB();
        int[] played = {0};
        // Replaces the game-over sound with one that counts its plays.
        app.overSound = new Sound(new byte[1], Sound.FORMAT_TONE) {
            public void play(int loop) {
                played[0]++;
            }
        };
        gameOver(top + 30);
        assertEquals(top + 30, app.HighScoreDisplayDB());
        app.gameover.paint(Image.createImage(app.WD, app.HT).getGraphics());    // a repaint, as after a call
        // The repaint does not play the sound a second time.
        assertEquals(1, played[0]);
        assertEquals(top + 30, app.gameScore);
        gameOver(top + 5);
        // A lower score leaves the stored top score unchanged.
        assertEquals(top + 30, app.HighScoreDisplayDB());

        app.gameover.keyPressed(app.gameover.getKeyCode(Canvas.FIRE));
        assertEquals("Play Again", app.menu[0]);
        waitFor(() -> app.display.getCurrent() == app.intro);
        press(app.intro, Canvas.FIRE);
        waitFor(() -> app.display.getCurrent() == app.game);
        assertEquals(0, app.gameScore);
        assertEquals(10, app.lifes);
        assertEquals(1, app.currentLevel);
    }

    @Test
    public void test08TextScreensOpenAndCloseAndTopScoreReadsTheStore() throws Exception {
        RecordStore.deleteRecordStore(BunnyAttack.DBNAME);
        // With the record store deleted, the top score reads 0.
        assertEquals(0, app.HighScoreDisplayDB());
        app.HighScore(1234);
        assertEquals(1234, app.HighScoreDisplayDB());

        Image screen = Image.createImage(app.WD, app.HT);
        // Menu options 1, 2 and 4 each open a text screen (intro state 4), and FIRE returns to the
        // menu.
        for (int option : new int[] {1, 2, 4}) {
            toMenu(option);
            press(app.intro, Canvas.FIRE);
            assertEquals(4, app.introState);
            app.intro.paint(screen.getGraphics());
            press(app.intro, Canvas.FIRE);
            assertEquals(3, app.introState);
        }
    }

    @Test
    public void test09SoundSwitchesOffAndOn() {
        toMenu(3);
        press(app.intro, Canvas.FIRE);
        assertEquals("Sound (off)", app.menu[3]);
        // The label names the state that choosing the option would switch to, while sound reads 1.
        assertEquals(1, app.sound);
        press(app.intro, Canvas.FIRE);
        assertEquals("Sound (on)", app.menu[3]);
        assertEquals(0, app.sound);
    }

    @Test
    public void test10ExitDestroysTheMidlet() {
        toMenu(5);
        press(app.intro, Canvas.FIRE);
        // Exit leaves the bridge holding something other than this MIDlet.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != app);
    }
}
