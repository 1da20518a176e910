package com.daltalor.CaptureScreen.Activity;

import android.widget.CompoundButton;

/**
 * Copies the icon switch state into the activity's settings object. Nothing is saved here.
 */
class IconToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    IconToggleListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.settings.setShowNotification(isChecked);
    }
}
