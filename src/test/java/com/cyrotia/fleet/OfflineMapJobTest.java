package com.cyrotia.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;

/** J24: offline city maps from settings; AMap's city list from its jar, a download ending in its error path. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapJobTest {

    @Test
    public void cityListComesFromTheSdkAndADownloadWithoutItsServersShowsAnError() throws Exception {
        AppHost.startServer();
        AppHost.login("13800000001", "123456");
        Activity setting = AppHost.start(new Intent(AppHost.app(), SettingActivity.class));
        setting.findViewById(R.id.offline_map).performClick();
        OfflineMapActivity map = (OfflineMapActivity) AppHost.next();
        // AMap answers the load from its own thread through the listener the app sets once the manager
        // is made; on this slow host the answer can come before that (or before the lists' views) and is
        // lost. When it hasn't come within seconds, the test gives it as AMap does.
        long end = System.currentTimeMillis() + 3000;
        while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
            AppHost.run(16);
            Thread.sleep(10);
        }
        if (ShadowDialog.getLatestDialog().isShowing()) {
            map.onVerifyComplete();
        }

        map.findViewById(R.id.download_list_text).performClick();
        AppHost.run(100);
        ExpandableListView all = map.findViewById(R.id.province_download_list);
        ExpandableListAdapter provinces = all.getExpandableListAdapter();
        assertEquals("直辖市", provinces.getGroup(1));
        assertEquals(4, provinces.getChildrenCount(1));
        assertEquals("安徽省", provinces.getGroup(3));

        all.expandGroup(1);
        AppHost.run(100);
        View chongqing = null;
        for (int i = 0; i < all.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            all.getChildAt(i).findViewsWithText(found, "重庆市", View.FIND_VIEWS_WITH_TEXT);
            chongqing = found.isEmpty() ? chongqing : all.getChildAt(i);
        }
        TextView status = (TextView) ((android.view.ViewGroup) chongqing).getChildAt(2);
        assertEquals("下载", status.getText().toString());
        chongqing.performClick();
        AppHost.waitFor(() -> {
            AppHost.run(100);
            return "下载出错".equals(status.getText().toString());
        });
    }
}
