/*
 * Sends one score to a remote high score service over HTTP and reports whether the server answered
 * with status 200. The shared instance builds a GET URL from the game mode, the player name and
 * the score. The name is percent-encoded first. Any exception during the request is printed and
 * turned into a false result.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HighscoreUploader
{
    /**
     * Holds the connection of the latest upload; it is closed right after the response code is
     * read.
     */
    private HttpConnection connection;
	private static HighscoreUploader instance = null;
    
    private HighscoreUploader()
    {
        this.connection = null;
    }
    
    /**
     * Lazily creates the one shared uploader on the first call and returns that same object
     * afterwards.
     */
    public static HighscoreUploader getInstance()
    {
        if (HighscoreUploader.instance == null) {
            HighscoreUploader.instance = new HighscoreUploader();
        }
        return HighscoreUploader.instance;
    }
    
    public final boolean uploadScore(final String name, final int score, final byte mode) {
        try {
            String modeName;
            // Only MODE_HARD selects the "Survival" script; every other mode value falls back to
            // "Classic".
            if (mode == GameProgress.MODE_HARD) {
                modeName = "Survival";
            }
            else {
                modeName = "Classic";
            }
            final String url = "http://scores.example/all/touchtype/" + "/uploadHighscoreTT" + modeName + ".php?" + "name=" + encode(name) + "&score=" + score;
            System.out.println(url);
            this.connection = (HttpConnection)Connector.open(url);
            // Reading the response code sends the request and waits for the reply, so this call
            // blocks the caller until the server answers.
            final int responseCode = this.connection.getResponseCode();
            this.connection.close();
            return responseCode == HttpConnection.HTTP_OK;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    // Percent-encodes a value so it can be placed in a query string
    private static String encode(final String s) throws UnsupportedEncodingException {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        final byte[] bytes = String.valueOf(s).getBytes("UTF-8");
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF makes the signed byte unsigned, so a byte of -61 becomes 195 and
            // is written as "%C3" rather than indexing with a negative number.
            final int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append((char)c);
            }
            else {
                // Upper nibble, then lower nibble: a space (0x20) gives c >> 4 = 2 and c & 0xF =
                // 0, so it becomes "%20".
                sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 0xF));
            }
        }
        return sb.toString();
    }
}
