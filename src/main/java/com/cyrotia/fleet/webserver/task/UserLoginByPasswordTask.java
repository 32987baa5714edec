/*
 * Posts login credentials to LOGIN_BY_PASSWORD and uses a response processor to store the returned
 * user and token in the app-wide helper before handing the same ResJO on. The BodyJO fields form
 * the request, and the ResJO fields are read from the reply.
 */
package com.cyrotia.fleet.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.result.car.CarInfoEntity;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

import java.util.ArrayList;

/**
 * 登录
 *
 */
public final class UserLoginByPasswordTask extends BaseTask {

    public UserLoginByPasswordTask(boolean isAsync, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.LOGIN_BY_PASSWORD, isAsync, bodyJO, callback
                , new UserLoginTaskProcessor());
    }


    public static final class ResJO {
        public String code;
        public String token;
        public UserInfoEntity usr;
        public ArrayList<CarInfoEntity> cars;
    }

    public static class BodyJO {
        public String userName;
        public String userPwd;
        public String pushToken;
        public String code; //验证码，短信登录时带上
    }

    private static class UserLoginTaskProcessor implements BaseProcessor<ResJO, ResJO> {
        /**
         * 保存登录用户相关数据
         */
        @Override
        public ResJO onProcessor(ResJO body) {
            // Stores the user profile first and the login token second, then returns body
            // unchanged so the callback receives the same object.
            AppHelper.getInstance().getUserData().saveUserData(body.usr);
            AppHelper.getInstance().saveLoginToken(body.token);
            return body;
        }
    }

}
