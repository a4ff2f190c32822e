// Stand-in for the app's servers, which cannot be had here: one small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver). It serves the templates backend from the data file it ships
// (standin/categories.json): the categories, paged for real, and one category by id; the pictures
// they name are served by PictureHandler.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {

    private static final String CATEGORIES = "/api/templates/v1/categories";

    private final JsonArray categories;

    private BackendServer() {
        try (InputStreamReader reader = new InputStreamReader(
                BackendServer.class.getResourceAsStream("categories.json"), StandardCharsets.UTF_8)) {
            categories = new Gson().fromJson(reader, JsonArray.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server on 127.0.0.1:port; a server already listening there is left serving. */
    public static void start(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        BackendServer backend = new BackendServer();
        server.createContext(CATEGORIES, backend::categories);
        server.createContext("/api/removebg/v1/cutout", new RemoveBackgroundHandler());
        server.createContext(StockHandler.PATH, new StockHandler());
        PictureHandler pictures = new PictureHandler();
        for (String folder : PictureHandler.FOLDERS) server.createContext("/" + folder, pictures);
        server.start();
    }

    private void categories(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = new JsonObject();
        if (path.length() > CATEGORIES.length() + 1) {
            String id = path.substring(CATEGORIES.length() + 1);
            JsonArray found = new JsonArray();
            for (JsonElement category : categories) {
                if (id.equals(category.getAsJsonObject().get("id").getAsString())) {
                    found.add(category);
                    break;
                }
            }
            if (found.isEmpty()) {
                send(exchange, 404, "{}");
                return;
            }
            body.add("data", found);
        } else {
            int page = Integer.parseInt(query.getOrDefault("page", "0"));
            int size = Integer.parseInt(query.getOrDefault("page_size", String.valueOf(categories.size())));
            JsonArray data = new JsonArray();
            for (int i = page * size; i < Math.min(categories.size(), (page + 1) * size); i++) {
                data.add(categories.get(i));
            }
            body.add("data", data);
            boolean more = (page + 1) * size < categories.size();
            String host = exchange.getRequestHeaders().getFirst("Host");
            body.add("nextPage", more
                    ? new Gson().toJsonTree("http://" + host + CATEGORIES + "?page=" + (page + 1) + "&page_size=" + size)
                    : JsonNull.INSTANCE);
        }
        send(exchange, 200, PictureHandler.absolute(body, exchange).toString());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
