/*
 * Ends a Facebook interstitial shown by showInterstitial. On dismissal it lets the caller continue
 * first, then preloads, sets interstitialState to 0 and restarts the reload timer. The other
 * callbacks do nothing.
 */
package com.daltalor.CaptureScreen.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class FacebookInterstitialListener implements InterstitialAdListener {

    final AdCallback callback;

    FacebookInterstitialListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        callback.onAdFinished(0, 0);

        AdManager.loadInterstitial();

        AdManager.interstitialState = 0;

        // Removing the queued reloadTask before reposting keeps only one pending, so shows stay
        // blocked for a full RELOAD_DELAY_MS after this dismissal.
        AdManager.handler.removeCallbacks(AdManager.reloadTask);

        AdManager.handler.postDelayed(AdManager.reloadTask, AdManager.RELOAD_DELAY_MS);
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
