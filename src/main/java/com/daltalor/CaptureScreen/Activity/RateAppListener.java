/*
 * Click handler that opens this app's store listing. It first tries a market: URI for an installed
 * store app and falls back to the web listing.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppListener implements View.OnClickListener {
    final MenuActivity activity;

    RateAppListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + this.activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack once the user leaves it. NEW_DOCUMENT
        // with MULTIPLE_TASK launches it as its own task, outside this app's task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Fall back to the web store page when no market app is installed
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName())));
        }
    }
}
