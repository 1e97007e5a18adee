/*
 * Checks which stages the mission select screen draws as locked, and what tapping start does on
 * each one. A locked stage's preview at (65, 75) is painted in the colour LOCKED.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class MissionSelectTest {
    private static final int LOCKED = 0x323232;

    private static MissionSelectScreen open() throws Exception {
        Phone.menu();
        Phone.tap(26, 172);
        Phone.tap(26, 160);
        return (MissionSelectScreen) Phone.waitFor(MissionSelectScreen.class);
    }

    @Test
    public void stagesUnlockByBestScoreAndAnUnlockedStageTwoOpensTheFullVersion() throws Exception {
        MissionSelectScreen missions = open();
        // an earlier run may have raised the best score
        Field bestScore = GameProgress.class.getDeclaredField("bestScore");
        bestScore.setAccessible(true);
        bestScore.setInt(Phone.manager.getPlayer(), 0);
        Phone.tap(4, 3);
        // Leaves and reopens the screen so it is drawn with the reset score.
        Phone.waitFor(MainMenuScreen.class);

        missions = open();
        Phone.tap(5, 127);
        // The left arrow on stage 1 stays on stage 1.
        assertEquals(1, Phone.field(missions, "selectedMission"));
        assertNotEquals(LOCKED, Phone.pixel(65, 75));
        Phone.tap(199, 127);
        assertEquals(LOCKED, Phone.pixel(65, 75));
        Phone.tap(26, 241);
        // Start on the locked stage 2 does nothing and stays on this screen.
        assertSame(missions, Phone.screen());
        Phone.tap(199, 127);
        Phone.tap(199, 127);
        assertEquals(3, Phone.field(missions, "selectedMission"));

        Phone.manager.getPlayer().updateBestScore(1500);
        // With a best score of 1500, stage 3 still needs 5000, so it stays locked. Going back to
        // stage 2 shows it unlocked, and starting it opens the full-version screen.
        assertEquals(LOCKED, Phone.pixel(65, 75));
        Phone.tap(5, 127);
        assertNotEquals(LOCKED, Phone.pixel(65, 75));
        Phone.tap(26, 241);
        Phone.waitFor(AboutScreen2.class);
    }
}
