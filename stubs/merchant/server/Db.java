// Stand-in for the merchant back end (not served here): its data, loaded from the JSON data file, and the totals computed from it.
package merchant.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** In-memory tables. Each row is a JSONObject; ids come from one sequence so that no two rows share one. */
class Db {
    private static final Pattern RELATIVE_DAY = Pattern.compile("^today([+-]\\d+)?(.*)$");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject config;
    final List<JSONObject> stores, sales, platformCategories, categories, goods, specs, products, carried, members,
            orders, purchases, cartLines, addresses, cashAccounts, withdrawals, coupons, grants, signIns, customers,
            records, comments;
    private long seq = 1000;

    Db(File file, String origin) throws IOException {
        JSONObject d = (JSONObject) expand(JSON.parseObject(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)), origin);
        config = d.getJSONObject("config") == null ? new JSONObject() : d.getJSONObject("config");
        stores = table(d, "stores");
        sales = table(d, "salespersons");
        platformCategories = table(d, "platformCategories");
        categories = table(d, "categories");
        goods = table(d, "goods");
        specs = table(d, "specs");
        products = table(d, "products");
        carried = table(d, "carriedGoods");
        members = table(d, "members");
        orders = table(d, "customerOrders");
        purchases = table(d, "purchaseOrders");
        cartLines = table(d, "cartLines");
        addresses = table(d, "addresses");
        cashAccounts = table(d, "cashAccounts");
        withdrawals = table(d, "withdrawals");
        coupons = table(d, "coupons");
        grants = table(d, "couponGrants");
        signIns = table(d, "signIns");
        customers = table(d, "customers");
        records = table(d, "trackingRecords");
        comments = table(d, "trackingComments");
        for (JSONObject o : orders) {
            for (JSONObject line : lines(o)) {
                snapshotLine(line, byId(goods, "id", line.get("goodsId")), null);
            }
        }
        for (JSONObject o : purchases) {
            for (JSONObject line : lines(o)) {
                JSONObject g = byId(goods, "id", line.get("goodsId"));
                snapshotLine(line, g, product(g, line.getString("specIds")));
            }
        }
    }

    private List<JSONObject> table(JSONObject d, String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = d.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                JSONObject row = a.getJSONObject(i);
                for (String k : new String[]{"id", "orgId"}) {
                    try {
                        seq = Math.max(seq, Long.parseLong(String.valueOf(row.get(k))) + 1);
                    } catch (NumberFormatException ignored) {
                        // not a numeric id
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    /** Turns "/upload/x" into this server's URL and "today-3 10:00:00" into a date relative to the start day. */
    private static Object expand(Object v, String origin) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                e.setValue(expand(e.getValue(), origin));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, expand(a.get(i), origin));
            }
        } else if (v instanceof String) {
            String s = (String) v;
            if (s.startsWith("/upload/")) {
                return origin + s;
            }
            Matcher m = RELATIVE_DAY.matcher(s);
            if (m.matches()) {
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
                return LocalDate.now().plusDays(days) + m.group(2);
            }
        }
        return v;
    }

    synchronized long nextId() {
        return seq++;
    }

    /** An ordered object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    JSONObject byId(List<JSONObject> rows, String key, Object id) {
        for (JSONObject r : rows) {
            if (same(r.get(key), id)) {
                return r;
            }
        }
        return null;
    }

    /** A row of the caller's own (ownerKey = owner), or a refusal. */
    JSONObject own(List<JSONObject> rows, String key, Object id, String ownerKey, Object owner, String what) {
        JSONObject r = byId(rows, key, id);
        if (r == null || !same(r.get(ownerKey), owner)) {
            throw new MerchantServer.Fail(what + "不存在");
        }
        return r;
    }

    static List<JSONObject> where(List<JSONObject> rows, Predicate<JSONObject> p) {
        return rows.stream().filter(p).collect(Collectors.toList());
    }

    /** Page n (1-based) of the rows; [] past the end. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        return from >= rows.size() ? Collections.<T>emptyList()
                : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows, String key) {
        List<JSONObject> l = new ArrayList<>(rows);
        l.sort((a, b) -> String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key))));
        return l;
    }

    static boolean inRange(String time, String begin, String end) {
        if (time == null || time.length() < 10) {
            return false;
        }
        String day = time.substring(0, 10);
        return (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    static List<JSONObject> lines(JSONObject order) {
        JSONArray a = order.getJSONArray("lines");
        List<JSONObject> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                l.add(a.getJSONObject(i));
            }
        }
        return l;
    }

    static double num(JSONObject o, String key) {
        Object v = o == null ? null : o.get(key);
        if (v == null || v.toString().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(v.toString());
    }

    static String str(JSONObject o, String key) {
        Object v = o == null ? null : o.get(key);
        return v == null ? "" : v.toString();
    }

    // ---- goods, specs, products ----

    /** The product (SKU) of the goods whose spec value ids equal the given comma list; null when none. */
    JSONObject product(JSONObject g, String specIds) {
        if (g == null || specIds == null || specIds.trim().isEmpty()) {
            return null;
        }
        List<String> want = sortedIds(specIds);
        for (JSONObject p : products) {
            if (same(p.get("goodsId"), g.get("id")) && sortedIds(str(p, "goodSpecIds")).equals(want)) {
                return p;
            }
        }
        return null;
    }

    private static List<String> sortedIds(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                l.add(x.trim());
            }
        }
        Collections.sort(l);
        return l;
    }

    boolean hasSpecs(JSONObject g) {
        return specs.stream().anyMatch(s -> same(s.get("goodsId"), g.get("id")));
    }

    /** The chosen spec values of a goods item, e.g. "500ml瓶装/原味". */
    String specLabel(JSONObject g, String specIds) {
        List<String> ids = sortedIds(specIds == null ? "" : specIds);
        List<String> names = new ArrayList<>();
        for (JSONObject group : specs) {
            if (same(group.get("goodsId"), g.get("id"))) {
                for (Object v : group.getJSONArray("list")) {
                    JSONObject val = (JSONObject) v;
                    if (ids.contains(str(val, "id"))) {
                        names.add(str(val, "value"));
                    }
                }
            }
        }
        return String.join("/", names);
    }

    /** Copies name (with the spec), prices, picture and profit rate of the goods (or its product) into an order line. */
    void snapshotLine(JSONObject line, JSONObject g, JSONObject p) {
        if (g == null) {
            return;
        }
        line.putIfAbsent("goodsName", p == null ? g.getString("goodsName")
                : g.getString("goodsName") + " " + specLabel(g, p.getString("goodSpecIds")));
        line.putIfAbsent("imgUrl", str(g, "imgUrl"));
        line.putIfAbsent("goodsPrice", p != null ? num(p, "price") : num(g, "discountPrice"));
        line.putIfAbsent("originalPrice", p != null && p.containsKey("originalPrice") ? num(p, "originalPrice")
                : num(g, "originalPrice"));
        line.putIfAbsent("goodsProfit", num(g, "goodsProfit"));
    }

    /** Units sold: customer-order lines plus paid purchase-order lines. */
    int saleCount(Object goodsId) {
        int n = 0;
        for (JSONObject o : orders) {
            for (JSONObject l : lines(o)) {
                n += same(l.get("goodsId"), goodsId) ? (int) num(l, "goodsNum") : 0;
            }
        }
        for (JSONObject o : purchases) {
            if (!"待付款".equals(o.getString("status"))) {
                for (JSONObject l : lines(o)) {
                    n += same(l.get("goodsId"), goodsId) ? (int) num(l, "goodsNum") : 0;
                }
            }
        }
        return n;
    }

    String categoryName(JSONObject g) {
        JSONObject c = byId(categories, "id", g.get("categoryId"));
        if (c == null) {
            c = byId(platformCategories, "id", g.get("categoryId"));
        }
        return c == null ? "" : str(c, "title");
    }

    // ---- customer orders: amounts and profit ----

    /** Sum of list prices × quantity (before any discount). */
    static double orderOriginal(JSONObject o) {
        double s = 0;
        for (JSONObject l : lines(o)) {
            s += num(l, "originalPrice") * num(l, "goodsNum");
        }
        return r2(s);
    }

    /** What the customer paid: selling prices × quantity less the coupon discount. */
    static double orderPay(JSONObject o) {
        double s = 0;
        for (JSONObject l : lines(o)) {
            s += num(l, "goodsPrice") * num(l, "goodsNum");
        }
        return r2(Math.max(0, s - num(o, "couponDiscount")));
    }

    /** The store's profit: each line's amount × the goods' profit percentage. */
    static double orderProfit(JSONObject o) {
        double s = 0;
        for (JSONObject l : lines(o)) {
            s += num(l, "goodsPrice") * num(l, "goodsNum") * num(l, "goodsProfit") / 100;
        }
        return r2(s);
    }

    static boolean verified(JSONObject o) {
        return "已核销".equals(o.getString("status"));
    }

    List<JSONObject> storeOrders(Object orgId) {
        return newestFirst(where(orders, o -> same(o.get("orgId"), orgId)), "createTime");
    }

    /** Trade amount of the orders created in the range. */
    double tradeAmount(Object orgId, String begin, String end) {
        double s = 0;
        for (JSONObject o : storeOrders(orgId)) {
            s += inRange(o.getString("createTime"), begin, end) ? orderPay(o) : 0;
        }
        return r2(s);
    }

    /** Profit of the orders verified in the range. */
    double profitAmount(Object orgId, String begin, String end) {
        double s = 0;
        for (JSONObject o : storeOrders(orgId)) {
            s += verified(o) && inRange(o.getString("verifyTime"), begin, end) ? orderProfit(o) : 0;
        }
        return r2(s);
    }

    double withdrawn(Object orgId) {
        double s = 0;
        for (JSONObject w : withdrawals) {
            s += same(w.get("orgId"), orgId) ? num(w, "amount") : 0;
        }
        return r2(s);
    }

    double canCash(Object orgId) {
        return r2(profitAmount(orgId, "", "") - withdrawn(orgId));
    }

    // ---- purchase orders ----

    static double purchaseTotal(JSONObject o) {
        double s = 0;
        for (JSONObject l : lines(o)) {
            s += num(l, "goodsPrice") * num(l, "goodsNum");
        }
        return r2(s);
    }

    static int purchaseCount(JSONObject o) {
        int n = 0;
        for (JSONObject l : lines(o)) {
            n += (int) num(l, "goodsNum");
        }
        return n;
    }
}
