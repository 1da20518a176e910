/*
 * Static hub for banner and interstitial ads that picks AdMob or Facebook Audience Network from a
 * boolean preference, with placement and unit IDs chosen by package name. The expected order of
 * calls is loadConfig, initInterstitial, then startStatusChecker, as MyBaseMainActivity does, and
 * destroyAds undoes them. All timed work runs on the one shared handler. reloadTask sets
 * interstitialState back to 1 every three minutes, the interstitial listeners set it to 0 after a
 * shown ad closes, and the status checker preloads an ad when ServiceChecker.isRunning turns true.
 * showInterstitial either calls its callback at once or hands it to a listener that calls it when
 * the shown ad closes.
 */
package com.daltalor.CaptureScreen.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daltalor.CaptureScreen_eng.R;

public class AdManager {

    /**
     * Preference key read by loadConfig; its boolean picks AdMob when true, the default, and
     * Facebook otherwise.
     */
    public static String prefKey = "key_qc";
    public static boolean useAdMob = true;

    private static InterstitialAd adMobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * 1 lets showInterstitial try an ad; 0, set when a shown ad closes, makes it skip until
     * AdResetTask sets 1 again.
     */
    static int interstitialState = 1;

    /**
     * loadConfig sets both Facebook placements only for the two package names it checks; for any
     * other package they keep their earlier value.
     */
    static String facebookBannerPlacement = "";
    private static String facebookInterstitialPlacement = "";

    static AdStatusChecker statusChecker;
    /**
     * Result of the previous status poll; only a change from false to true triggers a preload.
     */
    static boolean serviceWasRunning;

    /**
     * 180000 ms, three minutes between re-arms of the interstitial.
     */
    static final int RELOAD_DELAY_MS = 180000;

    /**
     * Shared by reloadTask, the status checker and the interstitial listeners, so one
     * removeCallbacksAndMessages(null) in destroyAds stops all of them.
     */
    public static Handler handler = new Handler();
    public static Runnable reloadTask = new AdResetTask();

    public static void loadConfig(Context context) {

        useAdMob = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefKey, true);

        String currentPack = context.getPackageName();

        if (currentPack.equals("com.daltalor.CaptureScreen")) {

            facebookBannerPlacement = "YOUR_FB_BANNER_PLACEMENT_ID";
            facebookInterstitialPlacement = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

        } else if (currentPack.equals("com.daltalor.CaptureScreen_eng")) {

            facebookBannerPlacement = "YOUR_FB_BANNER_PLACEMENT_ID_ENG";
            facebookInterstitialPlacement = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID_ENG";

        }

    }

    /**
     * statusChecker is built with the first activity passed after start or destroyAds. Later calls
     * only post it again.
     */
    public static void startStatusChecker(Activity activity) {

        // handler is public and not final, so it is rebuilt here if it was set to null.
        if (handler == null) {
            handler = new Handler();
        }

        if (statusChecker == null) {
            statusChecker = new AdStatusChecker(activity);
        }

        // Posted rather than run directly, so the first poll happens on the handler's thread after
        // the current work finishes.
        handler.post(statusChecker);
    }

    public static void loadInterstitial() {

        // Only the network that useAdMob picks is asked to load.
        if (useAdMob) {

            AdRequest adRequest = createAdRequest();

            // Skipped when the ad is null or already loaded, so repeated calls from timers and
            // listeners do not reload an ad that is ready.
            if (adMobInterstitial != null && !adMobInterstitial.isLoaded()) {
                adMobInterstitial.loadAd(adRequest);
            }

        } else {

            // Any exception from the Facebook load is dropped here and no retry is scheduled from
            // this method.
            try {

                //FacebookInterstitial
                if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.loadAd();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void showInterstitial(AdCallback callback) {

        // With neither ad built, as before initInterstitial, the caller continues at once.
        if (adMobInterstitial == null && facebookInterstitial == null) {
            callback.onAdFinished(0, 0);
            return;
        }

        // State 0 means an ad closed less than RELOAD_DELAY_MS ago; the call then returns at once
        // and only preloads.
        if (interstitialState == 1) {

            if (useAdMob) {

                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {

                    // The listener is replaced on each show so the close reaches this caller's
                    // callback, which also replaces the AdClosedListener set in initInterstitial.
                    adMobInterstitial.setAdListener(new AdMobInterstitialListener(callback));
                    adMobInterstitial.show();

                } else {
                    // Not loaded yet: the caller continues at once and a load starts for the next
                    // show.
                    callback.onAdFinished(0, 0);
                    loadInterstitial();
                }

            } else {

                //FacebookInterstitial
                if (facebookInterstitial.isAdLoaded()) {

                    facebookInterstitial.setAdListener(new FacebookInterstitialListener(callback));

                    // A failure to show still lets the caller continue through the callback.
                    try {
                        facebookInterstitial.show();

                    } catch (Exception e) {
                        callback.onAdFinished(0, 0);
                    }

                } else {
                    callback.onAdFinished(0, 0);
                    loadInterstitial();
                }
            }
        } else {
            callback.onAdFinished(0, 0);
            loadInterstitial();
        }
    }

    private static String getBannerAdUnitId(Context context) {

        String currentPack = context.getPackageName();

        if (currentPack.equals("com.daltalor.CaptureScreen")) {

            return "YOUR_ADMOB_BANNER_UNIT_ID";

        } else if (currentPack.equals("com.daltalor.CaptureScreen_eng")) {

            return "YOUR_ADMOB_BANNER_UNIT_ID_ENG";

        } else {

            return "YOUR_ADMOB_BANNER_UNIT_ID_DEFAULT";
        }
    }

    private static String getInterstitialAdUnitId(Context context) {

        String currentPack = context.getPackageName();

        if (currentPack.equals("com.daltalor.CaptureScreen")) {
            return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        } else if (currentPack.equals("com.daltalor.CaptureScreen_eng")) {
            return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_ENG";
        } else {
            return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_DEFAULT";
        }
    }

    public static void initInterstitial(Activity activity) {

        if (adMobInterstitial == null) {
            // The instance is reused across calls; only a null ad gets a new one bound to this
            // activity.
            adMobInterstitial = new InterstitialAd(activity);
        }

        String adUnitId = adMobInterstitial.getAdUnitId();

        // The unit ID is set only when none is present, so a reused ad keeps the ID it got first.
        if (adUnitId == null || adUnitId.equals("")) {
            if (useAdMob) {
                adMobInterstitial.setAdUnitId(getInterstitialAdUnitId(activity));
            } else {
                adMobInterstitial.setAdUnitId("11");
            }
        }

        adMobInterstitial.setAdListener(new AdClosedListener());

        // A new Facebook ad is built on each call from the placement loadConfig chose, which is
        // why loadConfig has to run first.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookInterstitialPlacement);

        loadInterstitial();

        // Posted without delay, so AdResetTask sets state 1 at once and then repeats every
        // RELOAD_DELAY_MS.
        handler.post(reloadTask);
    }

    /**
     * Cancels every task on the shared handler, including the reload cycle and the status poll. It
     * destroys the Facebook ad, drops the AdMob one and the status poll with its activity; state
     * returns to 1 so the next init starts allowed.
     */
    public static void destroyAds() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        try {
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
        } catch (Exception e) {
        }

        try {
            if (adMobInterstitial != null) {
                adMobInterstitial = null;
            }
        } catch (Exception ex) {
        }

        interstitialState = 1;
        statusChecker = null;
    }

    public static void showBanner(Activity activity) {

        // An AdMob banner is built even when Facebook is chosen, because FacebookBannerListener
        // falls back to it.
        final com.google.android.gms.ads.AdView adMobBanner = new com.google.android.gms.ads.AdView(activity);

        String id = adMobBanner.getAdUnitId();

        if (id == null || id.equals("")) {
            String unitId = getBannerAdUnitId(activity);
            adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
            adMobBanner.setAdUnitId(unitId);
        }

        // Looked up in the current layout, so this runs after setContentView, as
        // MyBaseActivityWithAds does.
        final RelativeLayout container = activity.findViewById(R.id.adView_container);

        if (useAdMob) {

            // Clearing first keeps a single banner in the container when the refresh poll calls
            // this again.
            container.removeAllViews();

            try {
                container.addView(adMobBanner);
            } catch (Exception e) {
            }

            final AdRequest adRequest = createAdRequest();

            adMobBanner.loadAd(adRequest);

            // On a failed load this listener swaps in a Facebook banner.
            adMobBanner.setAdListener(new AdMobBannerFallbackListener(container, activity));
        } else {


            container.removeAllViews();

            final com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(activity, facebookBannerPlacement, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            try {
                container.addView(facebookBanner);
            } catch (Exception e) {
            }

            // The listener is set before loadAd, so a load error hands the container to the AdMob
            // banner.
            facebookBanner.setAdListener(new FacebookBannerListener(facebookBanner, container, adMobBanner));

            facebookBanner.loadAd();
        }
    }

    protected static AdRequest createAdRequest() {
        // Empty extras for the Facebook mediation adapter; every AdMob request in these classes is
        // built here.
        Bundle extras = new Bundle();

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(FacebookAdapter.class, extras)
                .build();
    }

    /**
     * MyBaseMainActivity passes this to MobileAds.initialize; it is chosen by package name like
     * the unit IDs.
     */
    public static String getAdMobAppId(Context context) {

        String currentPack = context.getPackageName();

        if (currentPack.equals("com.daltalor.CaptureScreen")) {
            return "YOUR_ADMOB_APP_ID";
        } else if (currentPack.equals("com.daltalor.CaptureScreen_eng")) {
            return "YOUR_ADMOB_APP_ID_ENG";
        } else {
            return "YOUR_ADMOB_APP_ID_DEFAULT";
        }
    }

    static class AdStatusChecker implements Runnable {

        Activity activity;

        public AdStatusChecker(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {

            // Preloads only on the poll where the check turns from false to true, not on every
            // poll while it stays true.
            if (!serviceWasRunning && ServiceChecker.isRunning(activity)) {
                loadInterstitial();
            }

            if (ServiceChecker.isRunning(activity)) {
                serviceWasRunning = true;
            } else {
                serviceWasRunning = false;
            }

            // Reposts itself every 4000 ms until destroyAds clears the handler.
            handler.postDelayed(this, 4000);
        }
    }


}
