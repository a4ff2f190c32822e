// Stand-in for the stock photo service the insert-layer sheet searches: serves the photos,
// collections and graphics of the data file it ships (standin/stock.json); a search keeps the
// photos whose description, alt text or author holds every word of the query.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class StockHandler implements HttpHandler {

    static final String PATH = "/api/stock/v1/";

    private final JsonObject stock;

    StockHandler() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StockHandler.class.getResourceAsStream("stock.json"), StandardCharsets.UTF_8)) {
            stock = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        JsonElement body;
        if (name.equals("search")) {
            String raw = exchange.getRequestURI().getRawQuery();
            String query = raw != null && raw.startsWith("query=")
                    ? URLDecoder.decode(raw.substring(6), StandardCharsets.UTF_8.name()) : "";
            JsonArray results = new JsonArray();
            for (JsonElement photo : stock.getAsJsonArray("photos")) {
                if (matches(photo.getAsJsonObject(), query)) results.add(photo);
            }
            JsonObject found = new JsonObject();
            found.add("results", results);
            body = found;
        } else if (stock.has(name)) {
            body = stock.get(name);
        } else {
            body = new JsonObject();
        }
        byte[] bytes = PictureHandler.absolute(body, exchange).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body.isJsonObject() && body.getAsJsonObject().size() == 0 ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean matches(JsonObject photo, String query) {
        String text = (photo.get("description").getAsString() + " " + photo.get("altDescription").getAsString() + " "
                + photo.getAsJsonObject("user").get("name").getAsString()).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }
}
