package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Runs in a JVM of its own: leaving the game ends the MIDlet that the other tests share. */
public class CloseTest {
    @Test
    public void closeOnTheMainMenuLeavesTheGame() throws Exception {
        Phone.menu();
        Phone.tap(209, 7);
        assertEquals(Boolean.TRUE, Phone.field(Phone.view, "stopped"));
        assertNull(Phone.field(Phone.midlet, "gameThread"));
        assertEquals(Boolean.TRUE, Phone.field(Phone.midlet, "destroyed"));
    }
}
