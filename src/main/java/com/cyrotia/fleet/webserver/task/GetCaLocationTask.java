/*
 * Asks for car positions for the home-screen map with a GET call. An organisation id is passed as
 * reqOrgId.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.CarLocationEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 首页小车在地图上的位置
 */

public class GetCaLocationTask extends BaseTask {

    public GetCaLocationTask(boolean isAsync, BodyJO bodyJO, MyAppServerCallBack<CarLocationEntity> callBack) {
        super(TaskType.GET, CarWebUrl.HOME_LOCATION, isAsync, bodyJO, callBack, null);
    }

    /**
     * reqOrgId is the only field sent.
     */
    public static class BodyJO {
        public String reqOrgId;
    }
}
