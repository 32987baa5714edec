/*
 * Two tests of the start through the launcher intent. The first checks that the splash hides its
 * jump view, asks for the login screen between 1900 and 2100 ms of looper time, and finishes
 * itself. The second logs in against the stub server, launches again and expects the home screen
 * with four tabs.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start, logged out and logged in, through the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void loggedOutUserIsOnTheLoginScreenTwoSecondsAfterTheSplash() {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof LaunchActivity);
        assertEquals(android.view.View.GONE, splash.findViewById(R.id.jump).getVisibility());
        AppHost.run(1900);
        // At 1900 ms nothing has been asked for yet. 200 ms later the login screen has been asked
        // for.
        assertNull(AppHost.next());
        AppHost.run(200);
        assertTrue(AppHost.next() instanceof LoginByPasActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserGoesHomeWithItsTabs() throws Exception {
        AppHost.startServer();
        AppHost.login("13800000001", "123456");
        // This second launch comes after a successful login.
        AppHost.launch();
        AppHost.run(2100);
        MainActivity home = (MainActivity) AppHost.next();
        assertEquals(4, ((android.view.ViewGroup) home.findViewById(R.id.main_tab)).getChildCount());
    }
}
