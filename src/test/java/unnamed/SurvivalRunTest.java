/*
 * Plays a hard-mode run through GameScreen2 itself, not its GameScreen subclass. It checks that
 * the countdown begins at 59 seconds or more, that a right tap adds one second and sets the score
 * to 2, that a wrong tap costs one point but no life, and that letting time run out reaches the
 * score upload screen.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SurvivalRunTest {
    @Test
    public void rightTapsAddASecondWrongTapsCostThePenaltyAndTimeUpEndsTheRun() throws Exception {
        GameScreen2 game = Phone.run(true);
        GameProgress player = Phone.manager.getPlayer();
        assertFalse(game instanceof GameScreen);
        assertEquals(GameProgress.MODE_HARD, player.getMode());
        assertTrue(game.countdown.getSeconds() >= 59);
        synchronized (game.countdown) {
            int seconds = game.countdown.getSeconds();
            assertTrue(Phone.tapGhost(game, true));
            assertEquals(seconds + 1, game.countdown.getSeconds());
            assertEquals(2, player.getScore());
        }
        int score = player.getScore();
        // Repeats until a wrong tap lands, making a right tap and noting the score after each
        // miss, so score holds the value from just before the penalty.
        while (!Phone.tapGhost(game, false)) {
            Phone.tapGhost(game, true);
            score = player.getScore();
        }
        assertEquals(score - 1, player.getScore());
        assertEquals(3, player.getLives());

        synchronized (game.countdown) {
            // addSeconds takes a change rather than a new value, so adding 1 minus the count
            // leaves one second; for example, 61 plus (1 − 61) gives 1.
            game.countdown.addSeconds(1 - game.countdown.getSeconds());
        }
        Phone.waitFor(ScoreUploadScreen.class);
    }
}
