package com.dq.annliyuan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeUtils {

    /**
     * The current time in epoch milliseconds.
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * Parses strTime with the pattern formatType, in the device's time zone, to epoch
     * milliseconds.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime).getTime();
    }
}
