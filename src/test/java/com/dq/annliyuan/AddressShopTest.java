/*
 * Robolectric tests that drive the merchant app, through helpers inherited from AppTest, against
 * server data loaded from a JSON file. They cover the store's address list (set default, edit,
 * delete, add), picking an address from the cart and buy-now screens, and editing the shop's info,
 * photo and map point. Screens are reached the way a user reaches them, by logging in and tapping.
 * Each step waits with waitUntil for the screen to reload before asserting. The small static
 * helpers below walk view trees and read list rows, so each test can check what a row shows.
 */
package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.dq.annliyuan.activity.AddAddressActivity;
import com.dq.annliyuan.activity.AddressActivity;
import com.dq.annliyuan.activity.CargoListActivity;
import com.dq.annliyuan.activity.DirectBugActivity;
import com.dq.annliyuan.activity.MainActivity;
import com.dq.annliyuan.activity.PurchaseManageActivity;
import com.dq.annliyuan.activity.SettingActivity;
import com.dq.annliyuan.activity.ShopInfoActivity;
import com.dq.annliyuan.activity.TreasureMapActivity;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;
import merchant.server.MerchantServer;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp-tall screen lets the RecyclerView lay out every row, which matters because rows are
 * read with getChildAt, and that only sees attached children.
 */
@Config(qualifiers = "h2000dp")
public class AddressShopTest extends AppTest {
    @Override
    protected String dataFile() {
        // The path is relative to the working directory where the tests run.
        return "src/test/resources/address-shop/data.json";
    }


    private MainActivity main() {
        // Every test starts from this same login, so each starts from the same account in the data
        // file.
        return login("md", "13800000001", "123456", MainActivity.class);
    }

    private AddressActivity addresses(MainActivity main) {
        tap(main, R.id.setting);
        SettingActivity setting = next(main, SettingActivity.class);
        tap(setting, R.id.address_manage);
        AddressActivity list = next(setting, AddressActivity.class);
        // The data file gives this store two addresses; waiting for both rows also waits for the
        // list's load to finish.
        waitUntil("addresses", () -> rows(list).getChildCount() == 2);
        return list;
    }

    /**
     * Depth-first search that collects every view of cls, in layout order, into out and returns
     * out. It does not descend into a view that already matches, so a match nested inside another
     * match is skipped.
     */
    private static <T> ArrayList<T> find(View v, Class<T> cls, ArrayList<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
        return out;
    }

    private static RecyclerView rows(Activity a) {
        // The first RecyclerView at or under rv_Address; get(0) throws if there is none.
        return find(a.findViewById(R.id.rv_Address), RecyclerView.class, new ArrayList<>()).get(0);
    }

    private static View row(Activity a, int i) {
        // The index is a child position, not an adapter position; the two agree here only because
        // the tall screen lays out all rows from the top.
        return rows(a).getChildAt(i);
    }

    private static String address(Activity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.address_txt)).getText().toString();
    }

    private static boolean isDefault(Activity a, int i) {
        return ((CheckBox) row(a, i).findViewById(R.id.checkbox)).isChecked();
    }

    /** Hands the result the child screen finished with back to the screen that asked for it. */
    /** A finger put down in the middle of the view, moved by dx and lifted. */
    private static void touch(View view, float dx) {
        // All three events share the down time t and are spaced 50 ms apart. For a 1080-pixel-wide
        // view with dx -4650, the finger goes down at x 540, moves to -1785 and lifts at -4110. A
        // dx of 0 sends no move, so the gesture is a plain tap.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** Scrolls the region picker's wheels to province, city and district, and confirms. */
    private void pickRegion(AddAddressActivity add, int... idx) throws Exception {
        tap(add, R.id.tvCity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // setValueInternal is private, so it is called by reflection. Passing true for notify
        // makes the picker call its value-change listener, as a real scroll would.
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        // Wheels are found in layout order, so idx[0] goes to the first wheel, idx[1] to the
        // second, and so on. The indexes 2, 1, 3 give 广东省深圳市宝安区 in the test below.
        for (int i = 0; i < idx.length; i++) scroll.invoke(wheels.get(i), idx[i], true);
        // performClick returns true only when the button has a click listener.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        waitUntil("region", () -> !dialog.isShowing());
    }

    private ShopInfoActivity shop(MainActivity main) {
        tap(main, R.id.shop_Info);
        ShopInfoActivity shop = next(main, ShopInfoActivity.class);
        // The name field filling in marks that the shop info has loaded.
        waitUntil("shop", () -> text(shop, R.id.name_shop).length() > 0);
        return shop;
    }

    /** Opens the map from the shop screen, waits for the first fix and drags the map by dx pixels. */
    private TreasureMapActivity map(Activity from, float dx) {
        // Permissions are granted before the map opens, so its start does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(from, R.id.chose_address);
        TreasureMapActivity map = next(from, TreasureMapActivity.class);
        MapView view = map.findViewById(R.id.mapview_treasureMap);
        // The map reaching zoom 16 is taken as the sign that the first location fix has been
        // applied; a drag made before then could be overridden.
        waitUntil("first fix", () -> view.getMap().getMapStatus().zoom == 16f);
        if (dx != 0) touch(view, dx);
        return map;
    }

    /** Lets the tap guard's second pass, as a user's next tap would come. */
    private static void later() {
        // Advancing the main looper's clock by a second runs the tasks scheduled in that time. A
        // tap guard that blocks quick repeat taps then accepts the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void storeSetsDefaultEditsAndDeletesAddresses() {
        AddressActivity list = addresses(main());
        assertEquals("广东省深圳市南山区科技园南路18号", address(list, 0));
        assertTrue(isDefault(list, 0));
        // On this screen, tapping a row does not close the list; the picker case in the cart test
        // differs only in who opened it.
        assertTrue(row(list, 1).performClick());
        assertFalse(list.isFinishing());
        assertTrue(row(list, 1).findViewById(R.id.checkbox).performClick());
        // Setting a new default must clear the old one, so both checkboxes are checked.
        waitUntil("new default", () -> isDefault(list, 1) && !isDefault(list, 0));
        assertTrue(row(list, 1).findViewById(R.id.edit_text).performClick());
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        assertEquals("广东省深圳市福田区", text(edit, R.id.tvCity));
        type(edit, R.id.etDetailAddress, "福华路201号");
        tap(edit, R.id.ensure_address);
        waitUntil("edited", edit::isFinishing);
        assertEquals("修改成功!", toast());
        // Bringing the list back to the front makes it reload from the server.
        resume(list);
        waitUntil("reload", () -> address(list, 1).endsWith("201号"));
        assertEquals("广东省深圳市福田区福华路201号", address(list, 1));
        assertTrue(isDefault(list, 1));
        // The former default, now row 0, is deleted.
        assertTrue(row(list, 0).findViewById(R.id.del_text).performClick());
        waitUntil("deleted", () -> rows(list).getChildCount() == 1);
        assertEquals("已删除", toast());
        resume(list);
        waitUntil("reload", () -> rows(list).getAdapter().getItemCount() == 1 && isDefault(list, 0));
        row(list, 0).findViewById(R.id.checkbox).performClick(); // already the default: nothing to send
        // The OkHttp dispatcher showing no running call, and the toast still being the one from
        // the delete, together show that the tap sent no request.
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitUntil("no answer pending", () -> calls.runningCallsCount() == 0);
        assertEquals("已删除", toast());
    }

    @Test
    public void storeAddsAnAddressWithTheRegionFromTheList() throws Exception {
        AddressActivity list = addresses(main());
        tap(list, R.id.add_dizhi);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        // The checks come in a fixed order: name, then region, then detail. Each toast is asserted
        // before the field it names is filled in.
        tap(add, R.id.ensure_address);
        assertEquals("请输入用户姓名", toast());
        type(add, R.id.etName_adddress, "赵六");
        type(add, R.id.etPhone_adddress, "13600000006");
        tap(add, R.id.ensure_address);
        assertEquals("请选择省市县", toast());
        pickRegion(add, 2, 1, 3);
        assertEquals("广东省深圳市宝安区", text(add, R.id.tvCity));
        tap(add, R.id.ensure_address);
        assertEquals("请输入详细地址", toast());
        type(add, R.id.etDetailAddress, "宝安大道8号");
        // A tap with no drag toggles the set-as-default switch, which the activity records as type
        // "bb".
        touch(add.findViewById(R.id.switch_setprice), 0);
        waitUntil("default switch", () -> add.getMType().equals("bb"));
        tap(add, R.id.ensure_address);
        waitUntil("added", add::isFinishing);
        assertEquals("提交成功!", toast());
        resume(list);
        waitUntil("reload", () -> rows(list).getChildCount() == 3);
        // The new address is added last, and becoming the default clears row 0.
        assertEquals("广东省深圳市宝安区宝安大道8号", address(list, 2));
        assertTrue(isDefault(list, 2));
        assertFalse(isDefault(list, 0));
    }

    @Test
    public void cartAndBuyNowPickTheAddressFromTheList() {
        MainActivity main = main();
        tap(main, R.id.purchase_main);
        PurchaseManageActivity purchase = next(main, PurchaseManageActivity.class);
        tap(purchase, R.id.qd_goodManage);
        CargoListActivity cart = next(purchase, CargoListActivity.class);
        waitUntil("default address", () -> text(cart, R.id.name_cargo).equals("王芳 13800000001"));
        tap(cart, R.id.address);
        AddressActivity pick = next(cart, AddressActivity.class);
        waitUntil("addresses", () -> rows(pick).getChildCount() == 2);
        assertTrue(row(pick, 1).performClick());
        // The picker's finished result is delivered to the cart as its activity result.
        handBack(cart, pick);
        assertEquals("李伟13700000009", text(cart, R.id.name_cargo));
        assertEquals("广东省深圳市福田区福华路200号仓库", text(cart, R.id.addressDetail));
        // Buy-now is opened directly with the extras it reads for one item; cateId is deliberately
        // empty.
        DirectBugActivity buy = start(DirectBugActivity.class, new Intent().putExtra("num", "1").putExtra("name", "芒果")
                .putExtra("price", "9.9").putExtra("id", "202").putExtra("cateId", "").putExtra("total", "9.9"));
        waitUntil("default address", () -> text(buy, R.id.name_cargo).equals("王芳 13800000001"));
        tap(buy, R.id.address);
        AddressActivity pick2 = next(buy, AddressActivity.class);
        waitUntil("addresses", () -> rows(pick2).getChildCount() == 2);
        assertTrue(row(pick2, 1).performClick());
        handBack(buy, pick2);
        assertEquals("广东省深圳市福田区福华路200号仓库", text(buy, R.id.addressDetail));
    }

    @Test
    public void storeEditsItsInfoPhotoAndPoint() {
        MainActivity main = main();
        ShopInfoActivity shop = shop(main);
        assertEquals("安里源便利店(南山店)", text(shop, R.id.name_shop));
        assertEquals("广东省深圳市南山区", text(shop, R.id.address_Province));
        assertFalse(shop.findViewById(R.id.name_shop).isFocusable());
        tap(shop, R.id.right_text);
        assertEquals("保存", text(shop, R.id.right_text));
        assertTrue(shop.findViewById(R.id.introduce_shop).isFocusable());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(shop, R.id.iv_shop);
        // The photo picker is only recorded, not run; receiveResult below acts as the user's
        // choice under the key SELECTED_PHOTOS.
        Intent picker = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add(new File("stubs/merchant/images/mango.png").getAbsolutePath());
        shadowOf(shop).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // The cover is set only once the chosen file has been uploaded.
        waitUntil("upload", () -> shop.getMCover() != null);
        System.setProperty("location.latlng", "23.1247,113.3612");
        TreasureMapActivity map = map(shop, 0);
        tap(map, R.id.map_ensure);
        handBack(shop, map);
        waitUntil("geocoded", () -> text(shop, R.id.address_Province).equals("广东省广州市天河区"));
        // later() runs before each save tap so the tap guard does not swallow it.
        later();
        type(shop, R.id.name_shop, "");
        tap(shop, R.id.right_text);
        assertEquals("请填写门店名称!", toast());
        later();
        type(shop, R.id.name_shop, "安里源便利店(天河店)");
        type(shop, R.id.address_detail, "天河路1号");
        type(shop, R.id.phone_shop, "13800000002");
        tap(shop, R.id.right_text);
        // The server refuses a phone number already used by another shop.
        waitUntil("refused", () -> "该手机号已被其他门店使用".equals(toast()));
        later();
        type(shop, R.id.phone_shop, "13800000001");
        tap(shop, R.id.right_text);
        waitUntil("saved", shop::isFinishing);
        assertEquals("提交成功!", toast());
        ShopInfoActivity again = shop(main);
        assertEquals("安里源便利店(天河店)", text(again, R.id.name_shop));
        assertEquals("广东省广州市天河区", text(again, R.id.address_Province));
        assertEquals("天河路1号", text(again, R.id.address_detail));
        // The uploaded cover survives the save and a fresh reload of the screen.
        assertEquals(shop.getMCover(), again.getMCover());
    }

    @Test
    public void mapHandsThePointBackToTheShop() {
        ShopInfoActivity shop = shop(main());
        tap(shop, R.id.right_text);
        System.setProperty("location.latlng", "22.5333,113.95");
        TreasureMapActivity closed = map(shop, 0);
        tap(closed, R.id.map_close);
        handBack(shop, closed);
        // Closing the map finishes it without a result intent, so the shop keeps its point.
        assertNull(shadowOf(closed).getResultIntent());
        TreasureMapActivity map = map(shop, -4650);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the next fix comes
        tap(map, R.id.map_ensure);
        // 20 is the result code the map uses for a confirmed point.
        assertEquals(20, shadowOf(map).getResultCode());
        // The latitude stays that of the fix even after a later fix arrives, so the dragged point
        // is what gets returned.
        assertEquals("22.5333", shadowOf(map).getResultIntent().getStringExtra("lat"));
        assertEquals(114.05, Double.parseDouble(shadowOf(map).getResultIntent().getStringExtra("lon")), 0.01);
        // The shop changes only when the result is handed back, which the geocoded province check
        // after handBack confirms.
        assertEquals("广东省深圳市南山区", text(shop, R.id.address_Province));
        handBack(shop, map);
        waitUntil("geocoded", () -> text(shop, R.id.address_Province).equals("广东省深圳市福田区"));
    }
}
