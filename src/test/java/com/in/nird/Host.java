package com.in.nird;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the tests and the start: the stand-in backend on 127.0.0.1, the app's
 * server setting pointed at it, and Retrofit's replies on the main looper as on a device.
 */
final class Host {

    private static StandInBackend backend;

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
}
