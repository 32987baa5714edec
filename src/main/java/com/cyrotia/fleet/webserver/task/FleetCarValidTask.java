/*
 * Sends a CarInfoEntity by POST to CAR_VALID through BaseTask. The callback is typed on ResJO,
 * which declares no fields, so the result object holds no data.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 车队长验证车辆
 */
public class FleetCarValidTask extends BaseTask {

    public FleetCarValidTask(boolean isShwoProgress, CarInfoEntity entity, MyAppServerCallBack<ResJO> appServerListener) {
        super(BaseTask.TaskType.POST, CarWebUrl.CAR_VALID, isShwoProgress, entity,
                appServerListener, null);
    }

    public static final class ResJO {
    }

}
