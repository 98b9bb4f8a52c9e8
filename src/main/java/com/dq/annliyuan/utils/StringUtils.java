package com.dq.annliyuan.utils;

import android.os.SystemClock;

public class StringUtils {
    /**
     * Taps closer than this to the last allowed one are refused.
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    // Starts one delay in the past, so the first tap always goes ahead.
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when the tap may go ahead, i.e. it comes at least a second after the last allowed one.
     */
    public static boolean isClickAllowed() {
        long curClickTime = SystemClock.elapsedRealtime();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }

    /**
     * Drops trailing zeros after the decimal point, and the point itself when nothing is left
     * after it: "10.00" gives "10", "10.50" gives "10.5".
     */
    public static String subZeroAndDot(String s) {
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
