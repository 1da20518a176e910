/*
 * Robolectric tests that start CaptureScreenService the way the app does. Settings go into the
 * "SETTING" preferences, MainActivity's start button is pressed, a media-projection consent is
 * answered, and the start command is delivered. ScreenFrames replaces
 * ImageReader.acquireLatestImage, so a capture reads the synthetic frame that frame() built at the
 * service's own width and height. Each test fires one trigger: an icon tap, the notification
 * action, a shake, the camera button, screen-off or a media store insert. It then checks that a
 * single file appears in the capture folder with the expected format, size, orientation and
 * colours. The last test checks that cleanup() removes overlays, foreground state, listeners,
 * receivers, observers and projection objects.
 */
package com.daltalor.CaptureScreen;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import com.daltalor.CaptureScreen.Activity.ResultActivity;
import com.daltalor.CaptureScreen.Activity.MainActivity;
import com.daltalor.CaptureScreen_eng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
    /**
     * Folder that onlyCapture and the file counts inspect.
     */
    private File folder;
    /**
     * Lower bound for the capture's file name, set before the service starts.
     */
    private Date started;

    /** Stands in for the device behind the virtual display: the reader's latest image is the frame the test gives. */
    @Implements(ImageReader.class)
    public static class ScreenFrames extends ShadowImageReader {
        /**
         * Shared between the test thread that builds a frame and the service's reads; it is static
         * because the shadow is created by Robolectric, not by the test.
         */
        static Image frame;

        @Implementation
        protected Image acquireLatestImage() {
            // The frame is handed out once and then the field is cleared, so later reads return
            // null until frame() runs again, as a reader with no new image returns null.
            Image latest = frame;
            frame = null;
            return latest;
        }
    }

    /** Pixel bytes as the device's frames hold them, in this host's bitmap memory order. */
    private static byte[] pixelBytes(int colour) {
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        one.eraseColor(colour);
        // A 1×1 ARGB_8888 bitmap holds exactly 4 bytes, so the backing array is that one pixel in
        // native memory order.
        ByteBuffer bytes = ByteBuffer.allocate(4);
        one.copyPixelsToBuffer(bytes);
        return bytes.array();
    }

    /** A screen-sized RGBA frame, top half one colour and bottom half another, with padding at the end of each row. */
    private static void frame(final int width, final int height, int top, int bottom) {
        // Rows get 16 extra bytes, which is 4 green padding pixels; for example, width 1080 gives
        // 4336 bytes a row. A capture that ignores the row stride would shift green into the
        // picture.
        final int rowStride = width * 4 + 16;
        final ByteBuffer pixels = ByteBuffer.allocateDirect(rowStride * height);
        byte[] topBytes = pixelBytes(top), bottomBytes = pixelBytes(bottom), padding = pixelBytes(Color.GREEN);
        for (int y = 0; y < height; y++) {
            // x covers rowStride / 4 pixel slots per row: the first width slots are image and the
            // last 4 are padding. Rows below height / 2 take the bottom colour; with height 5,
            // rows 0 and 1 are top and rows 2 to 4 are bottom.
            for (int x = 0; x < rowStride / 4; x++) {
                pixels.put(x >= width ? padding : y < height / 2 ? topBytes : bottomBytes);
            }
        }
        // The buffer's position is back at 0 so the service reads from the first byte.
        pixels.rewind();
        final Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 4; }
            @Override public ByteBuffer getBuffer() { return pixels; }
        };
        // A single RGBA_8888 plane with a pixel stride of 4 matches what pixelBytes wrote; close()
        // does nothing because the buffer needs no release.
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
        TestSupport.grantStorage();
        // Overlay permission is on by default, and one test turns it off.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** The capture screen's saved settings; those not put here are off or 0. */
    private SharedPreferences.Editor saved() {
        // Mode 0 is MODE_PRIVATE; the editor is returned uncommitted so tests can chain puts and
        // start() commits them.
        return app.getSharedPreferences("SETTING", 0).edit();
    }

    /**
     * With these settings and switches (1..6) saved, the capture screen's start button and the system's consent
     * start the service with what the screen hands over; it then gets a red-over-blue frame.
     */
    private CaptureScreenService start(SharedPreferences.Editor saved, int shake, int... switches) {
        started = new Date();
        // Switch n turns on keys[n - 1], and all others are written false; for example,
        // start(saved(), 100, 2) leaves only NOTY on.
        String[] keys = {"ICON", "NOTY", "SHAKE", "CAMERA", "COMBO", "POW"};
        for (String key : keys) {
            saved.putBoolean(key, false);
        }
        for (int sw : switches) {
            saved.putBoolean(keys[sw - 1], true);
        }
        // commit() writes synchronously, so MainActivity sees these values when it is set up on
        // the next line.
        saved.putInt("SHAKEVOLUM", shake).commit();
        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        // The service is created first and its binder is registered, so MainActivity's bindService
        // connects to this same instance, which later receives the start command.
        ServiceController<CaptureScreenService> controller = Robolectric.buildService(CaptureScreenService.class);
        ShadowApplication shadowApp = shadowOf((Application) app);
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName(app, CaptureScreenService.class),
                controller.create().get().onBind(null));
        screen.findViewById(R.id.btn_start_take).performClick();
        // a grant kept from an earlier start skips the consent
        ShadowActivity.IntentForResult consent = shadowOf(screen).getNextStartedActivityForResult();
        if (consent != null) {
            // Answers the projection consent as granted, with the grant intent that TestSupport
            // supplies.
            shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK, TestSupport.projectionGrant());
        }
        // Started activities are cleared so that later getNextStartedActivity checks see only what
        // the service itself starts.
        shadowApp.clearNextStartedActivities();
        // The intent MainActivity passed to startService is delivered with start id 1.
        CaptureScreenService service = controller.withIntent(shadowApp.getNextStartedService()).startCommand(0, 1).get();
        frame(service.width, service.height, Color.RED, Color.BLUE);
        return service;
    }

    /** The one capture, named .jpg by the 24-hour time it was taken, so that names sort by time. */
    private File onlyCapture() {
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // Fixed-width, zero-padded, 24-hour fields make string order equal time order, so the name
        // must fall between the start time and now, both inclusive at second precision.
        SimpleDateFormat name = new SimpleDateFormat("'IMG_'yyyy_MM_dd_HH_mm_ss'.jpg'");
        String taken = files[0].getName();
        assertTrue(taken, taken.compareTo(name.format(started)) >= 0 && taken.compareTo(name.format(new Date())) <= 0);
        return files[0];
    }

    /** The views that stand over other apps; the capture screen's own window is not one. */
    private static List<View> overlays(WindowManager windows) {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // Keeps only application-overlay windows, so the activity's own window is ignored.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private SensorManager withAccelerometer() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without an accelerometer registered, the service would find no default sensor to listen
        // to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    /**
     * Each channel may differ by up to 39, which allows for JPEG's lossy colours; PNG results are
     * compared exactly instead.
     */
    private static void assertColour(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void floatingIconTapSavesTheScreenAsJpeg() throws Exception {
        // Switch 1 (ICON) alone puts up exactly one floating icon.
        CaptureScreenService service = start(saved(), 100, 1);
        List<View> views = overlays(service.windowManager);
        assertEquals(1, views.size());
        views.get(0).performClick();
        File saved = onlyCapture();
        // JPEG files start with the byte 0xFF.
        assertEquals((byte) 0xFF, Files.readAllBytes(saved.toPath())[0]);
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(service.width, bitmap.getWidth());
        assertEquals(service.height, bitmap.getHeight());
        // The last real column sits next to the green padding, so red on top and blue below show
        // the row stride was followed.
        assertColour(Color.RED, bitmap.getPixel(service.width - 1, 0));
        assertColour(Color.BLUE, bitmap.getPixel(service.width - 1, service.height - 1));
    }

    @Test
    public void noFloatingIconWithoutLeaveToDrawOverOtherApps() {
        ShadowSettings.setCanDrawOverlays(false);
        // ICON is on, but without overlay permission the service adds no view.
        assertTrue(overlays(start(saved(), 100, 1).windowManager).isEmpty());
    }

    @Test
    public void rotationColourAndFormatSettingsApplyFromTheFirstStart() throws Exception {
        // Colour 1 tints the icon red, rotation 1 turns the picture a quarter clockwise, and image
        // type 1 saves PNG.
        CaptureScreenService service = start(saved().putInt("CHANGECOLOR", 1).putInt("ROTATE", 1).putInt("IMAGETYPE", 1), 100, 1);
        ImageView icon = (ImageView) overlays(service.windowManager).get(0);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
        icon.performClick();
        File saved = onlyCapture();
        // Bytes 1 to 3 of a PNG signature spell "PNG".
        assertEquals("PNG", new String(Files.readAllBytes(saved.toPath()), 1, 3, StandardCharsets.US_ASCII));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The quarter turn swaps width and height.
        assertEquals(service.height, bitmap.getWidth());
        assertEquals(service.width, bitmap.getHeight());
        // turned a quarter clockwise: the top of the screen is now on the right
        assertEquals(Color.RED, bitmap.getPixel(service.height - 1, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(0, service.width - 1));
        // SHOWIMAGE was not saved, so it is off and no viewer opens.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void notificationButtonCapturesOnlyWhenItsSwitchIsOn() {
        CaptureScreenService without = start(saved(), 100, 1);
        assertEquals(0, NotificationCompat.getActionCount(shadowOf(without).getLastForegroundNotification()));
        // The service is cleaned up so the second start in this test begins fresh.
        without.cleanup();

        CaptureScreenService service = start(saved(), 100, 2);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The action's saved intent is fed straight to onStartCommand with start id 2, as if the
        // button were tapped.
        Intent pressed = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(Constants.KEY_SAVE, pressed.getAction());
        service.onStartCommand(pressed, 0, 2);
        onlyCapture();
    }

    @Test
    public void shakeCapturesOnlyPastTheForceTheSensitivitySets() {
        SensorManager sensors = withAccelerometer();
        // Sensitivity 0 with only SHAKE (switch 3) on; gravity stays on z, so each shake only
        // varies the sideways x force.
        start(saved(), 0, 3);
        shake(sensors, 0);
        shake(sensors, 20);
        // Sideways forces of 0 and 20 m/s² leave the folder empty; 40 must capture.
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
        start(saved(), 100, 4);
        app.sendBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON));
        // Idling delivers the broadcast to the receiver the service registered.
        shadowOf(Looper.getMainLooper()).idle();
        onlyCapture();
    }

    @Test
    public void screenOffSavesTheLastFrameAndAppliesTheAfterSaveSettings() throws Exception {
        // Older-named images are placed before and after the capture, so the viewer's info must
        // name the new capture and not a neighbour.
        TestSupport.image("IMG_2000_01_01_00_00_00", 10, 10);
        // Switch 6 (POW) captures on screen-off; the other keys turn on the notification, the
        // viewer and vibration after saving.
        start(saved().putBoolean("SHOWNOTY", true).putBoolean("SHOWIMAGE", true).putBoolean("vibrate", true), 100, 6);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.image("IMG_2000_01_01_00_00_01", 10, 10);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 2 carries the saved file's name as its text.
        String saved = shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TEXT);
        assertTrue(new File(folder, saved).exists());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // the viewer opens on the new capture: its info names it
        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), opened.getComponent().getClassName());
        ResultActivity viewer = Robolectric.buildActivity(ResultActivity.class, opened).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.it_info);
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The info dialog lists the name between a space and a newline, which matches the whole
        // name rather than a prefix.
        assertTrue(info.getText().toString().contains(" " + saved + "\n"));
    }

    @Test
    public void systemCaptureInMediaStoreIsCopiedButOtherPicturesAreNot() throws Exception {
        // Switch 5 (COMBO) makes the service watch the media store.
        start(saved(), 100, 5);
        addToMediaStore("DCIM/Camera/", "IMG_1.png");
        assertEquals(0, folder.listFiles().length);
        addToMediaStore("Pictures/Screenshots/", "Screenshot_1.png");
        Bitmap copy = BitmapFactory.decodeFile(onlyCapture().getPath());
        // A 40×30 result is the inserted picture's size, not the frame's, so the system's file was
        // copied rather than the screen captured.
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
        // The entry stays pending while its bytes are written, and only the update to 0 plus the
        // change notice publish it.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        resolver.notifyChange(uri, null);
        // Idling delivers the change to the service's content observer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cleanupReleasesEverything() {
        SensorManager sensors = withAccelerometer();
        // All six switches are on, so every resource is in use before cleanup.
        CaptureScreenService service = start(saved(), 100, 1, 2, 3, 4, 5, 6);
        WindowManager windows = service.windowManager;
        service.cleanup();
        assertTrue(overlays(windows).isEmpty());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // None of the receivers that are still registered may be the service's trigger receiver.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof CaptureScreenService.TriggerReceiver);
        }
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
        assertNull(service.projection);
        assertNull(service.virtualDisplay);
        assertNull(service.imageReader);
        // After cleanup, a capture yields null.
        assertNull(service.capture());
    }
}
