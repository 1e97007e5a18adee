/*
 * Runs score uploads and high-score list pages over HTTP. A score server is started as a separate
 * Java process from stubs/ScoreServer.java, and the http.proxyHost and http.proxyPort settings
 * send every request to it, whatever the host name. Those settings are global, so each check that
 * points them elsewhere puts them back in a finally block.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 9 and 10 against the score server's stand-in in stubs/, reached through Java's proxy setting. */
public class OnlineTest {
    private static Process server;
    private static int port;

    @BeforeClass
    public static void startTheStandIn() throws Exception {
        // Starts the server script on a port that was free a moment ago, with the child's output
        // mixed into this one.
        port = freePort();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java",
                String.valueOf(port)).inheritIO().start();
        // Tries to connect for up to 300 × 100 ms, about 30 s, until the server accepts.
        for (int i = 0; i < 300; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        proxy(port);
    }

    @AfterClass
    public static void stopTheStandIn() {
        server.destroy();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system choose a free port. getLocalPort still reports it after the
        // socket is closed.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        return socket.getLocalPort();
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static String list(String mode) throws Exception {
        InputStream in = new URL("http://highscores.example/all/touchtype//getHighscoreTT" + mode
                + ".php?page=1&count=100").openStream();
        // With "\A" as the delimiter, the whole response is read as a single token.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    /** Taps the on-screen keys: letters, ' ' for space, '<' for del and '!' for submit. */
    private static void type(String keys) throws Exception {
        String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm", " <!"};
        // Rows are 33 px apart from y = 185. Letter keys are 24 px wide and bottom-row keys 62 px,
        // starting from each row's left offset. For example, 'a' is tapped at (21, 228), and '<'
        // at (97, 294).
        int[] left = {0, 11, 36, 25};
        for (int k = 0; k < keys.length(); k++) {
            for (int row = 0; row < rows.length; row++) {
                int i = rows[row].indexOf(keys.charAt(k));
                if (i >= 0) {
                    Phone.tap(left[row] + i * (row == 3 ? 62 : 24) + 10, 185 + row * 33 + 10);
                }
            }
        }
    }

    private static NameEntryScreen nameEntryAfterAClassicRun() throws Exception {
        GameScreen2 game = Phone.run(false);
        assertTrue(Phone.tapGhost(game, true));
        // Pause, close, then the score screen's button that opens name entry.
        Phone.tap(111, 302);
        Phone.tap(209, 7);
        Phone.tap(47, 260);
        return (NameEntryScreen) Phone.waitFor(NameEntryScreen.class);
    }

    private static Object uploadState(NameEntryScreen entry) throws Exception {
        // uploadState 0 means nothing has been answered yet. The poll waits up to 5 s for 1
        // (success) or 2 (failure).
        for (int i = 0; i < 100 && ((Byte) Phone.field(entry, "uploadState")).byteValue() == 0; i++) {
            Thread.sleep(50);
        }
        return Phone.field(entry, "uploadState");
    }

    private static HighscoreScreen highscores(boolean survival) throws Exception {
        Phone.menu();
        Phone.tap(77, 260);
        Phone.tap(26, 160);
        Phone.tap(26, survival ? 240 : 160);
        // The classic list appears as ThemeScreen, which is cast to HighscoreScreen.
        return loaded((HighscoreScreen) Phone.waitFor(survival ? HighscoreScreen.class : ThemeScreen.class));
    }

    private static HighscoreScreen loaded(HighscoreScreen screen) throws Exception {
        // Waits up to 10 s for the fetch to finish, whether it succeeds or fails.
        for (int i = 0; i < 200 && screen.loading; i++) {
            Thread.sleep(50);
        }
        assertFalse(screen.loading);
        return screen;
    }

    @Test
    public void aTypedNameAndTheRunsScoreGoToTheClassicList() throws Exception {
        NameEntryScreen entry = nameEntryAfterAClassicRun();
        // Types a, n, space, delete, a, which leaves "ana".
        type("an <a");
        assertEquals("ana", Phone.field(entry, "name"));
        type("!");
        assertEquals(Byte.valueOf((byte) 1), uploadState(entry));
        int score = Phone.manager.getPlayer().getScore();
        // The classic list shows the name and score in nama and skor elements. The survival list
        // must not show the name.
        assertTrue(list("Classic").indexOf("<nama>ana</nama><skor>" + score + "</skor>") >= 0);
        assertTrue(list("Survival").indexOf("<nama>ana</nama>") < 0);
    }

    @Test
    public void aSubmitWithABlankNameSendsNothing() throws Exception {
        String before = list("Classic");
        NameEntryScreen entry = nameEntryAfterAClassicRun();
        // A name made only of a space is not sent, so the state stays 0 and the list is unchanged.
        type(" !");
        Thread.sleep(500);
        assertEquals(Byte.valueOf((byte) 0), Phone.field(entry, "uploadState"));
        assertEquals(before, list("Classic"));
    }

    @Test
    public void aListPageComesFromTheServerUntilTheEndOfPage() throws Exception {
        // Uploading with MODE_HARD places the score on the survival list that highscores(true)
        // opens.
        assertTrue(HighscoreUploader.getInstance().uploadScore("zed", 7, GameProgress.MODE_HARD));
        HighscoreScreen screen = highscores(true);
        TextRecord first = screen.entries.get(0);
        assertEquals("1.", first.rank);
        assertEquals("zed", first.name);
        assertEquals("7", first.score);
        // The right arrow loads page 2, which is empty. The left arrow loads page 1 again.
        Phone.tap(199, 170);
        assertEquals(0, loaded(screen).entries.size());
        Phone.tap(5, 170);
        assertEquals("zed", loaded(screen).entries.get(0).name);
        Phone.tap(4, 3);
        Phone.waitFor(ModeSelectScreen.class);
    }

    /** Takes one request and answers the start of a page holding the named score. */
    private static OutputStream answer(ServerSocket listening, String name) throws Exception {
        Socket socket = listening.accept();
        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
        // Request headers end at the first empty line.
        while (request.readLine().length() > 0) {
            // read the request through to its blank line
        }
        OutputStream out = socket.getOutputStream();
        // An HTTP/1.0 reply without a length lasts until the socket closes, so the closing tag can
        // be sent later.
        out.write(("HTTP/1.0 200 OK\r\n\r\n<highscore><score><peringkat>1</peringkat><nama>" + name
                + "</nama><skor>1</skor><waktu>t</waktu></score>").getBytes());
        out.flush();
        return out;
    }

    @Test
    public void aPageStillArrivingDoesNotOverwriteTheNextPage() throws Exception {
        final ServerSocket slow = new ServerSocket(0);
        Thread server = new Thread() {
            public void run() {
                try {
                    // The first page ("old") stays open while the second ("new") completes. The
                    // first page finishes only 500 ms later.
                    OutputStream first = answer(slow, "old");
                    OutputStream second = answer(slow, "new");
                    second.write("</highscore>".getBytes());
                    second.close();
                    Thread.sleep(500);
                    first.write("</highscore>".getBytes());
                    first.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        server.start();
        proxy(slow.getLocalPort());
        try {
            HighscoreScreen screen = highscores(true);
            Phone.tap(199, 170);
            // After the late first page has arrived and been parsed, the screen must still show
            // the second page's single entry.
            server.join(10000);
            Thread.sleep(500);
            assertEquals(1, loaded(screen).entries.size());
            assertEquals("new", screen.entries.get(0).name);
        } finally {
            proxy(port);
            slow.close();
        }
    }

    @Test
    public void withNothingListeningTheListFailsAndTheUploadFails() throws Exception {
        // Nothing listens on the freed port, so the list's entries stay null and the upload ends
        // in state 2.
        proxy(freePort());
        try {
            assertNull(highscores(false).entries);
            NameEntryScreen entry = nameEntryAfterAClassicRun();
            type("a!");
            assertEquals(Byte.valueOf((byte) 2), uploadState(entry));
        } finally {
            proxy(port);
        }
    }
}
