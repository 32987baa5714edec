/*
 * Lists the cities that the offline map manager reports as downloading, reusing the recommend
 * list's rows. notifyDataChange fetches a fresh downloading list from the manager and passes it to
 * the parent's list-taking overload.
 */
package com.cyrotia.fleet.offlinemap;

import android.app.Activity;

import com.amap.api.maps.offlinemap.OfflineMapManager;

/**
 * 正在下载的城市列表，数据取自 OfflineMapManager
 */
public class OfflineDownloadingAdapter extends OfflineRecommendAdapter {
    private OfflineMapManager mOfflineMapManager;

    public OfflineDownloadingAdapter(Activity activity, OfflineMapManager offlineMapManager) {
        super(activity, offlineMapManager);
        mOfflineMapManager = offlineMapManager;
    }

    /**
     * Reloads the list from the manager's downloading cities.
     */
    public void notifyDataChange() {
        notifyDataChange(mOfflineMapManager.getDownloadingCityList());
    }
}
