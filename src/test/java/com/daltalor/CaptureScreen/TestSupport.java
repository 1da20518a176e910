/*
 * Helpers shared by the Robolectric tests: they set up the capture folder and storage permissions,
 * forge a screen-capture consent result, write a sample JPEG and compare a shared URI's bytes with
 * a file. captureFolder points Environment's external storage at the parent of
 * Constants.EXTERNAL_FOLDER_PATH, so lookups through either of them land in the same folder. image
 * writes into that folder, so captureFolder has to run first.
 */
package com.daltalor.CaptureScreen;

import android.Manifest;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: the app's capture folder and its storage permissions. */
public final class TestSupport {
    private TestSupport() {
    }

    /** An empty MyCapture folder, where both Constants and Environment point. */
    public static File captureFolder() {
        // The parent becomes the external storage root, so the capture folder sits directly under
        // it.
        File folder = new File(Constants.EXTERNAL_FOLDER_PATH);
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().toPath());
        // listFiles gives null while the folder does not exist yet, as on a first run. Only the
        // direct children are deleted, and File.delete quietly returns false for a subfolder that
        // is not empty.
        File[] old = folder.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        // Created after the clean-up so that the folder exists even when it was missing.
        folder.mkdirs();
        return folder;
    }

    /**
     * Grants both storage permissions to the Robolectric application, so permission checks report
     * them as granted.
     */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The consent result that the system's screen-capture dialog hands back, for a projection that accepts everything. */
    public static Intent projectionGrant() {
        final Binder binder = new Binder();
        // Every interface method is answered by its return type alone: asBinder gets the shared
        // binder, a boolean gets true, an int gets 0, and anything else, void included, gets null.
        final IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Class<?> type = method.getReturnType();
                        if (type == IBinder.class) return binder;
                        if (type == boolean.class) return true;
                        if (type == int.class) return 0;
                        return null;
                    }
                });
        // attachInterface makes queryLocalInterface with this descriptor return the proxy, so
        // IMediaProjection.Stub.asInterface gets it in-process with no IPC.
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The projection binder travels under EXTRA_MEDIA_PROJECTION, the extra that
        // MediaProjectionManager.getMediaProjection reads from the consent result.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
        return new Intent().putExtras(extras);
    }

    /** Reads a shared URI back as the app that receives it does, and checks that it holds the file. */
    public static void assertReadsBack(File file, Uri uri) throws IOException {
        // The URI is opened through the ContentResolver, so it must resolve to a provider. The
        // comparison is byte for byte against the file's current contents.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** A JPEG of one colour in the capture folder. */
    public static File image(String name, int width, int height) throws IOException {
        // ".jpg" is appended, so image("a", 4, 4) writes a.jpg. The folder must already exist, or
        // FileOutputStream throws FileNotFoundException.
        File file = new File(Constants.EXTERNAL_FOLDER_PATH, name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 gives lossy output, so tests should compare against the written file and
            // not against the bitmap's pixels.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
