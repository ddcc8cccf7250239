// Stand-in for the app's backend server: the images behind the URLs it hands out (images/<name>.png),
// each a small solid square whose colour comes from the name, drawn in code.
package backend;

import backend.BackendServer.ApiError;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

final class ImageRoutes {

    static final int SIZE = 64;

    static void register(BackendServer server) {
        server.routePrefix("GET", "images/", (request, state) -> {
            String file = request.path.substring("images/".length());
            if (!file.endsWith(".png") || file.length() == ".png".length()) {
                throw new ApiError(404, "No image " + file);
            }
            return new BackendServer.Raw("image/png", png(file.substring(0, file.length() - ".png".length())));
        });
    }

    /** A SIZE x SIZE PNG of one colour: hue from the name's hash, mid saturation and brightness. */
    static byte[] png(String name) {
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(hue, 0.55f, 0.8f));
        graphics.fillRect(0, 0, SIZE, SIZE);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private ImageRoutes() {
    }
}
