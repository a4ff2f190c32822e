// Stand-in for the background-removal service: takes an image (POST body) and returns it as a PNG
// whose background is transparent. The background is every pixel joined to the image border
// through pixels whose colour is near the border's mean colour.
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

final class CutoutHandler implements HttpHandler {

    static final String PATH = "/api/removebg/v1/cutout";
    private static final int NEAR = 60;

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

    static BufferedImage cutOut(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int argb = image.getRGB(x, y);
                out.setRGB(x, y, argb);
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    r += (argb >> 16) & 0xFF;
                    g += (argb >> 8) & 0xFF;
                    b += argb & 0xFF;
                    n++;
                }
            }
        }
        int[] border = {(int) (r / n), (int) (g / n), (int) (b / n)};
        boolean[] seen = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(x);
            queue.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            queue.add(y * w);
            queue.add(y * w + w - 1);
        }
        while (!queue.isEmpty()) {
            int i = queue.poll();
            int x = i % w, y = i / w;
            if (seen[i] || !near(image.getRGB(x, y), border)) {
                continue;
            }
            seen[i] = true;
            out.setRGB(x, y, 0);
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        return out;
    }

    private static boolean near(int argb, int[] color) {
        return Math.abs(((argb >> 16) & 0xFF) - color[0]) + Math.abs(((argb >> 8) & 0xFF) - color[1])
                + Math.abs((argb & 0xFF) - color[2]) < NEAR;
    }
}
