/*
 * Stores the progress on every change, whether it comes from the user or from code, because
 * fromUser is not checked. The label shows the shake string, a colon and the value: for example,
 * progress 40 gives the string followed by ": 40". Touch start and stop do nothing.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalor.CaptureScreen_eng.R;

/**
 * Keeps the pending seek bar value in shakeDialogPosition and the label. ShakeSaveListener commits
 * it to shakeVolume.
 */
class ShakeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;
    final TextView label;

    ShakeSeekBarListener(MainActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.shakeDialogPosition = progress;
        label.setText(activity.getString(R.string.shake) + ": " + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
