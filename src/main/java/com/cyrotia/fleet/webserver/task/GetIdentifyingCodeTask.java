/*
 * Requests a verification code by POST, sending a mobile number, a code type and a request type in
 * BodyJO. The callback is typed on an empty ResJO.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 获得验证码
 */
public class GetIdentifyingCodeTask extends BaseTask {

    public GetIdentifyingCodeTask(boolean isShwoProgress, boolean isFleetUser, BodyJO bodyJO,
            MyAppServerCallBack<ResJO> appServerListener) {
        // isFleetUser picks the endpoint: true posts to FLEET_USER_AUTH_CODE and false posts to
        // AUTH_CODE, with the same body either way.
        super(BaseTask.TaskType.POST,
                isFleetUser ? UserWebUrl.FLEET_USER_AUTH_CODE : UserWebUrl.AUTH_CODE,
                isShwoProgress, bodyJO, appServerListener, null);
    }

    public static class BodyJO {

        public String userMobile;

        /**
         * 1 普通登录 2 忘记密码 3 告警提醒 4 修改用户信息 5 注册 6 修改手机号码
         */
        public int codeType;

        /**
         * 1 登录 2 注册
         */
        public int reqType;
    }

    public static final class ResJO {

    }
}
