// Stand-in for the merchant back end (not served here): the salesperson's sign-ins, customers, tracking records and stores.
package merchant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static merchant.server.MerchantServer.Fail;
import static merchant.server.MerchantServer.Req;
import static merchant.server.MerchantServer.ok;

class SalesApi {
    private final MerchantServer s;
    private final Db db;

    SalesApi(MerchantServer s) {
        this.s = s;
        this.db = s.db;
    }

    void routes() {
        s.get("/api/salesSign/getSalesSignIn", "sales", r -> {
            String month = Db.today().substring(0, 7);
            JSONArray data = new JSONArray();
            for (JSONObject in : mySignIns(r)) {
                if (in.getString("day").startsWith(month)) {
                    data.add(Db.obj("day", in.getString("day"), "signOn", !Boolean.FALSE.equals(in.getBoolean("signOn"))));
                }
            }
            JSONObject out = ok(data, "操作成功");
            out.put("total_count", data.size());
            return out;
        });
        s.post("/api/salesSign/salesSignIn", "sales", r -> {
            if (mySignIns(r).stream().anyMatch(in -> Db.today().equals(in.getString("day")))) {
                throw new Fail("今日已签到");
            }
            db.signIns.add(Db.obj("salesId", r.acct.get("id"), "day", Db.today(), "time", Db.now()));
            return ok("", "签到成功");
        });
        s.get("/api/Customer/list/{page}/{size}", "sales", r -> {
            List<JSONObject> rows = Db.newestFirst(Db.where(db.customers,
                    c -> Db.same(c.get("salesId"), r.acct.get("id"))), "createTime");
            JSONArray data = new JSONArray();
            for (JSONObject c : Db.page(rows, Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size")))) {
                JSONObject v = Db.obj("id", Db.str(c, "id"));
                for (String k : new String[]{"name", "mobile", "sex", "address", "intention", "remarks"}) {
                    v.put(k, Db.str(c, k));
                }
                data.add(v);
            }
            return data;
        });
        s.post("/api/Customer/saveCustomer", "sales", r -> {
            if (r.s("name").isEmpty() || r.s("mobile").isEmpty()) {
                throw new Fail("请填写客户姓名和联系方式");
            }
            JSONObject c = Db.obj("id", String.valueOf(db.nextId()), "salesId", r.acct.get("id"));
            for (String k : new String[]{"name", "mobile", "sex", "address", "intention", "remarks"}) {
                c.put(k, r.s(k));
            }
            c.put("createTime", Db.now());
            db.customers.add(c);
            return ok("", "添加成功");
        });
        s.get("/api/CustomerRecord/getCustomerRecord/{page}/{size}/{id}", "sales", r -> {
            JSONObject c = db.own(db.customers, "id", r.var("id"), "salesId", r.acct.get("id"), "客户");
            List<JSONObject> rows = Db.newestFirst(Db.where(db.records,
                    x -> Db.same(x.get("customerId"), c.get("id"))), "recordDate");
            JSONArray data = new JSONArray();
            for (JSONObject x : Db.page(rows, Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size")))) {
                data.add(Db.obj("id", Db.str(x, "id"), "content", Db.str(x, "content"),
                        "recordDate", Db.str(x, "recordDate")));
            }
            return data;
        });
        s.post("/api/CustomerRecord/saveCustomerRecord", "sales", r -> {
            JSONObject c = db.own(db.customers, "id", r.s("id"), "salesId", r.acct.get("id"), "客户");
            if (r.s("content").isEmpty()) {
                throw new Fail("请输入内容");
            }
            db.records.add(Db.obj("id", String.valueOf(db.nextId()), "customerId", c.get("id"),
                    "content", r.s("content"), "recordDate", Db.now()));
            return ok("", "添加成功");
        });
        s.post("/api/CustomerRecord/listCustomerRecordEvalue/{id}", "sales", r -> {
            JSONObject x = record(r);
            JSONArray data = new JSONArray();
            for (JSONObject c : Db.where(db.comments, c -> Db.same(c.get("recordId"), x.get("id")))) {
                data.add(Db.obj("userName", Db.str(c, "userName"), "content", Db.str(c, "content"),
                        "createTime", Db.str(c, "createTime")));
            }
            return data;
        });
        s.post("/api/CustomerRecord/evalueCustomerRecord/{id}", "sales", r -> {
            JSONObject x = record(r);
            if (r.s("content").isEmpty()) {
                throw new Fail("请输入内容");
            }
            db.comments.add(Db.obj("recordId", x.get("id"), "userName", r.acct.getString("name"),
                    "content", r.s("content"), "createTime", Db.now()));
            return ok("", "评论成功");
        });
        s.get("/api/Sales/achievements/getMyAchievements/{page}/{size}/{start}/{end}", "sales", r -> {
            List<JSONObject> rows = Db.newestFirst(Db.where(myStores(r),
                    o -> Db.inRange(o.getString("createTime"), r.var("start"), r.var("end"))), "createTime");
            JSONArray data = new JSONArray();
            for (JSONObject o : Db.page(rows, Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size")))) {
                data.add(Db.obj("id", Db.str(o, "orgId"), "name", Db.str(o, "name"),
                        "legalName", Db.str(o, "legalName"), "contaceMobile", Db.str(o, "contaceMobile")));
            }
            return data;
        });
        s.get("/api/Sales/achievements/geOrgDetils/{id}", "sales", r -> {
            JSONObject o = db.own(myStores(r), "orgId", r.var("id"), "inviterPhone", r.acct.get("mobile"), "门店");
            Object org = o.get("orgId");
            String month = Db.today().substring(0, 7);
            String monthStart = month + "-01";
            String monthEnd = month + "-31";
            return Db.obj("id", Db.str(o, "orgId"), "name", Db.str(o, "name"), "address", Db.str(o, "province")
                            + Db.str(o, "city") + Db.str(o, "district") + Db.str(o, "address"),
                    "legalName", Db.str(o, "legalName"), "contaceMobile", Db.str(o, "contaceMobile"),
                    "orgDesctiprion", Db.str(o, "orgDesctiprion"), "userName", Db.str(o, "contaceMobile"),
                    "createTime", Db.str(o, "createTime"),
                    "tradeAmountMonth", Db.money(db.tradeAmount(org, monthStart, monthEnd)),
                    "tradeSuccessAmountMonth", Db.money(db.profitAmount(org, monthStart, monthEnd)),
                    "tradeAmount", Db.money(db.tradeAmount(org, "", "")),
                    "tradeSuccessAmount", Db.money(db.profitAmount(org, "", "")));
        });
    }

    private List<JSONObject> mySignIns(Req r) {
        return Db.where(db.signIns, in -> Db.same(in.get("salesId"), r.acct.get("id")));
    }

    /** Stores credited to the salesperson: registered with the salesperson's mobile as inviter. */
    private List<JSONObject> myStores(Req r) {
        return Db.where(db.stores, o -> Db.same(o.get("inviterPhone"), r.acct.get("mobile")));
    }

    /** A tracking record of one of the salesperson's customers. */
    private JSONObject record(Req r) {
        JSONObject x = db.byId(db.records, "id", r.var("id"));
        if (x == null) {
            throw new Fail("记录不存在");
        }
        db.own(db.customers, "id", x.get("customerId"), "salesId", r.acct.get("id"), "记录");
        return x;
    }
}
