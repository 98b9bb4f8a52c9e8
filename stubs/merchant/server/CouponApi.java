// Stand-in for the merchant back end (not served here): the store's coupons and their grants to members.
package merchant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static merchant.server.MerchantServer.Fail;
import static merchant.server.MerchantServer.Req;
import static merchant.server.MerchantServer.ok;

class CouponApi {
    private static final String[] KEYS = {"name", "content", "type", "discountPrice", "fullPrice", "startTime",
            "expireTime"};

    private final MerchantServer s;
    private final Db db;

    CouponApi(MerchantServer s) {
        this.s = s;
        this.db = s.db;
    }

    void routes() {
        s.post("/merchant/coupon/add", "store", this::add);
        s.get("/merchant/coupon/list/{type}/{page}/{size}", "store", r -> {
            List<JSONObject> rows = Db.newestFirst(Db.where(db.coupons, c -> Db.same(c.get("orgId"), r.orgId())
                    && Db.same(c.get("type"), r.var("type"))), "createTime");
            JSONArray data = new JSONArray();
            for (JSONObject c : Db.page(rows, Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size")))) {
                data.add(coupon(c));
            }
            return data;
        });
        s.get("/merchant/coupon/detail/{id}", "store", r -> {
            JSONObject c = mine(r, r.var("id"));
            List<JSONObject> gs = grants(c);
            JSONObject v = coupon(c);
            v.put("number", "personal".equals(c.getString("type")) ? gs.size()
                    : Db.where(db.members, m -> Db.same(m.get("orgId"), r.orgId())).size());
            v.put("receiveNumber", gs.size());
            v.put("usedNumber", Db.where(gs, g -> Boolean.TRUE.equals(g.getBoolean("used"))).size());
            return v;
        });
        s.post("/merchant/coupon/grantList/{id}/{page}/{size}", "store", r -> {
            JSONArray data = new JSONArray();
            List<JSONObject> gs = Db.newestFirst(grants(mine(r, r.var("id"))), "receiveTime");
            for (JSONObject g : Db.page(gs, Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size")))) {
                JSONObject m = db.byId(db.members, "id", g.get("userId"));
                data.add(Db.obj("userId", g.get("userId"),
                        "userName", Db.str(m, "userName").isEmpty() ? Db.str(m, "phone") : Db.str(m, "userName"),
                        "phone", Db.str(m, "phone"), "used", Boolean.TRUE.equals(g.getBoolean("used"))));
            }
            return data;
        });
        s.post("/merchant/coupon/delete/{id}", "store", r -> {
            JSONObject c = mine(r, r.var("id"));
            db.grants.removeAll(grants(c));
            db.coupons.remove(c);
            return ok("", "已删除");
        });
    }

    private JSONObject mine(Req r, String id) {
        return db.own(db.coupons, "id", id, "orgId", r.orgId(), "优惠券");
    }

    private List<JSONObject> grants(JSONObject c) {
        return Db.where(db.grants, g -> Db.same(g.get("couponId"), c.get("id")));
    }

    private static JSONObject coupon(JSONObject c) {
        JSONObject v = Db.obj("id", c.get("id"));
        for (String k : KEYS) {
            v.put(k, Db.str(c, k));
        }
        return v;
    }

    private Object add(Req r) {
        String type = r.s("type");
        if (r.s("name").isEmpty()) {
            throw new Fail("请输入优惠券名称");
        }
        if (!type.equals("personal") && !type.equals("store")) {
            throw new Fail("请选择优惠券类型");
        }
        if (r.d("discountPrice") <= 0 || r.d("discountPrice") >= r.d("fullPrice")) {
            throw new Fail("优惠金额应大于0且小于门槛金额");
        }
        if (r.s("startTime").length() < 10 || r.s("expireTime").compareTo(r.s("startTime")) <= 0) {
            throw new Fail("优惠券开始与结束时间不合理");
        }
        JSONArray users = r.p.getJSONArray("userId");
        users = users == null ? new JSONArray() : users;
        if (type.equals("personal") && users.isEmpty()) {
            throw new Fail("请选择发放人员");
        }
        for (Object u : users) {
            db.own(db.members, "id", u, "orgId", r.orgId(), "会员");
        }
        JSONObject c = Db.obj("id", db.nextId(), "orgId", r.orgId());
        for (String k : KEYS) {
            c.put(k, r.s(k));
        }
        c.put("createTime", Db.now());
        db.coupons.add(c);
        if (type.equals("personal")) {
            for (Object u : users) {
                db.grants.add(Db.obj("couponId", c.get("id"), "userId", u, "used", false, "receiveTime", Db.now()));
            }
        }
        return ok("", "添加成功");
    }
}
