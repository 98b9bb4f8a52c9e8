// Stand-in for the merchant back end (not served here): logins, store registration and audit, passwords, shop info, QR code, uploads.
package merchant.server;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static merchant.server.MerchantServer.Fail;
import static merchant.server.MerchantServer.Req;
import static merchant.server.MerchantServer.ok;

class AccountApi {
    private final MerchantServer s;
    private final Db db;

    AccountApi(MerchantServer s) {
        this.s = s;
        this.db = s.db;
    }

    void routes() {
        s.post("/merchant/login/sys/login", null, this::storeLogin);
        s.post("/api/Sales/salesLogin", null, this::salesLogin);
        s.post("/merchant/login/org/registry", null, this::register);
        s.get("/merchant/org/query/org/checkStatus/sendSms/{phone}", null, r -> {
            storeByPhone(r.var("phone"));
            s.sendSms("checkStatus", r.var("phone"));
            return ok("", "验证码已发送");
        });
        s.get("/merchant/org/query/org/checkStatus", null, this::checkStatus);
        s.get("/merchant/org/dept/lostPwd/sendSms/{phone}", null, r -> {
            storeByPhone(r.var("phone"));
            s.sendSms("storeLostPwd", r.var("phone"));
            return ok("", "验证码已发送");
        });
        s.post("/merchant/org/dept/lostPwd", null, r -> {
            JSONObject store = storeByPhone(r.s("phone"));
            s.checkSms("storeLostPwd", r.s("phone"), r.s("verifyCode"));
            store.put("password", newPassword(r.s("newPwd")));
            return ok("", "密码已重置");
        });
        s.get("/api/Sales/sales/lostPwd/sendSms/{phone}", null, r -> {
            salesByPhone(r.var("phone"));
            s.sendSms("salesLostPwd", r.var("phone"));
            return ok("", "验证码已发送");
        });
        s.post("/api/Sales/dept/lostPwd", null, r -> {
            JSONObject sp = salesByPhone(r.s("phone"));
            s.checkSms("salesLostPwd", r.s("phone"), r.s("verifyCode"));
            sp.put("password", newPassword(r.s("newPwd")));
            return ok("", "密码已重置");
        });
        s.post("/merchant/org/dept/editPwd", "store", r -> {
            if (!r.s("oldPwd").equals(r.acct.getString("password"))) {
                throw new Fail("原密码错误");
            }
            r.acct.put("password", newPassword(r.s("pwd")));
            s.dropTokens("store", r.orgId());
            return ok("", "修改成功");
        });
        s.get("/merchant/org/query/org/detail", "store", r -> Db.obj("mallDetail", shopDetail(r.acct)));
        s.post("/merchant/org/edit/{id}", "store", this::updateShop);
        s.get("/api/qr/generate/org/qr", "store", this::qr);
        s.post("/annex/upload/{annex}", null, r -> {
            if (r.file == null || r.file.length == 0) {
                throw new Fail("请选择要上传的文件");
            }
            return s.storeUpload(r.var("annex"), r.file, r.fileName);
        });
    }

    private Object storeLogin(Req r) {
        JSONObject store = db.byId(db.stores, "contaceMobile", r.s("username"));
        if (store == null) {
            throw new Fail("账号不存在");
        }
        String pwd = store.getString("password");
        if (pwd == null || pwd.isEmpty()) {
            throw new Fail("该账号尚未设置密码,请通过忘记密码设置");
        }
        if (!pwd.equals(r.s("password"))) {
            throw new Fail("密码错误");
        }
        if (!"on".equals(store.getString("status"))) {
            throw new Fail("applying".equals(store.getString("status")) ? "门店正在审核中,请耐心等待" : "门店审核未通过,请修改资料后重新提交");
        }
        return Db.obj("token", s.newToken("store", store.get("orgId")));
    }

    private Object salesLogin(Req r) {
        JSONObject sp = db.byId(db.sales, "mobile", r.s("mobile"));
        if (sp == null) {
            throw new Fail("业务员账号不存在");
        }
        if (!r.s("password").equals(sp.getString("password"))) {
            throw new Fail("密码错误");
        }
        return Db.obj("token", s.newToken("sales", sp.get("id")));
    }

    private static String newPassword(String pwd) {
        if (pwd.length() < 6) {
            throw new Fail("密码至少6位");
        }
        return pwd;
    }

    private JSONObject storeByPhone(String phone) {
        JSONObject store = db.byId(db.stores, "contaceMobile", phone);
        if (store == null) {
            throw new Fail("该手机号未注册门店");
        }
        return store;
    }

    private JSONObject salesByPhone(String phone) {
        JSONObject sp = db.byId(db.sales, "mobile", phone);
        if (sp == null) {
            throw new Fail("该手机号不是业务员账号");
        }
        return sp;
    }

    /** Registration: a new store in audit, or a refused store sent again. Request names are mapped to stored names. */
    private Object register(Req r) {
        String phone = r.s("concatMobile");
        if (r.s("orgName").isEmpty() || phone.isEmpty()) {
            throw new Fail("请填写门店名称和联系电话");
        }
        JSONObject store = db.byId(db.stores, "contaceMobile", phone);
        if (store != null && !"off".equals(store.getString("status"))) {
            throw new Fail("该手机号已注册门店");
        }
        if (store == null) {
            store = Db.obj("orgId", db.nextId(), "password", "", "createTime", Db.now());
            db.stores.add(store);
        }
        String[][] names = {{"orgName", "name"}, {"orgManagerName", "legalName"}, {"concatMobile", "contaceMobile"},
                {"orgDescription", "orgDesctiprion"}, {"orgImgUrl", "orgImg"}, {"area", "district"},
                {"province", "province"}, {"city", "city"}, {"address", "address"}, {"lat", "lat"}, {"lng", "lng"},
                {"idCard", "idCard"}, {"idCardFrontUrl", "idCardFrontUrl"}, {"idCardBackUrl", "idCardBackUrl"},
                {"businessLicenseUrl", "businessLicenseUrl"}, {"specialIndustryUrl", "specialIndustryUrl"},
                {"inviterPhone", "inviterPhone"}};
        for (String[] n : names) {
            String v = r.opt(n[0]);
            store.put(n[1], v == null ? "" : v);
        }
        store.put("status", "applying");
        store.put("failReason", "");
        return ok("", "提交成功,请等待审核");
    }

    private Object checkStatus(Req r) {
        JSONObject store = storeByPhone(r.s("phone"));
        s.checkSms("checkStatus", r.s("phone"), r.s("verifyCode"));
        return Db.obj("status", store.getString("status"), "failReason", Db.str(store, "failReason"));
    }

    static JSONObject shopDetail(JSONObject store) {
        JSONObject m = Db.obj("orgId", store.get("orgId"));
        for (String k : new String[]{"name", "province", "city", "district", "address", "legalName",
                "contaceMobile", "orgDesctiprion", "lat", "lng", "orgImg"}) {
            m.put(k, Db.str(store, k));
        }
        return m;
    }

    private Object updateShop(Req r) {
        if (!Db.same(r.var("id"), r.orgId())) {
            throw new Fail("无权修改该门店");
        }
        String phone = r.opt("contaceMobile");
        if (phone != null && !phone.equals(r.acct.getString("contaceMobile"))
                && db.byId(db.stores, "contaceMobile", phone) != null) {
            throw new Fail("该手机号已被其他门店使用");
        }
        for (String k : new String[]{"name", "province", "city", "district", "address", "legalName", "contaceMobile",
                "orgDesctiprion", "lat", "lng", "orgImg"}) {
            String v = r.opt(k);
            if (v != null) {
                r.acct.put(k, v);
            }
        }
        return ok("", "提交成功");
    }

    /** The store's QR code: a PNG of width × width, Base64 without a data: prefix. */
    private Object qr(Req r) throws Exception {
        int width = Math.max(100, Math.min(r.i("width", 400), 1000));
        JSONObject content = Db.obj("type", "org", "orgId", r.orgId(), "name", r.acct.getString("name"),
                "phone", r.acct.getString("contaceMobile"));
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix m = new QRCodeWriter().encode(content.toJSONString(), BarcodeFormat.QR_CODE, width, width, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
