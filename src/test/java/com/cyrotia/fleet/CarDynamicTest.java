/*
 * Tests the live tracking screen against the stub server. Before each test, the server is started
 * and location permissions are granted. line picks the longest polyline held under a screen, and
 * locatePhone keeps feeding a GPS fix until the app has stored it. The first test goes from the
 * map tab's car marker to the live screen, checks the trip line, the car data and the car's
 * marker, then switches car through ChangeCarActivity and its result. The second test opens a car
 * that was never online through a gozoom link and checks the offline view and toasts.
 */
package com.cyrotia.fleet;

import static com.cyrotia.fleet.FleetMapTest.marker;
import static com.cyrotia.fleet.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.cyrotia.fleet.car.ChangeCarActivity;
import com.cyrotia.fleet.dynamic.CarDynamicActivity;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webview.data.GoZoomDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Live tracking of one car, changing car, and the phone's location. */
@RunWith(RobolectricTestRunner.class)
public class CarDynamicTest {

    @Before
    public void startServer() throws Exception {
        // Stops any earlier test's server, so each test gets a fresh one with the proxy settings
        // pointing at it.
        AppHost.startServer();
        // Granted before any screen starts, as if the user had allowed them earlier.
        AppHost.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The points of the longest line on the screen's map (each poll draws the whole line again). */
    static List<LatLng> line(Object screen) {
        // Starting from an empty list means a screen with no polylines gives size 0, which the
        // offline test checks. Because the test is > and not >=, a tie keeps the line found first.
        List<LatLng> longest = new ArrayList<>();
        for (Polyline line : AppHost.held(screen, Polyline.class)) {
            if (line.getPoints().size() > longest.size()) {
                longest = line.getPoints();
            }
        }
        return longest;
    }

    /** Waits until the phone's GPS fix reaches the app, which stores it as the last location. */
    static void locatePhone() throws Exception {
        // A fresh fix is fed on each pass until the stored latitude exceeds 1, which a fix at
        // 29.55 does. waitFor fails the test after 15 s.
        AppHost.waitFor(() -> {
            AppHost.gpsFix(29.55, 106.55);
            return SharedPreferencesUtils.getLastLatlng(AppHost.app()).latitude > 1;
        });
        // Stored as AMap gives it: on the map's coordinates.
        GpsLatLng onMap = ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(29.55, 106.55));
        // A tolerance of 1e-5 degrees allows for rounding in the stored coordinates.
        assertEquals(onMap.latitude, SharedPreferencesUtils.getLastLatlng(AppHost.app()).latitude, 1e-5);
        assertEquals(onMap.longitude, SharedPreferencesUtils.getLastLatlng(AppHost.app()).longitude, 1e-5);
    }

    @Test
    public void followedCarIsTrackedLiveAndAnotherCarCanBeChosen() throws Exception {
        Fragment tab = FleetMapTest.mapTab("13800000001");
        // The marker exists only after the car list from the server has loaded. The tab's
        // marker-click listener is then called directly with it.
        AppHost.waitFor(() -> marker(tab, "渝B12345") != null);
        AppHost.held(tab, AMap.OnMarkerClickListener.class).get(0).onMarkerClick(marker(tab, "渝B12345"));
        // Traffic turned off on the map tab is off on the live screen too.
        tab.getView().findViewById(R.id.road_condition_cb).performClick();
        tab.getView().findViewById(R.id.car_follow).performClick();
        // next() starts the screen that the car_follow click asked for.
        Activity live = AppHost.next();
        assertTrue(live instanceof CarDynamicActivity);
        // getCreatedFromResId shows which drawable resource the button shows: traffic_nor is its
        // off state.
        assertEquals(R.drawable.traffic_nor, shadowOf(((ImageView) live.findViewById(R.id.road_condition_cb)).getDrawable()).getCreatedFromResId());
        locatePhone();

        // The trip so far comes in pages of 50 points, the next asked at once: 76 points in all.
        AppHost.waitFor(() -> line(live).size() == 76);
        assertEquals("渝B12345", text(live.getWindow().getDecorView(), R.id.car_plate_tv));
        assertEquals("大众 朗逸", text(live.getWindow().getDecorView(), R.id.car_type_tv));
        assertEquals("行驶中", text(live.getWindow().getDecorView(), R.id.acc_des));
        assertEquals("00:25", text(live.getWindow().getDecorView(), R.id.duration_tv));
        assertTrue(text(live.getWindow().getDecorView(), R.id.car_speed).endsWith("km/h"));
        // The car stands at the trip's last point, on the map's coordinates.
        GpsLatLng end = ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(29.601, 106.502));
        // Any one marker within 1e-9 degrees of the trip's last point is enough. |= keeps a match
        // once found while the loop checks the rest.
        boolean carShown = false;
        for (Marker m : AppHost.held(live, Marker.class)) {
            carShown |= m.getPosition() != null && Math.abs(m.getPosition().latitude - end.latitude) < 1e-9
                    && Math.abs(m.getPosition().longitude - end.longitude) < 1e-9;
        }
        assertTrue(carShown);

        live.findViewById(R.id.header_right_title).performClick();
        Activity change = AppHost.next();
        assertTrue(change instanceof ChangeCarActivity);
        ListView cars = (ListView) change.findViewById(R.id.data_list);
        // The four cars come from the server's list, which is loaded after the screen opens, so
        // the test waits for them.
        AppHost.waitFor(() -> cars.getAdapter().getCount() == 4);
        // Plates are searched upper-cased.
        ((EditText) ((ViewGroup) change.findViewById(R.id.search_view)).getChildAt(0)).setText("c3");
        ListView found = (ListView) change.findViewById(R.id.search_result_list);
        assertEquals(1, found.getAdapter().getCount());
        // Picking the row finishes the change screen with its result. AppHost.result then pauses
        // the live screen, hands it the result and resumes it.
        shadowOf(found).performItemClick(0);
        assertTrue(change.isFinishing());
        AppHost.result(change, live);

        // The new car's data comes from the server after the result, so the plate changes only
        // after a few looper passes.
        AppHost.waitFor(() -> "渝C34567".equals(text(live.getWindow().getDecorView(), R.id.car_plate_tv)));
        AppHost.waitFor(() -> "熄火".equals(text(live.getWindow().getDecorView(), R.id.acc_des)));
        // A parked car shows the time of its last fix in place of the speed.
        assertTrue(text(live.getWindow().getDecorView(), R.id.car_speed).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The new car's line starts where its last trip did.
        GpsLatLng start = ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(29.535, 106.512));
        // The earlier car's line also has 76 points, so the first point is checked too. Otherwise
        // the old line alone would pass.
        AppHost.waitFor(() -> line(live).size() == 76 && Math.abs(line(live).get(0).latitude - start.latitude) < 1e-9);
    }

    @Test
    public void aCarNeverOnlineIsShownOfflineAndCannotBeLocated() throws Exception {
        // login returns the home screen that a successful login leads to.
        Activity home = AppHost.login("13800000001", "123456");
        // Opens the status of car c4 through a gozoom link in normal jump mode. next() then starts
        // the screen it asks for.
        GoZoomDataUtils.openUrl(home, "gozoom://carStatus#{\"carId\":\"c4\"}", GoZoomDataUtils.JUMP_MODE_NORMAL);
        Activity live = AppHost.next();
        assertTrue(live instanceof CarDynamicActivity);
        String noFix = AppHost.app().getString(R.string.car_poi_failure);
        // The toast text comes from the car_poi_failure string resource, so the test compares it
        // with that resource rather than a literal.
        AppHost.waitFor(() -> noFix.equals(AppHost.toast()));
        assertEquals("渝D45678", text(live.getWindow().getDecorView(), R.id.car_plate_tv));
        assertEquals(View.GONE, live.findViewById(R.id.car_data_layout).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.not_online_tip).getVisibility());
        assertEquals(0, line(live).size());

        // Without the reset, the identical toast from opening the screen would satisfy the next
        // assertion.
        ShadowToast.reset();
        live.findViewById(R.id.car_location_btn).performClick();
        // The check comes at once, with no looper run, so the toast must be shown by the click
        // itself.
        assertEquals(noFix, AppHost.toast());
    }
}
