/*
 * Robolectric tests that drive SettingActivity through its check boxes, spinners and buttons. They
 * check that edits land in the activity's own AppSettings object and that Save or the back arrow
 * publishes that same object as the shared AppSettings instance. They also check that a language
 * change restarts into MenuActivity or SettingActivity with the new texts showing. Each test sets
 * or relies on the shared instance before creating an activity, because the activity reads its
 * starting values from it. The last test simulates process restarts with restart() to show that
 * the chosen language is kept.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltalor.CaptureScreen.AppSettings;
import com.daltalor.CaptureScreen.TestSupport;
import com.daltalor.CaptureScreen_eng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Spinner selection reports to its item-selected listener through the main looper, so the
     * looper is idled here before the caller reads the settings back.
     */
    private static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewsEditTheSettingsAndSavePublishesThem() {
        // By the parcel test's order, these are show notification on, show image off, vibrate on,
        // language 1, colour 2, rotate 3 and image type 1, which the assertions below expect to
        // see in the views.
        AppSettings.setInstance(new AppSettings(true, false, true, 1, 2, 3, 1));
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Keeps the activity's settings object so that assertSame can later prove Save published
        // this very object.
        AppSettings settings = activity.settings;
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_notyshow)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_showImage)).isChecked());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.sp_changecolor)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.sp_rotate)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) activity.findViewById(R.id.sp_imageFormat)).getSelectedItemPosition());

        // Each click toggles a box: notification goes true to false, show image goes false to
        // true, and the shake box (which is vibrate) goes true to false.
        activity.findViewById(R.id.cb_notyshow).performClick();
        activity.findViewById(R.id.cb_showImage).performClick();
        activity.findViewById(R.id.cb_shake).performClick();
        select(activity, R.id.sp_changecolor, 3);
        select(activity, R.id.sp_rotate, 1);
        select(activity, R.id.sp_imageFormat, 0);
        assertFalse(settings.getShowNotification());
        assertTrue(settings.getShowImage());
        assertFalse(settings.getVibrate());
        assertEquals(3, settings.getChangeColor());
        assertEquals(1, settings.getRotate());
        assertEquals(0, settings.getImageType());

        // Clearing the shared instance first means assertSame below can only pass if Save set it.
        AppSettings.setInstance(null);
        activity.findViewById(R.id.tv_save).performClick();
        assertSame(settings, AppSettings.getInstance());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // Defaults switch notification and vibrate back on and rotation back to 0, and they also
        // update the views.
        activity.findViewById(R.id.tv_default).performClick();
        assertTrue(activity.settings.getShowNotification() && activity.settings.getVibrate());
        assertEquals(0, ((Spinner) activity.findViewById(R.id.sp_rotate)).getSelectedItemPosition());
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_shake)).isChecked());

        // the defaults change the language too, so the back arrow publishes them and restarts
        activity.findViewById(R.id.img_back_setting).performClick();
        assertSame(activity.settings, AppSettings.getInstance());
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity now starts from the published defaults; with nothing changed, the back
        // arrow only finishes it and restarts nothing.
        SettingActivity unchanged = Robolectric.setupActivity(SettingActivity.class);
        unchanged.findViewById(R.id.img_back_setting).performClick();
        assertTrue(unchanged.isFinishing());
    }

    @Test
    public void changedLanguageShowsInTheRestartedScreens() {
        // Language starts at 1, so selecting position 0 below is a change.
        AppSettings.setInstance(new AppSettings(true, true, true, 1, 0, 0, 0));
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        select(settings, R.id.sp_language, 0);
        settings.findViewById(R.id.img_back_setting).performClick();
        // The started intent is replayed into a real MenuActivity to check that it renders in the
        // new language.
        Intent menu = shadowOf(settings).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        MenuActivity vietnamese = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
        // Position 0 is the Vietnamese choice, so the first child of the start-capture frame shows
        // the Vietnamese label.
        assertEquals("Bắt đầu chụp", ((TextView) ((ViewGroup) vietnamese.findViewById(R.id.frStartCapture)).getChildAt(0)).getText().toString());

        // This activity reads the shared instance that the back arrow just published, with
        // language 0.
        settings = Robolectric.setupActivity(SettingActivity.class);
        select(settings, R.id.sp_language, 1);
        // The system back key, unlike the back arrow, restarts SettingActivity itself rather than
        // the menu.
        settings.onBackPressed();
        Intent restarted = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), restarted.getComponent().getClassName());
        SettingActivity english = Robolectric.buildActivity(SettingActivity.class, restarted).setup().get();
        assertEquals("Save", ((TextView) english.findViewById(R.id.tv_save)).getText().toString());
        assertEquals("English", ((Spinner) english.findViewById(R.id.sp_language)).getSelectedItem());
    }

    @Test
    public void chosenLanguageLastsOverARestart() {
        TestSupport.grantStorage();
        // None picked: the capture screen opened and left with its back arrow
        ActivityController<MainActivity> capture = Robolectric.buildActivity(MainActivity.class).setup();
        capture.get().findViewById(R.id.btn_back).performClick();
        capture.pause();
        restart();
        assertEquals("Start capture", startCaptureLabel());

        // English through the capture screen's Settings and the back arrow
        SettingActivity settings = openSettingsFromTheCaptureScreen();
        select(settings, R.id.sp_language, 1);
        settings.findViewById(R.id.img_back_setting).performClick();
        // After the restart, the settings spinner must still show English, so the choice was
        // stored and not only held in memory.
        restart();
        settings = openSettingsFromTheCaptureScreen();
        assertEquals("English", ((Spinner) settings.findViewById(R.id.sp_language)).getSelectedItem());

        // Vietnamese through back
        select(settings, R.id.sp_language, 0);
        settings.onBackPressed();
        restart();
        assertEquals("Bắt đầu chụp", startCaptureLabel());
    }

    /**
     * The label is the first child of the start-capture frame.
     */
    private static String startCaptureLabel() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        return ((TextView) ((ViewGroup) menu.findViewById(R.id.frStartCapture)).getChildAt(0)).getText().toString();
    }

    /** The capture screen opens Settings and is left behind it, as the system pauses it. */
    private static SettingActivity openSettingsFromTheCaptureScreen() {
        // MainActivity opens Settings for a result, so its intent carries whatever the capture
        // screen passes in.
        ActivityController<MainActivity> capture = Robolectric.buildActivity(MainActivity.class).setup();
        capture.get().findViewById(R.id.img_setting).performClick();
        Intent settings = shadowOf(capture.get()).getNextStartedActivityForResult().intent;
        capture.pause();
        return Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
    }

    /** A new process: the device's own language, then the app starts. */
    private static void restart() {
        // The test locale and default Locale are reset because the app's language switch may
        // change both; only what ShotApplication.onCreate restores can then make the label
        // non-English.
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        ((ShotApplication) RuntimeEnvironment.getApplication()).onCreate();
    }
}
