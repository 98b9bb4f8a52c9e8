// Stand-in for the merchant back end (not served here): an HTTP server answering the app's endpoints from a JSON data file.
package merchant.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The merchant back end: routes every host's requests by path, keeps its state in memory. */
public class MerchantServer {

    /** A request as the handlers see it: path variables, merged body/query/form values, the caller's account. */
    static class Req {
        String method;
        String path;
        Map<String, String> vars = new HashMap<>();
        JSONObject p = new JSONObject();
        byte[] file;
        String fileName = "";
        String role;
        JSONObject acct;

        String var(String k) {
            return vars.get(k);
        }

        /** A body/query value as a string, "" when absent. */
        String s(String k) {
            Object v = p.get(k);
            return v == null ? "" : v.toString().trim();
        }

        /** A value the app may send as the text "null" when unset: null then. */
        String opt(String k) {
            String v = s(k);
            return v.isEmpty() || v.equals("null") ? null : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的金额");
            }
        }

        Object orgId() {
            return acct.get("orgId");
        }
    }

    /** A refused request: sent with its code and a readable message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String message) {
            this("500", message);
        }

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** role: null = callable without a token, "store" or "sales" = needs that account's token. */
    static class Route {
        String method, role;
        String[] segs;
        Handler h;
    }

    final Db db;
    final File dataDir;
    final File uploadDir;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String[]> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> latestSms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    final String origin;

    private MerchantServer(int port, String dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        File f = new File(dataFile).getAbsoluteFile();
        dataDir = f.getParentFile();
        uploadDir = Files.createTempDirectory("merchant-upload").toFile();
        db = new Db(f, origin);
        new AccountApi(this).routes();
        new MoneyApi(this).routes();
        new OrderApi(this).routes();
        new GoodsApi(this).routes();
        new CouponApi(this).routes();
        new SalesApi(this).routes();
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    public static MerchantServer start(int port, String dataFile) throws IOException {
        MerchantServer s = new MerchantServer(port, dataFile);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The latest SMS code made for that phone, whatever its purpose. */
    public synchronized String smsCode(String phone) {
        return latestSms.get(phone);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String data = args.length > 1 ? args[1] : "stubs/merchant/data.json";
        MerchantServer s = start(port, data);
        System.out.println(s.origin);
    }

    // ---- registration of routes, used by the area classes ----

    void get(String pattern, String role, Handler h) {
        add("GET", pattern, role, h);
    }

    void post(String pattern, String role, Handler h) {
        add("POST", pattern, role, h);
    }

    private void add(String method, String pattern, String role, Handler h) {
        Route r = new Route();
        r.method = method;
        r.role = role;
        r.segs = pattern.substring(1).split("/");
        r.h = h;
        routes.add(r);
    }

    // ---- sessions and SMS codes ----

    synchronized String newToken(String role, Object id) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, new String[]{role, String.valueOf(id)});
        return t;
    }

    synchronized void dropTokens(String role, Object id) {
        tokens.values().removeIf(v -> v[0].equals(role) && v[1].equals(String.valueOf(id)));
    }

    synchronized void sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + "|" + phone, code);
        latestSms.put(phone, code);
        System.out.println("[merchant-server] SMS code for " + phone + " (" + purpose + "): " + code);
    }

    /** Checks a code made by sendSms; a matching code is used up. */
    synchronized void checkSms(String purpose, String phone, String code) {
        String key = purpose + "|" + phone;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) {
            throw new Fail("验证码错误");
        }
        smsCodes.remove(key);
    }

    // ---- envelope ----

    /** A whole response (code, message, data and any top-level extras), as opposed to a data payload. */
    static class Envelope extends JSONObject {
        Envelope() {
            super(true);
        }
    }

    static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    static JSONObject ok(Object data, String message) {
        JSONObject o = new Envelope();
        o.put("code", "200");
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    static JSONObject envelope(String code, String message) {
        JSONObject o = new Envelope();
        o.put("code", code);
        o.put("message", message);
        return o;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            if (raw.startsWith("http://") || raw.startsWith("https://")) {
                int i = raw.indexOf('/', raw.indexOf("//") + 2);
                raw = i < 0 ? "/" : raw.substring(i);
            }
            int q = raw.indexOf('?');
            String query = q < 0 ? "" : raw.substring(q + 1);
            String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (path.startsWith("/upload/")) {
                serveUpload(ex, path.substring(8));
            } else if (path.equals("/geocoder")) {
                Map<String, String> qp = new HashMap<>();
                parseForm(query, qp);
                send(ex, 200, "application/json", JSON.toJSONString(Geo.reverse(dataDir, qp.get("location"))));
            } else if (path.equals("/singlePage/aly/agreement.html")) {
                send(ex, 200, "text/html", AGREEMENT);
            } else {
                JSONObject out = dispatch(ex, path, query);
                int status = "404".equals(out.getString("code")) ? 404 : 200;
                send(ex, status, "application/json",
                        JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", JSON.toJSONString(envelope("500", "服务器错误: " + e)));
        } finally {
            ex.close();
        }
    }

    private JSONObject dispatch(HttpExchange ex, String path, String query) throws IOException {
        String[] segs = path.substring(1).split("/");
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        Route found = null;
        for (Route rt : routes) {
            if (rt.method.equals(r.method) && match(rt.segs, segs, r.vars)) {
                found = rt;
                break;
            }
            r.vars.clear();
        }
        if (found == null) {
            return envelope("404", "接口不存在: " + r.method + " " + path);
        }
        Map<String, String> form = new HashMap<>();
        parseForm(query, form);
        r.p.putAll(form);
        readBody(ex, r);
        synchronized (this) {
            if (found.role != null) {
                String token = ex.getRequestHeaders().getFirst("X-Dqmall-Token");
                String[] who = token == null ? null : tokens.get(token.trim());
                if (who == null || !who[0].equals(found.role)) {
                    return envelope("401", "登录已失效,请重新登录");
                }
                r.role = who[0];
                r.acct = db.byId(who[0].equals("store") ? db.stores : db.sales, who[0].equals("store") ? "orgId" : "id", who[1]);
                if (r.acct == null) {
                    return envelope("401", "登录已失效,请重新登录");
                }
            }
            try {
                Object res = found.h.handle(r);
                return res instanceof Envelope ? (JSONObject) res : ok(res);
            } catch (Fail f) {
                return envelope(f.code, f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return envelope("500", "服务器错误: " + e);
            }
        }
    }

    private static boolean match(String[] pat, String[] segs, Map<String, String> vars) {
        if (pat.length != segs.length) {
            return false;
        }
        for (int i = 0; i < pat.length; i++) {
            if (pat[i].startsWith("{")) {
                vars.put(pat[i].substring(1, pat[i].length() - 1), decode(segs[i]));
            } else if (!pat[i].equals(segs[i])) {
                return false;
            }
        }
        return true;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
                // an undecodable pair is skipped
            }
        }
    }

    private void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), r);
        } else if (text.startsWith("{")) {
            r.p.putAll(JSON.parseObject(text));
        } else {
            Map<String, String> form = new HashMap<>();
            parseForm(text, form);
            r.p.putAll(form);
        }
    }

    /** Splits a multipart body on its boundary: the part with a file name goes to r.file, the rest to r.p. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // the CRLF before the delimiter
                byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                String name = headerParam(head, "name");
                String fileName = headerParam(head, "filename");
                if (fileName != null) {
                    r.file = data;
                    r.fileName = fileName;
                } else if (name != null) {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Stores an uploaded file and returns the URL it is served under. */
    String storeUpload(String annex, byte[] data, String fileName) throws IOException {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase();
        String name = annex + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
        Files.write(new File(uploadDir, name).toPath(), data);
        return origin + "/upload/" + name;
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        File f = new File(uploadDir, name);
        if (!f.isFile()) {
            f = new File(new File(dataDir, "images"), name);
        }
        if (name.contains("..") || name.contains("/") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        byte[] data = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private static final String AGREEMENT = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>服务协议与隐私政策</title></head><body>"
            + "<h3>云禾服务协议与隐私政策</h3>"
            + "<p>1. 本应用为门店与业务员提供订单核销、商品管理、进货与提现等服务。</p>"
            + "<p>2. 我们仅收集提供服务所必需的信息(手机号、门店资料、位置),不向第三方出售。</p>"
            + "<p>3. 提现、进货等资金操作以平台记录为准。</p>"
            + "<p>4. 使用本应用即表示您同意本协议。</p></body></html>";
}
