/*
 * Runs the app's start under Robolectric from a plain main method. main stores the picture path in
 * a system property and runs the single test through JUnitCore, exiting with 0 on success and 1 on
 * any failure. The test starts the stub server, launches the app and lets the main looper run. It
 * then follows each screen the app asks for until no more are asked for, and keeps the last one.
 * Last, it prints that screen's visible view tree with ids and texts, lays the window out at
 * 1080×1920 and writes it as a PNG.
 */
package com.cyrotia.fleet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host would (README: mvn -q test-compile exec:java [-Dexec.args=picture.png]):
 * the stand-in server, the launcher intent, the main looper; then prints the resumed screen's view tree
 * and writes a PNG of its window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        // A property, not a field: the test runs in the sandbox's own copy of this class.
        System.setProperty("app.picture", args.length > 0 ? args[0] : "target/screen.png");
        // The @RunWith annotation makes JUnitCore run the class under RobolectricTestRunner, so
        // start() runs in the sandbox with native graphics.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code lets a shell or build step tell a failed start from a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity screen = AppHost.launch();
        // 2500 ms covers the splash delay: AppStartTest shows the login screen is asked for
        // between 1900 and 2100 ms.
        AppHost.run(2500);
        // Each next() starts the next requested screen, and run(500) gives it time to ask for
        // another. The loop ends on the first pass that finds none, so screen is the last screen
        // started.
        for (Activity next = AppHost.next(); next != null; next = AppHost.next()) {
            screen = next;
            AppHost.run(500);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println(screen.getClass().getName());
        print(root, "  ");
        // The window has no real display behind it, so it is measured to exactly 1080×1920 and
        // laid out before draw. Drawing without these steps would leave zero-sized views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The default applies when start() runs as an ordinary test and main never set the
        // property.
        String picture = System.getProperty("app.picture", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + picture);
    }

    private static void print(View view, String indent) {
        // A hidden view (INVISIBLE or GONE) is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id have a non-positive id (NO_ID is -1), and looking up a name for such
        // an id would fail.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
