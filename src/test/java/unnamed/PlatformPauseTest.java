/*
 * Checks that the game pauses while another screen holds the display and resumes when its own view
 * returns. While paused, the manager must report paused, the music must stop and the countdown
 * must stay still; after resuming, the music must play again and the countdown must fall.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class PlatformPauseTest {
    @Test
    public void hidingStopsTheClockAndMusicAndShowingGoesOn() throws Exception {
        GameScreen2 game = Phone.run(false);
        Display display = Display.getDisplay(Phone.midlet);
        display.setCurrent(new Form("another application"));
        // Polls up to 200 times at 10 ms, about two seconds, since the music state may change only
        // after setCurrent returns; the loop ends early once the state leaves STARTED.
        for (int i = 0; i < 200 && Phone.musicState() == Player.STARTED; i++) {
            Thread.sleep(10);
        }
        assertTrue(Phone.manager.isPaused());
        assertNotEquals(Player.STARTED, Phone.musicState());
        int seconds = game.countdown.getSeconds();
        // The 1.2-second wait is longer than one second, so a whole-second countdown that kept
        // running would have changed.
        Thread.sleep(1200);
        assertEquals(seconds, game.countdown.getSeconds());

        display.setCurrent(Phone.view);
        Phone.waitPaused(false);
        assertFalse(Phone.manager.isPaused());
        assertEquals(Player.STARTED, Phone.musicState());
        Thread.sleep(1200);
        assertTrue(game.countdown.getSeconds() < seconds);
    }
}
