/*
 * Sets MainActivity.comboEnabled from the combo radio group. Checking sw_5_on enables it and, when
 * showComboSetting is true, opens the combo dialog. Any other id, including -1 for a cleared
 * group, disables it.
 */
package com.daltalor.CaptureScreen.Activity;

import android.widget.RadioGroup;

import com.daltalor.CaptureScreen_eng.R;

class ComboSwitchListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    ComboSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.sw_5_on) {
            activity.comboEnabled = true;
            if (activity.showComboSetting) {
                activity.comboDialog.show();
            }
        } else {
            activity.comboEnabled = false;
        }

    }
}
