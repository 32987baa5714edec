package com.cyrotia.fleet.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cyrotia.fleet.AppHost;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.com.google.zxing.client.android.CaptureCodeActivity;
import com.cyrotia.fleet.com.google.zxing.client.android.CaptureCodeActivityTest;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fleetstub.StubServer;

/** J14 and J15: adding a car from the web link, its editors, and binding its device. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    private StubServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = AppHost.startServer();
    }

    @Test
    public void addCarWithItsEditorsThenBindTheScannedDevice() throws Exception {
        Activity add = openLink("gozoom://addCar");
        assertTrue(add instanceof AddCarActivity);

        // Plate: a province from the grid, the rest typed.
        add.findViewById(R.id.add_car_license).performClick();
        Activity plate = AppHost.next();
        plate.findViewById(R.id.plate_layout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "川");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) plate.findViewById(R.id.edit_car_plate_text)).setText("a12345");
        plate.findViewById(R.id.header_right_title).performClick();
        AppHost.result(plate, add);
        assertEquals("川A12345", row(add, R.id.add_car_license));

        // Brand, then series, then model.
        add.findViewById(R.id.add_car_brand_type).performClick();
        Activity brand = AppHost.next();
        click(list(brand), "大众");
        Activity type = AppHost.next();
        click(list(type), "朗逸");
        AppHost.waitFor(() -> find(type.getWindow().getDecorView(), "2018款 1.5L 自动舒适版") != null);
        click(type.getWindow().getDecorView(), "2018款 1.5L 自动舒适版");
        AppHost.result(type, brand);
        AppHost.result(brand, add);
        assertEquals("2018款 1.5L 自动舒适版", row(add, R.id.add_car_brand_type));

        // Gas number from the list, mileage and VIN from the item editor.
        add.findViewById(R.id.add_car_full).performClick();
        Activity gas = AppHost.next();
        AppHost.run(100);
        click(list(gas), "97号汽油");
        gas.findViewById(R.id.header_right_title).performClick();
        AppHost.result(gas, add);
        assertEquals("97号汽油", row(add, R.id.add_car_full));
        assertEquals("35000KM", edit(add, R.id.add_car_mile, "35000"));
        assertEquals("LSVAB4180J2123456", edit(add, R.id.add_car_vin, "LSVAB4180J2123456"));

        add.findViewById(R.id.bind_device_btn).performClick();
        AppHost.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        JsonObject car = mServer.carByPlate("川A12345");
        assertEquals(1001, car.get("modelId").getAsInt());
        assertEquals(97, car.get("gasNo").getAsInt());
        assertEquals(35000, car.get("totalMile").getAsInt());
        assertEquals("LSVAB4180J2123456", car.getAsJsonObject("realCar").get("vin").getAsString());

        // J15: the bind guide after adding offers "跳过" and no way back; "去绑定" asks for the camera.
        Activity guide = AppHost.next();
        assertTrue(guide instanceof BindCarDeviceGuideActivity);
        assertEquals("跳过", ((TextView) guide.findViewById(R.id.header_right_title)).getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.header_left_title).getVisibility());
        guide.findViewById(R.id.bind_btn).performClick();
        assertNull(AppHost.next());
        AppHost.allow(guide);
        CaptureCodeActivity scanner = (CaptureCodeActivity) AppHost.next();
        CaptureCodeActivityTest.show(scanner, "D2001");

        // The scanned device ID fills the ID/SN screen; its SN is typed there.
        Activity device = AppHost.next();
        assertTrue(device instanceof CarDeviceEditActivity);
        assertEquals("D2001", ((TextView) device.findViewById(R.id.car_device_id)).getText().toString());
        ((TextView) device.findViewById(R.id.car_device_sn)).setText("SN2001");
        device.findViewById(R.id.add_car_next_step_btn).performClick();
        AppHost.waitFor(device::isFinishing);
        car = mServer.carByPlate("川A12345");
        assertEquals("D2001", car.get("din").getAsString());
        assertEquals("SN2001", car.get("sn").getAsString());

        AppHost.result(device, scanner);
        AppHost.result(scanner, guide);
        AppHost.result(guide, add);
        assertTrue(add.isFinishing());
    }

    /** The page of the home screen's first web tab sends the link, as its web page would. */
    private static Activity openLink(String url) throws Exception {
        Activity main = AppHost.login("13800000001", "123456");
        WebView web = find(main.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return AppHost.next();
    }

    /** Opens a text row's item editor, types the value and saves it; returns what the row shows. */
    private static String edit(Activity form, int row, String value) {
        form.findViewById(row).performClick();
        Activity editor = AppHost.next();
        ((TextView) editor.findViewById(R.id.common_item_input)).setText(value);
        editor.findViewById(R.id.header_right_title).performClick();
        AppHost.result(editor, form);
        return row(form, row);
    }

    private static String row(Activity form, int id) {
        return ((FullListHorizontalButton) form.findViewById(id)).getHintText();
    }

    /** The screen's data list, once the stand-in's answer fills it. */
    private static AbsListView list(Activity screen) throws Exception {
        AbsListView list = screen.findViewById(R.id.data_list);
        if (list == null) {
            list = screen.findViewById(R.id.string_list);
        }
        AbsListView found = list;
        AppHost.waitFor(() -> found.getChildCount() > 0);
        return list;
    }

    /** Taps the row or view showing the text. */
    private static void click(View root, String text) {
        View view = find(root, text);
        if (root instanceof AbsListView) {
            AbsListView list = (AbsListView) root;
            while (view.getParent() != list) {
                view = (View) view.getParent();
            }
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        AppHost.run(0);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
