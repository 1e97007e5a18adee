package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import games.GameView;

/**
 * Starts games.MainMIDlet once in MicroEmulator's headless host, as org.microemu.app.Headless does
 * (with the system class loader, so the tests see the game's own classes), and taps its screen as
 * a user does: a press, then the widget ticker fires the click within 500 ms.
 */
final class Phone {
    static MIDlet midlet;
    static GameView view;
    static ScreenManager manager;
    /** The screens shown from the start to the main menu, the music's state and the stored name there. */
    static Vector startScreens = new Vector();
    static int startMusic;
    static String startName;
    /** What the host was asked to show: platform requests among them. */
    static Vector messages = new Vector();

    static synchronized ScreenManager start() throws Exception {
        if (manager == null) {
            Message.addListener(new MessageListener() {
                public void showMessage(int level, String title, String text, Throwable cause) {
                    messages.addElement(text);
                }
            });
            Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
                    "games.MainMIDlet"});
            // startApp runs on the host's own thread
            for (int i = 0; i < 1000 && view == null; i++) {
                Thread.sleep(10);
                midlet = MIDletBridge.getCurrentMIDlet();
                view = (GameView) Display.getDisplay(midlet).getCurrent();
            }
            manager = (ScreenManager) field(view, "engine");
            for (int i = 0; i < 3000 && !(screen() instanceof MainMenuScreen); i++) {
                if (screen() != null && !startScreens.contains(screen().getClass())) {
                    startScreens.addElement(screen().getClass());
                }
                Thread.sleep(5);
            }
            startScreens.addElement(screen().getClass());
            startMusic = musicState();
            startName = ProgressStore.getInstance().loadProgress(1).getName();
        }
        return manager;
    }

    /** Starts the game if needed, or goes straight back to the main menu. */
    static ScreenManager menu() throws Exception {
        start();
        manager.setPaused(false);
        manager.setScreen(MainMenuScreen.getInstance(manager));
        return manager;
    }

    /** From the main menu: play, classic or survival, start on stage 1. */
    static GameScreen2 run(boolean survival) throws Exception {
        menu();
        tap(26, 172);
        tap(26, survival ? 240 : 160);
        tap(26, 241);
        return (GameScreen2) waitFor(survival ? GameScreen2.class : GameScreen.class);
    }

    /** Taps the first ghost that is the wanted one, or when wanted is false one that is not. */
    static boolean tapGhost(GameScreen2 game, boolean wanted) throws Exception {
        GameBoard board = game.board;
        for (int row = 0; row < GameBoard.rows; row++) {
            for (int col = 0; col < GameBoard.cols; col++) {
                int tile = board.getTile(row, col);
                if (wanted ? tile == board.selectedType : tile > 0 && tile < 100 && tile != board.selectedType) {
                    manager.pointerPressed(col * GameScreen2.cellWidth + 10, 20 + row * GameScreen2.cellHeight + 10);
                    return true;
                }
            }
        }
        return false;
    }

    static BaseScreen screen() throws Exception {
        return (BaseScreen) field(manager, "screen");
    }

    static void tap(int x, int y) throws Exception {
        manager.pointerPressed(x, y);
        Thread.sleep(650);
    }

    static BaseScreen waitFor(Class screenClass) throws Exception {
        for (int i = 0; i < 1000 && !screenClass.isInstance(screen()); i++) {
            Thread.sleep(10);
        }
        if (!screenClass.isInstance(screen())) {
            throw new AssertionError("expected " + screenClass.getName() + " but was " + screen());
        }
        return screen();
    }

    static void waitPaused(boolean paused) throws Exception {
        for (int i = 0; i < 200 && manager.isPaused() != paused; i++) {
            Thread.sleep(10);
        }
    }

    static boolean platformRequested(String url) throws Exception {
        Thread.sleep(200);
        return messages.toString().indexOf(url) >= 0;
    }

    /** The music player's state, or -1 when none was made. */
    static int musicState() throws Exception {
        Player player = (Player) field(MusicPlayer.getInstance(), "player");
        return player == null ? -1 : player.getState();
    }

    /** The colour at (x, y) of the current screen as its paint draws it. */
    static int pixel(int x, int y) throws Exception {
        Image image = Image.createImage(240, 320);
        screen().paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
