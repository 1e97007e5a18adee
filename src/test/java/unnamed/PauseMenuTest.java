/*
 * Checks the pause menu during a classic run: freezing the clock, resuming, reloading, the sound
 * toggle and closing to the score screen.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class PauseMenuTest {
    @Test
    public void pauseSlidesAwayReloadsTogglesSoundAndCloses() throws Exception {
        GameScreen2 game = Phone.run(false);
        GameProgress player = Phone.manager.getPlayer();
        Phone.tap(111, 302);
        assertTrue(Phone.manager.isPaused());
        int seconds = game.countdown.getSeconds();
        // While paused, the countdown shows the same second even after more than a second has
        // passed.
        Thread.sleep(1200);
        assertEquals(seconds, game.countdown.getSeconds());

        // The tap near the top slides the pause menu away, and the same game screen carries on.
        Phone.tap(105, 22);
        Phone.waitPaused(false);
        assertFalse(Phone.manager.isPaused());
        assertSame(game, Phone.screen());

        // Taps right ghosts until a wrong one appears. One wrong tap brings the lives down to 2.
        while (!Phone.tapGhost(game, false)) {
            Phone.tapGhost(game, true);
        }
        assertEquals(2, player.getLives());
        Phone.tap(111, 302);
        // Reload starts the run over with 3 lives and a score of 0.
        Phone.tap(78, 270);
        Phone.waitPaused(false);
        assertFalse(Phone.manager.isPaused());
        assertEquals(3, player.getLives());
        assertEquals(0, player.getScore());

        Phone.tap(111, 302);
        // The pause menu's sound button mutes and unmutes the shared music player.
        Phone.tap(125, 270);
        assertTrue(MusicPlayer.getInstance().isMuted());
        assertNotEquals(Player.STARTED, Phone.musicState());
        Phone.tap(125, 270);
        assertFalse(MusicPlayer.getInstance().isMuted());
        assertEquals(Player.STARTED, Phone.musicState());

        // Closing from the pause menu ends the run on the score screen.
        Phone.tap(209, 7);
        Phone.waitFor(ScoreUploadScreen.class);
    }
}
