/*
 * Receives the JSON result that a handler produces.
 */
package com.cyrotia.fleet.webview.jsbridge;

import org.json.JSONObject;

//JS回调接口

public interface JSBridgeCallback {
	public void callBack(JSONObject jsonObject);
}
