/*
 * Base for the web-service singletons: keeps the context passed by a subclass and gives access to
 * the app-wide AppHelper and its current user id.
 */
package com.cyrotia.fleet.webserver;

import android.content.Context;

import com.cyrotia.fleet.AppHelper;

public abstract class WebService {

    private final Context mContext;

    protected WebService(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    protected String getUserId() {
        return AppHelper.getInstance().getUserId();
    }

}
