/*
 * Stand-in for the app's backend, the community SDK's server and the trade SDK's RPC server.
 * One small HTTP server on a loopback port, serving every endpoint the app calls from
 * data.json beside this file; it stores what the app posts and serves the files it links to.
 */
package com.veltenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StubServer {

    /** One endpoint: answers a request with a reply. */
    public interface Endpoint {
        Reply serve(Request request) throws IOException;
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> params = new LinkedHashMap<String, String>();
        public Map<String, String> headers = new HashMap<String, String>();
        public byte[] body;

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static class Reply {
        public int status = 200;
        public String type;
        public byte[] body;
        public Map<String, String> headers = new HashMap<String, String>();

        public static Reply text(String contentType, String text) {
            Reply reply = new Reply();
            reply.type = contentType + "; charset=utf-8";
            reply.body = text.getBytes(StandardCharsets.UTF_8);
            return reply;
        }

        public static Reply json(JsonElement json) {
            return text("application/json", json.toString());
        }

        public static Reply bytes(String contentType, byte[] body) {
            Reply reply = new Reply();
            reply.type = contentType;
            reply.body = body;
            return reply;
        }

        public static Reply status(int status) {
            Reply reply = text("text/plain", "status " + status);
            reply.status = status;
            return reply;
        }
    }

    public static final int PAGE = 10;

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    /** The data file, as loaded; endpoints read and extend it. */
    public final JsonObject data;
    /** Every request served, newest last, for a look at what the app sent. */
    public final java.util.List<Request> log = new java.util.concurrent.CopyOnWriteArrayList<Request>();

    public StubServer(int port) throws IOException {
        data = loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::exchange);
        handle("/files/", this::file);
        handle("/images/", this::file);
        AppEndpoints.register(this);
        ForumEndpoints.register(this);
        GameEndpoints.register(this);
        ListenEndpoints.register(this);
        FilmEndpoints.register(this);
        ArticleEndpoints.register(this);
        CommunityEndpoints.register(this);
        TradeEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        stub.start();
        System.out.println("stub server at " + stub.url());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app's setting, e.g. http://127.0.0.1:18088 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers an endpoint; a path ending in / serves everything below it. */
    public void handle(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The item of a list with this id, or null. */
    public JsonObject item(String name, int id) {
        for (JsonElement item : list(name)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Counts one more in an item's field and answers the new count under that field (404 without an item). */
    public static Reply count(JsonObject item, String field) {
        if (item == null) {
            return Reply.status(404);
        }
        JsonObject reply = new JsonObject();
        synchronized (item) {
            item.addProperty(field, item.get(field).getAsInt() + 1);
            reply.add(field, item.get(field));
        }
        return Reply.json(reply);
    }

    /** Items of a list whose field equals value (all when field is null), one page by index. */
    public static JsonArray page(JsonArray items, String field, String value, int index) {
        JsonArray matching = new JsonArray();
        for (JsonElement item : items) {
            if (field == null || item.getAsJsonObject().get(field).getAsString().equals(value)) {
                matching.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = index * PAGE; i < matching.size() && i < (index + 1) * PAGE; i++) {
            page.add(matching.get(i));
        }
        return page;
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            in = Files.newInputStream(new File("stubs/server/data.json").toPath());
        }
        try (Reader reader = new java.io.InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Request request = new Request();
        try {
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            request.body = exchange.getRequestBody().readAllBytes();
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            String type = request.headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            log.add(request);
            Endpoint endpoint = endpoints.get(request.path);
            if (endpoint == null) {
                for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
                    if (entry.getKey().endsWith("/") && request.path.startsWith(entry.getKey())) {
                        endpoint = entry.getValue();
                    }
                }
            }
            Reply reply = endpoint == null ? Reply.status(404) : endpoint.serve(request);
            if (reply.type.endsWith("charset=utf-8")) {
                // links in the data point at this server
                reply.body = new String(reply.body, StandardCharsets.UTF_8).replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Files the replies link to: solid placeholder pictures, the built APK, media of the size asked. */
    private Reply file(Request request) throws IOException {
        String name = request.path.substring(request.path.indexOf('/', 1) + 1);
        byte[] body;
        String type;
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            body = placeholder(name);
            type = "image/png";
        } else if (name.endsWith(".apk")) {
            body = Files.readAllBytes(new File("target/stub/game.apk").toPath());
            type = "application/vnd.android.package-archive";
        } else if (name.endsWith(".html")) {
            return Reply.text("text/html", "<html><body><h1>" + name + "</h1><p>1小书包</p></body></html>");
        } else {
            body = new byte[data.getAsJsonObject("files").get("mediaBytes").getAsInt()];
            for (int i = 0; i < body.length; i++) {
                body[i] = (byte) (i % 251);
            }
            type = name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4";
        }
        return ranged(request, type, body);
    }

    /** Serves bytes from the start of a Range header, as 206, so downloads resume. */
    private static Reply ranged(Request request, String type, byte[] body) {
        String range = request.headers.get("range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        Reply reply = Reply.bytes(type, java.util.Arrays.copyOfRange(body, Math.min(from, body.length), body.length));
        if (range != null) {
            reply.status = 206;
            reply.headers.put("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        return reply;
    }

    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
