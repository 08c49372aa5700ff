package com.lanlalor.interesttravel.constant;

import android.os.Environment;

public class Constants {
    /** The server's address: a setting, pointing at the server replacement on this machine unless overridden. */
    public static final String BASE_URL = System.getProperty("interesttravel.base_url", "http://localhost:8089/");
    public static final String SERVICE_PHONE = "4000000000";
    public static final String WEIXIN_APP_ID = "wx0000000000000000";
    /** The app's cache folder: downloaded and compressed pictures. */
    public static final String SD_BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/interesttravel/";
    /** Marker entries of a photo grid: the cell that adds a photo, and the one that takes one. */
    public static final String add_url = "add_url";
    public static final String camera_url = "camera_url";
}
