package com.daltalor.CaptureScreen.Activity;

import android.widget.CompoundButton;

/**
 * Copies the shake switch state into the activity's settings object. Nothing is saved here.
 */
class ShakeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    ShakeToggleListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.settings.setVibrate(isChecked);
    }
}
