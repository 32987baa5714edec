/*
 * Builds one offline-map row view in code and keeps the OfflineMapCity it shows;
 * OfflineDownloadedAdapter reuses an instance through the view's tag and calls setOffLineCity on
 * each bind. A click reads the bound city's state and calls the shared OfflineMapManager: it
 * pauses while busy, updates when a new version exists, offers update or delete for downloaded
 * rows, and otherwise downloads. Province rows use the province-level download and update calls.
 * An AMapException from the manager is shown as a toast and not thrown.
 */
package com.cyrotia.fleet.offlinemap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.ViewUtils;

import java.util.Locale;

/**
 * 离线地图的一行（城市或整省）：名称、大小、下载状态。点击时按状态开始下载、暂停，
 * 已下载的行（setOffLineCity 第二个参数为 true）可更新或删除。
 */
public class OfflineChild implements View.OnClickListener {
    /**
     * Used for the dialog and the toasts, so it must be the live activity.
     */
    private Activity mActivity;
    private OfflineMapManager amapManager;
    private View mOffLineChildView;
    private TextView mCityName;
    private TextView mCitySize;
    private TextView mStatus;
    /**
     * Null until setOffLineCity is called, and clicks are ignored until then.
     */
    private OfflineMapCity mMapCity;
    /** 这一行代表整个省，下载和更新按省进行 */
    private boolean mIsProvince = false;
    /**
     * Only when this is true does a finished row open the update-or-delete dialog.
     */
    private boolean mIsDownloaded;

    public OfflineChild(Activity activity, OfflineMapManager offlineMapManager) {
        mActivity = activity;
        amapManager = offlineMapManager;
        // 15dp in pixels, for example 45px at density 3.0; the left padding is twice this value,
        // so rows sit indented.
        int padding = ViewUtils.dip2px(activity, 15);
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setMinimumHeight(ViewUtils.dip2px(activity, 45));
        layout.setPadding(padding * 2, 0, padding, 0);
        mCityName = new TextView(activity);
        mCityName.setTextColor(0xFF333333);
        // Zero width with weight 1 gives the name whatever space the size and status texts leave.
        layout.addView(mCityName, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mCitySize = new TextView(activity);
        mCitySize.setTextColor(0xFF999999);
        mCitySize.setPadding(padding, 0, padding, 0);
        layout.addView(mCitySize);
        mStatus = new TextView(activity);
        mStatus.setTextColor(0xFF00A0E9);
        layout.addView(mStatus);
        layout.setOnClickListener(this);
        mOffLineChildView = layout;
    }

    public View getOffLineChildView() {
        return mOffLineChildView;
    }

    public void setProvince(boolean isProvince) {
        mIsProvince = isProvince;
    }

    /**
     * Rebinding a recycled row replaces all three texts and the city used by clicks.
     */
    public void setOffLineCity(OfflineMapCity city, boolean isDownloaded) {
        mMapCity = city;
        mIsDownloaded = isDownloaded;
        mCityName.setText(city.getCity());
        // Converts bytes to megabytes with one decimal, for example 15728640 bytes gives 15.0M.
        // Locale.ENGLISH keeps a dot as the decimal separator.
        mCitySize.setText(String.format(Locale.ENGLISH, "%.1fM", city.getSize() / 1024f / 1024f));
        mStatus.setText(getStateText(city.getState(), city.getcompleteCode()));
    }

    private String getStateText(int state, int completeCode) {
        switch (state) {
            case OfflineMapStatus.LOADING:
                // completeCode is printed with a percent sign after it; UNZIP below does the same.
                return "下载中 " + completeCode + "%";
            case OfflineMapStatus.UNZIP:
                return "解压中 " + completeCode + "%";
            case OfflineMapStatus.WAITING:
                return "等待中";
            case OfflineMapStatus.PAUSE:
                return "已暂停";
            case OfflineMapStatus.SUCCESS:
                return "已下载";
            case OfflineMapStatus.NEW_VERSION:
                return "有更新";
            case OfflineMapStatus.ERROR:
            case OfflineMapStatus.EXCEPTION_AMAP:
            case OfflineMapStatus.EXCEPTION_NETWORK_LOADING:
            case OfflineMapStatus.EXCEPTION_SDCARD:
                return "下载出错";
            // Any state not listed above reads as an offer to download.
            default:
                return "下载";
        }
    }

    @Override
    public void onClick(View v) {
        if (mMapCity == null) {
            return;
        }
        final String name = mMapCity.getCity();
        try {
            // The bound city object's state decides the action.
            switch (mMapCity.getState()) {
                case OfflineMapStatus.LOADING:
                case OfflineMapStatus.WAITING:
                case OfflineMapStatus.UNZIP:
                    // pause takes no city name, so it acts on the manager as a whole, not only on
                    // this row.
                    amapManager.pause();
                    break;
                case OfflineMapStatus.SUCCESS:
                    // A finished row outside the downloaded list does nothing when clicked.
                    if (mIsDownloaded) {
                        showDownloadedDialog(name);
                    }
                    break;
                case OfflineMapStatus.NEW_VERSION:
                    update(name);
                    break;
                default:
                    // Every remaining state, paused and error states included, starts a download
                    // by name at province or city level.
                    if (mIsProvince) {
                        amapManager.downloadByProvinceName(name);
                    } else {
                        amapManager.downloadByCityName(name);
                    }
                    break;
            }
        } catch (AMapException e) {
            // Shows the manager's error message; the row's text is not changed here.
            ToastUtils.show(mActivity, e.getErrorMessage());
        }
    }

    /**
     * Throws AMapException so each caller can show the error as a toast in the same way.
     */
    private void update(String name) throws AMapException {
        if (mIsProvince) {
            amapManager.updateOfflineMapProvinceByName(name);
        } else {
            amapManager.updateOfflineCityByName(name);
        }
    }

    private void showDownloadedDialog(final String name) {
        new AlertDialog.Builder(mActivity)
                .setTitle(name)
                .setItems(new String[]{"检查更新", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 checks for an update; any other item, in practice item 1, removes
                        // the downloaded map by name.
                        if (which == 0) {
                            try {
                                update(name);
                            } catch (AMapException e) {
                                ToastUtils.show(mActivity, e.getErrorMessage());
                            }
                        } else {
                            amapManager.remove(name);
                        }
                    }
                }).show();
    }
}
