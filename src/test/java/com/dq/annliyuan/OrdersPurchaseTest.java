package com.dq.annliyuan;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dq.annliyuan.activity.MainActivity;
import com.dq.annliyuan.activity.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import merchant.server.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrdersPurchaseTest extends AppTest {
    @Before
    public void ownData() throws Exception {
        server.stop();
        server = MerchantServer.start(0, "src/test/resources/merchant/orders-purchase.json");
        System.setProperty("okgo.origin", "http://127.0.0.1:" + server.port());
    }

    private MainActivity store() {
        return login("md", "13800000001", "123456", MainActivity.class);
    }

    private static View shown(MyOrderActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f.requireView();
        }
        throw new AssertionError("no tab shown");
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.rv_order);
    }

    private static String row(RecyclerView rv, int i, int id) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private static void pull(SwipeRefreshLayout srl) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    @Test
    public void customerOrderTabs() throws Exception {
        MainActivity main = store();
        tap(main, R.id.order_main);
        MyOrderActivity orders = next(main, MyOrderActivity.class);
        RecyclerView all = list(shown(orders));
        waitUntil("all orders", () -> all.getAdapter().getItemCount() == 10);
        System.out.println("ROW0 " + row(all, 0, R.id.tv1) + " " + row(all, 0, R.id.tv2) + " " + row(all, 0, R.id.tv5));
        androidx.recyclerview.widget.LinearLayoutManager lm = (androidx.recyclerview.widget.LinearLayoutManager) all.getLayoutManager();
        System.out.println("H " + all.getHeight() + " last " + lm.findLastVisibleItemPosition() + " state " + all.getScrollState() + " ref " + ((SwipeRefreshLayout) all.getParent()).isRefreshing());
        all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView r, int st) { System.out.println("ST " + st + " " + lm.findLastVisibleItemPosition()); }
        });
        all.smoothScrollToPosition(9);
        for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); }
        System.out.println("H " + all.getHeight() + " last " + lm.findLastVisibleItemPosition() + " state " + all.getScrollState() + " ref " + ((SwipeRefreshLayout) all.getParent()).isRefreshing());
        waitUntil("page 2", () -> all.getAdapter().getItemCount() == 23);
        tap(orders, R.id.hx_order);
        RecyclerView wait = list(shown(orders));
        waitUntil("wait orders", () -> wait.getAdapter().getItemCount() == 10);
        System.out.println("ROW0 " + row(wait, 0, R.id.tv1) + " " + row(wait, 0, R.id.tv2) + " " + row(wait, 0, R.id.tv5));
    }
}
