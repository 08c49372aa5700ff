package com.lanlalor.interesttravel;

import android.app.Application;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

public class IntTraApplication extends Application {
    /** The screen's size in pixels, read at start. */
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    private static IntTraApplication instance;

    public static IntTraApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        JPushInterface.init(this);
    }

    /** Pushes to this device go to the logged-in member from now on. */
    public void setJpushAlias(String memberId) {
        JPushInterface.setAlias(this, 1, memberId);
    }

    /** The member who logs out gets no more pushes here. */
    public void removeJpushAlias(String memberId) {
        JPushInterface.deleteAlias(this, 1);
    }
}
