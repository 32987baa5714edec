/*
 * Posts a logout request carrying the push token to LOGOUT, with an empty ResJO and no processor
 * step.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

public final class UserLogoutTask extends BaseTask {

    public static final class ResJO {
    }

    public static class BodyJO {
        public String pushToken;
    }

    public UserLogoutTask(boolean isAsync, BodyJO bodyJO, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.POST, UserWebUrl.LOGOUT, isAsync, bodyJO, callback, null);
    }
}
