package com.dq.annliyuan.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /**
     * Shows the soft keyboard for mEditText, which should already have the focus.
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the soft keyboard through mEditText's window. A null field (a screen without one)
     * leaves the keyboard as it is.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        if (mEditText == null) {
            return;
        }
        closeKeybordView(mEditText, mContext);
    }

    public static void closeKeybordView(View view, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
