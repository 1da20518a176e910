package com.daltalor.CaptureScreen.ads;

/**
 * Closes the 2000 ms double-back window by clearing exitPending. The first press stopped the
 * banner poll, so a screen that stays starts it again.
 */
class ExitFlagResetTask implements Runnable {

    final MyBaseActivityWithAds activity;

    ExitFlagResetTask(MyBaseActivityWithAds activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.exitPending = false;
        if (activity.adsEnabled && !activity.isFinishing()) {
            activity.handler.post(activity.adCheckTask);
        }

    }
}
