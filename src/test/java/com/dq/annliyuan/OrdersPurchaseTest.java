/*
 * Robolectric tests for customer orders and their verification, and for purchasing from the
 * platform: goods, specs, cart, checkout, payment and purchase-order tabs. They run against the
 * orders-purchase.json data set. Each test logs in and walks the screens the way a user would.
 * Helpers select a tab and return its RecyclerView, read or tap views inside a row after scrolling
 * it into view, page lists by scrolling to their end, and fire the SwipeRefreshLayout's private
 * refresh listener. Results of screens started for a result are handed back by hand through
 * Robolectric's shadows, and several tests check lists again after failed or refused network
 * replies.
 */
package com.dq.annliyuan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dq.annliyuan.activity.AddressActivity;
import com.dq.annliyuan.activity.CargoListActivity;
import com.dq.annliyuan.activity.DirectBugActivity;
import com.dq.annliyuan.activity.GoodStockActivity;
import com.dq.annliyuan.activity.GoodsListActivity;
import com.dq.annliyuan.activity.MainActivity;
import com.dq.annliyuan.activity.MyGoodDetailActivity;
import com.dq.annliyuan.activity.MyOrderActivity;
import com.dq.annliyuan.activity.OrderDetailActivity;
import com.dq.annliyuan.activity.OrderStatusActivity;
import com.dq.annliyuan.activity.PurchaseManageActivity;
import com.dq.annliyuan.activity.ShouYinTaiActivity;
import com.dq.annliyuan.base.AppApplication;
import com.dq.annliyuan.utils.CommonPopupWindow;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;

import merchant.server.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer orders and verification, purchasing and purchase orders. */
public class OrdersPurchaseTest extends AppTest {
    /**
     * Replaces the data set the test server loads, so this class uses the orders and purchase seed
     * data.
     */
    @Override
    protected String dataFile() {
        return "src/test/resources/merchant/orders-purchase.json";
    }

    /**
     * Logs in as the test merchant and opens the customer order screen from the home tile.
     */
    private MyOrderActivity customerOrders() {
        MainActivity main = login("md", "13800000001", "123456", MainActivity.class);
        tap(main, R.id.order_main);
        return next(main, MyOrderActivity.class);
    }

    /**
     * Logs in with the given phone, since accounts differ in their addresses, and checks that the
     * purchase menu's title shows.
     */
    private PurchaseManageActivity purchase(String phone) {
        MainActivity main = login("md", phone, "123456", MainActivity.class);
        tap(main, R.id.purchase_main);
        PurchaseManageActivity pm = next(main, PurchaseManageActivity.class);
        assertEquals("进货管理", text(pm, R.id.title_toolBar));
        return pm;
    }

    /** The list of the tab MyOrderActivity shows, after tapping that tab. */
    private static RecyclerView tab(MyOrderActivity a, int tabId) {
        // The tabs are fragments that are hidden rather than removed, so the shown list is the
        // rv_order of the one fragment that has a view and is not hidden.
        tap(a, tabId);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) return f.getView().findViewById(R.id.rv_order);
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Clicks the i-th child of the tab strip, checks that the ViewPager moved to page i, and
     * returns the first RecyclerView in that page's fragment view. requireView throws if that
     * fragment has no view.
     */
    private RecyclerView tab(OrderStatusActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.vp);
        assertTrue(((ViewGroup) a.findViewById(R.id.tab_top)).getChildAt(i).performClick());
        assertEquals(i, vp.getCurrentItem());
        return find(((FragmentPagerAdapter) vp.getAdapter()).getItem(i).requireView(), RecyclerView.class);
    }

    /**
     * Returns the first RecyclerView under the view with that id; the id can be a wrapper around
     * the list.
     */
    private static RecyclerView list(Activity a, int id) {
        return find(a.findViewById(id), RecyclerView.class);
    }

    /**
     * Rows exist only once bound, so the position is scrolled to and its holder awaited before the
     * item view is returned.
     */
    private View item(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        waitUntil("row " + i, () -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String row(RecyclerView rv, int i, int id) {
        return ((TextView) item(rv, i).findViewById(id)).getText().toString();
    }

    /**
     * performClick returns true only if a click listener ran, so the assert fails on a view that
     * ignores taps.
     */
    private void tapIn(RecyclerView rv, int i, int id) {
        assertTrue(item(rv, i).findViewById(id).performClick());
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Scrolls to the last row, as a user does to load the next page; returns the row count. */
    private static int scrollEnd(RecyclerView rv) {
        // Scrolls smoothly to the last row only when the list is idle, so repeated calls inside a
        // wait do not restart a running scroll. The count it returns is the one at the time of the
        // call.
        if (count(rv) > 0 && rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) rv.smoothScrollToPosition(count(rv) - 1);
        return count(rv);
    }

    /** Rows of a list with a load-more footer, once the footer has gone (nothing more to load); else -1. */
    private static int allRows(RecyclerView rv) {
        // The adapter counts its load-more footer as an item. For example, 13 rows plus a footer
        // give 14 items against 13 rows, so the result is −1; 14 rows with the footer gone give 14
        // and 14.
        int n = ((RecyclerArrayAdapter<?>) rv.getAdapter()).getAllData().size();
        return scrollEnd(rv) == n ? n : -1;
    }

    /** Pulls the list down from its top, as a user refreshes it. */
    private void pull(RecyclerView rv) throws Exception {
        // A smooth scroll still running could carry the list away from the top, so the pull waits
        // until the list is idle.
        waitUntil("scroll end", () -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        rv.scrollToPosition(0);
        // The list's direct parent must be the SwipeRefreshLayout. mListener is private and is
        // read through reflection, and the spinner is turned on before the listener fires, as a
        // real pull does.
        SwipeRefreshLayout srl = (SwipeRefreshLayout) rv.getParent();
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    /** Hands the result of a screen started for a result back to its caller. */
    private static void back(Activity caller, Activity child) {
        // Matches the request the caller started for a result and delivers the child's result code
        // and intent to the caller.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Opens the address picker, waits until it has more rows than the index, taps that row and
     * hands the pick back to the caller.
     */
    private void pickAddress(Activity caller, int id, int row) {
        tap(caller, id);
        AddressActivity picker = next(caller, AddressActivity.class);
        RecyclerView addresses = list(picker, R.id.rv_Address);
        waitUntil("addresses", () -> count(addresses) > row);
        assertTrue(item(addresses, row).performClick());
        back(caller, picker);
    }

    /**
     * Opens the i-th goods of the stock grid and waits until its detail has a name, meaning the
     * goods data has loaded.
     */
    private MyGoodDetailActivity goods(GoodStockActivity stock, int i) {
        RecyclerView grid = list(stock, R.id.rv_goods);
        waitUntil("goods", () -> count(grid) > i);
        assertTrue(item(grid, i).performClick());
        MyGoodDetailActivity detail = next(stock, MyGoodDetailActivity.class);
        waitUntil("goods detail", () -> !text(detail, R.id.name_orders).isEmpty());
        return detail;
    }

    /**
     * Taps a button that opens the spec popup. The popup is held in the detail's private window
     * field, read through reflection, and its content view is returned.
     */
    private static View popup(MyGoodDetailActivity detail, int button) throws Exception {
        tap(detail, button);
        Field f = MyGoodDetailActivity.class.getDeclaredField("window");
        f.setAccessible(true);
        return ((CommonPopupWindow) f.get(detail)).getContentView();
    }

    /**
     * The popup lists spec groups, each holding its own option list; the wait covers the groups,
     * and the option is tapped inside the group's row.
     */
    private void pick(View popup, int group, int option) {
        RecyclerView groups = popup.findViewById(R.id.rvColor_xd);
        waitUntil("specs", () -> count(groups) > group);
        assertTrue(item(item(groups, group).findViewById(R.id.Rv_cate_guige), option).performClick());
    }

    private static String popupText(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /**
     * Pages hold 10 orders: 23 in 全部 means three pages (10 + 10 + 3), 12 waiting means two (10 +
     * 2), 11 verified means two (10 + 1). Each pull must drop back to the first 10.
     */
    @Test
    public void customerOrderTabsPageAndRefresh() throws Exception {
        MyOrderActivity orders = customerOrders();
        assertEquals("我的订单", text(orders, R.id.title_toolBar));
        RecyclerView all = tab(orders, R.id.all_order);
        waitUntil("page 1", () -> count(all) == 10);
        assertEquals("订单编号: DD200004", row(all, 0, R.id.tv1));
        waitUntil("pages 2 and 3", () -> scrollEnd(all) == 23);
        pull(all);
        waitUntil("refreshed", () -> count(all) == 10);
        RecyclerView wait = tab(orders, R.id.hx_order);
        waitUntil("waiting, 2 pages", () -> scrollEnd(wait) == 12);
        for (int i = 0; i < 12; i++) {
            assertEquals("待核销", row(wait, i, R.id.tv2));
            // Only waiting rows show the verify button.
            assertEquals(View.VISIBLE, item(wait, i).findViewById(R.id.rl_hx).getVisibility());
        }
        assertEquals("¥36.0", row(wait, 0, R.id.tv5));
        pull(wait);
        waitUntil("waiting refreshed", () -> count(wait) == 10);
        RecyclerView done = tab(orders, R.id.stocks);
        waitUntil("verified, 2 pages", () -> scrollEnd(done) == 11);
        for (int i = 0; i < 11; i++) {
            assertEquals("已核销", row(done, i, R.id.tv2));
            assertEquals(View.GONE, item(done, i).findViewById(R.id.rl_hx).getVisibility());
        }
        pull(done);
        waitUntil("verified refreshed", () -> count(done) == 10);
    }

    @Test
    public void customerOrderTabsOutliveLostAndRefusedReplies() throws Exception {
        MyOrderActivity orders = customerOrders();
        // The session is saved so it can be restored at the end of each tab's round.
        String token = AppApplication.getCookie(orders);
        int[] tabs = {R.id.all_order, R.id.hx_order, R.id.stocks}, rows = {23, 12, 11};
        for (int t = 0; t < tabs.length; t++) {
            RecyclerView rv = tab(orders, tabs[t]);
            SwipeRefreshLayout srl = (SwipeRefreshLayout) rv.getParent();
            waitUntil("page 1", () -> count(rv) == 10 && !srl.isRefreshing());
            offline();
            ShadowToast.reset();
            // While offline, loading the next page fails: the list stays at 10, a toast shows and
            // the spinner stops.
            waitUntil("failed page", () -> scrollEnd(rv) == 10 && "网络错误,请稍后重试!".equals(toast()) && !srl.isRefreshing());
            online();
            int n = rows[t];
            // Scrolling up and back down again must retry the failed page and then load all the
            // remaining pages.
            rv.scrollToPosition(0); // the user scrolls back up and down again
            waitUntil("every page", () -> scrollEnd(rv) == n);
            offline();
            ShadowToast.reset();
            pull(rv);
            waitUntil("failed refresh", () -> "网络错误,请稍后重试!".equals(toast()) && !srl.isRefreshing());
            online();
            // The refresh is now refused instead of unanswered, and the rows already shown must
            // stay.
            AppApplication.setCookie(orders, "expired");
            ShadowToast.reset();
            pull(rv);
            waitUntil("refused refresh", () -> "网络错误,请稍后重试!".equals(toast()) && !srl.isRefreshing());
            assertEquals(n, count(rv));
            AppApplication.setCookie(orders, token);
        }
    }

    @Test
    public void leavingOrdersBeforeTheirRepliesIsSafe() throws Exception {
        MainActivity main = login("md", "13800000001", "123456", MainActivity.class);
        // Inside the block the activity is built, two more tabs are tapped, and the screen is
        // destroyed while every request is still open.
        synchronized (server) { // the server answers nothing until the screen is gone
            tap(main, R.id.order_main);
            ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            tap(orders.get(), R.id.hx_order);
            tap(orders.get(), R.id.stocks);
            shadowOf(Looper.getMainLooper()).idle();
            orders.pause().stop().destroy();
        }
        // After the lock is released the replies arrive for a destroyed screen. The test waits
        // until OkGo's client has no running calls and then runs the queued main-thread callbacks,
        // which must not throw.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil("replies", () -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifyFromRowMovesOrderToVerified() {
        MyOrderActivity orders = customerOrders();
        RecyclerView all = tab(orders, R.id.all_order);
        waitUntil("all", () -> count(all) == 10);
        assertEquals("订单编号: DD200001", row(all, 3, R.id.tv1));
        // Verifying from the 全部 tab changes the row in place and hides its button; the row count
        // stays 10.
        tapIn(all, 3, R.id.rl_hx);
        waitUntil("verified in place", () -> "已核销".equals(row(all, 3, R.id.tv2)));
        assertEquals(View.GONE, item(all, 3).findViewById(R.id.rl_hx).getVisibility());
        assertEquals(10, count(all));
        RecyclerView wait = tab(orders, R.id.hx_order);
        waitUntil("waiting", () -> count(wait) == 10 && row(wait, 0, R.id.tv1).equals("订单编号: DD200003"));
        // In the waiting tab a verified row is removed, 10 → 9, and the next order moves to the
        // top.
        tapIn(wait, 0, R.id.rl_hx);
        waitUntil("row removed", () -> count(wait) == 9 && "已核销".equals(toast()));
        assertEquals("订单编号: DD200007", row(wait, 0, R.id.tv1));
        RecyclerView done = tab(orders, R.id.stocks);
        // The verified tab loads afresh and includes both newly verified orders.
        waitUntil("verified tab", () -> count(done) == 10 && row(done, 1, R.id.tv1).equals("订单编号: DD200003"));
        assertEquals("订单编号: DD200001", row(done, 3, R.id.tv1));
    }

    @Test
    public void orderDetailAndVerifyThere() {
        MyOrderActivity orders = customerOrders();
        RecyclerView wait = tab(orders, R.id.hx_order);
        waitUntil("waiting", () -> count(wait) == 10);
        assertTrue(item(wait, 2).performClick());
        OrderDetailActivity d = next(orders, OrderDetailActivity.class);
        waitUntil("detail", () -> d.findViewById(R.id.hx_orderDetail).getVisibility() == View.VISIBLE);
        assertEquals("待核销", text(d, R.id.status_orderDetail));
        assertEquals("订单号: DD200007", text(d, R.id.orderId_orderDetail));
        assertEquals("联系方式: 13600000001", text(d, R.id.phone_orderDetail));
        assertEquals("卖家留言: 少冰", text(d, R.id.leaveMsg_orderDetail));
        // The amount, discount and paid figures must agree: 15.00 − 3.00 = 12.00.
        assertEquals("15.00 -3.00 12.00", text(d, R.id.money_orderDetail) + " " + text(d, R.id.disMoney_orderDetail)
                + " " + text(d, R.id.payMoney_orderDetail));
        assertEquals(1, count(d.findViewById(R.id.rv_order_detail)));
        tap(d, R.id.hx_orderDetail);
        waitUntil("verified there", () -> d.isFinishing() && "已核销".equals(toast()));
        // Verifying in the detail screen finishes it and removes the order from the waiting list
        // left behind it, so row 2 now shows the next order.
        assertEquals(9, count(wait));
        assertEquals("订单编号: DD200005", row(wait, 2, R.id.tv1));
        // From 全部: the row turns verified; verifying again, once the list verified it, is refused.
        RecyclerView all = tab(orders, R.id.all_order);
        waitUntil("all", () -> count(all) == 10 && row(all, 3, R.id.tv1).equals("订单编号: DD200001"));
        assertTrue(item(all, 3).performClick());
        OrderDetailActivity d2 = next(orders, OrderDetailActivity.class);
        waitUntil("detail 2", () -> d2.findViewById(R.id.hx_orderDetail).getVisibility() == View.VISIBLE);
        // While the detail for the same order is open, the order is verified from the list. The
        // detail's own verify is then refused with 该订单已核销, and that screen stays open.
        tapIn(all, 3, R.id.rl_hx);
        waitUntil("verified in list", () -> "已核销".equals(row(all, 3, R.id.tv2)));
        tap(d2, R.id.hx_orderDetail);
        waitUntil("refused", () -> "该订单已核销".equals(toast()));
        assertFalse(d2.isFinishing());
        assertTrue(item(all, 0).performClick());
        OrderDetailActivity d3 = next(orders, OrderDetailActivity.class);
        waitUntil("verified detail", () -> "已核销".equals(text(d3, R.id.status_orderDetail)));
        assertEquals(View.GONE, d3.findViewById(R.id.hx_orderDetail).getVisibility());
    }

    @Test
    public void purchaseMenuOpensItsThreeEntries() {
        PurchaseManageActivity pm = purchase("13800000001");
        // Each menu entry is checked by the title of the screen it opens.
        tap(pm, R.id.jh_goodManage);
        assertEquals("商品进货", text(next(pm, GoodStockActivity.class), R.id.title_toolBar));
        tap(pm, R.id.orderStatus_goodManage);
        assertEquals("订单状态", text(next(pm, OrderStatusActivity.class), R.id.title_toolBar));
        tap(pm, R.id.qd_goodManage);
        assertEquals("货品清单", text(next(pm, CargoListActivity.class), R.id.title_toolBar));
    }

    @Test
    public void platformGoodsPagedAndSpecChoice() throws Exception {
        PurchaseManageActivity pm = purchase("13800000001");
        tap(pm, R.id.jh_goodManage);
        GoodStockActivity stock = next(pm, GoodStockActivity.class);
        RecyclerView grid = list(stock, R.id.rv_goods);
        // The first page of the grid shows 13 items. A second page brings the total to 14, after
        // which the load-more footer disappears.
        waitUntil("page 1", () -> count(grid) == 13);
        assertEquals("农夫山泉饮用天然水 ¥2.50 ¥2.00", row(grid, 0, R.id.name_goodItem) + " "
                + row(grid, 0, R.id.price_goodItem) + " " + row(grid, 0, R.id.discount_goodItem));
        waitUntil("page 2", () -> allRows(grid) == 14);
        assertTrue(item(grid, 1).performClick());
        MyGoodDetailActivity detail = next(stock, MyGoodDetailActivity.class);
        tap(detail, R.id.gwc); // before the goods has loaded: nothing happens
        waitUntil("goods detail", () -> !text(detail, R.id.name_orders).isEmpty());
        assertEquals("可口可乐 碳酸饮料 ¥3.00 ¥3.50", text(detail, R.id.name_orders) + " " + text(detail, R.id.title_order)
                + " " + text(detail, R.id.price_goodDetail) + " " + text(detail, R.id.price2_goodDetail));
        View popup = popup(detail, R.id.gwc);
        waitUntil("specs", () -> count(popup.findViewById(R.id.rvColor_xd)) == 2);
        // Confirming before every spec group has a choice is refused.
        assertTrue(popup.findViewById(R.id.ensure_cate).performClick());
        assertEquals("请选择商品规格!", toast());
        // Option 1 in both groups is a product with no stock, which shows 库存: 0 and the 库存不足!
        // toast. Switching the second group to option 0 gives a product with 100 in stock.
        pick(popup, 0, 1);
        pick(popup, 1, 1);
        waitUntil("empty product", () -> "库存: 0".equals(popupText(popup, R.id.kc_goodCate)));
        assertEquals("库存不足!", toast());
        assertEquals("¥ 3.50", popupText(popup, R.id.price_goodCate));
        pick(popup, 1, 0);
        waitUntil("product", () -> "库存: 100".equals(popupText(popup, R.id.kc_goodCate)));
        assertTrue(popup.findViewById(R.id.add_xd).performClick());
        assertTrue(popup.findViewById(R.id.ensure_cate).performClick());
        waitUntil("in cart", () -> "已加入购物车!".equals(toast()));
        tap(pm, R.id.qd_goodManage);
        CargoListActivity cart = next(pm, CargoListActivity.class);
        RecyclerView lines = list(cart, R.id.rv_cargo);
        waitUntil("cart", () -> count(lines) == 2);
        // The cart holds two lines, and the line just added shows first with its spec names and
        // quantity.
        assertEquals("可口可乐 500ml瓶装/原味 x4", row(lines, 0, R.id.name_cargoItem) + " x" + row(lines, 0, R.id.num_goods));
    }

    @Test
    public void cartQuantitiesRemoveCheckoutAndLanding() {
        PurchaseManageActivity pm = purchase("13800000001");
        tap(pm, R.id.qd_goodManage);
        CargoListActivity cart = next(pm, CargoListActivity.class);
        RecyclerView lines = list(cart, R.id.rv_cargo);
        waitUntil("cart", () -> count(lines) == 2 && cart.findViewById(R.id.address).getVisibility() == View.VISIBLE);
        assertEquals("王芳 13800000001 广东省深圳市南山区科技园南路18号", text(cart, R.id.name_cargo) + " " + text(cart, R.id.addressDetail));
        // The second line's unit price follows from the totals: 29.50 − 2 × 3.50 = 22.50 for 3
        // pieces, which is 7.50 each.
        assertEquals("3.50 x2 共5件 ¥29.50", row(lines, 0, R.id.price_cargoItem) + " x" + row(lines, 0, R.id.num_goods)
                + " " + text(cart, R.id.num_cargo) + " " + text(cart, R.id.price_cargo));
        tapIn(lines, 0, R.id.add);
        waitUntil("added", () -> text(cart, R.id.num_cargo).equals("共6件") && row(lines, 0, R.id.num_goods).equals("3"));
        tapIn(lines, 1, R.id.reduce);
        // Reducing the second line by one piece: 33.00 − 7.50 = 25.50.
        waitUntil("reduced", () -> text(cart, R.id.price_cargo).equals("¥25.50"));
        tapIn(lines, 1, R.id.num_goods);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("7");
        assertTrue(find(dialog.getWindow().getDecorView(), Button.class).performClick());
        // Setting the second line to 7 through the quantity dialog: 3 × 3.50 + 7 × 7.50 = 63.00.
        waitUntil("typed", () -> text(cart, R.id.price_cargo).equals("¥63.00") && row(lines, 1, R.id.num_goods).equals("7"));
        tapIn(lines, 0, R.id.del_cargoItem);
        waitUntil("removed", () -> count(lines) == 1 && text(cart, R.id.num_cargo).equals("共7件"));
        // Removing the first line leaves 7 × 7.50 = 52.50 and 7 pieces.
        assertEquals("¥52.50", text(cart, R.id.price_cargo));
        tap(cart, R.id.pay_cargo);
        ShouYinTaiActivity pay = next(cart, ShouYinTaiActivity.class);
        assertTrue(text(pay, R.id.dingdan_tv).startsWith("订单编号: JH"));
        assertEquals("¥52.50", text(pay, R.id.money));
        tap(pay, R.id.backs_toolBar);
        // Backing out of the cashier sends its result to the cart. That result leads on to the
        // stock screen and then to order status, finishing both the cart and the stock screen.
        back(cart, pay);
        GoodStockActivity go = next(cart, GoodStockActivity.class);
        OrderStatusActivity status = next(go, OrderStatusActivity.class);
        assertTrue(go.isFinishing() && cart.isFinishing());
        RecyclerView unpaid = tab(status, 1);
        waitUntil("new order", () -> count(unpaid) > 0 && row(unpaid, 0, R.id.money_order).equals("¥52.50"));
        // The order list labels the number 订单号: where the cashier says 订单编号: , so one label is
        // swapped before comparing.
        assertEquals(text(pay, R.id.dingdan_tv).replace("订单编号: ", "订单号:"), row(unpaid, 0, R.id.orderNum_order));
        // The cart is empty now: checking out again is refused, not sent with the old lines.
        tap(pm, R.id.qd_goodManage);
        CargoListActivity again = next(pm, CargoListActivity.class);
        // The cart's static list must be empty before 去结算 is tried again.
        waitUntil("empty cart", () -> CargoListActivity.Companion.getList().isEmpty());
        tap(again, R.id.pay_cargo);
        assertEquals("请添加商品到购物车", toast());
    }

    @Test
    public void buyNowWithPickedAddressStaysUnpaid() throws Exception {
        // This account has no default address, which the direct buy screen has to handle.
        PurchaseManageActivity pm = purchase("13800000004");
        tap(pm, R.id.jh_goodManage);
        GoodStockActivity stock = next(pm, GoodStockActivity.class);
        MyGoodDetailActivity detail = goods(stock, 0);
        View popup = popup(detail, R.id.xd);
        pick(popup, 0, 1);
        waitUntil("product", () -> "库存: 20".equals(popupText(popup, R.id.kc_goodCate)));
        // One tap on the plus button makes 2 pieces at 40.00, for a total of 80.00.
        assertEquals("¥ 40.00", popupText(popup, R.id.price_goodCate));
        assertTrue(popup.findViewById(R.id.add_xd).performClick());
        assertTrue(popup.findViewById(R.id.ensure_cate).performClick());
        DirectBugActivity buy = next(detail, DirectBugActivity.class);
        assertEquals("农夫山泉饮用天然水 40.00 2 ¥ 80.00", text(buy, R.id.name_direct) + " " + text(buy, R.id.price_direct)
                + " " + text(buy, R.id.num_direct) + " " + text(buy, R.id.price_cargo_direct));
        // The address row becomes clickable once the screen has found no default address; paying
        // before an address is picked is refused.
        waitUntil("no default address", () -> buy.findViewById(R.id.choseAddress).hasOnClickListeners());
        tap(buy, R.id.pay_cargo_direct);
        assertEquals("地址不能为空", toast());
        pickAddress(buy, R.id.choseAddress, 0);
        assertEquals("周敏13800000004 广东省深圳市宝安区新安街道建安一路9号", text(buy, R.id.name_cargo) + " " + text(buy, R.id.addressDetail));
        tap(buy, R.id.pay_cargo_direct);
        ShouYinTaiActivity pay = next(buy, ShouYinTaiActivity.class);
        assertEquals("¥ 80.00", text(pay, R.id.money));
        tap(pay, R.id.ali);
        tap(pay, R.id.pay_btn);
        // A failed Alipay attempt must still leave the order on record, unpaid.
        waitUntil("pay answer", () -> "支付失败".equals(toast()));
        tap(pay, R.id.backs_toolBar);
        back(buy, pay);
        OrderStatusActivity status = next(next(buy, GoodStockActivity.class), OrderStatusActivity.class);
        RecyclerView all = tab(status, 0);
        waitUntil("order", () -> count(all) > 0);
        assertEquals(text(pay, R.id.dingdan_tv).replace("订单编号: ", "订单号:"), row(all, 0, R.id.orderNum_order));
        assertEquals("待付款 去付款 共2件 ¥80.00", row(all, 0, R.id.order_status) + " " + row(all, 0, R.id.tvs_detail)
                + " " + row(all, 0, R.id.num_order) + " " + row(all, 0, R.id.money_order));
    }

    @Test
    public void purchaseOrderTabsEachShowTheirStateAndPay() {
        PurchaseManageActivity pm = purchase("13800000001");
        tap(pm, R.id.orderStatus_goodManage);
        OrderStatusActivity status = next(pm, OrderStatusActivity.class);
        String[] states = {null, "待付款", "待发货", "待收货", "已完成"};
        int[] counts = {11, 2, 2, 2, 5};
        // Tabs are visited from last to first. For each one the test waits until all its pages
        // have loaded and the footer is gone. Tab 0 (全部) has no single state, so its rows are not
        // checked; its 11 orders equal 2 + 2 + 2 + 5.
        for (int t = 4; t >= 0; t--) {
            RecyclerView rv = tab(status, t);
            int n = counts[t];
            waitUntil("tab " + t, () -> count(rv) > 0 && allRows(rv) == n);
            for (int i = 0; states[t] != null && i < n; i++) {
                assertEquals(states[t], row(rv, i, R.id.order_status));
                // Only unpaid rows offer 去付款; rows in every other state offer 查看详情.
                assertEquals(t == 1 ? "去付款" : "查看详情", row(rv, i, R.id.tvs_detail));
            }
        }
        RecyclerView unpaid = tab(status, 1);
        assertEquals("订单号:JH20240000001 ¥53.00 共3件", row(unpaid, 0, R.id.orderNum_order) + " "
                + row(unpaid, 0, R.id.money_order) + " " + row(unpaid, 0, R.id.num_order));
        // Tapping an unpaid row opens the cashier for that order and amount.
        tapIn(unpaid, 0, R.id.rl_detail);
        ShouYinTaiActivity pay = next(status, ShouYinTaiActivity.class);
        assertEquals("订单编号: JH20240000001 ¥53.00", text(pay, R.id.dingdan_tv) + " " + text(pay, R.id.money));
    }

    @Test
    public void purchaseOrderGoodsAndConfirmReceipt() {
        PurchaseManageActivity pm = purchase("13800000001");
        tap(pm, R.id.orderStatus_goodManage);
        OrderStatusActivity status = next(pm, OrderStatusActivity.class);
        RecyclerView finished = tab(status, 4);
        waitUntil("finished", () -> count(finished) > 0);
        tapIn(finished, 0, R.id.rl_detail);
        GoodsListActivity done = next(status, GoodsListActivity.class);
        waitUntil("finished goods", () -> "已完成".equals(text(done, R.id.status_orderDetail)));
        // A finished order hides the receipt button; an order awaiting receipt shows it.
        assertEquals(View.GONE, done.findViewById(R.id.ensure_delivery).getVisibility());
        RecyclerView taking = tab(status, 3);
        waitUntil("awaiting receipt", () -> count(taking) > 0 && allRows(taking) == 2);
        tapIn(taking, 0, R.id.rl_detail);
        GoodsListActivity gl = next(status, GoodsListActivity.class);
        waitUntil("goods", () -> gl.findViewById(R.id.ensure_delivery).getVisibility() == View.VISIBLE);
        assertEquals("待收货 ¥152.80 共7件商品 王芳 13800000001", text(gl, R.id.status_orderDetail) + " "
                + text(gl, R.id.money_orderStatus) + " " + text(gl, R.id.num_orderStatus) + " " + text(gl, R.id.name_orderStatus));
        RecyclerView goods = gl.findViewById(R.id.rv_order2s);
        assertEquals(2, count(goods));
        assertEquals("海天酱油 240 18.80 6", row(goods, 0, R.id.name_order_items) + " " + row(goods, 0, R.id.inventory_order_items)
                + " " + row(goods, 0, R.id.stock_order_items) + " " + row(goods, 0, R.id.stockNum_order_items));
        tap(gl, R.id.ensure_delivery);
        waitUntil("received", () -> gl.isFinishing() && "提交成功".equals(toast()));
        // Confirming receipt moves the order: the awaiting tab drops from 2 to 1 and the finished
        // tab grows from 5 to 6.
        waitUntil("awaiting receipt reloaded", () -> allRows(taking) == 1);
        RecyclerView finishedAgain = tab(status, 4);
        waitUntil("finished reloaded", () -> allRows(finishedAgain) == 6);
    }
}
