/*
 * Ad callback that starts historyActivity from the menu activity it reaches through the stored
 * HistoryButtonListener; it ignores the data and request code it receives.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;

import com.daltalor.CaptureScreen.ads.AdCallback;

class OpenHistoryCallback implements AdCallback {
    final HistoryButtonListener listener;

    OpenHistoryCallback(HistoryButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFinished(Object data, int requestCode) {
        Intent intent = new Intent(this.listener.activity.getApplicationContext(), historyActivity.class);
        this.listener.activity.startActivity(intent);
    }
}
