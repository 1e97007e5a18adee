package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches one high score page and hands the response to the client's parser. Any failure tells
 * the client's listener to refresh, so the list stops loading and shows "connection failed".
 */
final class FetchThread extends Thread {
    private HighscoreClient client;
    private String url;

    FetchThread(HighscoreClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public void run() {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            in = connection.openInputStream();
            client.parse(in);
        } catch (Exception e) {
            e.printStackTrace();
            if (client.listener != null) {
                client.listener.refresh();
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
