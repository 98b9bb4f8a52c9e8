package com.dq.annliyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.activity.AddAddressActivity;
import com.dq.annliyuan.activity.AddressActivity;
import com.dq.annliyuan.activity.CargoListActivity;
import com.dq.annliyuan.activity.MainActivity;
import com.dq.annliyuan.activity.PurchaseManageActivity;
import com.dq.annliyuan.activity.SettingActivity;
import com.dq.annliyuan.activity.ShopInfoActivity;
import com.dq.annliyuan.activity.TreasureMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressShopTest extends AppTest {
    private MainActivity main() {
        return login("md", "13800000001", "123456", MainActivity.class);
    }

    private AddressActivity addresses() {
        MainActivity main = main();
        tap(main, R.id.setting);
        SettingActivity setting = next(main, SettingActivity.class);
        tap(setting, R.id.address_manage);
        AddressActivity list = next(setting, AddressActivity.class);
        waitUntil("addresses", () -> rows(list).getChildCount() > 0);
        return list;
    }

    private static RecyclerView rows(Activity a) {
        ArrayList<RecyclerView> found = new ArrayList<>();
        collect(a.findViewById(R.id.rv_Address), RecyclerView.class, found);
        return found.get(0);
    }

    private static View row(Activity a, int i) {
        return rows(a).getChildAt(i);
    }

    private static String rowText(Activity a, int i, int id) {
        return ((android.widget.TextView) row(a, i).findViewById(id)).getText().toString();
    }

    /** Hands the result the child screen finished with back to the screen that asked for it. */
    private static void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks province/city/district by index in the region dialog and confirms. */
    private void pickRegion(AddAddressActivity add, int... idx) {
        tap(add, R.id.tvCity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, pickers);
        for (int i = 0; i < idx.length; i++) {
            pickers.get(i).setValue(idx[i]);
        }
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    private static <T> void collect(View v, Class<T> cls, ArrayList<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        else if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), cls, out);
    }

    @Test
    public void addressList() {
        AddressActivity list = addresses();
        assertEquals(2, rows(list).getChildCount());
        System.out.println(rowText(list, 0, R.id.name_text) + rowText(list, 0, R.id.address_txt));
        assertTrue(row(list, 0).findViewById(R.id.edit_text).performClick());
        AddAddressActivity edit = next(list, AddAddressActivity.class);
        System.out.println(text(edit, R.id.tvCity) + " " + text(edit, R.id.etDetailAddress));
        type(edit, R.id.etDetailAddress, "科技园南路20号");
        tap(edit, R.id.ensure_address);
        waitUntil("edited", edit::isFinishing);
        System.out.println(toast());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitUntil("reload", () -> rowText(list, 0, R.id.address_txt).contains("20号"));
        System.out.println(rowText(list, 0, R.id.address_txt)+" "+((android.widget.CheckBox)row(list,0).findViewById(R.id.checkbox)).isChecked());
    }
}
