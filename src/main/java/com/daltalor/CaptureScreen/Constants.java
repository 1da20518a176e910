/*
 * Collects app-wide constants: date formats for display and file names, the capture folder path,
 * key strings for settings and intent extras, rotation labels and image file name parts.
 */
package com.daltalor.CaptureScreen;

import android.os.Environment;

import java.text.SimpleDateFormat;

public class Constants {

    /**
     * Day first, minute precision, for showing times to the user.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    /**
     * HH is the 24-hour field, so names made with this format sort by time.
     */
    public static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
    /**
     * Computed once when the class loads, from the external storage root; the trailing slash lets
     * a file name be appended directly.
     */
    public static final String EXTERNAL_FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/MyCapture/";
    /**
     * The same folder name without a storage root, with slashes on both sides.
     */
    public static final String FOLDER_NAME = "/MyCapture/";


    public static final String KEY_LANGUAGE = "LANGUAGE";
    public static final String KEY_CHANGE_COLOR = "CHANGECOLOR";
    public static final String KEY_ROTATE = "ROTATE";
    public static final String KEY_IMAGE_TYPE = "IMAGETYPE";
    /**
     * Display labels for the four quarter-turn rotations, with the degree sign.
     */
    public static final String ANGLE_0 = "0°";
    public static final String ANGLE_90 = "90°";
    public static final String ANGLE_180 = "180°";
    public static final String ANGLE_270 = "270°";
    public static final String KEY_ICON = "ICON";
    public static final String KEY_NOTY = "NOTY";
    public static final String KEY_SHAKE = "SHAKE";
    public static final String KEY_CAMERA = "CAMERA";
    public static final String KEY_COMBO = "COMBO";
    public static final String KEY_POW = "POW";
    public static final String KEY_RUNNING = "RUNNING";

    /**
     * Intent extra key for a history list position, which OpenResultCallback passes to
     * ResultActivity.
     */
    public static final String KEY_POSITION = "POSITION";
    public static final String KEY_INTENT = "INTENT";
    /**
     * Prefix and extensions for image file names.
     */
    public static final String IMAGE_PREFIX = "IMG_";
    public static final String JPG_EXTENSION = ".jpg";
    public static final String PNG_EXTENSION = ".png";

    public static final String KEY_SETTING = "SETTING";

    public static final String KEY_OPEN = "OPEN";
    public static final String KEY_SAVE = "SAVE";
    public static final String KEY_MAIN = "MAIN";
    public static final String KEY_SHOW_COMBO = "SHOW_COMBO";
    public static final String KEY_BOARD = "BORAD";
    public static final String KEY_SHAKE_VOLUME = "SHAKEVOLUM";
    public static final String KEY_SHOW_NOTY = "SHOWNOTY";
    public static final String KEY_SHOW_IMAGE = "SHOWIMAGE";
    public static final String KEY_VIBRATE = "vibrate";
}
