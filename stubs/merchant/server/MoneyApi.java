// Stand-in for the merchant back end (not served here): earnings, trade and profit details, withdrawals, payout accounts, members.
package merchant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static merchant.server.MerchantServer.Fail;
import static merchant.server.MerchantServer.Req;
import static merchant.server.MerchantServer.ok;

class MoneyApi {
    private final MerchantServer s;
    private final Db db;

    MoneyApi(MerchantServer s) {
        this.s = s;
        this.db = s.db;
    }

    void routes() {
        s.get("/merchant/account/query/dept/my/profit", "store", r -> Db.obj(
                "totalTradeAmount", db.tradeAmount(r.orgId(), "", ""),
                "totalTradeSuccessAmount", db.profitAmount(r.orgId(), "", ""),
                "canCashAmount", db.canCash(r.orgId())));
        s.post("/merchant/account/query/dept/order/list", "store", this::tradeList);
        s.post("/merchant/account/query/dept/profit/list", "store", this::profitList);
        s.get("/merchant/account/withdrawFee", "store", r -> Db.obj("fee", fee()));
        s.get("/merchant/trade/dept/query/cashPwd/isSet", "store", r -> !Db.str(r.acct, "cashPwd").isEmpty());
        s.post("/merchant/trade/dept/cashPwd/set/sendSms", "store", r -> {
            s.sendSms("cashPwd", r.acct.getString("contaceMobile"));
            return ok("", "验证码已发送");
        });
        s.post("/merchant/trade/dept/cashPwd/set", "store", r -> {
            if (r.s("cashPwd").length() != 6) {
                throw new Fail("提现密码为6位");
            }
            s.checkSms("cashPwd", r.acct.getString("contaceMobile"), r.s("smsCode"));
            r.acct.put("cashPwd", r.s("cashPwd"));
            return ok("", "设置成功");
        });
        s.post("/merchant/trade/dept/cash/add/sendSms", "store", r -> {
            s.sendSms("cashAccount", r.acct.getString("contaceMobile"));
            return ok("", "验证码已发送");
        });
        s.post("/merchant/trade/dept/cash/add/{sms}", "store", r -> {
            s.checkSms("cashAccount", r.acct.getString("contaceMobile"), r.var("sms"));
            db.cashAccounts.add(fillAccount(Db.obj("id", db.nextId(), "orgId", r.orgId()), r));
            return ok("", "提交成功");
        });
        s.post("/merchant/trade/dept/cash/edit/{sms}/{id}", "store", r -> {
            JSONObject a = db.own(db.cashAccounts, "id", r.var("id"), "orgId", r.orgId(), "提现账户");
            s.checkSms("cashAccount", r.acct.getString("contaceMobile"), r.var("sms"));
            fillAccount(a, r);
            return ok("", "提交成功");
        });
        s.get("/merchant/trade/dept/query/accountList", "store", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject a : Db.where(db.cashAccounts, a -> Db.same(a.get("orgId"), r.orgId()))) {
                data.add(account(a));
            }
            return data;
        });
        s.post("/merchant/trade/dept/cash", "store", this::withdraw);
        s.get("/merchant/account/query/dept/cash/list", "store", this::withdrawals);
        s.get("/merchant/user/member/list/{page}/{size}", "store", r -> {
            JSONArray data = new JSONArray();
            List<JSONObject> rows = Db.newestFirst(storeMembers(r), "createTime");
            for (JSONObject m : Db.page(rows, Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size")))) {
                data.add(Db.obj("id", m.get("id"), "phone", Db.str(m, "phone"), "isVip", Db.str(m, "isVip"),
                        "createTime", Db.str(m, "createTime"), "inviterphone", Db.str(m, "inviterphone"),
                        "profit", memberProfit(m)));
            }
            return data;
        });
        s.get("/merchant/user/select", "store", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject m : storeMembers(r)) {
                data.add(Db.obj("id", m.get("id"), "phone", Db.str(m, "phone"), "userName", Db.str(m, "userName")));
            }
            return data;
        });
    }

    private double fee() {
        return Db.num(db.config, "withdrawFee");
    }

    private List<JSONObject> storeMembers(Req r) {
        return Db.where(db.members, m -> Db.same(m.get("orgId"), r.orgId()));
    }

    private double memberProfit(JSONObject m) {
        double sum = 0;
        for (JSONObject o : db.orders) {
            sum += Db.same(o.get("memberId"), m.get("id")) && Db.verified(o) ? Db.orderProfit(o) : 0;
        }
        return Db.r2(sum);
    }

    private static JSONObject fillAccount(JSONObject a, Req r) {
        if (r.s("cardNo").isEmpty() || r.s("userName").isEmpty()) {
            throw new Fail("请填写账号和姓名");
        }
        for (String k : new String[]{"cardName", "cardNo", "cardType", "userName"}) {
            a.put(k, r.s(k));
        }
        return a;
    }

    private static JSONObject account(JSONObject a) {
        return Db.obj("id", a.get("id"), "cardName", Db.str(a, "cardName"), "cardNo", Db.str(a, "cardNo"),
                "cardType", Db.str(a, "cardType"), "userName", Db.str(a, "userName"));
    }

    /** Rows of the range with the range totals; the same totals for both lists. */
    private JSONObject totals(Req r, String listKey, JSONArray rows) {
        return Db.obj("tradeAmount", db.tradeAmount(r.orgId(), r.s("beginTime"), r.s("endTime")),
                "profitAmount", db.profitAmount(r.orgId(), r.s("beginTime"), r.s("endTime")), listKey, rows);
    }

    private Object tradeList(Req r) {
        List<JSONObject> inRange = Db.where(db.storeOrders(r.orgId()),
                o -> Db.inRange(o.getString("createTime"), r.s("beginTime"), r.s("endTime")));
        JSONArray rows = new JSONArray();
        for (JSONObject o : Db.page(inRange, r.i("page", 1), r.i("size", 10))) {
            JSONArray infos = new JSONArray();
            for (JSONObject l : Db.lines(o)) {
                infos.add(Db.obj("number", (int) Db.num(l, "goodsNum"), "goodsVo", Db.obj(
                        "goodsName", l.getString("goodsName"), "discountPrice", Db.num(l, "goodsPrice"),
                        "originalPrice", Db.num(l, "originalPrice"), "listImgUrl", Db.str(l, "imgUrl"))));
            }
            rows.add(Db.obj("ordersNo", o.getString("orderNo"), "createTime", o.getString("createTime"),
                    "status", o.getString("status"), "originalPrice", Db.orderOriginal(o), "payPrice", Db.orderPay(o),
                    "orderInfoVos", infos));
        }
        return totals(r, "tradeDetailList", rows);
    }

    /** One profit entry per order verified in the range, newest verification first. */
    private Object profitList(Req r) {
        List<JSONObject> done = Db.newestFirst(Db.where(db.storeOrders(r.orgId()), o -> Db.verified(o)
                && Db.inRange(o.getString("verifyTime"), r.s("beginTime"), r.s("endTime"))), "verifyTime");
        JSONArray rows = new JSONArray();
        for (JSONObject o : Db.page(done, r.i("page", 1), r.i("size", 10))) {
            rows.add(Db.obj("ordersNo", o.getString("orderNo"), "createTime", o.getString("verifyTime"),
                    "payPrice", Db.orderPay(o), "profit", Db.orderProfit(o)));
        }
        return totals(r, "profitDetailList", rows);
    }

    private Object withdraw(Req r) {
        String cashPwd = Db.str(r.acct, "cashPwd");
        if (cashPwd.isEmpty()) {
            throw new Fail("请先设置提现密码");
        }
        if (!cashPwd.equals(r.s("payPwd"))) {
            throw new Fail("提现密码错误");
        }
        double amount = r.d("amount");
        if (amount <= 0) {
            throw new Fail("请输入正确的金额");
        }
        if (amount > db.canCash(r.orgId())) {
            throw new Fail("提现金额超过可提现余额");
        }
        JSONObject w = Db.obj("id", db.nextId(), "orgId", r.orgId());
        if (!r.s("accountId").isEmpty()) {
            w.put("accountId", db.own(db.cashAccounts, "id", r.s("accountId"), "orgId", r.orgId(), "提现账户").get("id"));
        } else if (!r.s("openId").isEmpty()) {
            w.put("openId", r.s("openId"));
        } else {
            throw new Fail("请选择提现账户");
        }
        w.put("amount", Db.r2(amount));
        w.put("fee", Db.r2(amount * fee() / 100));
        w.put("remark", r.s("remark"));
        w.put("status", "审核中");
        w.put("createTime", Db.now());
        db.withdrawals.add(w);
        return ok("", "提交成功");
    }

    private Object withdrawals(Req r) {
        List<JSONObject> mine = Db.newestFirst(Db.where(db.withdrawals, w -> Db.same(w.get("orgId"), r.orgId())),
                "createTime");
        JSONArray data = new JSONArray();
        for (JSONObject w : Db.page(mine, r.i("page", 1), r.i("size", 12))) {
            JSONObject a = db.byId(db.cashAccounts, "id", w.get("accountId"));
            JSONObject orgAccount = Db.obj("cardNo", a != null ? Db.str(a, "cardNo") : "微信",
                    "cardName", a != null ? Db.str(a, "cardName") : "微信");
            data.add(Db.obj("id", w.get("id"), "orgAccount", orgAccount, "drawPrice", Db.num(w, "amount"),
                    "fee", Db.num(w, "fee"), "createTime", w.getString("createTime"), "status", w.getString("status")));
        }
        return data;
    }
}
