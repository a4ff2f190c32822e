// Stand-in for the background-removal service: takes an image (the request body) and answers a PNG
// in which the pixels joined to the image border, with a colour near the border's, are transparent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

import javax.imageio.ImageIO;

final class RemoveBackgroundHandler implements HttpHandler {

    /** Largest per-channel difference from the border colour that still counts as background. */
    private static final int TOLERANCE = 40;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
        if (image == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cutOut(image), "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static BufferedImage cutOut(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        // The border's colour is the mean of the border pixels.
        long red = 0, green = 0, blue = 0, count = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width, y = i / width;
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                red += (pixels[i] >> 16) & 0xff;
                green += (pixels[i] >> 8) & 0xff;
                blue += pixels[i] & 0xff;
                count++;
            }
        }
        int[] border = {(int) (red / count), (int) (green / count), (int) (blue / count)};
        // Flood fill from the border through pixels near the border's colour.
        boolean[] background = new boolean[pixels.length];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width, y = i / width;
            if ((x == 0 || y == 0 || x == width - 1 || y == height - 1) && near(pixels[i], border)) {
                background[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % width, y = i / width;
            int[] neighbours = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1, y < height - 1 ? i + width : -1};
            for (int next : neighbours) {
                if (next >= 0 && !background[next] && near(pixels[next], border)) {
                    background[next] = true;
                    queue.add(next);
                }
            }
        }
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < pixels.length; i++) {
            if (background[i]) pixels[i] = 0;
        }
        result.setRGB(0, 0, width, height, pixels, 0, width);
        return result;
    }

    private static boolean near(int pixel, int[] border) {
        return Math.abs(((pixel >> 16) & 0xff) - border[0]) <= TOLERANCE
                && Math.abs(((pixel >> 8) & 0xff) - border[1]) <= TOLERANCE
                && Math.abs((pixel & 0xff) - border[2]) <= TOLERANCE;
    }
}
