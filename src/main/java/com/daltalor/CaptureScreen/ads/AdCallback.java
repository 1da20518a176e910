package com.daltalor.CaptureScreen.ads;

/**
 * Told when the ad flow is done (or when an alert dialog is answered), so the caller can go on.
 */
public interface AdCallback {
    void onAdFinished(Object data, int requestCode);
}
