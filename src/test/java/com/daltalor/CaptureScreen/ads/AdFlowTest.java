/*
 * Robolectric tests of the ad flow: each screen holding an ad container has one AdMob banner, the
 * banner poll is removed when the screen is destroyed, and the interstitial path reports through
 * AdCallback. The callback records what each onAdFinished call delivers, so the size of the list
 * counts completions. The timing test drives the main looper's clock by hand to check when
 * AdManager.interstitialState changes.
 */
package com.daltalor.CaptureScreen.ads;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.daltalor.CaptureScreen.Activity.AboutActivity;
import com.daltalor.CaptureScreen.Activity.MainActivity;
import com.daltalor.CaptureScreen.Activity.MenuActivity;
import com.daltalor.CaptureScreen.Activity.ResultActivity;
import com.daltalor.CaptureScreen.Activity.SettingActivity;
import com.daltalor.CaptureScreen.Activity.historyActivity;
import com.daltalor.CaptureScreen.TestSupport;
import com.daltalor.CaptureScreen_eng.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Gets one entry per onAdFinished call. The request code is dropped.
     */
    private final List<Object> finished = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdFinished(Object data, int requestCode) {
            finished.add(data);
        }
    };

    @Test
    public void everyAdScreenShowsABannerInItsContainer() {
        // The screens are started with the capture folder present and storage permissions granted.
        TestSupport.captureFolder();
        TestSupport.grantStorage();
        Class<?>[] screens = {MenuActivity.class, MainActivity.class, SettingActivity.class,
                historyActivity.class, ResultActivity.class, AboutActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            RelativeLayout container = activity.findViewById(R.id.adView_container);
            // The screen's simple name is the assertion message, so a failure names the screen.
            // The container must hold exactly one child.
            assertEquals(screen.getSimpleName(), 1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void bannerPollEndsWithTheScreen() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        MyBaseActivityWithAds activity = controller.get();
        // Once setup is done, adCheckTask is still pending on the activity's handler. After finish
        // and the pause, stop and destroy steps, no posting of it may remain.
        assertTrue(activity.handler.hasCallbacks(activity.adCheckTask));
        activity.finish();
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.adCheckTask));
    }

    @Test
    public void interstitialContinuesAtOnceWhenNoAdIsLoaded() {
        Robolectric.setupActivity(MenuActivity.class);
        // The callback has to run before showInterstitial returns, since the looper is not idled
        // here.
        AdManager.showInterstitial(callback);
        assertEquals(1, finished.size());
    }

    @Test
    public void closedAdBlocksInterstitialsForThreeMinutes() {
        Robolectric.setupActivity(MenuActivity.class);
        // Closing calls the callback at once and leaves interstitialState at 0.
        new AdMobInterstitialListener(callback).onAdClosed();
        assertEquals(1, finished.size());
        assertEquals(0, AdManager.interstitialState);
        // The clock is stopped 1000 ms short of RELOAD_DELAY_MS, then moved the last 1000 ms. With
        // a delay D, the state is still 0 at D - 1000 and is 1 at D.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager.RELOAD_DELAY_MS - 1000));
        assertEquals(0, AdManager.interstitialState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, AdManager.interstitialState);
    }
}
