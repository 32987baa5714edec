/*
 * Posts a CarInfoEntity to the add-car URL. The reply is parsed into ResJO with no processor step.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 添加车辆
 */

public class AddCarTask extends BaseTask {

    public AddCarTask(boolean isAsync, CarInfoEntity body, MyAppServerCallBack<AddCarTask.ResJO> callBack) {
        super(TaskType.POST, CarWebUrl.ADD_CAR, isAsync, body, callBack, null);
    }

    /**
     * The reply carries the car list and the id assigned to the new car.
     */
    public static final class ResJO {
        public ArrayList<CarInfoEntity> cars;
        public String carId;
    }
}
