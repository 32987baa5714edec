/*
 * Holds the request codes passed to startActivityForResult, so that in onActivityResult a screen
 * can tell which launched activity is answering. The values are not in numeric order and none is
 * repeated. A new code must differ from every other code a single activity may receive, or two
 * results would be handled by the same branch.
 */
package com.cyrotia.fleet.navi;

/**
 * Every value is a positive int below 65536, which fits the 16-bit limit that fragment-based
 * startActivityForResult places on request codes.
 */
public class ActivityRequestCode {

    /**
     * 二维码扫码结果
     */
    public static final int REQUEST_CODE_CAPTURE_QR_CODE = 1001;
    /**
     * Codes run from 1001 to 9001 with gaps and in no order, so scan the whole list before picking
     * a new value.
     */
    public static final int REQUEST_CODE_CAPTURE_IMAGE = 2031;

    /**
     * 选择车型
     */

    public static final int REQUEST_CODE_CAR_TYPE_CHOOSE = 1004;
    /**
     * Differs from REQUEST_CODE_CAR_TYPE_CHOOSE (1004), so a screen that uses both type choosers
     * can route each result separately.
     */
    public static final int REQUEST_CODE_FILTER_CAR_TYPE_CHOOSE = 1008;

    /**
     * 使用完成返回主页
     */
    public static final int REQUEST_CODE_REQUEST_CODE_FINISH = 1009;
    public static final int REQUEST_CODE_CAR_PLATE_CHOOSE = 1011;
    public static final int REQUEST_CODE_CAR_GAS_CHOOSE = 1012;

    /**
     * 添加车辆
     */
    public static final int REQUEST_ADD_CAR = 2010;
    /**
     * Listed after 2010 although it is smaller; only the value matters, not the position.
     */
    public static final int REQUEST_EDIT_CAR_BIND_DEVICE = 2008;

    /**
     * 更新驾驶证件号码 2024
     */
    public static final int REQUEST_UPDATE_USER_DRIVER_LIVENSE_NUM = 2024;

    /**
     * 昵称2030
     */
    public static final int REQUEST_CODE_USER_NICHNAME = 2030;

    /**
     * 修改用户心情2033
     */
    public static final int REQUEST_CODE_USER_MOOD = 2033;

    /**
     * 选择所在城市
     */
    public static final int REQUEST_CODE_SELECT_CITY = 2057;

    /**
     * 编辑行驶证
     */
    public static final int REQUEST_CODE_EDIT_CAR_LICENSE = 2058;

    /**
     * 更换用户头像
     */
    public static final int REQUEST_CODE_USER_AVATAR = 2076;

    /**
     * 更换驾驶证名字
     */
    public static final int REQUEST_CODE_DRIVER_LICENSE_NAME = 2077;

    /**
     * 更换驾驶证类型
     */
    public static final int REQUEST_CODE_DRIVER_LICENSE_TYPE = 2078;

    /**
     * 选择车辆品牌
     */
    public static final int REQUEST_CODE_CAR_LICENSE_BRAND_TYPE = 2079;

    /**
     * 选择车辆具体型号
     */
    public static final int REQUEST_CODE_CAR_LICENSE_CAR_TYPE = 2080;

    /**
     * 选择车架号
     */
    public static final int REQUEST_CODE_CAR_LICENSE_INFO_VIN = 2081;

    /**
     * 选择发动机号
     */
    public static final int REQUEST_CODE_CAR_LICENSE_ENGINES_NUM = 2082;

    /**
     * 初次领取驾驶证日期
     */
    public static final int REQUEST_CODE_DRIVER_LICENSE_FIRST_TIME = 2083;

    /**
     * 购车日期
     */
    public static final int REQUEST_CODE_BUY_CAR_TIME = 2084;

    /**
     * 车身颜色
     */
    public static final int REQUEST_CODE_DRIVER_LICENSE_CAR_COLOR = 2085;

    /**
     * 车辆累计里程
     */
    public static final int REQUEST_CODE_CAR_TOTAL_MILE = 2086;

    /**
     * 车辆用途
     */
    public static final int REQUEST_CODE_DRIVER_LICENSE_CAR_REMARK = 2087;

    /**
     * 编辑用户性别
     */
    public static final int REQUEST_CODE_USER_SEX = 2075;

    /**
     * 选择图片
     */
    public static final int REQUEST_CODE_CHOOSE_IMAGE = 9001;

    /**
     * 车辆信息认证
     */
    public static final int REQUEST_CODE_CAR_LICENSE_CERTIFY = 2074;


    /**
     * 车主
     */
    public static final int REQUEST_CODE_CAR_OWNER = 2050;
    /**
     * 司机证
     */
    public static final int REQUEST_CODE_DRIVER_ID = 2054;

    /**
     * 绑定车机引导流程
     */
    public static final int REQUEST_CODE_BIND_CAR_DEVICE_GUIDE = 4900;

    /**
     * 输入位置
     */
    public static final int REQUEST_CODE_INPUT_LOC = 2069;

    /**
     *删除车辆轨迹
     */
    public static final int REQUEST_CODE_DEL_TRACE = 2101;

    /**
     * 切换车辆
     */
    public static final int REQUEST_CODE_CHANGE_CAR = 2102;

}
