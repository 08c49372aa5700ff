/*
 * Stand-in for the windwolf helper library's FileUtils (not served by any registry): the members the app calls.
 */
package com.windwolf.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    /** The size in bytes of a file, or of all files under a folder. */
    public static long getFileSize(File file) {
        if (!file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /** A size in bytes as text: "0B", "512B", "1.5KB", "2.25MB", "1GB". */
    public static String compSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return format.format(size / 1024.0) + "KB";
        if (size < 1024 * 1024 * 1024) return format.format(size / 1024.0 / 1024) + "MB";
        return format.format(size / 1024.0 / 1024 / 1024) + "GB";
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
