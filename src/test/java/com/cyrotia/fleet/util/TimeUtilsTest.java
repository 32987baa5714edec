/*
 * Checks the date helpers used by the car form and the attendance clock. It covers formatting a
 * chosen date, parsing it to stored millis or seconds, reading the parts of a yyyy-M-d day, and
 * how a message time chooses between a clock time and a date.
 */
package com.cyrotia.fleet.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void carFormDateRoundTripsThroughStoredMillis() {
        // 新增车辆: 选择的日期显示为 yyyy/MM/dd, 存为毫秒, 再显示回来
        String date = MyDateUtils.carDataFormat(2018, 3, 5);
        assertEquals("2018/03/05", date);
        // stringToTime returns the millis as a string, so the test parses it before formatting it
        // back.
        long millis = Long.parseLong(TimeUtils.stringToTime(date, "yyyy/MM/dd"));
        assertEquals(date, TimeUtils.getDate(millis, "yyyy/MM/dd"));

        // 旧的新增车辆: yyyy-MM-dd 转为秒
        assertEquals("2018-03-05", MyDateUtils.userDataFormat(2018, 3, 5));
        // getUserTime gives seconds as an Integer, the same instant as millis / 1000, and an empty
        // string gives null.
        assertEquals(Integer.valueOf((int) (millis / 1000)), MyDateUtils.getUserTime("2018-03-05"));
        assertNull(MyDateUtils.getUserTime(""));

        // 打卡日期 yyyy-M-d
        assertEquals(2018, TimeUtils.getYear("2018-3-5"));
        assertEquals(3, TimeUtils.getMonth("2018-3-5"));
        assertEquals(5, TimeUtils.getDay("2018-3-5"));
    }

    @Test
    public void messageTimeShowsClockTodayAndDateOtherwise() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 5);
        // Hour 0 and minute 5 keep the time within today whatever the current time is, so it is
        // shown as HH:mm.
        assertEquals("00:05", TimeUtils.getMessageTime(today.getTimeInMillis()));
        Calendar old = Calendar.getInstance();
        old.set(2000, Calendar.JANUARY, 2);
        // A day years back is shown as a full date with zero-padded month and day.
        assertEquals("2000-01-02", TimeUtils.getMessageTime(old.getTimeInMillis()));
    }
}
