package com.dq.annliyuan.BMap;

import android.app.ActivityManager;
import android.content.Context;

import com.dq.annliyuan.base.AppApplication;

import java.util.List;

public class CommonUtil {

    /**
     * The trace entity name: the phone number stored at login, the same name under which the
     * day distances are queried.
     */
    public static String getEntityName(Context context) {
        return AppApplication.getPhone(context);
    }

    /**
     * Name of the process this code runs in, or null when it is not found.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
