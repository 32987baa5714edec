/*
 * Posts a CarTraceDetailDto to the trace-detail URL. The reply is read as a CarTraceDetailEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailDto;
import com.cyrotia.fleet.webserver.result.cartrace.CarTraceDetailEntity;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 车辆轨迹详情
 */

public class GetCarTraceDetailTask extends BaseTask {

    /**
     * The dto's time fields are boxed, so a field that was never set is sent as whatever
     * object2Map makes of null.
     */
    public GetCarTraceDetailTask(boolean isAsync, CarTraceDetailDto body, MyAppServerCallBack<CarTraceDetailEntity> callBack) {
        super(TaskType.POST, CarWebUrl.TRACE_DETAIL, isAsync, body, callBack, null);
    }

}
