/*
 * Shows three sections of an offline map screen: a recommended city taken from the last stored
 * location, maps still downloading, and downloaded maps grouped by province. After the view is
 * injected, onViewCreated takes the OfflineMapManager from the host activity. initDownloadedList
 * then builds the adapters once, but only after the manager has also finished loading. Later
 * calls, like any outside call to notifyData, only toggle each section's visibility and refresh
 * its adapter. The province list is rebuilt into three merged groups followed by the SDK's
 * multi-city provinces. notifyData filters it down to fully downloaded entries, held in a list the
 * downloaded adapter reads directly.
 */
package com.cyrotia.fleet.offlinemap;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.cyrotia.fleet.BaseFragment;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.com.cyrotia.android.geocoding.addressloader.GeoCodingAddressDO;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.widget.ExpandableListViewNoScroll;
import com.cyrotia.fleet.widget.ListViewNoVScroll;

import java.util.ArrayList;
import java.util.List;

public class OfflineDownloadedFragment extends BaseFragment {
    @InjectView(R.id.wifi_tip_text)
    TextView mWifiTip;
    @InjectView(R.id.recommend_layout)
    LinearLayout mRecommendLayout;
    @InjectView(R.id.downloading_layout)
    LinearLayout mDownloadingLayout;
    @InjectView(R.id.downloaded_layout)
    LinearLayout mDownloadedLayout;
    @InjectView(R.id.recommend_map_list)
    ListViewNoVScroll mRecommendList;
    @InjectView(R.id.downloading_map_list)
    ListViewNoVScroll mDownLoadingList;
    @InjectView(R.id.downloaded_map_list)
    ExpandableListViewNoScroll mDownLoadedList;
    public OfflineRecommendAdapter mRecommendAdapter;
    public OfflineDownloadingAdapter mDownloadingAdapter;
    public OfflineDownloadedAdapter mDownloadedAdapter;

    /**
     * Null until onViewCreated runs, and initDownloadedList does nothing while it is null.
     */
    private OfflineMapManager amapManager = null;

    /**
     * This exact list instance is handed to the downloaded adapter, so it must be cleared and
     * refilled in place, never reassigned.
     */
    private List<OfflineMapProvince> mDownloadedProvinces = new ArrayList<>();
    /**
     * Slots 0 to 2 hold the merged overview, single-city and Hong Kong/Macau groups, followed by
     * every multi-city province.
     */
    private List<OfflineMapProvince> provinceList = new ArrayList<>();
    /**
     * Holds at most one city, the one matching the stored location; it stays empty when no
     * location is stored or no city matches.
     */
    private ArrayList<OfflineMapCity> recommendList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_downloaded_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be OfflineMapActivity or this cast throws. amapManager has to be set here
        // before initDownloadedList uses it; if the manager has already loaded, the lists fill now.
        amapManager = ((OfflineMapActivity) mActivity).amapManager;
        initDownloadedList();
    }


    public void initDownloadedList() {
        // 视图已建好且离线数据可用才填，两者谁后到谁来填；已填过的只刷新
        if (amapManager == null || !((OfflineMapActivity) mActivity).mLoaded) {
            return;
        } else if (mDownloadedAdapter != null) {
            notifyData();
            return;
        }
        // Reaching here means both conditions now hold for the first time, so the adapters are
        // built exactly once. Afterwards mDownloadedAdapter being non-null sends every later call
        // to notifyData.
        mRecommendAdapter = new OfflineRecommendAdapter(mActivity, amapManager);
        mRecommendList.setAdapter(mRecommendAdapter);
        GeoCodingAddressDO addressData = SharedPreferencesUtils.getLocationData(mActivity);
        // With no stored location the list stays empty, and notifyData below hides the recommend
        // section anyway.
        if (addressData != null) {
            recommendList = new ArrayList<>();
            OfflineMapCity city = amapManager.getItemByCityName(addressData.addressCity);
            if (city != null) {
                recommendList.add(city);
            }
            if (recommendList.isEmpty()) {
                ViewUtils.gone(mRecommendLayout);
            } else {
                ViewUtils.visible(mRecommendLayout);
                mRecommendAdapter.notifyDataChange(recommendList);
            }
        }
        mDownloadingAdapter = new OfflineDownloadingAdapter(mActivity, amapManager);
        mDownLoadingList.setAdapter(mDownloadingAdapter);
        // The adapter keeps mDownloadedProvinces itself, which is still empty here and is filled
        // later by refreshDownloadData.
        mDownloadedAdapter = new OfflineDownloadedAdapter(mDownloadedProvinces, amapManager, mActivity);
        mDownLoadedList.setAdapter(mDownloadedAdapter);
        mDownLoadedList.setOnGroupCollapseListener(mDownloadedAdapter);
        mDownLoadedList.setOnGroupExpandListener(mDownloadedAdapter);
        // A null indicator removes the default expand arrow from the groups.
        mDownLoadedList.setGroupIndicator(null);
        // This must come before notifyData, because refreshDownloadData walks provinceList; run in
        // the other order, the downloaded section would show nothing.
        initProvinceListAndCityMap();
        notifyData();
    }

    private void initProvinceListAndCityMap() {
        List<OfflineMapProvince> provinceList_ = amapManager.getOfflineMapProvinceList();
        // 概要图、直辖市和港澳放到最前面
        provinceList.add(null);
        provinceList.add(null);
        provinceList.add(null);
        ArrayList<OfflineMapCity> mAllCities = new ArrayList<OfflineMapCity>();
        ArrayList<OfflineMapCity> hm_cityList = new ArrayList<OfflineMapCity>();
        ArrayList<OfflineMapCity> all_cityList = new ArrayList<OfflineMapCity>();
        for (int i = 0; i < provinceList_.size(); i++) {
            OfflineMapProvince offlineMapProvince = provinceList_.get(i);
            // Only single-city provinces are sorted into the merged groups. Names containing the
            // Hong Kong or Macau markers go to slot 2, the national overview goes to slot 0, and
            // every other single-city province goes to slot 1.
            if (offlineMapProvince.getCityList().size() == 1) {
                String cityName = offlineMapProvince.getProvinceName();
                if (cityName.contains("香港")){
                    hm_cityList.addAll(offlineMapProvince.getCityList());
                    continue;
                } else if (cityName.contains("澳门")){
                    hm_cityList.addAll(offlineMapProvince.getCityList());
                    continue;
                } else if (cityName.contains("全国概要图")) {
                    all_cityList.addAll(offlineMapProvince.getCityList());
                    continue;
                }
                mAllCities.addAll(offlineMapProvince.getCityList());
            } else {
                // Multi-city provinces are appended after the three reserved slots, in SDK order.
                provinceList.add(offlineMapProvince);
            }
        }
        // Each merged group is a fresh OfflineMapProvince with only a name and a city list set;
        // its other fields keep whatever the constructor gives them.
        OfflineMapProvince all_Province = new OfflineMapProvince();
        all_Province.setProvinceName("概要图");
        all_Province.setCityList(all_cityList);
        provinceList.set(0,all_Province);

        OfflineMapProvince allCityProvince = new OfflineMapProvince();
        allCityProvince.setProvinceName("直辖市");
        allCityProvince.setCityList(mAllCities);
        provinceList.set(1,allCityProvince);

        OfflineMapProvince hmProvince = new OfflineMapProvince();
        hmProvince.setProvinceName("港澳");
        hmProvince.setCityList(hm_cityList);
        provinceList.set(2,hmProvince);
    }

    /**
     * Expects initDownloadedList to have built the adapters, since it uses all three adapters and
     * amapManager without checks. Each section is hidden when its source is empty and otherwise
     * shown and refreshed.
     */
    public void notifyData() {
        if (recommendList.isEmpty()) {
            ViewUtils.gone(mRecommendLayout);
        } else {
            ViewUtils.visible(mRecommendLayout);
            mRecommendAdapter.notifyDataChange(recommendList);
        }
        if (amapManager.getDownloadOfflineMapCityList().isEmpty()) {
            ViewUtils.gone(mDownloadedLayout);
        } else {
            ViewUtils.visible(mDownloadedLayout);
            // The downloaded list is rebuilt before notifyDataSetChanged, so the adapter redraws
            // from the new contents.
            refreshDownloadData();
            mDownloadedAdapter.notifyDataSetChanged();
        }
        if (amapManager.getDownloadingCityList().isEmpty()) {
            ViewUtils.gone(mDownloadingLayout);
        } else {
            ViewUtils.visible(mDownloadingLayout);
            mDownloadingAdapter.notifyDataChange();
        }
    }

    /**
     * Turns provinceList into only what has finished downloading. A province whose own state is
     * SUCCESS is kept whole as the same object. Any other province becomes a copy holding only its
     * SUCCESS cities, or is dropped when none succeeded. For example, a province with three cities
     * of which two succeeded yields a copy with those two.
     */
    private void refreshDownloadData() {
        mDownloadedProvinces.clear();
        List<OfflineMapProvince> provinceList_ = new ArrayList<>();
        for (OfflineMapProvince offline : provinceList) {
            if (offline.getState() == OfflineMapStatus.SUCCESS) {
                provinceList_.add(offline);
            } else {
                ArrayList<OfflineMapCity> cities = offline.getCityList();
                OfflineMapProvince p = new OfflineMapProvince();
                p.setProvinceName(offline.getProvinceName());
                p.setCityList(new ArrayList<OfflineMapCity>());
                for (OfflineMapCity city : cities) {
                    if (city.getState() == OfflineMapStatus.SUCCESS) p.getCityList().add(city);
                }

                if (!p.getCityList().isEmpty()) {
                    provinceList_.add(p);
                }
            }
        }
        // The filtered result is added to the existing list instead of being assigned, so the
        // adapter's reference stays valid.
        mDownloadedProvinces.addAll(provinceList_);
        Log.e("\u8279", "P size = " + mDownloadedProvinces.size());
    }

    /**
     * 调整Wi-Fi下载提示的显示和隐藏
     */
    public void setWifiTip(boolean isWifi) {
        // The view may not be injected yet when this is called, so a null field is skipped rather
        // than dereferenced.
        if (mWifiTip != null) {
            mWifiTip.setVisibility(isWifi ? View.VISIBLE : View.GONE);
        }
    }

}
