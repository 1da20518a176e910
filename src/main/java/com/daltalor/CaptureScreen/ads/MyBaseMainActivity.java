/*
 * Main screen base that sets up the shared ad state on each creation. It initializes the AdMob
 * SDK, then reads the config, builds the interstitials and starts the status poll, in that order
 * because initInterstitial uses loadConfig's placement. onDestroy tears all of it down through
 * destroyAds.
 */
package com.daltalor.CaptureScreen.ads;

import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

public abstract class MyBaseMainActivity extends MyBaseActivityWithAds {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobileAds.initialize(this, AdManager.getAdMobAppId(getApplicationContext()));
        AdManager.loadConfig(getApplicationContext());
        AdManager.initInterstitial(this);
        AdManager.startStatusChecker(this);

    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAds();
        super.onDestroy();
    }
}
