// Part of the replacement of the app's backend (not available): the HTTP server on loopback, routing,
// parameters (query, form, multipart), the {status, msg, result} envelope and auth_code + user_id checks.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Key in the system properties under which the running copy (of any class loader) leaves its stopper. */
    private static final String RUNNING = "backend.BackendServer.running";
    private static final Object LOCK = new Object();
    private static final Map<String, Handler> ROUTES = new HashMap<>();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Runnable stopper;
    private static volatile State state;

    static {
        ShopApi.routes(ROUTES);
        OrderApi.routes(ROUTES);
        AccountApi.routes(ROUTES);
        RechargeApi.routes(ROUTES);
        ContactsApi.routes(ROUTES);
        Pages.routes(ROUTES);
        Images.routes(ROUTES);
    }

    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    public static void main(String[] args) {
        start();
        System.out.println("[backend] listening on " + base());
    }

    /**
     * Starts the server once. A copy started earlier by another class loader of this JVM is stopped and
     * its port taken over, so state() and reset() of the caller's copy act on the live server.
     */
    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == stopper) return;
        if (running instanceof Runnable && running != stopper) ((Runnable) running).run();
        server = null;
        state = State.load();
        HttpServer s = bind(port());
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(executor);
        s.createContext("/", BackendServer::exchange);
        s.start();
        server = s;
        stopper = BackendServer::stop;
        System.getProperties().put(RUNNING, stopper);
    }

    private static HttpServer bind(int port) {
        InetSocketAddress addr = new InetSocketAddress("127.0.0.1", port);
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(addr, 50);
            } catch (BindException e) {
                // A copy stopped just now may still hold the port for a moment.
                if (attempt >= 20) throw new IllegalStateException("port " + port + " is in use by another program", e);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ie);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        if (stopper != null) System.getProperties().remove(RUNNING, stopper);
    }

    /** Reloads the seed into a fresh state. */
    public static void reset() {
        synchronized (LOCK) {
            state = State.load();
        }
    }

    /** The live model (loaded at start); tests may read and change it. */
    public static State state() {
        if (state == null) state = State.load();
        return state;
    }

    /** The latest valid SMS code sent to the mobile (login or binding), or null. */
    public static String smsCode(String mobile) {
        mobile = mobile.replaceAll("\\s", "");
        synchronized (LOCK) {
            State.SmsCode found = null;
            for (State.SmsCode c : state().sms) {
                if (c.mobile.equals(mobile) && c.expires > State.now()) found = c;
            }
            return found == null ? null : found.code;
        }
    }

    public static String base() {
        String b = System.getProperty("lyf.base", "http://127.0.0.1:8787");
        return b.endsWith("/") ? b.substring(0, b.length() - 1) : b;
    }

    static int port() {
        int p = URI.create(base()).getPort();
        return p > 0 ? p : 80;
    }

    // ---- requests ----

    public static final class Upload {
        public String name;
        public String filename;
        public String type;
        public byte[] data;
    }

    public static final class Req {
        public final String method;
        public final String path;
        /** The raw query, or null when the URL had no "?". */
        public final String rawQuery;
        /** Every parameter in order (query first, then the body). */
        public final List<String[]> all = new ArrayList<>();
        /** The last value of each parameter. */
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public State.User user;

        Req(String method, String path, String rawQuery) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
        }

        void add(String key, String value) {
            if ("mobile".equals(key)) value = value.replaceAll("\\s", "");
            if ("goods_id".equals(key)) value = stripQuotes(value.trim());
            all.add(new String[]{key, value});
            params.put(key, value);
        }

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int i(String key, int def) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The last usable value of a parameter of a page URL: empty, "null" and a literal %s count as absent. */
        public String last(String key) {
            String found = "";
            for (String[] kv : all) {
                if (kv[0].equals(key) && usable(kv[1])) found = kv[1];
            }
            return found;
        }
    }

    static boolean usable(String v) {
        return v != null && !v.isEmpty() && !"null".equals(v) && !"%s".equals(v);
    }

    static String stripQuotes(String v) {
        while (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
        return v;
    }

    // ---- replies ----

    public static final class Reply {
        public int code = 200;
        public String type;
        public byte[] body;

        static Reply of(String type, byte[] body) {
            Reply r = new Reply();
            r.type = type;
            r.body = body;
            return r;
        }
    }

    static Reply env(int status, String msg, Object result) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        o.put("result", result);
        String text = JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
        return Reply.of("application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object result) {
        return env(1, "成功", result);
    }

    static Reply ok(String msg, Object result) {
        return env(1, msg, result);
    }

    static Reply fail(String msg, Object result) {
        return env(0, msg, result);
    }

    /** Answer of an endpoint that needs a user when the caller is anonymous. */
    static Reply login(Object emptyResult) {
        return env(0, "请先登录", emptyResult);
    }

    static Reply html(String page) {
        return Reply.of("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---- the exchange ----

    private static void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = parse(ex);
            Handler h = ROUTES.get(r.path);
            if (h == null) h = ROUTES.get(prefix(r.path));
            if (h == null) {
                reply = Reply.of("text/plain; charset=utf-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
                reply.code = 404;
            } else {
                synchronized (LOCK) {
                    r.user = auth(state(), r);
                    reply = h.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = env(0, "系统错误", null);
            reply.code = 500;
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        byte[] body = "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** "/img/a.png" → "/img/" (routes for whole directories end with "/"). */
    private static String prefix(String path) {
        int slash = path.indexOf('/', 1);
        return slash < 0 ? path : path.substring(0, slash + 1);
    }

    private static State.User auth(State s, Req r) {
        String code = r.p("auth_code");
        if (!usable(code)) code = r.p("user_code");
        if (!usable(code)) return null;
        String id = r.p("user_id");
        for (State.User u : s.users) {
            if (code.equals(u.auth_code) && (!usable(id) || id.equals(u.user_id))) return u;
        }
        return null;
    }

    private static Req parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Req r = new Req(ex.getRequestMethod(), uri.getRawPath(), uri.getRawQuery());
        if (uri.getRawQuery() != null) form(r, uri.getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(r, body, type);
        } else if (body.length > 0) {
            form(r, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Req r, String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.add(decode(k), decode(v));
        }
    }

    /** Percent-decoding that keeps malformed sequences (such as a literal "%s") as they are. */
    static String decode(String s) {
        if (s.indexOf('%') < 0 && s.indexOf('+') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hex(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /** A tolerant multipart/form-data reader: parts without a Content-Disposition (stray boundaries) are skipped. */
    private static void multipart(Req r, byte[] body, String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = stripQuotes(p.substring(9).trim());
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = indexOf(body, delim, 0); i >= 0; i = indexOf(body, delim, i + delim.length)) marks.add(i);
        for (int m = 0; m + 1 < marks.size(); m++) {
            int from = marks.get(m) + delim.length;
            int to = marks.get(m + 1);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headEnd < 0 || headEnd >= to) continue;
            String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            int end = to;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            String name = null;
            String filename = null;
            String ctype = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name == null) continue;
            byte[] data = new byte[end - start];
            System.arraycopy(body, start, data, 0, data.length);
            if (filename != null) {
                Upload u = new Upload();
                u.name = name;
                u.filename = filename;
                u.type = ctype;
                u.data = data;
                r.files.put(name, u);
            } else {
                r.add(decode(name), decode(new String(data, StandardCharsets.UTF_8)));
            }
        }
    }

    private static String headerParam(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return stripQuotes(p.substring(key.length() + 1).trim());
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
