/*
 * Client-side entry point for the vehicle-related backend calls. Each public method turns its
 * arguments into a request body where one is needed, wraps the body, async flag and callback in a
 * task object, and hands that task to the shared OkHttpManager, which sends it. Results never come
 * back through return values; they reach the caller only through the supplied callback. The class
 * is a static singleton that must be created with init before getInstance is used, and it keeps no
 * per-request state, so its methods can be called in any order.
 */
package com.cyrotia.fleet.webserver;

import android.content.Context;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.CarLocationEntity;
import com.cyrotia.fleet.webserver.result.OrgLstEntity;
import com.cyrotia.fleet.webserver.result.car.CarDictEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.result.car.CarModelEntity;
import com.cyrotia.fleet.webserver.result.car.UserAndDpt;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicDto;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicEntity;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailDto;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailEntity;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDto;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceLstEntity;
import com.cyrotia.fleet.webserver.task.AddCarTask;
import com.cyrotia.fleet.webserver.task.BaseTask;
import com.cyrotia.fleet.webserver.task.BindCarTask;
import com.cyrotia.fleet.webserver.task.CarModelInfoTask;
import com.cyrotia.fleet.webserver.task.FleetAddCarTask;
import com.cyrotia.fleet.webserver.task.FleetCarValidTask;
import com.cyrotia.fleet.webserver.task.GetCaLocationTask;
import com.cyrotia.fleet.webserver.task.GetCarDictAppTask;
import com.cyrotia.fleet.webserver.task.GetCarDynamicTask;
import com.cyrotia.fleet.webserver.task.GetCarInfoTask;
import com.cyrotia.fleet.webserver.task.GetCarListTask;
import com.cyrotia.fleet.webserver.task.GetCarTraceDetailTask;
import com.cyrotia.fleet.webserver.task.GetCarTraceListTask;
import com.cyrotia.fleet.webserver.task.GetOrgTask;
import com.cyrotia.fleet.webserver.task.GetUserListTask;

import java.util.ArrayList;

public class CarWebService extends WebService {

    /**
     * Holds the only instance; it stays null until init runs and is replaced on every later init
     * call.
     */
    private static CarWebService sInstance;

    private CarWebService(Context context) {
        super(context);
    }

    public static void init(Context context) {
        // Stores the application context rather than the one passed in, so the static instance
        // does not keep an Activity or Service alive.
        sInstance = new CarWebService(context.getApplicationContext());
    }

    public static CarWebService getInstance() {
        // Calling any request method before init fails here with a RuntimeException instead of a
        // NullPointerException later on.
        if (sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    /**
     * 获取品牌列表
     *
     * @param isAsync
     * @param callback
     */
    public void getCarBrandList(boolean isAsync,
                                MyAppServerCallBack<ArrayList<CarModelEntity>> callback) {
        // Brand, series and model lists all use CarModelInfoTask. With no body, as here, the task
        // is built from the flag and callback only, while the next two methods pick their query by
        // the body type they pass.
        BaseTask task = new CarModelInfoTask(isAsync, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取系列列表
     *
     * @param isAsync
     * @param brand
     * @param callback
     */
    public void getCarSeriesList(boolean isAsync, String brand,
                                 MyAppServerCallBack<ArrayList<CarModelEntity>> callback) {

        // A BodyJOBrand body carries the chosen brand, which turns the same task into the series
        // lookup.
        CarModelInfoTask.BodyJOBrand bodyJO = new CarModelInfoTask.BodyJOBrand();
        bodyJO.brand = brand;
        BaseTask task = new CarModelInfoTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车型列表
     *
     * @param isAsync
     * @param family
     * @param callback
     */
    public void getCarTypeInfoLst(boolean isAsync, String family,
                                  MyAppServerCallBack<ArrayList<CarModelEntity>> callback) {
        // A BodyJOFamily body carries the family value, giving the model-list query.
        CarModelInfoTask.BodyJOFamily bodyJO = new CarModelInfoTask.BodyJOFamily();
        bodyJO.family = family;
        BaseTask task = new CarModelInfoTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车辆实时数据
     *
     * @param isAsync
     * @param cid
     * @param dynamicDto
     * @param callback
     */
    public void getCarDynamic(boolean isAsync, String cid, CarDynamicDto dynamicDto,
                              MyAppServerCallBack<CarDynamicEntity> callback) {

        // The car id and the dynamicDto go into one body object; the dto is assigned as given,
        // without copying or checks.
        GetCarDynamicTask.BodyJO bodyJO = new GetCarDynamicTask.BodyJO();
        bodyJO.carId = cid;
        bodyJO.params = dynamicDto;

        BaseTask task = new GetCarDynamicTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车辆结束行程详细轨迹
     *
     * @param isAsync
     * @param dto
     * @param callback
     */
    public void getCarTrackPoints(boolean isAsync, CarTraceDetailDto dto,
                                  MyAppServerCallBack<CarTraceDetailEntity> callback) {

        // The caller's dto is the request body itself, so it must be fully filled in before this
        // call.
        BaseTask task = new GetCarTraceDetailTask(isAsync, dto, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取行程列表
     *
     * @param carTraceDto
     * @param callback
     */
    public void getCarTravelLst(boolean isAsync, CarTraceDto carTraceDto,
                                MyAppServerCallBack<CarTraceLstEntity> callback) {
        // Like getCarTrackPoints, the dto is passed straight through as the body.
        BaseTask task = new GetCarTraceListTask(isAsync, carTraceDto, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 请求车辆当前位置
     *
     * @param isAsync
     * @param orgId
     * @param callback
     */
    public void getCarLocation(boolean isAsync, String orgId,
                               MyAppServerCallBack<CarLocationEntity> callback) {
        GetCaLocationTask.BodyJO bodyJO = new GetCaLocationTask.BodyJO();
        // The organization id is sent under the body field reqOrgId.
        bodyJO.reqOrgId = orgId;
        BaseTask task = new GetCaLocationTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车队信息
     *
     * @param isAsync
     */
    public void getOrgList(boolean isAsync, MyAppServerCallBack<OrgLstEntity> callBack) {
        // No body: the request depends only on the async flag and callback.
        BaseTask task = new GetOrgTask(isAsync, callBack);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 添加车辆
     *
     * @param isAsync
     * @param carEntity
     * @param callback
     */
    public void addCar(boolean isAsync, CarInfoEntity carEntity,
                       MyAppServerCallBack<AddCarTask.ResJO> callback) {
        // The CarInfoEntity object itself serves as the body; the callback receives
        // AddCarTask.ResJO, not an updated car list.
        BaseTask task = new AddCarTask(isAsync, carEntity, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 绑定设备
     *
     * @param isAsync
     * @param carId
     * @param dsn
     * @param din
     * @param callback
     */
    public void bindDevice(boolean isAsync, String carId, String dsn, String din,
                           MyAppServerCallBack<ArrayList<CarInfoEntity>> callback) {
        // The parameter dsn is written to the body field sn, while din keeps its name; swapping
        // the two arguments at a call site would not be caught.
        BindCarTask.BodyJO bodyJO = new BindCarTask.BodyJO();
        bodyJO.carId = carId;
        bodyJO.din = din;
        bodyJO.sn = dsn;

        BaseTask task = new BindCarTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车辆列表
     *
     * @param isAsync
     * @param callback
     */
    public void getCarLst(boolean isAsync, MyAppServerCallBack<ArrayList<CarInfoEntity>> callback) {
        BaseTask task = new GetCarListTask(isAsync, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取部门及用户
     */
    public void getBindUserAndDpt(boolean isAsync, MyAppServerCallBack<UserAndDpt> callback) {
        BaseTask task = new GetUserListTask(isAsync, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车辆信息字典
     */
    public void getCarDict(boolean isAsync, MyAppServerCallBack<CarDictEntity> callback) {
        BaseTask task = new GetCarDictAppTask(isAsync, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取车辆详细信息
     */
    public void getCarInfo(boolean isAsync, String carId, MyAppServerCallBack<CarInfoEntity> callback) {
        // Only the car id is sent; the full car details come back in the callback's CarInfoEntity.
        GetCarInfoTask.BodyJO bodyJO = new GetCarInfoTask.BodyJO();
        bodyJO.carId = carId;
        BaseTask task = new GetCarInfoTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 车队长验证车辆
     */
    public void fleetCarValid(boolean isAsync, CarInfoEntity carEntity,
                              MyAppServerCallBack<FleetCarValidTask.ResJO> callback) {
        // fleetCarValid and fleetAddCar take the same CarInfoEntity type but use different tasks
        // and reply types; nothing here makes one wait for the other.
        BaseTask task = new FleetCarValidTask(isAsync, carEntity, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 车队长添加或保存车辆
     */
    public void fleetAddCar(boolean isAsync, CarInfoEntity carEntity,
                            MyAppServerCallBack<FleetAddCarTask.ResJO> callback) {
        BaseTask task = new FleetAddCarTask(isAsync, carEntity, callback);
        OkHttpManager.getInstance().execute(task);
    }
}
