/*
 * Polls every 4000 ms for one activity. When ServiceChecker.isRunning turns true since the last
 * poll, it reloads the banner through showBanner, and it then stores the new result in
 * serviceRunning. It reposts the activity's own adCheckTask, so the loop stops once that
 * activity's handler is cleared, as onBackPressed and onDestroy do.
 */
package com.daltalor.CaptureScreen.ads;

class BannerRefreshTask implements Runnable {

    final MyBaseActivityWithAds activity;

    BannerRefreshTask(MyBaseActivityWithAds activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (!activity.serviceRunning && ServiceChecker.isRunning(activity.getApplicationContext())) {
            AdManager.showBanner(activity);
        } else if (activity.serviceRunning) {
            ServiceChecker.isRunning(activity.getApplicationContext());
        }

        if (ServiceChecker.isRunning(activity.getApplicationContext())) {
            activity.serviceRunning = true;
        } else {
            activity.serviceRunning = false;
        }

        activity.handler.postDelayed(activity.adCheckTask, 4000);

    }

}
