package com.cyrotia.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        grant(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The user allows, in the system's dialog, the permissions the screen asked for last. */
    public static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        grant(request.requestedPermissions);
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

    /**
     * The objects of the given type held under the root by the app and the AMap SDK (listeners the app
     * set on the map, the map's markers). The SDK's engine can't run here, so it never calls the app's
     * map listeners (marker tap, camera move): a test calls them with these objects in its place.
     */
    public static <T> List<T> held(Object root, Class<T> type) {
        List<T> found = new ArrayList<>();
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<Object> queue = new ArrayDeque<>(Collections.singleton(root));
        while (!queue.isEmpty()) {
            Object o = queue.poll();
            if (!seen.add(o)) {
                continue;
            }
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
            Collection<?> items = o instanceof Map ? ((Map<?, ?>) o).entrySet() : o instanceof Collection ? (Collection<?>) o : null;
            if (o instanceof Map.Entry) {
                items = Arrays.asList(((Map.Entry<?, ?>) o).getKey(), ((Map.Entry<?, ?>) o).getValue());
            }
            if (items != null) {
                for (Object item : items) {
                    if (item != null) {
                        queue.add(item);
                    }
                }
            } else if (o.getClass().getName().matches("com\\.(amap|autonavi|cyrotia)\\..*")) {
                for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                            try {
                                field.setAccessible(true);
                                Object value = field.get(o);
                                if (value != null) {
                                    queue.add(value);
                                }
                            } catch (Exception e) {
                                // not readable: not the app's or the map's
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    /**
     * Hands the result that a finished screen set (RESULT_CANCELED when it set none) to the screen that
     * started it for one, as Android does: the caller, covered until now, gets it before it resumes.
     */
    public static void result(Activity finished, Activity caller) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " is still open");
        }
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        host.callActivityOnResume(caller);
    }

    /** The user grants the permissions on the system's dialog. */
    public static void grant(String... permissions) {
        shadowOf((Application) app()).grantPermissions(permissions);
    }

    /** A finger drags the view by dy pixels (negative: up) and lets go. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float[] ys = {y, y + dy / 2, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], view.getWidth() / 2f, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Like waitFor, with the main looper's clock going on meanwhile (for the app's delayed drawing). */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            run(50);
            return condition.call();
        });
    }

    /** The page's script calls a JavaScript interface the app added, as window.name.method(args) does. */
    public static void pageCalls(android.webkit.WebView page, String name, String method, String... args)
            throws Exception {
        Object api = shadowOf(page).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method entry = api.getClass().getMethod(method, types);
        entry.setAccessible(true);
        entry.invoke(api, (Object[]) args);
        run(100);
    }

    /** The user follows a link on the page: the app's client may take it, else the page loads it. */
    public static void pageOpens(android.webkit.WebView page, String url) {
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) {
            page.loadUrl(url);
        }
        run(100);
    }

    /** The user leaves the app: its process is no longer in the foreground. */
    public static void background() {
        shadowOf((android.app.ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                java.util.Collections.singletonList(TestMyApplication.process(app(),
                        android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)));
    }

    /**
     * Clicks the first view showing exactly the text, in a screen's or a dialog's window: the row holding
     * it when the root is a list, else the first such view that takes clicks itself or through a parent.
     */
    public static void click(View root, CharSequence text) {
        run(0);
        View view = root instanceof android.widget.AbsListView ? find(root, text) : find(root, text, false);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        if (root instanceof android.widget.AbsListView) {
            android.widget.AbsListView list = (android.widget.AbsListView) root;
            while (view.getParent() != list) {
                view = (View) view.getParent();
            }
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        run(0);
    }

    /** The first view under the root showing exactly the text, or null. */
    public static View find(View view, CharSequence text) {
        return find(view, text, null);
    }

    /** As find, taking only views that take clicks or lie in one that does (inClickable: the parent's). */
    private static View find(View view, CharSequence text, Boolean inClickable) {
        boolean clickable = inClickable == null || inClickable || view.isClickable();
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText()) && clickable) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text, inClickable == null ? null : clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window of the app's last dialog, once the looper has shown it. */
    public static View dialog() {
        run(10);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The text the view with the id under the root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The scanner's camera sees the QR code of the text (a blank frame when null): the device's preview
     * surface comes up, and the camera the scanner opened hands it one NV21 frame.
     */
    public static void scan(Activity scanner, String text) throws Exception {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<android.hardware.Camera> cameras = held(scanner, android.hardware.Camera.class);
        if (cameras.isEmpty()) {
            android.view.SurfaceView preview = find(scanner.getWindow().getDecorView(), android.view.SurfaceView.class);
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            cameras = held(scanner, android.hardware.Camera.class);
        }
        android.hardware.Camera.Size size = cameras.get(0).getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        if (text != null) {
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    text, com.google.zxing.BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        nv21[(y + 20) * size.width + x + 20] = 0;
                    }
                }
            }
        }
        shadowOf(cameras.get(0)).invokePreviewCallback(nv21);
        run(0);
    }

    /** The first view of the type under the root, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An image in the device's media store (the gallery), newest last. */
    public static void addImage(java.io.File file) {
        android.content.ContentProviderClient client =
                app().getContentResolver().acquireContentProviderClient(android.provider.MediaStore.AUTHORITY);
        MediaImages media = client != null && client.getLocalContentProvider() instanceof MediaImages
                ? (MediaImages) client.getLocalContentProvider()
                : Robolectric.setupContentProvider(MediaImages.class, android.provider.MediaStore.AUTHORITY);
        media.mPaths.add(file.getPath());
    }

    /**
     * The device's media store, images only; a query gets the file path in its DATA column. It takes the
     * place of Robolectric's, whose database needs a native library not built for every host.
     */
    public static class MediaImages extends android.content.ContentProvider {
        final java.util.List<String> mPaths = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            java.util.List<String> paths = new java.util.ArrayList<>(mPaths);
            if (sortOrder != null && sortOrder.endsWith("DESC")) {
                java.util.Collections.reverse(paths);
            }
            for (String path : paths) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = android.provider.MediaStore.Images.Media.DATA.equals(projection[i]) ? path : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/*";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
