package com.cyrotia.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import fleetstub.StubServer;

/**
 * The host's part, as Android does it on a device: starts the stand-in server and points the app at it
 * through the JVM's proxy setting, starts the screens that the app asks for, and runs the main looper.
 * Shared by the launcher and the tests.
 */
public final class AppHost {

    private AppHost() {
    }

    private static StubServer sServer;

    /** Starts the stand-in server (stopping an earlier test's) and points the app at it. */
    public static StubServer startServer() throws IOException {
        if (sServer != null) {
            sServer.stop();
        }
        StubServer server = sServer = StubServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher intent, as the home screen does. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(
                    intent.resolveActivity(app().getPackageManager()).getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the next screen the app asked for, or returns null when it asked for none. Requests for
     * system screens (the permission dialog) are passed over: they are the device's.
     */
    public static Activity next() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.resolveActivity(app().getPackageManager()) != null) {
                return start(intent);
            }
        }
        return null;
    }

    /** From the start to the login screen, with DEV chosen on its "change env" screen as a user would. */
    public static Activity loginScreen() {
        launch();
        run(2100);
        Activity login = next();
        login.findViewById(R.id.change_env).performClick();
        next().findViewById(R.id.config_dev).performClick();
        return login;
    }

    /**
     * Logs in from the start with the account and password; returns the screen the login leads to, or
     * null when it stays on the login screen (the toast tells why).
     */
    public static Activity login(String account, String password) throws Exception {
        Activity login = loginScreen();
        ((TextView) login.findViewById(R.id.login_account_edit)).setText(account);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.login_enter_btn).performClick();
        final Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = next()) != null || toast() != null);
        return next[0];
    }

    /** The text of the app's last toast. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.show_drawable_txt)).getText().toString();
    }

    /** Runs the main looper (and its delayed tasks) for the given time. */
    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, e.g. until the stand-in server's answer shows. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The phone's GPS: grants the app's location permissions (as the user would on the system's dialog)
     * and feeds a fix to the location service, as a phone outdoors would.
     */
    public static void gpsFix(double lat, double lng) {
        shadowOf((android.app.Application) app()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * Hands the result that a finished screen set (RESULT_CANCELED when it set none) to the screen
     * that started it for a result, as Android does when the screen closes.
     */
    public static void result(Activity screen, Activity caller) {
        if (!screen.isFinishing()) {
            throw new AssertionError(screen + " is still open");
        }
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** The user allows, in the system's dialog, the permissions the screen asked for last. */
    public static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /**
     * The device's camera app, which the screen asked for last, takes a picture into the place the
     * screen named (MediaStore.EXTRA_OUTPUT) and returns RESULT_OK to it.
     */
    public static void takePhoto(Activity screen) throws IOException {
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new AssertionError("no camera asked for: " + camera);
        }
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = app().getContentResolver().openOutputStream(
                (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
