// Stands in for the app's remote web API (videostatus.example over HTTPS, backend.example and
// updates.example over HTTP), which can't be had here. Serves statuslist pages, app_update replies
// and the video/thumbnail files from the data file stubs/data/api.json and stubs/data/files/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    // Kept in the system properties, not a static field: Robolectric may load this class in more
    // than one class loader, and the ports exist once per JVM.
    static final String KEY = "stubserver.running";

    public static synchronized void start() {
        if (System.getProperties().get(KEY) != null) return;
        try {
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/admin_panel/api/deenew_api.php", ex -> serve(ex, StubServer::api));
                s.createContext("/app_update", ex -> serve(ex, StubServer::appUpdate));
                s.createContext("/files/", ex -> serve(ex, StubServer::file));
                s.setExecutor(pool);
                s.start();
            }
            System.getProperties().put(KEY, new Object[]{http, https, pool});
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public static synchronized void stop() {
        Object[] running = (Object[]) System.getProperties().remove(KEY);
        if (running == null) return;
        ((HttpServer) running[0]).stop(0);
        ((HttpServer) running[1]).stop(0);
        ((ExecutorService) running[2]).shutdownNow();
    }

    static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // The data file is named anew for each request (system property stub.data), so a run can
    // switch to another one.
    static Path dataFile() {
        return Paths.get(System.getProperty("stub.data", "stubs/data/api.json"));
    }

    static JsonObject data() throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    // req=statuslist: the videos whose artist_id or category_id matches, one page of them.
    static void api(HttpExchange ex) throws IOException {
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        ex.getRequestBody().readAllBytes(); // the POST form (cat_id, type, page) is not the filter
        if (!"statuslist".equals(q.get("req"))) {
            reply(ex, 400, "text/plain", "unknown req: " + q.get("req"));
            return;
        }
        String field = q.containsKey("artist_id") ? "artist_id" : q.containsKey("category_id") ? "category_id" : null;
        int page;
        try {
            page = Integer.parseInt(q.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (field == null || page < 1) {
            reply(ex, 400, "text/plain", "missing artist_id/category_id or bad page");
            return;
        }
        JsonObject data = data();
        int size = data.get("pageSize").getAsInt();
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!q.get(field).equals(v.get(field).getAsString())) continue;
            if (n++ / size != page - 1) continue;
            JsonObject item = new JsonObject();
            for (String k : new String[]{"title", "url", "thumbnailUrl", "views"}) item.add(k, v.get(k));
            out.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("videos", out);
        reply(ex, 200, "application/json", body.toString());
    }

    // app_update: the data file's entry for the posted package_name, or {} for an unknown one.
    static void appUpdate(HttpExchange ex) throws IOException {
        Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonElement entry = data().getAsJsonObject("updates").get(f.getOrDefault("package_name", ""));
        reply(ex, 200, "application/json", entry == null ? "{}" : entry.toString());
    }

    // /files/NAME from stubs/data/files/, 404 when missing.
    static void file(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        Path dir = dataFile().toAbsolutePath().getParent().resolve("files").normalize();
        Path p = dir.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!p.startsWith(dir) || !Files.isRegularFile(p)) {
            reply(ex, 404, "text/plain", "not found");
            return;
        }
        String type = p.toString().endsWith(".jpg") ? "image/jpeg" : p.toString().endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, Files.size(p));
        try (OutputStream o = ex.getResponseBody()) {
            Files.copy(p, o);
        }
    }

    // A request that fails on this side (say, an unreadable data file) gets a 500.
    static void serve(HttpExchange ex, HttpHandler handler) throws IOException {
        try {
            handler.handle(ex);
        } catch (Exception e) {
            reply(ex, 500, "text/plain", "internal error: " + e);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
