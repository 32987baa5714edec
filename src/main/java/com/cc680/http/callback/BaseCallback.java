/*
 * Abstract callback for one request outcome: subclasses must handle success, failure and error
 * codes, while cancel, auth-check and final hooks default to doing nothing.
 */
package com.cc680.http.callback;

public abstract class BaseCallback<ModelT> {

    public abstract void onSucceed(ModelT model);

    /**
     * 请求失败回调
     */
    public abstract void onFailed(Throwable errorMsg);

    /**
     * 请求返回错误码时回调
     */
    public abstract void onError(int errCode, String errorMsg);

    public void onCanceled() {
    }

    public void zoomAuthCheck(String msg) {
    }

    public void onFinal() {
    }
}
