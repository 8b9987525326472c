/*
 * Stands in for the app's API server: http://app.health.example/xxqapi/app/ (spread, sign, cash,
 * point) and /api/... (user sign, dspSwitch), and the
 * file host behind the download and image URLs it and the Pangle ad stand-in hand out (GET /files/<name>).
 * It listens on a free loopback port and makes itself the JVM's HTTP proxy (http.proxyHost/Port),
 * so every http:// call (OkHttp, Glide, HttpURLConnection) reaches it whatever host it names.
 * Answers are computed from the request and the small data below; a bad request gets
 * {"code":400,"msg":...}.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApiStandIn {
    /** The package that has a drainage list and ads switched on. */
    public static final String KNOWN_PACKAGE = "com.fg.health";
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final String[] saved = new String[PROXY_KEYS.length];
    private final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> hosts = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> signs = new HashMap<>();
    private final Gson gson = new Gson();

    private ApiStandIn(HttpServer server) {
        this.server = server;
    }

    public static ApiStandIn start() {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ApiStandIn s = new ApiStandIn(http);
        http.createContext("/", s::handle);
        http.start();
        String[] values = {"127.0.0.1", String.valueOf(http.getAddress().getPort()), ""};
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            s.saved[i] = System.setProperty(PROXY_KEYS[i], values[i]);
        }
        return s;
    }

    public String url(String path) {
        return "http://app.health.example" + path;
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
        for (int i = 0; i < PROXY_KEYS.length; i++) {
            if (saved[i] == null) System.clearProperty(PROXY_KEYS[i]);
            else System.setProperty(PROXY_KEYS[i], saved[i]);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath(), query = uri.getRawQuery();
        requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        hosts.add(String.valueOf(uri.getHost()));
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        byte[] out;
        String type = "application/json;charset=UTF-8";
        if (path.startsWith("/files/")) {
            String name = path.substring(7);
            out = name.startsWith("missing") ? null : name.endsWith(".png") ? PNG
                    : ("PK\u0003\u0004 " + name).getBytes(StandardCharsets.UTF_8);
            type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
        } else {
            Object answer = answer(ex.getRequestMethod() + " " + path.replaceFirst("^/xxqapi/app/", "/"),
                    params(query), body);
            out = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        int status = out == null ? 404 : 200;
        if (out == null) {
            out = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(out);
        }
    }

    private Object answer(String call, Map<String, String> query, String body) {
        Map<?, ?> in;
        try {
            in = body.isEmpty() ? new HashMap<>() : gson.fromJson(body, Map.class);
        } catch (RuntimeException e) {
            return result(400, "bad request: body is not a JSON object", null);
        }
        if (call.startsWith("GET /spread/")) {
            String pkg = call.substring(12);
            return KNOWN_PACKAGE.equals(pkg) ? result(0, "ok", spread())
                    : result(1, "no spread for " + pkg, new ArrayList<>());
        }
        Object userId = in.get("userId");
        switch (call) {
            case "POST /user/app/sign":
                if (userId == null) return result(400, "bad request: userId missing", null);
                return result(0, "ok", signs.merge(String.valueOf(userId), 1, Integer::sum));
            case "POST /cash/apply":
                Object amount = in.get("amount");
                if (userId == null || !(amount instanceof Number) || ((Number) amount).doubleValue() <= 0) {
                    return result(400, "bad request: userId and a positive amount needed", null);
                }
                return result(0, "ok", "WD-" + userId + "-" + ((Number) amount).doubleValue());
            case "POST /point/save":
                return in.get("event") == null ? result(400, "bad request: event missing", null) : result(0, "saved", null);
            case "POST /api/user/app/sign":
                return userId == null ? result(400, "bad request: userId missing", null) : result(0, "ok", null);
            case "GET /api/dspSwitch/":
                String pkg = query.get("packageName");
                if (pkg == null || pkg.isEmpty()) return result(400, "bad request: packageName missing", null);
                return result(0, "ok", KNOWN_PACKAGE.equals(pkg));
            default:
                return null;
        }
    }

    /** The drainage list of KNOWN_PACKAGE: an app to download and a mini program (no download). */
    private List<Map<String, Object>> spread() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(drainage("com.example.walker", url("/files/walker.apk"), 1, url("/files/walker.png"), "Walker", "", ""));
        list.add(drainage("", "", 2, url("/files/quiz.png"), "Quiz", "gh_quiz01", "pages/index/index"));
        return list;
    }

    private static Map<String, Object> drainage(String pkg, String downloadUrl, int type, String bigImage,
                                                String title, String ghId, String path) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("packageName", pkg);
        m.put("downloadUrl", downloadUrl);
        m.put("type", type);
        m.put("bigImage", bigImage);
        m.put("title", title);
        m.put("ghId", ghId);
        m.put("path", path);
        return m;
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> m = new HashMap<>();
        if (query == null) return m;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
