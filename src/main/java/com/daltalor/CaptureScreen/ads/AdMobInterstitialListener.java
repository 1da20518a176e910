/*
 * Ends an AdMob interstitial shown by showInterstitial. On close it preloads the next ad and sets
 * interstitialState to 0 so that shows are skipped. It then restarts the three-minute reload timer
 * from this moment, and only after that lets the caller continue.
 */
package com.daltalor.CaptureScreen.ads;

import com.google.android.gms.ads.AdListener;

final class AdMobInterstitialListener extends AdListener {

    final AdCallback callback;

    AdMobInterstitialListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClosed() {

        AdManager.loadInterstitial();

        AdManager.interstitialState = 0;

        AdManager.handler.removeCallbacks(AdManager.reloadTask);

        AdManager.handler.postDelayed(AdManager.reloadTask, AdManager.RELOAD_DELAY_MS);

        callback.onAdFinished(0, 0);
    }
}
