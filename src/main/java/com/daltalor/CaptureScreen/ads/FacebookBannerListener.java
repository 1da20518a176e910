/*
 * Falls back from a failed Facebook banner to the AdMob banner that showBanner built alongside it.
 * On error it hides the Facebook view, empties the container, adds the AdMob banner and loads it
 * with the shared request. The other callbacks do nothing.
 */
package com.daltalor.CaptureScreen.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class FacebookBannerListener implements AdListener {

    final com.facebook.ads.AdView facebookBanner;
    final RelativeLayout container;
    final com.google.android.gms.ads.AdView adMobBanner;

    FacebookBannerListener(com.facebook.ads.AdView facebookBanner, RelativeLayout container, com.google.android.gms.ads.AdView adMobBanner) {
        this.facebookBanner = facebookBanner;
        this.container = container;
        this.adMobBanner = adMobBanner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        facebookBanner.setVisibility(View.GONE);

        container.removeAllViews();

        // This AdMob banner already has its size and unit ID from showBanner but no listener, so a
        // failure here does not fall back again.
        container.addView(adMobBanner);

        AdRequest adRequest = AdManager.createAdRequest();

        adMobBanner.loadAd(adRequest);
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
