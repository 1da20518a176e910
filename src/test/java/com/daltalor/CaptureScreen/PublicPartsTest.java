/*
 * Robolectric tests of two public pieces. share() turns each file into a Glide download future and
 * runs ShareImagesTask from an AboutActivity. It then returns the chooser the task started, or
 * null if it started none. A second test writes an AppSettings object to a Parcel and reads it
 * back field by field.
 */
package com.daltalor.CaptureScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.daltalor.CaptureScreen.Activity.AboutActivity;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicPartsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private Intent share(File... files) throws Exception {
        FutureTarget<File>[] targets = new FutureTarget[files.length];
        for (int i = 0; i < files.length; i++) {
            // Each future resolves to a file from Glide's download at original size; a missing
            // file makes its future fail.
            targets[i] = Glide.with(app).load(files[i]).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        Activity activity = Robolectric.setupActivity(AboutActivity.class);
        ShareImagesTask task = new ShareImagesTask(activity, "image/*");
        task.execute(targets);
        // Glide and the task hand their results to the main looper
        for (int i = 0; i < 400 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void imagesResolvedThroughGlideAreSharedAsContentUrisAndFailuresSkipped() throws Exception {
        TestSupport.captureFolder();
        File missing = new File(Constants.EXTERNAL_FOLDER_PATH, "missing.jpg");
        // When every file fails, no chooser starts, so the result is null.
        assertNull(share(missing));

        File image = TestSupport.image("IMG_a", 10, 10);
        Intent chooser = share(image, missing);
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Of the two targets, the missing one is skipped and only the real image is shared.
        assertEquals(1, uris.size());
        TestSupport.assertReadsBack(image, uris.get(0));
    }

    @Test
    public void settingsTravelThroughAParcelUnchanged() {
        AppSettings settings = new AppSettings(false, true, false, 1, 2, 3, 1);
        Parcel parcel = Parcel.obtain();
        settings.writeToParcel(parcel, 0);
        // The parcel is rewound to the start before the copy reads it back.
        parcel.setDataPosition(0);
        AppSettings copy = AppSettings.CREATOR.createFromParcel(parcel);
        assertEquals(settings.getShowNotification(), copy.getShowNotification());
        assertEquals(settings.getShowImage(), copy.getShowImage());
        assertEquals(settings.getVibrate(), copy.getVibrate());
        assertEquals(1, copy.getLanguage());
        assertEquals(2, copy.getChangeColor());
        assertEquals(3, copy.getRotate());
        assertEquals(1, copy.getImageType());
    }
}
