package com.daltalor.CaptureScreen.Activity;

import android.view.View;
import android.widget.AdapterView;

class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SettingActivity settingActivity;

    LanguageSpinnerListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner index itself becomes the language value, so entry order defines its meaning.
        // It is also kept in currentLanguage.
        settingActivity.settings.setLanguage(position);
        settingActivity.currentLanguage = (int) position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
