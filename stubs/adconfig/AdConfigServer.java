// Stand-in for the app's ad-config server, which can't be had here: a small HTTP server (JDK only) on
// 127.0.0.1 answering the app's two config paths from a JSON data file kept per package.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdConfigServer {
    /** The data files shipped here: one per package, named <package>.json, holding the data array. */
    public static final File DATA = new File("stubs/adconfig");

    private final File dataDir;
    private final HttpServer server;

    /** Starts on a free port of 127.0.0.1, reading <package>.json files from dataDir. */
    public AdConfigServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config/ads.php", this::answer);
        server.createContext("/adworker/config.php", this::answer);
        server.start();
    }

    /** The address to give AdConfig.CONFIG_SERVER. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** POST with form field packagename: {"success":1,"data":[…]} for a known package, else {"success":0}. */
    private void answer(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "Method Not Allowed");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = null;
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], "UTF-8").equals("packagename")) {
                packageName = URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        File data = packageName == null ? null : new File(dataDir, packageName + ".json");
        if (data != null && data.isFile()) {
            String array = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).trim();
            send(exchange, 200, "{\"success\":1,\"data\":" + array + "}");
        } else {
            send(exchange, 200, "{\"success\":0}");
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
