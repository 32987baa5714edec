/*
 * Robolectric tests that log in against the StubServer and open the about web screen from the main
 * tab bar, then drive that screen in two ways. AppHost.pageCalls sends JSON messages to the page's
 * JS bridge the way a page script would, and AppHost.pageOpens hands the WebView links as if the
 * page had followed them. Each test checks the result in the native header, in the next activity
 * started, or in the last URL loaded into the WebView, which is also where the app's calls back
 * into the page's JavaScript show up. openAbout runs before every test and sets the mWeb and mPage
 * fields that all the tests read.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrotia.fleet.com.google.zxing.client.android.CaptureCodeActivity;
import com.cyrotia.fleet.setting.PushSettingActivity;
import com.cyrotia.fleet.util.AppSharedPreferencesUtils;
import com.cyrotia.fleet.webview.CommonWebViewActivity;
import com.cyrotia.fleet.webserver.url.WebViewUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web screen from the "Me" tab, its JS bridge and the links its pages open. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * The web screen activity opened from the "about" row; it is replaced before each test.
     */
    private Activity mWeb;
    /**
     * The WebView inside mWeb; its shadow records the loaded URLs and the extra HTTP headers sent
     * with them.
     */
    private WebView mPage;

    /** Logs in and opens "about" from the "Me" tab. */
    @Before
    public void openAbout() throws Exception {
        // The login and the page load both go to this server, so it must be running first.
        AppHost.startServer();
        Activity home = AppHost.login("13800000001", "123456");
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        // Lets queued main-thread work run so the tab's content, with its about row, exists before
        // the row is clicked.
        AppHost.run(100);
        home.findViewById(R.id.about).performClick();
        // AppHost.next() returns the activity that the click just started, here the web screen.
        mWeb = AppHost.next();
        mPage = mWeb.findViewById(R.id.load_web_wv);
    }

    /**
     * params is pasted into the JSON unquoted, so callers pass an object literal such as "{}";
     * success and fail name the page functions the app calls back, and scanCodeFromAPage checks
     * the call to onOk.
     */
    private void api(String type, String params) throws Exception {
        // Calls the bridge method on the "AndroidAPI" object with the whole message as one string,
        // as page JavaScript would.
        AppHost.pageCalls(mPage, "AndroidAPI", "gozoom_jsapi",
                "{\"type\":\"" + type + "\",\"params\":" + params + ",\"success\":\"onOk\",\"fail\":\"onFail\"}");
    }

    @Test
    public void aboutPageDrivesTheHeaderAndOpensScreensByItsLinks() throws Exception {
        // The page must be the about URL, loaded with the login token stored for user u1 in the
        // x-access-token header.
        assertEquals(WebViewUrl.WAP_FLEET_MINE_ABOUT, shadowOf(mPage).getLastLoadedUrl());
        assertEquals(AppSharedPreferencesUtils.getLoginToken(AppHost.app(), "u1"),
                shadowOf(mPage).getLastAdditionalHttpHeaders().get("x-access-token"));

        // The centre header text is taken straight from params.title.
        api("gozoom_update_title", "{\"title\":\"关于我们\"}");
        assertEquals("关于我们", ((TextView) mWeb.findViewById(R.id.header_center_title)).getText().toString());
        // The right item here has one child, and tapping the header text runs that child's call
        // with its params quoted, which gives the loaded URL javascript: onShare("about");.
        api("gozoom_navigation_right_item", "{\"txt\":\"分享\",\"child\":[{\"txt\":\"分享\",\"call\":\"onShare\",\"params\":\"about\"}]}");
        mWeb.findViewById(R.id.header_right_title).performClick();
        // The callback into the page is posted, so queued work must run before the last URL is
        // read.
        AppHost.run(100);
        assertEquals("javascript: onShare(\"about\");", shadowOf(mPage).getLastLoadedUrl());

        // A link with a native route starts that screen directly; getNextStartedActivity also
        // removes it from the shadow's queue.
        AppHost.pageOpens(mPage, "gozoom://alertSetting");
        assertEquals(PushSettingActivity.class.getName(),
                shadowOf(mWeb).getNextStartedActivity().getComponent().getClassName());
        // The url query parameter is URL-decoded before the new web screen loads it, so %3A%2F%2F
        // comes out as "://".
        AppHost.pageOpens(mPage, "appcall://openurl?url=http%3A%2F%2Fdev.fleet.example%3A8005%2Fmine%2Fhelp.html");
        Activity opened = AppHost.next();
        assertTrue(opened instanceof CommonWebViewActivity);
        assertEquals("http://dev.fleet.example:8005/mine/help.html",
                shadowOf((WebView) opened.findViewById(R.id.load_web_wv)).getLastLoadedUrl());
        // dismiss finishes the web screen that received the link.
        AppHost.pageOpens(mPage, "appcall://dismiss");
        assertTrue(mWeb.isFinishing());
    }

    @Test
    public void linksWithoutANativeRouteOpenNothingTheDialerOrTheSystemsChooser() throws Exception {
        // personEdit, even with an empty JSON fragment, starts no activity at all.
        AppHost.pageOpens(mPage, "gozoom://personEdit#{}");
        assertNull(shadowOf(mWeb).getNextStartedActivity());
        AppHost.pageOpens(mPage, "tel:4000000000");
        Intent dial = shadowOf(mWeb).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        // The tel: link went to the dialer and was not loaded, so the page is still on the about
        // URL.
        assertEquals(WebViewUrl.WAP_FLEET_MINE_ABOUT, shadowOf(mPage).getLastLoadedUrl());

        AppHost.pageOpens(mPage, "mailto:fleet@example.com");
        // A mailto: link is sent through a chooser intent, so the started action is ACTION_CHOOSER
        // and not a mail action.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(mWeb).getNextStartedActivity().getAction());
    }

    @Test
    public void scanCodeFromAPageReturnsTheCodeToIt() throws Exception {
        // scan_code starts the capture screen, and the scanned text comes back to the page through
        // the success callback named in api().
        api("gozoom_scan_code", "{}");
        Activity scanner = AppHost.next();
        assertTrue(scanner instanceof CaptureCodeActivity);
        // A frame with no code in it: the scanner waits for the next one.
        AppHost.scan(scanner, null);
        assertFalse(scanner.isFinishing());
        // A decoded code finishes the scanner with a result, and result() passes it to mWeb as
        // that screen's activity result.
        AppHost.scan(scanner, "SN1001");
        AppHost.result(scanner, mWeb);
        AppHost.run(100);
        // The code is wrapped as {"qrStr":"SN1001"}, turned into a string and passed quoted to
        // onOk, so the inner quotes arrive escaped.
        assertEquals("javascript: onOk(\"{\\\"qrStr\\\":\\\"SN1001\\\"}\");", shadowOf(mPage).getLastLoadedUrl());
    }
}
