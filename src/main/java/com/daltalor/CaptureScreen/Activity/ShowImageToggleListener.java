package com.daltalor.CaptureScreen.Activity;

import android.widget.CompoundButton;

/**
 * Copies the show-image check box state into the activity's settings object. Nothing is saved here.
 */
class ShowImageToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity settingActivity;

    ShowImageToggleListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.settings.setShowImage(isChecked);
    }
}
