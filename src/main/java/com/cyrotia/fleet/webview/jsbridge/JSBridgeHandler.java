/*
 * Handles a JSON request and reports its outcome through the callback.
 */
package com.cyrotia.fleet.webview.jsbridge;

import org.json.JSONObject;

//API处理接口
public interface JSBridgeHandler {
	public void hanlder(JSONObject json, JSBridgeCallback callback);
}
