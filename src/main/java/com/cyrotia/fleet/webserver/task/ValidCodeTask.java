/*
 * Sends a mobile number, a code and a request type by POST to VALID_CODE to check the code. The
 * result type is an empty ResJO.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 验证 验证码是否正确
 */
public final class ValidCodeTask extends BaseTask {

    public ValidCodeTask(boolean isShwoProgress, BodyJO bodyJO, MyAppServerCallBack<ResJO> appServerListener) {
        super(BaseTask.TaskType.POST, UserWebUrl.VALID_CODE, isShwoProgress, bodyJO,
                appServerListener, null);
    }

    /**
     * reqType uses the same values, 1 and 2, as the reqType field in GetIdentifyingCodeTask's
     * BodyJO.
     */
    public static class BodyJO {

        public String userMobile;

        public String code;

        /**
         * 1 登录 2 注册
         */
        public int reqType;
    }

    public static final class ResJO {

    }
}
