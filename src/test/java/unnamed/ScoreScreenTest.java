/*
 * Taps through a normal run to the ScoreUploadScreen and checks that it holds the player's score.
 * It then checks that moving on to the main menu leaves record 1 matching the player's plays,
 * points and name. Finally, it checks that a tap on a freshly set score screen opens name entry.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreScreenTest {
    @Test
    public void showsTheRunsScoreAndSavesTheProgress() throws Exception {
        GameScreen2 game = Phone.run(false);
        GameProgress player = Phone.manager.getPlayer();
        assertTrue(Phone.tapGhost(game, true));
        Phone.tap(111, 302);
        Phone.tap(209, 7);
        ScoreUploadScreen score = (ScoreUploadScreen) Phone.waitFor(ScoreUploadScreen.class);
        assertEquals(player.getScore(), Phone.field(score, "score"));

        Phone.tap(209, 7);
        Phone.waitFor(MainMenuScreen.class);
        GameProgress saved = ProgressStore.getInstance().loadProgress(1);
        assertEquals(player.getTimesPlayed(), saved.getTimesPlayed());
        assertEquals(player.getPoints(), saved.getPoints());
        assertEquals(player.getName(), saved.getName());

        Phone.manager.setScreen(ScoreUploadScreen.create(Phone.manager));
        Phone.tap(47, 260);
        Phone.waitFor(NameEntryScreen.class);
    }
}
