/*
 * Drives the store's goods, category and coupon screens through their UI against a MerchantServer
 * that seed() reloads with extra goods, coupons, members and grants before logging in as a store.
 * Each test opens a screen from a home tile with open(), which taps the tile and builds the
 * activity that tap started. It then runs the main looper until the server's answers have filled a
 * RecyclerView to an expected count, and only then reads or taps rows. Rows are reached through
 * row(), which scrolls and lays the list out first. Pickers, dialogs and child screens are driven
 * by helpers that click inside the latest dialog or hand a finished child's result back to the
 * screen that started it.
 */
package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dq.annliyuan.activity.*;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the screen at 360 by 780 dp, so the number of rows laid out, which texts() reads, does not
 * change between runs.
 */
@Config(qualifiers = "w360dp-h780dp")
public class GoodsCouponsTest extends AppTest {
    /**
     * Home screen of the logged-in store, set by seed(); the screens under test are reached by
     * tapping its tiles.
     */
    private MainActivity main;

    /** The seeded data plus 12 old juices, 12 store coupons and 12 members granted coupon 93, then the store logs in. */
    @Before
    public void seed() throws Exception {
        // JUnit runs the base class's startServer first, so the server started there with
        // dataFile() is replaced here by one loaded from the data file as this lambda changes it.
        restart(d -> {
        for (int i = 1; i <= 12; i++) {
            // For i = 3 this adds goods id 303, named 果汁03, in category 41, with goodsNumber 103;
            // since goodsNumber grows with i, 果汁12 has the most stock of these juices, 112.
            d.getJSONArray("goods").add(JSON.parseObject(String.format("{id:%d,orgId:1,goodsName:'果汁%02d',categoryId:41,"
                    + "originalPrice:9,discountPrice:8,goodsNumber:%d,isUpper:1,createTime:'today-30'}", 300 + i, i, 100 + i)));
            // Coupon ids run from 401 to 412, named 满减01 to 满减12, each with discountPrice 1 over
            // fullPrice 10.
            d.getJSONArray("coupons").add(JSON.parseObject(String.format("{id:%d,orgId:1,type:'store',name:'满减%02d',content:'x',"
                    + "discountPrice:'1',fullPrice:'10',startTime:'today-40',expireTime:'today+9',createTime:'today-40'}", 400 + i, i)));
            // Member i gets id 500 + i and an eleven-digit phone made of the fixed prefix and the
            // zero-padded i, for example 13700000003 for i = 3; the grant on the next line gives
            // coupon 93 to that same id, unused.
            d.getJSONArray("members").add(JSON.parseObject(String.format("{id:%d,orgId:1,phone:'1370000%04d',userName:'会员%02d'}", 500 + i, i, i)));
            d.getJSONArray("couponGrants").add(JSON.parseObject(String.format("{couponId:93,userId:%d,used:false,receiveTime:'today-40'}", 500 + i)));
        }
        // An apostrophe and a newline in the first goods' description let
        // goodsDetailWithBannerAndDescription check how the text is escaped when it is passed into
        // the page's script.
        d.getJSONArray("goods").getJSONObject(0).put("goodsDescription", "<p>橙's\n汁</p>");
        });
        // The login must come after the restart, because restart() points okgo.origin at the new
        // server's port.
        main = login("md", "13800000001", "123456", MainActivity.class);
    }

    /**
     * Fails unless the activity started by the tile is of class cls.
     */
    private <T extends Activity> T open(int tile, Class<T> cls) {
        tap(main, tile);
        return next(main, cls);
    }

    /**
     * Advances the main looper's clock by ms without waiting for network answers, for timed work
     * such as banner turns and layout passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * find() also matches the view itself, so the id may name the list or a wrapper that contains
     * it.
     */
    private static RecyclerView rv(View root, int id) {
        return find(root.findViewById(id), RecyclerView.class);
    }

    /**
     * For a RecyclerArrayAdapter only the size of its data list counts, not getItemCount, so any
     * rows the adapter adds around its data are left out.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() instanceof RecyclerArrayAdapter ? ((RecyclerArrayAdapter<?>) rv.getAdapter()).getAllData().size()
                : rv.getAdapter().getItemCount();
    }

    /**
     * Scrolls first and idles 20 ms so the row is laid out and bound; without that,
     * findViewHolderForAdapterPosition returns null for a position that is not on screen and the
     * call fails.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle(20);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /**
     * An id of 0 clicks the whole row, as when a row opens a detail screen; any other id clicks
     * that child. The click must be handled, or the assert fails.
     */
    private static void tapRow(RecyclerView rv, int pos, int id) {
        View row = row(rv, pos);
        assertTrue((id == 0 ? row : row.findViewById(id)).performClick());
    }

    /** The text colours of those category rows. */
    private static String colors(RecyclerView rv, int... pos) {
        List<String> l = new ArrayList<>();
        for (int p : pos)
            l.add(String.format("#%06X", ((TextView) row(rv, p).findViewById(R.id.cate_myGoods_item)).getCurrentTextColor() & 0xFFFFFF));
        return l.toString();
    }

    /** The visible rows' texts of that id. */
    private static List<String> texts(RecyclerView rv, int id) {
        // Reads only the rows attached to the RecyclerView now, in screen order, after a 20 ms
        // layout pass; rows scrolled out of view are missed, and children without that id are
        // skipped.
        idle(20);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /** Picks the one picture in the picker that from opened and hands it back. */
    private void pick(Activity from) {
        // Needs picture() first so the grid has a first cell; clicking cell 0 must finish the
        // picker, since handBack asserts it is finishing.
        PhotoPickerActivity picker = next(from, PhotoPickerActivity.class);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(null, 0, 0);
        handBack(from, picker);
    }

    private static void choose(int item) {
        // Clicks the item at that position in the list of the dialog shown last, used for the
        // choice dialogs of the add screens.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, item, 0);
    }

    /** Sets the latest date picker's year that many years on, then confirms. */
    private static void date(int years) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth first in the dialog is taken as the year.
        NumberPicker year = find(d.getWindow().getDecorView(), NumberPicker.class);
        int old = year.getValue();
        year.setValue(old + years);
        // setValue does not notify the listener, so its change callback is called by hand with the
        // old and new year, as a user's scroll would; date(0) keeps the shown date and date(1)
        // moves it one year on.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, old + years);
        assertTrue(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        idle(20);
    }

    /** A picture in the app's Pictures folder, where the picker looks, with camera and storage granted. */
    private static void picture() throws Exception {
        // The permissions are granted up front so the photo picker opens its grid without asking;
        // the 60 by 40 PNG written below is the single cell pick() clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "melon.png"))) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private RecyclerView ownGoods(AddGoodListActivity list) {
        RecyclerView goods = rv(list.getFragments().get(0).requireView(), R.id.rv_Mygoods);
        // Only the first page of twelve is expected, though more own goods exist.
        waitUntil("own goods", () -> count(goods) == 12);
        return goods;
    }

    private static SmartRefreshLayout smart(View root) {
        // The pull layout of that screen, whose autoRefresh and autoLoadMore act as the user's
        // pull.
        return root.findViewById(R.id.smart);
    }

    @Test
    public void goodsListByCategorySortAndPage() {
        AddGoodListActivity list = open(R.id.goods_manager, AddGoodListActivity.class);
        View own = list.getFragments().get(0).requireView();
        RecyclerView goods = rv(own, R.id.rv_Mygoods), cates = rv(own, R.id.cate_myGoods);
        waitUntil("own goods", () -> count(goods) == 12);
        assertEquals("招牌三明治", rowText(goods, 0, R.id.name_goods_item));
        assertEquals("分类: 店长推荐", rowText(goods, 0, R.id.cate_goods_item));
        assertEquals("¥10.00", rowText(goods, 0, R.id.price_goods_item));
        // Scrolling to position 12, one past the first page of twelve, reaches the list's end and
        // makes the screen fetch page 2; its three goods bring the count to 15.
        row(goods, 12);
        waitUntil("page 2", () -> count(goods) == 15);
        assertEquals("[全部, 鲜榨果汁, 店长推荐]", texts(cates, R.id.cate_myGoods_item).toString());
        tapRow(cates, 2, 0);
        waitUntil("category", () -> count(goods) == 1);
        assertEquals("招牌三明治", rowText(goods, 0, R.id.name_goods_item));
        // Sorting by stock lists all categories again; 果汁12 comes first with goodsNumber 112, the
        // highest of the seeded juices.
        tap(list, R.id.cate_Inventory);
        waitUntil("by stock", () -> count(goods) == 12);
        assertEquals("果汁12", rowText(goods, 0, R.id.name_goods_item));
        assertEquals("[#FC503F, #666666]", colors(cates, 0, 2)); // 全部 is the category shown now

        // The platform tab hides the title bar's add button; its fragment is index 1 and loads its
        // own goods and categories.
        tap(list, R.id.aly_goods);
        assertEquals(View.GONE, list.findViewById(R.id.right_text).getVisibility());
        View platform = list.getFragments().get(1).requireView();
        RecyclerView carried = rv(platform, R.id.rv_Mygoods), pcates = rv(platform, R.id.cate_myGoods);
        waitUntil("platform goods", () -> count(carried) == 2);
        assertEquals("[全部, 饮料酒水, 休闲零食, 粮油调味, 日用百货]", texts(pcates, R.id.cate_myGoods_item).toString());
        assertEquals("农夫山泉饮用天然...", rowText(carried, 1, R.id.name_goods_item));
        tapRow(pcates, 2, 0);
        waitUntil("snacks", () -> count(carried) == 1);
        assertEquals("乐事薯片", rowText(carried, 0, R.id.name_goods_item));
        // Platform goods get no edit button.
        assertEquals(View.GONE, row(carried, 0).findViewById(R.id.update_goods_item).getVisibility());
        // The sales sort, like the stock sort, drops the category filter, so both platform goods
        // come back.
        assertTrue(platform.findViewById(R.id.cate_Sales).performClick());
        waitUntil("all by sales", () -> count(carried) == 2);
        assertEquals("[#FC503F, #666666]", colors(pcates, 0, 2));
    }

    @Test
    public void shelfOnOffAndDelete() {
        AddGoodListActivity list = open(R.id.goods_manager, AddGoodListActivity.class);
        RecyclerView goods = ownGoods(list);
        // Row 0 starts off shelf, so only its on-shelf button shows; each toggle swaps which of
        // the two buttons is visible.
        assertEquals(View.GONE, row(goods, 0).findViewById(R.id.xj_goods_item).getVisibility());
        tapRow(goods, 0, R.id.sj_goods_item);
        waitUntil("on shelf", () -> "已上架".equals(toast()));
        assertEquals(View.VISIBLE, row(goods, 0).findViewById(R.id.xj_goods_item).getVisibility());
        tapRow(goods, 1, R.id.xj_goods_item);
        waitUntil("off shelf", () -> "已下架".equals(toast()));
        assertEquals(View.VISIBLE, row(goods, 1).findViewById(R.id.sj_goods_item).getVisibility());
        tapRow(goods, 1, R.id.del_goods_item);
        // The deleted row leaves the list at once; tapping the own-goods tab then reloads the
        // first page, which fills to 12 again from the goods behind it.
        waitUntil("deleted", () -> count(goods) == 11);
        assertEquals("已删除", toast());
        tap(list, R.id.cate_MyGoods);
        waitUntil("reloaded", () -> count(goods) == 12);
        assertEquals("鲜榨橙汁", rowText(goods, 1, R.id.name_goods_item));
        // Row 0 is still on shelf after the reload, so the earlier toggle reached the server and
        // not only the row.
        assertEquals(View.VISIBLE, row(goods, 0).findViewById(R.id.xj_goods_item).getVisibility());
        tap(list, R.id.aly_goods);
        RecyclerView carried = rv(list.getFragments().get(1).requireView(), R.id.rv_Mygoods);
        waitUntil("platform goods", () -> count(carried) == 2);
        tapRow(carried, 0, R.id.sj_goods_item);
        waitUntil("platform goods on shelf", () -> "已上架".equals(toast()));
        assertEquals(View.VISIBLE, row(carried, 0).findViewById(R.id.xj_goods_item).getVisibility());
    }

    @Test
    public void goodsDetailWithBannerAndDescription() {
        AddGoodListActivity list = open(R.id.goods_manager, AddGoodListActivity.class);
        tapRow(ownGoods(list), 2, 0);
        MyGoodsDetailActivity d = next(list, MyGoodsDetailActivity.class);
        waitUntil("detail", () -> text(d, R.id.iv_goodName).equals("鲜榨橙汁"));
        assertEquals("¥12.00", text(d, R.id.price_goodDetail));
        assertEquals("库存50", text(d, R.id.inventory_goodDetail));
        TextView counter = find(d.findViewById(R.id.iv_introduce), TextView.class);
        // The banner counter starts at 1/2; five seconds of looper time let it turn to the second
        // picture.
        assertEquals("1/2", counter.getText().toString());
        idle(5000);
        assertEquals("2/2", counter.getText().toString());
        WebView web = d.findViewById(R.id.webView_goods);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand; the
        // screen then sends the description in a javascript: URL where the apostrophe becomes \'
        // and the newline the two characters \n, keeping the quoted literal on one line and
        // closed.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/index.html");
        assertEquals("JavaScript:changeDivContent('<p>橙\\'s\\n汁</p>')", shadowOf(web).getLastLoadedUrl());
        tap(list, R.id.aly_goods);
        RecyclerView carried = rv(list.getFragments().get(1).requireView(), R.id.rv_Mygoods);
        waitUntil("platform goods", () -> count(carried) == 2);
        // Platform goods open the same detail screen.
        tapRow(carried, 0, 0);
        MyGoodsDetailActivity p = next(list, MyGoodsDetailActivity.class);
        waitUntil("platform detail", () -> text(p, R.id.iv_goodName).equals("乐事薯片"));
    }

    @Test
    public void addGoodsWithPhotosAndCategoryThenEditIt() throws Exception {
        // Must run before the screens open so the picker finds the picture and the permissions.
        picture();
        AddGoodListActivity list = open(R.id.goods_manager, AddGoodListActivity.class);
        RecyclerView goods = ownGoods(list);
        tap(list, R.id.right_text);
        AddGoodsActivity add = next(list, AddGoodsActivity.class);
        // Each commit tap follows a second of looper time so the tap guard, whose last time
        // startServer resets, does not drop it as a double tap.
        idle(1000);
        tap(add, R.id.commit_addGoods);
        // Checks run in order, so each toast names the first field still missing: name first, then
        // category.
        assertEquals("请输入商品名称!", toast());
        type(add, R.id.etName_addGoods, "西瓜汁");
        type(add, R.id.etIntroduction_addGoods, "夏日限定");
        idle(1000);
        tap(add, R.id.commit_addGoods);
        assertEquals("请选择商品分类", toast());
        tap(add, R.id.rlCate_addGoods);
        // The category list is opened for a result: tapping row 0 finishes it and handBack
        // delivers the choice.
        AddCateActivity cate = next(add, AddCateActivity.class);
        RecyclerView cates = rv(cate.getWindow().getDecorView(), R.id.rv_addCate);
        waitUntil("categories", () -> count(cates) == 2);
        tapRow(cates, 0, 0);
        handBack(add, cate);
        assertEquals("鲜榨果汁", text(add, R.id.nameCate_addGoods));
        type(add, R.id.price_addGoods, "16");
        type(add, R.id.discountPrice_addGoods, "14");
        type(add, R.id.etPercent_AddGoods, "10");
        type(add, R.id.etNum_addGoods, "40");
        tap(add, R.id.covers);
        pick(add);
        waitUntil("cover", () -> add.getMCoverPic() != null);
        RecyclerView banners = rv(add.getWindow().getDecorView(), R.id.rv_cover);
        RecyclerView details = rv(add.getWindow().getDecorView(), R.id.rv_AddGoods);
        // Row 0 of the banner list and of the detail list opens the picker, and each list grows to
        // 2 once a picture is added.
        tapRow(banners, 0, 0);
        pick(add);
        waitUntil("banner", () -> count(banners) == 2);
        tapRow(details, 0, 0);
        pick(add);
        waitUntil("detail photo", () -> count(details) == 2);
        tap(add, R.id.vip_addGoods);
        // Item 1 of the vip dialog sets 否; item 0 of the shelf dialog puts the goods on shelf,
        // which the edit screen later shows as 是.
        choose(1);
        tap(add, R.id.putaway_addGoods);
        choose(0);
        assertEquals("否", text(add, R.id.tv_vip));
        idle(1000);
        tap(add, R.id.commit_addGoods);
        // Success finishes the add screen; the list only shows the new goods after its tab reloads
        // it.
        waitUntil("added", () -> add.isFinishing());
        assertEquals("提交成功", toast());
        tap(list, R.id.cate_MyGoods);
        waitUntil("new goods first", () -> rowText(goods, 0, R.id.name_goods_item).equals("西瓜汁"));
        assertEquals("分类: 鲜榨果汁", rowText(goods, 0, R.id.cate_goods_item));

        // The edit button opens the same screen, filled from the server, including the two detail
        // photos and the shelf choice.
        tapRow(goods, 0, R.id.update_goods_item);
        AddGoodsActivity edit = next(list, AddGoodsActivity.class);
        waitUntil("prefilled", () -> text(edit, R.id.etName_addGoods).equals("西瓜汁"));
        assertEquals("鲜榨果汁", text(edit, R.id.nameCate_addGoods));
        assertEquals("是", text(edit, R.id.tv_putAway));
        assertEquals(2, count(rv(edit.getWindow().getDecorView(), R.id.rv_AddGoods)));
        type(edit, R.id.discountPrice_addGoods, "12");
        idle(1000);
        tap(edit, R.id.commit_addGoods);
        waitUntil("edited", () -> edit.isFinishing());
        tap(list, R.id.cate_MyGoods);
        waitUntil("new price", () -> rowText(goods, 0, R.id.price_goods_item).equals("¥12.00"));
    }

    @Test
    public void categoriesListAddEditDelete() {
        AddCateActivity cates = open(R.id.cateManger_main, AddCateActivity.class);
        RecyclerView rows = rv(cates.getWindow().getDecorView(), R.id.rv_addCate);
        waitUntil("categories", () -> count(rows) == 2);
        assertEquals("[鲜榨果汁, 店长推荐]", texts(rows, R.id.name_addCateItem).toString());
        tap(cates, R.id.right_text);
        AddCateTypeActivity add = next(cates, AddCateTypeActivity.class);
        tap(add, R.id.commit_cateType);
        assertEquals("请输入分类名称", toast());
        type(add, R.id.et_cateName, "轻食");
        tap(add, R.id.commit_cateType);
        assertEquals("请输入分类描述", toast());
        type(add, R.id.et_cateDescribe, "沙拉简餐");
        tap(add, R.id.commit_cateType);
        waitUntil("added", () -> add.isFinishing());
        assertEquals("添加成功!", toast());
        // The list reloads when its activity resumes, so resume() replays the user's return from
        // the child screen.
        resume(cates);
        waitUntil("three", () -> count(rows) == 3);
        tapRow(rows, 2, R.id.update_addCateItem);
        AddCateTypeActivity edit = next(cates, AddCateTypeActivity.class);
        assertEquals("沙拉简餐", text(edit, R.id.et_cateDescribe));
        type(edit, R.id.et_cateName, "轻食简餐");
        tap(edit, R.id.commit_cateType);
        waitUntil("edited", () -> edit.isFinishing());
        assertEquals("修改成功!!", toast());
        resume(cates);
        waitUntil("renamed", () -> rowText(rows, 2, R.id.name_addCateItem).equals("轻食简餐"));
        // Row 0's category still has goods, so its deletion is refused; row 2, the new empty one,
        // is removed.
        tapRow(rows, 0, R.id.del_addCateItem);
        waitUntil("refused", () -> "该分类下还有商品,不能删除".equals(toast()));
        tapRow(rows, 2, R.id.del_addCateItem);
        waitUntil("deleted", () -> count(rows) == 2);
        assertEquals("鲜榨果汁", rowText(rows, 0, R.id.name_addCateItem));
    }

    @Test
    public void storeAndPersonalCouponsPagedAndDeleted() {
        DiscountCouponActivity c = open(R.id.shopYhq, DiscountCouponActivity.class);
        View store = c.getFragments().get(0).requireView();
        RecyclerView sl = rv(store, R.id.rv_coupon);
        waitUntil("store coupons", () -> count(sl) == 12);
        // Row 0 is a coupon of the data file, 5 off over 50; the added 满减 coupons follow from row
        // 1.
        assertEquals("¥5", rowText(sl, 0, R.id.tv_coupon_money));
        assertEquals("满50可用", rowText(sl, 0, R.id.tv_coupon_mj));
        assertEquals("满减01", rowText(sl, 1, R.id.tv_coupon_name));
        assertEquals(View.GONE, row(sl, 0).findViewById(R.id.status_coupon).getVisibility());
        // The second page adds two coupons, for 14 in all; row 13 shows the status mark that row 0
        // lacks.
        smart(store).autoLoadMore();
        waitUntil("page 2", () -> count(sl) == 14);
        assertEquals("开业特惠", rowText(sl, 13, R.id.tv_coupon_name));
        assertEquals("2024-01-01  -  2024-02-01", rowText(sl, 13, R.id.tv_coupon_time));
        assertEquals(View.VISIBLE, row(sl, 13).findViewById(R.id.status_coupon).getVisibility());
        tap(c, R.id.personage_yhq);
        RecyclerView pl = rv(c.getFragments().get(1).requireView(), R.id.rv_coupon);
        waitUntil("personal coupons", () -> count(pl) == 2);
        assertEquals("会员生日券", rowText(pl, 0, R.id.tv_coupon_name));
        tapRow(pl, 0, R.id.delte_coupon);
        waitUntil("deleted", () -> count(pl) == 1);
        assertEquals("老客专享", rowText(pl, 0, R.id.tv_coupon_name));
        // After the deletion a refresh and half a second more must still show one coupon, so the
        // deletion reached the server and not only the list.
        smart(c.getFragments().get(1).requireView()).autoRefresh();
        waitUntil("refreshed", () -> !smart(c.getFragments().get(1).requireView()).isRefreshing());
        idle(500);
        assertEquals(1, count(pl));
    }

    @Test
    public void twoQuickDeletesRemoveTheCouponsTapped() throws Exception {
        DiscountCouponActivity c = open(R.id.shopYhq, DiscountCouponActivity.class);
        RecyclerView sl = rv(c.getFragments().get(0).requireView(), R.id.rv_coupon);
        waitUntil("store coupons", () -> count(sl) == 12);
        String third = rowText(sl, 2, R.id.tv_coupon_name);
        // Both buttons are taken before any tap, because a deletion rebinds the rows and row(sl,
        // 1) would then hold another coupon.
        View first = row(sl, 0).findViewById(R.id.delte_coupon), second = row(sl, 1).findViewById(R.id.delte_coupon);
        assertTrue(first.performClick());
        // Waiting on OkHttp's dispatcher instead of the looper lets the first delete's answer
        // arrive without being handled, so the second tap hits a list that still shows the first
        // coupon.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() > 0) Thread.sleep(10); // the first answer waits for the screen
        assertTrue(second.performClick());
        // With both answers handled, the two tapped coupons are gone and the former third row is
        // at the top.
        waitUntil("deleted", () -> count(sl) == 10);
        assertEquals(third, rowText(sl, 0, R.id.tv_coupon_name));
    }

    @Test
    public void couponDetailWithItsUsers() {
        DiscountCouponActivity c = open(R.id.shopYhq, DiscountCouponActivity.class);
        tap(c, R.id.personage_yhq);
        RecyclerView pl = rv(c.getFragments().get(1).requireView(), R.id.rv_coupon);
        waitUntil("personal coupons", () -> count(pl) == 2);
        tapRow(pl, 1, 0);
        CouponDetailActivity d = next(c, CouponDetailActivity.class);
        waitUntil("detail", () -> text(d, R.id.yhq_name).equals("老客专享"));
        assertEquals("个人", text(d, R.id.yhq_type));
        assertEquals("¥满30可用", text(d, R.id.yhq_threshold));
        // The detail counts issued and used coupons; its users list pages twelve at a time, and
        // the second page brings it to 14, with 会员12 last.
        assertEquals("14张", text(d, R.id.yhq_getNum));
        assertEquals("1张", text(d, R.id.yhq_userNum));
        RecyclerView users = rv(d.getWindow().getDecorView(), R.id.rv_grantUser);
        waitUntil("users", () -> count(users) == 12);
        assertEquals("张三", rowText(users, 0, R.id.tvUser));
        smart(d.getWindow().getDecorView()).autoLoadMore();
        waitUntil("more users", () -> count(users) == 14);
        assertEquals("会员12", rowText(users, 13, R.id.tvUser));

        // This tab shows the store coupons in fragment 0; a store coupon's detail hides the grant
        // section.
        tap(c, R.id.platform_yhq);
        RecyclerView sl = rv(c.getFragments().get(0).requireView(), R.id.rv_coupon);
        waitUntil("store coupons", () -> count(sl) == 12);
        tapRow(sl, 0, 0);
        CouponDetailActivity s = next(c, CouponDetailActivity.class);
        waitUntil("store detail", () -> text(s, R.id.yhq_type).equals("门店"));
        assertEquals(View.GONE, s.findViewById(R.id.rl_grant).getVisibility());
    }

    /** Opens the user chooser of the coupon, searches that phone, ticks the one user found and confirms. */
    private void chooseByPhone(AddYhqActivity a, String phone) {
        tap(a, R.id.yhq_chooseUser);
        ChooseYhqUserActivity u = next(a, ChooseYhqUserActivity.class);
        RecyclerView phones = rv(u.getWindow().getDecorView(), R.id.rv_phone);
        // All 15 members load before the search narrows the list to the one phone; ticking it and
        // confirming with right_text finish the chooser, and handBack gives the user to a.
        waitUntil("members", () -> count(phones) == 15);
        type(u, R.id.etPhone, phone);
        tap(u, R.id.search);
        waitUntil("found", () -> count(phones) == 1);
        tapRow(phones, 0, 0);
        tap(u, R.id.right_text);
        handBack(a, u);
    }

    @Test
    public void createPersonalCouponForAUserFoundByPhone() {
        DiscountCouponActivity c = open(R.id.shopYhq, DiscountCouponActivity.class);
        tap(c, R.id.add_coupon);
        AddYhqActivity a = next(c, AddYhqActivity.class);
        // Saving checks the fields in a fixed order, one toast each: name, start time, time order,
        // type.
        tap(a, R.id.right_text);
        assertEquals("请输入优惠券名称", toast());
        type(a, R.id.etYhq_name, "周末券");
        type(a, R.id.etYhq_describe, "周末可用");
        type(a, R.id.etYhq_money, "60");
        type(a, R.id.etYhq_moneyThreshold, "40");
        tap(a, R.id.right_text);
        assertEquals("请选择开始时间", toast());
        tap(a, R.id.yhq_startTime);
        // Start and end both take the shown date, so they are equal and refused; moving the end a
        // year on passes.
        date(0);
        tap(a, R.id.yhq_endTime);
        date(0);
        tap(a, R.id.right_text);
        assertEquals("优惠券开始与结束时间不合理!", toast());
        tap(a, R.id.yhq_endTime);
        date(1);
        tap(a, R.id.right_text);
        assertEquals("请选择优惠券类型", toast());
        tap(a, R.id.yhq_type);
        choose(0);
        tap(a, R.id.right_text);
        // A 60 discount over a 40 threshold passes the screen's own checks and is refused only
        // later, hence waitUntil, and the screen stays open.
        waitUntil("refused", () -> "优惠金额应大于0且小于门槛金额".equals(toast()));
        assertFalse(a.isFinishing());
        type(a, R.id.etYhq_money, "6");
        tap(a, R.id.yhq_type);
        // Type item 1 shows the user block and makes at least one chosen user required.
        choose(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_check).getVisibility());
        tap(a, R.id.right_text);
        assertEquals("请选择发放人员", toast());
        chooseByPhone(a, "13600000003");
        RecyclerView chosen = rv(a.getWindow().getDecorView(), R.id.rv_check);
        assertEquals("13600000003", rowText(chosen, 0, R.id.tv_checkPhone));
        chooseByPhone(a, "13600000001");
        // A second choice is added after the first instead of replacing it.
        assertEquals("[13600000003, 13600000001]", texts(chosen, R.id.tv_checkPhone).toString());
        tap(a, R.id.right_text);
        waitUntil("saved", () -> a.isFinishing());
        assertEquals("添加成功!", toast());
        tap(c, R.id.personage_yhq);
        RecyclerView pl = rv(c.getFragments().get(1).requireView(), R.id.rv_coupon);
        // The new coupon heads the personal tab, and its detail lists both chosen users.
        waitUntil("personal coupons", () -> count(pl) == 3);
        assertEquals("周末券", rowText(pl, 0, R.id.tv_coupon_name));
        tapRow(pl, 0, 0);
        CouponDetailActivity d = next(c, CouponDetailActivity.class);
        RecyclerView users = rv(d.getWindow().getDecorView(), R.id.rv_grantUser);
        waitUntil("its users", () -> count(users) == 2);
        assertEquals("[王五, 张三]", texts(users, R.id.tvUser).toString());
    }
}
