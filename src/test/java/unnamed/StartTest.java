/*
 * Starts the app and checks that the splash, loading and main menu screens appear in that order.
 * It also checks that one image and two fonts are found in their caches and that music is playing
 * on the menu.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashThenLoadingThenMenuWithMusic() throws Exception {
        Phone.start();
        assertEquals("[class unnamed.SplashScreen, class unnamed.LoadingScreen, class unnamed.MainMenuScreen]",
                Phone.startScreens.toString());
        assertNotNull(ImageCache.getInstance().getImage("locked.png"));
        assertNotNull(FontManager.getInstance().getFont("fontarcena16w"));
        assertNotNull(FontManager.getInstance().getFont("fontarchristy42w"));
        assertEquals(Player.STARTED, Phone.startMusic);
        // the first start made the default player and stored it as record 1
        assertEquals("Jeffrey", Phone.startName);
    }
}
