/*
 * Shows a daily clock-in screen: the user's avatar and name, a live time display, and today's
 * on-duty and off-duty records, with a radio group switching to a statistics view whose calendar
 * marks days that have records. A tap on the clock button, or a confirmed update from a detail
 * view, builds a ClockData from the current time and the last saved location. It stores that
 * record in today's DayClockData through UserData.refreshUserClockData and re-renders the screen.
 * The location is refreshed by a one-shot request on every resume. The button text's tag, set
 * while rendering, tells clockClick which record to write. A background thread posts a message
 * each second to a main-thread handler that updates the time text.
 */
package com.cyrotia.fleet.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.data.ClockData;
import com.cyrotia.fleet.data.DayClockData;
import com.cyrotia.fleet.data.UserData;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.map.location.OnceLocationHelper;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.DialogUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.TimeUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.ClockDetailView;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserClockActivity extends BaseActivity {

    /**
     * Stored as the tag of mClockClickText so clockClick() knows which record the button writes.
     */
    public static final int CLOCK_UP = 0;
    /**
     * Set by onlyUpData once today's on-duty record exists, so the next tap writes the off-duty
     * record.
     */
    public static final int CLOCK_OFF = 1;

    /**
     * All of these are filled by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.left_icon) View mLeftIcon;
    @InjectView(R.id.right_icon) View mRightIcon;
    @InjectView(R.id.radio_group) RadioGroup mRadioGroup;
    @InjectView(R.id.user_icon) ImageView mUserIcon;
    @InjectView(R.id.user_name) TextView mUserName;
    @InjectView(R.id.date_text) TextView mDateText;
    @InjectView(R.id.down_arrow) View mDownArrow;
    @InjectView(R.id.clock_layout) View mClockLayout;
    @InjectView(R.id.statistics_layout) View mSatisLayout;
    @InjectView(R.id.clock_click) View mClockClick;
    @InjectView(R.id.current_time) TextView mCurrentTime;
    @InjectView(R.id.clock_click_text) TextView mClockClickText;
    @InjectView(R.id.calendarView) CalendarView mCalendarView;
    @InjectView(R.id.on_duty_clock_view) ClockDetailView mOnClockDetail;
    @InjectView(R.id.off_duty_clock_view) ClockDetailView mOffClockDetail;
    @InjectView(R.id.no_detail) View mNoDetailText;
    @InjectView(R.id.calender_on_duty_clock_view) ClockDetailView mCalenderOnClockDetail;
    @InjectView(R.id.calender_off_duty_clock_view) ClockDetailView mCalenderOffClockDetail;

    /**
     * Holds the dialog items and is reused by every dialog, so refreshClockDialog clears it first
     * or items from earlier dialogs would pile up.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private UserData mUserData;
    /**
     * Stays null when UserData has no record for today; the CLOCK_UP branch of clockClick creates
     * it on the first clock-in.
     */
    private DayClockData mTodayClockData;
    /**
     * Uses the unpadded pattern yyyy-M-d, so a month of 3 and a day of 5 appear as 3 and 5, not 03
     * and 05. This matches the key onCalendarSelect builds from year + "-" + month + "-" + day,
     * and TimeUtils parses it back into parts for the calendar.
     */
    private String mTodayDate;
    private TimeThread mTimeThread;

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views. TimeThread sends it one message per second.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled, the sole code TimeThread sends; the text shows the
            // current time as hours, minutes and seconds.
            if (msg.what == 1) {
                String str = TimeUtils.getDate(System.currentTimeMillis(), "HH:mm:ss");
                mCurrentTime.setText(str);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_clock);

        // Must come before any field use below, or mCurrentTime and the views used by intiData
        // would still be null.
        ButterKnife.inject(this);

        // Shows the time at once, because TimeThread sleeps a full second before its first
        // message.
        String timeStr = TimeUtils.getDate(System.currentTimeMillis(), "HH:mm:ss");
        mCurrentTime.setText(timeStr);
        mTimeThread = new TimeThread();
        mTimeThread.start();
        intiData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so a location saved by the listener is as recent as possible when
        // setClockData reads it.
        onceLocation();
    }

    /**
     * A successful fix is written to shared preferences, where setClockData later reads it. A
     * nonzero error code shows a toast, and a null location is ignored.
     */
    private void onceLocation(){
        new OnceLocationHelper(mActivity, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mapLocation) {
                if (mapLocation != null) {
                    if (mapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        double lat = mapLocation.getLatitude();//获取纬度
                        double lng = mapLocation.getLongitude();//获取经度
                        float bearing = mapLocation.getBearing();//方向
                        String address = mapLocation.getAddress();//地址
                        SharedPreferencesUtils.saveLastLoc(mActivity, lat, lng, bearing, address);

                    } else {
                        ToastUtils.show(mActivity, "定位失败");

                    }
                }
            }
        });
    }
    /**
     * 初始化页面数据
     */
    private void intiData() {
        // The login user's icon and nickname fill the header. userEntity is dereferenced without a
        // check, so a logged-in user's data is expected here.
        UserInfoEntity userEntity = AppHelper.getInstance().getUserData().getLoginUserData();
        ImageLoaderHelper.displayAvatar(userEntity.getUserIcon() ,mUserIcon);
        mUserName.setText(userEntity.getUserNickName());
        mUserData = AppHelper.getInstance().getUserData();
        mTodayDate = TimeUtils.getDate(System.currentTimeMillis(), "yyyy-M-d");

        // May return null when nothing is stored for today; refreshTodayClock renders that as the
        // not-yet-clocked-in state.
        mTodayClockData = mUserData.getUserClockData(mTodayDate);
        mDateText.setText(mTodayDate);
        refreshTodayClock(mTodayClockData);
    }

    /**
     * Rebuilds the calendar marks from every stored day, skipping null entries. Each day gets one
     * scheme color when it has both on and off records and the other color otherwise, so a day
     * with only an on record gets the second color. Entries for the same date overwrite each other
     * in the map, and the last one wins.
     */
    private void refreshCalender() {
        Map<String, Calendar> map = new HashMap<>();
        List<DayClockData> userClockData = mUserData.getUserClockData();
        for (DayClockData data : userClockData) {
            if (data == null) {
                continue;
            }
            int year = TimeUtils.getYear(data.date);
            int month = TimeUtils.getMonth(data.date);
            int day = TimeUtils.getDay(data.date);
            int color = (data.up != null && data.off != null) ? 0xff00a0e9 : 0xffffa349;
            // The key and the value are two separate Calendar objects with equal fields, so the
            // key string is the same one the value would produce.
            map.put(getSchemeCalendar(year, month, day, color, "").toString(),
                    getSchemeCalendar(year, month, day, color, ""));
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Every caller here passes an empty text, so the marks differ only by color.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color,
                                       String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The clock tab shows today's record area and date. The statistics tab shows the
                // calendar, the header date as year-month, and redraws the marks each time it is
                // chosen, so records added since the last visit appear.
                switch (checkedId) {
                    case R.id.clock:
                        ViewUtils.visible(mClockLayout, mLeftIcon);
                        ViewUtils.gone(mSatisLayout, mDownArrow);
                        ViewUtils.invisible(mRightIcon);
                        setHeaderTitle("打卡");
                        mDateText.setText(mTodayDate);
                        break;
                    case R.id.statistics:
                        ViewUtils.visible(mSatisLayout, mRightIcon, mDownArrow);
                        ViewUtils.gone(mClockLayout);
                        ViewUtils.invisible(mLeftIcon);
                        setHeaderTitle("统计");
                        mDateText.setText(String.format("%d-%d", mCalendarView.getCurYear(), mCalendarView.getCurMonth()));
                        refreshCalender();
                        int year = TimeUtils.getYear(mTodayDate);
                        int month = TimeUtils.getMonth(mTodayDate);
                        int day = TimeUtils.getDay(mTodayDate);
                        // Moves the calendar to today, with the final true asking for an animated
                        // scroll.
                        mCalendarView.scrollToCalendar(year, month, day, true);
                        break;
                }
            }
        });

        // Both detail views open the same confirmation dialog; the flag picks the on-duty (true)
        // or off-duty (false) record to overwrite.
        mOnClockDetail.setRefreshClockListener(new ClockDetailView.RefreshClockListener() {
            @Override
            public void refresh() {
                refreshClockDialog(true);
            }
        });

        mOffClockDetail.setRefreshClockListener(new ClockDetailView.RefreshClockListener() {
            @Override
            public void refresh() {
                refreshClockDialog(false);
            }
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();
                // Built without zero padding to match mTodayDate's format; a padded key would find
                // no record.
                String date = year + "-" + month + "-" + day;
                DayClockData userClockData = mUserData.getUserClockData(date);
                refreshChooseClock(userClockData);
                // The header date changes only in the statistics tab, so the clock tab keeps
                // showing today's date.
                if (mRadioGroup.getCheckedRadioButtonId() == R.id.statistics) {
                    mDateText.setText(String.format("%d-%d", year, month));
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog with a single confirm item. Tapping any item dismisses it and
     * replaces today's on or off record with a new ClockData stamped now, saves it and re-renders.
     * It writes through mTodayClockData without a null check, so it relies on today's record
     * already existing.
     */
    private void refreshClockDialog(final boolean isUpClock) {
        mColorStrList.clear();
        final CommonActionDialog mDialog = new CommonActionDialog(mActivity);
        mDialog.addOnClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                if (isUpClock) {
                    ClockData upData = new ClockData();
                    setClockData(upData);
                    mTodayClockData.up = upData;
                    mUserData.refreshUserClockData(mTodayClockData);
                    refreshTodayClock(mTodayClockData);
                } else {
                    ClockData offData = new ClockData();
                    setClockData(offData);
                    mTodayClockData.off = offData;
                    mUserData.refreshUserClockData(mTodayClockData);
                    refreshTodayClock(mTodayClockData);
                }
            }
        });
        mColorStrList.add(new ActionDialogAdapter.FontColor("确认", R.color.white, R.drawable.page_middle_important_btn_bg));
        mDialog.addDialogContent(mColorStrList);
        mDialog.setTopPrompt("更新打卡", "您确定要更新此次打卡记录吗？");
        mDialog.show();
    }
    /**
     * A null day, and a day without an on record, both show the no-detail text, even if an off
     * record exists. With an on record but no off record, the off view shows only a
     * not-clocked-out title.
     */
    private void refreshChooseClock(DayClockData userClockData) {
        if (userClockData == null) {
            ViewUtils.gone(mCalenderOnClockDetail, mCalenderOffClockDetail);
            ViewUtils.visible(mNoDetailText);
        } else {
            if (userClockData.up == null) {
                ViewUtils.gone(mCalenderOnClockDetail, mCalenderOffClockDetail);
                ViewUtils.visible(mNoDetailText);
            } else if (userClockData.off == null) {
                ViewUtils.gone(mNoDetailText);
                ViewUtils.visible(mCalenderOnClockDetail, mCalenderOffClockDetail);
                mCalenderOnClockDetail.show("上班打卡时间", userClockData.up, ClockDetailView.LINE_TYPE_BOTTOM,
                        R.drawable.circle_blue_dot, false);
                mCalenderOffClockDetail.showOnlyTitleDes("下班未打卡", ClockDetailView.LINE_TYPE_TOP, R.drawable.circle_blue_dot);
            } else {
                ViewUtils.gone(mNoDetailText);
                ViewUtils.visible(mCalenderOnClockDetail, mCalenderOffClockDetail);
                mCalenderOnClockDetail.show("上班打卡时间", userClockData.up, ClockDetailView.LINE_TYPE_BOTTOM,
                        R.drawable.circle_blue_dot, false);
                mCalenderOffClockDetail.show("下班打卡时间", userClockData.off, ClockDetailView.LINE_TYPE_TOP,
                        R.drawable.circle_blue_dot, false);
            }
        }
    }

    /**
     * Chooses the layout from today's record. Null data or a missing on record leads to notUpData;
     * an on record without an off record leads to onlyUpData, which makes the next tap clock out;
     * both records lead to upOffData, which hides the button.
     */
    private void refreshTodayClock(final DayClockData clockData) {
        if (clockData == null) {
            notUpData();
        } else if (clockData.up == null) {
            notUpData();
        } else if (clockData.off == null) {
            onlyUpData(clockData.up);
        } else {
            upOffData(clockData.up, clockData.off);
        }
    }
    private void upOffData(ClockData up, ClockData off) {
        ViewUtils.visible(mOnClockDetail, mOffClockDetail);
        // Both records exist, so the clock button is hidden and no further tap can write today's
        // records.
        ViewUtils.gone(mClockClick);
        mOnClockDetail.show("上班打卡时间", up, ClockDetailView.LINE_TYPE_BOTTOM, R.drawable.circle_gray_dot, false);
        mOffClockDetail.show("下班打卡时间", off, ClockDetailView.LINE_TYPE_TOP, R.drawable.circle_gray_dot, true);
    }

    private void onlyUpData(ClockData up) {
        // The tag is set before the button is made visible, so clockClick reads CLOCK_OFF on the
        // next tap.
        mClockClickText.setTag(CLOCK_OFF);
        mClockClickText.setText("下班打卡");
        ViewUtils.visible(mOnClockDetail, mOffClockDetail, mClockClick);
        mOnClockDetail.show("上班打卡时间", up, ClockDetailView.LINE_TYPE_BOTTOM, R.drawable.circle_gray_dot, true);
        mOffClockDetail.showOnlyTitleDes("下班打卡", ClockDetailView.LINE_TYPE_TOP, R.drawable.circle_blue_dot);
    }
    private void notUpData() {
        // Sets CLOCK_UP so the next tap writes the on-duty record; the off-duty view is hidden
        // until that record exists.
        mClockClickText.setTag(CLOCK_UP);
        mClockClickText.setText("上班打卡");
        ViewUtils.visible(mOnClockDetail, mClockClick);
        ViewUtils.gone(mOffClockDetail);
        mOnClockDetail.showOnlyTitleDes("上班打卡", ClockDetailView.LINE_TYPE_NONE, R.drawable.circle_blue_dot);
    }



    @OnClick(R.id.clock_click)
    void clockClick() {
        // Unboxes the Integer tag, which notUpData or onlyUpData set during intiData's call to
        // refreshTodayClock, before the button can be tapped.
        int tag = (int) mClockClickText.getTag();
        switch (tag) {
            case CLOCK_UP:
                // The date is assigned on every clock-in so a newly created record carries today's
                // key when saved.
                if (mTodayClockData == null) {
                    mTodayClockData = new DayClockData();
                }
                mTodayClockData.date = mTodayDate;
                final ClockData data = new ClockData();
                setClockData(data);
                mTodayClockData.up = data;
                // The record is saved before the success dialog opens, but the screen is only
                // re-rendered when the dialog button is clicked.
                mUserData.refreshUserClockData(mTodayClockData);
                DialogUtils.showClockDialog(mActivity, TimeUtils.getDate(data.time, "HH:mm:ss"), "上班打卡成功", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        refreshTodayClock(mTodayClockData);
                    }
                });
                break;
            case CLOCK_OFF:
                // No null check is needed here: CLOCK_OFF is set only by onlyUpData, which runs
                // only when today's record exists and has an on record.
                final ClockData data1 = new ClockData();
                setClockData(data1);
                mTodayClockData.off = data1;
                mUserData.refreshUserClockData(mTodayClockData);
                DialogUtils.showClockDialog(mActivity, TimeUtils.getDate(data1.time, "HH:mm:ss"), "下班打卡成功", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        refreshTodayClock(mTodayClockData);
                    }
                });
                break;
        }
    }

    /**
     * Stamps the current time and copies the last location saved by onceLocation. If no fix has
     * been saved yet, the address and coordinates are whatever getLastLatlng returns.
     */
    private void setClockData(ClockData data) {
        data.time = System.currentTimeMillis();
        GpsLatLng lastLatlng = SharedPreferencesUtils.getLastLatlng(mActivity);
        data.address = lastLatlng.address;
        data.lat = lastLatlng.latitude;
        data.lng = lastLatlng.longitude;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the time thread so it no longer posts to the handler after the activity is gone.
        mTimeThread.interrupt();
    }

    /**
     * Sleeps first, then sends what == 1, once a second, until onDestroy interrupts it.
     */
    class TimeThread extends Thread {
        /**
         * Catching InterruptedException clears the thread's interrupted flag, so the catch calls
         * interrupt() again. Without that, isInterrupted() would return false and the loop would
         * keep running after onDestroy.
         */
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;  //消息(一个整型值)
                    mHandler.sendMessage(msg);// 每隔1秒发送一个msg给mHandler
                } catch (InterruptedException e) {
                    interrupt();
                }
            } while (!isInterrupted());
        }
    }
}
