/*
 * Stand-in for the zj helper library's PermissionsUtil (not served by any registry): checks the permissions that
 * taking or picking a photo needs, and asks for the missing ones.
 */
package com.zj.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final String[] TAKE_PHOTO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * @return true when all are granted; otherwise asks for the missing ones and returns false
     */
    public static boolean verifyTakePhotoPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : TAKE_PHOTO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_TAKE_PHOTO);
        return false;
    }
}
