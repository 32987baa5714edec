/*
 * Shows every offline map region of the AMap offline manager as an expandable list of provinces
 * and their cities. The host OfflineMapActivity owns the manager and a loaded flag.
 * initAllCityList is called from onViewCreated and can also be called by the host later; it builds
 * the list once and after that only refreshes it. Before building, initProvinceListAndCityMap
 * regroups single-city provinces into three synthetic groups placed first.
 */
package com.cyrotia.fleet.offlinemap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.cyrotia.fleet.BaseFragment;
import com.cyrotia.fleet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示所有省市的信息
 */
public class OfflineAllListFragment extends BaseFragment {

    @InjectView(R.id.province_download_list) ExpandableListView mAllOfflineMapList;
    private List<OfflineMapProvince> provinceList = new ArrayList<OfflineMapProvince>();// 保存所有省份的List
    /**
     * Stays null until the list is built; initAllCityList tests it to choose between building and
     * refreshing.
     */
    public OfflineListAdapter mOfflineListAdapter;        //创建ListView的Adapter对象
    private OfflineMapManager amapManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.offline_province_listview, container, false);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be an OfflineMapActivity. The manager is read here, so initAllCityList
        // only works after the view exists; if the manager has already loaded, the list fills now.
        amapManager = ((OfflineMapActivity)mActivity).amapManager;
        initAllCityList();

    }

    //初始化所有的城市
    public void initAllCityList() {
        // 视图已建好且离线数据可用才填，两者谁后到谁来填；已填过的只刷新
        if (amapManager == null || !((OfflineMapActivity) mActivity).mLoaded) {
            return;
        } else if (mOfflineListAdapter != null) {
            notifyData();
            return;
        }
        initProvinceListAndCityMap();
        mOfflineListAdapter = new OfflineListAdapter(provinceList, amapManager,mActivity);
        mAllOfflineMapList.setAdapter(mOfflineListAdapter);
        //注册事件
        mAllOfflineMapList.setOnGroupCollapseListener(mOfflineListAdapter);
        mAllOfflineMapList.setOnGroupExpandListener(mOfflineListAdapter);
        mAllOfflineMapList.setGroupIndicator(null);
    }

    /**
     * 初始化省市List
     * 针对直辖市、港澳、概要图都进行了省份的添加方便管理
     */
    private void initProvinceListAndCityMap() {

        List<OfflineMapProvince> citylist = amapManager.getOfflineMapProvinceList();
        // Three placeholder slots keep indices 0 to 2 free for the synthetic groups, so those
        // groups show above the real provinces appended after them. Nothing clears provinceList,
        // so this must run only once; the adapter check in initAllCityList ensures that.
        provinceList.add(null);
        provinceList.add(null);
        provinceList.add(null);
        ArrayList<OfflineMapCity> cityList = new ArrayList<OfflineMapCity>();
        ArrayList<OfflineMapCity> gaungaoList = new ArrayList<OfflineMapCity>();
        ArrayList<OfflineMapCity> totalList = new ArrayList<OfflineMapCity>();
        for (int i = 0; i < citylist.size(); i++) {
            OfflineMapProvince offlineMapProvince = citylist.get(i);
            // A province with more than one city is kept as it is. A province with exactly one
            // city is sorted by name: Hong Kong and Macau go into one group, the national overview
            // into another, and every other one into the municipality group.
            if (offlineMapProvince.getCityList().size() != 1) {
                provinceList.add(offlineMapProvince);
            } else {
                String name = offlineMapProvince.getProvinceName();
                if (name.contains("香港")) {
                    gaungaoList.addAll(offlineMapProvince.getCityList());
                } else if (name.contains("澳门")) {
                    gaungaoList.addAll(offlineMapProvince.getCityList());
                } else if (name.contains("全国概要图")) {
                    totalList.addAll(offlineMapProvince.getCityList());
                } else {
                    cityList.addAll(offlineMapProvince.getCityList());
                }
            }
        }
        // A source list of Beijing (one city), a multi-city province P and Hong Kong (one city)
        // gives [overview (empty), municipalities [Beijing], Hong Kong/Macau [Hong Kong], P]. A
        // group with no cities still keeps its slot.
        OfflineMapProvince offlineMapProvince = new OfflineMapProvince();
        offlineMapProvince.setProvinceName("概要图");
        offlineMapProvince.setCityList(totalList);
        provinceList.set(0,offlineMapProvince);

        offlineMapProvince = new OfflineMapProvince();
        offlineMapProvince.setProvinceName("直辖市");
        offlineMapProvince.setCityList(cityList);
        provinceList.set(1,offlineMapProvince);

        offlineMapProvince = new OfflineMapProvince();
        offlineMapProvince.setProvinceName("港澳");
        offlineMapProvince.setCityList(gaungaoList);
        provinceList.set(2,offlineMapProvince);
    }

    /**
     * The adapter must already exist when this is called; initAllCityList calls it only after
     * checking that.
     */
    public void notifyData(){
        mOfflineListAdapter.notifyDataSetChanged();
    }
}
