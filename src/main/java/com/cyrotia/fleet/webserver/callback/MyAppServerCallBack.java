/*
 * Adapts BaseCallback for app requests: subclasses must handle failure, success and error results,
 * the cancel and final hooks do nothing by default, and an auth-check message is passed unchanged
 * to the app network manager's onChecksumInvalid.
 */
package com.cyrotia.fleet.webserver.callback;

import com.cc680.http.callback.BaseCallback;
import com.cyrotia.fleet.AppHelper;

public abstract class MyAppServerCallBack<ModelT> extends BaseCallback<ModelT> {

    @Override
    public abstract void onFailed(Throwable t);

    @Override
    public abstract void onSucceed(ModelT t);

    @Override
    public abstract void onError(int code, String message);

    @Override
    public void onCanceled() {
    }

    @Override
    public void onFinal() {
    }

    @Override
    public void zoomAuthCheck(String message) {
        AppHelper.getInstance().getNetworkManager().onChecksumInvalid(message);
    }
}
