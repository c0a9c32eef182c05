// Stand-in for the app's backend, which can't be had here: a small JDK HttpServer on this machine (tests only).
// The app's client sends https://HOST/PATH?QUERY to http://127.0.0.1:PORT/HOST/PATH?QUERY when the system
// property shop.server is set; routes are keyed "HOST/PATH" (or "*/PATH" for any host) and keep their state
// in memory, seeded from the data files beside this class.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    /** One request as the routes see it: host, path, query and form fields merged in params. */
    public static class Request {
        public String method, host, path, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        public String param(String name) { return params.get(name); }
        public int intParam(String name, int def) {
            String v = params.get(name);
            try { return v == null || v.isEmpty() ? def : Integer.parseInt(v); } catch (NumberFormatException e) { return def; }
        }
    }

    public interface Route { Object handle(Request request) throws Exception; }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final ShopState state = new ShopState();
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    /** The server with every part's routes. */
    public static ShopServer standard() {
        ShopServer s = new ShopServer();
        StartRoutes.register(s);
        HomeRoutes.register(s);
        ProductRoutes.register(s);
        CartRoutes.register(s);
        ShopRoutes.register(s);
        ShareRoutes.register(s);
        SearchRoutes.register(s);
        CommonRoutes.register(s);
        AiRoutes.register(s);
        return s;
    }

    public ShopServer route(String hostPath, Route route) { routes.put(hostPath, route); return this; }

    public ShopServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        System.setProperty("shop.server", url());
        return this;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        if (http != null) http.stop(0);
        System.clearProperty("shop.server");
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        String full = ex.getRequestURI().getRawPath().substring(1);
        int slash = full.indexOf('/');
        r.host = slash < 0 ? full : full.substring(0, slash);
        r.path = slash < 0 ? "/" : URLDecoder.decode(full.substring(slash), "UTF-8");
        parse(ex.getRequestURI().getRawQuery(), r.params);
        for (String h : ex.getRequestHeaders().keySet()) r.headers.put(h.toLowerCase(), ex.getRequestHeaders().getFirst(h));
        r.body = read(ex.getRequestBody());
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) parse(r.body, r.params);
        else if (type.startsWith("application/json") && r.body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(r.body).entrySet()) r.params.put(e.getKey(), String.valueOf(e.getValue()));
        }
        log.add(r.method + " " + r.host + r.path);
        Route route = routes.get(r.host + r.path);
        if (route == null) route = routes.get("*" + r.path);
        if (route == null && ShopServer.class.getResource("/data/files/" + r.host + r.path) != null) {
            route = req -> data("files/" + req.host + req.path);
        }
        byte[] out;
        int status = 200;
        try {
            Object reply = route == null ? null : route.handle(r);
            if (reply == null) { status = 404; reply = "not found: " + r.host + r.path; }
            out = reply instanceof byte[] ? (byte[]) reply : (reply instanceof String ? (String) reply : JSON.toJSONString(reply)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The errno/errmsg/data envelope. */
    public static JSONObject errno(int errno, String errmsg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("errno", errno);
        o.put("errmsg", errmsg);
        o.put("data", data);
        return o;
    }

    /** The code/message/data envelope. */
    public static JSONObject code(String code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    /** A data file beside this class, as text. */
    public static String data(String name) {
        try (InputStream in = ShopServer.class.getResourceAsStream("/data/" + name)) {
            if (in == null) throw new IllegalArgumentException("no data file " + name);
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString(StandardCharsets.UTF_8);
    }
}
