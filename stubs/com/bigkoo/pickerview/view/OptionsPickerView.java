// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): a dialog of one to three linked NumberPicker lists whose OK gives the listener the picked indices.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final Integer textColor;
    private final int textSizeSp;
    private final LinearLayout root;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, Integer textColor, int textSizeSp) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.textColor = textColor;
        this.textSizeSp = textSizeSp;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
    }

    /** Lists of the second and third level are picked by the index chosen in the level before. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        root.removeAllViews();
        int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
        }
        for (int i = 0; i < levels; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            // Text colour and size are applied only from Android 10 (API 29), where NumberPicker
            // gained setTextColor and setTextSize, so on older devices they are silently ignored
            // in this stub, unlike Android-PickerView, whose own wheel applies them on any
            // version.
            if (Build.VERSION.SDK_INT >= 29) {
                if (textColor != null) {
                    picker.setTextColor(textColor);
                }
                if (textSizeSp > 0) {
                    picker.setTextSize(textSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
                }
            }
            final int level = i;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    fill(level + 1);
                }
            });
            pickers[i] = picker;
            root.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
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
        dialog.show();
    }

    /** Hands the picked indices to the listener, as the OK button does. */
    public void returnData() {
        listener.onOptionsSelect(index(0), index(1), index(2), root);
    }

    private int index(int level) {
        return pickers[level] != null ? pickers[level].getValue() : 0;
    }

    /** Refills the list of the given level and the levels after it. */
    private void fill(int level) {
        for (int i = level; i < 3; i++) {
            if (pickers[i] == null) {
                return;
            }
            List<?> items;
            if (i == 0) {
                items = options1;
            } else if (i == 1) {
                items = options2.get(index(0));
            } else {
                items = options3.get(index(0)).get(index(1));
            }
            String[] texts = new String[Math.max(1, items.size())];
            texts[0] = "";
            for (int j = 0; j < items.size(); j++) {
                texts[j] = text(items.get(j));
            }
            NumberPicker picker = pickers[i];
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(texts.length - 1);
            picker.setDisplayedValues(texts);
            picker.setValue(0);
        }
    }

    /** An item's label: its getPickerViewText() when it has one, else its toString(). */
    private static String text(Object item) {
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
