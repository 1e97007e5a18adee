/*
 * Drives classic-mode runs the way a player would, through Phone's emulated taps, and checks the
 * score, lives, clock, bombs and the stored best score. All the tests share the one MIDlet that
 * Phone starts, so each one begins with Phone.run. That call returns to the main menu and starts a
 * fresh run on stage 1.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClassicRunTest {
    @Test
    public void rightTapsScoreWithStreakBonusAndRefillWrongTapsCostLivesUntilTheScoreScreen() throws Exception {
        GameScreen2 game = Phone.run(false);
        GameProgress player = Phone.manager.getPlayer();
        // The clock may already have ticked once between the run starting and this check, so
        // either 5 or 4 seconds is accepted.
        assertTrue(game.countdown.getSeconds() == 5 || game.countdown.getSeconds() == 4);
        assertEquals(3, player.getLives());
        assertTrue(game.board instanceof GhostGrid);

        for (int i = 0; i < 5; i++) {
            assertTrue(Phone.tapGhost(game, true));
        }
        // 2 points a right tap below 10 steps, and 5 * 5 for the fifth in a row
        assertEquals(35, player.getScore());

        // the last one of the wanted ghost refills the board and picks a new one
        for (int left = game.board.getSelectedCount(); left > 0; left--) {
            assertTrue(Phone.tapGhost(game, true));
        }
        assertTrue(game.board.getSelectedCount() > 0);
        int score = player.getScore();
        int penalty = player.getPenalty();
        // A non-wanted ghost may not be on the board right away, because tapGhost skips marked
        // tiles. The loop sleeps until one can be tapped.
        while (!Phone.tapGhost(game, false)) {
            Thread.sleep(100);
        }
        // A wrong tap moves the score by exactly getPenalty() and costs one life, and the run
        // stays on the game screen.
        assertEquals(score + penalty, player.getScore());
        assertEquals(2, player.getLives());
        assertSame(game, Phone.screen());

        // Taps wrong ghosts until the lives run out. When no wrong ghost is left, it taps a right
        // one instead so the board keeps changing.
        while (!player.isDead()) {
            if (!Phone.tapGhost(game, false)) {
                Phone.tapGhost(game, true);
            }
        }
        Phone.waitFor(ScoreUploadScreen.class);
    }

    @Test
    public void theClockRunningOutCostsALifeAndRestarts() throws Exception {
        GameScreen2 game = Phone.run(false);
        // Polls for up to 800 × 10 ms, about 8 s, which is enough for the 5-second clock to run
        // out.
        for (int i = 0; i < 800 && Phone.manager.getPlayer().getLives() == 3; i++) {
            Thread.sleep(10);
        }
        // Gives the run a moment to restart before the lives and the new clock are read.
        Thread.sleep(100);
        assertEquals(2, Phone.manager.getPlayer().getLives());
        assertTrue(game.countdown.getSeconds() >= 4);
        assertTrue(game.board.getSelectedCount() > 0);
    }

    @Test
    public void aTappedBombExplodesAndEndsTheRun() throws Exception {
        GameScreen2 game = Phone.run(false);
        int before = game.board.getSelectedCount();
        // Tapping every wanted ghost forces a refill, and the refill places one bomb. The bomb is
        // tile -2 or -3, as GameRulesTest shows.
        for (int i = 0; i < before; i++) {
            Phone.tapGhost(game, true);
        }
        int bombRow = -1, bombCol = -1;
        for (int row = 0; row < GameBoard.rows; row++) {
            for (int col = 0; col < GameBoard.cols; col++) {
                int tile = game.board.getTile(row, col);
                if (tile == -2 || tile == -3) {
                    bombRow = row;
                    bombCol = col;
                }
            }
        }
        assertTrue("the refill places a bomb", bombRow >= 0);
        // Cells are 48 px wide and 40 px tall, and the board starts 20 px down. The extra 10 px
        // lands inside the cell, so row 1, column 2 is tapped at (106, 70).
        Phone.manager.pointerPressed(bombCol * 48 + 10, 20 + bombRow * 40 + 10);
        Phone.waitFor(ScoreUploadScreen.class);
        // The bomb ends the run on the score screen while the player still has lives left.
        assertFalse(Phone.manager.getPlayer().isDead());
    }

    @Test
    public void fiftyRightTapsOpenTheFullVersionScreenAndTheScoreBecomesTheStoredBestScore() throws Exception {
        GameScreen2 game = Phone.run(false);
        for (int i = 0; i < 50; i++) {
            assertSame(game, Phone.screen());
            // Right after a refill, or while tapped ghosts are still marked, there may be no
            // wanted ghost to tap, so the loop waits.
            while (!Phone.tapGhost(game, true)) {
                Thread.sleep(20);
            }
        }
        Phone.waitFor(AboutScreen2.class);
        // The tap near the top slides the full-version screen away to the score screen. The
        // top-right tap then closes that to the main menu.
        Phone.tap(105, 22);
        Phone.waitFor(ScoreUploadScreen.class);
        Phone.tap(209, 7);
        Phone.waitFor(MainMenuScreen.class);
        GameProgress player = Phone.manager.getPlayer();
        int best = player.getScore();
        // 50 right taps reach at least 1500, which unlocks stage 2, as GameRulesTest checks.
        assertTrue(best >= 1500);
        assertEquals(best, player.getBestScore());
        assertTrue(player.isStageUnlocked(2));
        // Slot 1 of the progress store holds the same best score.
        assertEquals(best, ProgressStore.getInstance().loadProgress(1).getBestScore());

        game = Phone.run(false);
        assertTrue(Phone.tapGhost(game, true));
        // Pause, then close, ending the second run after a single tap with a lower score.
        Phone.tap(111, 302);
        Phone.tap(209, 7);
        Phone.waitFor(ScoreUploadScreen.class);
        Phone.tap(209, 7);
        Phone.waitFor(MainMenuScreen.class);
        assertTrue(player.getScore() < best);
        // The lower score leaves the stored best score unchanged.
        assertEquals(best, ProgressStore.getInstance().loadProgress(1).getBestScore());
    }
}
