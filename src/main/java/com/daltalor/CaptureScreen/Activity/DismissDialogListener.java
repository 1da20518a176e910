/*
 * Click handler that dismisses the dialog given at construction whenever the view it is attached
 * to is clicked.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MenuActivity activity;
    final Dialog dialogAbout;

    DismissDialogListener(MenuActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialogAbout = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialogAbout.dismiss();
    }
}
