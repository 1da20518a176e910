package com.daltalor.CaptureScreen.Activity;

import android.widget.CompoundButton;

/**
 * Copies the show-notification check box state into the activity's settings object. Nothing is
 * saved here.
 */
class ShowNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    ShowNotificationToggleListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.settings.setShowNotification(isChecked);
    }
}
