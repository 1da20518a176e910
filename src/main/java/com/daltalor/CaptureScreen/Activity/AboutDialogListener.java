/*
 * Forwards a click on its view to the owning menu activity, which then shows its about dialog.
 */
package com.daltalor.CaptureScreen.Activity;

import android.view.View;

class AboutDialogListener implements View.OnClickListener {
    final MenuActivity activity;

    AboutDialogListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showAboutDialog();
    }
}
