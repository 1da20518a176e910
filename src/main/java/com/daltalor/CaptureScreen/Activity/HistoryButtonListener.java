/*
 * Click handler that asks AdManager to show an interstitial and hands it an OpenHistoryCallback
 * wrapping this listener, which opens the history screen when called.
 */
package com.daltalor.CaptureScreen.Activity;

import android.view.View;

import com.daltalor.CaptureScreen.ads.AdManager;

class HistoryButtonListener implements View.OnClickListener {
    final MenuActivity activity;

    HistoryButtonListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.showInterstitial(new OpenHistoryCallback(this));
    }
}
