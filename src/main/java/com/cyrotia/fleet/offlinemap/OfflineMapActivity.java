/*
 * Screen for browsing and downloading offline map data through AMap's OfflineMapManager, with two
 * ViewPager pages: downloaded cities at index 0 and the full city list at index 1. Download,
 * update-check and removal callbacks post messages to the handler, whose UPDATE_LIST message
 * refreshes only the fragment on the visible page. onCreate must bind views and build the dialog
 * before init, which creates the manager and pages and, when the province list is already there,
 * fills both fragments through onVerifyComplete. A connectivity receiver lives between onResume
 * and onPause and tells the downloaded page whether Wi-Fi is up.
 */
package com.cyrotia.fleet.offlinemap;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.MainPagerAdapter;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.widget.BlockDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapActivity extends BaseActivity implements
        OfflineMapManager.OfflineMapDownloadListener,
        View.OnClickListener, ViewPager.OnPageChangeListener, OfflineMapManager.OfflineLoadedListener {
    /**
     * Message codes for the handler; SHOW_MSG carries the toast text in msg.obj as a String.
     */
    private static final int UPDATE_LIST = 0;
    private static final int SHOW_MSG = 1;
    private static final int DISMISS_INIT_DIALOG = 2;
    private static final int SHOW_INIT_DIALOG = 3;
    @InjectView(R.id.download_list_text)
    TextView mDownloadText;
    @InjectView(R.id.downloaded_img)
    ImageView mLeftImg;
    @InjectView(R.id.downloaded_list_text)
    TextView mDownloadedText;
    @InjectView(R.id.download_img)
    ImageView mRightImg;
    private ViewPager mContentViewPage;
    private OfflineDownloadedFragment downloadedFragment;
    private OfflineAllListFragment allListFragment;
    private MainPagerAdapter mAdapter;
    private ConnectionReceiver mConnectionReceiver;

    // 离线地图下载控制器
    public OfflineMapManager amapManager = null;
    // 离线数据可用：省份列表已在或 onVerifyComplete 已到
    public boolean mLoaded = false;

    private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();

    /**
     * Created during activity construction on the main thread, so every message is handled there
     * whatever thread posted it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Index 0 holds downloadedFragment and index 1 allListFragment (the order set in
                // initViewpager), so only the page in view is refreshed; the other is refreshed
                // when selected through onPageSelected or onClick.
                case UPDATE_LIST:
                    if (mContentViewPage.getCurrentItem() == 0) {
                        downloadedFragment.notifyData();
                    } else {
                        allListFragment.notifyData();
                    }
                    break;
                case SHOW_MSG:
                    ToastUtils.show(mActivity, (String) msg.obj);
                    break;
                // The dismiss is followed by a queued UPDATE_LIST, so the visible list redraws
                // once loading ends.
                case DISMISS_INIT_DIALOG:
                    mBlockDialog.dismiss();
                    handler.sendEmptyMessage(UPDATE_LIST);
                    break;
                case SHOW_INIT_DIALOG:
                    if (mBlockDialog != null) {
                        mBlockDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject, which looks up the injected
        // views in it, and the dialog must exist before init because init shows it at once.
        setContentView(R.layout.activity_offline_map);
        bindHeaderView();
        ButterKnife.inject(this);
        setLeftTitle();
        mBlockDialog = new BlockDialog(this, "加载中");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so the receiver exists only
        // while the screen is in front.
        setConnectionReceiver();
    }

    private void setConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mConnectionReceiver = new ConnectionReceiver();
        registerReceiver(mConnectionReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mConnectionReceiver != null) {
            // Nulling the field lets a later onPause without a resume in between skip
            // unregistering.
            unregisterReceiver(mConnectionReceiver);
            mConnectionReceiver = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void init() {
        // Relies on ButterKnife.inject having run; both tab labels route to onClick.
        mDownloadText.setOnClickListener(this);
        mDownloadedText.setOnClickListener(this);
        mContentViewPage = (ViewPager) findViewById(R.id.content_viewpage);
        // 加载离线地图
        amapManager = new OfflineMapManager(this, this);
        // The activity serves as both the download listener passed to the constructor and the load
        // listener set here.
        amapManager.setOnOfflineLoadedListener(this);
        // The pages must exist before onVerifyComplete, which calls into both fragments.
        initViewpager();
        // Stays up until onVerifyComplete dismisses it.
        mBlockDialog.show();
        // 加载若在设监听前就已完成，AMap 的回调就丢了；省份列表在构造时已读好，
        // 先按它填，回调到了再刷新
        if (!amapManager.getOfflineMapProvinceList().isEmpty()) {
            onVerifyComplete();
        }
    }

    private void initViewpager() {
        ArrayList<Fragment> list = new ArrayList<>();
        // Fragments are created by class names read from string resources, so the casts hold only
        // if those strings name these fragment classes; the order of list.add fixes page indexes 0
        // and 1.
        downloadedFragment = (OfflineDownloadedFragment) Fragment.instantiate(this,
                getResources().getString(R.string.offline_download_fragment), null);
        list.add(downloadedFragment);

        allListFragment = (OfflineAllListFragment) Fragment.instantiate(this,
                getResources().getString(R.string.offline_all_list_fragment), null);
        list.add(allListFragment);

        mAdapter = new MainPagerAdapter(getFragmentManager());
        mAdapter.setList(list);
        mContentViewPage.setOnPageChangeListener(this);
        mContentViewPage.setAdapter(mAdapter);
    }

    /**
     * Stops the manager's downloads; the null check covers calls made before init builds the
     * manager.
     */
    private void stopAll() {
        if (amapManager == null) {
            return;
        }
        amapManager.stop();
    }

    private void startAllInPause() {
        if (amapManager == null) {
            return;
        }
        // Resumes each city in the downloading list whose state is PAUSE by requesting its
        // download again; an AMapException for one city is printed and the loop goes on to the
        // next.
        List<OfflineMapCity> list = amapManager.getDownloadingCityList();
        for (int i = 0; i < list.size(); i++) {
            OfflineMapCity downloadCity = list.get(i);
            if (downloadCity.getState() == OfflineMapStatus.PAUSE) {
                try {
                    amapManager.downloadByCityName(downloadCity.getCity());
                } catch (AMapException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void cancelAll() {
        if (amapManager == null) {
            return;
        }
        // Removes only paused cities; ones still loading or waiting stay in the list.
        List<OfflineMapCity> list = amapManager.getDownloadingCityList();
        for (int i = 0; i < list.size(); i++) {
            OfflineMapCity downloadCity = list.get(i);
            if (downloadCity.getState() == OfflineMapStatus.PAUSE) {
                amapManager.remove(downloadCity.getCity());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (amapManager != null) {
            // Releases the manager when the activity goes away; the null check covers a destroy
            // before init ran.
            amapManager.destroy();
        }

    }

    private void logList() {
        // Writes each downloading city, then each downloaded city, to the log with its state code.
        List<OfflineMapCity> list = amapManager.getDownloadingCityList();
        for (int i = 0; i < list.size(); i++) {
            OfflineMapCity downloadCity = list.get(i);
            Log.i("amap-city-loading: ", downloadCity.getCity() + "," + downloadCity.getState());
        }

        list = amapManager.getDownloadOfflineMapCityList();
        for (int i = 0; i < list.size(); i++) {
            OfflineMapCity downloadCity = list.get(i);
            Log.i("amap-city-loaded: ", downloadCity.getCity() + "," + downloadCity.getState());
        }

    }

    /**
     * 下载
     */
    @Override
    public void onDownload(int status, int completeCode, String downName) {
        // Every status ends by posting UPDATE_LIST, and most branches differ only in logging; for
        // example, LOADING with completeCode 42 logs "download: 42%," followed by the city name.
        switch (status) {
            case OfflineMapStatus.SUCCESS:
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.LOADING:
                Log.d("amap-download", "download: " + completeCode + "%," + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.UNZIP:
                Log.d("amap-unzip", "unzip: " + completeCode + "%," + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.WAITING:
                Log.d("amap-waiting", "WAITING: " + completeCode + "%," + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.PAUSE:
                Log.d("amap-pause", "pause: " + completeCode + "%," + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.STOP:
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.ERROR:
                Log.e("amap-download", "download:  ERROR " + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.EXCEPTION_AMAP:
                Log.e("amap-download", "download:  EXCEPTION_AMAP " + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.EXCEPTION_NETWORK_LOADING:
                // A network failure also shows a toast and pauses the manager, so downloads halt
                // until resumed.
                Log.e("amap-download", "download:  EXCEPTION_NETWORK_LOADING " + downName);
                ToastUtils.show(mActivity, "网络异常");
                amapManager.pause();
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            case OfflineMapStatus.EXCEPTION_SDCARD:
                Log.e("amap-download", "download:  EXCEPTION_SDCARD " + downName);
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
            default:
                handler.sendEmptyMessage(UPDATE_LIST);
                break;
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        Log.i("amap-demo", "onCheckUpdate " + name + " : " + hasNew);
        Message message = new Message();
        message.what = SHOW_MSG;
        // hasNew gives the "updating" toast; otherwise the "already up to date" toast is shown.
        if (hasNew) {
            message.obj = name + "更新中";
        } else {
            message.obj = name + "已是最新版本";
        }
        // Posting rather than toasting here puts the toast on the handler's main thread.
        handler.sendMessage(message);
    }

    @Override
    public void onRemove(boolean success, String name, String pinyin) {
        Log.i("amap-demo", "onRemove " + name + " : " + success + " , " + pinyin);
        // The refresh is queued before the toast, so the handler redraws the list first; a
        // successful removal of a city named X then shows "X删除成功".
        handler.sendEmptyMessage(UPDATE_LIST);
        Message message = new Message();
        message.what = SHOW_MSG;
        if (success) {
            message.obj = name + "删除成功";
        } else {
            message.obj = name + "删除失败";
        }
        handler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        // setCurrentItem makes ViewPager call onPageSelected when the page actually changes, which
        // repeats the tab styling and queues a refresh; the direct notifyData covers tapping the
        // tab of the page already shown.
        if (v.equals(mDownloadedText)) {
            mContentViewPage.setCurrentItem(0);
            setLeft();
            downloadedFragment.notifyData();
        } else if (v.equals(mDownloadText)) {
            mContentViewPage.setCurrentItem(1);
            setRight();
            allListFragment.notifyData();
        }
    }

    /**
     * Highlights the downloaded tab with blue text and a blue underline image and greys the other;
     * setRight is the mirror image.
     */
    private void setLeft() {
        mDownloadedText.setTextColor(getResources().getColor(R.color.blue_00a0e9));
        mLeftImg.setBackgroundColor(getResources().getColor(R.color.blue_00a0e9));

        mDownloadText.setTextColor(getResources().getColor(R.color.gray_989aa3));
        mRightImg.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void setRight() {
        mDownloadedText.setTextColor(getResources().getColor(R.color.gray_989aa3));
        mLeftImg.setBackgroundColor(getResources().getColor(R.color.transparent));

        mDownloadText.setTextColor(getResources().getColor(R.color.blue_00a0e9));
        mRightImg.setBackgroundColor(getResources().getColor(R.color.blue_00a0e9));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Padding is read from mDownloadedText before restyling and then set on both tabs, left
        // and right from its left padding, top and bottom from its top padding, so both tabs end
        // with the same symmetric padding.
        int leftRightPadding = mDownloadedText.getPaddingLeft();
        int topBottomPadding = mDownloadedText.getPaddingTop();
        // Only positions 0 and 1 exist; any other value leaves the styling unchanged but still
        // queues a refresh.
        switch (position) {
            case 0:
                setLeft();
                break;
            case 1:
                setRight();
                break;
        }
        handler.sendEmptyMessage(UPDATE_LIST);
        mDownloadedText.setPadding(leftRightPadding, topBottomPadding,
                leftRightPadding, topBottomPadding);
        mDownloadText.setPadding(leftRightPadding, topBottomPadding,
                leftRightPadding, topBottomPadding);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Fires once the manager has loaded, and from init() once its province list is there. A
     * fragment whose view is not built yet fills its list when it is.
     */
    @Override
    public void onVerifyComplete() {
        Log.e(tag, "onVerifyComplete");
        // Set before the fragments fill their lists, so it is already true while they do so.
        mLoaded = true;
        allListFragment.initAllCityList();
        downloadedFragment.initDownloadedList();
        // Closes the dialog shown in init.
        mBlockDialog.dismiss();
    }


    /**
     * Returns the field itself, not a copy, so callers see and can change the activity's list.
     */
    public List<OfflineMapProvince> getProvinceList() {
        return provinceList;
    }

    private class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On each connectivity broadcast the downloaded page is told whether the current
            // network is Wi-Fi; the null check covers a broadcast arriving before the pages exist.
            AppHelper appHelper = AppHelper.getInstance();
            if (downloadedFragment != null) {
                downloadedFragment.setWifiTip(appHelper.getNetworkManager().isWifi());
            }
        }
    }
}
