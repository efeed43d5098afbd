// Stand-in for the app's servers (news lists, images, forum accounts, migration codes, likes,
// remote config): one small working HTTP server on 127.0.0.1, routed by path only.
//
// README. Run: java -cp <classes>:<gson.jar> standin.server.StandInServer [port] [dataDir]
// (defaults 8080 and stubs/data); it prints its base URL, which the app is pointed at with the
// system property tigersinfo.server. From a test: StandInServer.start(0, dir), url(), stop().
// Data (read on each request, so a person can edit them): dataDir/news.tsv, one article a line
// (tab, title, source, date, link, image, good, comment; # lines skipped), and
// dataDir/remote_config.json, an object of strings. Accounts, tokens, codes and likes live in
// memory while it runs. Answers are JSON (UTF-8); POST bodies are form-encoded (UTF-8).
//   GET  /android/tigers/v1/<tab>/?p=N   that tab's articles, 20 a page ([] past the end)
//   GET  /images/<name>.png, /avatars/<name>.png   a 64x64 PNG of one colour chosen from the name
//   POST /api/register (username, uid, category, token)   new account, its tokens and e-mail/password
//   POST /api/login (email, password, token)   new access token for the account
//   POST /api/makecode (Authorization: Bearer)   a one-use 8-char migration code
//   POST /api/inputcode (code)   logs that code's account in (new tokens); the code is used up
//   POST /api/like/news (url, status; Authorization: Bearer)   the url's like count
//   GET  /remote-config   the remote-config values
// Anything else: 404 {"status":false,"text":"not found"}.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StandInServer {

    private static final Pattern NEWS = Pattern.compile("/android/tigers/v1/([^/]+)/?");
    private static final Pattern IMAGE = Pattern.compile("/(images|avatars)/([^/]+)\\.png");
    private static final String[] ARTICLE_KEYS = {"title", "source", "date", "link", "image", "good", "comment"};
    private static final int PAGE_SIZE = 20;
    private static final long TOKEN_SECONDS = 5400;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final class Account {
        final String username;
        final String email;
        final String password;
        String fcmToken;
        String flarumToken;
        int discussionCount = 0;
        int commentCount = 0;
        int money = 100;
        int notifications = 1;

        Account(String username, String email, String password) {
            this.username = username;
            this.email = email;
            this.password = password;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    // state, guarded by this
    private final Map<String, Account> byUsername = new HashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, Account> byCode = new HashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();

    private StandInServer(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port) serving the data files in dataDir. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        StandInServer s = new StandInServer(http, executor, dataDir);
        http.createContext("/", s::handle);
        http.setExecutor(executor);
        http.start();
        return s;
    }

    /** The base URL, e.g. http://127.0.0.1:8080. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        StandInServer s = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Matcher m;
            if (method.equals("GET") && (m = NEWS.matcher(path)).matches()) {
                news(ex, m.group(1));
            } else if (method.equals("GET") && (m = IMAGE.matcher(path)).matches()) {
                png(ex, m.group(1) + "/" + m.group(2));
            } else if (method.equals("GET") && path.equals("/remote-config")) {
                remoteConfig(ex);
            } else if (method.equals("POST") && path.startsWith("/api/")) {
                Map<String, String> form = parseForm(ex);
                JsonObject answer;
                synchronized (this) {
                    answer = api(path, form, bearer(ex));
                }
                if (answer == null) {
                    notFound(ex);
                } else {
                    sendJson(ex, 200, answer);
                }
            } else {
                notFound(ex);
            }
        } catch (RuntimeException e) {
            try {
                sendJson(ex, 500, failure("server error: " + e));
            } catch (IOException | RuntimeException ignored) {
                // the answer had already begun
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String path, Map<String, String> form, String token) {
        switch (path) {
            case "/api/register":
                return register(form);
            case "/api/login":
                return login(form);
            case "/api/makecode":
                return makeCode(token);
            case "/api/inputcode":
                return inputCode(form);
            case "/api/like/news":
                return like(form, token);
            default:
                return null;
        }
    }

    // ---- news, images, remote config ----

    private void news(HttpExchange ex, String tab) throws IOException {
        Map<String, String> query = parsePairs(ex.getRequestURI().getRawQuery());
        int page;
        try {
            page = Integer.parseInt(query.getOrDefault("p", "1").trim());
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            sendJson(ex, 400, failure("bad page: " + query.get("p")));
            return;
        }
        List<JsonObject> articles = new ArrayList<>();
        File file = new File(dataDir, "news.tsv");
        if (file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith("\uFEFF")) {
                    line = line.substring(1);
                }
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t", -1);
                if (!f[0].trim().equals(tab)) {
                    continue;
                }
                JsonObject article = new JsonObject();
                for (int i = 0; i < ARTICLE_KEYS.length; i++) {
                    String value = i + 1 < f.length ? f[i + 1].trim() : "";
                    if (!value.isEmpty() || !ARTICLE_KEYS[i].equals("image")) { // an article without an image has none
                        article.addProperty(ARTICLE_KEYS[i], value);
                    }
                }
                articles.add(article);
            }
        }
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(from + PAGE_SIZE, articles.size()); i++) {
            out.add(articles.get((int) i));
        }
        sendJson(ex, 200, out);
    }

    private void png(HttpExchange ex, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        float hue = ((name.hashCode() * 0x9E3779B9) >>> 16) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f) & 0xffffff;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        send(ex, 200, bytes.toByteArray());
    }

    private void remoteConfig(HttpExchange ex) throws IOException {
        File file = new File(dataDir, "remote_config.json");
        JsonObject out = new JsonObject();
        if (file.isFile()) {
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                sendJson(ex, 500, failure("remote_config.json is not valid JSON: " + e.getMessage()));
                return;
            }
            if (!parsed.isJsonObject()) {
                sendJson(ex, 500, failure("remote_config.json is not a JSON object"));
                return;
            }
            for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                out.addProperty(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        sendJson(ex, 200, out);
    }

    // ---- accounts (called holding this) ----

    private JsonObject register(Map<String, String> form) {
        String username = form.getOrDefault("username", "").trim();
        String uid = form.getOrDefault("uid", "").trim();
        if (username.isEmpty()) {
            return failure("ユーザー名を入力してください");
        }
        if (byUsername.containsKey(username)) {
            return failure("「" + username + "」は既に使われています。別の名前をお試しください");
        }
        if (uid.isEmpty()) {
            return failure("端末IDがありません");
        }
        String email = uid + "@forum.example";
        for (int n = 2; byEmail.containsKey(email); n++) {
            email = uid + "." + n + "@forum.example";
        }
        Account account = new Account(username, email, randomString(12, CODE_CHARS.toLowerCase() + CODE_CHARS));
        account.fcmToken = form.getOrDefault("token", "");
        byUsername.put(username, account);
        byEmail.put(email, account);
        return loggedIn(account, "ようこそ、" + username + "さん！登録が完了しました");
    }

    private JsonObject login(Map<String, String> form) {
        Account account = byEmail.get(form.getOrDefault("email", "").trim());
        if (account == null || !account.password.equals(form.getOrDefault("password", ""))) {
            return failure("メールアドレスまたはパスワードが違います");
        }
        String token = form.getOrDefault("token", "");
        if (!token.isEmpty()) {
            account.fcmToken = token;
        }
        return loggedIn(account, "ログインしました");
    }

    private JsonObject makeCode(String token) {
        Account account = accountOf(token);
        if (account == null) {
            return failure("ログインしてください");
        }
        String code;
        do {
            code = randomString(8, CODE_CHARS);
        } while (byCode.containsKey(code));
        byCode.put(code, account);
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("code", code);
        return out;
    }

    private JsonObject inputCode(Map<String, String> form) {
        Account account = byCode.remove(form.getOrDefault("code", "").trim().toUpperCase());
        if (account == null) {
            return failure("移行コードが正しくありません");
        }
        return loggedIn(account, "引き継ぎが完了しました。ようこそ、" + account.username + "さん");
    }

    private JsonObject like(Map<String, String> form, String token) {
        Account account = accountOf(token);
        if (account == null) {
            return failure("ログインしてください");
        }
        String url = form.getOrDefault("url", "").trim();
        if (url.isEmpty()) {
            return failure("url がありません");
        }
        Set<String> users = likes.computeIfAbsent(url, k -> new HashSet<>());
        users.add(account.email);
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("url", url);
        out.addProperty("likes", users.size());
        return out;
    }

    /** The account of a live access token, or null. */
    private Account accountOf(String token) {
        Long expiry = token == null ? null : tokenExpiry.get(token);
        if (expiry == null) {
            return null;
        }
        if (expiry < System.currentTimeMillis()) {
            tokenExpiry.remove(token);
            byToken.remove(token);
            return null;
        }
        return byToken.get(token);
    }

    /** Issues new tokens for the account and answers its fields. */
    private JsonObject loggedIn(Account a, String text) {
        String access = randomString(40, CODE_CHARS.toLowerCase() + CODE_CHARS);
        byToken.put(access, a);
        tokenExpiry.put(access, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        a.flarumToken = randomString(40, CODE_CHARS.toLowerCase() + CODE_CHARS);
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("text", text);
        out.addProperty("username", a.username);
        out.addProperty("discussion_count", String.valueOf(a.discussionCount));
        out.addProperty("comment_count", String.valueOf(a.commentCount));
        out.addProperty("money", String.valueOf(a.money));
        out.addProperty("notifications", String.valueOf(a.notifications));
        out.addProperty("avatar_url", "https://img.app-service.example/avatars/"
                + URLEncoder.encode(a.username, StandardCharsets.UTF_8).replace("+", "%20") + ".png");
        out.addProperty("m1", a.email);
        out.addProperty("m2", a.password);
        out.addProperty("access_token", access);
        out.addProperty("flarum_token", a.flarumToken);
        out.addProperty("expires_in", String.valueOf(TOKEN_SECONDS));
        return out;
    }

    // ---- helpers ----

    private String randomString(int length, String alphabet) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static JsonObject failure(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("status", false);
        out.addProperty("text", text);
        return out;
    }

    private static String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    /** The query's pairs, then the form-encoded body's (which win). */
    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        Map<String, String> form = parsePairs(ex.getRequestURI().getRawQuery());
        form.putAll(parsePairs(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return form;
    }

    private static Map<String, String> parsePairs(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // a malformed %-escape: skip the pair
            }
        }
        return out;
    }

    private void notFound(HttpExchange ex) throws IOException {
        sendJson(ex, 404, failure("not found"));
    }

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, code, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
