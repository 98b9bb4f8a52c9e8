// Stand-in for the merchant back end (not served here): customer orders and verification, purchase cart and orders, addresses.
package merchant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static merchant.server.MerchantServer.Fail;
import static merchant.server.MerchantServer.Req;
import static merchant.server.MerchantServer.ok;

class OrderApi {
    private static final String[][] PURCHASE_STATES = {{"waitPay", "待付款"}, {"waitSendGoods", "待发货"},
            {"waitTakeGoods", "待收货"}, {"hasTakeGoods", "已完成"}};
    private static final String[] ADDRESS_KEYS = {"country", "province", "city", "district", "address", "name",
            "contaceMobile"};

    private final MerchantServer s;
    private final Db db;

    OrderApi(MerchantServer s) {
        this.s = s;
        this.db = s.db;
    }

    void routes() {
        // customer orders
        s.post("/merchant/orders/query/my/order/list", "store", this::customerOrders);
        s.get("/merchant/orders/query/order/detail/{id}", "store", r -> customerOrderDetail(customerOrder(r)));
        s.post("/merchant/orders/checkout/dept/{id}", "store", r -> {
            JSONObject o = customerOrder(r);
            if (Db.verified(o)) {
                throw new Fail("该订单已核销");
            }
            o.put("status", "已核销");
            o.put("verifyTime", Db.now());
            return ok("", "核销成功");
        });
        // purchase cart
        s.get("/merchant/shoppingcar/dept/query/shopcart/list", "store", this::cart);
        s.post("/merchant/shoppingcar/dept/add/shopcart", "store", this::addToCart);
        s.post("/merchant/shoppingcar/dept/reduce/shopcart/{id}", "store", r -> {
            JSONObject line = cartLine(r);
            if (Db.num(line, "number") <= 1) {
                throw new Fail("数量不能少于1");
            }
            line.put("number", (int) Db.num(line, "number") - 1);
            return ok("", "操作成功");
        });
        s.post("/merchant/shoppingcar/dept/edit/shopcart/{id}", "store", r -> {
            JSONObject line = cartLine(r);
            int n = r.i("goodsNum", 0);
            if (n < 1) {
                throw new Fail("请输入正确的数量");
            }
            line.put("number", n);
            return ok("", "操作成功");
        });
        s.post("/merchant/shoppingcar/dept/remove/shopcart/{id}", "store", r -> {
            db.cartLines.remove(cartLine(r));
            return ok("", "已删除");
        });
        // purchase orders
        s.post("/merchant/orders/dept/singleGoods/submit", "store", this::buyNow);
        s.post("/merchant/orders/dept/shoppingcart/submit", "store", this::buyCart);
        s.post("/merchant/orders/dept/topay/{orderNo}/{payType}", "store", this::pay);
        s.post("/merchant/orders/dept/query/list", "store", this::purchaseList);
        s.get("/merchant/orders/query/dept/order/detail/{id}", "store", this::purchaseDetail);
        s.post("/merchant/orders/sure/confirm/receipt/{id}", "store", r -> {
            JSONObject o = purchase(r, r.var("id"));
            if (!"待收货".equals(o.getString("status"))) {
                throw new Fail("该订单当前不能确认收货");
            }
            o.put("status", "已完成");
            o.put("receiveTime", Db.now());
            for (JSONObject l : Db.lines(o)) {
                JSONObject g = db.byId(db.goods, "id", l.get("goodsId"));
                if (g != null && Db.same(g.get("orgId"), 0)
                        && Db.where(db.carried, c -> Db.same(c.get("orgId"), r.orgId())
                        && Db.same(c.get("goodsId"), l.get("goodsId"))).isEmpty()) {
                    db.carried.add(Db.obj("orgId", r.orgId(), "goodsId", l.get("goodsId"), "upper", false));
                }
            }
            return ok("", "已确认收货");
        });
        // addresses
        s.get("/merchant/address/dept/queryList", "store", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject a : myAddresses(r)) {
                data.add(address(a));
            }
            return data;
        });
        s.get("/merchant/address/dept/query/default", "store", r -> {
            for (JSONObject a : myAddresses(r)) {
                if ("defaultAddress".equals(a.getString("defaultAddress"))) {
                    return address(a);
                }
            }
            return new JSONObject();
        });
        s.post("/merchant/address/dept/add", "store", r -> {
            JSONObject a = Db.obj("id", db.nextId(), "orgId", r.orgId());
            fillAddress(r, a);
            db.addresses.add(a);
            return ok("", "添加成功");
        });
        s.post("/merchant/address/dept/edit/{id}", "store", r -> {
            fillAddress(r, db.own(db.addresses, "id", r.var("id"), "orgId", r.orgId(), "地址"));
            return ok("", "修改成功");
        });
        s.post("/merchant/address/dept/delete/{id}", "store", r -> {
            db.addresses.remove(db.own(db.addresses, "id", r.var("id"), "orgId", r.orgId(), "地址"));
            return ok("", "已删除");
        });
    }

    // ---- customer orders ----

    private JSONObject customerOrder(Req r) {
        return db.own(db.orders, "orderNo", r.var("id"), "orgId", r.orgId(), "订单");
    }

    private Object customerOrders(Req r) {
        String st = r.s("status");
        List<JSONObject> rows = Db.where(db.storeOrders(r.orgId()), o -> st.equals("wait") ? !Db.verified(o)
                : !st.equals("already") || Db.verified(o));
        JSONArray data = new JSONArray();
        for (JSONObject o : Db.page(rows, r.i("page", 1), r.i("size", 10))) {
            JSONArray lines = new JSONArray();
            for (JSONObject l : Db.lines(o)) {
                lines.add(Db.obj("goodsName", l.getString("goodsName"), "goodsPrice", Db.num(l, "goodsPrice"),
                        "originalPrice", Db.num(l, "originalPrice"), "goodNum", (int) Db.num(l, "goodsNum"),
                        "imgUrl", Db.str(l, "imgUrl")));
            }
            data.add(Db.obj("orderNo", o.getString("orderNo"), "status", o.getString("status"),
                    "createTime", o.getString("createTime"), "orderTotalPrice", Db.orderPay(o), "orderInfoList", lines));
        }
        return data;
    }

    private JSONObject customerOrderDetail(JSONObject o) {
        JSONObject member = db.byId(db.members, "id", o.get("memberId"));
        JSONArray lines = new JSONArray();
        for (JSONObject l : Db.lines(o)) {
            lines.add(Db.obj("goodsImgUrl", Db.str(l, "imgUrl"), "goodsName", l.getString("goodsName"),
                    "goodsPrice", Db.num(l, "goodsPrice"), "oraginalPrice", Db.num(l, "originalPrice"),
                    "goodsNum", (int) Db.num(l, "goodsNum")));
        }
        return Db.obj("orderNo", o.getString("orderNo"), "user", Db.obj("username", Db.str(member, "phone")),
                "orderRemark", Db.str(o, "orderRemark"), "oraginalPrice", Db.orderOriginal(o),
                "orderTotalAmount", Db.orderPay(o), "discountPrice", Db.r2(Db.orderOriginal(o) - Db.orderPay(o)),
                "orderStatus", o.getString("status"), "orderCreateTime", o.getString("createTime"),
                "orderGoodsList", lines);
    }

    // ---- cart ----

    private JSONObject cartLine(Req r) {
        return db.own(db.cartLines, "id", r.var("id"), "orgId", r.orgId(), "购物车商品");
    }

    private JSONObject platformGoods(Object id) {
        JSONObject g = db.byId(db.goods, "id", id);
        if (g == null || !Db.same(g.get("orgId"), 0)) {
            throw new Fail("商品不存在");
        }
        return g;
    }

    /** The unit price of a goods item in a spec (product) or without one. */
    private static double unitPrice(JSONObject g, JSONObject p) {
        return p != null ? Db.num(p, "price") : Db.num(g, "discountPrice");
    }

    private Object cart(Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject line : Db.where(db.cartLines, l -> Db.same(l.get("orgId"), r.orgId()))) {
            JSONObject g = db.byId(db.goods, "id", line.get("goodsId"));
            JSONObject p = db.product(g, line.getString("specificateId"));
            JSONObject vo = Db.obj("id", g.get("id"), "goodsName", p == null ? g.getString("goodsName")
                    : g.getString("goodsName") + " " + db.specLabel(g, p.getString("goodSpecIds")),
                    "discountPrice", unitPrice(g, p), "listImgUrl", Db.str(g, "imgUrl"));
            data.add(Db.obj("id", line.get("id"), "cartId", r.orgId(), "number", (int) Db.num(line, "number"),
                    "specificateId", Db.str(line, "specificateId"), "goodVo", vo));
        }
        return data;
    }

    /** Adds to the cart; an empty spec matches the goods' existing line (the cart's + button sends none). */
    private Object addToCart(Req r) {
        JSONObject g = platformGoods(r.s("goodsId"));
        String spec = r.s("specificateId");
        int n = r.i("goodsNum", 1);
        if (n < 1) {
            throw new Fail("请输入正确的数量");
        }
        for (JSONObject line : db.cartLines) {
            if (Db.same(line.get("orgId"), r.orgId()) && Db.same(line.get("goodsId"), g.get("id"))
                    && (spec.isEmpty() || spec.equals(line.getString("specificateId")))) {
                line.put("number", (int) Db.num(line, "number") + n);
                return ok("", "已加入购物车");
            }
        }
        if (db.hasSpecs(g) && db.product(g, spec) == null) {
            throw new Fail("请选择商品规格");
        }
        db.cartLines.add(Db.obj("id", db.nextId(), "orgId", r.orgId(), "goodsId", g.get("id"), "specificateId", spec,
                "number", n));
        return ok("", "已加入购物车");
    }

    // ---- purchase orders ----

    private JSONObject purchase(Req r, String orderNo) {
        return db.own(db.purchases, "orderNo", orderNo, "orgId", r.orgId(), "订单");
    }

    /** Builds a line, checking and taking the stock of the goods (and of its product). */
    private JSONObject purchaseLine(JSONObject g, String specIds, int n) {
        JSONObject p = db.product(g, specIds);
        if (p == null && db.hasSpecs(g)) {
            throw new Fail("请选择商品规格");
        }
        JSONObject stockRow = p != null ? p : g;
        if (n < 1) {
            throw new Fail("请输入正确的数量");
        }
        if (Db.num(stockRow, "goodsNumber") < n) {
            throw new Fail(g.getString("goodsName") + " 库存不足");
        }
        stockRow.put("goodsNumber", (int) Db.num(stockRow, "goodsNumber") - n);
        if (p != null) {
            g.put("goodsNumber", (int) Db.num(g, "goodsNumber") - n);
        }
        JSONObject line = Db.obj("goodsId", g.get("id"), "specIds", specIds == null ? "" : specIds, "goodsNum", n);
        db.snapshotLine(line, g, p);
        return line;
    }

    private String newPurchase(Req r, List<JSONObject> lines) {
        JSONObject a = db.own(db.addresses, "id", r.s("addressId"), "orgId", r.orgId(), "收货地址");
        String no = "JH" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + db.nextId();
        db.purchases.add(Db.obj("orderNo", no, "orgId", r.orgId(), "status", "待付款", "createTime", Db.now(),
                "remark", r.s("remark"), "orderUserName", a.getString("name"),
                "orderUserPhone", a.getString("contaceMobile"), "orderUserAddress", Db.str(a, "province")
                        + Db.str(a, "city") + Db.str(a, "district") + Db.str(a, "address"),
                "lines", new JSONArray(new ArrayList<Object>(lines))));
        return no;
    }

    private Object buyNow(Req r) {
        JSONObject g = platformGoods(r.s("goodsId"));
        db.own(db.addresses, "id", r.s("addressId"), "orgId", r.orgId(), "收货地址");
        List<JSONObject> lines = new ArrayList<>();
        lines.add(purchaseLine(g, r.s("productIds"), r.i("goodsNum", 0)));
        return ok(newPurchase(r, lines), "下单成功");
    }

    private Object buyCart(Req r) {
        if (!Db.same(r.s("cartId"), r.orgId())) {
            throw new Fail("购物车不存在");
        }
        db.own(db.addresses, "id", r.s("addressId"), "orgId", r.orgId(), "收货地址");
        List<JSONObject> mine = Db.where(db.cartLines, l -> Db.same(l.get("orgId"), r.orgId()));
        if (mine.isEmpty()) {
            throw new Fail("购物车是空的");
        }
        for (JSONObject l : mine) { // check every line before any stock is taken
            JSONObject g = platformGoods(l.get("goodsId"));
            JSONObject p = db.product(g, l.getString("specificateId"));
            if (Db.num(p != null ? p : g, "goodsNumber") < Db.num(l, "number")) {
                throw new Fail(g.getString("goodsName") + " 库存不足");
            }
        }
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject l : mine) {
            lines.add(purchaseLine(platformGoods(l.get("goodsId")), l.getString("specificateId"),
                    (int) Db.num(l, "number")));
        }
        db.cartLines.removeAll(mine);
        return ok(newPurchase(r, lines), "下单成功");
    }

    /** Payment request: answers the pay parameters; the order stays 待付款, as no payment result comes back here. */
    private Object pay(Req r) throws Exception {
        JSONObject o = purchase(r, r.var("orderNo"));
        if (!"待付款".equals(o.getString("status"))) {
            throw new Fail("该订单不是待付款状态");
        }
        String type = r.var("payType");
        if (!type.equals("ali") && !type.equals("wx")) {
            throw new Fail("不支持的支付方式");
        }
        o.put("payType", type);
        String amount = Db.money(Db.purchaseTotal(o));
        // The answer is a bare parameter string with a placeholder app id. A real Alipay app-pay
        // order string carries a sign computed with the merchant's key, and this one has none, so
        // the Alipay SDK would not open a real payment from it.
        if (type.equals("ali")) {
            return ok("app_id=local&method=alipay.trade.app.pay&out_trade_no=" + o.getString("orderNo")
                    + "&total_amount=" + amount + "&subject=进货单", "操作成功");
        }
        Map<String, String> req = new TreeMap<>();
        req.put("appid", "local");
        req.put("partnerid", "local-merchant");
        req.put("prepayid", "wx" + o.getString("orderNo"));
        req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : req.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The sign is the uppercase MD5 of the sorted fields followed by total=amount. WeChat Pay
        // signs the sorted fields with the merchant API key appended as key=..., so a real WeChat
        // client would not accept these parameters as a valid payment request.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.append("total=").append(amount)
                .toString().getBytes(StandardCharsets.UTF_8));
        JSONObject data = new JSONObject(true);
        data.putAll(req);
        data.put("sign", String.format("%032X", new BigInteger(1, md5)));
        return data;
    }

    private Object purchaseList(Req r) {
        String st = r.s("status");
        String text = null;
        for (String[] kv : PURCHASE_STATES) {
            text = kv[0].equals(st) ? kv[1] : text;
        }
        final String want = text;
        List<JSONObject> rows = Db.newestFirst(Db.where(db.purchases, o -> Db.same(o.get("orgId"), r.orgId())
                && (want == null || want.equals(o.getString("status")))), "createTime");
        JSONArray data = new JSONArray();
        for (JSONObject o : Db.page(rows, r.i("page", 1), r.i("size", 10))) {
            JSONObject head = Db.obj("orderNo", o.getString("orderNo"), "orderCreateTime", o.getString("createTime"),
                    "orderStatus", o.getString("status"), "orderTotalAmount", Db.purchaseTotal(o),
                    "orderTotalGoodsNum", Db.purchaseCount(o));
            JSONArray lines = new JSONArray();
            for (JSONObject l : Db.lines(o)) {
                lines.add(Db.obj("goodsName", l.getString("goodsName"), "goodsDiscountPrice", Db.num(l, "goodsPrice"),
                        "goodsOrigalPrice", Db.num(l, "originalPrice"), "goodsNum", (int) Db.num(l, "goodsNum"),
                        "goodsLogo", Db.str(l, "imgUrl")));
            }
            data.add(Db.obj("order", head, "orderGoodsList", lines));
        }
        return data;
    }

    private Object purchaseDetail(Req r) {
        JSONObject o = purchase(r, r.var("id"));
        JSONArray lines = new JSONArray();
        for (JSONObject l : Db.lines(o)) {
            JSONObject g = db.byId(db.goods, "id", l.get("goodsId"));
            JSONObject p = db.product(g, l.getString("specIds"));
            lines.add(Db.obj("goodsName", l.getString("goodsName"), "goodsPrice", Db.num(l, "goodsPrice"),
                    "goodsNum", (int) Db.num(l, "goodsNum"), "goodsStockNum", (int) Db.num(p != null ? p : g, "goodsNumber")));
        }
        return Db.obj("orderNo", o.getString("orderNo"), "orderStatus", o.getString("status"),
                "orderCreateTime", o.getString("createTime"), "orderTotalAmount", Db.purchaseTotal(o),
                "orderGoodsNum", Db.purchaseCount(o), "remark", Db.str(o, "remark"),
                "orderUserName", Db.str(o, "orderUserName"), "orderUserPhone", Db.str(o, "orderUserPhone"),
                "orderUserAddress", Db.str(o, "orderUserAddress"), "orderGoodsList", lines);
    }

    // ---- addresses ----

    private List<JSONObject> myAddresses(Req r) {
        return Db.where(db.addresses, a -> Db.same(a.get("orgId"), r.orgId()));
    }

    private static JSONObject address(JSONObject a) {
        JSONObject v = Db.obj("id", a.get("id"));
        for (String k : ADDRESS_KEYS) {
            v.put(k, Db.str(a, k));
        }
        v.put("defaultAddress", Db.str(a, "defaultAddress"));
        return v;
    }

    /** Sets the sent fields; a new default makes the others normal. */
    private void fillAddress(Req r, JSONObject a) {
        JSONObject v = new JSONObject();
        for (String k : ADDRESS_KEYS) {
            v.put(k, r.s(k));
        }
        if (Db.str(v, "name").isEmpty() || Db.str(v, "contaceMobile").isEmpty() || Db.str(v, "address").isEmpty()) {
            throw new Fail("请填写完整的收货人、电话和地址");
        }
        a.putAll(v);
        boolean def = "defaultAddress".equals(r.s("defaultAddress"));
        if (def) {
            for (JSONObject other : myAddresses(r)) {
                other.put("defaultAddress", "normalAddress");
            }
        }
        a.put("defaultAddress", def ? "defaultAddress" : "normalAddress");
    }
}
