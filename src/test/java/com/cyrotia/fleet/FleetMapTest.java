/*
 * Drives the home map tab end to end. Each test logs in through AppHost against a freshly started
 * server and waits for the tab's first counts. It then takes the markers and listeners the tab
 * holds from AppHost.held and calls them as the map would. mapTab and showCars fill the mTab and
 * mView fields the tests read, and showCars expects the manager's fleet of four cars. The tests
 * cover drawing and refreshing markers, the car card and its links, cars close together in the
 * side list, the org tree, and the no-rights view for a driver.
 */
package com.cyrotia.fleet;

import static com.cyrotia.fleet.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cyrotia.fleet.car.trace.TravelListActivity;
import com.cyrotia.fleet.dynamic.CarDynamicActivity;
import com.cyrotia.fleet.home.HomeMapFragment;
import com.cyrotia.fleet.map.util.ZoomMapUtils;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.webview.CommonWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The fleet map tab against the stand-in server, from login as the manager. */
@RunWith(RobolectricTestRunner.class)
public class FleetMapTest {
    /**
     * The map tab fragment and its root view. showCars or the test itself sets them before use,
     * and JUnit makes a new instance for each test method.
     */
    private Fragment mTab;
    private View mView;
    /**
     * Tests change this server's data (drive, down) so the app sees a new answer on its next
     * request.
     */
    private fleetstub.StubServer mServer;

    @Before
    public void startServer() throws Exception {
        // A new server for every test, so data changed by one test never reaches another.
        mServer = AppHost.startServer();
    }

    /** Logs in, waits for the home screen's first answer on the map tab, and opens that tab. */
    static Fragment mapTab(String account) throws Exception {
        // Every account in these tests uses the same password, and the home activity holds the map
        // tab among its fragments.
        Activity home = AppHost.login(account, "123456");
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f instanceof HomeMapFragment) {
                // The wait runs before the tab click, so the fragment's first load is complete
                // before the map tab is shown.
                AppHost.waitFor(() -> !text(f.getView(), R.id.total).endsWith("--"));
                ((ViewGroup) home.findViewById(R.id.main_tab)).getChildAt(1).performClick();
                return f;
            }
        }
        // Reached only when no HomeMapFragment is attached, and it fails the test at once instead
        // of returning null.
        throw new AssertionError("no map tab");
    }

    /** The map's marker with this title (car icon or plate label). */
    static Marker marker(Object screen, String title) {
        // Removed markers are skipped. A car whose marker was taken off the map therefore gives
        // null here, as the fleet-switch test expects.
        for (Marker m : AppHost.held(screen, Marker.class)) {
            if (!m.isRemoved() && title.equals(m.getTitle())) {
                return m;
            }
        }
        // Null when no live marker has this title. Callers assert on that or wait until a marker
        // appears.
        return null;
    }

    private void showCars() throws Exception {
        mTab = mapTab("13800000001");
        mView = mTab.getView();
        // Waiting for both the total and one plate's marker makes sure markers are drawn, not only
        // the counts.
        AppHost.waitFor(() -> text(mView, R.id.total).equals("总数 4") && marker(mTab, "渝B12345") != null);
    }

    private Intent nextIntent() {
        // Robolectric removes and returns the oldest started intent, so each call gives the next
        // one in order, or null when none is left.
        return shadowOf((Application) AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void carsFromTheServerAreDrawnAndTheCardOpensTheCarsScreens() throws Exception {
        showCars();
        assertEquals("行驶中 1", text(mView, R.id.driving));
        TreeSet<String> titles = new TreeSet<>();
        for (Marker m : AppHost.held(mTab, Marker.class)) {
            if (!m.isRemoved() && m.getTitle() != null) {
                titles.add(m.getTitle());
            }
        }
        // The car with no position yet has no marker.
        assertEquals("[渝B12345, 渝B23456, 渝C34567]", titles.toString());

        // The next poll moves the markers to the server's point, in the map's coordinates as when drawn.
        Marker car = marker(mTab, "渝B12345");
        // Keeps the current icon object, so the wait below can tell that the next poll has redrawn
        // this marker.
        Object icon = car.getIcons().get(0);
        // Advancing 3000 ms of app time lets the tab's next poll run.
        AppHost.run(3000);
        AppHost.waitFor(() -> car.getIcons().get(0) != icon);
        // The expected point is converted with the same utility the app uses, so the check holds
        // to 1e-9 degrees without hard-coded shifted coordinates.
        GpsLatLng onMap = ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(29.601, 106.502));
        assertEquals(onMap.latitude, car.getPosition().latitude, 1e-9);
        assertEquals(onMap.longitude, car.getPosition().longitude, 1e-9);

        // The listener the tab registered is invoked directly, as the map would on a tap of this
        // marker.
        AppHost.held(mTab, AMap.OnMarkerClickListener.class).get(0).onMarkerClick(car);
        assertEquals(View.VISIBLE, mView.findViewById(R.id.home_car_info_layout).getVisibility());
        assertEquals("渝B12345", text(mView, R.id.car_license));
        assertEquals("行驶中", text(mView, R.id.car_acc));
        assertEquals("大众 朗逸", text(mView, R.id.car_type));

        // Follow and trace start native screens with car id c1 in the intent. Report and the card
        // itself open the web screen with the car id in the query.
        mView.findViewById(R.id.car_follow).performClick();
        Intent follow = nextIntent();
        assertEquals(CarDynamicActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("c1", IntentExtra.getCarId(follow));
        mView.findViewById(R.id.car_trace).performClick();
        Intent trace = nextIntent();
        assertEquals(TravelListActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals("c1", IntentExtra.getCarId(trace));
        mView.findViewById(R.id.car_report).performClick();
        assertWebPage(WebViewUrl.WAP_FLEET_POSITION_REPORT + "?carId=c1");
        mView.findViewById(R.id.home_car_info_layout).performClick();
        assertWebPage(WebViewUrl.WAP_FLEET_POSITION_CAR_DETAIL + "?carId=c1");
        // The header's right title opens the car list page for the user's org, R1.
        mView.findViewById(R.id.header_right_title).performClick();
        assertWebPage(WebViewUrl.WAP_FLEET_POSITION_CAR_LIST + "?reqOrgId=R1");

        // Traffic is on at first; the switch turns it off and the choice is stored.
        ImageView traffic = (ImageView) mView.findViewById(R.id.road_condition_cb);
        // getCreatedFromResId shows which drawable resource the switch currently displays.
        assertEquals(R.drawable.traffic_sel, shadowOf(traffic.getDrawable()).getCreatedFromResId());
        traffic.performClick();
        assertEquals(R.drawable.traffic_nor, shadowOf(traffic.getDrawable()).getCreatedFromResId());
        assertFalse(SharedPreferencesUtils.getMapTrafficSet(AppHost.app()));
        // The next start of the app shows it off still.
        AppHost.launch();
        AppHost.run(2100);
        traffic = (ImageView) AppHost.next().findViewById(R.id.road_condition_cb);
        assertEquals(R.drawable.traffic_nor, shadowOf(traffic.getDrawable()).getCreatedFromResId());
    }

    private void assertWebPage(String url) {
        Activity web = AppHost.next();
        assertTrue(web instanceof CommonWebViewActivity);
        // The web screen is identified by the URL its WebView last loaded, read through
        // Robolectric's shadow.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.load_web_wv)).getLastLoadedUrl());
    }

    @Test
    public void carsCloseOnScreenAreOfferedInTheSideListAndAMapTapClearsTheChoice() throws Exception {
        showCars();
        // Once the camera settles, the cars' screen points are taken; here the map has no size, so all
        // cars share one point and a tap on one lists them all.
        AppHost.held(mTab, AMap.OnCameraChangeListener.class).get(0)
                .onCameraChangeFinish(new CameraPosition(new LatLng(29.57, 106.54), 12, 0, 0));
        // With every car on one screen point, a tap lists all cars there in the side list instead
        // of opening the card.
        AppHost.held(mTab, AMap.OnMarkerClickListener.class).get(0).onMarkerClick(marker(mTab, "渝B12345"));
        ListView list = (ListView) mView.findViewById(R.id.car_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, mView.findViewById(R.id.home_car_info_layout).getVisibility());
        // populateItems makes the ListView build its rows under Robolectric, so their texts can be
        // read.
        shadowOf(list).populateItems();
        List<String> plates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            plates.add(text(list.getChildAt(i), R.id.car_license));
        }
        // The tapped car comes last.
        assertEquals(3, plates.size());
        assertEquals("渝B12345", plates.get(2));

        // The row is picked by its plate, so the test does not depend on the order of the other
        // rows.
        list.getChildAt(plates.indexOf("渝C34567")).performClick();
        // Half a second lets the list hide and the card show the picked car, which is switched
        // off.
        AppHost.run(500);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("渝C34567", text(mView, R.id.car_license));
        assertEquals("熄火", text(mView, R.id.car_acc));

        // A tap on an empty point of the map clears the chosen car, and the card hides.
        AppHost.held(mTab, AMap.OnMapClickListener.class).get(0).onMapClick(new LatLng(29.5, 106.5));
        AppHost.run(500);
        assertEquals(View.GONE, mView.findViewById(R.id.home_car_info_layout).getVisibility());
    }

    /** The org tree opens collapsed, expands and collapses, and picks the fleet. */
    @Test
    public void orgTreeExpandsCollapsesAndSwitchesTheFleetShown() throws Exception {
        showCars();
        mView.findViewById(R.id.organize).performClick();
        ListView tree = (ListView) mView.findViewById(R.id.listView);
        AppHost.waitFor(() -> tree.getAdapter() != null && tree.getVisibility() == View.VISIBLE);
        // Only the top org shows at first, and its arrow marks a collapsed row that has children.
        assertEquals("[▶ 渝运车队]", rows(tree).toString());
        // The user's own org is marked.
        assertEquals(AppHost.app().getResources().getColor(R.color.blue_00a0e9),
                ((TextView) ((ViewGroup) tree.getChildAt(0)).getChildAt(1)).getCurrentTextColor());

        ((ViewGroup) tree.getChildAt(0)).getChildAt(0).performClick();
        // Expanding flips the arrow and shows the child, whose left padding is larger than its
        // parent's.
        assertEquals("[▼ 渝运车队, 一分队]", rows(tree).toString());
        assertTrue(tree.getChildAt(1).getPaddingLeft() > tree.getChildAt(0).getPaddingLeft());
        ((ViewGroup) tree.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("[▶ 渝运车队]", rows(tree).toString());
        ((ViewGroup) tree.getChildAt(0)).getChildAt(0).performClick();

        // The tree was expanded again just above, so row 1 is the sub-fleet.
        shadowOf(tree).performItemClick(1);
        AppHost.waitFor(() -> text(mView, R.id.total).equals("总数 2"));
        assertEquals("一分队", text(mView, R.id.header_center_title));
        // Switching fleets removes the other fleet's markers, so the manager fleet's first car has
        // no live marker.
        assertNull(marker(mTab, "渝B12345"));
        assertTrue(marker(mTab, "渝C34567") != null);
        assertEquals("行驶中 0", text(mView, R.id.driving));
        // The chosen fleet's map goes on refreshing: its car that starts driving is counted and moves on.
        for (double lat : new double[]{29.58, 29.59}) {
            // Each round moves car c3 on the server and runs the app until its marker reaches the
            // converted point. Two rounds show that polling goes on for the chosen org after its
            // first update.
            mServer.drive("c3", lat, 106.55);
            GpsLatLng moved = ZoomMapUtils.coordinateFromWgs84ToBaidu(new GpsLatLng(lat, 106.55));
            AppHost.runUntil(() -> Math.abs(marker(mTab, "渝C34567").getPosition().latitude - moved.latitude) < 1e-9);
        }
        assertEquals("行驶中 1", text(mView, R.id.driving));

        // Back to the user's own fleet.
        mView.findViewById(R.id.organize).performClick();
        // The tree reopens with only the top row, so item 0 is the user's own fleet.
        AppHost.waitFor(() -> rows(tree).size() == 1);
        shadowOf(tree).performItemClick(0);
        AppHost.waitFor(() -> text(mView, R.id.total).equals("总数 4"));
        // Back on the user's own fleet, the header returns to the default location title.
        assertEquals(AppHost.app().getString(R.string.location), text(mView, R.id.header_center_title));
    }

    /** Each visible row of the tree: its arrow and name. */
    private static List<String> rows(ListView tree) {
        // Rows must be built before their text views can be read.
        shadowOf(tree).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < tree.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) tree.getChildAt(i);
            String arrow = ((TextView) row.getChildAt(0)).getText().toString();
            // A leaf row has empty arrow text and is written without the arrow and its space.
            rows.add((arrow.isEmpty() ? "" : arrow + " ") + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    @Test
    public void aDriverSeesTheNoRightsNoticeAndNoCars() throws Exception {
        // A driver account opens the same tab but gets the no-rights notice.
        mTab = mapTab("13800000002");
        mView = mTab.getView();
        assertEquals(View.VISIBLE, mView.findViewById(R.id.home_map_no_manager).getVisibility());
        // The total keeps its default text, because no fleet counts are loaded for a driver.
        assertEquals(AppHost.app().getString(R.string.total_car_num_default), text(mView, R.id.total));
        for (Marker m : AppHost.held(mTab, Marker.class)) {
            // Any marker left is either removed or untitled, so no car is drawn.
            assertTrue(m.isRemoved() || m.getTitle() == null);
        }
    }
}
