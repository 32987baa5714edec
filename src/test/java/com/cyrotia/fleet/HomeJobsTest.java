/*
 * Exercises the home screen after login against a freshly started server. It covers the message
 * tab's web page calling the app's header bridge, the tab bar and pager, and the Me tab's profile,
 * links and cache clearing. It also covers the message list's polling and error states, the
 * notification settings screen, and the settings screen for a driver. page and fragment reach a
 * tab's view and fragment by pager index. hostMessageList puts MessageFragment in a pager of its
 * own, because no tab shows it. Some tests edit the server's user records or take the server down
 * to steer the app's next answer.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.cyrotia.fleet.home.CommonWebFragment;
import com.cyrotia.fleet.home.MessageFragment;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.offlinemap.OfflineMapActivity;
import com.cyrotia.fleet.setting.PushSettingActivity;
import com.cyrotia.fleet.setting.SettingActivity;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.widget.ViewPagerNoScroll;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;
import com.cyrotia.fleet.widget.ui.MainTab;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import fleetstub.StubServer;

/** The home tabs, the "Me" tab, the message list, notification settings and the settings screen against the stand-in server, from the app's start where a route reaches them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set fresh before each test. Tests edit its user records and switch it down to shape later
     * answers.
     */
    private StubServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = AppHost.startServer();
    }

    private static View page(MainActivity home, int index) {
        // The child's position in the pager is used as the tab index by every caller.
        return ((ViewGroup) home.findViewById(R.id.main_pager)).getChildAt(index);
    }

    private static Fragment fragment(MainActivity home, int index) {
        // The tag is built from the pager id and the page index, the form under which the pager's
        // pages are registered. It is null if that page was never made.
        return home.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pager + ":" + index);
    }

    /**
     * No tab names the message list (tab one's class string names the message page), so it is hosted as
     * the home pager hosts a tab: a page of a MainPagerAdapter, which hands it the user-visible hint.
     */
    private static View hostMessageList() {
        // A bare Activity hosts the pager. Giving the pager main_pager's id keeps its fragment
        // tags in the same form as on the home screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerNoScroll pager = new ViewPagerNoScroll(host);
        pager.setId(R.id.main_pager);
        host.setContentView(pager);
        MainPagerAdapter adapter = new MainPagerAdapter(host.getFragmentManager());
        adapter.setList(new ArrayList<Fragment>(Collections.singletonList(new MessageFragment())));
        pager.setAdapter(adapter);
        // A short run lets the pager attach the fragment and start its first request.
        AppHost.run(10);
        return pager;
    }

    private static RecyclerView rows(View list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits until the first rows are laid out, since callers read rows by position right
        // after.
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void messageTabPageDrivesTheHeader() throws Exception {
        MainActivity home = (MainActivity) AppHost.login("13800000001", "123456");
        View tab = page(home, 0);
        WebView web = tab.findViewById(R.id.load_web_wv);
        assertEquals(WebViewUrl.WAP_FLEET_HOME_MESSAGE, shadowOf(web).getLastLoadedUrl());
        String token = AppHelper.getInstance().getLoginToken();
        // The page request carries the login token in the x-access-token header.
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("x-access-token"));

        // pageCalls invokes the AndroidAPI bridge method with a message object. Each message type
        // changes one part of the header.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_update_title',params:{title:'消息中心'}}");
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_change_bar_color',params:{color:'#112233',alpha:1}}");
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_change_bar_tintcolor',params:{color:'#445566'}}");
        TextView title = tab.findViewById(R.id.header_center_title);
        assertEquals("消息中心", title.getText().toString());
        // The tint #445566 is applied as opaque, giving title colour 0xFF445566.
        assertEquals(0xFF445566, title.getCurrentTextColor());
        // A colour written as CSS shorthand can't be read here and leaves the header as it was.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_change_bar_tintcolor',params:{color:'#456'}}");
        assertEquals(0xFF445566, title.getCurrentTextColor());
        // The bar colour #112233 with alpha 1 gives the background 0xFF112233.
        assertEquals(0xFF112233, ((ColorDrawable) tab.findViewById(R.id.common_head_layout).getBackground()).getColor());
        // A true status-bar style turns the header background black.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_change_statusbar_style',params:{style:true}}");
        assertEquals(home.getResources().getColor(R.color.black),
                ((ColorDrawable) tab.findViewById(R.id.common_head_layout).getBackground()).getColor());
        // The visible flag hides the whole header layout and shows it again.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_change_bar_visible',params:{visible:false}}");
        assertEquals(View.GONE, tab.findViewById(R.id.header_layout).getVisibility());
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_change_bar_visible',params:{visible:true}}");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.header_layout).getVisibility());

        // The keyframe message also sets the header title to its title field.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_keyframe_x_animate',params:{title:'告警',time:0.5,x:[0,0,0,0]}}");
        assertEquals("告警", title.getText().toString());
        // A right item with several children shows its text and, on tap, a popup list with one row
        // per child.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_navigation_right_item',params:{txt:'筛选',select:'1',child:["
                + "{txt:'全部',call:'pick',params:'all'},{txt:'未读',call:'pick',params:'unread'}]}}");
        TextView right = tab.findViewById(R.id.header_right_title);
        assertEquals("筛选", right.getText().toString());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(2, popup.getListView().getAdapter().getCount());
        View all = popup.getListView().getAdapter().getView(0, null, popup.getListView());
        // The first row is drawn in the highlight blue 0xFF00A0E9.
        assertEquals(0xFF00A0E9, ((TextView) all.findViewById(R.id.item_text)).getCurrentTextColor());
        View unread = popup.getListView().getAdapter().getView(1, null, popup.getListView());
        assertEquals("未读", ((TextView) unread.findViewById(R.id.item_text)).getText().toString());
        // Tapping a row closes the popup and calls the page function named by call, with params as
        // a quoted string.
        unread.findViewById(R.id.item_text).performClick();
        AppHost.run(10);
        assertFalse(popup.isShowing());
        assertEquals("javascript: pick(\"unread\");", shadowOf(web).getLastLoadedUrl());

        // A right button with one child calls back at once, with no list.
        AppHost.pageCalls(web, "AndroidAPI", "gozoom_jsapi", "{type:'gozoom_navigation_right_item',params:{img:'http://dev.fleet.example:8005/share.png',"
                + "child:[{txt:'分享',call:'share',params:'msg'}]}}");
        // With an image and a single child, the text button hides and the icon takes the tap.
        assertEquals(View.GONE, right.getVisibility());
        tab.findViewById(R.id.header_right_icon).performClick();
        AppHost.run(10);
        assertEquals("javascript: share(\"msg\");", shadowOf(web).getLastLoadedUrl());
        // No new popup was made, so the latest popup is still the earlier one, now closed.
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow() == popup && !popup.isShowing());
    }

    @Test
    public void tabBarMovesThePagerAndTheShownPageGetsTheHint() throws Exception {
        MainActivity home = (MainActivity) AppHost.login("13800000001", "123456");
        ViewGroup bar = home.findViewById(R.id.main_tab);
        ViewPagerNoScroll pager = home.findViewById(R.id.main_pager);
        // Right after login the first tab is checked, and its fragment has the user-visible hint.
        assertTrue(((MainTab) bar.getChildAt(0)).isChecked());
        assertTrue(fragment(home, 0).getUserVisibleHint());

        // Tapping the third tab moves the pager. After a short run only that page's fragment has
        // the hint.
        bar.getChildAt(2).performClick();
        AppHost.run(10);
        assertEquals(2, pager.getCurrentItem());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2, ((MainTab) bar.getChildAt(i)).isChecked());
            assertEquals(i == 2, fragment(home, i).getUserVisibleHint());
        }
        // Each tab's label and icon show its checked state.
        TextView label = (TextView) ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
        assertEquals("工作", label.getText().toString());
        int[] checked = {android.R.attr.state_checked};
        // StateSet matching passes for any drawable state that includes state_checked.
        assertTrue(StateSet.stateSetMatches(checked, label.getDrawableState()));
        assertFalse(StateSet.stateSetMatches(checked, ((ViewGroup) bar.getChildAt(0)).getChildAt(0).getDrawableState()));
        assertTrue(fragment(home, 2) instanceof CommonWebFragment);
        WebView work = page(home, 2).findViewById(R.id.load_web_wv);
        assertEquals(WebViewUrl.WAP_FLEET_HOME_SERVICE, shadowOf(work).getLastLoadedUrl());
        // Tapping the current tab again keeps it checked and leaves the pager where it is.
        bar.getChildAt(2).performClick();
        assertTrue(((MainTab) bar.getChildAt(2)).isChecked());
        assertEquals(2, pager.getCurrentItem());
        // isMyMenuFragment turns true only once the fourth tab is shown.
        assertFalse(home.isMyMenuFragment());

        bar.getChildAt(3).performClick();
        AppHost.run(10);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(home.isMyMenuFragment());
        assertFalse(fragment(home, 2).getUserVisibleHint());
    }

    @Test
    public void meTabShowsTheServersProfileAndItsRows() throws Exception {
        MainActivity home = (MainActivity) AppHost.login("13800000001", "123456");
        View me = page(home, 3);
        TextView nickname = me.findViewById(R.id.user_nickname);
        // The nickname comes from the server's profile at login.
        assertEquals("张经理", nickname.getText().toString());
        // The profile page changed it on the server; the tab shows it when it is opened.
        mServer.user("u1").addProperty("userNickName", "张总");
        mServer.user("u1").addProperty("title", "");
        ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        AppHost.waitFor(() -> "张总".equals(nickname.getText().toString()));
        assertEquals(View.GONE, me.findViewById(R.id.user_department).getVisibility());
        assertEquals("渝运车队", ((TextView) me.findViewById(R.id.user_company)).getText().toString());
        assertEquals("张总", AppHelper.getInstance().getUserData().getLoginUserData().getUserNickName());

        View rightIcon = me.findViewById(R.id.header_right_icon);
        assertEquals(View.VISIBLE, rightIcon.getVisibility());
        rightIcon.performClick();
        assertEquals(WebViewUrl.WAP_FLEET_MINE_DETAIL, IntentExtra.getWebViewUrl(AppHost.next().getIntent()));
        // AppHost.click taps the view showing this text, and each row here opens the web screen
        // with its page URL.
        AppHost.click(me, "关于");
        assertEquals(WebViewUrl.WAP_FLEET_MINE_ABOUT, IntentExtra.getWebViewUrl(AppHost.next().getIntent()));
        // Clearing recorded toasts first means toast() reads only what the next tap shows.
        ShadowToast.reset();
        // An empty address gives the error toast, and the padded address is trimmed before the web
        // screen opens it.
        me.findViewById(R.id.start_h5).performClick();
        assertEquals("输入不正确", AppHost.toast());
        ((TextView) me.findViewById(R.id.h5_add)).setText(" http://dev.fleet.example:8005/test.html ");
        me.findViewById(R.id.start_h5).performClick();
        assertEquals("http://dev.fleet.example:8005/test.html", IntentExtra.getWebViewUrl(AppHost.next().getIntent()));

        // The service row opens a dialog showing the number. Once the permission prompt is
        // answered through AppHost.allow, the call intent carries the number without dashes.
        AppHost.click(me, "联系客服");
        assertTrue(AppHost.find(AppHost.dialog(), "400-000-0000") != null);
        AppHost.click(AppHost.dialog(), "呼叫");
        AppHost.allow(home);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // A file in the cache dir shows whether the clean task empties it.
        File cached = new File(home.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        ShadowToast.reset();
        me.findViewById(R.id.clean_temp_data).performClick();
        AppHost.click(AppHost.dialog(), home.getString(R.string.setting_clean_temp_data));
        // The task clears in the background and shows its toast 800 ms later.
        AppHost.runUntil(() -> AppHost.toast() != null);
        assertEquals(home.getString(R.string.cleaning_success), AppHost.toast());
        assertFalse(cached.exists());

        // The app is closed within those 800 ms: the gone tab gets no late update.
        ShadowToast.reset();
        // A second clean: the task is taken from the fragment's fields and left to finish, then
        // the activity is destroyed before the delayed toast.
        me.findViewById(R.id.clean_temp_data).performClick();
        AppHost.click(AppHost.dialog(), home.getString(R.string.setting_clean_temp_data));
        AsyncTask<?, ?, ?> clean = AppHost.held(fragment(home, 3), AsyncTask.class).get(0);
        AppHost.waitFor(() -> clean.getStatus() == AsyncTask.Status.FINISHED);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(home);
        // The 1000 ms run passes the 800 ms delay, and no toast may appear.
        AppHost.run(1000);
        assertEquals(null, AppHost.toast());
    }

    @Test
    public void messageListShowsTheServersMessagesAndOpensTheirLinks() throws Exception {
        AppHost.login("13800000001", "123456");
        // The list must come after login, because its requests use the logged-in user's fleet.
        View list = hostMessageList();
        RecyclerView rows = rows(list);
        TextView notice = list.findViewById(R.id.update_tip);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The notice text comes from the server along with the messages.
        assertEquals("国庆期间请注意行车安全", notice.getText().toString());
        assertEquals(2, rows.getChildCount());
        View alarm = rows.getChildAt(0);
        assertEquals("告警消息", ((TextView) alarm.findViewById(R.id.title)).getText().toString());
        assertEquals("渝B12345 急加速", ((TextView) alarm.findViewById(R.id.content)).getText().toString());
        // The alarm row shows its unread count of 2. The system row has none, so its badge and red
        // dot are hidden.
        assertEquals("2", ((TextView) alarm.findViewById(R.id.meg_num)).getText().toString());
        View system = rows.getChildAt(1);
        assertEquals(View.GONE, system.findViewById(R.id.meg_num).getVisibility());
        assertEquals(View.GONE, system.findViewById(R.id.red_dot).getVisibility());
        // Older than today: the day, not the clock.
        assertTrue(AppHost.text(system, R.id.time).endsWith(
                TimeUtils.getDate(System.currentTimeMillis() - 4400 * 60000L, "MM-dd")));

        // An alarm message opens the trip list for its car, c1.
        alarm.findViewById(R.id.message).performClick();
        Activity trips = AppHost.next();
        assertEquals("TravelListActivity", trips.getClass().getSimpleName());
        assertEquals("c1", IntentExtra.getCarId(trips.getIntent()));

        // The list asks again every 30 s: the user's fleet changed and no messages are left.
        mServer.user("u1").addProperty("orgId", "R2");
        AppHost.run(30000);
        AppHost.waitFor(() -> AppHost.find(list, "暂无数据") != null);
    }

    @Test
    public void messageListEmptyAndFailedStatesReloadOnTheirButtons() throws Exception {
        // This account's fleet has no messages, so the list opens in its empty state.
        AppHost.login("13800000006", "123456");
        View list = hostMessageList();
        AppHost.waitFor(() -> AppHost.find(list, "暂无数据") != null);
        assertEquals(View.GONE, list.findViewById(R.id.data_layout).getVisibility());
        // With the server down, a refresh shows the failed state with code 1002 and a hidden back
        // button.
        mServer.down(true);
        AppHost.click(list, "刷新");
        AppHost.waitFor(() -> AppHost.find(list, "加载失败，请重试（1002）") != null);
        assertTrue(AppHost.find(list, "返回").getVisibility() == View.GONE);

        // Back on line, and the driver is moved to the fleet that has messages.
        mServer.down(false);
        // Moving this user to org R1, which has messages, makes the reload fill the list.
        mServer.user("u6").addProperty("orgId", "R1");
        AppHost.click(list, "重新加载");
        assertEquals(2, rows(list).getChildCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.data_layout).getVisibility());
    }

    @Test
    public void notificationSettingsFromTheMeTabAndFromAPageLink() throws Exception {
        MainActivity home = (MainActivity) AppHost.login("13800000001", "123456");
        AppHost.click(page(home, 3), "消息设置");
        Activity settings = AppHost.next();
        assertTrue(settings instanceof PushSettingActivity);
        // The settings are stored per user id, and u1 is the logged-in manager.
        String userId = "u1";
        CheckBox voice = settings.findViewById(R.id.voice_tip);
        assertTrue(voice.isChecked());
        voice.performClick();
        // Each box writes its own field of the stored setting, so turning voice off leaves vibrate
        // on.
        assertFalse(SharedPreferencesUtils.getNotificationSetting(settings, userId).voiceNotify);
        assertTrue(SharedPreferencesUtils.getNotificationSetting(settings, userId).vibrateNotify);

        // Turning new-message notices off asks first; turning them on does not.
        ImageView news = settings.findViewById(R.id.receive_news);
        // Turning off needs the confirm dialog, and the icon then shows but_close. A second tap
        // turns it on with no dialog.
        news.performClick();
        AppHost.click(AppHost.dialog(), "确认关闭");
        assertFalse(SharedPreferencesUtils.getNotificationSetting(settings, userId).newNotify);
        assertEquals(R.drawable.but_close, shadowOf(news.getDrawable()).getCreatedFromResId());
        news.performClick();
        assertTrue(SharedPreferencesUtils.getNotificationSetting(settings, userId).newNotify);

        FullListHorizontalButton cars = settings.findViewById(R.id.receiver_message_car);
        // The hint lists the plates whose messages this user receives.
        assertEquals("渝B12345,渝B23456", cars.getHintText());
        CheckBox quiet = settings.findViewById(R.id.do_not_disturb);
        // The do-not-disturb row shows for this manager but is gone for a driver, as
        // settingsScreenRowsForADriver checks.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.do_not_disturb_layout).getVisibility());
        assertFalse(quiet.isChecked());
        // The switch is sent to the server, which stores switchWarnFlag 1 once the wait dialog
        // closes.
        quiet.performClick();
        // The screen's wait dialog holds the next tap until the server has answered.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, mServer.user(userId).get("switchWarnFlag").getAsInt());
        // With the server down the next tap fails. A toast shows, the box stays checked and the
        // server keeps 1.
        mServer.down(true);
        ShadowToast.reset();
        quiet.performClick();
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertTrue(quiet.isChecked());
        assertEquals(1, mServer.user(userId).get("switchWarnFlag").getAsInt());
        mServer.down(false);

        // The plate row and the car message row each open their own web page.
        cars.performClick();
        assertEquals(WebViewUrl.WAP_FLEET_ALERT_NOTIFY_CARS, IntentExtra.getWebViewUrl(AppHost.next().getIntent()));
        AppHost.click(settings.getWindow().getDecorView(), "车辆消息设置");
        assertEquals(WebViewUrl.WAP_FLEET_ALERT_SETTING, IntentExtra.getWebViewUrl(AppHost.next().getIntent()));
        // The shared header's back button closes the screen.
        TextView back = settings.findViewById(R.id.header_left_title);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(settings.isFinishing());

        // A link in the message page opens the same screen, showing do-not-disturb as last changed.
        WebView web = page(home, 0).findViewById(R.id.load_web_wv);
        // Returning true means the app handles the alertSetting link itself and starts the
        // settings screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gozoom://alertSetting"));
        Activity again = AppHost.next();
        // The new screen shows do-not-disturb on, as set earlier in this test.
        assertTrue(((CheckBox) again.findViewById(R.id.do_not_disturb)).isChecked());
        again.findViewById(R.id.do_not_disturb).performClick();
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // This tap succeeds, so the server's flag goes back to 0.
        assertEquals(0, mServer.user(userId).get("switchWarnFlag").getAsInt());
        again.findViewById(R.id.header_left_title).performClick();
        // Opening the link again after the screen closes shows the box off, matching the last
        // change.
        AppHost.pageOpens(web, "gozoom://alertSetting");
        assertFalse(((CheckBox) AppHost.next().findViewById(R.id.do_not_disturb)).isChecked());
    }

    @Test
    public void settingsScreenRowsForADriver() throws Exception {
        AppHost.login("13800000002", "123456");
        // The settings screen is started directly, since the driver's session comes from the login
        // above.
        Activity settings = AppHost.start(new Intent(AppHost.app(), SettingActivity.class));
        AppHost.click(settings.getWindow().getDecorView(), "消息设置");
        Activity push = AppHost.next();
        assertTrue(push instanceof PushSettingActivity);
        // A driver gets no do-not-disturb row on the notification screen.
        assertEquals(View.GONE, push.findViewById(R.id.do_not_disturb_layout).getVisibility());
        AppHost.click(settings.getWindow().getDecorView(), "离线地图");
        assertTrue(AppHost.next() instanceof OfflineMapActivity);
        AppHost.click(settings.getWindow().getDecorView(), "关于");
        assertEquals(WebViewUrl.WAP_FLEET_MINE_ABOUT, IntentExtra.getWebViewUrl(AppHost.next().getIntent()));

        // A page the app cached in its external cache dir, where the image cache does not reach.
        File cached = new File(settings.getExternalCacheDir(), "page.html");
        // 50 KB written to the external cache dir. After cleaning, the size hint reads 0.0K and
        // the file is gone.
        java.nio.file.Files.write(cached.toPath(), new byte[50 * 1024]);
        ShadowToast.reset();
        settings.findViewById(R.id.setting_clean_temp_data).performClick();
        AppHost.click(AppHost.dialog(), settings.getString(R.string.setting_clean_temp_data));
        // The clean runs in the background, so the app runs until its toast appears.
        AppHost.runUntil(() -> AppHost.toast() != null);
        assertEquals(settings.getString(R.string.cleaning_success), AppHost.toast());
        assertEquals("0.0K",
                ((FullListHorizontalButton) settings.findViewById(R.id.setting_clean_temp_data)).getHintText());
        assertFalse(cached.exists());
    }

    @Test
    public void messagePageThatFailsToLoadOffersAReload() throws Exception {
        MainActivity home = (MainActivity) AppHost.login("13800000001", "123456");
        View tab = page(home, 0);
        WebView web = tab.findViewById(R.id.load_web_wv);
        String url = WebViewUrl.WAP_FLEET_HOME_MESSAGE;
        // What the web engine reports when the page can't be had.
        WebViewClient engine = shadowOf(web).getWebViewClient();
        // The start, error and finish callbacks are replayed in the order a device's web engine
        // sends them.
        engine.onPageStarted(web, url, null);
        engine.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        engine.onPageFinished(web, url);
        // A device's engine still reports the page's URL after the app's javascript: call; Robolectric's the call.
        shadowOf(web).pushEntryToHistory(url);
        // The failed load hides the WebView and shows the error view, with title 提示, code 1001 and
        // no back button.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("提示", ((TextView) tab.findViewById(R.id.header_center_title)).getText().toString());
        assertTrue(AppHost.find(tab, "加载失败，请重试（1001）") != null);
        assertEquals(View.GONE, AppHost.find(tab, "返回").getVisibility());

        // Reload asks for the same URL again, and the next page start makes the WebView visible
        // again.
        AppHost.click(tab, "重新加载");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        engine.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
