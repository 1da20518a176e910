/*
 * Robolectric tests for historyActivity over a capture folder that setUp fills with three images
 * through TestSupport. They check that the grid lists extension-less names in descending name
 * order and is hidden when the folder is empty or missing. They check that a tap opens
 * ResultActivity with the tapped position under request code 1, and that only an OK result
 * reloads. They also check that long-press selection, the size in the title, cancelling, sharing
 * as content URIs and deleting work together on one shared selection list.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltalor.CaptureScreen.TestSupport;
import com.daltalor.CaptureScreen_eng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private File folder;
    private File a, b, c;

    @Before
    public void setUp() throws Exception {
        folder = TestSupport.captureFolder();
        TestSupport.grantStorage();
        // made out of name order, which is the order of time
        b = TestSupport.image("IMG_b", 300, 300);
        a = TestSupport.image("IMG_a", 10, 10);
        // Different pixel sizes give files of different lengths, so the summed byte counts checked
        // in the selection title differ per item.
        c = TestSupport.image("IMG_c", 20, 20);
    }

    private static View item(historyActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rc_his);
        // Idling the main looper lets pending main-thread work such as layout run before the view
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(historyActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void gridListsTheCapturesNewestFirst() {
        // a name without a dot is listed whole
        new File(folder, "thumbnails").mkdir();
        historyActivity activity = Robolectric.setupActivity(historyActivity.class);
        // The expected list is in descending name order: "thumbnails" comes before "IMG_c" because
        // lowercase 't' compares above uppercase 'I'.
        assertEquals(Arrays.asList("thumbnails", "IMG_c", "IMG_b", "IMG_a"), activity.mList);
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rc_his)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rc_his).getVisibility());
    }

    @Test
    public void emptyOrMissingFolderHidesTheGrid() {
        for (File file : folder.listFiles()) {
            file.delete();
        }
        assertEquals(View.GONE, Robolectric.setupActivity(historyActivity.class).findViewById(R.id.rc_his).getVisibility());
        folder.delete();
        assertEquals(View.GONE, Robolectric.setupActivity(historyActivity.class).findViewById(R.id.rc_his).getVisibility());
    }

    @Test
    public void tapOpensTheViewerAndAnOkResultReloads() throws Exception {
        historyActivity activity = Robolectric.setupActivity(historyActivity.class);
        // Position 1 is IMG_b; the viewer intent must carry that position in the "POSITION" extra
        // and use request code 1.
        item(activity, 1).performClick();
        ShadowActivity.IntentForResult viewer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ResultActivity.class.getName(), viewer.intent.getComponent().getClassName());
        assertEquals(1, viewer.intent.getIntExtra("POSITION", -1));
        assertEquals(1, viewer.requestCode);

        // A fourth image is added before the results come back. The cancelled result must leave
        // the list at three, and only the OK result rescans the folder to show four.
        TestSupport.image("IMG_d", 10, 10);
        shadowOf(activity).receiveResult(viewer.intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, activity.mList.size());
        shadowOf(activity).receiveResult(viewer.intent, Activity.RESULT_OK, new Intent());
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void longPressStartsSelectionTapsAddAndCancelClears() {
        historyActivity activity = Robolectric.setupActivity(historyActivity.class);
        item(activity, 0).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_del).getVisibility());
        // File lengths are read from disk with ".jpg" appended to the listed name, since the list
        // drops the extension.
        long first = new File(folder, activity.mList.get(0) + ".jpg").length();
        long second = new File(folder, activity.mList.get(1) + ".jpg").length();
        // Expected title: the selected string, the count, a newline, then the size in Kb to two
        // decimals; for example, 2048 bytes shows as "2.00 Kb".
        assertEquals(activity.getString(R.string.selected) + " 1\n (" + kb(first) + " )", title(activity));

        // Tapping an already selected item again, or long-pressing item 0 a second time, adds no
        // duplicate: the selection stays at exactly two names, in the order they were picked.
        item(activity, 1).performClick();
        item(activity, 1).performClick();
        item(activity, 0).performLongClick();
        assertEquals(Arrays.asList(activity.mList.get(0), activity.mList.get(1)), activity.mListSelected);
        assertEquals(activity.getString(R.string.selected) + " 2\n (" + kb(first + second) + " )", title(activity));

        // Cancel must restore the plain title, hide the share button and empty the selection.
        // After that, a plain tap opens the viewer again instead of selecting.
        activity.findViewById(R.id.img_can).performClick();
        assertEquals(activity.getString(R.string.historyy), title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.img_share).getVisibility());
        assertTrue(activity.mListSelected.isEmpty());
        item(activity, 2).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("POSITION", -1));
    }

    private static String kb(long bytes) {
        // Locale.US fixes the decimal point so the expected text does not depend on the machine's
        // locale.
        return String.format(java.util.Locale.US, "%.2f Kb", bytes / 1024f);
    }

    @Test
    public void selectionIsSharedAsContentUrisOrDeleted() throws Exception {
        historyActivity activity = Robolectric.setupActivity(historyActivity.class);
        item(activity, 0).performLongClick();
        item(activity, 2).performClick();
        // Items 0 and 2 are selected; the chooser must wrap one ACTION_SEND_MULTIPLE intent whose
        // streams follow selection order.
        activity.findViewById(R.id.img_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Each content URI is checked with assertReadsBack against the file it stands for.
        TestSupport.assertReadsBack(new File(folder, activity.mList.get(0) + ".jpg"), uris.get(0));
        TestSupport.assertReadsBack(new File(folder, activity.mList.get(2) + ".jpg"), uris.get(1));

        // Item 1 is the only unselected one. Deleting must remove both selected files from the
        // disk and the list, and leave selection mode.
        String kept = activity.mList.get(1);
        activity.findViewById(R.id.img_del).performClick();
        assertEquals(Arrays.asList(kept), activity.mList);
        assertEquals(1, folder.listFiles().length);
        assertEquals(1, activity.adapter.getItemCount());
        assertFalse(activity.isCheck);
        assertEquals(View.GONE, activity.findViewById(R.id.img_del).getVisibility());
    }
}
