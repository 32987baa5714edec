/*
 * Drives each login flow end to end, from the app's start. Each test first starts the server
 * through AppHost. It then signs in with AppHost.login, which returns the next activity, or null
 * when the login screen stays. Outcomes are read from three places: the server's own records, the
 * app's preferences and AppHelper's user data, and the latest toast. Each phone number here
 * reaches its own server account and so its own branch: a plain success, a refusal with a wait, a
 * first password, or a kick-out.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotia.fleet.config.EnvConfig;
import com.cyrotia.fleet.util.AppSharedPreferencesUtils;
import com.cyrotia.fleet.util.MyRegExUtils;
import com.cyrotia.fleet.webserver.url.WebViewUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import fleetstub.StubServer;

/** Password login, first password, environment switch, kick-out and logout against the stand-in server, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Lets the tests ask the server what the app sent: whose a token is, a phone's stored password
     * hash, or a user's record.
     */
    private StubServer mServer;

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each test has a running server to log in against.
        mServer = AppHost.startServer();
    }

    @Test
    public void devLoginStoresTheServersUserAndTokenAndGoesHome() throws Exception {
        // A correct password for this account goes straight to MainActivity, the activity login
        // returns.
        assertTrue(AppHost.login("13800000001", "123456") instanceof MainActivity);
        // The choice of DEV is what the app now runs on, both gates of it.
        assertEquals(EnvConfig.DEV, EnvConfig.getEnvType());
        // The about-page constant is built on the chosen environment's host, so it shows which
        // environment the app took.
        assertEquals("http://dev.fleet.example:8005/mine/about.html", WebViewUrl.WAP_FLEET_MINE_ABOUT);
        String userId = AppHelper.getInstance().getUserData().getUserId();
        // Reading the token from preferences under the user id, and asking the server whose token
        // it is, ties the stored token to the user who logged in.
        assertEquals(userId, mServer.tokenUserId(AppSharedPreferencesUtils.getLoginToken(AppHost.app(), userId)));
        assertTrue(AppHelper.getInstance().existLoginUser());
    }

    @Test
    public void preReleaseChoiceRunsOnTheReleaseHosts() {
        AppHost.launch();
        // Advances the clock past the launch screen's wait, so the screen it opens becomes the
        // next activity.
        AppHost.run(2100);
        AppHost.next().findViewById(R.id.change_env).performClick();
        Activity env = AppHost.next();
        env.findViewById(R.id.config_pre_ip).performClick();
        // Picking an environment closes the picker at once and switches the URL constants in the
        // same process.
        assertTrue(env.isFinishing());
        assertEquals("https://api.fleet.example/mine/about.html", WebViewUrl.WAP_FLEET_MINE_ABOUT);
        // The next start reads the stored choice and reaches the login screen.
        ((MyApplication) AppHost.app()).onCreate();
        // With onCreate run again as on a new start, the launch goes on to the password login,
        // since no one is logged in.
        AppHost.launch();
        AppHost.run(2100);
        assertTrue(AppHost.next() instanceof LoginByPasActivity);
    }

    @Test
    public void loginErrorsAreShownOnTheLoginScreen() throws Exception {
        // A null result means the app stayed on the login screen; the server's error is shown as a
        // toast.
        assertNull(AppHost.login("13800000001", "wrong"));
        assertEquals("密码错误", AppHost.toast());
        // This account is refused with a message naming a 5-minute wait; after both failures no
        // user is logged in.
        assertNull(AppHost.login("13800000003", "123456"));
        assertTrue(AppHost.toast().contains("5分钟"));
        assertFalse(AppHelper.getInstance().existLoginUser());

        // An empty phone number is rejected with the app's own input-mobile hint as the toast.
        Activity login = AppHost.login("", "123456");
        assertNull(login);
        assertEquals(AppHost.app().getString(R.string.login_hint_input_mobile), AppHost.toast());
    }

    @Test
    public void firstPasswordIsSetWithTheLoginsCode() throws Exception {
        // For this account, login leads to the first-password screen instead of home.
        Activity first = AppHost.login("13800000004", "123456");
        assertTrue(first instanceof FirstSetPasswordActivity);
        ((TextView) first.findViewById(R.id.login_password)).setText("abc123");
        ((TextView) first.findViewById(R.id.login_password_confirm)).setText("abc124");
        // Entries that differ are stopped on this screen with a toast.
        first.findViewById(R.id.done_btn).performClick();
        assertEquals("两次输入不一致", AppHost.toast());

        ((TextView) first.findViewById(R.id.login_password_confirm)).setText("abc123");
        first.findViewById(R.id.done_btn).performClick();
        // The server keeps the SHA hash that MyRegExUtils.shaEncrypt makes, so hashes are
        // compared; waitFor polls because the request is asynchronous.
        AppHost.waitFor(() -> MyRegExUtils.shaEncrypt("abc123").equals(mServer.passwordHash("13800000004")));
        AppHost.waitFor(() -> AppHost.next() instanceof MainActivity);
    }

    @Test
    public void kickOutNoticeShowsOverHomeAndLogsOut() throws Exception {
        assertTrue(AppHost.login("13800000005", "123456") instanceof MainActivity);
        // The notice comes after home opens, so the test waits for a dialog to exist.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertTrue(notice.isShowing());
        // Closing the notice clears the user data and opens the password login.
        notice.findViewById(R.id.close).performClick();
        assertTrue(AppHost.next() instanceof LoginByPasActivity);
        assertFalse(AppHelper.getInstance().getUserData().existLoginUser());
    }

    @Test
    public void logoutFromTheMeTabDropsTheTokenAndOpensLogin() throws Exception {
        MainActivity home = (MainActivity) AppHost.login("13800000001", "123456");
        // The token is read before logout so the server can be asked about it afterwards; u1 is
        // this account's user id.
        String token = AppSharedPreferencesUtils.getLoginToken(AppHost.app(), "u1");
        // The user sees the tab's profile answer (a name changed on the server) before logging out.
        mServer.user("u1").addProperty("userNickName", "张总");
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        // The changed nickname showing proves the Me tab fetched the profile from the server.
        AppHost.waitFor(() -> "张总".equals(AppHost.text(home.getWindow().getDecorView(), R.id.user_nickname)));
        home.findViewById(R.id.sign_out_btn).performClick();
        AppHost.waitFor(() -> AppHost.next() instanceof LoginByPasActivity);
        // After logout the server no longer maps the old token to a user.
        assertNull(mServer.tokenUserId(token));
        assertFalse(AppHelper.getInstance().getUserData().existLoginUser());
    }
}
