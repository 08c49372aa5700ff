/*
 * Stand-in for the windwolf helper library's ImageUtils (not served by any registry): the members the app calls.
 */
package com.windwolf.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {
    private static final int MAX_SIDE = 1280;

    /** The picture at the path, scaled down by powers of two until its longer side is at most 1280 pixels. */
    public Bitmap getImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
