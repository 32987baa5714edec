/*
 * Drives the attendance clock screen under Robolectric: it starts the local server, sets a GPS
 * fix, logs in, and then checks both what the screen shows and what the user data stores. The
 * first test clocks in and clocks out, replaces the clock-out, and then checks that destroying the
 * activity stops its ticking thread. The second test stores an earlier day that has only a
 * clock-in, opens the calendar and taps that day. Both tests get the screen through clockScreen
 * and call it before they touch AppHelper's user data.
 */
package com.cyrotia.fleet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.AppHost;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.data.ClockData;
import com.cyrotia.fleet.data.DayClockData;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Set;

/** Attendance clock-in and clock-out, kept on the phone, and the calendar of past days. */
@RunWith(RobolectricTestRunner.class)
public class UserClockTest {

    /** The clock screen's views, after login with a GPS fix. */
    private static View clockScreen() throws Exception {
        AppHost.startServer();
        // The phone's fix while the app starts is the last saved location the clock records carry.
        AppHost.gpsFix(29.56, 106.55);
        AppHost.login("13800000001", "123456");
        // The fix is sent again on every poll, and the wait ends only once a location with a
        // non-zero latitude has been saved to shared preferences.
        AppHost.waitFor(() -> {
            AppHost.gpsFix(29.56, 106.55);
            return SharedPreferencesUtils.getLastLatlng(AppHost.app()).latitude != 0;
        });
        // The decor view is returned so that a test can find any view of the activity, including
        // the dialogs' parents' siblings outside the content area.
        return AppHost.start(new Intent(AppHost.app(), UserClockActivity.class)).getWindow().getDecorView();
    }

    @Test
    public void clockInAndOutAreKeptWithTheLastLocation() throws Exception {
        // Threads alive before the screen opens are recorded, so that at the end only TimeThreads
        // started by this screen are joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        View clock = clockScreen();
        String shown = AppHost.text(clock, R.id.current_time);
        // Waiting for the shown time to change means the date label is checked only after the
        // clock has ticked at least once.
        AppHost.waitFor(() -> !shown.equals(AppHost.text(clock, R.id.current_time)));
        // The yyyy-M-d form has no leading zeros on month or day, and the same string is the key
        // that getUserClockData looks records up by.
        String today = TimeUtils.getDate(System.currentTimeMillis(), "yyyy-M-d");
        assertEquals(today, AppHost.text(clock, R.id.date_text));

        // The button shows the clock-in label while today has no record, and it switches to the
        // clock-out label once the clock-in is stored.
        assertEquals("上班打卡", AppHost.text(clock, R.id.clock_click_text));
        clock.findViewById(R.id.clock_click).performClick();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("上班打卡成功", AppHost.text(done.getWindow().getDecorView(), R.id.title));
        done.findViewById(R.id.close).performClick();
        DayClockData day = AppHelper.getInstance().getUserData().getUserClockData(today);
        GpsLatLng last = SharedPreferencesUtils.getLastLatlng(AppHost.app());
        // A delta of 0 requires the clock-in to carry exactly the saved last location, not a fix
        // that has been rounded or taken again.
        assertEquals(last.latitude, day.up.lat, 0);
        assertEquals(last.longitude, day.up.lng, 0);
        assertNull(day.off);
        View on = clock.findViewById(R.id.on_duty_clock_view);
        // The on-duty row shows its label, one space, and then the stored clock-in millis
        // formatted as HH:mm:ss.
        assertEquals("上班打卡时间 " + TimeUtils.getDate(day.up.time, "HH:mm:ss"), AppHost.text(on, R.id.clock_time));
        assertEquals("下班打卡", AppHost.text(clock, R.id.clock_click_text));

        // The second press clocks out, and once both records exist the button is hidden.
        clock.findViewById(R.id.clock_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals(View.GONE, clock.findViewById(R.id.clock_click).getVisibility());

        // Updating the clock-out replaces it once confirmed.
        long off = AppHelper.getInstance().getUserData().getUserClockData(today).off.time;
        // The pause makes the replacing clock-out's millis strictly later than the first, so the
        // greater-than check cannot tie.
        Thread.sleep(5);
        clock.findViewById(R.id.off_duty_clock_view).findViewById(R.id.refresh_clock).performClick();
        AppHost.run(10);
        // The refresh asks for confirmation first, and the clock-out is replaced only after the
        // confirm button is clicked.
        AppHost.click(AppHost.dialog(), "确认");
        DayClockData updated = AppHelper.getInstance().getUserData().getUserClockData(today);
        // Replacing must update today's record in place: the user data still holds a single day,
        // and the clock-in time is unchanged.
        assertEquals(1, AppHelper.getInstance().getUserData().getUserClockData().size());
        assertEquals(day.up.time, updated.up.time);
        assertEquals(true, updated.off.time > off);

        // Closing the screen ends its clock's ticking.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(
                (Activity) clock.findViewById(R.id.current_time).getContext());
        // Each TimeThread that is new since the start gets up to three seconds to end after
        // onDestroy before it must no longer be alive.
        for (Thread ticking : Thread.getAllStackTraces().keySet()) {
            if (ticking instanceof UserClockActivity.TimeThread && !before.contains(ticking)) {
                ticking.join(3000);
                assertFalse(ticking.isAlive());
            }
        }
    }

    @Test
    public void calendarMarksDaysAndShowsTheChosenDaysRecords() throws Exception {
        // An earlier day of this month with a clock-in only (or a later one on the 1st).
        Calendar c = Calendar.getInstance();
        // Using day 2 when today is the 1st keeps the marked day different from today, so the
        // selection and the mark land on separate cells.
        int other = c.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        View clock = clockScreen();
        DayClockData earlier = new DayClockData();
        // Calendar's MONTH is zero-based, so one is added to build the same yyyy-M-d key that the
        // app stores records under.
        earlier.date = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + other;
        earlier.up = new ClockData();
        earlier.up.time = System.currentTimeMillis();
        earlier.up.address = "重庆市渝中区解放碑";
        // The record is added after the screen is already open, so the calendar opened next has to
        // find it in the user data.
        AppHelper.getInstance().getUserData().refreshUserClockData(earlier);

        clock.findViewById(R.id.statistics).performClick();
        AppHost.run(100);
        // In calendar mode the date label shows only the year and month, without zero padding.
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1), AppHost.text(clock, R.id.date_text));
        // Today is selected at first and has no record in this test, so the detail area shows its
        // empty view.
        assertEquals(View.VISIBLE, clock.findViewById(R.id.no_detail).getVisibility());

        // The month draws today's selection and one mark, in the colour of a part-clocked day.
        View month = ((ViewGroup) clock.findViewById(R.id.calendarView)).getChildAt(0);
        // Drawing into a bitmap-backed canvas lets ShadowCanvas record each circle the month
        // draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888));
        month.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(2, drawn.getCirclePaintHistoryCount());
        ShadowCanvas.CirclePaintHistoryEvent a = drawn.getDrawnCircle(0), b = drawn.getDrawnCircle(1);
        // Taking the smaller circle as the mark relies on the mark being drawn with a smaller
        // radius than the selection.
        assertEquals(0xffffa349, (a.radius < b.radius ? a : b).paint.getColor());

        // Tapping that day (the month starts on a Sunday row) shows its clock-in and a missing clock-out.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar.SUNDAY is 1, so the 1st sits in column DAY_OF_WEEK - 1 of the first row. For
        // example, if the 1st is a Wednesday (4), day 2 is cell 3 + 1 = 4.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + other - 1;
        // This gives the centre of the cell in a 7 by 6 grid. For example, cell 4 on a
        // 700-pixel-wide month gives x = 4.5 * 100 = 450, and row 0 gives y at half a row height.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7;
        float y = (cell / 7 + 0.5f) * month.getHeight() / 6;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, because MonthView selects a day on that action alone.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(View.GONE, clock.findViewById(R.id.no_detail).getVisibility());
        View on = clock.findViewById(R.id.calender_on_duty_clock_view);
        assertEquals("重庆市渝中区解放碑", AppHost.text(on, R.id.clock_address));
        // The earlier day has no clock-out, so the off-duty row shows the missing clock-out text
        // instead of a time.
        assertEquals("下班未打卡", AppHost.text(clock.findViewById(R.id.calender_off_duty_clock_view), R.id.clock_time));
    }
}
