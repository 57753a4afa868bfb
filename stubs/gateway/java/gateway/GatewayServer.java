// Stands in for the app's backend gateway (the airport-member, airport-content, airport-flight-info,
// airport-mall, airport-order and airport-member-card services behind Api.API_BASE), which cannot be had
// here. Plain JDK HTTP server on 127.0.0.1; every answer is {"code","msg","data"}, code 0 = success.
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GatewayServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;

    private GatewayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend(baseUrl());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the gateway on 127.0.0.1; port 0 takes any free port. */
    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last text message the gateway delivered to this phone (the same line is printed in its log). */
    public String lastSms(String phone) {
        return backend.lastSms(phone);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        GatewayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[gateway] listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().trim();
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/img/")) {
            out = Backend.PICTURE;
            type = "image/png";
        } else {
            Req r = new Req(ex);
            JsonObject answer = r.bad ? Backend.refusal(400, "请求格式不正确") : backend.answer(path, r);
            out = Backend.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            System.out.println("[gateway] " + ex.getRequestMethod() + " " + path + " " + r.p + " -> "
                    + answer.get("code") + " " + answer.get("msg").getAsString());
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A refusal: answered as {"code": code, "msg": msg}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * One request: parameters from the query string, a form body and a JSON body merged into p (a JSON
     * array body is kept under "list"); the token comes from the Authorization header.
     */
    static final class Req {
        final JsonObject p = new JsonObject();
        final String token;
        boolean bad;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{") || body.startsWith("[")) {
                try {
                    JsonElement json = JsonParser.parseString(body);
                    if (json.isJsonArray()) {
                        p.add("list", json);
                    } else {
                        json.getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
                    }
                } catch (RuntimeException e) {
                    bad = true;
                }
            } else {
                form(body);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            token = auth == null || auth.isBlank() ? null : auth.replaceFirst("^Bearer\\s+", "").trim();
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** The first non-empty value among the keys, as text ("null" counts as none). */
        String s(String... keys) {
            for (String k : keys) {
                JsonElement e = p.get(k);
                if (e != null && !e.isJsonNull()) {
                    String v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
                    if (!v.trim().isEmpty() && !"null".equals(v.trim())) {
                        return v.trim();
                    }
                }
            }
            return null;
        }

        double d(double def, String... keys) {
            String v = s(keys);
            try {
                return v == null ? def : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数格式不正确：" + keys[0]);
            }
        }

        int i(int def, String... keys) {
            return (int) d(def, keys);
        }

        /** A JSON array, or a comma-separated text split into one. */
        JsonArray arr(String... keys) {
            for (String k : keys) {
                JsonElement e = p.get(k);
                if (e != null && e.isJsonArray()) {
                    return e.getAsJsonArray();
                }
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) {
                    JsonArray a = new JsonArray();
                    for (String v : e.getAsString().split(",")) {
                        a.add(new JsonPrimitive(v.trim()));
                    }
                    return a;
                }
            }
            return null;
        }
    }
}
