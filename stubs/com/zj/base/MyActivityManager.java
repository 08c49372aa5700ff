/*
 * Stand-in for the zj helper library's MyActivityManager (not served by any registry): the stack of open screens,
 * which BaseActivity keeps, so that all of them can be closed at once.
 */
package com.zj.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MyActivityManager {
    private static final MyActivityManager INSTANCE = new MyActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static MyActivityManager getScreenManager() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
