/*
 * Sends a GET to HOME_SINGLE_CAR with a car id plus a latitude and longitude pair, and types its
 * callback on SingleCarLocationEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.SingleCarLocationEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 正在行驶车辆实时坐标
 */
public class GetSingleCaLocationTask extends BaseTask {

    public GetSingleCaLocationTask(boolean isShwoProgress, BodyJO bodyJO, MyAppServerCallBack<SingleCarLocationEntity> appServerListener) {
        super(BaseTask.TaskType.GET, CarWebUrl.HOME_SINGLE_CAR, isShwoProgress, bodyJO,
                appServerListener, null);
    }

    public static class BodyJO {

        public String carId;

        /**
         * The coordinates are primitive doubles, so if left unset they are sent as 0.0 rather than
         * as missing.
         */
        public double latitude;

        public double longitude;
    }
}
