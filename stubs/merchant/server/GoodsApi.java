// Stand-in for the merchant back end (not served here): categories, the store's goods, platform goods, specs and products.
package merchant.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static merchant.server.MerchantServer.Fail;
import static merchant.server.MerchantServer.Req;
import static merchant.server.MerchantServer.ok;

class GoodsApi {
    private final MerchantServer s;
    private final Db db;

    GoodsApi(MerchantServer s) {
        this.s = s;
        this.db = s.db;
    }

    void routes() {
        s.get("/merchant/category/list", "store", r -> categories(Db.where(db.categories,
                c -> Db.same(c.get("orgId"), r.orgId()))));
        s.get("/merchant/category/report/list", "store", r -> categories(db.platformCategories));
        s.post("/merchant/category/add", "store", r -> {
            JSONObject c = Db.obj("id", db.nextId(), "orgId", r.orgId());
            fillCategory(c, r);
            db.categories.add(c);
            return ok("", "添加成功");
        });
        s.post("/merchant/category/edit/{id}", "store", r -> {
            fillCategory(db.own(db.categories, "id", r.var("id"), "orgId", r.orgId(), "分类"), r);
            return ok("", "修改成功");
        });
        s.post("/merchant/category/delete/{id}", "store", r -> {
            JSONObject c = db.own(db.categories, "id", r.var("id"), "orgId", r.orgId(), "分类");
            if (db.goods.stream().anyMatch(g -> Db.same(g.get("categoryId"), c.get("id")))) {
                throw new Fail("该分类下还有商品,不能删除");
            }
            db.categories.remove(c);
            return ok("", "已删除");
        });
        s.post("/merchant/goods/add", "store", r -> {
            JSONObject g = Db.obj("id", db.nextId(), "orgId", r.orgId(), "isUpper", 0, "isVipGoods", 0,
                    "createTime", Db.now());
            fillGoods(g, r);
            db.goods.add(g);
            return ok("", "提交成功");
        });
        s.post("/merchant/goods/edit/{id}", "store", r -> {
            fillGoods(ownGoods(r), r);
            return ok("", "提交成功");
        });
        s.get("/merchant/goods/query/{id}", "store", r -> {
            JSONObject g = ownGoods(r);
            return Db.obj("id", g.get("id"), "goodsName", Db.str(g, "goodsName"),
                    "goodsViceName", Db.str(g, "goodsViceName"), "categoryId", Db.str(g, "categoryId"),
                    "categoryName", db.categoryName(g), "goodsOriginalPrice", Db.num(g, "originalPrice"),
                    "goodsPrice", Db.num(g, "discountPrice"), "goodsProfit", Db.num(g, "goodsProfit"),
                    "goodsStockNumer", (int) Db.num(g, "goodsNumber"),
                    "isVipGoods", Db.same(g.get("isVipGoods"), 1) ? "是" : "否",
                    "isUpper", Db.same(g.get("isUpper"), 1) ? "是" : "否", "imgUrl", Db.str(g, "imgUrl"),
                    "goodsDetailList", list(g, "goodsDetailList"), "bannerList", list(g, "bannerList"));
        });
        s.post("/merchant/goods/list", "store", r -> goodsList(r, Db.where(db.goods,
                g -> Db.same(g.get("orgId"), r.orgId())), null));
        s.post("/merchant/goods/report/list", "store", r -> {
            List<JSONObject> carried = Db.where(db.carried, c -> Db.same(c.get("orgId"), r.orgId()));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : carried) {
                rows.add(db.byId(db.goods, "id", c.get("goodsId")));
            }
            return goodsList(r, rows, carried);
        });
        s.post("/merchant/goods/upper/{id}", "store", r -> {
            JSONObject holder = shelfHolder(r);
            boolean up = !isUp(holder);
            if (holder.containsKey("goodsId")) {
                holder.put("upper", up);
            } else {
                holder.put("isUpper", up ? 1 : 0);
            }
            return ok("", up ? "已上架" : "已下架");
        });
        s.post("/merchant/goods/delete/{id}", "store", r -> {
            JSONObject holder = shelfHolder(r);
            (holder.containsKey("goodsId") ? db.carried : db.goods).remove(holder);
            return ok("", "已删除");
        });
        s.get("/api/goods/info/query/{id}", "store", r -> {
            JSONObject g = db.byId(db.goods, "id", r.var("id"));
            if (g == null) {
                throw new Fail("商品不存在");
            }
            JSONArray banners = list(g, "bannerList");
            if (banners.isEmpty() && !Db.str(g, "imgUrl").isEmpty()) {
                banners.add(Db.str(g, "imgUrl"));
            }
            return Db.obj("id", g.get("id"), "banners", banners, "goodsName", Db.str(g, "goodsName"),
                    "goodsViceName", Db.str(g, "goodsViceName"), "discountPrice", Db.num(g, "discountPrice"),
                    "originalPrice", Db.num(g, "originalPrice"), "saleCount", db.saleCount(g.get("id")),
                    "goodsNumber", (int) Db.num(g, "goodsNumber"), "goodsDescription", Db.str(g, "goodsDescription"),
                    "listImgUrl", Db.str(g, "imgUrl"));
        });
        s.post("/merchant/goods/dept/in_goods/query", "store", this::catalogue);
        s.get("/api/goods/product/query/{id}", "store", r -> {
            JSONArray data = new JSONArray();
            for (JSONObject sp : Db.where(db.specs, x -> Db.same(x.get("goodsId"), r.var("id")))) {
                JSONArray values = new JSONArray();
                for (JSONObject val : list(sp, "list").toJavaList(JSONObject.class)) {
                    values.add(Db.obj("id", val.get("id"), "value", val.getString("value"), "select", false));
                }
                data.add(Db.obj("name", sp.getString("name"), "list", values));
            }
            return data;
        });
        s.get("/api/goods/product/ids/{goodsId}/{ids}", "store", r -> {
            JSONObject p = db.product(db.byId(db.goods, "id", r.var("goodsId")), r.var("ids"));
            if (p == null) {
                throw new Fail("该规格暂无商品");
            }
            return Db.obj("id", p.get("id"), "goodSpecIds", p.getString("goodSpecIds"), "price", Db.num(p, "price"),
                    "goodsNumber", (int) Db.num(p, "goodsNumber"));
        });
    }

    private static JSONArray categories(List<JSONObject> rows) {
        JSONArray data = new JSONArray();
        for (JSONObject c : rows) {
            data.add(Db.obj("id", c.get("id"), "title", Db.str(c, "title"), "simpleDesc", Db.str(c, "simpleDesc")));
        }
        return data;
    }

    private static void fillCategory(JSONObject c, Req r) {
        if (r.s("title").isEmpty()) {
            throw new Fail("请输入分类名称");
        }
        c.put("title", r.s("title"));
        c.put("simpleDesc", r.s("description"));
    }

    private static JSONArray list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        return a == null ? new JSONArray() : new JSONArray(new ArrayList<>(a));
    }

    private static JSONArray split(String pipes) {
        JSONArray a = new JSONArray();
        for (String x : pipes.split("\\|")) {
            if (!x.trim().isEmpty()) {
                a.add(x.trim());
            }
        }
        return a;
    }

    private JSONObject ownGoods(Req r) {
        return db.own(db.goods, "id", r.var("id"), "orgId", r.orgId(), "商品");
    }

    /** Maps the add/edit form names to the stored (read) names. */
    private void fillGoods(JSONObject g, Req r) {
        if (r.s("name").isEmpty()) {
            throw new Fail("请输入商品名称");
        }
        db.own(db.categories, "id", r.s("cateId"), "orgId", r.orgId(), "商品分类");
        double original = r.d("originalPrice");
        double price = r.d("discountPrice");
        double profit = r.d("goodsProfit");
        if (profit < 0 || profit > 100) {
            throw new Fail("商品百分比应在0到100之间");
        }
        int stock;
        try {
            stock = Integer.parseInt(r.s("goodsNum"));
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的库存");
        }
        g.put("goodsName", r.s("name"));
        g.put("goodsViceName", r.s("viceName"));
        g.put("categoryId", Long.parseLong(r.s("cateId")));
        g.put("originalPrice", original);
        g.put("discountPrice", price);
        g.put("goodsProfit", profit);
        g.put("goodsNumber", stock);
        g.put("imgUrl", r.s("goodsImgUrl"));
        g.put("bannerList", split(r.s("bannerUrl")));
        g.put("goodsDetailList", split(r.s("descriptionImgs")));
        g.put("goodsDescription", r.s("descriptionRichText"));
        for (String k : new String[]{"isUpper", "isVipGoods"}) {
            if (!r.s(k).isEmpty()) {
                g.put(k, r.s(k).equals("1") ? 1 : 0);
            }
        }
    }

    private static boolean isUp(JSONObject holder) {
        return holder.containsKey("goodsId") ? Boolean.TRUE.equals(holder.getBoolean("upper"))
                : Db.same(holder.get("isUpper"), 1);
    }

    /** The row holding the shelf state: the store's own goods, or its carried-goods entry for a platform goods. */
    private JSONObject shelfHolder(Req r) {
        JSONObject g = db.byId(db.goods, "id", r.var("id"));
        if (g != null && Db.same(g.get("orgId"), r.orgId())) {
            return g;
        }
        for (JSONObject c : db.carried) {
            if (Db.same(c.get("orgId"), r.orgId()) && Db.same(c.get("goodsId"), r.var("id"))) {
                return c;
            }
        }
        throw new Fail("商品不存在");
    }

    /** Own goods (carried == null) or carried platform goods, filtered by category and sorted by the tab. */
    private Object goodsList(Req r, List<JSONObject> rows, List<JSONObject> carried) {
        String cate = r.s("cateId");
        List<JSONObject> l = Db.newestFirst(Db.where(rows, g -> g != null
                && (cate.isEmpty() || cate.equals("0") || Db.same(g.get("categoryId"), cate))), "createTime");
        Comparator<JSONObject> by = null;
        if (r.s("where").equals("sale")) {
            by = Comparator.comparingInt(g -> db.saleCount(g.get("id")));
        } else if (r.s("where").equals("stock")) {
            by = Comparator.comparingDouble(g -> Db.num(g, "goodsNumber"));
        }
        if (by != null) {
            // The stock tab (库存高) sends no sort: highest stock first.
            l.sort(r.s("sort").equalsIgnoreCase("DESC") || r.s("where").equals("stock") ? by.reversed() : by);
        }
        JSONArray data = new JSONArray();
        for (JSONObject g : Db.page(l, r.i("page", 1), r.i("size", 12))) {
            boolean up = Db.same(g.get("isUpper"), 1);
            if (carried != null) {
                for (JSONObject c : carried) {
                    up = Db.same(c.get("goodsId"), g.get("id")) ? isUp(c) : up;
                }
            }
            data.add(Db.obj("id", g.get("id"), "goodsName", Db.str(g, "goodsName"), "categoryName", db.categoryName(g),
                    "goodsPrice", Db.num(g, "discountPrice"), "originalPrice", Db.num(g, "originalPrice"),
                    "goodsImgUrl", Db.str(g, "imgUrl"), "goodsNumber", (int) Db.num(g, "goodsNumber"),
                    "saleCount", db.saleCount(g.get("id")), "upperStatus", up ? "已上架" : "已下架"));
        }
        return data;
    }

    /** The platform catalogue a store buys from: name search, category, sort by sales or price. */
    private Object catalogue(Req r) {
        String type = r.s("type");
        String name = r.s("name");
        List<JSONObject> l = Db.where(db.goods, g -> Db.same(g.get("orgId"), 0)
                && (name.isEmpty() || Db.str(g, "goodsName").contains(name))
                && (!type.equals("cate") || Db.same(g.get("categoryId"), r.s("cateId"))));
        if (type.equals("sale")) {
            l.sort(Comparator.comparingInt((JSONObject g) -> db.saleCount(g.get("id"))).reversed());
        } else if (type.equals("price")) {
            l.sort(Comparator.comparingDouble(g -> Db.num(g, "discountPrice")));
        }
        JSONArray data = new JSONArray();
        for (JSONObject g : Db.page(l, r.i("page", 1), r.i("size", 12))) {
            data.add(Db.obj("id", g.get("id"), "goodsName", Db.str(g, "goodsName"), "listImgUrl", Db.str(g, "imgUrl"),
                    "originalPrice", Db.num(g, "originalPrice"), "discountPrice", Db.num(g, "discountPrice"),
                    "saleCount", db.saleCount(g.get("id"))));
        }
        return data;
    }
}
