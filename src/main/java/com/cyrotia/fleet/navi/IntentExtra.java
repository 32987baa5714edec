/*
 * Names every extra key shared by the navigators and the screens they start, and wraps each key in
 * a static setter and getter so both sides of a launch agree on the key and the type. Setters
 * write with Intent.putExtra, which replaces any earlier value under the same key. Getters read
 * back with the typed Intent getter and a fixed default. A value must be read with the getter
 * paired with its setter: read as the wrong primitive type, it yields the default, and the
 * Serializable getters throw on a type mismatch.
 */
package com.cyrotia.fleet.navi;

import android.content.Intent;

import com.cyrotia.fleet.webserver.result.car.CarBindUser;
import com.cyrotia.fleet.webserver.result.car.CarDictEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.result.car.DptEntity;
import com.cyrotia.fleet.webview.CommonWebViewActivity;

import java.io.Serializable;

public class IntentExtra {
    /**
     * Keys for the mobile number and verification code carried to the password-setup screen.
     */
    private static String LOGIN_MOBILE = "login_mobile";
    private static String LOGIN_SET_PASSWORD_CODE = "login_set_password_code";

    /**
     * Every key string below is distinct, and a new key must not reuse one, because putExtra would
     * silently overwrite the earlier extra.
     */
    private static final String PICTURE_SHOW_URLS = "imageUrls";
    private static final String WEB_VIEW_URL = "webViewUrl";
    private static final String HEADER_CONTROLLER = "header_controller";
    private static final String TRACE_START_TIME = "startTime";
    private static final String TRACE_END_TIME = "endTime";
    private static final String IS_NEED_SYNC = "is_need_sync";
    private static final String CAR_INFO_ENTITY = "car_info_entity";
    private static final String GAS_NUM = "gas_num";
    private static final String MODEL_ID = "modelId";
    private static final String MODEL_NAME = "modelName";
    private static final String BRAND_ID = "brandId";
    private static final String BRAND_NAME = "brandName";
    private static final String IMAGE_PATH = "imagePath";
    private static final String CAR_PLATE = "carPlate";
    private static final String SET_STRINGS = "set_strings";
    private static final String VIEW_STATUS = "view_status";
    private static final String REQUEST_CODE = "requestCode";
    private static final String CONTENT = "content";
    private static final String DEVICE_ID = "device_id";
    private static final String SMS_MOBILE = "sms_mobile";
    private static final String PSW = "psw";
    private static final String IS_FORGET_ACTIVITY = "is_forget_activity";
    private static final String CAR_TYPE = "car_type";
    private static final String ONE_BRAND_NAME = "oneBrandName";
    private static final String CAR_DICT_ENTITY = "car_dict_entity";
    private static final String ORG_NAME = "orgName";
    private static final String CAR_BIND_USER_ENTITY = "car_bind_user_entity";
    private static final String CAR_DPT_ENTITY = "car_dpt_entity";
    /**
     * Code can use these public keys directly on the Intent or its Bundle without the helpers, so
     * changing their values changes what that code reads.
     */
    public static final String IS_SHOW_QUOTE_BTN = "is_show_quote_btn";
    public static final String CAR_ID = "carId";
    public static final String ORG_ID = "orgId";

    public static final String URL_OBJ = "url_obj";

    public static void setPictureShowUrls(Intent intent, String pictureShowUrls) {
        intent.putExtra(PICTURE_SHOW_URLS, pictureShowUrls);
    }

    /**
     * Returns one string, not a list, and null when it is unset.
     */
    public static String getPictureShowUrls(Intent intent) {
        return intent.getStringExtra(PICTURE_SHOW_URLS);
    }

    public static void setWebViewUrl(Intent intent, String webUrl) {
        intent.putExtra(WEB_VIEW_URL, webUrl);
    }

    public static String getWebViewUrl(Intent intent) {
        return intent.getStringExtra(WEB_VIEW_URL);
    }

    public static void setHeaderController(Intent intent, CommonWebViewActivity.CommonWebviewHeaderController
            headerController) {
        intent.putExtra(HEADER_CONTROLLER, headerController);
    }

    public static CommonWebViewActivity.CommonWebviewHeaderController getHeaderController(Intent intent) {
        // Casts the Serializable extra; returns null when it is absent and throws
        // ClassCastException if another Serializable type was stored under the key.
        return (CommonWebViewActivity.CommonWebviewHeaderController) intent.getSerializableExtra(HEADER_CONTROLLER);
    }

    public static void setContent(Intent intent, String content) {
        intent.putExtra(CONTENT, content);
    }

    /**
     * Returns null when absent; the list-edit, item-edit, department-list and user-list starters
     * all write their current value here.
     */
    public static String getContent(Intent intent) {
        return intent.getStringExtra(CONTENT);
    }

    public static void setCarId(Intent intent, String carId) {
        intent.putExtra(CAR_ID, carId);
    }

    /**
     * The one-argument-URL overload of startCommonWebView leaves this unset, so the web view then
     * reads null.
     */
    public static String getCarId(Intent intent) {
        return intent.getStringExtra(CAR_ID);
    }

    public static void setOrgId(Intent intent, String orgId) {
        intent.putExtra(ORG_ID, orgId);
    }

    public static String getOrgId(Intent intent) {
        return intent.getStringExtra(ORG_ID);
    }

    /**
     * startTackDetail and startTackDetailForResult store their trace id under this key.
     */
    public static String getDid(Intent intent) {
        return intent.getStringExtra(DEVICE_ID);
    }

    public static void setDid(Intent intent, String did) {
        intent.putExtra(DEVICE_ID, did);
    }

    public static void setTraceStartTime(Intent intent, long startTime) {
        intent.putExtra(TRACE_START_TIME, startTime);
    }

    public static long getTraceStartTime(Intent intent) {
        // Returns 0 when absent, so a missing time cannot be told apart from a real timestamp of
        // zero.
        return intent.getLongExtra(TRACE_START_TIME, 0);
    }

    public static void setTraceEndTime(Intent intent, long endTime) {
        intent.putExtra(TRACE_END_TIME, endTime);
    }

    public static long getTraceEndTime(Intent intent) {
        return intent.getLongExtra(TRACE_END_TIME, 0);
    }

    public static void setCarPlate(Intent intent, String licensePlate) {
        intent.putExtra(CAR_PLATE, licensePlate);
    }

    public static String getCarPlate(Intent intent) {
        return intent.getStringExtra(CAR_PLATE);
    }

    public static boolean getIsNeedSync(Intent intent) {
        // Defaults to true, unlike the other boolean getters here, so an Intent without this extra
        // reads as if sync were requested.
        return intent.getBooleanExtra(IS_NEED_SYNC, true);
    }

    public static void setIsNeedSync(Intent intent, boolean isNeedSync) {
        intent.putExtra(IS_NEED_SYNC, isNeedSync);
    }

    public static void setCarBrand(Intent intent, String carBrand) {
        // startCarTypeActivity passes its currentCarCode here, so BRAND_ID holds that code string,
        // and getCarBrand returns the same string.
        intent.putExtra(BRAND_ID, carBrand);
    }

    public static String getCarBrand(Intent intent) {
        return intent.getStringExtra(BRAND_ID);
    }

    public static void setImagePath(Intent intent, String imagePath) {
        intent.putExtra(IMAGE_PATH, imagePath);
    }

    public static String getImagePath(Intent intent) {
        return intent.getStringExtra(IMAGE_PATH);
    }

    public static void setModelId(Intent intent, int id) {
        // Stored as an int; getModelId returns 0 when it is unset, and reading it as another type
        // yields that getter's default.
        intent.putExtra(MODEL_ID, id);
    }

    public static int getModelId(Intent intent) {
        return intent.getIntExtra(MODEL_ID, 0);
    }

    public static void setBrandName(Intent intent, String brandName) {
        intent.putExtra(BRAND_NAME, brandName);
    }

    public static String getBrandName(Intent intent) {
        return intent.getStringExtra(BRAND_NAME);
    }

    public static void setModelName(Intent intent, String modelName) {
        intent.putExtra(MODEL_NAME, modelName);
    }

    public static String getModelName(Intent intent) {
        return intent.getStringExtra(MODEL_NAME);
    }

    public static void setGasNum(Intent intent, int gasNum) {
        intent.putExtra(GAS_NUM, gasNum);
    }

    public static int getGasNum(Intent intent) {
        return intent.getIntExtra(GAS_NUM, 0);
    }

    public static void setSetDatas(Intent intent, String[] set) {
        // getSetDatas returns null when no array was set, so receivers must check for null before
        // iterating.
        intent.putExtra(SET_STRINGS, set);
    }

    public static String[] getSetDatas(Intent intent) {
        return intent.getStringArrayExtra(SET_STRINGS);
    }

    public static void setRequestCode(Intent intent, int requestCode) {
        intent.putExtra(REQUEST_CODE, requestCode);
    }

    public static int getRequestCode(Intent intent) {
        // starCommonStringListEditActivity, starCommonItemEditActivity and
        // startBindCarDeviceForResult store their request code here.
        return intent.getIntExtra(REQUEST_CODE, 0);
    }

    public static void setCarInfoEntity(Intent intent, CarInfoEntity carInfoEntity) {
        intent.putExtra(CAR_INFO_ENTITY, carInfoEntity);
    }

    public static CarInfoEntity getCarInfoEntity(Intent intent) {
        // getSerializableExtra returns null when the key is absent, and the cast passes that null
        // through; it throws only if a different type was stored.
        Serializable object = intent.getSerializableExtra(CAR_INFO_ENTITY);
        return (CarInfoEntity) object;
    }

    public static void setViewStatus(Intent intent, int viewStatus) {
        intent.putExtra(VIEW_STATUS, viewStatus);
    }

    public static int getViewStatus(Intent intent) {
        // Returns 0 when absent, so a view status of 0 cannot be told apart from none being
        // passed.
        return intent.getIntExtra(VIEW_STATUS, 0);
    }

    public static boolean getIsShowQuoteBtn(Intent intent) {
        // Defaults to false, so the flag reads true only when a setter stored true.
        return intent.getBooleanExtra(IS_SHOW_QUOTE_BTN, false);
    }

    public static void setIsShowQuoteBtn(Intent intent, boolean isShowQuoteBtn) {
        intent.putExtra(IS_SHOW_QUOTE_BTN, isShowQuoteBtn);
    }

    public static void setMobile(Intent intent, String mobile) {
        intent.putExtra(LOGIN_MOBILE, mobile);
    }

    public static String getMobile(Intent intent) {
        return intent.getStringExtra(LOGIN_MOBILE);
    }

    public static void setVerifyCode(Intent intent, String code) {
        intent.putExtra(LOGIN_SET_PASSWORD_CODE, code);
    }

    public static String getVerifyCode(Intent intent) {
        return intent.getStringExtra(LOGIN_SET_PASSWORD_CODE);
    }

    public static String getSmsMobile(Intent intent) {
        return intent.getStringExtra(SMS_MOBILE);
    }

    public static String getPsw(Intent intent) {
        return intent.getStringExtra(PSW);
    }

    public static void setForgetActivity(Intent intent, boolean isForget) {
        intent.putExtra(IS_FORGET_ACTIVITY, isForget);
    }

    public static boolean isForgetActivity(Intent intent) {
        // Returns false when absent, the same result as when startUpdateLoginPawActivity passes
        // false.
        return intent.getBooleanExtra(IS_FORGET_ACTIVITY, false);
    }

    public static void setCarType(Intent intent, int carType) {
        intent.putExtra(CAR_TYPE, carType);
    }

    public static int getCarType(Intent intent) {
        // Returns 0 when absent; startNewAddCarActivity always sets it from its type argument.
        return intent.getIntExtra(CAR_TYPE, 0);
    }

    public static void setOneBrandName(Intent intent, String oneBrandName) {
        intent.putExtra(ONE_BRAND_NAME, oneBrandName);
    }

    public static String getOneBrandName(Intent intent) {
        return intent.getStringExtra(ONE_BRAND_NAME);
    }

    public static void setCarDictEntity(Intent intent, CarDictEntity entity) {
        intent.putExtra(CAR_DICT_ENTITY, entity);
    }

    public static CarDictEntity getCarDictEntity(Intent intent) {
        // Returns null when absent; the cast throws if the key holds another Serializable type.
        return (CarDictEntity) intent.getSerializableExtra(CAR_DICT_ENTITY);
    }

    public static void setOrgName(Intent intent, String orgName) {
        intent.putExtra(ORG_NAME, orgName);
    }

    /**
     * Unlike orgId, orgName has no public key constant, so it can be read only through this
     * getter.
     */
    public static String getOrgName(Intent intent) {
        return intent.getStringExtra(ORG_NAME);
    }

    public static void setCarBindUserEntity(Intent intent, CarBindUser entity) {
        intent.putExtra(CAR_BIND_USER_ENTITY, entity);
    }

    public static CarBindUser getCarBindUserEntity(Intent intent) {
        // Follows the same rule as the other entity getters: null when absent, and the cast throws
        // on another type.
        return (CarBindUser) intent.getSerializableExtra(CAR_BIND_USER_ENTITY);
    }

    public static void setCarDptEntity(Intent intent, DptEntity entity) {
        intent.putExtra(CAR_DPT_ENTITY, entity);
    }

    public static DptEntity getCarDptEntity(Intent intent) {
        // Its key differs from CAR_DICT_ENTITY and CAR_BIND_USER_ENTITY, so all three entities can
        // travel in one Intent without overwriting each other.
        return (DptEntity) intent.getSerializableExtra(CAR_DPT_ENTITY);
    }
}
