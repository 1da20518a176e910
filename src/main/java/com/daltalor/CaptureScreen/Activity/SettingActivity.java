/*
 * Edits the app settings through three checkboxes and four spinners, and publishes them as the
 * AppSettings singleton. Save publishes the current object and sets RESULT_OK. Default swaps in a
 * fresh AppSettings. A changed language is applied only when leaving, by the back key or the back
 * button. The back key restarts this screen and the back button returns to MenuActivity, so the
 * new text resources are shown.
 */
package com.daltalor.CaptureScreen.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltalor.CaptureScreen.AppSettings;
import com.daltalor.CaptureScreen.ads.MyBaseActivityWithAds;
import com.daltalor.CaptureScreen_eng.R;

import java.util.ArrayList;

public class SettingActivity extends MyBaseActivityWithAds implements View.OnClickListener {
    ImageView backButton;
    CheckBox showNotificationCheck, showImageCheck, vibrateCheck;
    Spinner languageSpinner, colorSpinner, rotateSpinner, formatSpinner;
    TextView saveText, defaultText;
    AppSettings settings;
    ArrayList<String> languages, formats, rotations, colors;
    ArrayAdapter<String> languageAdapter, formatAdapter, rotationAdapter, colorAdapter;
    /**
     * initialLanguage is the index in effect when the screen opened. When leaving, currentLanguage
     * is compared with it to decide whether to apply a new language.
     */
    int initialLanguage, currentLanguage;

    /**
     * Returns an explicit Intent with no extras. SettingAdCallback starts it for a result under
     * MainActivity's overlayRequestCode.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        return intent;
    }

    /**
     * Copies the singleton's values into the views. Spinner values are used directly as list
     * positions. With no instance, the views keep their layout defaults and initialLanguage stays
     * 0.
     */
    private void loadSettings() {
        settings = AppSettings.getInstance();
        if (settings != null) {
            showNotificationCheck.setChecked(settings.getShowNotification());
            showImageCheck.setChecked(settings.getShowImage());
            vibrateCheck.setChecked(settings.getVibrate());
            languageSpinner.setSelection(settings.getLanguage());
            colorSpinner.setSelection(settings.getChangeColor());
            rotateSpinner.setSelection(settings.getRotate());
            formatSpinner.setSelection(settings.getImageType());
            initialLanguage = settings.getLanguage();
        }
    }

    /**
     * The order of entries defines the stored values. Language 0 is Vietnamese and 1 is English,
     * matching the mapping in ShotApplication.applyLanguage. Format 0 and 1 are the jpg and png
     * strings, rotation 0 to 3 means 0° to 270°, and color 0 is none, followed by red, green and
     * blue.
     */
    private void setupSpinners() {
        languages = new ArrayList<String>();
        formats = new ArrayList<String>();
        rotations = new ArrayList<String>();
        colors = new ArrayList<String>();

        languages.add(getString(R.string.vietnamese));
        languages.add(getString(R.string.englisht));
        formats.add(getString(R.string.jpg));
        formats.add(getString(R.string.png));
        rotations.add("0°");
        rotations.add("90°");
        rotations.add("180°");
        rotations.add("270°");
        colors.add(getString(R.string.no));
        colors.add(getString(R.string.red));
        colors.add(getString(R.string.green));
        colors.add(getString(R.string.blu));


        languageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                languages);
        // A closed spinner shows a plain row, and its open list shows single-choice rows.
        languageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        formatAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                formats);
        formatAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        rotationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                rotations);
        rotationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        colorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                colors);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        languageSpinner.setAdapter(languageAdapter);
        colorSpinner.setAdapter(colorAdapter);
        rotateSpinner.setAdapter(rotationAdapter);
        formatSpinner.setAdapter(formatAdapter);
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        defaultText.setOnClickListener(this);
    }


    /**
     * Finds every view used later. It must run before setupSpinners, which sets adapters and click
     * listeners on these views.
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.img_back_setting);
        showNotificationCheck = (CheckBox) findViewById(R.id.cb_notyshow);
        showImageCheck = (CheckBox) findViewById(R.id.cb_showImage);
        vibrateCheck = (CheckBox) findViewById(R.id.cb_shake);
        languageSpinner = (Spinner) findViewById(R.id.sp_language);
        colorSpinner = (Spinner) findViewById(R.id.sp_changecolor);
        rotateSpinner = (Spinner) findViewById(R.id.sp_rotate);
        formatSpinner = (Spinner) findViewById(R.id.sp_imageFormat);
        saveText = (TextView) findViewById(R.id.tv_save);
        defaultText = (TextView) findViewById(R.id.tv_default);

    }

    /**
     * Publishes the current settings object as the singleton. The activity stays open, and
     * RESULT_OK reaches the caller when it finishes.
     */
    private void saveSettings() {
        AppSettings.setInstance(settings);
        setResult(RESULT_OK, new Intent());
    }

    /**
     * Replaces settings with a fresh AppSettings. The defaults take effect only once published by
     * save, or by back when they change the language. initialLanguage keeps the language in effect,
     * which back compares with the default.
     */
    private void resetDefaults() {
        settings = new AppSettings();
        showNotificationCheck.setChecked(settings.getShowNotification());
        showImageCheck.setChecked(settings.getShowImage());
        vibrateCheck.setChecked(settings.getVibrate());
        languageSpinner.setSelection(settings.getLanguage());
        colorSpinner.setSelection(settings.getChangeColor());
        rotateSpinner.setSelection(settings.getRotate());
        formatSpinner.setSelection(settings.getImageType());
        currentLanguage = settings.getLanguage();
    }

    /**
     * super.onBackPressed finishes this activity first. If the language changed, it is applied and
     * saved, the settings are published, and a new SettingActivity is started so its text loads in
     * that language. Otherwise finish is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (initialLanguage != currentLanguage) {
            ShotApplication.applyLanguage(this, currentLanguage);
            AppSettings.setInstance(settings);
            Intent i = new Intent(this, com.daltalor.CaptureScreen.Activity.SettingActivity.class);
            startActivity(i);
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_setting:
                // On a language change, publishes the settings and returns to MenuActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing MenuActivity
                // instance.
                if (initialLanguage != currentLanguage) {
                    ShotApplication.applyLanguage(this, currentLanguage);
                    AppSettings.setInstance(settings);
                    Intent i = new Intent(this, MenuActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else
                    finish();

                break;
            case R.id.tv_save:
                saveSettings();
                break;
            case R.id.tv_default:
                resetDefaults();
                break;
        }
    }


    /**
     * Order matters. Views come before adapters, and adapters before the setSelection calls in
     * loadSettings. Listeners come last, so loading values does not fire the checkbox listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        bindViews();
        setupSpinners();
        loadSettings();
        setListeners();
    }

    /**
     * Gives each view a listener that holds this activity. These listeners are attached only after
     * loadSettings has filled the views.
     */
    public void setListeners() {
        showNotificationCheck.setOnCheckedChangeListener(new ShowNotificationToggleListener(this));
        showImageCheck.setOnCheckedChangeListener(new ShowImageToggleListener(this));
        vibrateCheck.setOnCheckedChangeListener(new VibrateToggleListener(this));
        languageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));
        colorSpinner.setOnItemSelectedListener(new ColorSpinnerListener(this));
        rotateSpinner.setOnItemSelectedListener(new RotateSpinnerListener(this));
        formatSpinner.setOnItemSelectedListener(new FormatSpinnerListener(this));
    }

}
