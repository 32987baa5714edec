/*
 * Sends a push token and its type with a GET call to the renew-push URL. The reply has no fields.
 */
package com.cyrotia.fleet.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 更新推送服务
 */

public final class RenewPushTask extends BaseTask {

    /**
     * Takes a plain BaseCallback rather than MyAppServerCallBack, unlike the other tasks here.
     */
    public RenewPushTask(boolean isAsync, BodyJO bodyJO, BaseCallback<ResJO> callback) {
        super(TaskType.GET, UserWebUrl.RENEW_PUSH, isAsync, bodyJO, callback, null);
    }

    public final static class ResJO {

    }

    public static class BodyJO {
        public String token;
        public Integer type;
    }
}
