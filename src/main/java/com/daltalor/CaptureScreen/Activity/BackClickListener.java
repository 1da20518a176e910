/*
 * Closes the MainActivity it was built with each time the view it is attached to is clicked.
 */
package com.daltalor.CaptureScreen.Activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
