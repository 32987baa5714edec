/*
 * Posts a car id and a CarDynamicDto to the car-dynamic URL. The reply is read as a
 * CarDynamicEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicDto;
import com.cyrotia.fleet.webserver.result.cardynamic.CarDynamicEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 车辆动态信息
 */

public class GetCarDynamicTask extends BaseTask {

    public GetCarDynamicTask(boolean isAsync, BodyJO body, MyAppServerCallBack<CarDynamicEntity> callBack) {
        super(TaskType.POST, CarWebUrl.CAR_DYNAMIC, isAsync, body, callBack, null);
    }

    /**
     * params sits inside this body as a nested object next to carId.
     */
    public static class BodyJO {
        public String carId;
        public CarDynamicDto params;
    }
}
