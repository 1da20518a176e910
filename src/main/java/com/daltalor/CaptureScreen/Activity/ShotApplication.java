package com.daltalor.CaptureScreen.Activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Holds process-wide state: the screen projection Intent, manager and result code, and a
 * static application context.
 */
public class ShotApplication extends Application {


    public static final List<Locale> supportedLocales =
            Arrays.asList(
                    new Locale("en", "US"),
                    new Locale("vi", "vi_VN")
            );
    private static Context appContext;
    private Intent projectionData;
    private MediaProjectionManager projectionManager;
    private int resultCode;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getProjectionData() {
        return projectionData;
    }

    public MediaProjectionManager getProjectionManager() {
        return projectionManager;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(getApplicationContext());
        // setVmPolicy replaces the whole process VM policy with one built here, which has only
        // file URI exposure detection enabled.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();
            StrictMode.setVmPolicy(builder.build());
        }
        // A language picked in Settings lasts; with none picked the device's language stays.
        SharedPreferences preferences = getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        if (preferences.contains("PICKED_LANGUAGE")) {
            showLanguage(this, preferences.getInt("PICKED_LANGUAGE", 0));
        }
    }

    public void setProjectionData(Intent projectionData) {
        this.projectionData = projectionData;
    }

    public void setProjectionManager(MediaProjectionManager projectionManager) {
        this.projectionManager = projectionManager;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Switches the app's resources to the language at this index of the settings' list (0
     * Vietnamese, 1 English), so screens started from now on show it, and saves the choice under
     * LANGUAGE and under PICKED_LANGUAGE, which only this method writes, in the "SETTING"
     * preferences.
     */
    public static void applyLanguage(Context context, int index) {
        context.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit().putInt("LANGUAGE", index)
                .putInt("PICKED_LANGUAGE", index).apply();
        showLanguage(context, index);
    }

    /** Switches the app's resources to the language at this index, saving nothing. */
    private static void showLanguage(Context context, int index) {
        Locale locale = supportedLocales.get(index == 0 ? 1 : 0);
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
