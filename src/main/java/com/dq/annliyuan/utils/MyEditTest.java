package com.dq.annliyuan.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for the 6-digit pay password. Once the sixth digit is typed it hands the text to the
 * OnBackData set with setBackData, as the dialog holding it has no confirm button.
 */
public class MyEditTest extends AppCompatEditText {
    private static final int PWD_LENGTH = 6;
    private OnBackData onBackData;

    public MyEditTest(Context context) {
        super(context);
        init();
    }

    public MyEditTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEditTest(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PWD_LENGTH && onBackData != null) {
                    onBackData.onDataBack(s.toString());
                }
            }
        });
    }

    public void setBackData(OnBackData onBackData) {
        this.onBackData = onBackData;
    }

    public interface OnBackData {
        void onDataBack(String str);
    }
}
