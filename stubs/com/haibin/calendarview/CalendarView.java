// Stand-in for CalendarView (com.haibin.calendarview, not served here): a grid of the current month, today outlined, marked days shown in their mark's colour with the mark's text.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the month holding today is built, with no paging to other months, no day selection and no
 * listeners, unlike the real CalendarView. attrs styling is passed to LinearLayout and otherwise
 * ignored.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final GridLayout grid;
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private final Map<String, Calendar> schemes = new HashMap<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        build();
    }

    public int getCurYear() {
        return curYear;
    }

    /** Current month, 1 to 12. */
    public int getCurMonth() {
        return curMonth;
    }

    /** Replaces the marks; each is shown on the day whose toString() is its key. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        build();
    }

    private void build() {
        grid.removeAllViews();
        for (String name : WEEK) {
            TextView head = cell();
            head.setText(name);
            head.setTextColor(Color.GRAY);
            grid.addView(head, cellParams());
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(curYear, curMonth - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            grid.addView(cell(), cellParams());
        }
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            Calendar key = new Calendar();
            key.setYear(curYear);
            key.setMonth(curMonth);
            key.setDay(day);
            Calendar scheme = schemes.get(key.toString());
            TextView cell = cell();
            cell.setTag(key.toString());
            if (scheme != null) {
                cell.setText(day + "\n" + (scheme.getScheme() != null ? scheme.getScheme() : ""));
                cell.setTextColor(scheme.getSchemeColor());
            } else {
                cell.setText(day + "\n");
                cell.setTextColor(Color.DKGRAY);
            }
            if (day == curDay) {
                GradientDrawable ring = new GradientDrawable();
                ring.setShape(GradientDrawable.OVAL);
                ring.setStroke(dp(1), Color.GRAY);
                cell.setBackground(ring);
            }
            grid.addView(cell, cellParams());
        }
    }

    private TextView cell() {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        cell.setPadding(0, dp(4), 0, dp(4));
        return cell;
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        lp.width = 0;
        return lp;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
