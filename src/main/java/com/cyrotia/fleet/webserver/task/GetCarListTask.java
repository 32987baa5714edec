/*
 * Fetches the list of cars with a GET call that has no body, and the reply is read as a list of
 * CarInfoEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 车辆列表
 */

public class GetCarListTask extends BaseTask {

    /**
     * A null body gives request() nothing to convert.
     */
    public GetCarListTask(boolean isAsync, MyAppServerCallBack<ArrayList<CarInfoEntity>> callBack) {
        super(TaskType.GET, CarWebUrl.CAR_LST, isAsync, null, callBack,null);
    }
}
