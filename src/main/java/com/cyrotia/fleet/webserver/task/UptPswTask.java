package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 更改密码
 */

public class UptPswTask extends BaseTask {

    /**
     * Uses POST, while the other user-setting tasks here use GET. The fields are sent as given.
     */
    public UptPswTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.UPT_PWD, isAsync, body, callback, null);
    }

    public static class BodyJO {
        public String userPwd;
        public String userMobile;
        public String code;
    }

    public final static class ResJO {
    }
}
