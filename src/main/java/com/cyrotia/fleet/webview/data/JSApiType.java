/*
 * String names for JS calls that go back, scan a code, choose a car model, upload a picture or
 * close the web screen; HeaderUpdateData extends it with the header call names.
 */
package com.cyrotia.fleet.webview.data;

/**
 * JS api 类型常量
 *
 */
public class JSApiType {

    public static final String GOZOOM_NAVBACK = "gozoom_navback"; //返回
    public static final String GOZOOM_SCAN_CODE = "gozoom_scan_code"; //二维码
    public static final String GOZOOM_SELECT_CAR_TYPE = "gozoom_select_car_type"; //选车辆型号
    public static final String GOZOOM_UPLOAD_PIC = "gozoom_upload_pic"; //上传图片
    public static final String GOZOOM_CLOSE = "gozoom_close"; //关闭web界面
}
