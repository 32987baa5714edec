/*
 * Follows the offline map screen opened from settings after a login. It first waits for the AMap
 * SDK's city list to fill the expandable list. It then brings up the Wi-Fi tip by setting a Wi-Fi
 * network through Robolectric's ConnectivityManager shadow and sending a connectivity broadcast.
 * Last, it opens the full province list, expands the municipalities and taps one city, expecting
 * that city's status to turn to the download error.
 */
package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyrotia.fleet.offlinemap.OfflineMapActivity;
import com.cyrotia.fleet.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

/** Offline city maps from settings: AMap's city list from its jar, the Wi-Fi tip, a download's error path. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapJobTest {

    @Test
    public void cityListComesFromTheSdkAndADownloadWithoutItsServersShowsAnError() throws Exception {
        // Signs in first so that settings opens in a logged-in app.
        AppHost.startServer();
        AppHost.login("13800000001", "123456");
        Activity setting = AppHost.start(new Intent(AppHost.app(), SettingActivity.class));
        setting.findViewById(R.id.offline_map).performClick();
        // The click in settings starts OfflineMapActivity as the next activity.
        OfflineMapActivity map = (OfflineMapActivity) AppHost.next();
        // AMap loads on its own thread: the city list comes whatever the order of its answer and the list's view.
        AppHost.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing()
                && map.findViewById(R.id.province_download_list) != null
                && ((ExpandableListView) map.findViewById(R.id.province_download_list))
                        .getExpandableListAdapter() != null);
        // The phone joins a Wi-Fi network while the screen is open.
        shadowOf((ConnectivityManager) map.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's network sends no event on its own; this broadcast is what the open
        // screen reacts to.
        map.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.run(100);
        // After the change the tip is visible and carries the Wi-Fi message.
        TextView tip = map.findViewById(R.id.wifi_tip_text);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("已连接 Wi-Fi，离线地图可以继续下载", tip.getText().toString());

        // Switches from the loaded cities to the full download list, grouped by province.
        map.findViewById(R.id.download_list_text).performClick();
        AppHost.run(100);
        ExpandableListView all = map.findViewById(R.id.province_download_list);
        ExpandableListAdapter provinces = all.getExpandableListAdapter();
        // Group 0 is the summary map and group 1 the four municipalities; a province name is
        // expected at group 3.
        assertEquals("概要图", provinces.getGroup(0));
        assertEquals("直辖市", provinces.getGroup(1));
        assertEquals(4, provinces.getChildrenCount(1));
        assertEquals("安徽省", provinces.getGroup(3));

        // Expanding group 1 lays its child rows into the list view, so the loop below can search
        // them.
        all.expandGroup(1);
        AppHost.run(100);
        View chongqing = null;
        // Scans the visible rows for the one that holds the Chongqing text; a later match replaces
        // an earlier one, and the variable stays null if nothing matches.
        for (int i = 0; i < all.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            all.getChildAt(i).findViewsWithText(found, "重庆市", View.FIND_VIEWS_WITH_TEXT);
            chongqing = found.isEmpty() ? chongqing : all.getChildAt(i);
        }
        // The row's third child is its status text, which shows the download label before the tap.
        TextView status = (TextView) ((android.view.ViewGroup) chongqing).getChildAt(2);
        assertEquals("下载", status.getText().toString());
        chongqing.performClick();
        // Each poll advances the clock 100 ms, giving the SDK's download attempt time to fail and
        // post the error status.
        AppHost.waitFor(() -> {
            AppHost.run(100);
            return "下载出错".equals(status.getText().toString());
        });
    }
}
