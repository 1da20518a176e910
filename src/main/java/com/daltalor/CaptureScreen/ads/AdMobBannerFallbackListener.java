/*
 * Falls back from a failed AdMob banner to a Facebook one. On a load failure it empties the banner
 * container, adds a new Facebook banner using the placement loadConfig set, and loads it. The
 * Facebook banner gets no listener here.
 */
package com.daltalor.CaptureScreen.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

final class AdMobBannerFallbackListener extends AdListener {

    final RelativeLayout container;
    final Activity activity;

    AdMobBannerFallbackListener(RelativeLayout container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

        container.removeAllViews();

        com.facebook.ads.AdView banner = new com.facebook.ads.AdView(activity, AdManager.facebookBannerPlacement, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        container.addView(banner);

        banner.loadAd();
    }
}
