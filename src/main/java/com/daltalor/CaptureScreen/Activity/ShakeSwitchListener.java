/*
 * Copies a radio group's selection into the main activity's shakeEnabled flag, and also asks the
 * activity to show its shake dialog only when sw_3_on is checked.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.RadioGroup;

import com.daltalor.CaptureScreen_eng.R;

class ShakeSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    ShakeSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.sw_3_on) {
            this.activity.shakeEnabled = true;
            this.activity.showShakeDialog();
        } else {
            // Any other checked id, including -1 when the group is cleared, disables shake and
            // shows no dialog.
            this.activity.shakeEnabled = false;
        }
    }
}
