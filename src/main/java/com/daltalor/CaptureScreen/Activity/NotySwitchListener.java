/*
 * Copies a radio group's selection into the main activity's notyEnabled flag.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.RadioGroup;

import com.daltalor.CaptureScreen_eng.R;

class NotySwitchListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    NotySwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the sw_2_on id enables it; every other checked id disables it, including -1 when
        // the group is cleared.
        if (checkedId == R.id.sw_2_on) {
            this.activity.notyEnabled = true;
        } else {
            this.activity.notyEnabled = false;
        }
    }
}
