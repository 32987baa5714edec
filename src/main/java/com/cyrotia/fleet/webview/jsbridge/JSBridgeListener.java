/*
 * Receives each parsed page call. JSBridge ignores the returned object.
 */
package com.cyrotia.fleet.webview.jsbridge;

import org.json.JSONObject;

public interface JSBridgeListener {
	JSONObject onApiCall(String apiType, JSONObject jsonObject, String successUrl, String failUrl);
}
