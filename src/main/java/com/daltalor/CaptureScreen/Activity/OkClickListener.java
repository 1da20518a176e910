/*
 * Dialog button handler that reports an ok choice to an optional ad callback with the string "ok"
 * and request code 0.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.DialogInterface;

import com.daltalor.CaptureScreen.ads.AdCallback;

final class OkClickListener implements DialogInterface.OnClickListener {
    final AdCallback callback;

    OkClickListener(AdCallback adCallback) {
        this.callback = adCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With no callback, the click does nothing beyond the dialog's own handling.
        if (this.callback != null) {
            this.callback.onAdFinished("ok", 0);
        }
    }
}
