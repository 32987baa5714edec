/*
 * Lists downloaded offline maps grouped by province, reusing the parent's group handling and
 * overriding only how children are counted and built. Each child row is an OfflineChild kept in
 * its view's tag and rebound on every call. Every row is marked downloaded, so tapping a finished
 * city offers update or delete.
 */
package com.cyrotia.fleet.offlinemap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.List;

/**
 * 已下载的离线地图：按省分组，每组只列出已下载的城市，点城市可更新或删除
 */
public class OfflineDownloadedAdapter extends OfflineListAdapter {
    /**
     * The same list passed to the parent; child lookups read it directly, so it must not change
     * without a data-set notification.
     */
    private List<OfflineMapProvince> mProvinceList;
    private OfflineMapManager mAmapManager;
    private Activity mActivity;

    public OfflineDownloadedAdapter(List<OfflineMapProvince> provinceList, OfflineMapManager amapManager,
                                    Activity activity) {
        super(provinceList, amapManager, activity);
        mProvinceList = provinceList;
        mAmapManager = amapManager;
        mActivity = activity;
    }

    /**
     * No province row here: a group holds only its cities.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mProvinceList.get(groupPosition).getCityList().size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        OfflineChild offlineChild;
        View view = convertView;
        // A new row builds an OfflineChild and stores it in the tag, and a recycled row gets it
        // back from there. Recycled views must therefore come from this adapter.
        if (view == null) {
            offlineChild = new OfflineChild(mActivity, mAmapManager);
            view = offlineChild.getOffLineChildView();
            view.setTag(offlineChild);
        } else {
            offlineChild = (OfflineChild) view.getTag();
        }
        // Passing true lets a finished city open the update-or-delete dialog.
        offlineChild.setOffLineCity(mProvinceList.get(groupPosition).getCityList().get(childPosition), true);
        return view;
    }
}
