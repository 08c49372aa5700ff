/*
 * Stand-in for the windwolf helper library's SharedPreferenceUtils (not served by any registry): the members the app
 * calls.
 */
package com.windwolf.utils;

import android.content.Context;

public class SharedPreferenceUtils {
    private static final SharedPreferenceUtils INSTANCE = new SharedPreferenceUtils();

    public static SharedPreferenceUtils getInstance() {
        return INSTANCE;
    }

    /** The stored value, or "" when the key was never put. */
    public String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public void put(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
