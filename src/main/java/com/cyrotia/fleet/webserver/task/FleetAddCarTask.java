/*
 * Request task that sends a CarInfoEntity by POST to CAR_ADD through BaseTask. Its callback is
 * typed on ResJO.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

import java.util.ArrayList;

/**
 * 车队长增加车辆
 */
public class FleetAddCarTask extends BaseTask {

    public FleetAddCarTask(boolean isShwoProgress, CarInfoEntity entity, MyAppServerCallBack<ResJO> appServerListener) {
        super(BaseTask.TaskType.POST, CarWebUrl.CAR_ADD, isShwoProgress, entity,
                appServerListener, null);
    }

    /**
     * Response shape, with the returned cars listed under repCarDtos.
     */
    public static final class ResJO {

        public ArrayList<CarInfoEntity> repCarDtos;
    }


}
