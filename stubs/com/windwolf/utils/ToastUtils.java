/*
 * Stand-in for the windwolf helper library's ToastUtils (not served by any registry): the members the app calls.
 */
package com.windwolf.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    /** Shows the text, replacing a toast that this class still shows. */
    public static void showTextToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
