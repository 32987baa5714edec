/*
 * Single-method contract for code that acts on an incoming Uri.
 */
package com.cyrotia.fleet.webview.appcall;

import android.net.Uri;

/**
 * Uri 回调处理接口
 *
 */
public interface AppCallProcesser {
    public void process(Uri uri);
}
