/*
 * Sends a GET to CARD_CAR_STATUS with an organization id in BodyJO, and types its callback on
 * CarStatusList, so one call returns a list of car statuses.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.CarStatusList;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

public class GetCarStatusTask extends BaseTask {

    public GetCarStatusTask(boolean isShwoProgress, BodyJO bodyJO, MyAppServerCallBack<CarStatusList> appServerListener) {
        super(BaseTask.TaskType.GET, CarWebUrl.CARD_CAR_STATUS, isShwoProgress, bodyJO,
                appServerListener, null);
    }

    public static class BodyJO {

        /**
         * 组织id
         */
        public String orgId;
    }
}
