// Stand-in for the game's score server, which cannot be had. It does the server's work for real:
// uploadHighscoreTT{Classic|Survival}.php?name=&score= stores the name, the score and the time of
// the upload under that mode and answers 200; getHighscoreTT{Classic|Survival}.php?page=&count=
// answers that page of the mode's scores, best first and ranked, in the XML that the game's
// HighscoreClient reads. The game reaches it through Java's proxy setting, so it answers requests
// whose target is the whole URL. Scores live as long as the process.
//   java stubs/ScoreServer.java <port>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    record Score(String name, int score, String time) {}

    private static final Map<String, List<Score>> scores = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ScoreServer::handle);
        server.start();
        System.out.println("score server stand-in on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String script = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (script.matches("uploadHighscoreTT(Classic|Survival)\\.php")) {
                String mode = script.substring(17, script.length() - 4);
                Score score = new Score(query.get("name"), Integer.parseInt(query.get("score")),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                synchronized (scores) {
                    scores.computeIfAbsent(mode, m -> new ArrayList<>()).add(score);
                }
                answer(exchange, 200, "ok");
            } else if (script.matches("getHighscoreTT(Classic|Survival)\\.php")) {
                String mode = script.substring(14, script.length() - 4);
                int page = Integer.parseInt(query.get("page"));
                int count = Integer.parseInt(query.get("count"));
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<highscore>");
                synchronized (scores) {
                    List<Score> list = new ArrayList<>(scores.getOrDefault(mode, List.of()));
                    list.sort((a, b) -> Integer.compare(b.score(), a.score()));
                    for (int i = (page - 1) * count; i >= 0 && i < page * count && i < list.size(); i++) {
                        Score s = list.get(i);
                        xml.append("<score><peringkat>").append(i + 1).append("</peringkat><nama>")
                                .append(escape(s.name())).append("</nama><skor>").append(s.score())
                                .append("</skor><waktu>").append(s.time()).append("</waktu></score>");
                    }
                }
                answer(exchange, 200, xml.append("</highscore>\n").toString());
            } else {
                answer(exchange, 404, "not found");
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, "bad request: " + e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
