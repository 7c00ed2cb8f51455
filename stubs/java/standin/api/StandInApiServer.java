// Stand-in for the app's web API, RenririoService (a small working replacement, not the real
// service): an HTTP server on this machine answering the endpoints the app calls under /app/, with
// the app's envelope {"code":0,"msg":"ok","data":...} and snake_case keys. Accounts with e-mail codes
// printed to the console, login tokens, visitor check-in, serial-number upload, config, sticker
// collections and their files, and update info. Device activation keys come from a licence server:
// user/snkey always refuses.
//   java -cp target/classes standin.api.StandInApiServer --port 8080 --data stubs/api-data
//        [--bind 127.0.0.1] [--state FILE] [--public-url http://HOST:PORT]
//        [--version-code N --version-name X] [--code-ttl SECONDS] [--token-ttl SECONDS]
// The app's base URL is then http://127.0.0.1:8080/app/ .
package standin.api;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInApiServer {
    /** One request as received (after the app's interceptors): params are the query and form fields. */
    public record Request(String method, String path, Map<String, String> params, Map<String, String> headers) {}

    private final int requestedPort;
    private final Path dataDir;
    private final Accounts accounts;
    private final Catalog catalog;
    private final Deque<Request> requests = new ArrayDeque<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private InetAddress bindAddress = InetAddress.getLoopbackAddress();
    private String publicUrl;
    private int currentVersionCode = 0;
    private String currentVersionName = "0";
    private HttpServer server;
    private ExecutorService executor;

    /** port 0 picks a free port; users and codes live in memory only. */
    public StandInApiServer(int port, Path dataDir) {
        this(port, dataDir, null);
    }

    /** With a state file, users and uploaded serial numbers are kept in it across restarts. */
    public StandInApiServer(int port, Path dataDir, Path stateFile) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.accounts = new Accounts(stateFile);
        this.catalog = new Catalog(dataDir);
    }

    public StandInApiServer bindTo(InetAddress address) {
        bindAddress = address;
        return this;
    }

    /** Base of the file URLs handed out (e.g. "http://10.0.2.2:8080"); default: the request's Host. */
    public StandInApiServer publicUrl(String url) {
        publicUrl = url == null ? null : url.replaceAll("/+$", "");
        return this;
    }

    /** The version reported when apk/ holds no package and the caller names none: nothing is offered. */
    public StandInApiServer currentVersion(int code, String name) {
        currentVersionCode = code;
        currentVersionName = name;
        return this;
    }

    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(bindAddress, requestedPort), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[stand-in api] listening on http://" + bindAddress.getHostAddress() + ":" + port()
                + "/app/ , data " + dataDir.toAbsolutePath());
        return port();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/app/ : what the app's base URL should be. */
    public String baseUrl() {
        return "http://" + bindAddress.getHostAddress() + ":" + port() + "/app/";
    }

    // ---- for tests ----

    /** The last code "e-mailed" to the account (register or reset), or null. */
    public String lastCode(String account) {
        return accounts.lastCode(account);
    }

    public String lastRegisterCode(String account) {
        return accounts.lastCode(Accounts.REGISTER, account);
    }

    public String lastResetCode(String account) {
        return accounts.lastCode(Accounts.RESET, account);
    }

    /** Adds an account as if registered; the password is stored as the app sends it. */
    public void addUser(String account, String plainPassword, String nickname) {
        accounts.addUser(account, plainPassword, nickname);
    }

    public boolean hasUser(String account) {
        return accounts.hasUser(account);
    }

    public static String encodePassword(String plainPassword) {
        return Accounts.encodePassword(plainPassword);
    }

    public void expireToken(String token) {
        accounts.expireToken(token);
    }

    public void expireAllTokens() {
        accounts.expireAllTokens();
    }

    public void expireCodes() {
        accounts.expireCodes();
    }

    public void setCodeTtlSeconds(long s) {
        accounts.codeTtlMillis = s * 1000;
    }

    public void setTokenTtlSeconds(long s) {
        accounts.tokenTtlMillis = s * 1000;
    }

    public List<String> uploadedSns() {
        return accounts.uploadedSns();
    }

    public List<String> visitorCheckIns() {
        return accounts.visitorCheckIns();
    }

    /** The next n requests to this path (e.g. "/app/user/visitor") get HTTP 503. */
    public synchronized void failNext(String path, int n) {
        failures.put(path, n);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request whose path ends with the suffix, or null. */
    public synchronized Request lastRequest(String pathSuffix) {
        for (var it = requests.descendingIterator(); it.hasNext(); ) {
            Request r = it.next();
            if (r.path.endsWith(pathSuffix)) return r;
        }
        return null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if (method.equals("POST")) params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
            synchronized (this) {
                requests.addLast(new Request(method, path, params, headers));
                if (requests.size() > 500) requests.removeFirst();
                Integer left = failures.get(path);
                if (left != null && left > 0) {
                    failures.put(path, left - 1);
                    System.out.println("[stand-in api] " + method + " " + path + " -> forced HTTP 503");
                    raw(ex, 503, "text/plain", "forced failure".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            String host = publicUrl != null ? publicUrl : headers.containsKey("host") ? "http://" + headers.get("host")
                    : "http://" + bindAddress.getHostAddress() + ":" + ex.getLocalAddress().getPort();
            if (path.startsWith("/app/files/") && (method.equals("GET") || method.equals("HEAD"))) {
                serveFile(ex, ex.getRequestURI().getRawPath().substring("/app/files/".length()));
                return;
            }
            if (path.startsWith("/apps/latest/") && method.equals("GET")) {
                // The update service's "latest version" answer, read by FirUpdater: plain JSON, no envelope.
                Map<String, Object> u = update(host, path.substring("/apps/latest/".length()), params);
                System.out.println("[stand-in api] GET " + path + " -> version " + u.get("version_code") + " " + u.get("apk_url"));
                raw(ex, 200, "application/json; charset=utf-8", Json.write(Json.obj("build", u.get("version_code"),
                        "versionShort", u.get("version_name"), "changelog", u.get("change_log"),
                        "install_url", u.get("apk_url"), "update_url", u.get("page_url"),
                        "binary", Json.obj("fsize", String.valueOf(u.get("size"))),
                        "updated_at", (Long) u.get("update_time") / 1000, "md5", u.get("md5")))
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object data;
            int code = 0;
            String msg = "ok";
            try {
                data = route(method, path, params, host);
            } catch (ApiError e) {
                code = e.code;
                msg = e.getMessage();
                data = "";
            }
            if (data == null) {
                raw(ex, 404, "text/plain", ("no endpoint " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                System.out.println("[stand-in api] " + method + " " + path + " -> HTTP 404");
                return;
            }
            System.out.println("[stand-in api] " + method + " " + path + " " + params.keySet() + " -> code " + code
                    + (code == 0 ? "" : " " + msg));
            // data is never null: the app's interceptor would hand Gson the text "null".
            raw(ex, 200, "application/json; charset=utf-8",
                    Json.write(Json.obj("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                raw(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
    }

    /** The envelope's data for an endpoint, or null for none. Errors are thrown as ApiError. */
    private Object route(String method, String path, Map<String, String> p, String host) {
        String base = host + "/app/files/";
        if (method.equals("GET")) {
            return switch (path) {
                case "/app/data/conf" -> {
                    accounts.checkToken(p.get("token"), true);
                    yield config(base, host, p);
                }
                case "/app/data/faces" -> {
                    accounts.checkToken(p.get("token"), true);
                    yield Json.obj("list", catalog.stickerCollections(base));
                }
                case "/app/data/update" -> update(host, p.get("package"), p);
                default -> null;
            };
        }
        if (!method.equals("POST")) return null;
        return switch (path) {
            case "/app/user/login" -> accounts.login(p.get("account"), p.get("pwd"));
            case "/app/user/visitor" -> accounts.checkInVisitor(p.get("email"));
            case "/app/user/reg-code" -> accounts.sendCode(Accounts.REGISTER, p.get("account"));
            case "/app/user/pwd-code" -> accounts.sendCode(Accounts.RESET, p.get("account"));
            case "/app/user/check-nickname" -> accounts.checkNickname(p.get("nickname"));
            case "/app/user/check-account" -> accounts.checkAccount(p.get("account"));
            case "/app/user/reg" -> accounts.register(p.get("account"), p.get("pwd"), p.get("mail_code"), p.get("nickname"));
            case "/app/user/reset-pwd" -> accounts.resetPassword(p.get("account"), p.get("pwd"), p.get("mail_code"));
            case "/app/data/upload-sn" -> accounts.uploadSns(p.get("sns"));
            case "/app/user/set-sn" -> {
                String account = accounts.checkToken(p.get("token"), false);
                accounts.uploadSns(p.get("sn"));
                System.out.println("[stand-in api] serial number " + p.get("sn") + " set for " + account);
                yield "ok";
            }
            case "/app/user/feedback" -> {
                String account = accounts.checkToken(p.get("token"), false);
                if (p.getOrDefault("feedback", "").isBlank()) throw new ApiError(ApiError.FAILED, "feedback is empty");
                System.out.println("[stand-in api] feedback from " + account + " (sn " + p.get("sn") + "): " + p.get("feedback"));
                yield "ok";
            }
            case "/app/user/snkey" -> {
                // A licence server hands out activation keys; this stand-in never does.
                System.out.println("[stand-in api] activation keys refused for sns=" + p.get("sns"));
                throw new ApiError(ApiError.FAILED, "device activation keys come from the licence server; none are issued here");
            }
            default -> null;
        };
    }

    /** ConfigBean: splash, faces, ver, s1_ver, p1_ver, p1_mb_ver, config_ver, apk_ver, ios_ver, mac_ver. */
    private Map<String, Object> config(String base, String host, Map<String, String> p) {
        List<Object> faces = new ArrayList<>();
        for (Object c : catalog.stickerCollections(base)) faces.addAll((List<?>) ((Map<?, ?>) c).get("list"));
        Map<String, Object> ota = catalog.otaVersions(base);
        Map<String, Object> u = update(host, null, p);
        String apkUrl = (String) u.get("apk_url");
        return Json.obj("splash", catalog.splash(base), "faces", faces,
                "ver", ota.get("ver"), "s1_ver", ota.get("s1_ver"), "p1_ver", ota.get("p1_ver"),
                "p1_mb_ver", ota.get("p1_mb_ver"), "config_ver", ota.get("config_ver"),
                "apk_ver", Json.obj("url", apkUrl.isEmpty() ? null : apkUrl, "version", u.get("version_name"),
                        "code", u.get("version_code"), "md5", u.get("md5")),
                "ios_ver", null, "mac_ver", null);
    }

    /**
     * UpdateInfo's fields in snake_case, plus md5: the package in apk/ if there is one (for this
     * package name, when one is given), else the caller's own version (query version_code /
     * version_name) or the configured current one, with no URL, so nothing is offered.
     */
    private Map<String, Object> update(String host, String pkg, Map<String, String> p) {
        Catalog.Apk apk = catalog.latestApk();
        if (apk != null && (pkg == null || pkg.isEmpty() || apk.pkg() == null || apk.pkg().equals(pkg))) {
            try {
                return Json.obj("version_code", apk.versionCode(), "version_name", apk.versionName(),
                        "update_time", Files.getLastModifiedTime(apk.path()).toMillis(), "change_log", apk.changelog(),
                        "size", Files.size(apk.path()), "apk_url", catalog.url(host + "/app/files/", apk),
                        "page_url", "", "md5", catalog.md5(apk.path()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        int code = currentVersionCode;
        try {
            if (p.containsKey("version_code")) code = Integer.parseInt(p.get("version_code"));
        } catch (NumberFormatException ignored) {
        }
        return Json.obj("version_code", code, "version_name", p.getOrDefault("version_name", currentVersionName),
                "update_time", 0L, "change_log", "", "size", 0L, "apk_url", "", "page_url", "", "md5", null);
    }

    private void serveFile(HttpExchange ex, String rawRel) throws IOException {
        Path f = catalog.file(URLDecoder.decode(rawRel, StandardCharsets.UTF_8));
        if (f == null) {
            raw(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getFileName().toString().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".gif") ? "image/gif" : name.endsWith(".webp") ? "image/webp"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".jsonc") ? "application/json" : "application/octet-stream";
        System.out.println("[stand-in api] " + ex.getRequestMethod() + " file " + f.getFileName());
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Content-Length", String.valueOf(Files.size(f)));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        raw(ex, 200, type, Files.readAllBytes(f));
    }

    private static void raw(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        Path data = Paths.get("stubs/api-data"), state = null;
        String bind = null, publicUrl = null, versionName = "0";
        int versionCode = 0;
        long codeTtl = -1, tokenTtl = -1;
        for (int i = 0; i < args.length; i++) {
            String v = i + 1 < args.length ? args[i + 1] : null;
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(v);
                case "--data" -> data = Paths.get(v);
                case "--state" -> state = Paths.get(v);
                case "--bind" -> bind = v;
                case "--public-url" -> publicUrl = v;
                case "--version-code" -> versionCode = Integer.parseInt(v);
                case "--version-name" -> versionName = v;
                case "--code-ttl" -> codeTtl = Long.parseLong(v);
                case "--token-ttl" -> tokenTtl = Long.parseLong(v);
                default -> {
                    System.err.println("unknown option " + args[i]);
                    System.exit(2);
                }
            }
            i++;
        }
        StandInApiServer s = new StandInApiServer(port, data, state).publicUrl(publicUrl).currentVersion(versionCode, versionName);
        if (bind != null) s.bindTo(InetAddress.getByName(bind));
        if (codeTtl >= 0) s.setCodeTtlSeconds(codeTtl);
        if (tokenTtl >= 0) s.setTokenTtlSeconds(tokenTtl);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }
}
