// Stand-in for the SDK's ad server, for tests and the example: answers init, activate, event, ad
// and the ad images from the data in ads.txt beside it. JDK only: java stubs/AdServer.java PORT
// [DATA] (port 0 for any free one; DATA defaults to stubs/ads.txt). It prints its address, then
// each request.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class AdServer {
    private static final Map<String, String> apps = new HashMap<>();
    private static final Map<String, List<String>> units = new HashMap<>();
    private static final Map<String, String[]> ads = new HashMap<>();
    private static final Map<String, Integer> turns = new HashMap<>();
    private static String address;

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/ads.txt");
        for (String line : Files.readAllLines(data)) {
            String[] words = line.trim().split(" +", line.startsWith("ad ") ? 4 : 0);
            switch (words[0]) {
                case "app": apps.put(words[1], words[2]); break;
                case "unit": units.put(words[1], List.of(words).subList(2, words.length)); break;
                case "ad": ads.put(words[1], (words[2] + "|" + words[3]).split("\\|", -1)); break;
                default: break;
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", AdServer::handle);
        server.start();
        System.out.println(address);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        System.out.println(exchange.getRequestURI());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        boolean known = query.get("key") != null && query.get("key").equals(apps.get(query.get("app")));
        int status = 200;
        byte[] body = new byte[0];
        if (path.matches("img/[0-9a-fA-F]{6}\\.png")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) {
                image.setRGB(i % 16, i / 16, Integer.parseInt(path.substring(4, 10), 16));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
        } else if (path.equals("init")) {
            status = known ? 200 : 250;
        } else if (path.equals("ad")) {
            List<String> unit = units.get(query.get("unit"));
            status = !known ? 250 : unit == null ? 251 : unit.isEmpty() ? 204 : 200;
            if (status == 200) {
                int turn = turns.merge(query.get("unit"), 1, Integer::sum) - 1;
                body = json(ads.get(unit.get(turn % unit.size()))).getBytes(StandardCharsets.UTF_8);
            }
        } else if (!path.equals("activate") && !path.equals("event")) {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String json(String[] ad) {
        String[] names = {"type", "title", "subtitle", "content", "icon", "image", "material", "link"};
        StringBuilder out = new StringBuilder("{\"type\":" + ad[0]);
        for (int i = 1; i < names.length; i++) {
            String value = i >= 4 && i <= 6 && !ad[i].isEmpty() ? address + "img/" + ad[i] + ".png" : ad[i];
            if (!value.isEmpty()) {
                out.append(",\"").append(names[i]).append("\":\"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            }
        }
        return out.append('}').toString();
    }
}
