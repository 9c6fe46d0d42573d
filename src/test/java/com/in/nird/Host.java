package com.in.nird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.OutputStream;

import backend.StandInBackend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the start: the stand-in backend on 127.0.0.1, the app's
 * server setting pointed at it, and Retrofit's replies on the main looper as on a device.
 */
final class Host {

    private static StandInBackend backend;
    private static Path storage;

    private Host() {
    }

    static StandInBackend backend() throws IOException {
        if (backend == null) {
            // Retrofit posts its callbacks to the main looper only where the VM is Dalvik.
            System.setProperty("java.vm.name", "Dalvik");
            backend = StandInBackend.start(Paths.get("stubs/backend/seed.json"));
            System.setProperty("nird.base_url", backend.apiUrl());
        }
        return backend;
    }

    /** The device's GPS on, with a fix at the given place; or off, with no fix, when null. */
    static void location(Double latitude, Double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, latitude != null);
        Location location = null;
        if (latitude != null) {
            location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
        }
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * A camera app on the device, for the app's ACTION_IMAGE_CAPTURE requests, and the device's
     * storage it saves to: mounted, with free space, its Pictures folder inside it as on a device;
     * and the device's id, which names the captured files.
     * The folder is the same for every test, as the app's FileProvider keeps its roots for good.
     */
    static void cameraApp() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("device-storage");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowStatFs.registerStats(storage.toFile(), 100_000, 100_000, 100_000);
        // Every device has an id; the capture screens name their files after it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    /**
     * Plays the camera app for the capture the activity has just asked for: writes a picture to the
     * Uri it was given and returns RESULT_OK.
     */
    static void takePicture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    /** Runs the main looper until the condition holds, as the backend's replies come in. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on, a second at a time, until the condition holds. */
    static void tickUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
    }
}
