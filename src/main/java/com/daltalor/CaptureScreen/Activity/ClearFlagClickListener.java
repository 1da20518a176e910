/*
 * Dialog button handler that sets the main activity's showComboSetting flag to false, whichever
 * dialog or button index triggered it.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.DialogInterface;

class ClearFlagClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ClearFlagClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.showComboSetting = false;
    }
}
