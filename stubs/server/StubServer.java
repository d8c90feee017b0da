// Replacement for the app's server, which cannot be had: a small HTTP server on a loopback port
// that answers only the calls the app makes, from a JSON data file it is started with and from
// what it is sent (kept in memory). Each area registers its calls in the constructor.
// Run alone: java -cp <class path> server.StubServer <port> <data.json>
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** One call: answers an object sent back as JSON, or byte[] sent as they are. */
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body;

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A refusal, answered with its status and {"Msg": message}. */
    public static class Failure extends RuntimeException {
        final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final Gson GSON = new Gson();

    /** The data file's content, changed by what the app sends. */
    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    public StubServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // Each area's calls:
        SessionRoutes.register(this);
        ContentRoutes.register(this);
        AdRoutes.register(this);
        LiveRoutes.register(this);
        InfoRoutes.register(this);
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The section of the data file under that key, made empty when missing. */
    public synchronized JsonObject section(String key) {
        if (!data.has(key)) data.add(key, new JsonObject());
        return data.getAsJsonObject(key);
    }

    /** The array under that key of a section, made empty when missing. */
    static JsonArray list(JsonObject section, String key) {
        if (!section.has(key)) section.add(key, new JsonArray());
        return section.getAsJsonArray(key);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) req.query.put(pair.substring(0, i),
                        URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        req.body = ex.getRequestBody().readAllBytes();
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Route route = routes.get(req.method + " " + req.path);
            if (route == null) throw new Failure(404, "no such call: " + req.method + " " + req.path);
            Object result;
            synchronized (this) {
                result = route.handle(req);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "application/octet-stream";
            } else {
                out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Failure f) {
            status = f.status;
            out = error(f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = error(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Msg", msg);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("server replacement at " + s.baseUrl());
    }
}
