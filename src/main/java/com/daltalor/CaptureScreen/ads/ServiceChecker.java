/*
 * Reports whether CaptureScreenService is running by comparing its class name with each running
 * service entry. The first match returns true, and an empty list gives false.
 */
package com.daltalor.CaptureScreen.ads;

import android.app.ActivityManager;
import android.content.Context;

import com.daltalor.CaptureScreen.CaptureScreenService;

/**
 * Tells whether CaptureScreenService is running, scanning the running services by class name.
 */
public class ServiceChecker {

    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so no cap can leave the service out.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (CaptureScreenService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
