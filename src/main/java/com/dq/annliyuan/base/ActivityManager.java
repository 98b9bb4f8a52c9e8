package com.dq.annliyuan.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the app's open activities, so exit() can close them all, e.g. before returning to the
 * login screen. It only finishes activities; the process keeps running.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Registers activity. Activities already finished or destroyed are dropped from the list here.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity a = iterator.next();
            if (a.isFinishing() || a.isDestroyed()) {
                iterator.remove();
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Finishes every registered activity and empties the list.
     */
    public void exit() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
