/*
 * Sends a GET to HOME_MESSAGE with no body, and types its callback on HomeMessageIndex, which
 * holds the notice and the message list.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.HomeMessageIndex;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 首页获得公告消息
 */
public class HomeMessageTask extends BaseTask {

    public HomeMessageTask(boolean isShwoProgress, MyAppServerCallBack<HomeMessageIndex> appServerListener) {
        super(BaseTask.TaskType.GET, UserWebUrl.HOME_MESSAGE, isShwoProgress, null,
                appServerListener, null);
    }

}
