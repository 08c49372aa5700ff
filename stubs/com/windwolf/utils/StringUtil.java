/*
 * Stand-in for the windwolf helper library's StringUtil (not served by any registry): the members the app calls.
 */
package com.windwolf.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public class StringUtil {

    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static int stringToInt(String str) {
        return (int) stringToDouble(str);
    }

    public static long stringToLong(String str) {
        if (isNull(str)) return 0;
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return (long) stringToDouble(str);
        }
    }

    public static float stringToFloat(String str) {
        return (float) stringToDouble(str);
    }

    public static double stringToDouble(String str) {
        if (isNull(str)) return 0;
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Width and height in pixels of text drawn at the given size. */
    public static int[] getTxtWidthAndHeight(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return new int[]{(int) Math.ceil(paint.measureText(text)), (int) Math.ceil(fm.descent - fm.ascent)};
    }
}
