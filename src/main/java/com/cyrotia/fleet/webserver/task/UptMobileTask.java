/*
 * Sends the new mobile number and its verification code by POST to UPT_MOBILE. The result type
 * ResJO declares no fields, so no response data is mapped.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 修改车队手机号
 */
public class UptMobileTask extends BaseTask {

    public UptMobileTask(boolean isShwoProgress, BodyJO bodyJO, MyAppServerCallBack<ResJO> appServerListener) {
        super(BaseTask.TaskType.POST, UserWebUrl.UPT_MOBILE, isShwoProgress, bodyJO,
                appServerListener, null);
    }

    public static class BodyJO {

        public String userMobile;

        public String code;
    }

    public static final class ResJO {

    }
}
