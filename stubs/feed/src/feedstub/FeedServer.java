// Stand-in for the app's feed server, for tests and the start: serves the categories and playlists
// of a JSON data file (stubs/feed/data.json unless -Dfeed.data names another) and the placeholder
// images under stubs/feed, on a free port of this machine.
package feedstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeedServer {
    public static final File HOME = new File("stubs/feed");
    private static final int PAGE_SIZE = 30;

    /** Path and query of each request received, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<JSONObject> categories = new ArrayList<>();
    private final HttpServer server;

    private FeedServer(File data) throws IOException, JSONException {
        JSONArray all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            categories.add(all.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on the data file that the system property feed.data names, or on stubs/feed's
     * own, and points the app's feed.server at it.
     */
    public static FeedServer start() throws IOException, JSONException {
        FeedServer feed = new FeedServer(new File(System.getProperty("feed.data", new File(HOME, "data.json").getPath())));
        System.setProperty("feed.server", "http://127.0.0.1:" + feed.server.getAddress().getPort());
        return feed;
    }

    public void stop() {
        System.clearProperty("feed.server");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        try {
            if (path.equals("/api4/") || path.equals("/api4")) {
                send(exchange, 200, "application/json", categoryPage(query).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api4/playlists/")) {
                send(exchange, 200, "application/json", playlist(path.substring("/api4/playlists/".length()))
                        .toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(HOME, path);
                if (file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Newest (highest id) first, or most played first with order=played; start=N skips N. */
    private JSONArray categoryPage(String query) throws JSONException {
        final String key = "played".equals(param(query, "order")) ? "played" : "id";
        List<JSONObject> sorted = new ArrayList<>(categories);
        sorted.sort((a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
        String start = param(query, "start");
        int from = Math.min(start == null ? 0 : Integer.parseInt(start), sorted.size());
        JSONArray page = new JSONArray();
        for (JSONObject category : sorted.subList(from, Math.min(from + PAGE_SIZE, sorted.size()))) {
            page.put(new JSONObject().put("id", category.get("id")).put("title", category.get("title"))
                    .put("image", category.get("image")));
        }
        return page;
    }

    private JSONArray playlist(String id) {
        for (JSONObject category : categories) {
            if (String.valueOf(category.opt("id")).equals(id)) {
                JSONArray videos = category.optJSONArray("videos");
                return videos == null ? new JSONArray() : videos;
            }
        }
        return new JSONArray();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
