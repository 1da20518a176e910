/*
 * Robolectric tests that drive MainActivity through its on/off radio groups, its shake and combo
 * dialogs and its start button, then check three places: the "SETTING" shared preferences, the
 * AppSettings object, and the intents that reach CaptureScreenService. The persistence tests save
 * by pausing one activity, then set up a second activity that reads the values back. setUp grants
 * storage and overlay permission so that creating the activity raises no prompt. Only the overlay
 * test turns that permission off again. The service test hands a real CaptureScreenService binder
 * to the shadow application, so the activity's bindService connects to a live service instance.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalor.CaptureScreen.AppSettings;
import com.daltalor.CaptureScreen.CaptureScreenService;
import com.daltalor.CaptureScreen.TestSupport;
import com.daltalor.CaptureScreen_eng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Application context used by prefs(); it reads the same preference store the activity writes
     * during onPause.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with a capture folder, storage granted and overlay drawing allowed;
        // missingOverlayPermissionOpensTheSystemSetting flips the overlay flag back to false
        // before launching.
        TestSupport.captureFolder();
        TestSupport.grantStorage();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Runs every task queued on the main looper, so work that dialog button clicks post and
     * service-connection callbacks finish before the following asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Mode 0 is MODE_PRIVATE; the file name has to match the one the activity saves to, otherwise
     * every read returns its default and the asserts compare against defaults.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("SETTING", 0);
    }

    @Test
    public void switchesAreSavedOnPauseAndRestoredNextTime() {
        // setup() drives create, start and resume; the controller is kept so the test can call
        // pause(), which is where the switches get written.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.sw_1_off).performClick();
        activity.findViewById(R.id.sw_4_on).performClick();
        activity.findViewById(R.id.sw_6_on).performClick();
        // After the three clicks, pausing must leave ICON false and NOTY, CAMERA and POW true; any
        // switch left untouched contributes its default.
        controller.pause();
        assertFalse(prefs().getBoolean("ICON", true));
        assertTrue(prefs().getBoolean("NOTY", false));
        assertTrue(prefs().getBoolean("CAMERA", false));
        assertTrue(prefs().getBoolean("POW", false));

        // A fresh activity that only reads preferences; sw_2 was never clicked, so its "on" state
        // here is the value it starts with.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.id.sw_1_off, ((RadioGroup) next.findViewById(R.id.sw_1)).getCheckedRadioButtonId());
        assertEquals(R.id.sw_2_on, ((RadioGroup) next.findViewById(R.id.sw_2)).getCheckedRadioButtonId());
        assertEquals(R.id.sw_4_on, ((RadioGroup) next.findViewById(R.id.sw_4)).getCheckedRadioButtonId());
        assertEquals(R.id.sw_6_on, ((RadioGroup) next.findViewById(R.id.sw_6)).getCheckedRadioButtonId());
        assertFalse(next.iconEnabled);
        assertTrue(next.cameraEnabled && next.powerEnabled);
    }

    @Test
    public void savedSettingsAreRestoredIntoAppSettingsAndWrittenBackUnchanged() {
        // commit() writes synchronously, so the seeded values are in place before the activity
        // reads them in onCreate; SHAKEVOLUM ends up in the activity's shakeVolume field, not in
        // AppSettings.
        prefs().edit().putBoolean("ICON", true).putBoolean("SHOWNOTY", false).putBoolean("SHOWIMAGE", true)
                .putBoolean("vibrate", false).putInt("LANGUAGE", 1).putInt("CHANGECOLOR", 2)
                .putInt("ROTATE", 3).putInt("IMAGETYPE", 1).putInt("SHAKEVOLUM", 40).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AppSettings settings = controller.get().settings;
        assertFalse(settings.getShowNotification());
        assertTrue(settings.getShowImage());
        assertFalse(settings.getVibrate());
        assertEquals(1, settings.getLanguage());
        assertEquals(2, settings.getChangeColor());
        assertEquals(3, settings.getRotate());
        assertEquals(1, settings.getImageType());
        assertEquals(40, controller.get().shakeVolume);

        // Pausing writes AppSettings back, and every value must match what was seeded, so a load
        // followed by a save must not change anything.
        controller.pause();
        assertFalse(prefs().getBoolean("SHOWNOTY", true));
        assertTrue(prefs().getBoolean("SHOWIMAGE", false));
        assertEquals(1, prefs().getInt("LANGUAGE", -1));
        assertEquals(2, prefs().getInt("CHANGECOLOR", -1));
        assertEquals(3, prefs().getInt("ROTATE", -1));
        assertEquals(1, prefs().getInt("IMAGETYPE", -1));
    }

    @Test
    public void nothingSavedGivesDefaultSettings() {
        // With no saved preferences the three flags come back true, and the four int settings are
        // checked together by their sum being 0.
        AppSettings settings = Robolectric.setupActivity(MainActivity.class).settings;
        assertTrue(settings.getShowNotification() && settings.getShowImage() && settings.getVibrate());
        assertEquals(0, settings.getLanguage() + settings.getChangeColor() + settings.getRotate() + settings.getImageType());
    }

    @Test
    public void shakeDialogSavesTheSensitivityAndCancelKeepsIt() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Switching shake on opens a dialog whose seek bar runs 0..100, and the label beside it
        // reads "<shake>: N" as the bar moves; 30 is kept only once the positive button is
        // pressed.
        activity.findViewById(R.id.sw_3_on).performClick();
        assertTrue(activity.shakeEnabled);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar seekBar = dialog.findViewById(R.id.sb_volum);
        assertEquals(100, seekBar.getMax());
        seekBar.setProgress(30);
        assertEquals(activity.getString(R.string.shake) + ": 30", ((TextView) dialog.findViewById(R.id.tv_size)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(30, activity.shakeVolume);

        activity.findViewById(R.id.sw_3_off).performClick();
        assertFalse(activity.shakeEnabled);
        activity.findViewById(R.id.sw_3_on).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_volum)).setProgress(70);
        // The negative button throws away the move to 70, so shakeVolume stays at the 30 saved
        // earlier.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(30, activity.shakeVolume);

        // saved without moving the bar: the value stays
        activity.findViewById(R.id.sw_3_off).performClick();
        activity.findViewById(R.id.sw_3_on).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(30, activity.shakeVolume);
    }

    @Test
    public void comboInfoComesBackAfterCloseButNotAfterDontShowEvenOnTheNextVisit() {
        // The combo switch opens an info dialog titled with sw5; the positive button closes it and
        // still lets it show again next time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.sw_5_on).performClick();
        assertTrue(activity.comboEnabled);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.sw5), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        activity.findViewById(R.id.sw_5_off).performClick();
        // Clearing the shadow's latest dialog makes the assertNotNull below prove that a new
        // dialog opened, rather than finding the earlier one.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.sw_5_on).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The negative button ("don't show") clears showComboSetting; the pause below saves that
        // flag for the next activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.showComboSetting);

        controller.pause();
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        next.findViewById(R.id.sw_5_off).performClick();
        ShadowAlertDialog.reset();
        next.findViewById(R.id.sw_5_on).performClick();
        // Null proves the new activity loaded the saved "don't show" choice and did not open the
        // dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startAsksConsentThenStartsAndBindsServiceAndStopReleasesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // Forgets services started during setup, so getNextStartedService below returns the one
        // started by the consent result.
        shadowApp.clearStartedServices();
        // sw_1 off and sw_4 on are set here so the extras sent to the service can be checked
        // later.
        activity.findViewById(R.id.sw_1_off).performClick();
        activity.findViewById(R.id.sw_4_on).performClick();
        Button start = activity.findViewById(R.id.btn_start_take);
        // consent refused: nothing runs, the switches are free again
        start.performClick();
        // Answering the pending consent request with RESULT_CANCELED returns the button to its
        // start label and unlocks the switches.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.starttake), start.getText().toString());
        assertTrue(activity.findViewById(R.id.sw_6_on).isEnabled());

        // The button flips to "stop" and locks the switches as soon as it is pressed, before any
        // consent answer arrives.
        start.performClick();
        assertEquals(activity.getString(R.string.stoptake), start.getText().toString());
        assertFalse(activity.findViewById(R.id.sw_1).isEnabled());
        assertFalse(activity.findViewById(R.id.sw_6_on).isEnabled());
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, consent.requestCode);

        // the system's consent dialog answers; the running service is bound for real
        Intent grant = TestSupport.projectionGrant();
        // A real service is created and its binder registered under the service's component name,
        // so the activity's bind returns this instance.
        ServiceController<CaptureScreenService> service = Robolectric.buildService(CaptureScreenService.class);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, CaptureScreenService.class),
                service.create().get().onBind(null));
        // RESULT_OK plus the grant makes the activity start the service with action MAIN and the
        // switch states as extras: sw1 false from the click, sw2 true by default, sw4 true, and
        // shake 100 because no shake value was saved in this test.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, grant);
        Intent started = shadowApp.getNextStartedService();
        assertEquals("MAIN", started.getAction());
        assertFalse(started.getBooleanExtra("sw1", true));
        assertTrue(started.getBooleanExtra("sw2", false));
        assertTrue(started.getBooleanExtra("sw4", false));
        assertEquals(100, started.getIntExtra("shake", 0));
        // The grant intent is stored on the application object as the same instance, which lets a
        // later start skip the consent request.
        assertSame(grant, ((ShotApplication) activity.getApplication()).getProjectionData());
        // Delivering the start command puts the service in the foreground; idle() then lets the
        // bind callback run so captureService is set.
        service.withIntent(started).startCommand(0, 1);
        idle();
        assertSame(service.get(), activity.captureService);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // Stopping restores the start label, unlocks the switches, stops the service and takes it
        // out of the foreground.
        start.performClick();
        assertEquals(activity.getString(R.string.starttake), start.getText().toString());
        assertTrue(activity.findViewById(R.id.sw_1).isEnabled());
        assertEquals(CaptureScreenService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        // the grant is kept: the next start goes straight to the service
        start.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("MAIN", shadowApp.getNextStartedService().getAction());

        // reopened while capturing: the service restarts with the saved switches, which stay locked
        controller.pause();
        // Reports the capture service as running to ActivityManager, so the reopened activity
        // believes capture is active.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, CaptureScreenService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        MainActivity reopened = Robolectric.setupActivity(MainActivity.class);
        // The restart carries the switch states saved by the pause above: sw1 false and sw4 true.
        Intent restarted = shadowApp.getNextStartedService();
        assertFalse(restarted.getBooleanExtra("sw1", true));
        assertTrue(restarted.getBooleanExtra("sw4", false));
        assertEquals(activity.getString(R.string.stoptake), ((Button) reopened.findViewById(R.id.btn_start_take)).getText().toString());
        assertFalse(reopened.findViewById(R.id.sw_4_off).isEnabled());

        // the screen left behind lets go of its binding; the started service runs on
        controller.stop().destroy();
        // Destroying the first screen unbinds exactly one connection, the one made when the grant
        // arrived.
        assertEquals(1, shadowApp.getUnboundServiceConnections().size());
    }

    @Test
    public void missingOverlayPermissionOpensTheSystemSetting() {
        // Without overlay permission, setup shows a support-library AlertDialog; its positive
        // button opens the overlay settings screen for this package.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), intent.getData());
    }

    @Test
    public void historyAndSettingsButtonsOpenTheirScreensAndBackCloses() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.img_history).performClick();
        // The history button starts historyActivity directly, not for a result.
        assertEquals(historyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.img_setting).performClick();
        // The settings button starts SettingActivity for a result, and activity.settings is the
        // AppSettings singleton itself.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertSame(activity.settings, AppSettings.getInstance());
        // The activity's settings field is replaced by a different instance registered through
        // setInstance before the result arrives; after RESULT_OK, activity.settings must be that
        // new instance.
        AppSettings edited = new AppSettings(false, false, false, 1, 1, 1, 1);
        AppSettings.setInstance(edited);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        assertSame(edited, activity.settings);

        // The back button finishes the activity.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
