package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dq.annliyuan.activity.*;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import merchant.server.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsCouponsTest extends AppTest {
    private MainActivity main;

    /** The seeded data plus 12 old juices, 12 store coupons and 12 members granted coupon 93, then the store logs in. */
    @Before
    public void seed() throws Exception {
        server.stop();
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/merchant/data.json")), StandardCharsets.UTF_8));
        for (int i = 1; i <= 12; i++) {
            d.getJSONArray("goods").add(JSON.parseObject(String.format("{id:%d,orgId:1,goodsName:'果汁%02d',categoryId:41,"
                    + "originalPrice:9,discountPrice:8,goodsNumber:%d,isUpper:1,createTime:'today-30'}", 300 + i, i, 100 + i)));
            d.getJSONArray("coupons").add(JSON.parseObject(String.format("{id:%d,orgId:1,type:'store',name:'满减%02d',content:'x',"
                    + "discountPrice:'1',fullPrice:'10',startTime:'today-40',expireTime:'today+9',createTime:'today-40'}", 400 + i, i)));
            d.getJSONArray("members").add(JSON.parseObject(String.format("{id:%d,orgId:1,phone:'1370000%04d',userName:'会员%02d'}", 500 + i, i, i)));
            d.getJSONArray("couponGrants").add(JSON.parseObject(String.format("{couponId:93,userId:%d,used:false,receiveTime:'today-40'}", 500 + i)));
        }
        File f = new File("target/goods-coupons.json");
        Files.write(f.toPath(), d.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = MerchantServer.start(0, f.getPath());
        System.setProperty("okgo.origin", "http://127.0.0.1:" + server.port());
        main = login("md", "13800000001", "123456", MainActivity.class);
    }

    private <T extends Activity> T open(int tile, Class<T> cls) {
        tap(main, tile);
        return next(main, cls);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    private static RecyclerView rv(View root, int id) {
        return find(root.findViewById(id), RecyclerView.class);
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) rv.getAdapter()).getAllData().size()
                : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle(20);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView rv, int pos, int id) {
        View row = row(rv, pos);
        assertTrue((id == 0 ? row : row.findViewById(id)).performClick());
    }

    /** The visible rows' texts of that id. */
    private static List<String> texts(RecyclerView rv, int id) {
        idle(20);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /** Hands the result that to finished with back to from. */
    private static void result(Activity from, Activity to) {
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Picks the one picture in the picker that from opened, and waits for its upload. */
    private void pick(Activity from) {
        PhotoPickerActivity picker = next(from, PhotoPickerActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        result(from, picker);
    }

    private static void choose(int item) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, item, 0);
    }

    @Test
    public void goodsListByCategorySortAndPage() {
        AddGoodListActivity list = open(R.id.goods_manager, AddGoodListActivity.class);
        View own = list.getFragments().get(0).requireView();
        RecyclerView goods = rv(own, R.id.rv_Mygoods), cates = rv(own, R.id.cate_myGoods);
        waitUntil("own goods", () -> count(goods) == 12);
        assertEquals("招牌三明治", rowText(goods, 2, R.id.name_goods_item));
        assertEquals("分类: 店长推荐", rowText(goods, 2, R.id.cate_goods_item));
        assertEquals("¥10.00", rowText(goods, 2, R.id.price_goods_item));
        row(goods, 12);
        waitUntil("page 2", () -> count(goods) == 15);
        assertEquals("[全部, 鲜榨果汁, 店长推荐]", texts(cates, R.id.cate_myGoods_item).toString());
        tapRow(cates, 2, 0);
        waitUntil("category", () -> count(goods) == 1);
        assertEquals("招牌三明治", rowText(goods, 0, R.id.name_goods_item));
        tap(list, R.id.cate_Inventory);
        waitUntil("by stock", () -> count(goods) == 12);
        assertEquals("果汁12", rowText(goods, 0, R.id.name_goods_item));

        tap(list, R.id.aly_goods);
        assertEquals(View.GONE, list.findViewById(R.id.right_text).getVisibility());
        View platform = list.getFragments().get(1).requireView();
        RecyclerView carried = rv(platform, R.id.rv_Mygoods), pcates = rv(platform, R.id.cate_myGoods);
        waitUntil("platform goods", () -> count(carried) == 2);
        assertEquals("[全部, 饮料酒水, 休闲零食, 粮油调味, 日用百货]", texts(pcates, R.id.cate_myGoods_item).toString());
        tapRow(pcates, 2, 0);
        waitUntil("snacks", () -> count(carried) == 1);
        assertEquals("乐事薯片", rowText(carried, 0, R.id.name_goods_item));
        assertEquals(View.GONE, row(carried, 0).findViewById(R.id.update_goods_item).getVisibility());
    }
}
