/*
 * One shared stack, guarded by synchronized methods, records live activities: callers push on
 * creation and remove on destruction, read the newest, or finish them all.
 */
package com.telnelio.web.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 存活的Activity栈：onCreate 入栈，onDestroy 出栈
 */
public class ActivityManager {
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class ActivityManagerSingleton {
        private static final ActivityManager instance = new ActivityManager();
    }

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return ActivityManagerSingleton.instance;
    }

    public synchronized void pushOneActivity(Activity activity) {
        activityStack.push(activity);
    }

    public synchronized void popOneActivity(Activity activity) {
        // Removes the first matching entry; an activity that is not on the stack leaves it
        // unchanged.
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开的）Activity，栈空时为 null
     */
    public synchronized Activity getLastActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized void finishAllActivity() {
        // 复制一份再 finish，onDestroy 里的出栈不会影响遍历
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
