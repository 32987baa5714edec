/*
 * Fetches the user's profile with a GET call. Before the callback gets the data, its processor
 * stores the parsed ResJO in AppHelper's user data, so the saved profile is refreshed on each
 * reply that is processed.
 */
package com.cyrotia.fleet.webserver.task;

import com.cc680.http.processor.BaseProcessor;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 获取用户信息是连接服务 需要解析并存储到用户信息
 */

public class GetUserInfoTask extends BaseTask {

    /**
     * The callback is raw, so the type it receives is not checked here. It gets the ResJO that the
     * processor returns.
     */
    public GetUserInfoTask(boolean isAsync, MyAppServerCallBack callBack) {
        super(TaskType.GET, UserWebUrl.USR_INFO, isAsync, null, callBack, new GetUserInfoTaskProcessor());
    }

    /**
     * Saving happens inside onProcessor, before the data is passed on.
     */
    private static class GetUserInfoTaskProcessor implements BaseProcessor<GetUserInfoTask.ResJO, GetUserInfoTask.ResJO> {

        @Override
        public GetUserInfoTask.ResJO onProcessor(GetUserInfoTask.ResJO data) {
            AppHelper.getInstance().getUserData().saveUserData(data);

            return data;
        }
    }

    public final static class ResJO extends UserInfoEntity {
    }
}
