/*
 * Copies a radio group's selection into the main activity's iconEnabled flag.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.RadioGroup;

import com.daltalor.CaptureScreen_eng.R;

class IconSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    IconSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the sw_1_on id enables the icon; every other checked id disables it, including -1
        // when the group is cleared.
        if (checkedId == R.id.sw_1_on) {
            this.activity.iconEnabled = true;
        } else {
            this.activity.iconEnabled = false;
        }
    }
}
