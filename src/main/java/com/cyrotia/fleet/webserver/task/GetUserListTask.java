/*
 * Sends a GET to USER_AND_OPT with no body, and types its callback on UserAndDpt, which holds the
 * department and user lists.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.car.UserAndDpt;
import com.cyrotia.fleet.webserver.url.CarWebUrl;

/**
 * 根据组织树查询部门以及用户
 */
public class GetUserListTask extends BaseTask {

    public GetUserListTask(boolean isShwoProgress, MyAppServerCallBack<UserAndDpt> appServerListener) {
        super(BaseTask.TaskType.GET, CarWebUrl.USER_AND_OPT, isShwoProgress, null,
                appServerListener, null);
    }


}
