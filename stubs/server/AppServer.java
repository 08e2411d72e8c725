// Stands in for the app's server: a small HTTP server on loopback (JDK HttpServer + Gson) answering every path the
// app calls, with the reply wrappers and bean field names the app parses:
//   Result  = {"resultCode":1,"resultMsg":..,"resultBody":..} (success 1), Result2 = {"code":1,"data":..},
//   a few raw beans with their own "code" (snap-up, quiz); a missing or unknown token gets "token失效", which
//   com.pritania.http.TokenInterceptor answers with a new login.
// It holds in memory (State): users keyed by login identity (tourist: device id; QQ/WeChat: platform id) with their
// tokens, coins and activity, 7-day sign-in and make-up state, newcomer welfare, redeemed exchange codes, invites,
// favourites, orders (exchanges with ranking queue, draw chances, puzzle fragments, friend helps), critical-hit prize
// records, snap-up draws and feedback. The catalogue (product types, products, clock-in skins, cards, quiz questions,
// exchange codes, hot words, game configs, snap-up goods, configs) comes from data.json beside this file (Catalog).
// Handlers: Accounts (login, coins, activity, codes, sign-in, welfare, invites), Exchanges (orders, fragments,
// ranking, help, prizes), Content (configs, lists, search, favourites, quiz, snap-up, feedback), Bidding (zero-yuan
// bidding: bids, outbid notices, wins at the draw hours, claims). The pictures the catalogue names with their colour
// (img/p101-e53935.png: each product's own) are served at the server's own address, each a plain square of it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class AppServer {

    interface Handler {
        Object handle(Req r);
    }

    /** One request: its path (no leading "/"), query and body parameters as strings, and the token's user. */
    static final class Req {
        final String path;
        final Map<String, String> p;
        final State.User user;

        Req(String path, Map<String, String> p, State.User user) {
            this.path = path;
            this.p = p;
            this.user = user;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, Integer> FAILURES = new HashMap<>();
    private static HttpServer http;
    private static ExecutorService executor;
    static String url;
    private static long clockOffset;
    static Catalog catalog;
    static State state = new State();

    static {
        Accounts.register();
        Exchanges.register();
        Content.register();
        Bidding.register();
    }

    private AppServer() {
    }

    /** Registers a path; a handler that needs a user is answered with "token失效" when the token is missing or unknown. */
    static void on(String path, boolean needsUser, Handler handler) {
        ROUTES.put(path, new Route(needsUser, handler));
    }

    /**
     * Starts the server once (per class loader) on 127.0.0.1, on the port in system property "app.server.port" or an
     * ephemeral one, sets system property "app.server" (read by BaseHttpConfig) to its URL and returns that URL.
     */
    public static synchronized String start() {
        if (http != null) {
            return url;
        }
        HttpServer server;
        try {
            server = bind(Integer.getInteger("app.server.port", 0));
        } catch (BindException e) {
            server = bind0();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", AppServer::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // started from a daemon thread: the dispatcher thread inherits it, so it never keeps a test JVM alive
        final HttpServer s = server;
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = server;
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        catalog = Catalog.load();
        reset();
        System.setProperty("app.server", url);
        return url;
    }

    private static HttpServer bind(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    }

    private static HttpServer bind0() {
        try {
            return bind(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            url = null;
            System.clearProperty("app.server");
        }
    }

    /** Forgets all users, orders and the rest, pending failures and the clock shift; the catalogue stays. */
    public static synchronized void reset() {
        state = new State();
        FAILURES.clear();
        clockOffset = 0;
    }

    /** The next {@code times} calls of {@code path} (e.g. "config/showNewAd3") are answered with HTTP 500. */
    public static synchronized void failNext(String path, int times) {
        FAILURES.put(strip(path), times);
    }

    /** Makes every token issued so far unknown, so the next call with one is answered "token失效". */
    public static synchronized void expireTokens() {
        state.tokens.clear();
    }

    /** Publishes a release: app/getVersionInfo answers it instead of data.json's "version" until the next reset. */
    public static synchronized void publishVersion(int version, String url, String content) {
        state.version = obj("version", version, "url", url, "content", content);
    }

    /** New accounts start with these coins and activity instead of data.json's "newUser" (until reset()). */
    public static synchronized void newUserBalance(double integral, int activity) {
        JsonObject start = new JsonObject();
        start.addProperty("integral", integral);
        start.addProperty("activity", activity);
        state.newUser = start;
    }

    /** Moves the server's clock forward (sign-in days, queues, countdowns). */
    public static synchronized void advanceTime(long millis) {
        clockOffset += millis;
    }

    public static void main(String[] args) throws InterruptedException {
        System.setProperty("app.server.port", args.length > 0 ? args[0] : "8088");
        System.out.println(start());
        new CountDownLatch(1).await();
    }

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static LocalDate today() {
        return Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- replies

    static Map<String, Object> ok(Object body) {
        return obj("resultCode", 1, "resultMsg", "操作成功", "resultBody", body);
    }

    static Map<String, Object> fail(String msg) {
        return obj("resultCode", 0, "resultMsg", msg, "resultBody", null);
    }

    static Map<String, Object> ok2(Object data) {
        return obj("code", 1, "data", data);
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    private static final Map<String, Object> TOKEN_FAIL = obj("resultCode", -1, "resultMsg", "token失效",
            "resultBody", null, "code", -1);

    // ---- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = strip(ex.getRequestURI().getPath());
            if (path.startsWith("img/")) {
                picture(ex, path);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseBody(readAll(ex.getRequestBody()), params);
            int status = 200;
            Object reply;
            synchronized (AppServer.class) {
                Integer failures = FAILURES.get(path);
                Route route = ROUTES.get(path);
                if (failures != null && failures > 0) {
                    FAILURES.put(path, failures - 1);
                    status = 500;
                    reply = fail("server error");
                } else if (route == null) {
                    status = 404;
                    reply = fail("接口不存在: " + path);
                } else {
                    State.User user = state.user(ex.getRequestHeaders().getFirst("token"));
                    if (route.needsUser && user == null) {
                        reply = TOKEN_FAIL;
                    } else {
                        reply = route.handler.handle(new Req(path, params, user));
                    }
                }
            }
            send(ex, status, GSON.toJson(reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(fail(String.valueOf(e))));
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A picture the catalogue names (img/p101-e53935.png): a plain square of the colour at the end of its name. */
    private static void picture(HttpExchange ex, String path) throws IOException {
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, Integer.parseInt(path.substring(path.lastIndexOf('-') + 1, path.length() - 4), 16));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        OutputStream out = ex.getResponseBody();
        png.writeTo(out);
        out.close();
    }

    private static String strip(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A JSON object body (MyHttpUtil.post*, Retrofit @Body) or a form body (postPromisuss); values as strings. */
    private static void parseBody(String body, Map<String, String> params) {
        String b = body.trim();
        if (b.startsWith("{")) {
            JsonObject o = JsonParser.parseString(b).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) {
                    params.put(e.getKey(), v.getAsString());
                } else if (!v.isJsonNull()) {
                    params.put(e.getKey(), v.toString());
                }
            }
        } else if (!b.isEmpty()) {
            parseForm(b, params);
        }
    }

    private static void parseForm(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
