/*
 * Robolectric tests for MenuActivity, the menu screen. They cover its banner pager, the tiles that
 * open the capture and history screens, the about dialog, rating and sharing, and the rate prompt
 * shown after enough launches or enough days. They also cover the jump to the capture screen while
 * the service is running, double-back to exit, permission requests and the start-up analytics
 * event. launch() runs the full create-to-resume cycle each time. Several tests call nextStarted()
 * once right after launch to throw away any activity the launch itself started, so the next read
 * belongs to the click under test.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.daltalor.CaptureScreen.CaptureScreenService;
import com.daltalor.CaptureScreen.TestSupport;
import com.daltalor.CaptureScreen_eng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Each call creates and resumes a new MenuActivity; the rate prompt test relies on repeated
     * calls counting as separate launches.
     */
    private MenuActivity launch() {
        return Robolectric.setupActivity(MenuActivity.class);
    }

    /**
     * Takes the oldest started activity off the application's queue, or null once the queue is
     * empty; the loop in runningServiceOpensCaptureScreenAndBackTwiceExits relies on that null.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerPagerShowsFourBannersAndArrowsStopAtTheEnds() {
        MenuActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The adapter must list exactly these four drawables, in this order.
        assertEquals(Arrays.asList(R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4),
                ((MenuActivity.ImagePagerAdapter) pager.getAdapter()).pageImages);
        // "Previous" on the first page stays at 0; five "next" clicks over four pages stop at the
        // last one: 0→1→2→3→3→3.
        activity.findViewById(R.id.imgPre).performClick();
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.imgNext).performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.imgPre).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void tilesOpenCaptureScreenAndHistory() {
        MenuActivity activity = launch();
        nextStarted();
        activity.findViewById(R.id.frStartCapture).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.frSavedImages).performClick();
        assertEquals(historyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutDialogOpensWebsiteAndMailAndCloses() {
        MenuActivity activity = launch();
        nextStarted();
        // The about dialog's web link fires ACTION_VIEW on the website string, its email link
        // fires SENDTO to a mailto address with the feedback subject, and OK dismisses it.
        activity.findViewById(R.id.llAbout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.txtWebview).performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.website)), web.getData());

        dialog.findViewById(R.id.txtEmail).performClick();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.email), mail.getDataString());
        assertEquals(activity.getString(R.string.feedback_app), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());

        // AboutActivity.start is a static helper that starts AboutActivity from the given context.
        AboutActivity.start(activity);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rateOpensMarketOrStorePageAndShareOffersStoreLink() {
        MenuActivity activity = launch();
        nextStarted();
        String id = activity.getPackageName();
        // With activity checking on, starting an intent that nothing resolves throws. Only the web
        // store page has a handler at first, so the rate click must end on that page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent webStore = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + id));
        addHandler(webStore);
        activity.findViewById(R.id.llRate).performClick();
        assertEquals(webStore.getData(), nextStarted().getData());

        addHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        activity.findViewById(R.id.llRate).performClick();
        assertEquals("market://details?id=" + id, nextStarted().getDataString());

        // Checking is turned off again so the share chooser starts without needing a registered
        // handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.findViewById(R.id.llShare).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + id));
    }

    /**
     * Registers an activity that the package manager resolves for this exact intent, so it can be
     * started while checkActivities is on.
     */
    private static void addHandler(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void ratePromptAppearsOnFiveLaunchesOrAfterADayCancelAsksLaterAndRateStopsIt() {
        // Four launches show no prompt; the fifth shows it.
        for (int i = 0; i < 4; i++) {
            launch();
        }
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral ("later") button closes the prompt, and the next launch shows nothing.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        // two days pass: the install time the prompt keeps moves back
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0);
        // Moves the stored install time back by 2 days (172,800,000 ms), which makes the
        // elapsed-time condition true on the next launch.
        prefs.edit().putLong("install_date", prefs.getLong("install_date", 0) - Duration.ofDays(2).toMillis()).commit();
        launch();
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.my_own_title), shadowOf(dialog).getTitle());
        assertEquals(context.getString(R.string.my_own_message), shadowOf(dialog).getMessage());
        // The positive button carries the rate text, the negative the thanks text, and the neutral
        // the cancel text.
        Button rate = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.my_own_rate), rate.getText());
        assertEquals(context.getString(R.string.my_own_thanks), dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getText());
        assertEquals(context.getString(R.string.my_own_cancel), dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).getText());
        nextStarted();
        // Rating opens the https store page for this package; after that, a further launch shows
        // no prompt.
        rate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), nextStarted().getDataString());

        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void runningServiceOpensCaptureScreenAndBackTwiceExits() {
        // Reporting the capture service as running makes launch start MainActivity; the loop
        // empties the queue because other activities may be started too.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), CaptureScreenService.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
        MenuActivity activity = launch();
        boolean opened = false;
        for (Intent started; (started = nextStarted()) != null; ) {
            opened |= started.getComponent() != null && started.getComponent().getClassName().equals(MainActivity.class.getName());
        }
        assertTrue(opened);

        // The first back press only shows the "press back again" toast; a second press straight
        // after finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.click_back_to_exit), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceMoreThanTwoSecondsApartDoesNotExit() {
        MenuActivity activity = launch();
        activity.onBackPressed();
        // 2100 ms pass between the presses, so the second press does not finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionsAreAskedForOnlyWhileOneIsMissing() {
        // With storage granted and overlay allowed nothing is requested; once overlay is denied, a
        // request with code 1 is made.
        TestSupport.grantStorage();
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(1, shadowOf(launch()).getLastRequestedPermission().requestCode);
    }

    @Test
    public void startLogsTheAnalyticsEvent() {
        launch();
        boolean logged = false;
        // The analytics library writes to the log under the tag FirebaseAnalytics; the test looks
        // for the event name among those messages.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.contains("vao_app");
        }
        assertTrue(logged);
    }
}
