package com.daltalor.CaptureScreen.Activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the selected index as rotate. Reordering the spinner entries changes what stored values
 * mean.
 */
class RotateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SettingActivity settingActivity;

    RotateSpinnerListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        settingActivity.settings.setRotate((int) position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
