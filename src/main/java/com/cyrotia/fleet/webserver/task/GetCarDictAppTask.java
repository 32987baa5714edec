/*
 * Sends a GET to CAR_DICT_APP with no request body; the callback is typed on CarDictEntity, the
 * set of car dictionary lists.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarDictEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 获得车辆信息字典
 */
public class GetCarDictAppTask extends BaseTask {

    public GetCarDictAppTask(boolean isShwoProgress, MyAppServerCallBack<CarDictEntity> appServerListener) {
        super(BaseTask.TaskType.GET, CarWebUrl.CAR_DICT_APP, isShwoProgress, null,
                appServerListener, null);
    }
}
