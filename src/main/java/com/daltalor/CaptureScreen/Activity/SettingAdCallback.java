/*
 * When an ad finishes, publishes MainActivity's settings as the AppSettings singleton that
 * SettingActivity loads. It then opens SettingActivity for a result under overlayRequestCode. The
 * ad's data and request code are not used.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;

import com.daltalor.CaptureScreen.AppSettings;
import com.daltalor.CaptureScreen.ads.AdCallback;

class SettingAdCallback implements AdCallback {
    final MainActivity activity;

    SettingAdCallback(MainActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onAdFinished(Object data, int requestCode) {
        AppSettings.setInstance(activity.settings);
        Intent intent = SettingActivity.createIntent(activity);
        activity.startActivityForResult(intent, activity.overlayRequestCode);
    }
}
