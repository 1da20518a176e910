/*
 * Keeps MainActivity.powerEnabled in step with the power radio group. It is true only while
 * sw_6_on is checked, and false for any other id, including -1 when the group is cleared.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.RadioGroup;

import com.daltalor.CaptureScreen_eng.R;

class PowerSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    PowerSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.sw_6_on) {
            activity.powerEnabled = true;
        } else {
            activity.powerEnabled = false;
        }
    }
}
