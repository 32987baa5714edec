/*
 * Robolectric tests of the car screens against a StubServer kept in mServer; after each save the
 * tests read the stored car back by plate with carByPlate to check what the forms sent. A screen
 * is opened either as a link sent from the main screen's first WebView (openLink) or directly
 * through NewAddCarActivity's extras. Child screens are stepped through by hand: AppHost.next()
 * takes the activity just started, and AppHost.result(child, parent) hands the child's result to
 * its parent, so results are passed back from the innermost screen outward. The private helpers
 * fill a row in place (type), from a dictionary dialog (pick) or through the item editor (edit),
 * and row reads the value a row shows.
 */
package com.cyrotia.fleet.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cyrotia.fleet.AppHost;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.com.google.zxing.client.android.CaptureCodeActivity;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.widget.ui.AddPhotoView;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fleetstub.StubServer;

/** Adding a car from the web link and its editors, binding its device, the fleet add/edit screens. */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {
    /**
     * Started again before each test; the tests read its stored cars after the forms save.
     */
    private StubServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = AppHost.startServer();
    }

    @Test
    public void addCarWithItsEditorsThenBindTheScannedDevice() throws Exception {
        // The addCar link opens AddCarActivity, a different form from the NewAddCarActivity used
        // by the fleet tests below.
        Activity add = openLink("gozoom://addCar");
        assertTrue(add instanceof AddCarActivity);

        // Plate: a province from the grid, the rest typed.
        add.findViewById(R.id.add_car_license).performClick();
        Activity plate = AppHost.next();
        plate.findViewById(R.id.plate_layout).performClick();
        // Picking a province closes the grid dialog and sets it as the plate's prefix.
        AppHost.click(AppHost.dialog(), "川");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((TextView) plate.findViewById(R.id.edit_car_plate_text)).setText("a12345");
        plate.findViewById(R.id.header_right_title).performClick();
        // Until the plate screen's result is handed back, the add screen's license row is not
        // updated.
        AppHost.result(plate, add);
        assertEquals("川A12345", row(add, R.id.add_car_license));

        // Brand, then series, then model.
        add.findViewById(R.id.add_car_brand_type).performClick();
        Activity brand = AppHost.next();
        AppHost.click(list(brand), "大众");
        Activity type = AppHost.next();
        AppHost.click(list(type), "朗逸");
        // The series' model list loads asynchronously, so the test waits for the model's text
        // before it clicks it.
        AppHost.waitFor(() -> AppHost.find(type.getWindow().getDecorView(), "2018款 1.5L 自动舒适版") != null);
        AppHost.click(type.getWindow().getDecorView(), "2018款 1.5L 自动舒适版");
        // The model result climbs one level at a time, from the model screen to the brand screen
        // and then to the add form.
        AppHost.result(type, brand);
        AppHost.result(brand, add);
        // This form shows only the model name, while NewAddCarActivity also shows brand and series
        // on a line above it.
        assertEquals("2018款 1.5L 自动舒适版", row(add, R.id.add_car_brand_type));

        // Gas number from the list, mileage and VIN from the item editor.
        add.findViewById(R.id.add_car_full).performClick();
        Activity gas = AppHost.next();
        AppHost.click(list(gas), "97号汽油");
        gas.findViewById(R.id.header_right_title).performClick();
        AppHost.result(gas, add);
        assertEquals("97号汽油", row(add, R.id.add_car_full));
        // The mileage row adds "KM" to the typed number, and the VIN is shown as typed.
        assertEquals("35000KM", edit(add, R.id.add_car_mile, "35000"));
        assertEquals("LSVAB4180J2123456", edit(add, R.id.add_car_vin, "LSVAB4180J2123456"));

        add.findViewById(R.id.bind_device_btn).performClick();
        // The car is saved before the guide screen starts, so the server is only read once an
        // activity is queued.
        AppHost.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        JsonObject car = mServer.carByPlate("川A12345");
        // 1001 is the stub data's id for the chosen model; gasNo and totalMile carry the plain
        // numbers from 97号汽油 and the typed mileage.
        assertEquals(1001, car.get("modelId").getAsInt());
        assertEquals(97, car.get("gasNo").getAsInt());
        assertEquals(35000, car.get("totalMile").getAsInt());
        assertEquals("LSVAB4180J2123456", car.getAsJsonObject("realCar").get("vin").getAsString());

        // The bind guide after adding offers "跳过" and no way back; "去绑定" asks for the camera.
        Activity guide = AppHost.next();
        assertTrue(guide instanceof BindCarDeviceGuideActivity);
        assertEquals("跳过", ((TextView) guide.findViewById(R.id.header_right_title)).getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.header_left_title).getVisibility());
        guide.findViewById(R.id.bind_btn).performClick();
        // The bind button first asks for the camera permission, so no activity starts until
        // allow() grants it.
        assertNull(AppHost.next());
        AppHost.allow(guide);
        CaptureCodeActivity scanner = (CaptureCodeActivity) AppHost.next();
        // A scanned code finishes the scanner and starts the device screen with that code as the
        // device ID.
        AppHost.scan(scanner, "D2001");

        // The scanned device ID fills the ID/SN screen; its SN is typed there.
        Activity device = AppHost.next();
        assertTrue(device instanceof CarDeviceEditActivity);
        assertEquals("D2001", ((TextView) device.findViewById(R.id.car_device_id)).getText().toString());
        ((TextView) device.findViewById(R.id.car_device_sn)).setText("SN2001");
        // On success the device screen finishes, which is the signal the test waits for before
        // reading din and sn.
        device.findViewById(R.id.add_car_next_step_btn).performClick();
        AppHost.waitFor(device::isFinishing);
        car = mServer.carByPlate("川A12345");
        assertEquals("D2001", car.get("din").getAsString());
        assertEquals("SN2001", car.get("sn").getAsString());

        // Handing the results back from the device screen through the scanner and the guide
        // finishes the add form too.
        AppHost.result(device, scanner);
        AppHost.result(scanner, guide);
        AppHost.result(guide, add);
        assertTrue(add.isFinishing());
    }

    @Test
    public void plateEditorHeaderAndRulesAndTheFormsChecks() throws Exception {
        Activity add = openLink("gozoom://addCar");
        add.findViewById(R.id.bind_device_btn).performClick();
        // With an empty form the plate is checked first, and nothing is sent.
        assertEquals("车牌号码不能为空", AppHost.toast());

        // The plate screen's header: its title, "取消" without the back arrow, "完成".
        add.findViewById(R.id.add_car_license).performClick();
        Activity plate = AppHost.next();
        TextView left = plate.findViewById(R.id.header_left_title);
        assertEquals("设置车牌", ((TextView) plate.findViewById(R.id.header_center_title)).getText().toString());
        assertEquals("取消", left.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertNull(left.getCompoundDrawables()[0]);
        assertEquals("完成", ((TextView) plate.findViewById(R.id.header_right_title)).getText().toString());
        // The province shown before any pick is 渝.
        assertEquals("渝", ((TextView) plate.findViewById(R.id.plate_tv)).getText().toString());
        plate.findViewById(R.id.header_right_title).performClick();
        // An empty plate stops on this screen with its own toast, and the screen stays open.
        assertEquals("车牌号不能为空", AppHost.toast());
        assertFalse(plate.isFinishing());
        // Cancel finishes the plate screen, and its result is still handed back to the form.
        left.performClick();
        AppHost.result(plate, add);

        // "新车未上牌": the form then asks for the model, not the plate.
        add.findViewById(R.id.add_car_license).performClick();
        plate = AppHost.next();
        plate.findViewById(R.id.no_plate_check).performClick();
        // Marking the car as having no plate disables the plate text field.
        assertFalse(plate.findViewById(R.id.edit_car_plate_text).isEnabled());
        plate.findViewById(R.id.header_right_title).performClick();
        AppHost.result(plate, add);
        assertEquals("新车未上牌", row(add, R.id.add_car_license));
        // With 新车未上牌 the plate check passes, so the next check, for the model, is the one that
        // fails.
        add.findViewById(R.id.bind_device_btn).performClick();
        assertEquals("请输入品牌型号", AppHost.toast());

        // "特殊车牌" gives the prefix 特; reopened and confirmed, the plate stays as it was.
        add.findViewById(R.id.add_car_license).performClick();
        plate = AppHost.next();
        plate.findViewById(R.id.plate_layout).performClick();
        // 特殊车牌 comes from the same grid dialog as the provinces and gives the prefix 特.
        AppHost.click(AppHost.dialog(), "特殊车牌");
        ((TextView) plate.findViewById(R.id.edit_car_plate_text)).setText("WJ0071");
        plate.findViewById(R.id.header_right_title).performClick();
        AppHost.result(plate, add);
        add.findViewById(R.id.add_car_license).performClick();
        plate = AppHost.next();
        plate.findViewById(R.id.header_right_title).performClick();
        AppHost.result(plate, add);
        assertEquals("特WJ0071", row(add, R.id.add_car_license));
    }

    @Test
    public void bindByLinkChecksTheDeviceIdAndSn() throws Exception {
        // The carId in the link's JSON fragment picks the car to bind, here c4.
        Activity guide = openLink("gozoom://bindCar#{\"carId\":\"c4\"}");
        assertTrue(guide instanceof BindCarDeviceGuideActivity);
        // Opened by link, the guide shows its back button and hides "跳过", the reverse of the guide
        // shown after adding a car.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.header_left_title).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.header_right_title).getVisibility());
        guide.findViewById(R.id.bind_btn).performClick();
        AppHost.allow(guide);
        CaptureCodeActivity scanner = (CaptureCodeActivity) AppHost.next();
        AppHost.scan(scanner, "D1001");
        Activity device = AppHost.next();

        device.findViewById(R.id.add_car_next_step_btn).performClick();
        // The empty SN is caught on the screen before any request is made.
        assertEquals("设备SN不能为空", AppHost.toast());
        // In the stub data D1001 is already bound to another car.
        assertEquals("该设备已绑定其他车辆", bind(device, "D1001", "SN1001"));
        assertEquals("设备号或SN错误", bind(device, "D2002", "SN2001"));
        // D2O01 has the letter O in place of a zero, so it matches no device.
        assertEquals("设备号或SN错误", bind(device, "D2O01", "SN2001"));
        // None of the failed attempts wrote a device to the car, so its stored JSON still has no
        // din.
        assertNull(mServer.carByPlate("渝D45678").get("din"));
    }

    @Test
    public void fleetAddCarWithDictsPhotoAndPickers() throws Exception {
        // 100001 opens the form in add mode, and a null car id means there is no car to load.
        Activity add = startNewAddCar(100001, null);
        assertEquals("添加车", ((TextView) add.findViewById(R.id.header_center_title)).getText().toString());
        // Typed in lower case; the plate is stored upper-cased as 渝A88888.
        type(add, R.id.add_car_license, "渝a88888");
        // pick taps the row again and again until the dictionary dialog appears.
        pick(add, R.id.add_car_license_color, "黄色");
        add.findViewById(R.id.add_car_brand_type).performClick();
        Activity brand = AppHost.next();
        AppHost.click(list(brand), "丰田");
        Activity type = AppHost.next();
        AppHost.click(list(type), "卡罗拉");
        AppHost.waitFor(() -> AppHost.find(type.getWindow().getDecorView(), "2017款 1.2T 自动GL") != null);
        AppHost.click(type.getWindow().getDecorView(), "2017款 1.2T 自动GL");
        AppHost.result(type, brand);
        AppHost.result(brand, add);
        // This form shows brand and series on the first line and the model on the second.
        assertEquals("丰田 卡罗拉\n2017款 1.2T 自动GL", row(add, R.id.add_car_brand_type));
        pick(add, R.id.add_car_full, "92号");
        type(add, R.id.add_car_mile, "1200");
        pick(add, R.id.add_car_use_type, "营运");

        // More info: a photo from the camera, uploaded; org, department and driver pickers.
        add.findViewById(R.id.add_car_more_info).performClick();
        Activity more = AppHost.next();
        AddPhotoView head = more.findViewById(R.id.photo_car_head);
        head.findViewById(R.id.photo_view).performClick();
        // The first 拍照 only asks for the camera permission; after allow() the photo must be
        // requested again.
        AppHost.click(AppHost.dialog(), "拍照");
        AppHost.allow(more);
        head.findViewById(R.id.photo_view).performClick();
        AppHost.click(AppHost.dialog(), "拍照");
        // takePhoto answers the camera request, and the upload runs in the background, so the test
        // waits until the view has a photo path.
        AppHost.takePhoto(more);
        AppHost.waitFor(() -> head.getPhotoPath() != null);
        more.findViewById(R.id.add_car_org).performClick();
        Activity org = AppHost.next();
        // The organization tree loads asynchronously, and ▶ expands a node to show 一分队.
        AppHost.waitFor(() -> AppHost.find(org.getWindow().getDecorView(), "▶") != null);
        AppHost.click(org.getWindow().getDecorView(), "▶");
        AppHost.click(list(org), "一分队");
        AppHost.result(org, more);
        assertEquals("一分队", row(more, R.id.add_car_org));
        more.findViewById(R.id.add_car_department).performClick();
        Activity dpt = AppHost.next();
        AppHost.waitFor(() -> AppHost.find(dpt.getWindow().getDecorView(), "运输一组") != null);
        AppHost.click(dpt.getWindow().getDecorView(), "运输一组");
        AppHost.result(dpt, more);
        more.findViewById(R.id.add_car_people_info).performClick();
        Activity user = AppHost.next();
        AppHost.waitFor(() -> AppHost.find(user.getWindow().getDecorView(), "李师傅") != null);
        AppHost.click(user.getWindow().getDecorView(), "李师傅");
        AppHost.result(user, more);
        assertEquals("李师傅", row(more, R.id.add_car_people_info));
        pick(more, R.id.add_car_energy, "汽油");
        more.findViewById(R.id.add_car_buy_time).performClick();
        View sheet = AppHost.dialog();
        // DatePicker months count from zero, so updateDate(2018, 2, 5) is 5 March and the row
        // shows 2018/03/05.
        AppHost.find(sheet, DatePicker.class).updateDate(2018, 2, 5);
        sheet.findViewById(R.id.done_btn).performClick();
        assertEquals("2018/03/05", row(more, R.id.add_car_buy_time));
        type(more, R.id.add_car_vin, "LFV2A21K6H4123456");
        // The left header button closes the more-info screen, and its result carries the chosen
        // values back to the form.
        more.findViewById(R.id.header_left_title).performClick();
        AppHost.result(more, add);
        // Opened again, the screen shows the organization picked.
        add.findViewById(R.id.add_car_more_info).performClick();
        Activity again = AppHost.next();
        assertEquals("一分队", row(again, R.id.add_car_org));
        again.findViewById(R.id.header_left_title).performClick();
        AppHost.result(again, add);

        // This button saves the car without binding a device, and the form then finishes.
        add.findViewById(R.id.add_car_no_bind).performClick();
        AppHost.waitFor(add::isFinishing);
        assertEquals("添加成功", AppHost.toast());
        JsonObject car = mServer.carByPlate("渝A88888");
        // Dictionary rows are sent as the codes of the chosen entries; the typed mileage goes out
        // as firstMile here, where AddCarActivity sent totalMile.
        assertEquals(2, car.get("licenseColor").getAsInt());
        assertEquals(3001, car.get("carModelId").getAsInt());
        assertEquals("丰田 卡罗拉", car.get("carFamily").getAsString());
        assertEquals(92, car.get("gasNo").getAsInt());
        assertEquals(1200, car.get("firstMile").getAsInt());
        assertEquals(2, car.get("carNature").getAsInt());
        assertEquals(1, car.get("energy").getAsInt());
        assertEquals("LFV2A21K6H4123456", car.get("vin").getAsString());
        // buyTime is sent in epoch milliseconds and formatted back to the date that was chosen.
        assertEquals("2018/03/05", TimeUtils.getDate(car.get("buyTime").getAsLong(), "yyyy/MM/dd"));
        // orgId and dptId are the ids of the chosen tree nodes, not their names.
        assertEquals("R1-2", car.get("orgId").getAsString());
        assertEquals("d2", car.get("dptId").getAsString());
        assertEquals("李师傅", car.getAsJsonObject("carBindUser").get("userNickName").getAsString());
        // The photo's URL is the stand-in's, and it serves the uploaded picture.
        String url = car.get("carHeadImg").getAsString();
        assertEquals(head.getPhotoPath(), url);
        // A GET on the stored URL answers 200, which shows the upload reached the server.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void fleetEditByLinkSavesTheCarAndAddSavesOneWithItsDevice() throws Exception {
        // carEdit opens NewAddCarActivity in edit mode for car c1 and loads its data from the
        // server.
        Activity edit = openLink("gozoom://carEdit#{\"carId\":\"c1\"}");
        // The form is filled after an asynchronous load, so the test waits until the colour row no
        // longer shows 未选择.
        AppHost.waitFor(() -> !row(edit, R.id.add_car_license_color).equals("未选择"));
        assertEquals("修改车", ((TextView) edit.findViewById(R.id.header_center_title)).getText().toString());
        // Text rows keep their value in the R.id.hint child and not in the row's hint text.
        assertEquals("渝B12345", AppHost.text(edit.findViewById(R.id.add_car_license), R.id.hint));
        assertEquals("蓝色", row(edit, R.id.add_car_license_color));
        assertEquals("92号", row(edit, R.id.add_car_full));
        assertEquals("营运", row(edit, R.id.add_car_use_type));
        assertEquals("大众 朗逸\n2018款 1.5L 自动舒适版", row(edit, R.id.add_car_brand_type));
        assertEquals("35200", AppHost.text(edit.findViewById(R.id.add_car_mile), R.id.hint));
        // In edit mode the save-without-binding button is hidden, and the bind button saves the
        // car.
        assertEquals(View.GONE, edit.findViewById(R.id.add_car_no_bind).getVisibility());
        type(edit, R.id.add_car_mile, "36000");
        edit.findViewById(R.id.add_car_bind_device_btn).performClick();
        AppHost.waitFor(edit::isFinishing);
        assertEquals("保存成功", AppHost.toast());
        assertEquals(36000, mServer.carByPlate("渝B12345").get("firstMile").getAsInt());
        // The save changes only the mileage; the stored modelId stays the car's own.
        assertEquals(1001, mServer.carByPlate("渝B12345").get("modelId").getAsInt());

        // A car the server doesn't have: it says so, and the save button does nothing.
        ShadowToast.reset();
        Intent unknown = new Intent(edit, NewAddCarActivity.class).putExtra("car_type", 100002);
        IntentExtra.setCarId(unknown, "c404");
        Activity missing = AppHost.start(unknown);
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("车辆不存在", AppHost.toast());
        missing.findViewById(R.id.add_car_bind_device_btn).performClick();
        // With no car loaded, the save button does nothing and the screen stays open.
        assertFalse(missing.isFinishing());

        Activity add = AppHost.start(new Intent(edit, NewAddCarActivity.class).putExtra("car_type", 100001));
        type(add, R.id.add_car_license, "渝c34567");
        ShadowToast.reset();
        // The server refuses the duplicate plate before the scanner is reached, so no activity
        // starts.
        add.findViewById(R.id.add_car_bind_device_btn).performClick();
        AppHost.waitFor(() -> AppHost.toast() != null);
        assertEquals("车牌号已存在", AppHost.toast());
        assertNull(AppHost.next());

        // A new plate: the car is saved with the scanned device, not with a wrong SN.
        type(add, R.id.add_car_license, "渝c99999");
        add.findViewById(R.id.add_car_bind_device_btn).performClick();
        // For a new plate the button asks for the camera permission first, and the test waits
        // until that request is made.
        AppHost.waitFor(() -> shadowOf(add).getLastRequestedPermission() != null);
        AppHost.allow(add);
        CaptureCodeActivity scanner = (CaptureCodeActivity) AppHost.next();
        AppHost.scan(scanner, "D2001");
        Activity device = AppHost.next();
        assertEquals("设备号或SN错误", bind(device, "D2001", "SN2002"));
        // After a wrong SN no car is stored, so the new car is only saved together with its
        // device.
        assertNull(mServer.carByPlate("渝C99999"));
        assertEquals("绑定成功！", bind(device, "D2001", "SN2001"));
        assertEquals("D2001", mServer.carByPlate("渝C99999").get("din").getAsString());
        AppHost.result(device, scanner);
        AppHost.result(scanner, add);
        assertTrue(add.isFinishing());
    }

    /** NewAddCarActivity by the extras it reads: a type (100001 add, 100002 edit) and a car id. */
    private static Activity startNewAddCar(int type, String carId) throws Exception {
        // Logs in first so the screen has a user; carId is passed on as given, and the only caller
        // passes null.
        Activity main = AppHost.login("13800000001", "123456");
        Intent intent = new Intent(main, NewAddCarActivity.class).putExtra("car_type", type);
        IntentExtra.setCarId(intent, carId);
        return AppHost.start(intent);
    }

    /** Types into the device screen's fields and binds; returns the toast it shows. */
    private static String bind(Activity device, String id, String sn) throws Exception {
        ((TextView) device.findViewById(R.id.car_device_id)).setText(id);
        ((TextView) device.findViewById(R.id.car_device_sn)).setText(sn);
        // The reset lets waitFor see the toast from this click and not one left by an earlier
        // step.
        ShadowToast.reset();
        device.findViewById(R.id.add_car_next_step_btn).performClick();
        AppHost.waitFor(() -> AppHost.toast() != null);
        return AppHost.toast();
    }

    /** Types into a row's in-line field. */
    private static void type(Activity form, int row, String value) {
        ((TextView) form.findViewById(row).findViewById(R.id.hint)).setText(value);
    }

    /** Taps a dictionary row (again, until the stand-in's dictionary is in) and picks the entry. */
    private static void pick(Activity form, int row, String name) throws Exception {
        // A dialog that is still showing from earlier must not count, so the loop waits for a
        // dialog different from this one.
        Dialog before = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> {
            // The click is repeated inside the wait because a tap made before the dictionary has
            // loaded opens no dialog.
            form.findViewById(row).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        // The entry is clicked in the list found inside the dialog.
        AppHost.click(AppHost.find(AppHost.dialog(), AbsListView.class), name);
    }

    /** The page of the home screen's first web tab sends the link, as its web page would. */
    private static Activity openLink(String url) throws Exception {
        Activity main = AppHost.login("13800000001", "123456");
        // The first WebView found in the main screen's view tree is used as the page that sends
        // the link.
        AppHost.pageOpens(AppHost.find(main.getWindow().getDecorView(), WebView.class), url);
        return AppHost.next();
    }

    /** Opens a text row's item editor, types the value and saves it; returns what the row shows. */
    private static String edit(Activity form, int row, String value) {
        form.findViewById(row).performClick();
        // The item editor is the activity that the row's click starts.
        Activity editor = AppHost.next();
        ((TextView) editor.findViewById(R.id.common_item_input)).setText(value);
        editor.findViewById(R.id.header_right_title).performClick();
        // The row only shows the new value once the editor's result is handed back.
        AppHost.result(editor, form);
        return row(form, row);
    }

    private static String row(Activity form, int id) {
        // getHintText returns the value side of the row, such as the plate or the chosen entry.
        return ((FullListHorizontalButton) form.findViewById(id)).getHintText();
    }

    /** The screen's data list, once the stand-in's answer fills it. */
    private static AbsListView list(Activity screen) throws Exception {
        // Screens keep their list under one of two ids, so data_list is tried first and
        // string_list second.
        AbsListView list = screen.findViewById(R.id.data_list);
        if (list == null) {
            list = screen.findViewById(R.id.string_list);
        }
        // The lambda needs an effectively final variable, so the list is copied into one.
        AbsListView found = list;
        // The list fills after the server answers, so the wait ends once it has at least one
        // child.
        AppHost.waitFor(() -> found.getChildCount() > 0);
        return list;
    }
}
