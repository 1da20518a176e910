/*
 * Once an ad finishes, opens ResultActivity for the history entry at the stored position and waits
 * for its result under request code 1.
 */
package com.daltalor.CaptureScreen.Activity;

import static com.daltalor.CaptureScreen.Constants.KEY_POSITION;

import android.content.Intent;

import com.daltalor.CaptureScreen.ads.AdCallback;

class OpenResultCallback implements AdCallback {
    final int position;
    final historyActivity activity;
    OpenResultCallback(historyActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdFinished(Object data, int requestCode) {
        final Intent intent = new Intent(activity, ResultActivity.class);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, 1);
    }
}
