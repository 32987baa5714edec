/*
 * Routes a link either to a native screen or to a web screen. openUrl sends gozoom-scheme links to
 * processZoomUrl, which treats the URI authority as a type key and the fragment as JSON data.
 * jumpNative maps each known type to an ActivityNav call after parsing that JSON into a small data
 * class. Plain http and https links open the common web view with a header. Links that match
 * neither path, and gozoom links that throw, fall back to jumpWebViewWithParam unless the mode is
 * JUMP_MODE_OUTTER_OPEN.
 */
package com.cyrotia.fleet.webview.data;

import android.content.Context;
import android.net.Uri;

import com.cyrotia.fleet.car.CarConstants;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.util.MyJsonUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailDto;

public class GoZoomDataUtils {

    public static final String TAG = "GoZoomDataUtils";

    /**
     * Each TYPE_ value is compared with the authority of a gozoom link; a link whose authority is
     * carStatus selects TYPE_CAR_DYNAMIC.
     */
    public static final String TYPE_OPEN_H5 = "h5";  //打开网页

    public static final String TYPE_PERSON_EDIT = "personEdit"; //打开个人信息编辑

    public static final String TYPE_CAR_EDIT = "carEdit"; // 打开车辆信息编辑
    public static final String TYPE_CAR_LICENSE_EDIT = "carLicenseEdit"; // 车辆行驶证编辑
    public static final String TYPE_DRIVE_LICENSE_EDIT = "driveLicenseEdit"; // 驾驶证编辑


    public static final String TYPE_ALERT_SETTING = "alertSetting"; // 消息设置
    public static final String TYPE_CAR_TRACE_LIST = "traceList"; // 车辆轨迹列表
    private static final String TYPE_TRACK_DETAIL = "trackDetail"; //轨迹回放
    public static final String TYPE_CAR_DYNAMIC = "carStatus";  //车辆动态
    public static final String TYPE_CAR_COMPLETE_MILE = "completeMile";  //完善里程
    public static final String TYPE_BIND_CAR = "bindCar";  //绑定设备
    public static final String TYPE_CAR_BIND_DEVICE = "bindDevice"; //绑定设备
    public static final String TYPE_ADD_CAR = "addCar";  //添加车辆


    public static final String GO_ZOOM_SCHEME = "gozoom";

    /**
     * Only the scheme is checked, and the comparison with gozoom is case-sensitive. Any exception
     * from parsing is printed and the result is false.
     */
    public static boolean isGoZoomUrl(String urlStr){
        boolean isProcess = false;
        try {
            Uri mUri = Uri.parse(urlStr);
            String scheme = mUri.getScheme();
            if(GO_ZOOM_SCHEME.equals(scheme)){
                isProcess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isProcess;
    }

    /**
     * JUMP_MODE_OUTTER_OPEN turns off the jumpWebViewWithParam fallback in openUrl and
     * processZoomUrl; any other mode value leaves it on.
     */
    public static final String JUMP_MODE_NORMAL = "jump_mode_normal";
    public static final String JUMP_MODE_OUTTER_OPEN = "jump_mode_outter_open";

    /**
     * mode must not be null, because mode.equals runs whenever the link is not handled, including
     * for a null or empty url.
     */
    public static void openUrl(Context mContext, String url, String mode) {
        boolean isProcessed = false;
        if (url != null && !url.equals("")) {
            if(isGoZoomUrl(url)){
                // isProcessed is set once processZoomUrl returns, so a gozoom link never reaches
                // the fallback here; processZoomUrl runs its own fallback check.
                processZoomUrl(mContext, mode, url);
                isProcessed = true;
            }else {
                try {
                    Uri mUri = Uri.parse(url);
                    String scheme = mUri.getScheme();
                    // The scheme match is exact, so a link written with an upper-case HTTP scheme
                    // is not opened as web.
                    if("http".equals(scheme) || "https".equals(scheme)){
                        jumpWebViewWithUrl(mContext, url);
                        isProcessed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Worked case: an ftp link is not gozoom and not http or https, so isProcessed stays false
        // and, with JUMP_MODE_NORMAL, it goes to jumpWebViewWithParam.
        if (!isProcessed && !mode.equals(JUMP_MODE_OUTTER_OPEN)) {
            jumpWebViewWithParam(mContext, url);
        }

    }

    public static void processZoomUrl(Context mContext, String mode, String urlStr){
        boolean isProcessByNative = false;
        try {
            Uri mUri = Uri.parse(urlStr);
            String typeId = mUri.getAuthority();  //type
            String json = mUri.getFragment();   //数据
            // A link with no authority skips native handling and goes straight to the fallback
            // check.
            if(MyTextUtils.isNotEmpty(typeId)){
                // The flag is set only if jumpNative returns normally; any exception from it, such
                // as the unknown-type one, is printed and leads to the fallback.
                jumpNative(mContext, mode, urlStr, typeId, json);
                isProcessByNative = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!isProcessByNative && !mode.equals(JUMP_MODE_OUTTER_OPEN)){
            jumpWebViewWithParam(mContext, urlStr);
        }
    }


    private static void jumpWebViewWithParam(Context mContext, String param){
    }
    private static void jumpWebViewWithUrl(Context mContext, String url){
        ActivityNav.common().startCommonWebViewWithHeader(mContext, url, null);
    }

    /**
     * 页面跳转
     * @throws Exception 不支持的类型
     */
    private static void jumpNative(Context mContext, String mode, String urlStr, String type, String jsonData)
            throws Exception {
        // A String switch compares with equals, so the type must match a constant exactly. A null
        // type never gets here, because processZoomUrl checks it first.
        switch (type) {
            case TYPE_OPEN_H5: //打开web页面
                OpenHttpUrlData mOpenHttpUrlData = MyJsonUtils.jsonToBean(jsonData, OpenHttpUrlData.class);
                ActivityNav.common().startCommonWebViewWithHeader(mContext, mOpenHttpUrlData.url, null);
                break;
            // alertSetting and addCar do not read the JSON, so their links need no fragment.
            case TYPE_ALERT_SETTING:   //消息设置
                ActivityNav.user().starNewsNotificationActivity(mContext);
                break;
            case TYPE_CAR_TRACE_LIST: //车辆轨迹页面
                CarIdData mCarTraceListData = MyJsonUtils.jsonToBean(jsonData, CarIdData.class);
                ActivityNav.car().startTravelListActivity(mContext,mCarTraceListData.carId);
                break;
            case TYPE_TRACK_DETAIL: //轨迹详情
                // Reads the car id, did, start time and end time from one CarTraceDetailDto parsed
                // from the JSON.
                CarTraceDetailDto mCarTraceDetailDto = MyJsonUtils.jsonToBean(jsonData, CarTraceDetailDto.class);
                ActivityNav.car().startTackDetail(mContext,mCarTraceDetailDto.getCarId(),mCarTraceDetailDto.getDid(),mCarTraceDetailDto.getStartTime(),mCarTraceDetailDto.getEndTime());
                break;
            case TYPE_CAR_DYNAMIC: //车辆动态
                CarIdData mCarDynamicData = MyJsonUtils.jsonToBean(jsonData, CarIdData.class);
                ActivityNav.car().startCarDynamicActivity(mContext,mCarDynamicData.carId);
                break;
            case TYPE_BIND_CAR : //绑定设备
                CarIdData mBindCarData = MyJsonUtils.jsonToBean(jsonData, CarIdData.class);
                ActivityNav.car().startBindCarDeviceGuide(mContext, CarConstants.BIND_OF_VIEW,mBindCarData.carId);
                break;
            case TYPE_ADD_CAR: //添加车辆
                ActivityNav.car().startAddCarActivity(mContext);
                break;
            case TYPE_CAR_EDIT: //车辆信息编辑
                CarIdData mCarEditData = MyJsonUtils.jsonToBean(jsonData, CarIdData.class);
                ActivityNav.car().startNewAddCarActivity(mContext, CarConstants.EDIT_CAR, mCarEditData.carId);
                break;
            // Types with no case here, among them personEdit, carLicenseEdit, driveLicenseEdit,
            // completeMile and bindDevice, reach this branch and throw.
            default:
                throw new Exception("不支持的类型");
        }
    }
}
