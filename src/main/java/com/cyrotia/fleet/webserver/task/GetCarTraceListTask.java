/*
 * Posts a CarTraceDto to the trace-list URL. The reply is read as a CarTraceLstEntity, with its
 * monthly totals and day groups.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDto;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceLstEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 车辆轨迹列表
 */

public class GetCarTraceListTask extends BaseTask {

    public GetCarTraceListTask(boolean isAsync, CarTraceDto body, MyAppServerCallBack<CarTraceLstEntity> callBack) {
        super(TaskType.POST, CarWebUrl.TRACE_LIST, isAsync, body, callBack, null);
    }
}
