/*
 * Starts the car, trip-trace, department and user screens. Each method builds an explicit Intent
 * for one activity, writes its arguments with IntentExtra's setters, and launches the activity;
 * the started screen reads them back with the matching getters. Methods that take an Activity use
 * startActivityForResult, so the outcome arrives in the caller's onActivityResult under the given
 * request code. Methods that take a Context use plain startActivity and add no flags, so a
 * non-Activity Context there is subject to the platform rule that requires FLAG_ACTIVITY_NEW_TASK.
 * The class keeps no state beyond its single eagerly created instance.
 */
package com.cyrotia.fleet.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyrotia.fleet.car.AddCarActivity;
import com.cyrotia.fleet.car.BindCarDeviceGuideActivity;
import com.cyrotia.fleet.car.CarDeviceEditActivity;
import com.cyrotia.fleet.car.ChangeCarActivity;
import com.cyrotia.fleet.car.EditCarPlateActivity;
import com.cyrotia.fleet.car.NewAddCarActivity;
import com.cyrotia.fleet.car.NewAddCarMoreInfoActivity;
import com.cyrotia.fleet.car.cartype.ChooseCarBrandActivity;
import com.cyrotia.fleet.car.cartype.ChooseCarTypeActivity;
import com.cyrotia.fleet.car.trace.TravelDetailActivity;
import com.cyrotia.fleet.car.trace.TravelListActivity;
import com.cyrotia.fleet.dynamic.CarDynamicActivity;
import com.cyrotia.fleet.user.DptListActivity;
import com.cyrotia.fleet.user.UserListActivity;
import com.cyrotia.fleet.webserver.result.car.CarDictEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;

public class ActivityNavCar {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ActivityNavCar ourInstance = new ActivityNavCar();


    /**
     * Private, so the shared instance is the only one that exists.
     */
    private ActivityNavCar() {
    }


    public static ActivityNavCar getInstance() {
        return ourInstance;
    }


    /**
     * As the other starters: type is stored as VIEW_STATUS, requestCode as REQUEST_CODE and passed
     * to startActivityForResult.
     */
    public void startBindCarDeviceForResult(Activity context, int type,
                                            boolean isShowHeaderRightBtn, int requestCode, CarInfoEntity
            carEntity) {
        Intent intent = new Intent(context, CarDeviceEditActivity.class);
        IntentExtra.setCarInfoEntity(intent, carEntity);
        IntentExtra.setRequestCode(intent, requestCode);
        IntentExtra.setViewStatus(intent, type);
        // The header-button flag is stored under IS_SHOW_QUOTE_BTN, so the receiver must read it
        // with getIsShowQuoteBtn, which yields false when the extra is absent.
        IntentExtra.setIsShowQuoteBtn(intent, isShowHeaderRightBtn);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Only the sync flag and car id are passed, with no current selection; a null carId is stored
     * as null and reads back as null.
     */
    public void startCarBrandActivity(Activity context, int requstCode, boolean isNeedSync, String carId) {
        Intent intent = new Intent(context, ChooseCarBrandActivity.class);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setCarId(intent, carId);
        context.startActivityForResult(intent, requstCode);
    }

    public void startCarTypeActivity(Activity context, String currentCarCode, String brandPath, int requstCode,
                                     boolean isNeedSync, String carId) {
        Intent intent = new Intent(context, ChooseCarTypeActivity.class);
        // currentCarCode is stored under the BRAND_ID key through setCarBrand, so the type screen
        // reads it back with getCarBrand.
        IntentExtra.setCarBrand(intent, currentCarCode);
        // brandPath is stored under IMAGE_PATH and read back with getImagePath.
        IntentExtra.setImagePath(intent, brandPath);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setCarId(intent, carId);
        context.startActivityForResult(intent, requstCode);
    }

    public void startCarDynamicActivity(Context context, String carId) {
        Intent intent = new Intent(context, CarDynamicActivity.class);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    /**
     * Passes only the car id, while the for-result variant below passes the whole CarInfoEntity
     * and no id, so the guide screen reads null for whichever one was not sent.
     */
    public void startBindCarDeviceGuide(Context context, int type, String carId) {
        Intent intent = new Intent(context, BindCarDeviceGuideActivity.class);
        IntentExtra.setViewStatus(intent, type);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startBindCarDeviceGuideForResult(Activity context, int type, int requestCode,
                                                 CarInfoEntity carInfoEntity) {
        Intent intent = new Intent(context, BindCarDeviceGuideActivity.class);
        IntentExtra.setViewStatus(intent, type);
        // The entity goes in as a Serializable extra and is cast back by getCarInfoEntity, so the
        // guide works on its own copy; changes made there reach the caller only if they are
        // returned in the result.
        IntentExtra.setCarInfoEntity(intent, carInfoEntity);
        context.startActivityForResult(intent, requestCode);
    }


    public void startAddCarActivity(Context context) {
        // Calling setClass on an empty Intent targets the same component as the two-argument
        // constructor used elsewhere.
        Intent intent = new Intent();
        intent.setClass(context, AddCarActivity.class);
        context.startActivity(intent);
    }

    public void startNewAddCarActivity(Context context, int type, String carId) {
        Intent intent = new Intent(context, NewAddCarActivity.class);
        // type is stored under CAR_TYPE, and getCarType returns 0 when the extra is missing, so a
        // type of 0 cannot be told apart from one that was never sent.
        IntentExtra.setCarType(intent, type);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    public void startEditCarPlateForResult(Activity context, String licensePlate, boolean isNeedSync, String carId,
                                           int requestCode) {
        Intent intent = new Intent(context, EditCarPlateActivity.class);
        IntentExtra.setCarPlate(intent, licensePlate);
        IntentExtra.setIsNeedSync(intent, isNeedSync);
        IntentExtra.setCarId(intent, carId);
        context.startActivityForResult(intent, requestCode);
    }


    public void startTravelListActivity(Context context, String carId) {
        Intent intent = new Intent();
        intent.setClass(context, TravelListActivity.class);
        IntentExtra.setCarId(intent, carId);
        context.startActivity(intent);
    }

    /**
     * traceId is stored with setDid under the DEVICE_ID key, so the detail screen must read it
     * with getDid. The times are longs, and their getters return 0 when they are missing.
     */
    public void startTackDetail(Context context, String carId, String traceId, long startTime, long endTime) {
        Intent intent = new Intent(context, TravelDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, startTime);
        IntentExtra.setTraceEndTime(intent, endTime);
        IntentExtra.setDid(intent, traceId);
        context.startActivity(intent);
    }


    /**
     * Writes the same four extras as startTackDetail and differs only in how it launches, so any
     * change to one set of extras must be made in the other as well.
     */
    public void startTackDetailForResult(Activity context, String carId, String traceId, long startTime, long
            endTime, int requestCode) {
        Intent intent = new Intent(context, TravelDetailActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setTraceStartTime(intent, startTime);
        IntentExtra.setTraceEndTime(intent, endTime);
        IntentExtra.setDid(intent, traceId);
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * Passes no extras; the screen receives only the request code it is started with.
     */
    public void startChangeCarActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChangeCarActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * name is the current choice, which the list marks; the chosen DptEntity comes back as the
     * result.
     */
    public void startDptListActivity(Activity context, String name, int requestCode) {
        Intent intent = new Intent(context, DptListActivity.class);
        IntentExtra.setContent(intent, name);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * name is stored under the same CONTENT key as in startDptListActivity, so both list screens
     * read their current choice through getContent.
     */
    public void startUserListActivity(Activity context, String name, int requestCode) {
        Intent intent = new Intent(context, UserListActivity.class);
        IntentExtra.setContent(intent, name);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * carId and carInfoEntity are both sent, so both can be present at once. The dictionary entity
     * is also serialized and comes back through getCarDictEntity, which returns null when null was
     * passed.
     */
    public void startNewAddCarMoreInfoActivityForResult(Activity context, String carId, CarInfoEntity
            carInfoEntity, CarDictEntity carDictEntity, int requestCode) {
        Intent intent = new Intent(context, NewAddCarMoreInfoActivity.class);
        IntentExtra.setCarId(intent, carId);
        IntentExtra.setCarInfoEntity(intent, carInfoEntity);
        IntentExtra.setCarDictEntity(intent, carDictEntity);
        context.startActivityForResult(intent, requestCode);
    }
}
