package com.daltalor.CaptureScreen.Activity;

import android.widget.CompoundButton;

/**
 * Copies the notification switch state into the activity's settings object. Nothing is saved here.
 */
class NotyToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    NotyToggleListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.settings.setShowImage(isChecked);
    }
}
