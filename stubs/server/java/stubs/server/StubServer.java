// Stands in for the app's API server (https://service.example, the SigaApi endpoints): pages of pints
// and categories from stubdata.json, its own images at /img/<name>.png, ratings counted per usercode.
package stubs.server;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the API over http on {@link #port} ({@link #apiUrl}, also set as the system property
 * "siga.api.url") and the API and images over https on {@link #tlsPort}. Each start is a fresh
 * instance with no votes; start(port, tlsPort) starts again on the same ports after stop().
 */
public final class StubServer {
    // stub.p12 (self-signed, made once):
    // keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 7300 -dname CN=127.0.0.1
    //   -ext SAN=ip:127.0.0.1 -storetype PKCS12 -keystore stub.p12 -storepass stubpass
    private static final char[] PASS = "stubpass".toCharArray();
    private static final int PAGE_SIZE = 20;
    private static final Moshi MOSHI = new Moshi.Builder().build();

    public final int port;
    public final int tlsPort;
    public final String apiUrl;
    private final HttpServer http;
    private final HttpsServer https;
    private final List<Map<String, Object>> pints;
    private final List<Map<String, Object>> cats;
    /** usercode -> imgid -> {vote, vote time in ms} */
    private final Map<String, Map<Long, long[]>> votes = new HashMap<>();
    private long clock;

    public static StubServer start() throws Exception {
        return start(0, 0);
    }

    public static StubServer start(int port, int tlsPort) throws Exception {
        return new StubServer(port, tlsPort);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = args.length == 2 ? start(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : start();
        System.out.println("API " + s.apiUrl + "  (https://127.0.0.1:" + s.tlsPort + ", images under /img/)");
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private StubServer(int port, int tlsPort) throws Exception {
        Map<String, Object> data;
        try (InputStream in = res("stubdata.json")) {
            data = (Map<String, Object>) MOSHI.adapter(Map.class).fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        pints = (List<Map<String, Object>>) data.get("pints");
        cats = (List<Map<String, Object>>) data.get("cats");

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = res("stub.p12")) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // Glide loads images through HttpURLConnection: make this JVM trust the stub's certificate.
        SSLContext.setDefault(ssl);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        https.createContext("/", this::handle);
        http.start();
        https.start();
        this.port = http.getAddress().getPort();
        this.tlsPort = https.getAddress().getPort();
        apiUrl = "http://127.0.0.1:" + this.port;
        System.setProperty("siga.api.url", apiUrl);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static InputStream res(String name) {
        return StubServer.class.getResourceAsStream("/" + name);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            if (path.startsWith("/img/")) {
                try (InputStream in = res("img/" + path.substring(5))) {
                    body = in == null ? new byte[0] : in.readAllBytes();
                    code = in == null ? 404 : 200;
                    type = "image/png";
                }
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if ("POST".equals(ex.getRequestMethod()))
                    q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Object reply = route(path, q);
                code = reply == null ? 404 : 200;
                body = (reply == null ? "{}" : MOSHI.adapter(Object.class).toJson(reply)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object route(String path, Map<String, String> q) {
        switch (path) {
            case "/siga/api2/pint": return pintPage(q, PAGE_SIZE, 0);
            case "/siga/api2/app_pint": return pintPage(q, num(q.get("per_page"), PAGE_SIZE), 0);
            case "/siga/api2/cat_pint": return pintPage(q, num(q.get("per_page"), PAGE_SIZE), num(q.get("cat_id"), 0));
            case "/siga/api2/cat": return catPage(q);
            case "/siga/api2/rating": return rating(q);
            default: return null;
        }
    }

    private Map<String, Object> pintPage(Map<String, String> q, int size, int catId) {
        String sort = q.getOrDefault("sort", ""), user = q.getOrDefault("usercode", "");
        Comparator<Map<String, Object>> order;
        switch (sort) {
            case "new": case "last": order = Comparator.comparing(p -> -(long) p.get("imgid")); break;
            case "hot": order = Comparator.comparing(p -> -(double) p.get("rt")); break;
            case "fav": order = Comparator.comparing(p -> -(long) p.get("rd")); break;
            default: return result(sort, false, "Unknown sort: " + sort);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : pints) {
            long[] mine = votesOf(user).get(lng(p.get("imgid")));
            if ((catId == 0 || catId == lng(p.get("cat_id"))) && (!sort.equals("fav") || mine != null && mine[0] > 0))
                list.add(pintJson(p, mine, sort.equals("fav")));
        }
        list.sort(order.thenComparing(p -> -(long) p.get("imgid")));
        int page = Math.max(1, num(q.get("page"), 1)), from = Math.min((page - 1) * size, list.size());
        Map<String, Object> r = result(sort, true, "");
        r.put("page", page);
        r.put("has_next", from + size < list.size());
        r.put("has_prev", page > 1);
        r.put("pints", list.subList(from, Math.min(from + size, list.size())));
        return r;
    }

    private Map<String, Object> pintJson(Map<String, Object> p, long[] mine, boolean fav) {
        long id = lng(p.get("imgid"));
        String url = "https://127.0.0.1:" + tlsPort + "/img/" + p.get("img") + ".png";
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("imgid", id);
        j.put("rv", rv(p));
        j.put("rt", ((Number) p.get("rt")).doubleValue());
        j.put("rd", fav ? mine[1] : lng(p.get("rd")));
        j.put("url", url);
        j.put("my_vote", mine == null ? 0 : (int) mine[0]);
        j.put("random", (int) (id * 7919 % 1000));
        j.put("cat_id", (int) lng(p.get("cat_id")));
        j.put("media_type", 1);
        j.put("title", p.get("title"));
        j.put("descr", p.get("title") + ", a stub picture");
        j.put("width", 64);
        j.put("height", 64);
        j.put("media_url", url);
        return j;
    }

    private Map<String, Object> catPage(Map<String, String> q) {
        int page = Math.max(1, num(q.get("page"), 1)), from = Math.min((page - 1) * PAGE_SIZE, cats.size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : cats.subList(from, Math.min(from + PAGE_SIZE, cats.size()))) {
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("id", (int) lng(c.get("id")));
            j.put("app_id", num(q.get("app_id"), 0));
            j.put("title", c.get("title"));
            j.put("descr", c.get("descr"));
            j.put("image_url", "https://127.0.0.1:" + tlsPort + "/img/" + c.get("img") + ".png");
            list.add(j);
        }
        Map<String, Object> r = result("title", true, "");
        r.put("page", page);
        r.put("has_next", from + PAGE_SIZE < cats.size());
        r.put("has_prev", page > 1);
        r.remove("has_visible");
        r.remove("pints");
        r.put("cats", list);
        return r;
    }

    private Map<String, Object> rating(Map<String, String> q) {
        long id = num(q.get("imgid"), 0);
        int vote = num(q.get("my_vote"), 0);
        Map<String, Object> p = pints.stream().filter(x -> lng(x.get("imgid")) == id).findFirst().orElse(null);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", p != null);
        r.put("message", p == null ? "Unknown imgid " + id : "");
        r.put("imgid", id);
        Map<Long, long[]> mine = votesOf(q.getOrDefault("usercode", ""));
        if (p != null) {
            long[] old = mine.get(id);
            clock = Math.max(System.currentTimeMillis(), clock + 1);
            // A vote equal to the stored one clears it; any other value replaces it.
            mine.put(id, new long[] {old != null && old[0] == vote ? 0 : vote, clock});
        }
        r.put("rv", p == null ? 0 : rv(p));
        r.put("my_vote", p == null || mine.get(id) == null ? 0 : (int) mine.get(id)[0]);
        return r;
    }

    /** The data's base rv plus every usercode's stored vote. */
    private int rv(Map<String, Object> p) {
        long id = lng(p.get("imgid")), sum = lng(p.get("rv"));
        for (Map<Long, long[]> m : votes.values())
            if (m.containsKey(id)) sum += m.get(id)[0];
        return (int) sum;
    }

    private Map<Long, long[]> votesOf(String user) {
        return votes.computeIfAbsent(user, u -> new HashMap<>());
    }

    private static Map<String, Object> result(String sort, boolean success, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sort", sort);
        r.put("success", success);
        r.put("message", message);
        r.put("page", 1);
        r.put("has_next", false);
        r.put("has_prev", false);
        r.put("has_visible", true);
        r.put("pints", new ArrayList<>());
        return r;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static int num(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long lng(Object n) {
        return ((Number) n).longValue();
    }
}
