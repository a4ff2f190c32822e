// Stand-in for the pictures the servers' data files name (template thumbnails, stock photos,
// graphics): each is a plain placeholder, one solid shape in the colour the data gives for it (the
// "color" of the object that names it), or else in a colour of its own name.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class PictureHandler implements HttpHandler {

    /** The folders of the pictures the data files name by relative paths. */
    static final String[] FOLDERS = {"thumbnails/", "stock/", "graphics/"};

    private static final Map<String, Color> COLOURS = new ConcurrentHashMap<>();

    /**
     * A copy of [data] in which every picture path is an absolute URL on the server that [exchange]
     * reached; each picture keeps the colour of the object that names it.
     */
    static JsonElement absolute(JsonElement data, HttpExchange exchange) {
        return absolute(data, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/", null);
    }

    private static JsonElement absolute(JsonElement data, String base, String colour) {
        if (data.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : data.getAsJsonArray()) copy.add(absolute(item, base, colour));
            return copy;
        }
        if (data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            String own = object.has("color") ? object.get("color").getAsString() : colour;
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) copy.add(entry.getKey(), absolute(entry.getValue(), base, own));
            return copy;
        }
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            String path = data.getAsString();
            for (String folder : FOLDERS) {
                if (path.startsWith(folder)) {
                    if (colour != null) COLOURS.put("/" + path, Color.decode(colour));
                    return new JsonPrimitive(base + path);
                }
            }
        }
        return data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Color colour = COLOURS.getOrDefault(path, Color.getHSBColor(new Random(path.hashCode()).nextFloat(), 0.6f, 0.85f));
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(colour);
        graphics.fillOval(8, 8, 80, 80);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
