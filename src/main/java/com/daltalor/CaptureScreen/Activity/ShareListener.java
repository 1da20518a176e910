/*
 * Sends the store-page address for this app's package name as plain text, wrapped in a chooser so
 * the user picks the receiving app on every click.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Intent;
import android.view.View;

import com.daltalor.CaptureScreen_eng.R;

/**
 * Opens a share chooser with a link to this app's store page.
 */
class ShareListener implements View.OnClickListener {
    final MenuActivity activity;

    ShareListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
        // The chooser title comes from the share_via string resource.
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share_via)));
    }
}
