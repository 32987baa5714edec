package com.cyrotia.fleet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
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
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        info.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(info));
    }

    /** Clicks the view showing the text, in a screen's or a dialog's window. */
    public static void click(android.view.View root, CharSequence text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The screen finished with a result: it goes back to the screen that asked for it. */
    public static void result(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** The user allows what the screen last asked for in the system's permission dialog. */
    public static void allowPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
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
