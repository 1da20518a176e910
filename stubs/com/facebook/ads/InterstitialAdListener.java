// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (not served by the registries).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
