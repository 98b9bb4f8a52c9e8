// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): a dialog of NumberPicker columns (year, month, day, hour, minute, second as chosen) whose OK gives the listener the picked Date.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    /** Year, month (1-12), day, hour, minute, second currently picked. */
    private final int[] values = new int[6];
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final LinearLayout root;
    private final AlertDialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.listener = listener;
        this.startDate = startDate != null ? startDate : limit(1900, 0, 1, 0, 0, 0);
        this.endDate = endDate != null ? endDate : limit(2100, 11, 31, 23, 59, 59);
        Calendar initial = date != null ? date : Calendar.getInstance();
        values[YEAR] = initial.get(Calendar.YEAR);
        values[MONTH] = initial.get(Calendar.MONTH) + 1;
        values[DAY] = initial.get(Calendar.DAY_OF_MONTH);
        values[HOUR] = initial.get(Calendar.HOUR_OF_DAY);
        values[MINUTE] = initial.get(Calendar.MINUTE);
        values[SECOND] = initial.get(Calendar.SECOND);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            final int column = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // These columns keep NumberPicker's default of wrapping from the last value back to
            // the first once the range is long enough. Android-PickerView's wheels do not loop
            // unless set cyclic.
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    values[column] = newVal;
                    updateRanges();
                }
            });
            pickers[i] = picker;
            root.addView(picker);
            if (labels != null && i < labels.length && labels[i] != null && !labels[i].isEmpty()) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                root.addView(label);
            }
        }
        updateRanges();

        dialog = new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        returnData();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    /** Hands the picked date to the listener, as the OK button does. */
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(values[YEAR], values[MONTH] - 1, values[DAY], values[HOUR], values[MINUTE], values[SECOND]);
        listener.onTimeSelect(picked.getTime(), root);
    }

    /** Narrows each column to the dates between the range ends, given the columns before it. */
    private void updateRanges() {
        int startYear = startDate.get(Calendar.YEAR), endYear = endDate.get(Calendar.YEAR);
        int startMonth = startDate.get(Calendar.MONTH) + 1, endMonth = endDate.get(Calendar.MONTH) + 1;
        values[YEAR] = clamp(values[YEAR], startYear, endYear);
        apply(YEAR, startYear, endYear);

        int minMonth = values[YEAR] == startYear ? startMonth : 1;
        int maxMonth = values[YEAR] == endYear ? endMonth : 12;
        values[MONTH] = clamp(values[MONTH], minMonth, maxMonth);
        apply(MONTH, minMonth, maxMonth);

        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(values[YEAR], values[MONTH] - 1, 1);
        int minDay = values[YEAR] == startYear && values[MONTH] == startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (values[YEAR] == endYear && values[MONTH] == endMonth) {
            maxDay = Math.min(maxDay, endDate.get(Calendar.DAY_OF_MONTH));
        }
        values[DAY] = clamp(values[DAY], minDay, maxDay);
        apply(DAY, minDay, maxDay);

        apply(HOUR, 0, 23);
        apply(MINUTE, 0, 59);
        apply(SECOND, 0, 59);
    }

    private void apply(int column, int min, int max) {
        NumberPicker picker = pickers[column];
        if (picker == null) {
            return;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(values[column]);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Calendar limit(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }
}
