/*
 * Stand-in for the image host behind the app's online images, which can't be had here.
 * Run: java stubs/imagehost/ImageHost.java [port]   (port 8642 by default, as the app's image_host
 * setting names). A GET of love/<n>.jpg or night/<n>.jpg answers with a JPEG in one solid colour
 * made from the path, so any two images differ; any other path gets 404.
 */
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

public class ImageHost {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod()) || !path.matches("/(love|night)/\\d+\\.jpg")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color((path.hashCode() * 0x9E3779B1) >>> 8));
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, jpeg.size());
            try (OutputStream body = exchange.getResponseBody()) {
                jpeg.writeTo(body);
            }
        });
        server.start();
        System.out.println("Image host on port " + port);
    }
}
