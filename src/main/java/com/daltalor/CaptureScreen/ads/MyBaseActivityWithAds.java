/*
 * Base for screens with a banner: setContentView adds the banner and starts this activity's
 * BannerRefreshTask poll on its own handler. Every back press clears that handler. On
 * MyBaseMainActivity the first press only sets exitPending, shows a toast and schedules
 * ExitFlagResetTask after 2000 ms, while a second press inside that window destroys the shared ads
 * and exits. onDestroy clears the handler so the poll cannot outlive the screen.
 */
package com.daltalor.CaptureScreen.ads;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daltalor.CaptureScreen_eng.R;

/**
 * Base Activity that shows a banner and, in the main activity, asks for a
 * second back press before exiting.
 *
 * Layouts of subclasses must contain a banner container (RelativeLayout)
 * with id=adView_container.
 */


public abstract class MyBaseActivityWithAds extends AppCompatActivity {

    /**
     * Subclasses set this false before calling setContentView to get neither banner nor poll.
     */
    protected boolean adsEnabled = true;
    Handler handler = new Handler();
    /**
     * Last ServiceChecker.isRunning result seen for this screen; BannerRefreshTask reads and
     * writes it.
     */
    boolean serviceRunning = false;
    Runnable adCheckTask = new BannerRefreshTask(this);

    @Override
    public void onBackPressed() {

        // Stops this screen's banner poll first; the exit timer below uses a separate Handler, so
        // this does not cancel it.
        handler.removeCallbacksAndMessages(null);

        if (!(this instanceof MyBaseMainActivity)) {
            super.onBackPressed();
        } else {

            if (exitPending) {

                AdManager.destroyAds();

                super.onBackPressed();

            } else {

                exitPending = true;

                Toast.makeText(this, getString(R.string.click_back_to_exit), Toast.LENGTH_SHORT).show();

                // A new Handler rather than the field, whose queue this press just cleared;
                // ExitFlagResetTask restarts the poll if the screen stays.
                new Handler().postDelayed(new ExitFlagResetTask(this), 2000);
            }
        }
    }

    /**
     * True only between a first back press and ExitFlagResetTask running 2000 ms later.
     */
    boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // However the screen ends, its banner poll ends with it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);

        if (adsEnabled) {

            AdManager.showBanner(this);

            // Seeding serviceRunning here keeps the first poll from reloading the banner that was
            // just added.
            if (ServiceChecker.isRunning(getApplicationContext())) {
                serviceRunning = true;
            }

            handler.post(adCheckTask);
        }
    }

    /**
     * Matches the fully qualified class name against each service that ActivityManager reports.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }
}
