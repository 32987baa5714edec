/*
 * Posts the car id with its din and sn to the bind-car URL. The reply is a car list.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 车辆认证
 */

public class BindCarTask extends BaseTask {

    public BindCarTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ArrayList<CarInfoEntity>> callback) {
        super(TaskType.POST, CarWebUrl.BIND_CAR, isAsync, body, callback, null);
    }

    /**
     * All three fields are public and sent as given, and none is checked here.
     */
    public static class BodyJO {
        public String carId;
        public String din;
        public String sn;
    }
}
