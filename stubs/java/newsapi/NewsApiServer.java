// Stand-in for the app's news API, push-token service and update feed (hosts api.example, newsfeed.example, news.example, YOUR_PROJECT_ID.firebaseio.com), which can't be had here: serves the data files in stubs/data on loopback.
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NewsApiServer {

    static final int PAGE_SIZE = 10;
    static final List<String> HOSTS = Arrays.asList("api.example", "newsfeed.example", "news.example", "YOUR_PROJECT_ID.firebaseio.com");
    // the server that https URL connections to the placeholder hosts go to, and the JDK's https handler for other hosts
    private static NewsApiServer httpsServer;
    private static URL defaultHttps;

    private final File dataDir;
    private final HttpServer server;
    // every article of articles.json, newest first
    private final List<JsonObject> articles = new ArrayList<>();
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private OkHttpClient client;

    private NewsApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (JsonElement e : new JsonParser().parse(read("articles.json")).getAsJsonArray()) {
            articles.add(e.getAsJsonObject());
        }
        articles.sort((a, b) -> b.get("publishedDate").getAsString().compareTo(a.get("publishedDate").getAsString()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static NewsApiServer start(File dataDir) throws IOException {
        NewsApiServer s = new NewsApiServer(dataDir);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A client that sends every request for the placeholder hosts (http or https) to this server. */
    public synchronized OkHttpClient client() {
        if (client == null) {
            // Requests for the placeholder hosts, https ones included, go as plain HTTP to this
            // loopback server instead of over the network; requests for other hosts pass through
            // unchanged.
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                if (HOSTS.contains(request.url().host())) {
                    HttpUrl url = request.url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return client;
    }

    /**
     * Sends the app's https URL connections for the placeholder hosts (the update feed's) to this server.
     * URL takes one handler factory a JVM: the first call installs it, later ones only point it here.
     */
    public void routeHttps() throws IOException {
        synchronized (NewsApiServer.class) {
            if (httpsServer == null) {
                defaultHttps = new URL("https://localhost/");
                URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL u) throws IOException {
                        return HOSTS.contains(u.getHost()) ? new StandInHttps(u) : new URL(defaultHttps, u.toString()).openConnection();
                    }
                } : null);
            }
            httpsServer = this;
        }
    }

    /** An https connection that is a plain HTTP connection to the stand-in. */
    static class StandInHttps extends HttpsURLConnection {
        private final HttpURLConnection plain;

        StandInHttps(URL u) throws IOException {
            super(u);
            // The plain connection is opened here, and only connect, getInputStream and disconnect
            // are passed to it. Request headers, method or output set on this object never reach
            // the plain connection, and response headers read from this object never come from it,
            // unlike a real https connection.
            plain = (HttpURLConnection) new URL(httpsServer.baseUrl() + u.getFile()).openConnection();
        }

        @Override
        public void connect() throws IOException {
            plain.connect();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return plain.getInputStream();
        }

        @Override
        public void disconnect() {
            plain.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public String getCipherSuite() {
            // Null even after connecting, unlike HttpsURLConnection, which throws
            // IllegalStateException before the connection is made and gives the negotiated suite
            // after.
            return null;
        }

        @Override
        public Certificate[] getLocalCertificates() {
            return null;
        }

        @Override
        public Certificate[] getServerCertificates() {
            // Always null, unlike a real https connection, which gives the server's certificate
            // chain once connected and throws IllegalStateException before that.
            return null;
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/tintuc/tintucconfig.php")) {
                send(ex, 200, "application/json", read("config.json").trim());
            } else if (path.equals("/com_tintuc_baomoi24h/v2.json")) {
                send(ex, 200, "application/json", read("update.json").trim());
            } else if (path.equals("/api/get_popular_arc")) {
                send(ex, 200, "application/json", page(articles, q));
            } else if (path.equals("/api/get_arc_by_catid")) {
                String catid = String.valueOf(Integer.parseInt(q.get("catid")));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : articles) {
                    if (a.get("catid").getAsString().equals(catid)) list.add(a);
                }
                send(ex, 200, "application/json", page(list, q));
            } else if (path.equals("/api/get_noi_dung_tin_new")) {
                JsonObject article = find(q.get("arcid"));
                if (article == null) {
                    send(ex, 404, "text/plain", "no article " + q.get("arcid"));
                } else {
                    send(ex, 200, "text/html", read("articles/" + article.get("id").getAsString() + ".html"));
                }
            } else if (path.equals("/api/get_related_arc")) {
                JsonObject article = find(q.get("arcid"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : articles) {
                    if (article != null && a != article && a.get("catid").equals(article.get("catid"))) list.add(a);
                }
                send(ex, 200, "application/json", json(list));
            } else if (path.equals("/api/send_token")) {
                String token = q.get("token");
                String code = token == null || token.isEmpty() ? "2" : tokens.add(token) ? "0" : "1";
                send(ex, 200, "application/json", "{\"errorCode\":\"" + code + "\"}");
            } else if (path.matches("/images/\\w[\\w.-]*") && new File(dataDir, path).isFile()) {
                byte[] png = Files.readAllBytes(new File(dataDir, path).toPath());
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(png);
                }
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (NumberFormatException e) {
            send(ex, 400, "text/plain", "bad request: " + e);
        } finally {
            ex.close();
        }
    }

    private JsonObject find(String id) {
        for (JsonObject a : articles) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    /** The page asked for (page 1 when none is given) of the list, as a JSON array. */
    private String page(List<JsonObject> list, Map<String, String> q) {
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        int from = (page - 1) * PAGE_SIZE;
        if (page < 1 || from >= list.size()) return "[]";
        return json(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
    }

    /** Articles as list items (articles.json keeps no content, so the app requests each body). */
    private String json(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject a : list) {
            array.add(a);
        }
        return array.toString();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }
}
