/*
 * Robolectric UI tests that drive the salesperson role through the app against the seed data named
 * by dataFile. They cover the sign-in calendar, logout, location track recording, paged customer
 * and tracking-record lists with adding and commenting, and achievement date ranges with store
 * detail. Each test logs in, switches tabs through page, then waits on shown text or adapter
 * sizes, since the screens load asynchronously. The private helpers search view trees, scroll a
 * list so a row is bound before it is read, and drive list and date dialogs through ShadowDialog;
 * TODAY is read once so every expected date uses the same day.
 */
package com.dq.annliyuan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dq.annliyuan.activity.AddCustomerActivity;
import com.dq.annliyuan.activity.ChooseUserActivity;
import com.dq.annliyuan.activity.LocusMapActivity;
import com.dq.annliyuan.activity.Main2Activity;
import com.dq.annliyuan.activity.MdDetailActivity;
import com.dq.annliyuan.activity.SplashActivity;
import com.dq.annliyuan.activity.TrackDetailActivity;
import com.dq.annliyuan.activity.TrackingCustomersActivity;
import com.dq.annliyuan.activity.TrackingDetailActivity;
import com.dq.annliyuan.activity.TrackingEtActivity;
import com.dq.annliyuan.base.AppApplication;
import com.dq.annliyuan.fragment.HomeFragment1;
import com.dq.annliyuan.fragment.HomeFragment2;
import com.dq.annliyuan.fragment.HomeFragment3;
import com.dq.annliyuan.fragment.HomeFragment4;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import merchant.server.MerchantServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalespersonTest extends AppTest {
    private static final LocalDate TODAY = LocalDate.now();

    @Override
    protected String dataFile() {
        // Relative path, so it resolves against the working directory of the test run.
        return "src/test/resources/salesperson.json";
    }


    @Test
    public void signInMarksTheDayAndCounts() {
        Main2Activity main = login("ywy", "13900000001", "123456", Main2Activity.class);
        View page = page(main, R.id.tab_sign, HomeFragment1.class).requireView();
        // Counts how many of the two seeded days, yesterday and the day before, fall in the
        // current month: on the 2nd only yesterday does, giving 1; on the 1st both are in the
        // previous month, giving 0.
        int seeded = (TODAY.minusDays(1).getMonth() == TODAY.getMonth() ? 1 : 0) + (TODAY.minusDays(2).getMonth() == TODAY.getMonth() ? 1 : 0);
        waitUntil("month", () -> t(page, R.id.tv_day_num).equals("当月已签到" + seeded + "天"));
        assertEquals(TODAY.getYear() + "年" + TODAY.getMonthValue() + "月", t(page, R.id.tv_year_month));
        // today-1 is seeded signed on, today-2 with signOn false; both count.
        if (seeded > 0) assertEquals(TODAY.minusDays(1).getDayOfMonth() + "\n签", day(page, TODAY.minusDays(1)).getText().toString());
        // Only checked when both seeded days are in this month, otherwise the cell belongs to
        // another month's grid.
        if (seeded == 2) assertEquals(TODAY.minusDays(2).getDayOfMonth() + "\n异", day(page, TODAY.minusDays(2)).getText().toString());
        // Before signing, today's cell holds only the day number and a newline, with no status
        // mark.
        assertEquals(TODAY.getDayOfMonth() + "\n", day(page, TODAY).getText().toString());
        tap(page, R.id.tv_sign);
        waitUntil("signed", () -> t(page, R.id.tv_day_num).equals("当月已签到" + (seeded + 1) + "天"));
        assertEquals("签到成功", toast());
        // Signing recolours today's cell to the asserted value.
        assertEquals(0xFF40db25, day(page, TODAY).getCurrentTextColor());
        // A second sign-in through the circle must be refused by toast and must leave the count
        // unchanged.
        tap(page, R.id.iv_circle);
        waitUntil("refused", () -> "今日已签到".equals(toast()));
        assertEquals("当月已签到" + (seeded + 1) + "天", t(page, R.id.tv_day_num));
    }

    @Test
    public void logoutGoesBackToTheRoles() {
        Main2Activity main = login("ywy", "13900000001", "123456", Main2Activity.class);
        tap(page(main, R.id.tab_sign, HomeFragment1.class).requireView(), R.id.tv_quit);
        // Logout must open the role chooser, finish the main screen, and leave both the stored
        // cookie and user type empty.
        next(main, ChooseUserActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", AppApplication.getCookie(main));
        assertEquals("", AppApplication.getUserType(main));
    }

    @Test
    public void trackIsRecordedAndShownForTheDay() {
        Main2Activity main = login("ywy", "13900000001", "123456", Main2Activity.class);
        HomeFragment2 f2 = page(main, R.id.tab_track, HomeFragment2.class);
        RecyclerView days = list(f2.requireView().findViewById(R.id.Rv_track));
        // One row per day from the 1st through today, so on the 15th there are 15 rows, with row 0
        // being the 1st.
        waitUntil("days", () -> days.getAdapter().getItemCount() == TODAY.getDayOfMonth());
        assertEquals(TODAY.withDayOfMonth(1).toString(), t(row(days, 0), R.id.tv_time));
        tap(f2.requireView(), R.id.tv_ok);
        // The position is set through a system property before the map opens; the asserted text
        // shows the map reports exactly those coordinates.
        System.setProperty("location.latlng", "30.5,114.3");
        LocusMapActivity map = next(main, LocusMapActivity.class);
        waitUntil("position", () -> text(map, R.id.tv_location).equals("当前位置: 30.5, 114.3"));
        tap(map, R.id.tv_trace);
        waitUntil("recording", () -> text(map, R.id.tv_trace).equals("停止录制"));
        // Each step moves latitude 0.009 degrees, about 1 km; the detail later expects 2 points
        // and 1.00Km.
        System.setProperty("location.latlng", "30.509,114.3");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        System.setProperty("location.latlng", "30.518,114.3");
        tap(map, R.id.tv_trace);
        waitUntil("stopped", () -> text(map, R.id.tv_trace).equals("开始录制"));
        // Idling after stopping lets pending main-looper work finish before the app is restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Zero-based index of today's row, e.g. 14 on the 15th.
        int last = TODAY.getDayOfMonth() - 1;
        // Starting from the splash lands directly on the main screen, so the login session must
        // have persisted.
        Main2Activity again = next(start(SplashActivity.class), Main2Activity.class);
        RecyclerView days2 = list(page(again, R.id.tab_track, HomeFragment2.class).requireView().findViewById(R.id.Rv_track));
        waitUntil("today's row", () -> row(days2, last) != null && t(row(days2, last), R.id.tv_distance).equals("1.00Km"));
        // Guarded because on the 1st there is no earlier row; the previous day must show no
        // distance.
        if (last > 0) assertEquals("0.00Km", t(row(days2, last - 1), R.id.tv_distance));
        assertTrue(row(days2, last).performClick());
        TrackDetailActivity detail = next(again, TrackDetailActivity.class);
        waitUntil("detail", () -> text(detail, R.id.tv_points).equals("轨迹点: 2"));
        assertEquals("里程: 1.00Km", text(detail, R.id.tv_distance));
        assertEquals(TODAY.toString(), text(detail, R.id.title_toolBar));
    }

    @Test
    public void customersArePagedAndAdded() {
        Main2Activity main = login("ywy", "13900000001", "123456", Main2Activity.class);
        HomeFragment3 f3 = page(main, R.id.tab_customer, HomeFragment3.class);
        RecyclerView rows = list(f3.requireView().findViewById(R.id.recycle));
        // Pages hold 10 items; scrolling to position 10 loads page 2, which holds one more, for
        // 11.
        waitUntil("page 1", () -> data(rows) == 10);
        assertEquals("周杰", t(row(rows, 0), R.id.tv_name));
        assertEquals("高", t(row(rows, 0), R.id.tv_type));
        // The level label colour differs per row, so rows 0 to 2 check three distinct colours.
        assertEquals(color(main, R.color.colorActivity), ((TextView) row(rows, 0).findViewById(R.id.tv_type)).getCurrentTextColor());
        assertEquals(color(main, R.color.blue), ((TextView) row(rows, 1).findViewById(R.id.tv_type)).getCurrentTextColor());
        assertEquals(color(main, R.color.green), ((TextView) row(rows, 2).findViewById(R.id.tv_type)).getCurrentTextColor());
        rows.scrollToPosition(10);
        waitUntil("page 2", () -> data(rows) == 11);
        assertEquals("吴昊", name(rows, 10));
        tap(f3.requireView(), R.id.right_btn);
        AddCustomerActivity add = next(main, AddCustomerActivity.class);
        // Validation runs in order: name first, then sex, so a filled phone still stops at the
        // missing sex.
        tap(add, R.id.right_text);
        assertEquals("请输入客户姓名", toast());
        type(add, R.id.et_neme, "马云");
        type(add, R.id.et_phone, "13500000999");
        tap(add, R.id.right_text);
        assertEquals("请选择性别", toast());
        // Picks index 1 in the sex dialog, which the assertion below shows as the second option.
        choose(add, R.id.tv_sex, 1);
        type(add, R.id.et_adress, "杭州市西湖区");
        choose(add, R.id.tv_type, 1);
        type(add, R.id.et_content, "想开两家店");
        assertEquals("女", text(add, R.id.tv_sex));
        tap(add, R.id.right_text);
        waitUntil("added", add::isFinishing);
        assertEquals("添加成功", toast());
        // Calling onResume directly makes the fragment reload from page 1, so the list drops back
        // to 10 items with the new customer first.
        f3.onResume();
        waitUntil("new customer", () -> name(rows, 0).equals("马云"));
        assertEquals("中", t(row(rows, 0), R.id.tv_type));
        assertEquals(10, data(rows));
    }

    @Test
    public void trackingRecordsArePagedAddedAndCommented() {
        Main2Activity main = login("ywy", "13900000001", "123456", Main2Activity.class);
        RecyclerView customers = list(page(main, R.id.tab_customer, HomeFragment3.class).requireView().findViewById(R.id.recycle));
        waitUntil("customers", () -> data(customers) == 10);
        assertTrue(row(customers, 0).performClick());
        // The controller is kept so the screen can be paused and resumed later to force a reload.
        ActivityController<TrackingCustomersActivity> ctl = open(main, TrackingCustomersActivity.class);
        TrackingCustomersActivity records = ctl.get();
        assertEquals("跟踪客户(周杰)", text(records, R.id.title_toolBar));
        RecyclerView rows = list(records.findViewById(R.id.recycle));
        waitUntil("page 1", () -> data(rows) == 10);
        // Records are shown newest first, so the highest visit number is row 0.
        assertEquals("第11次拜访", t(row(rows, 0), R.id.tv_content));
        rows.scrollToPosition(10);
        waitUntil("page 2", () -> data(rows) == 11);
        tap(records, R.id.tv_ok);
        TrackingEtActivity et = next(records, TrackingEtActivity.class);
        assertEquals("跟踪客户(周杰)", text(et, R.id.title_toolBar));
        tap(et, R.id.tv_ok);
        assertEquals("请输入内容", toast());
        type(et, R.id.et_content, "签约意向明确");
        tap(et, R.id.tv_ok);
        waitUntil("saved", et::isFinishing);
        assertEquals("添加成功", toast());
        // Pausing and resuming reloads page 1, placing the new record first and dropping the list
        // back to 10 items.
        ctl.pause().resume();
        waitUntil("new record", () -> data(rows) == 10 && t(row(rows, 0), R.id.tv_content).equals("签约意向明确"));
        assertTrue(t(row(rows, 0), R.id.tv_time).startsWith(TODAY.toString()));
        // Row 1 is now the record that was newest before the addition.
        assertTrue(row(rows, 1).performClick());
        TrackingDetailActivity detail = next(records, TrackingDetailActivity.class);
        assertEquals("第11次拜访", text(detail, R.id.tv_content));
        RecyclerView comments = list(detail.findViewById(R.id.rv_comment));
        waitUntil("comments", () -> data(comments) == 1);
        assertEquals("姓名:(赵强)", t(row(comments, 0), R.id.name_item));
        tap(detail, R.id.ensure_commit);
        assertEquals("请输入内容", toast());
        type(detail, R.id.et_comment, "周五带合同");
        tap(detail, R.id.ensure_commit);
        // The new comment is appended after the existing one, so it appears at index 1.
        waitUntil("posted", () -> data(comments) == 2 && row(comments, 1) != null);
        assertEquals("姓名:(李明)", t(row(comments, 1), R.id.name_item));
        assertEquals("内容:周五带合同", t(row(comments, 1), R.id.content_item));
        // Posting clears the comment input.
        assertEquals("", text(detail, R.id.et_comment));
    }

    @Test
    public void achievementsByDateRangeAndStoreDetail() {
        Main2Activity main = login("ywy", "13900000001", "123456", Main2Activity.class);
        HomeFragment4 f4 = page(main, R.id.tab_achievement, HomeFragment4.class);
        View page = f4.requireView();
        // The default range runs from January 1 of the current year to today.
        assertEquals(TODAY.getYear() + "-01-01", t(page, R.id.time_jymx));
        assertEquals(TODAY.toString(), t(page, R.id.time_jymx2));
        RecyclerView rows = list(page.findViewById(R.id.recycle));
        waitUntil("page 1", () -> data(rows) == 10);
        // The asserted texts show long store names cut to a prefix with an ellipsis and short ones
        // padded with spaces.
        assertEquals("安里源便利...", t(row(rows, 0), R.id.tv_place));
        assertEquals("店主1", t(row(rows, 0), R.id.tv_name));
        assertEquals("  鲜果屋  ", t(row(rows, 1), R.id.tv_place));
        rows.scrollToPosition(10);
        waitUntil("page 2", () -> data(rows) == 11);
        tap(page, R.id.rl_jymx);
        // Moving the start back to 2000 reloads page 1; page 2 then holds 2 items, for 12, one
        // store being older than this year.
        pick(2000, 1, 1);
        waitUntil("wider range", () -> t(page, R.id.time_jymx).equals("2000-01-01") && data(rows) == 10);
        rows.scrollToPosition(10);
        waitUntil("old store", () -> data(rows) == 12);
        tap(page, R.id.rl_jymx2);
        LocalDate yesterday = TODAY.minusDays(1);
        pick(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        // Ending the range yesterday leaves a single store.
        waitUntil("till yesterday", () -> data(rows) == 1 && row(rows, 0) != null);
        assertEquals("老城杂货", t(row(rows, 0), R.id.tv_place));
        assertEquals(yesterday.toString(), t(page, R.id.time_jymx2));
        tap(page, R.id.rl_jymx2);
        pick(TODAY.getYear(), TODAY.getMonthValue(), TODAY.getDayOfMonth());
        waitUntil("till today", () -> data(rows) == 10 && row(rows, 0) != null);
        assertTrue(row(rows, 0).performClick());
        MdDetailActivity detail = next(main, MdDetailActivity.class);
        waitUntil("detail", () -> text(detail, R.id.tv_md_name).equals("安里源便利店(南山店)"));
        assertEquals("60.00", text(detail, R.id.tv_month_all));
        assertEquals("9.60", text(detail, R.id.tv_month_sy));
        assertEquals("180.00", text(detail, R.id.tv_money_all));
        assertEquals("33.60", text(detail, R.id.tv_money_sy));
        assertEquals("广东省深圳市南山区科技路1号", text(detail, R.id.tv_md_adress));
    }

    /**
     * Taps the tab, then returns the first visible fragment of the requested class; fails if none
     * is visible after the tap.
     */
    private static <F extends Fragment> F page(Main2Activity main, int tab, Class<F> cls) {
        tap(main, tab);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) return cls.cast(f);
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Waits until a start intent is queued, then consumes it, checks its target class and
        // builds the activity from that intent through setup.
        waitUntil("start of " + cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void tap(View root, int id) {
        // performClick returns true only when a click listener handled the tap, so a view without
        // one fails the test here.
        assertTrue(root.findViewById(id).performClick());
    }

    private static String t(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static TextView day(View page, LocalDate d) {
        // Calendar cells are tagged with the ISO date with its dashes removed, i.e. yyyyMMdd.
        return page.findViewById(R.id.calendarView).findViewWithTag(d.toString().replace("-", ""));
    }

    private static int color(Activity a, int id) {
        return ContextCompat.getColor(a, id);
    }

    /**
     * Depth-first search returning the view itself if it is a RecyclerView, otherwise the first
     * one found among descendant groups, or null; v must be a ViewGroup unless it is itself a
     * RecyclerView.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c instanceof ViewGroup && list(c) != null) return list(c);
        }
        return null;
    }

    private static int data(RecyclerView rv) {
        // Counts items in the adapter's backing list, not bound rows; the adapter must be a
        // RecyclerArrayAdapter or the cast fails.
        return ((RecyclerArrayAdapter<?>) rv.getAdapter()).getAllData().size();
    }

    private View row(RecyclerView rv, int position) {
        // Scrolling and idling the main looper lets layout bind the holder; until then it is null,
        // which the wait conditions tolerate.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private String name(RecyclerView rv, int position) {
        View r = row(rv, position);
        // Returns an empty string for an unbound row so equality checks inside waits fail instead
        // of throwing.
        return r == null ? "" : t(r, R.id.tv_name);
    }

    /** Taps the view that opens a list dialog, then the item. */
    private static void choose(Activity a, int id, int item) {
        tap(a, id);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog must be an AlertDialog with a list; the click passes no view and uses
        // the position as the item id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    /** Sets the shown date picker to y-m-d and confirms. */
    private static void pick(int y, int m, int d) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = new ArrayList<>();
        // Pickers are gathered in view-tree order, and the first three are taken as year, month
        // and day.
        collect(dialog.getWindow().getDecorView(), columns);
        int[] values = {y, m, d};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = columns.get(i);
            // Fires the change listener directly with the current and target values rather than
            // setting the picker, so the dialog's chosen date comes from the listener.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, p.getValue(), values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void collect(View v, List<NumberPicker> out) {
        // A NumberPicker is not searched further, so its inner views are never collected.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
