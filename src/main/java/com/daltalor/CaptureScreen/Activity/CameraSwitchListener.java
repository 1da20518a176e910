/*
 * Copies a radio group's selection into the main activity's cameraEnabled flag.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.RadioGroup;

import com.daltalor.CaptureScreen_eng.R;

class CameraSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    CameraSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the sw_4_on id turns the camera on; every other checked id turns it off, including
        // -1 when the group is cleared.
        if (checkedId == R.id.sw_4_on) {
            this.activity.cameraEnabled = true;
        } else {
            this.activity.cameraEnabled = false;
        }
    }
}
