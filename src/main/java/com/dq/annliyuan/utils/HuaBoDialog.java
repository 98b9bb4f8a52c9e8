/*
 * Builds the dialog's view in code, with no layout file: a title, a digits-only field capped by
 * MAX_DIGITS, and an OK button, stacked vertically. The caller passes a HuaBoListener at
 * construction; its ensure gets the trimmed text, and the dialog closes after ensure returns.
 */
package com.dq.annliyuan.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for a new quantity. OK hands the typed whole number to HuaBoListener.ensure and closes the
 * dialog; an empty input does nothing.
 */
public class HuaBoDialog extends Dialog {
    // Nine digits always fit an int, so the caller's toInt() cannot overflow.
    private static final int MAX_DIGITS = 9;
    private final HuaBoListener listener;

    public HuaBoDialog(Context context, HuaBoListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because asking for a window feature once content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels, truncated: at density 2.75 it is 44, at 1.5 it is 24.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("请输入数量");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        final EditText input = new EditText(context);
        // The number class with no signed or decimal flag, so no minus sign or point can be typed
        // and the text is a non-negative whole number.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS)});
        input.setGravity(Gravity.CENTER);
        layout.addView(input);

        Button ensure = new Button(context);
        ensure.setText("确定");
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // The text is trimmed first, so spaces alone count as empty.
                if (text.length() == 0) {
                    return;
                }
                listener.ensure(text);
                dismiss();
            }
        });
        layout.addView(ensure);

        setContentView(layout);
    }

    public interface HuaBoListener {
        void ensure(String input);
    }
}
