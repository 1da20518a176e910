package com.daltalor.CaptureScreen.Activity;

import android.content.DialogInterface;

class ShakeSaveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ShakeSaveListener(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Commits the pending seek bar value. Closing the dialog any other way leaves shakeVolume
     * unchanged.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.shakeVolume = activity.shakeDialogPosition;
    }
}
