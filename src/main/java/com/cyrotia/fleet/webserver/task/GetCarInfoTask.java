/*
 * Sends a GET to CAR_INFO with a BodyJO carrying one car id, and types its callback on
 * CarInfoEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 车辆详细信息
 */
public class GetCarInfoTask extends BaseTask {

    public GetCarInfoTask(boolean isShwoProgress, BodyJO bodyJO, MyAppServerCallBack<CarInfoEntity> appServerListener) {
        super(BaseTask.TaskType.GET, CarWebUrl.CAR_INFO, isShwoProgress, bodyJO,
                appServerListener, null);
    }

    /**
     * Request parameters; carId names the car whose details are requested.
     */
    public static class BodyJO {

        public String carId;
    }
}
