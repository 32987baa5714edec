package com.cyrotia.fleet;

import static com.cyrotia.fleet.FleetMapTest.marker;
import static com.cyrotia.fleet.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cyrotia.fleet.car.ChangeCarActivity;
import com.cyrotia.fleet.car.trace.TravelDetailActivity;
import com.cyrotia.fleet.car.trace.TravelListActivity;
import com.cyrotia.fleet.webview.data.GoZoomDataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** A car's trips, paged, and one trip replayed with its alarms. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    @Before
    public void startServer() throws Exception {
        // Every test begins with the server started.
        AppHost.startServer();
    }

    private static ListView list(Activity trips) {
        // The pull-to-refresh widget wraps a plain ListView, which holds the rows.
        return ((PullToRefreshListView) trips.findViewById(R.id.travel_list)).getRefreshListView();
    }

    /** The time span of each trip row shown. */
    private static List<String> rows(Activity trips) {
        ListView list = list(trips);
        // populateItems lays the adapter's items out as child views so their text can be read.
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        // Starts at 1 and so skips child 0; performItemClick below uses the same offset of one.
        for (int i = 1; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.time_tv));
        }
        return rows;
    }

    /** The user scrolls to the end of the list and pulls it up. */
    private static void pullUp(Activity trips) {
        ListView list = list(trips);
        // Selects the last item first, so the upward drag of 200 pixels acts at the end of the
        // list.
        list.setSelection(list.getCount() - 1);
        shadowOf(list).populateItems();
        AppHost.drag(trips.findViewById(R.id.travel_list), -200);
    }

    private static List<Marker> alarms(Object detail) {
        List<Marker> alarms = new ArrayList<>();
        for (Marker m : AppHost.held(detail, Marker.class)) {
            // An alarm is a marker still on the map whose title is a name, two spaces and an
            // hh:mm:ss time; start, end and car markers fail this match.
            if (!m.isRemoved() && m.getTitle() != null && m.getTitle().matches(".+  \\d\\d:\\d\\d:\\d\\d")) {
                alarms.add(m);
            }
        }
        return alarms;
    }

    /** A view of the map's info windows, which are shown on the map and not in the screen's layout. */
    private static TextView popText(Object detail, int id) {
        // Returns the first held TextView with the given id, or null if none has it.
        for (TextView v : AppHost.held(detail, TextView.class)) {
            if (v.getId() == id) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void tripsPageInAndATripIsReplayedWithItsAlarmsAndPlaces() throws Exception {
        Fragment tab = FleetMapTest.mapTab("13800000001");
        AppHost.waitFor(() -> marker(tab, "渝B12345") != null);
        // Taps the car's marker through the tab's own click listener, as AMap would on a touch.
        AppHost.held(tab, AMap.OnMarkerClickListener.class).get(0).onMarkerClick(marker(tab, "渝B12345"));
        tab.getView().findViewById(R.id.car_trace).performClick();
        Activity trips = AppHost.next();
        assertTrue(trips instanceof TravelListActivity);
        AppHost.waitFor(() -> !rows(trips).isEmpty());
        // Month mileage is not zero once the trips have loaded.
        assertNotEquals("0", text(trips.getWindow().getDecorView(), R.id.month_mile));

        // The server sends three days a page; pulls load on until it has no more.
        ShadowToast.reset();
        // At most three pulls; the loop stops early once any toast appears, which is how the
        // list's end is reported.
        for (int pulls = 0; pulls < 3 && AppHost.toast() == null; pulls++) {
            int shown = rows(trips).size();
            pullUp(trips);
            // Each pull waits for either more rows or the end-of-data toast.
            AppHost.waitFor(() -> rows(trips).size() > shown || AppHost.toast() != null);
        }
        assertEquals("没有更多轨迹", AppHost.toast());
        List<String> all = rows(trips);
        // Five trips in all, four of them named below by their time spans.
        assertEquals(5, all.size());
        assertTrue(all.containsAll(Arrays.asList("08:30-09:05", "17:40-18:10", "09:10-09:30", "14:00-14:45")));

        // Adds 1 to the row's index, matching the first child that rows() skips.
        shadowOf(list(trips)).performItemClick(1 + all.indexOf("08:30-09:05"));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof TravelDetailActivity);
        // 106 points come in pages of 50 and are drawn as one line.
        AppHost.runUntil(() -> CarDynamicTest.line(detail).size() == 106 && alarms(detail).size() == 2);
        View screen = detail.getWindow().getDecorView();
        // The start and end places come from the trip's data.
        assertEquals("重庆市江北区观音桥", text(screen, R.id.begin_place_tv));
        assertEquals("重庆市渝中区解放碑", text(screen, R.id.end_place_tv));
        assertEquals("08:30-09:05", text(screen, R.id.time_tv));

        // An alarm's window tells what happened, from the first tap.
        AMap.OnMarkerClickListener tap = AppHost.held(detail, AMap.OnMarkerClickListener.class).get(0);
        Marker alarm = alarms(detail).get(0);
        // The tap goes through the held listener; after 300 ms the info window is open on this
        // first tap.
        tap.onMarkerClick(alarm);
        AppHost.run(300);
        assertTrue(alarm.isInfoWindowEnable());
        // The title's first three characters name the alarm and decide which of the two
        // descriptions is expected.
        String name = alarm.getTitle().substring(0, 3);
        assertEquals(alarm.getTitle(), popText(detail, R.id.action_tv).getText().toString());
        assertEquals(name.equals("急减速") ? "速度3秒内减少30km/h" : "转向角速度过大",
                popText(detail, R.id.action_des_tv).getText().toString());

        // The alarm switch hides and shows them again.
        detail.findViewById(R.id.drive_action_btn).performClick();
        // With alarms switched off, no alarm marker is left on the map.
        assertEquals(0, alarms(detail).size());
        detail.findViewById(R.id.drive_action_btn).performClick();
        // Switched on again, the two markers are redrawn, which waitFor allows time for.
        AppHost.waitFor(() -> alarms(detail).size() == 2);

        // The start's window: AMap's reverse geocoding can't be had here and the app says "unknown".
        Marker start = null;
        // The start marker is the untitled one at the line's first longitude, within 1e-9.
        for (Marker m : AppHost.held(detail, Marker.class)) {
            if (m.getTitle() == null && m.getPosition() != null
                    && Math.abs(m.getPosition().longitude - CarDynamicTest.line(detail).get(0).longitude) < 1e-9) {
                start = m;
            }
        }
        tap.onMarkerClick(start);
        TextView street = popText(detail, R.id.street_address_tv);
        // The address text is filled in asynchronously, so the test waits for any text before
        // checking it.
        AppHost.waitFor(() -> street.getText().length() > 0);
        assertEquals("未知", street.getText().toString());
        assertEquals("未知", popText(detail, R.id.district_address_tv).getText().toString());

        // Navigating there needs the phone's place; then, with no AMap app, its download page opens.
        ShadowToast.reset();
        // The navigate button is reached through the info window's root view, since the window is
        // not in the screen's layout.
        View navigate = popText(detail, R.id.street_address_tv).getRootView().findViewById(R.id.target_navigation_btn);
        navigate.performClick();
        // Without the phone's place, the tap stops at a location toast.
        assertEquals("定位失败，请稍后再试", AppHost.toast());
        AppHost.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With location granted and a phone fix given, the next tap goes on to navigation.
        CarDynamicTest.locatePhone();
        navigate.performClick();
        // With no AMap app present, the next started activity is a VIEW intent for an amap.com
        // page.
        Intent download = shadowOf((Application) AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().contains("amap.com"));
    }

    @Test
    public void anotherCarsTripsAreListedWhenChosen() throws Exception {
        Activity home = AppHost.login("13800000001", "123456");
        // The traceList link names car c1 and opens its trip list.
        GoZoomDataUtils.openUrl(home, "gozoom://traceList#{\"carId\":\"c1\"}", GoZoomDataUtils.JUMP_MODE_NORMAL);
        Activity trips = AppHost.next();
        AppHost.waitFor(() -> !rows(trips).isEmpty());
        trips.findViewById(R.id.header_right_title).performClick();
        Activity change = AppHost.next();
        assertTrue(change instanceof ChangeCarActivity);
        ListView cars = (ListView) change.findViewById(R.id.data_list);
        // The car list loads four cars from the server.
        AppHost.waitFor(() -> cars.getAdapter().getCount() == 4);
        shadowOf(cars).performItemClick(1);
        // Picking item 1 and handing the result back makes the trip list reload for the chosen
        // car.
        AppHost.result(change, trips);
        AppHost.waitFor(() -> rows(trips).size() == 1);
        // The chosen car has one trip, from 10:00 to 10:30.
        assertEquals("10:00-10:30", rows(trips).get(0));
    }

    @Test
    public void aTripLinkOpensItsReplayAndAnUnknownTripIsToldOf() throws Exception {
        Activity home = AppHost.login("13800000001", "123456");
        // The seed's trip t4: two days ago, 09:10 to 09:30.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 10);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Start in epoch milliseconds; the end is 20 × 60000 ms later, at 09:30.
        long start = day.getTimeInMillis();
        GoZoomDataUtils.openUrl(home, "gozoom://trackDetail#{\"carId\":\"c1\",\"did\":\"t4\",\"startTime\":" + start
                + ",\"endTime\":" + (start + 20 * 60000) + "}", GoZoomDataUtils.JUMP_MODE_NORMAL);
        Activity detail = AppHost.next();
        // This trip draws 61 points with one alarm marker.
        AppHost.runUntil(() -> CarDynamicTest.line(detail).size() == 61 && alarms(detail).size() == 1);
        assertEquals("重庆市九龙坡区杨家坪", text(detail.getWindow().getDecorView(), R.id.end_place_tv));

        ShadowToast.reset();
        // t9 names no trip, yet the detail screen still opens.
        GoZoomDataUtils.openUrl(home, "gozoom://trackDetail#{\"carId\":\"c1\",\"did\":\"t9\"}", GoZoomDataUtils.JUMP_MODE_NORMAL);
        Activity none = AppHost.next();
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("轨迹不存在", AppHost.toast());
        // With no trip, the alarm switch is hidden and no line is drawn.
        assertEquals(View.GONE, none.findViewById(R.id.drive_action_btn).getVisibility());
        assertEquals(0, CarDynamicTest.line(none).size());
    }
}
