/*
 * Default AdMob interstitial listener: a close only starts loading the next ad and leaves
 * interstitialState alone.
 */
package com.daltalor.CaptureScreen.ads;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {

    @Override
    public void onAdClosed() {

        //reload
        AdManager.loadInterstitial();
    }
}
