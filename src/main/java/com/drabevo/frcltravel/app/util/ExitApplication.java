/*
 * A singleton registry of open activities. Pages add and remove themselves, and close finishes
 * every registered one at once and empties the list.
 */
package com.drabevo.frcltravel.app.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 记录打开的 Activity，退出程序时一并关闭
 */
public class ExitApplication {

    private static ExitApplication instance;
    private List<Activity> activities = new ArrayList<Activity>();

    private ExitApplication() {
    }

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    /** 登记 Activity */
    public void add(Activity activity) {
        activities.add(activity);
    }

    /** 取消登记，未登记的忽略 */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** 只清空登记，不关闭任何 Activity */
    public void clear() {
        activities.clear();
    }

    /** 关闭所有登记的 Activity */
    public void close() {
        // Iterates over a copy, so remove calls made while pages finish do not change the list
        // being walked.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
