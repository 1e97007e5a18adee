/*
 * Walks the main menu's screens by tapping them, and checks the music state, the medal colours,
 * the page counts and the pages sent to the platform. Each check starts from Phone.menu, so the
 * screen left behind by an earlier check does not matter.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {
    @Test
    public void soundToggleStopsAndReplaysTheMusic() throws Exception {
        Phone.menu();
        // The top-left corner is the sound toggle. Muting stops the player, and unmuting starts it
        // again.
        Phone.tap(2, 3);
        assertTrue(MusicPlayer.getInstance().isMuted());
        assertNotEquals(Player.STARTED, Phone.musicState());
        Phone.tap(2, 3);
        assertFalse(MusicPlayer.getInstance().isMuted());
        assertEquals(Player.STARTED, Phone.musicState());
        MusicPlayer.getInstance().stop();
        // Calling stop twice in a row leaves the player stopped without failing.
        MusicPlayer.getInstance().stop();
        assertNotEquals(Player.STARTED, Phone.musicState());
    }

    @Test
    public void medalsShowLockedOrUnlockedByAchievements() throws Exception {
        Phone.menu();
        Phone.tap(77, 260);
        Phone.waitFor(MainMenuScreen2.class);
        Phone.tap(26, 240);
        MedalScreen medals = (MedalScreen) Phone.waitFor(MedalScreen.class);
        GameProgress player = Phone.manager.getPlayer();
        player.setUnlocked(false);
        // Phone.pixel repaints the current screen, so the medal at (80, 80) shows its new colour
        // straight after setUnlocked: grey when locked, gold when unlocked.
        assertEquals(0x505050, Phone.pixel(80, 80));
        player.setUnlocked(true);
        assertEquals(0xffd700, Phone.pixel(80, 80));
        player.setUnlocked(false);
        Phone.tap(199, 127);
        Phone.tap(199, 127);
        // Three right-arrow taps move the medal screen to page 3. That page's medal turns gold
        // from points, not from the unlocked flag.
        Phone.tap(199, 127);
        assertEquals(3, Phone.field(medals, "page"));
        player.setPoints(10000);
        assertEquals(0xffd700, Phone.pixel(80, 80));
        // Resets the points and the flag, because the player is shared with the later checks.
        player.setPoints(0);
        Phone.tap(5, 127);
        assertEquals(2, Phone.field(medals, "page"));
        Phone.tap(4, 3);
        Phone.waitFor(MainMenuScreen2.class);
    }

    @Test
    public void ghostBookPagesThroughFivePages() throws Exception {
        Phone.menu();
        Phone.tap(30, 260);
        GhostPickScreen book = (GhostPickScreen) Phone.waitFor(GhostPickScreen.class);
        // The left arrow on page 1 stays on page 1. Five right taps then stop at page 5, so the
        // pages run from 1 to 5.
        Phone.tap(17, 251);
        assertEquals(1, Phone.field(book, "page"));
        for (int i = 0; i < 5; i++) {
            Phone.tap(153, 251);
        }
        assertEquals(5, Phone.field(book, "page"));
        Phone.tap(17, 251);
        assertEquals(4, Phone.field(book, "page"));
    }

    @Test
    public void tutorialSlidesAwayToTheMenu() throws Exception {
        Phone.menu();
        Phone.tap(124, 260);
        Phone.waitFor(TutorialScreen.class);
        Phone.tap(105, 22);
        Phone.waitFor(MainMenuScreen.class);
    }

    @Test
    public void aboutAsksForTheStorePageAndSlidesAway() throws Exception {
        Phone.menu();
        Phone.tap(171, 260);
        Phone.waitFor(AboutScreen.class);
        Phone.tap(47, 260);
        // The platform request reaches the host as a message, which Phone records and searches for
        // the URL.
        assertTrue(Phone.platformRequested("http://store.ovi.mobi/publisher/ExampleLabs"));
        Phone.tap(105, 22);
        Phone.waitFor(MainMenuScreen.class);
    }

    @Test
    public void fullVersionAsksForTheStorePageAndSlidesToTheScoreScreen() throws Exception {
        // Shows the full-version screen directly instead of reaching it through 50 right taps.
        Phone.menu().setScreen(AboutScreen2.getInstance(Phone.manager));
        Phone.tap(47, 260);
        assertTrue(Phone.platformRequested("http://store.ovi.mobi/content/260073"));
        Phone.tap(105, 22);
        Phone.waitFor(ScoreUploadScreen.class);
    }
}
