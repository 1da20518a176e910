/*
 * Robolectric tests for ResultActivity, a viewer that pages through the images in the capture
 * folder newest first, with a thumbnail strip kept in step with the pager. They cover share, edit,
 * delete and the menu's set-as, info, print and crop actions. They also cover behaviour with an
 * empty folder, the formatSize helper and the result returned on back. setUp writes three JPEGs
 * whose name order is the reverse of the order they were created in, so the list order shows the
 * activity sorts by name. open() passes the start position as the POSITION extra and then runs
 * briefly delayed main-looper tasks before returning.
 */
package com.daltalor.CaptureScreen.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.daltalor.CaptureScreen.TestSupport;
import com.daltalor.CaptureScreen_eng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {
    /**
     * The capture folder; tests check its files directly to see what delete and crop did on disk.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        folder = TestSupport.captureFolder();
        TestSupport.grantStorage();
        // made out of name order, which is the order of time
        TestSupport.image("IMG_b", 40, 30);
        TestSupport.image("IMG_a", 10, 10);
        TestSupport.image("IMG_c", 20, 20);
    }

    /**
     * The POSITION extra selects the page shown first; open(1) with the three images shows IMG_b.
     */
    private static ResultActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("POSITION", position);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 20 ms, so short delayed posts made during
        // setup finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static File current(ResultActivity activity) {
        // imageNames holds bare names such as "IMG_c"; callers use only getName() and join it back
        // to folder.
        return new File(activity.imageNames.get(activity.imagePager.getCurrentItem()) + ".jpg");
    }

    @Test
    public void pagerAndThumbnailsStayInStepNewestFirst() {
        ResultActivity activity = open(1);
        // Names sorted in descending order, newest first: c, b, a.
        assertEquals(Arrays.asList("IMG_c", "IMG_b", "IMG_a"), activity.imageNames);
        assertEquals(1, activity.imagePager.getCurrentItem());
        assertEquals(1, activity.thumbnailAdapter.getSelectedPosition());
        // Moving the pager updates the thumbnail selection at once; idle() then lays out the strip
        // so the view holder at position 0 exists to be clicked.
        activity.imagePager.setCurrentItem(2);
        assertEquals(2, activity.thumbnailAdapter.getSelectedPosition());
        idle();
        RecyclerView strip = activity.findViewById(R.id.rc_img_library);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_item).performClick();
        assertEquals(0, activity.imagePager.getCurrentItem());
        assertEquals(0, activity.thumbnailAdapter.getSelectedPosition());
    }

    @Test
    public void shareAndEditTheCurrentImageAndEditedResultReloads() throws Exception {
        // Position 2 is IMG_a. Share wraps an ACTION_SEND in a chooser, and the stream URI must
        // read back the same bytes as the file.
        ResultActivity activity = open(2);
        activity.findViewById(R.id.img_share_rs).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        TestSupport.assertReadsBack(new File(folder, current(activity).getName()), (Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.img_edit_rs).performClick();
        // Edit is started for a result with request code 3, wrapping an ACTION_EDIT whose data
        // path ends with the current file name.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, edit.requestCode);
        Intent editor = edit.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        assertTrue(editor.getData().getPath().endsWith(current(activity).getName()));

        // A fourth image appears before the edit result arrives; reloading lists 4 pages, and the
        // current index stays at 2.
        TestSupport.image("IMG_d", 10, 10);
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        assertEquals(4, activity.pagerAdapter.getCount());
        assertEquals(2, activity.imagePager.getCurrentItem());
    }

    @Test
    public void deleteRemovesFileAndThumbnailAndSelectsTheOneBefore() {
        // Deleting the last page (index 2) removes its file and thumbnail and moves the selection
        // back to index 1.
        ResultActivity activity = open(2);
        String last = activity.imageNames.get(2);
        activity.findViewById(R.id.img_delete_rs).performClick();
        assertFalse(new File(folder, last + ".jpg").exists());
        assertEquals(2, activity.thumbnailAdapter.getItemCount());
        assertEquals(1, activity.thumbnailAdapter.getSelectedPosition());
        assertEquals(1, activity.imagePager.getCurrentItem());

        // Deleting index 0 leaves one file, and the selection stays at 0 because no earlier image
        // exists.
        activity.imagePager.setCurrentItem(0);
        activity.findViewById(R.id.img_delete_rs).performClick();
        assertEquals(1, folder.listFiles().length);
        assertEquals(0, activity.thumbnailAdapter.getSelectedPosition());
    }

    @Test
    public void menuSetsAsShowsInfoAndCropsIntoANewImage() throws Exception {
        // Position 1 is IMG_b, written as 40x30.
        ResultActivity activity = open(1);
        String name = activity.imageNames.get(1) + ".jpg";
        // Set-as wraps ATTACH_DATA in a chooser and grants read permission on a URI that reads
        // back the same file.
        shadowOf(activity).clickMenuItem(R.id.it_setfor);
        Intent setAs = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        TestSupport.assertReadsBack(new File(folder, name), setAs.getData());

        // The info dialog text must contain the name, the resolution as "WxH" (for example
        // "40x30"), and the file's absolute path.
        shadowOf(activity).clickMenuItem(R.id.it_info);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        String text = message.getText().toString();
        assertTrue(text, text.contains(activity.getString(R.string.name) + " " + name));
        assertTrue(text, text.contains(activity.getString(R.string.resolution) + " " + bitmapSize(name)));
        assertTrue(text, text.contains(new File(folder, name).getAbsolutePath()));

        // no print service here: printing must only get through to the system's print call
        shadowOf(activity).clickMenuItem(R.id.it_print);

        // Crop is started for a result with code 4 and a read grant.
        shadowOf(activity).clickMenuItem(R.id.it_cut);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, crop.requestCode);
        assertTrue((crop.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // a crop app that hands back only an address saves nothing
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(setAs.getData()));
        assertEquals(3, folder.listFiles().length);
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        // A result carrying a "data" bitmap (60x60) is saved as a fourth file, and the pager goes
        // back to 0, the front of the newest-first list.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        assertEquals(4, folder.listFiles().length);
        assertEquals(0, activity.imagePager.getCurrentItem());
    }

    /**
     * Decodes only the image header (inJustDecodeBounds), so no pixels are loaded; IMG_b gives
     * "40x30".
     */
    private String bitmapSize(String name) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(new File(folder, name).getPath(), options);
        return options.outWidth + "x" + options.outHeight;
    }

    @Test
    public void emptyFolderLeavesTheActionsIdleAndANameWithoutADotIsListedWhole() {
        // With the folder emptied, open(0) has no image; edit and every menu action must start
        // nothing.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        ResultActivity activity = open(0);
        activity.findViewById(R.id.img_edit_rs).performClick();
        for (int item : new int[]{R.id.it_setfor, R.id.it_info, R.id.it_print, R.id.it_cut}) {
            shadowOf(activity).clickMenuItem(item);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The folder listing includes a directory; a name with no dot is kept whole instead of
        // being cut at an extension.
        new File(folder, "thumbnails").mkdir();
        assertEquals(Arrays.asList("thumbnails"), open(0).imageNames);
    }

    @Test
    public void cropWithoutACropAppSaysSo() {
        ResultActivity activity = open(0);
        // With activity checking on and no app that handles crop, the crop action shows a toast
        // instead of starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.it_cut);
        assertEquals("Whoops - your device doesn't support the crop action!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatSizeUsesBinaryUnits() {
        // Sizes are divided by 1024 per unit and shown with two decimals: 512 gives 0.50 Kb, 1536
        // gives 1.50 Kb, 3·1024² gives 3.00 Mb, 2·1024³ gives 2.00 Gb, and 1024⁴ bytes is beyond
        // the largest unit, giving an empty string.
        assertEquals("0.50 Kb", ResultActivity.formatSize(512));
        assertEquals("1.50 Kb", ResultActivity.formatSize(1536));
        assertEquals("3.00 Mb", ResultActivity.formatSize(3145728));
        assertEquals("2.00 Gb", ResultActivity.formatSize(2147483648L));
        assertEquals("", ResultActivity.formatSize(1099511627776L));
    }

    @Test
    public void backReturnsOk() {
        // Back sets RESULT_OK before finishing, so the screen that opened this one receives a
        // success result.
        ResultActivity activity = open(0);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
