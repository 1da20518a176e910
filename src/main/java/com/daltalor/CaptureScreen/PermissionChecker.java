/*
 * Checks and requests the storage and overlay permissions that an activity needs. Each has-method
 * checks one permission against the given activity, stores the outcome in the static
 * permissionGranted field and returns it. That field is therefore overwritten by every check made
 * through any instance. checkAllPermissions runs the write, read and overlay checks in that order.
 * requestPermissions passes all three permissions to ActivityCompat.requestPermissions under the
 * caller's request code, and the activity receives the outcome in its permission result callback.
 */
package com.daltalor.CaptureScreen;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

   /**
    * Same object as activity, kept as a Context.
    */
   Context context;

    Activity activity;

    // Result of the most recent permission check, shared by all instances
    public static boolean permissionGranted = false;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public boolean hasReadPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        } else {
            permissionGranted = false;
        }
        return permissionGranted;
    }

    public boolean hasWritePermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        } else {
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * From API 23 the overlay grant is a special setting that only Settings.canDrawOverlays reports.
     */
    public boolean hasOverlayPermission() {
        // Below API 23 the overlay permission is checked like any other manifest permission.
        if (Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(activity)
                : ContextCompat.checkSelfPermission(activity, Manifest.permission.SYSTEM_ALERT_WINDOW) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        } else {
            permissionGranted = false;
        }
        return permissionGranted;
    }

    /**
     * The return values are discarded, so afterwards permissionGranted holds only the overlay
     * result.
     */
    public void checkAllPermissions() {
        hasWritePermission();
        hasReadPermission();
        hasOverlayPermission();
    }

    public void requestPermissions(int requestCode) {
        String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SYSTEM_ALERT_WINDOW};
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

}
