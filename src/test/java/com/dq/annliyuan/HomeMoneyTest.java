package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dq.annliyuan.activity.*;
import com.dq.annliyuan.utils.MyEditTest;
import com.dq.annliyuan.wxapi.WXPayEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import merchant.server.MerchantServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeMoneyTest extends AppTest {
    private MainActivity home() {
        MainActivity main = login("md", "13800000001", "123456", MainActivity.class);
        waitUntil("earnings", () -> !text(main, R.id.totalMoney_home).equals("0.00"));
        return main;
    }

    private void data(Consumer<JSONObject> change) throws Exception {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/merchant/data.json")), StandardCharsets.UTF_8));
        change.accept(d);
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), d.toJSONString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = MerchantServer.start(0, f.getPath());
        System.setProperty("okgo.origin", "http://127.0.0.1:" + server.port());
    }

    /** 20 more verified orders of today, 15 more members and 14 more withdrawals of store 1. */
    private void more() throws Exception {
        data(d -> {
            for (int i = 10; i < 30; i++) {
                d.getJSONArray("customerOrders").add(JSON.parseObject("{orderNo:'DD2000" + i + "',orgId:1,memberId:51,status:'已核销',"
                        + "createTime:'today 07:" + i + ":00',verifyTime:'today 07:" + i + ":30',lines:[{goodsId:101,goodsNum:1}]}"));
                if (i < 25) d.getJSONArray("members").add(JSON.parseObject("{id:" + (500 + i) + ",orgId:1,phone:'137000000" + i
                        + "',isVip:'否',createTime:'today-1 10:" + i + ":00',inviterphone:''}"));
                if (i < 24) d.getJSONArray("withdrawals").add(JSON.parseObject("{id:" + (900 + i) + ",orgId:1,amount:1,accountId:81,"
                        + "status:'审核中',createTime:'today-1 09:" + i + ":00'}"));
            }
        });
    }

    private <T extends Activity> T tapTo(Activity from, int id, Class<T> cls) {
        tap(from, id);
        return next(from, cls);
    }

    /** Hands the finished activity's result back to the one that started it. */
    private void result(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void sms(Activity a, int sendId, int codeId, String code) {
        tap(a, sendId);
        waitUntil("code sent", () -> "已发送".equals(toast()));
        type(a, codeId, code != null ? code : server.smsCode("13800000001"));
    }

    private void waitToast(String t) {
        waitUntil(t, () -> t.equals(toast()));
    }

    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 1000; y += 40) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
    }

    private static <V extends View> List<V> views(View root, Class<V> cls, List<V> out) {
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), cls, out);
        return out;
    }

    /** The texts of view id in every row of the list, scrolled through from top to bottom. */
    private List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            int p = i;
            waitUntil("row " + i, () -> rv.findViewHolderForAdapterPosition(p) != null);
            TextView tv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    private static RecyclerView list(Activity a, int id) {
        return views(a.findViewById(id), RecyclerView.class, new ArrayList<>()).get(0);
    }

    /** Picks year, month and day in the date picker shown last and confirms. */
    private static void pickDate(int... ymd) throws Exception {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        List<NumberPicker> pickers = views(d.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < 3; i++) set.invoke(pickers.get(i), ymd[i], true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void qr(String content, File png) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        javax.imageio.ImageIO.write(img, "png", png);
    }

    @Test
    public void homeShowsEarningsOpensTilesAndLeavesOnDoubleBack() throws Exception {
        MainActivity main = home();
        assertEquals("432.50", text(main, R.id.totalMoney_home));
        assertEquals("73.80", text(main, R.id.ljsy_home));
        assertEquals("53.80", text(main, R.id.usableTx_home));
        int[] tiles = {R.id.order_main, R.id.mySituation_main, R.id.shopYhq, R.id.goods_manager, R.id.AccountManage,
                R.id.shop_Info, R.id.setting, R.id.vip, R.id.qr_main, R.id.purchase_main, R.id.cateManger_main};
        Class<?>[] screens = {MyOrderActivity.class, MySituationActivity.class, DiscountCouponActivity.class,
                AddGoodListActivity.class, AccountManageActivity.class, ShopInfoActivity.class, SettingActivity.class,
                MyVIPActivity.class, MyQRActivity.class, PurchaseManageActivity.class, AddCateActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(main, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次关闭应用!", toast());
        Thread.sleep(1100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void scannedOrderCodeOpensTheOrderForVerification() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        qr("DD100004", png);
        System.setProperty("scan.picture", png.getPath());
        OrderDetailActivity detail = tapTo(main, R.id.scan_home, OrderDetailActivity.class);
        waitUntil("order", () -> text(detail, R.id.status_orderDetail).equals("待核销"));
        assertEquals("订单号: DD100004", text(detail, R.id.orderId_orderDetail));
        tap(detail, R.id.hx_orderDetail);
        waitToast("已核销");
        assertTrue(detail.isFinishing());
        Files.write(png.toPath(), new byte[0]);
        tap(main, R.id.scan_home);
        waitToast("扫描失败!");
        System.clearProperty("scan.picture");
        tap(main, R.id.scan_home);
        waitToast("取消扫码!");
    }
}
