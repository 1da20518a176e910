/*
 * Runs screen capture from a foreground service. A KEY_MAIN start first releases anything left
 * from an earlier start. It then builds a projection, a virtual display mirroring the screen into
 * an ImageReader, and the running notification, and wires up the triggers its extras enable. Every
 * trigger ends in capture(), and a KEY_SAVE start calls capture() directly. capture() turns the
 * newest frame into a Bitmap and passes it to save(), which also takes the screenshots
 * copyNewScreenshot() finds; save() applies rotation and format, then notifies, vibrates or opens
 * the viewer. cleanup() undoes the setup on both a restart and onDestroy.
 */
package com.daltalor.CaptureScreen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltalor.CaptureScreen.Activity.ResultActivity;
import com.daltalor.CaptureScreen.Activity.ShotApplication;
import com.daltalor.CaptureScreen_eng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Takes screenshots through the MediaProjection grant that MainActivity stored in ShotApplication.
 * Started with action Constants.KEY_MAIN and the switches sw1..sw6 (icon, notification, shake,
 * camera button, Power+Volume-down, screen off) plus the shake sensitivity; each enabled switch
 * sets up one trigger. Action Constants.KEY_SAVE (the notification's button) captures at once.
 */
public class CaptureScreenService extends Service {
    private static final String TAG = "CaptureScreenService";
    private static final String CHANNEL_ID = "capture";
    /**
     * Two notification ids: stopForeground in cleanup removes the ongoing one, and cancel removes
     * the saved-image one.
     */
    private static final int RUNNING_NOTIFICATION_ID = 1;
    private static final int SAVED_NOTIFICATION_ID = 2;
    /**
     * Readings closer together than this are ignored, so one shake that stays over the threshold
     * for several sensor events captures once.
     */
    private static final long MIN_SHAKE_INTERVAL_MS = 1000;

    /**
     * A local bind hands callers this very instance through LocalBinder.getService, so they can
     * call capture() or cleanup() directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Created on the thread that constructs the service, which for services is the main thread.
     * Projection callbacks and the media-store observer are delivered here.
     */
    private final Handler handler = new Handler();
    /**
     * Set only on a KEY_MAIN start. Every path into save() (a reader for capture(), an observer
     * for copyNewScreenshot) is also created by such a start, after this is set.
     */
    AppSettings settings;
    /**
     * Expected in 0..100, defaulting to 100 when the extra is absent; shakeThresholdG clamps
     * values outside that range.
     */
    int shakeSensitivity;
    MediaProjection projection;
    VirtualDisplay virtualDisplay;
    ImageReader imageReader;
    /**
     * Real screen size in pixels at start. The ImageReader, the virtual display and capture()'s
     * row arithmetic all share it.
     */
    int width, height;
    WindowManager windowManager;
    View floatingIcon;
    NotificationManager notificationManager;
    SensorManager sensorManager;
    SensorEventListener shakeListener;
    BroadcastReceiver triggerReceiver;
    ContentObserver screenshotObserver;
    /**
     * Path of the last screenshot copied, so later change callbacks that still see the same newest
     * file do not copy it again.
     */
    String lastScreenshot;

    public class LocalBinder extends Binder {
        public CaptureScreenService getService() {
            return CaptureScreenService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A KEY_SAVE start leaves the setup untouched; capture() returns null if no KEY_MAIN start
        // has created a reader yet.
        if (intent != null && Constants.KEY_SAVE.equals(intent.getAction())) {
            capture();
        } else if (intent != null && Constants.KEY_MAIN.equals(intent.getAction())) {
            // Releasing first means a second KEY_MAIN start replaces the projection, overlay,
            // sensor listener, receiver and observer instead of stacking a second set.
            cleanup();
            settings = AppSettings.getInstance();
            shakeSensitivity = intent.getIntExtra("shake", 100);
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Must come after windowManager is set, because startProjection reads the display
            // metrics through it.
            startProjection();
            // startForeground runs inside this call whether or not the capture button is wanted,
            // so the service is always in the foreground after a KEY_MAIN start.
            showRunningNotification(intent.getBooleanExtra("sw2", false));
            // Without leave to draw over other apps (API 23+), adding the icon would throw.
            if (intent.getBooleanExtra("sw1", false)
                    && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this))) showFloatingIcon();
            if (intent.getBooleanExtra("sw3", false)) startShakeDetection();
            // The camera-button and screen-off triggers share one receiver. It is registered only
            // when at least one action was added, so cleanup unregisters only a receiver that was
            // really registered.
            IntentFilter filter = new IntentFilter();
            if (intent.getBooleanExtra("sw4", false)) filter.addAction(Intent.ACTION_CAMERA_BUTTON);
            if (intent.getBooleanExtra("sw6", false)) filter.addAction(Intent.ACTION_SCREEN_OFF);
            if (filter.countActions() > 0) {
                triggerReceiver = new TriggerReceiver();
                registerReceiver(triggerReceiver, filter);
            }
            // This switch does not capture through the projection. It watches the external images
            // table, descendants included, and copyNewScreenshot copies new screenshots from it.
            if (intent.getBooleanExtra("sw5", false)) {
                screenshotObserver = new ScreenshotObserver();
                getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenshotObserver);
            }
        }
        // After the process is killed the system does not restart the service on its own. A null
        // intent, if one ever arrives, matches neither branch and does nothing.
        return START_NOT_STICKY;
    }

    private void startProjection() {
        // MainActivity's grant (a result code plus a data intent) is kept in ShotApplication and
        // turned into a projection here.
        ShotApplication app = (ShotApplication) getApplication();
        MediaProjectionManager manager = app.getProjectionManager();
        if (manager == null) {
            manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        projection = manager.getMediaProjection(app.getResultCode(), app.getProjectionData());
        // Without a grant no reader is created, so capture() returns null until a later KEY_MAIN
        // start succeeds.
        if (projection == null) {
            Log.e(TAG, "no screen capture grant");
            return;
        }
        projection.registerCallback(new ProjectionCallback(), handler);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // Two image slots. capture() uses acquireLatestImage, which drops older frames, so only
        // the newest one is read.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        // AUTO_MIRROR makes the virtual display copy the default display, at its real size and
        // density, into the reader's surface.
        virtualDisplay = projection.createVirtualDisplay("CaptureScreen", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    /** The foreground notification; with the notification switch on it carries a capture button. */
    private void showRunningNotification(boolean withCaptureAction) {
        // Kept in a field: cleanup treats non-null as proof that startForeground ran, and save()
        // uses it to post the saved-image notice.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher512)
                .setContentTitle(getString(R.string.capture_running))
                .setOngoing(true);
        if (withCaptureAction) {
            // Both the button and a tap on the notification send a KEY_SAVE start back to this
            // service, which captures without rerunning setup.
            Intent captureIntent = new Intent(this, CaptureScreenService.class).setAction(Constants.KEY_SAVE);
            PendingIntent pending = PendingIntent.getService(this, 0, captureIntent, pendingFlags());
            builder.addAction(R.drawable.ic_launcher512, getString(R.string.capture_now), pending)
                    .setContentIntent(pending);
        }
        startForeground(RUNNING_NOTIFICATION_ID, builder.build());
    }

    private static int pendingFlags() {
        // FLAG_UPDATE_CURRENT updates the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE, from API 23, stops whoever fires it from changing it.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /** A floating icon over other apps, tinted by the colour setting (0 none, 1 red, 2 green, 3 blue). */
    private void showFloatingIcon() {
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.ic_launcher512);
        int[] tints = {0, Color.RED, Color.GREEN, Color.BLUE};
        int colour = settings.getChangeColor();
        // Index 0 and out-of-range values leave the icon untinted; for example, colour 2 applies
        // Color.GREEN as a filter.
        if (colour > 0 && colour < tints.length) {
            icon.setColorFilter(tints[colour]);
        }
        icon.setOnClickListener(new CaptureClickListener());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(icon, params);
        // Stored only after addView succeeds, so cleanup only removes a view that was really
        // added.
        floatingIcon = icon;
    }

    private void startShakeDetection() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no shake trigger. shakeListener then stays null,
        // and cleanup skips unregistering.
        if (accelerometer != null) {
            shakeListener = new ShakeListener();
            sensorManager.registerListener(shakeListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /** The g-force a shake must pass: 4 g at sensitivity 0 down to 1.5 g at 100. */
    float shakeThresholdG() {
        // Sensitivity is clamped to 0..100 first. For example, 60 gives 1.5 + 40 × 0.025 = 2.5 g,
        // and 150 is treated as 100, giving 1.5 g.
        return 1.5f + (100 - Math.max(0, Math.min(100, shakeSensitivity))) * 0.025f;
    }

    /** Saves the latest frame of the screen; returns the file, or null when there is none. */
    public File capture() {
        if (imageReader == null) {
            return null;
        }
        // Returns null when no new frame has arrived since the last one was taken.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            Log.w(TAG, "no frame to capture");
            return null;
        }
        Bitmap bitmap;
        try {
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int pixelStride = plane.getPixelStride();
            // Rows can be longer than width pixels. For example, width 1080 at pixel stride 4 and
            // row stride 4352 leaves 4352 − 4320 = 32 padding bytes, which is 8 extra pixels per
            // row.
            int rowPadding = plane.getRowStride() - pixelStride * width;
            // The wider bitmap matches the buffer layout, so copyPixelsFromBuffer copies it in one
            // pass. The crop below then drops the padding columns.
            Bitmap padded = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
        } finally {
            // Closed even if conversion throws; otherwise the reader would run out of its two
            // image slots.
            image.close();
        }
        return save(bitmap);
    }

    /**
     * Rotates the image by the rotation setting, writes it to MyCapture, then notifies, vibrates
     * and opens it as the settings say.
     */
    File save(Bitmap bitmap) {
        // Rotate is a spinner index: 1 turns the image 90 degrees, 3 turns it 270, and 0 keeps the
        // bitmap as it is.
        int degrees = settings.getRotate() * 90;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Image type index 1 selects PNG; any other index writes JPEG at quality 100.
        boolean png = settings.getImageType() == 1;
        // If the folder still cannot be made, opening the stream below throws, and save returns
        // null.
        new File(Constants.EXTERNAL_FOLDER_PATH).mkdirs();
        // Always named .jpg, the name every screen that lists MyCapture reads; the format setting
        // picks only how the pixels are stored.
        File file = new File(Constants.EXTERNAL_FOLDER_PATH + Constants.IMAGE_PREFIX
                + Constants.FILE_NAME_FORMAT.format(new Date()) + Constants.JPG_EXTENSION);
        // try-with-resources closes the stream whether compress succeeds or an IOException ends
        // the method.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "could not save " + file, e);
            return null;
        }
        // The same intent serves the saved-image notification tap and the show-image option.
        // NEW_TASK is needed to start an activity from a service context.
        Intent open = new Intent(this, ResultActivity.class).putExtra(Constants.KEY_POSITION, 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // notificationManager is null after cleanup, so a save that runs later posts no notice.
        if (settings.getShowNotification() && notificationManager != null) {
            notificationManager.notify(SAVED_NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher512)
                    .setContentTitle(getString(R.string.image_saved))
                    .setContentText(file.getName())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, open, pendingFlags()))
                    .build());
        }
        if (settings.getVibrate()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
        if (settings.getShowImage()) {
            startActivity(open);
        }
        return file;
    }

    /** Copies the newest screenshot in the media store, if it is a new one, into MyCapture. */
    void copyNewScreenshot() {
        // Sorted newest first by date added, with _ID breaking ties, so the first row is the
        // latest image.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media._ID + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // Only paths containing "screenshot", in any case, count. The path copied last
                // time is skipped.
                if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastScreenshot)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        // Set only after a successful decode, so a file still being written when
                        // first seen is tried again on the next change.
                        lastScreenshot = path;
                        save(bitmap);
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** Releases the projection, display, reader, overlay, notifications, sensor, receivers and observer. */
    public void cleanup() {
        // The display is released before the reader closes and the projection stops, so the
        // display no longer feeds the reader's surface when it closes.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (projection != null) {
            // The field is cleared before stop(). ProjectionCallback.onStop then sees null and
            // does not call stopSelf for a stop this method made.
            MediaProjection stopping = projection;
            projection = null;
            stopping.stop();
        }
        if (floatingIcon != null) {
            windowManager.removeView(floatingIcon);
            floatingIcon = null;
        }
        // Only when the foreground notification was started is foreground state dropped and the
        // saved-image notice cancelled.
        if (notificationManager != null) {
            stopForeground(true);
            notificationManager.cancel(SAVED_NOTIFICATION_ID);
            notificationManager = null;
        }
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
            shakeListener = null;
        }
        if (triggerReceiver != null) {
            unregisterReceiver(triggerReceiver);
            triggerReceiver = null;
        }
        if (screenshotObserver != null) {
            getContentResolver().unregisterContentObserver(screenshotObserver);
            screenshotObserver = null;
        }
    }

    @Override
    public void onDestroy() {
        // cleanup() runs first, so the overlay, sensor listener, receiver and observer are all
        // released before the service is gone.
        cleanup();
        super.onDestroy();
    }

    /** The grant ended from outside (the user revoked it): the service has nothing left to do. */
    class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            if (projection != null) {
                stopSelf();
            }
        }
    }

    class CaptureClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            capture();
        }
    }

    /**
     * Handles camera-button and screen-off broadcasts the same way, whichever of them were added
     * to the filter.
     */
    class TriggerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            capture();
        }
    }

    class ScreenshotObserver extends ContentObserver {
        ScreenshotObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Any change under the images table runs the query, including changes unrelated to
            // screenshots; copyNewScreenshot decides whether to copy.
            copyNewScreenshot();
        }
    }

    class ShakeListener implements SensorEventListener {
        /**
         * Starts at 0, so the first reading over the threshold always captures.
         */
        long lastShake;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Dividing each axis by standard gravity gives g units. A phone at rest reads about 1
            // g, below the lowest threshold of 1.5 g.
            float x = event.values[0] / SensorManager.GRAVITY_EARTH;
            float y = event.values[1] / SensorManager.GRAVITY_EARTH;
            float z = event.values[2] / SensorManager.GRAVITY_EARTH;
            long now = System.currentTimeMillis();
            // Example: threshold 2.5 g and readings (2, 1.5, 1.2) g give √(4 + 2.25 + 1.44) =
            // √7.69 ≈ 2.77 g. That captures unless the last capture was at most 1000 ms ago.
            if (Math.sqrt(x * x + y * y + z * z) > shakeThresholdG() && now - lastShake > MIN_SHAKE_INTERVAL_MS) {
                lastShake = now;
                capture();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
