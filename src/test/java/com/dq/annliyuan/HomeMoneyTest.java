/*
 * Robolectric tests for the merchant home screen and everything reached from its money figures:
 * earnings totals, the tiles, scanning, withdrawals, payout accounts, the detail lists, members,
 * the store QR code and the cashier's payment results. Each test logs in through home(), which
 * waits for the earnings to load; tests that need longer lists first call more() to rebuild the
 * server data. The helpers drive screens from outside the app. They tap, feed activity results
 * back by hand, fire a SwipeRefreshLayout's private listener and set NumberPicker values through
 * reflection, and read list rows by scrolling each one into view.
 */
package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dq.annliyuan.activity.*;
import com.dq.annliyuan.base.AppApplication;
import com.dq.annliyuan.utils.MyEditTest;
import com.dq.annliyuan.wxapi.WXPayEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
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
    /**
     * Logs in as the test merchant and waits until the home total is no longer 0.00, so callers
     * can read the earnings without waiting themselves.
     */
    private MainActivity home() {
        MainActivity main = login("md", "13800000001", "123456", MainActivity.class);
        waitUntil("earnings", () -> !text(main, R.id.totalMoney_home).equals("0.00"));
        return main;
    }

    /** 20 more verified orders of today (all recent ones moved to today), 15 more members, 14 more withdrawals. */
    private void more() throws Exception {
        // The lambda edits the JSON data that restart hands it: the customerOrders, members and
        // withdrawals arrays are changed in place before any screen opens.
        restart(d -> {
            // Rewrites any createTime or verifyTime of the form today-N to plain today, so earlier
            // orders fall inside the default range of today. For example, "today-3 10:00:00"
            // becomes "today 10:00:00".
            for (Object o : d.getJSONArray("customerOrders"))
                for (String k : new String[]{"createTime", "verifyTime"})
                    if (((JSONObject) o).containsKey(k)) ((JSONObject) o).put(k, ((JSONObject) o).getString(k).replaceAll("^today-\\d+", "today"));
            // i runs from 10 to 29, which gives 20 orders. It also keeps the two-digit i valid as
            // the minutes and as the phone number's last digits.
            for (int i = 10; i < 30; i++) {
                d.getJSONArray("customerOrders").add(JSON.parseObject("{orderNo:'DD2000" + i + "',orgId:1,memberId:51,status:'已核销',"
                        + "createTime:'today 07:" + i + ":00',verifyTime:'today 07:" + i + ":30',lines:[{goodsId:101,goodsNum:1}]}"));
                // Only i from 10 to 24 adds a member, so 15 are added, with ids 510 to 524.
                if (i < 25) d.getJSONArray("members").add(JSON.parseObject("{id:" + (500 + i) + ",orgId:1,phone:'137000000" + i
                        + "',isVip:'否',createTime:'today-1 10:" + i + ":00',inviterphone:''}"));
                // Only i from 10 to 23 adds a withdrawal, so 14 are added, each of amount 1 and
                // still under review.
                if (i < 24) d.getJSONArray("withdrawals").add(JSON.parseObject("{id:" + (900 + i) + ",orgId:1,amount:1,accountId:81,"
                        + "status:'审核中',createTime:'today-1 09:" + i + ":00'}"));
            }
        });
    }

    /**
     * Taps a view on one screen and returns the activity of class cls that the tap started, for
     * chaining one screen into the next.
     */
    private <T extends Activity> T tapTo(Activity from, int id, Class<T> cls) {
        tap(from, id);
        return next(from, cls);
    }

    /** Hands the finished activity's result back to the one that started it. */
    private void result(Activity child, Activity parent) {
        // The child must already be finishing; otherwise its result code and intent are not final
        // yet.
        assertTrue(child.isFinishing());
        // Takes the request that parent started for a result, so receiveResult matches it and
        // delivers the child's code and data to parent's onActivityResult.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Sends an SMS code and waits for the 已发送 toast. It then types either the given code (to test
     * a wrong one) or, on null, the code the test server issued for the merchant's phone.
     */
    private void sms(Activity a, int sendId, int codeId, String code) {
        tap(a, sendId);
        waitUntil("code sent", () -> "已发送".equals(toast()));
        type(a, codeId, code != null ? code : server.smsCode("13800000001"));
    }

    /** Pulls the list down: what the pull gesture ends in, the layout's refresh listener. */
    private static void pull(SwipeRefreshLayout swp) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read through reflection. It holds
        // the listener the app registered with setOnRefreshListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first matches what a real pull does, so tests can later check
        // that the app turns it off again.
        swp.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swp)).onRefresh();
    }

    /**
     * Collects every view of type cls in a depth-first pre-order walk from root into out, root
     * included, and returns out so calls can be nested inline.
     */
    private static <V extends View> List<V> views(View root, Class<V> cls, List<V> out) {
        if (cls.isInstance(root)) out.add(cls.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), cls, out);
        return out;
    }

    /** The texts of view id in every row of the list, scrolled through from top to bottom. */
    private List<String> rows(RecyclerView rv, int id) {
        // RecyclerView binds only the rows near the screen, so each position is scrolled to and
        // awaited before its holder can be read.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            int p = i;
            waitUntil("row " + i, () -> rv.findViewHolderForAdapterPosition(p) != null);
            TextView tv = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            // Rows without a view of that id are skipped, so the result can be shorter than the
            // item count.
            if (tv != null) out.add(tv.getText().toString());
        }
        return out;
    }

    private static RecyclerView list(Activity a, int id) {
        // Returns the first RecyclerView found under the view with that id, in pre-order. It
        // throws IndexOutOfBoundsException if there is none.
        return views(a.findViewById(id), RecyclerView.class, new ArrayList<>()).get(0);
    }

    /** Picks year, month and day in the date picker shown last and confirms. */
    private static void pickDate(int... ymd) throws Exception {
        // Assumes the latest dialog is an AlertDialog that holds the date picker; any other dialog
        // fails the cast.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // setValueInternal is private. Passing true for its second argument notifies the change
        // listeners, so the dialog's date follows the new value the way it does when a user turns
        // the wheel.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        List<NumberPicker> pickers = views(d.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // Sets the first three NumberPickers in pre-order to ymd[0], ymd[1] and ymd[2], so they
        // must come in year, month, day order and ymd must hold at least three values.
        for (int i = 0; i < 3; i++) set.invoke(pickers.get(i), ymd[i], true);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void qr(String content, File png) throws Exception {
        // Encodes content as a 300 by 300 QR matrix and paints it with java.awt on the JVM: black
        // (0) where a module is set, white (0xFFFFFF) elsewhere, written out as a PNG.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        javax.imageio.ImageIO.write(img, "png", png);
    }

    /**
     * The earnings come from the seed data. Each tile must start the screen at the same index in
     * screens; getNextStartedActivity only checks the intent and does not launch that screen.
     */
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
        // The first back press must only toast. After the 1.1-second sleep, a second press still
        // must not finish, which makes it count as a new first press. The third press, right after
        // it, finishes the activity.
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
        // Camera and storage permissions are granted up front, so no permission prompt sits in the
        // way of the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = home();
        File png = File.createTempFile("scan", ".png");
        png.deleteOnExit();
        // Builds a picture holding the code of an order that is waiting for verification.
        qr("DD100004", png);
        // The test points the scan.picture system property at the picture before tapping scan, and
        // the detail screen that opens must show the scanned order.
        System.setProperty("scan.picture", png.getPath());
        OrderDetailActivity detail = tapTo(main, R.id.scan_home, OrderDetailActivity.class);
        waitUntil("order", () -> text(detail, R.id.status_orderDetail).equals("待核销"));
        assertEquals("订单号: DD100004", text(detail, R.id.orderId_orderDetail));
        tap(detail, R.id.hx_orderDetail);
        waitToast("已核销");
        assertTrue(detail.isFinishing());
        // With the file emptied to zero bytes, the next scan must toast 扫描失败!. Once the property
        // is cleared, a scan must toast 取消扫码!.
        Files.write(png.toPath(), new byte[0]);
        tap(main, R.id.scan_home);
        waitToast("扫描失败!");
        System.clearProperty("scan.picture");
        tap(main, R.id.scan_home);
        waitToast("取消扫码!");
    }

    /** Types the withdrawal password into the dialog that 提现 opens. */
    private void confirm(TxActivity tx, String pwd) {
        // Tapping 提现 with a valid amount opens the password dialog. Setting the text alone,
        // without pressing any button, must submit the password and close the dialog, as the
        // assert checks.
        tap(tx, R.id.do_tixian);
        Dialog d = ShadowDialog.getLatestDialog();
        ((MyEditTest) d.findViewById(R.id.pass2)).setText(pwd);
        assertFalse(d.isShowing());
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsListed() throws Exception {
        MainActivity main = home();
        TxActivity tx = tapTo(main, R.id.tx_home, TxActivity.class);
        assertEquals("53.80", text(tx, R.id.able_text));
        waitUntil("account", () -> text(tx, R.id.type_tixian).equals("王芳"));
        assertEquals("wangfang@example.com", text(tx, R.id.whao_tixian));
        // The hint must state the 0.6% fee and end with a worked figure: 100 × (1 − 0.006) = 99.4.
        waitUntil("fee", () -> text(tx, R.id.txHint).contains("每次收取服务费0.6%"));
        assertTrue(text(tx, R.id.txHint), text(tx, R.id.txHint).endsWith("=99.4元"));
        // Each pair is an input and the toast it must give. Empty input asks for an amount; 9.99
        // and a lone dot fall under the 10 minimum; 53.81 is one cent above the 53.80 available.
        String[][] wrong = {{"", "请输入金额"}, {"9.99", "提现金额不能低于10元!"}, {".", "提现金额不能低于10元!"}, {"53.81", "请输入正确金额"}};
        for (String[] w : wrong) {
            type(tx, R.id.et_num, w[0]);
            tap(tx, R.id.do_tixian);
            assertEquals(w[1], toast());
        }
        // 全部 fills in the whole available balance.
        tap(tx, R.id.all_type);
        assertEquals("53.80", text(tx, R.id.et_num));
        type(tx, R.id.et_num, "20");
        confirm(tx, "123456");
        // A wrong password keeps the screen open so the user can retry; only the right one
        // finishes it.
        waitToast("提现密码错误");
        assertFalse(tx.isFinishing());
        confirm(tx, "666666");
        waitToast("提交成功!");
        assertTrue(tx.isFinishing());
        SwipeRefreshLayout swp = main.findViewById(R.id.swp);
        // The home screen does not update by itself, so a pull is needed. Its wait also requires
        // the spinner to stop. 53.80 − 20 = 33.80.
        pull(swp);
        waitUntil("lower balance", () -> text(main, R.id.usableTx_home).equals("33.80") && !swp.isRefreshing());
        TxmxActivity txmx = tapTo(tapTo(main, R.id.mySituation_main, MySituationActivity.class), R.id.txmx_myEarn, TxmxActivity.class);
        RecyclerView rv = list(txmx, R.id.rv_txmx);
        waitUntil("rows", () -> rv.getAdapter().getItemCount() >= 2);
        // The newest row, the 20.00 just made and still 审核中, comes first; the 已到账 row of 20.00
        // comes from the seed data.
        assertEquals("[20.00, 20.00]", rows(rv, R.id.money_txmx).toString());
        assertEquals("[审核中, 已到账]", rows(rv, R.id.yes_txmx).toString());
        // The account name column is cut to its first twelve characters followed by two dots.
        assertEquals("wangfang@exa..", rows(rv, R.id.name_txmx).get(0));
    }

    @Test
    public void withdrawalPasswordIsSetWithAnSmsCode() throws Exception {
        // With the store's cashPwd emptied, the withdraw tile opens the password setup screen
        // instead of TxActivity.
        restart(d -> d.getJSONArray("stores").getJSONObject(0).put("cashPwd", ""));
        MainActivity main = home();
        TxPwdActivity pwd = tapTo(main, R.id.tx_home, TxPwdActivity.class);
        // The checks run in order: the code first, then the password's presence, then six digits.
        // Each later check needs the earlier input filled in.
        tap(pwd, R.id.txCommit_txPwd);
        assertEquals("请输入验证码", toast());
        sms(pwd, R.id.yzm_zfb2, R.id.etYzm_txPwd, "12345");
        // After sending, the send button shows a seconds countdown such as 59s.
        assertTrue(text(pwd, R.id.yzm_zfb2).matches("\\d+s"));
        tap(pwd, R.id.txCommit_txPwd);
        assertEquals("请输入提现密码", toast());
        type(pwd, R.id.et_txPwd, "13579");
        tap(pwd, R.id.txCommit_txPwd);
        assertEquals("请输入6位数字密码", toast());
        type(pwd, R.id.et_txPwd, "135790");
        tap(pwd, R.id.txCommit_txPwd);
        // 12345 is a wrong code, so submitting is refused on the server side; only the issued code
        // succeeds.
        waitToast("验证码错误");
        type(pwd, R.id.etYzm_txPwd, server.smsCode("13800000001"));
        tap(pwd, R.id.txCommit_txPwd);
        waitToast("设置成功!");
        assertTrue(pwd.isFinishing());
        TxActivity tx = tapTo(main, R.id.tx_home, TxActivity.class);
        waitUntil("account", () -> text(tx, R.id.type_tixian).equals("王芳"));
        type(tx, R.id.et_num, "10");
        // The newly set password must now be accepted for a withdrawal.
        confirm(tx, "135790");
        waitToast("提交成功!");
    }

    @Test
    public void payoutAccountIsAddedPickedAndEdited() throws Exception {
        // With no payout accounts, a withdrawal is refused until one is chosen.
        restart(d -> d.getJSONArray("cashAccounts").clear());
        TxActivity tx = tapTo(home(), R.id.tx_home, TxActivity.class);
        type(tx, R.id.et_num, "20");
        tap(tx, R.id.do_tixian);
        assertEquals("请选择提现账户", toast());
        TxWayActivity way = tapTo(tx, R.id.choose_tx, TxWayActivity.class);
        // The third card (WeChat) must only toast about WeChat and leave the chooser open.
        tap(way, R.id.card3);
        waitUntil("no WeChat", () -> toast().contains("Wechat"));
        assertFalse(way.isFinishing());
        AddZfbActivity add = tapTo(way, R.id.jiesuan_add2, AddZfbActivity.class);
        // Each row holds a view id name, the toast given while that field is empty, and the value
        // then typed. Ids are looked up by name with getIdentifier.
        String[][] wrong = {{"name_zfb", "请输入支付宝姓名", "张伟"}, {"account_zfb", "请输入支付宝账号", "zhangwei@example.com"}};
        for (String[] w : wrong) {
            tap(add, R.id.zfb_commit);
            assertEquals(w[1], toast());
            type(add, add.getResources().getIdentifier(w[0], "id", add.getPackageName()), w[2]);
        }
        tap(add, R.id.zfb_commit);
        assertEquals("请输入验证码", toast());
        sms(add, R.id.yzm_zfb2, R.id.yzm_zfb, null);
        tap(add, R.id.zfb_commit);
        waitToast("提交成功!");
        // The result goes from the add screen back to the chooser, which then lists the new
        // account. Picking it returns a second result to TxActivity.
        result(add, way);
        waitUntil("account listed", () -> text(way, R.id.bank2).equals("张伟"));
        tap(way, R.id.card2);
        result(way, tx);
        waitUntil("account picked", () -> text(tx, R.id.whao_tixian).equals("zhangwei@example.com"));
        TxWayActivity way2 = tapTo(tx, R.id.chose_tx_type, TxWayActivity.class);
        waitUntil("account listed", () -> text(way2, R.id.card_num2).equals("zhangwei@example.com"));
        AddZfbActivity edit = tapTo(way2, R.id.zfb_update, AddZfbActivity.class);
        assertEquals("张伟", text(edit, R.id.name_zfb));
        type(edit, R.id.account_zfb, "13700001111");
        // Editing requires a fresh SMS code. A wrong code is refused and the edit is only saved
        // after the issued one.
        sms(edit, R.id.yzm_zfb2, R.id.yzm_zfb, "12345");
        tap(edit, R.id.zfb_commit);
        waitToast("验证码错误");
        sms(edit, R.id.yzm_zfb2, R.id.yzm_zfb, null);
        tap(edit, R.id.zfb_commit);
        waitToast("提交成功!");
        result(edit, way2);
        waitUntil("account edited", () -> text(way2, R.id.card_num2).equals("13700001111"));
    }

    @Test
    public void myEarningsShowTotalsAndLinks() throws Exception {
        // The detail links are checked only by the intent they start; the withdraw link is
        // actually opened to confirm that it shows the same available amount.
        MySituationActivity my = tapTo(home(), R.id.mySituation_main, MySituationActivity.class);
        waitUntil("earnings", () -> text(my, R.id.total_money).equals("432.50"));
        assertEquals("累计收益(元) 73.80", text(my, R.id.ljsy));
        assertEquals("可提现金额(元) 53.80", text(my, R.id.usable_mysy));
        int[] links = {R.id.jymx_myEarn, R.id.symx_myEarn, R.id.txmx_myEarn};
        Class<?>[] screens = {JymxActivity.class, SymxActivity.class, TxmxActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(my, links[i]);
            assertEquals(screens[i].getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
        }
        TxActivity tx = tapTo(my, R.id.tx_myEarn, TxActivity.class);
        assertEquals("53.80", text(tx, R.id.able_text));
    }

    /** Scrolls to the end of the list, as often as it takes, until it holds n rows. */
    private void scrollTo(RecyclerView rv, int n) {
        // Each wait pass starts a smooth scroll to the last row only when the list is idle, so a
        // scroll already running is not restarted. The wait ends only when the count equals n
        // exactly.
        waitUntil(n + " rows", () -> {
            int count = rv.getAdapter().getItemCount();
            if (count > 0 && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) rv.smoothScrollToPosition(count - 1);
            return count == n;
        });
    }

    /**
     * Equal sizes for the list and its HashSet prove that n rows came back and that no row
     * repeats, for example across a page boundary.
     */
    private static void assertDistinct(List<String> rows, int n) {
        assertEquals(rows.toString(), n, rows.size());
        assertEquals(rows.toString(), n, new HashSet<>(rows).size());
    }

    /** A refresh refused (the session ran out) or unanswered says 网络错误!, stops its spinner and leaves the list as shown. */
    private void failedRefreshKeepsRows(Activity a, int swp, RecyclerView rv, int id, int n) throws Exception {
        // First a refusal: an invalid session cookie makes the server reject the refresh.
        AppApplication.setCookie(a, "expired");
        pull(a.findViewById(swp));
        waitToast("网络错误!");
        assertEquals(n, rows(rv, id).size());
        // Then no reply at all. The toast is reset so the second waitToast cannot be satisfied by
        // the first toast.
        offline();
        ShadowToast.reset();
        pull(a.findViewById(swp));
        waitToast("网络错误!");
        // Waiting for the spinner to stop checks that a failure ends the refresh state.
        waitUntil("spinner off", () -> !((SwipeRefreshLayout) a.findViewById(swp)).isRefreshing());
        assertEquals(n, rows(rv, id).size());
    }

    @Test
    public void tradeDetailsOfARangePageWithoutRepeats() throws Exception {
        more();
        JymxActivity jy = tapTo(tapTo(home(), R.id.mySituation_main, MySituationActivity.class), R.id.jymx_myEarn, JymxActivity.class);
        // Both the totals and the first page must be in before the figures are compared.
        waitUntil("totals", () -> !text(jy, R.id.money_jymx).isEmpty() && jy.<RecyclerView>findViewById(R.id.rvJymx).getAdapter().getItemCount() > 0);
        assertEquals("交易金额: 604.5", text(jy, R.id.money_jymx));
        assertEquals("收益金额: 109.2", text(jy, R.id.money_syje));
        RecyclerView rv = jy.findViewById(R.id.rvJymx);
        // The first page holds 12 rows. Scrolling must load further pages up to the 25 orders in
        // range, with no order repeated.
        assertEquals(12, rv.getAdapter().getItemCount());
        scrollTo(rv, 25);
        assertDistinct(rows(rv, R.id.orderNo_jymx), 25);
        tap(jy, R.id.rl_jymx);
        // Picking an earlier start date widens the range: the trade total grows from 604.5 to
        // 672.5 (68 more).
        pickDate(2024, 5, 1);
        waitUntil("wider range", () -> text(jy, R.id.money_jymx).equals("交易金额: 672.5"));
        assertEquals("2024-05-01", text(jy, R.id.time_jymx));
        // After the reload for the new range the list holds 12 rows again, and the failed
        // refreshes must keep exactly those.
        failedRefreshKeepsRows(jy, R.id.srlAttenx, rv, R.id.orderNo_jymx, 12);
    }

    @Test
    public void profitDetailsOfARangePage() throws Exception {
        more();
        SymxActivity sy = tapTo(tapTo(home(), R.id.mySituation_main, MySituationActivity.class), R.id.symx_myEarn, SymxActivity.class);
        RecyclerView rv = sy.findViewById(R.id.rv_symx);
        // This list's first page holds 10 rows, unlike the 12 on the trade list.
        waitUntil("rows", () -> rv.getAdapter().getItemCount() == 10);
        assertEquals("交易金额: 604.5", text(sy, R.id.money_symx));
        assertEquals("收益金额: 109.2", text(sy, R.id.money_syje2));
        scrollTo(rv, 22);
        List<String> times = rows(rv, R.id.tv_time_symx);
        assertDistinct(times, 22);
        // The first three amounts and the type of the 22nd row pin down the order and content of
        // the merged pages.
        assertEquals("[66.0, 202.0, 12.0]", rows(rv, R.id.tv_money_symx).subList(0, 3).toString());
        assertEquals("商品交易", rows(rv, R.id.tv_name_symx).get(21));
        failedRefreshKeepsRows(sy, R.id.srf_hb2, rv, R.id.tv_time_symx, 22);
    }

    @Test
    public void withdrawalHistoryPages() throws Exception {
        more();
        TxmxActivity txmx = tapTo(tapTo(home(), R.id.mySituation_main, MySituationActivity.class), R.id.txmx_myEarn, TxmxActivity.class);
        RecyclerView rv = list(txmx, R.id.rv_txmx);
        // At least a first page of 12 is awaited before scrolling for the rest.
        waitUntil("rows", () -> rv.getAdapter().getItemCount() >= 12);
        scrollTo(rv, 15);
        assertDistinct(rows(rv, R.id.time_txmx), 15);
        // The withdrawals added by more() carry amount 1, so the 20.00 in the last of the 15 rows
        // is one that was not added there.
        assertEquals("20.00", rows(rv, R.id.money_txmx).get(14));
    }

    @Test
    public void membersPage() throws Exception {
        more();
        MyVIPActivity vip = tapTo(home(), R.id.vip, MyVIPActivity.class);
        RecyclerView rv = list(vip, R.id.rv_vip);
        // The 15 members added by more() plus those in the seed data must page to 18 distinct
        // phones.
        waitUntil("rows", () -> rv.getAdapter().getItemCount() >= 12);
        scrollTo(rv, 18);
        List<String> phones = rows(rv, R.id.phone_vip);
        assertDistinct(phones, 18);
        assertEquals("13600000001", phones.get(17));
        assertEquals("60.60", rows(rv, R.id.money_vip).get(17));
        assertEquals("邀请手机号: 13600000001", rows(rv, R.id.invite_phone).get(16));
    }

    @Test
    public void storeQrIsShownAndSharedAsAPicture() throws Exception {
        // Storage permissions let the share action save its picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyQRActivity qr = tapTo(home(), R.id.qr_main, MyQRActivity.class);
        ImageView iv = qr.findViewById(R.id.iv_qr);
        waitUntil("QR", () -> iv.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // The shown QR bitmap must be 400 pixels wide. Its pixels are decoded back with ZXing to
        // check that the encoded text contains the store name.
        assertEquals(400, b.getWidth());
        int[] px = new int[400 * 400];
        b.getPixels(px, 0, 400, 0, 0, 400, 400);
        String content = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(400, 400, px)))).getText();
        assertTrue(content, content.contains("安里源便利店(南山店)"));
        File shared = new File(Environment.getExternalStorageDirectory(), "aly/qrs.jpg");
        // Deleting first ensures that the exists check proves a fresh write by the share action.
        shared.delete();
        tap(qr, R.id.share_qr);
        waitUntil("picture saved", shared::exists);
        assertFalse(qr.isFinishing());
    }

    /**
     * Finds the clickable row of each order that shows 去付款: from each matching TextView it walks
     * up the parents to the view with id rl_detail. Any other TextView is kept only if it has that
     * id itself.
     */
    private static List<View> payButtons(Activity a) {
        List<View> out = new ArrayList<>();
        for (TextView tv : views(a.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            View v = tv;
            while (tv.getText().toString().equals("去付款") && v.getId() != R.id.rl_detail) v = (View) v.getParent();
            if (v.getId() == R.id.rl_detail) out.add(v);
        }
        return out;
    }

    @Test
    public void cashierPaysByWeChatOrAlipayUnpaidAndWeChatResultLands() throws Exception {
        // Adds a second unpaid purchase order, so two distinct orders can be paid.
        restart(d -> d.getJSONArray("purchaseOrders").add(JSON.parseObject("{orderNo:'JH2024061400005',orgId:1,status:'待付款',"
                + "createTime:'today 09:00:00',orderUserName:'王芳',orderUserPhone:'13800000001',orderUserAddress:'科技园',"
                + "lines:[{goodsId:205,specIds:'',goodsNum:4}]}")));
        PurchaseManageActivity pm = tapTo(home(), R.id.purchase_main, PurchaseManageActivity.class);
        OrderStatusActivity os = tapTo(pm, R.id.orderStatus_goodManage, OrderStatusActivity.class);
        waitUntil("unpaid orders", () -> payButtons(os).size() >= 2);
        List<Intent> asks = new ArrayList<>();
        for (View button : payButtons(os)) {
            button.performClick();
            Intent ask = shadowOf(os).getNextStartedActivity();
            // Clicks can start the cashier for the same order more than once, so intents are kept
            // only once per outTradeNo.
            if (asks.stream().noneMatch(x -> x.getStringExtra("outTradeNo").equals(ask.getStringExtra("outTradeNo")))) asks.add(ask);
        }
        assertEquals(2, asks.size());
        for (Intent ask : asks) {
            ShouYinTaiActivity pay = start(ShouYinTaiActivity.class, ask);
            assertEquals("订单编号: " + ask.getStringExtra("outTradeNo"), text(pay, R.id.dingdan_tv));
            assertTrue(text(pay, R.id.money).startsWith("¥"));
            ShadowToast.reset();
            // The second order pays by Alipay and must toast 支付失败.
            if (ask == asks.get(1)) {
                tap(pay, R.id.ali);
                assertTrue(pay.<CheckBox>findViewById(R.id.ali_check).isChecked());
                tap(pay, R.id.pay_btn);
                waitToast("支付失败");
            } else {
                // The first order uses the default WeChat payment. After a one-second wait it must
                // show no toast and start no activity.
                tap(pay, R.id.pay_btn);
                long end = System.currentTimeMillis() + 1000;
                waitUntil("the WeChat request", () -> System.currentTimeMillis() > end);
                assertNull(toast());
                assertNull(shadowOf(pay).getNextStartedActivity());
            }
            // Both payment paths must set result code 5 on the cashier.
            assertEquals(5, shadowOf(pay).getResultCode());
        }
        WXPayEntryActivity entry = start(WXPayEntryActivity.class);
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        // A cancelled WeChat result just finishes the entry activity.
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        WXPayEntryActivity paid = start(WXPayEntryActivity.class);
        // A successful result instead starts GoodStockActivity with the go extra set to true, and
        // only then finishes.
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_OK;
        paid.onResp(resp);
        assertFalse(paid.isFinishing());
        GoodStockActivity stock = next(paid, GoodStockActivity.class);
        assertTrue(stock.getIntent().getBooleanExtra("go", false));
        assertTrue(paid.isFinishing());
    }
}
