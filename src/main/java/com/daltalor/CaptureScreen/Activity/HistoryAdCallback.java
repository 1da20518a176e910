/*
 * When an ad finishes, opens historyActivity from MainActivity and asks for no result. The ad's
 * data and request code are not used.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;

import com.daltalor.CaptureScreen.ads.AdCallback;

class HistoryAdCallback implements AdCallback {
    final MainActivity activity;

    HistoryAdCallback(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdFinished(Object data, int requestCode) {
        Intent intent = new Intent(activity.getApplicationContext(), historyActivity.class);
        activity.startActivity(intent);
    }
}
