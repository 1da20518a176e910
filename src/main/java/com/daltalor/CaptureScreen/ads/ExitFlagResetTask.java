package com.daltalor.CaptureScreen.ads;

/**
 * Closes the 2000 ms double-back window by clearing exitPending.
 */
class ExitFlagResetTask implements Runnable {

    final MyBaseActivityWithAds activity;

    ExitFlagResetTask(MyBaseActivityWithAds activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.exitPending = false;

    }
}
