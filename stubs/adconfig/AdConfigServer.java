// Stand-in for the app's ad-config server, which can't be had here: a small HTTPS server (JDK only) on
// 127.0.0.1 answering the app's two config paths from a JSON data file kept per package.
package adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdConfigServer {
    /** The data files shipped here: one per package, named <package>.json, holding the data array. */
    public static final File DATA = new File("stubs/adconfig");

    /** The server's key and certificate for 127.0.0.1, made by the build (keytool). */
    private static final File KEY_STORE = new File("target/adconfig/server.p12");
    private static final char[] PASSWORD = "adconfig".toCharArray();

    private final File dataDir;
    private final HttpsServer server;

    /** Starts on a free port of 127.0.0.1, reading <package>.json files from dataDir. */
    public AdConfigServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/config/ads.php", this::answer);
        server.createContext("/adworker/config.php", this::answer);
        server.start();
    }

    /** The port of 127.0.0.1 it answers on, over TLS. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** TLS with the key in KEY_STORE, which the build makes and the test JVM trusts. */
    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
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
