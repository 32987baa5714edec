/*
 * Handles RenewPushTask.ResJO responses with failure, error and success handlers whose bodies are
 * empty, so no outcome of that request reaches other code through this callback.
 */
package com.cyrotia.fleet.webserver.callback;

import com.cc680.http.callback.BaseCallback;
import com.cyrotia.fleet.webserver.task.RenewPushTask;

public class RenewPushTaskCallback extends BaseCallback<RenewPushTask.ResJO> {
    @Override
    public void onFailed(Throwable t) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSucceed(RenewPushTask.ResJO ResJO) {
    }
}
