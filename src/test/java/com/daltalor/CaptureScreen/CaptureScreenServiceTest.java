package com.daltalor.CaptureScreen;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.Image;
import android.media.ImageReader;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltalor.CaptureScreen.Activity.ResultActivity;
import com.daltalor.CaptureScreen.Activity.ShotApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CaptureScreenServiceTest.ScreenFrames.class)
public class CaptureScreenServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File folder;

    /** Stands in for the device behind the virtual display: the reader's latest image is the frame the test gives. */
    @Implements(ImageReader.class)
    public static class ScreenFrames extends ShadowImageReader {
        static Image frame;

        @Implementation
        protected Image acquireLatestImage() {
            Image latest = frame;
            frame = null;
            return latest;
        }
    }

    /** Pixel bytes as the device's frames hold them, in this host's bitmap memory order. */
    private static byte[] pixelBytes(int colour) {
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        one.eraseColor(colour);
        ByteBuffer bytes = ByteBuffer.allocate(4);
        one.copyPixelsToBuffer(bytes);
        return bytes.array();
    }

    /** A screen-sized RGBA frame, top half one colour and bottom half another, with padding at the end of each row. */
    private static void frame(final int width, final int height, int top, int bottom) {
        final int rowStride = width * 4 + 16;
        final ByteBuffer pixels = ByteBuffer.allocateDirect(rowStride * height);
        byte[] topBytes = pixelBytes(top), bottomBytes = pixelBytes(bottom), padding = pixelBytes(Color.GREEN);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < rowStride / 4; x++) {
                pixels.put(x >= width ? padding : y < height / 2 ? topBytes : bottomBytes);
            }
        }
        pixels.rewind();
        final Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 4; }
            @Override public ByteBuffer getBuffer() { return pixels; }
        };
        ScreenFrames.frame = new Image() {
            @Override public int getFormat() { return PixelFormat.RGBA_8888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[]{plane}; }
            @Override public void close() { }
        };
    }

    @Before
    public void setUp() {
        folder = TestSupport.captureFolder();
        ShotApplication shot = (ShotApplication) app;
        shot.setRotation(Activity.RESULT_OK);
        shot.setProjectionData(TestSupport.projectionGrant());
        AppSettings.setInstance(new AppSettings(false, false, false, 0, 0, 0, 0));
    }

    /** Starts the service the way MainActivity does, with the given switches (1..6) on, and gives it a red-over-blue frame. */
    private CaptureScreenService start(int shake, int... switches) {
        Intent intent = new Intent(app, CaptureScreenService.class).setAction(Constants.KEY_MAIN).putExtra("shake", shake);
        for (int sw : switches) {
            intent.putExtra("sw" + sw, true);
        }
        CaptureScreenService service = Robolectric.buildService(CaptureScreenService.class, intent).create().startCommand(0, 1).get();
        frame(service.width, service.height, Color.RED, Color.BLUE);
        return service;
    }

    private File onlyCapture() {
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("IMG_\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.(jpg|png)"));
        return files[0];
    }

    private static List<View> overlays(WindowManager windows) {
        return ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews();
    }

    private SensorManager withAccelerometer() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    private static void assertColour(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void floatingIconTapSavesTheScreenAsJpeg() {
        CaptureScreenService service = start(100, 1);
        List<View> views = overlays(service.windowManager);
        assertEquals(1, views.size());
        views.get(0).performClick();
        File saved = onlyCapture();
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(service.width, bitmap.getWidth());
        assertEquals(service.height, bitmap.getHeight());
        assertColour(Color.RED, bitmap.getPixel(service.width - 1, 0));
        assertColour(Color.BLUE, bitmap.getPixel(service.width - 1, service.height - 1));
    }

    @Test
    public void rotationColourAndFormatSettingsApply() {
        AppSettings.setInstance(new AppSettings(false, false, false, 0, 1, 1, 1));
        CaptureScreenService service = start(100, 1);
        ImageView icon = (ImageView) overlays(service.windowManager).get(0);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        icon.performClick();
        File saved = onlyCapture();
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(service.height, bitmap.getWidth());
        assertEquals(service.width, bitmap.getHeight());
        // turned a quarter clockwise: the top of the screen is now on the right
        assertEquals(Color.RED, bitmap.getPixel(service.height - 1, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(0, service.width - 1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void notificationButtonCapturesOnlyWhenItsSwitchIsOn() {
        CaptureScreenService without = start(100, 1);
        assertEquals(0, NotificationCompat.getActionCount(shadowOf(without).getLastForegroundNotification()));
        without.cleanup();

        CaptureScreenService service = start(100, 2);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent pressed = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(Constants.KEY_SAVE, pressed.getAction());
        service.onStartCommand(pressed, 0, 2);
        onlyCapture();
    }

    @Test
    public void shakeCapturesOnlyPastTheForceTheSensitivitySets() {
        SensorManager sensors = withAccelerometer();
        start(0, 3);
        shake(sensors, 0);
        shake(sensors, 20);
        assertEquals(0, folder.listFiles().length);
        shake(sensors, 40);
        onlyCapture();
    }

    private static void shake(SensorManager sensors, float sideways) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{sideways, 0, SensorManager.GRAVITY_EARTH}).build());
    }

    @Test
    public void cameraButtonCaptures() {
        start(100, 4);
        app.sendBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON));
        shadowOf(Looper.getMainLooper()).idle();
        onlyCapture();
    }

    @Test
    public void screenOffSavesTheLastFrameAndAppliesTheAfterSaveSettings() {
        AppSettings.setInstance(new AppSettings(true, true, true, 0, 0, 0, 0));
        start(100, 6);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        File saved = onlyCapture();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification savedNotice = shadowOf(notifications).getNotification(2);
        assertEquals(saved.getName(), savedNotice.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra(Constants.KEY_POSITION, -1));
    }

    @Test
    public void systemCaptureInMediaStoreIsCopiedButOtherPicturesAreNot() throws Exception {
        start(100, 5);
        addToMediaStore("DCIM/Camera/", "IMG_1.png");
        assertEquals(0, folder.listFiles().length);
        addToMediaStore("Pictures/Screenshots/", "Screenshot_1.png");
        Bitmap copy = BitmapFactory.decodeFile(onlyCapture().getPath());
        assertEquals(40, copy.getWidth());
        assertEquals(30, copy.getHeight());
    }

    /** The system adds a picture to the media store: a pending entry, its content, then published and announced. */
    private void addToMediaStore(String folder, String name) throws Exception {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        resolver.notifyChange(uri, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cleanupReleasesEverything() {
        SensorManager sensors = withAccelerometer();
        CaptureScreenService service = start(100, 1, 2, 3, 4, 5, 6);
        WindowManager windows = service.windowManager;
        service.cleanup();
        assertTrue(overlays(windows).isEmpty());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof CaptureScreenService.TriggerReceiver);
        }
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertNull(service.projection);
        assertNull(service.virtualDisplay);
        assertNull(service.imageReader);
        assertNull(service.capture());
    }
}
