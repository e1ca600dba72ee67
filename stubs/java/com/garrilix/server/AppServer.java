// Stands in for the app's server, which can't be had. A small HTTP server (the JDK's HttpServer)
// on a free port of this machine's loopback address, started with AppServer.start(), which
// returns the base URL to point the app's RequestManager.baseUrl at. It keeps its state in memory
// (ServerState: the user with name, avatar and balance, the red-paper groups with their messages
// and red envelopes, the lottery, the withdraw amounts with their video counts, the withdraw
// records, the settings rows, the latest app version, the app configuration) and computes every
// answer from that state and the request. Answers are JSON in the app's envelope
// {"code":200,"msg":"ok","data":...}; a refused request carries its error code and message.
// It also serves the web pages the app links to (/h5/...), avatar images (/img/...), the
// background music (/audio/...) and the update download (/download/...).
package com.garrilix.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static ServerState state;
    private static String baseUrl;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private AppServer() {
    }

    /**
     * Starts the server (once; later calls return the running one) and returns its base URL,
     * ending with '/'.
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer created = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            String host = loopback.getHostAddress();
            if (host.contains(":")) {
                host = "[" + host + "]";
            }
            baseUrl = "http://" + host + ":" + created.getAddress().getPort() + "/";
            state = new ServerState(baseUrl, System.nanoTime());
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "app-server");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            created.createContext("/", AppServer::handle);
            created.start();
            server = created;
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("The app server stand-in could not start", e);
        }
    }

    /** Stops the server; its state is dropped. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
            state = null;
            baseUrl = null;
        }
    }

    /** The running server's base URL, or null. */
    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Puts the state back to a new user on a new day (tests); seed fixes the random choices. */
    public static synchronized void reset(long seed) {
        requireStarted();
        state = new ServerState(baseUrl, seed);
    }

    /** Sets a configuration value or switch (tests), e.g. "storeKpSwitch" or "ad_msg_rate". */
    public static synchronized void setConfig(String key, Object value) {
        requireStarted();
        synchronized (state) {
            state.setConfig(key, value);
        }
    }

    /** Moves the server's clock forward (tests): expiries and the day change follow it. */
    public static synchronized void advanceTime(long millis) {
        requireStarted();
        synchronized (state) {
            state.advanceTime(millis);
        }
    }

    /** The last verification code sent by SMS to the phone (no SMS is really sent), or null. */
    public static synchronized String lastSmsCode(String phone) {
        requireStarted();
        synchronized (state) {
            return state.lastSmsCode(phone);
        }
    }

    /** The user's balance in yuan, as the server keeps it. */
    public static synchronized String balance() {
        requireStarted();
        synchronized (state) {
            return state.balance();
        }
    }

    private static void requireStarted() {
        if (server == null) {
            throw new IllegalStateException("AppServer.start() first");
        }
    }

    private static ServerState currentState() {
        synchronized (AppServer.class) {
            return state;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            ServerState current = currentState();
            if (current == null) {
                send(exchange, 503, "text/plain; charset=utf-8", "stopped".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("h5/")) {
                String html;
                synchronized (current) {
                    html = current.page(path.substring(3));
                }
                if (html == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", ServerState.image(path));
                return;
            }
            if (path.startsWith("audio/")) {
                send(exchange, 200, "audio/wav", ServerState.music());
                return;
            }
            if (path.startsWith("download/")) {
                send(exchange, 200, "application/vnd.android.package-archive", new byte[64 * 1024]);
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (current) {
                    data = current.answer(path, params);
                }
                envelope.put("code", 200);
                envelope.put("msg", "ok");
                envelope.put("data", data);
            } catch (ApiException e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", 500);
            envelope.put("msg", "服务器内部错误");
            send(exchange, 500, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
