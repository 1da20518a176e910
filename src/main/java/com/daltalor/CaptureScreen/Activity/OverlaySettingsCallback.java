/*
 * Ad callback that opens the system settings screen where the user can allow this app to draw over
 * other apps.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.daltalor.CaptureScreen.ads.AdCallback;

class OverlaySettingsCallback implements AdCallback {
    final MainActivity activity;

    OverlaySettingsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFinished(Object data, int requestCode) {
        // The package: URI points the settings screen at this app's own entry instead of the list
        // of all apps.
        Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(myIntent);
    }
}
