package com.daltalor.CaptureScreen.Activity;

import android.widget.CompoundButton;

/**
 * Copies the vibrate check box state into the activity's settings object. Nothing is saved here.
 */
class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    VibrateToggleListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.settings.setVibrate(isChecked);
    }
}
