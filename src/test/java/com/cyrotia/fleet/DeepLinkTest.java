/*
 * Checks the view link for the ktrhost host. The /open path starts LaunchActivity and then the
 * login screen, as a normal start would, and closes itself. The /car path shows the
 * parameter-error toast and closes the launch screen.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gozoom://ktrhost link another app opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void openLinkGoesOnAsANormalStartAndOtherPathsAreRefused() {
        Activity open = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("gozoom://ktrhost/open")));
        assertTrue(open instanceof LaunchActivity);
        // Running 2100 ms of app time lets the launch screen finish its wait and start the next
        // screen.
        AppHost.run(2100);
        assertTrue(AppHost.next() instanceof LoginByPasActivity);
        assertTrue(open.isFinishing());

        Activity other = AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("gozoom://ktrhost/car")));
        assertEquals(AppHost.app().getString(R.string.param_error), AppHost.toast());
        assertTrue(other.isFinishing());
    }
}
