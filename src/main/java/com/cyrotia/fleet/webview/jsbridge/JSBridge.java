/*
 * Connects a WebView's JavaScript to native code. The constructor turns on JavaScript, injects an
 * inner object under the name "AndroidAPI", and turns on remote debugging for debuggable builds.
 * Page scripts call gozoom_jsapi with a JSON string, which is split into type, params and the
 * success and fail function names and handed to the listener. The native side answers through
 * callAPICallback, which posts a javascript: URL to the WebView that calls either the success or
 * the fail function. The static helpers wrap org.json calls and swallow JSONException.
 */
package com.cyrotia.fleet.webview.jsbridge;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Global name under which page scripts reach the injected object, e.g.
     * AndroidAPI.gozoom_jsapi(...).
     */
    public static final String JS_INTERFACE_NAME = "AndroidAPI";

    private WebView webView = null;
    private final JSBridgeListener mJSBridgeListener;

    public JSBridge(WebView webview, JSBridgeListener jsBridgeListener) {
        this.webView = webview;
        mJSBridgeListener = jsBridgeListener;
        // JavaScript must be on, or the injected interface cannot be called from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidAPI(), JS_INTERFACE_NAME);

        // setWebContentsDebuggingEnabled exists only from KitKat on, and it is a process-wide
        // switch that affects every WebView in the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
    }

    private class AndroidAPI {

        /**
         * Without the annotation the method is not exposed to scripts on API 17 and later. The
         * call arrives on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void gozoom_jsapi(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // A missing key gives "" from optString and null from optJSONObject. The
                // listener's return value is discarded.
                mJSBridgeListener.onApiCall(jsonObject.optString("type"), jsonObject.optJSONObject("params"), jsonObject.optString("success"), jsonObject.optString("fail"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**************************************
     * 便捷方法
     ********************************************************************************************************************/
    public static String getString(JSONObject jsonObject, String key) {
        // Returns null for a null object or a missing key, since get throws for a missing key. A
        // null key serializes the whole object.
        String retString = null;
        try {
            if (jsonObject != null) {
                if (key != null)
                    retString = jsonObject.get(key).toString();
                else {
                    retString = jsonObject.toString();
                }

            }
        } catch (JSONException e) {
        }
        return retString;
    }

    public static String getString(JSONObject jsonObject) {
        return getString(jsonObject, null);
    }

    /**
     * A root is created only when both key and value are non-null. Otherwise the root is returned
     * unchanged, possibly null. An existing key is overwritten.
     */
    public static JSONObject putKeyValue(JSONObject rootJSONObject, String key, String value) {
        if (key != null && value != null) {
            try {
                if (rootJSONObject == null)
                    rootJSONObject = new JSONObject();
                rootJSONObject.put(key, value);

            } catch (JSONException e) {
            }
        }
        return rootJSONObject;
    }

    public static JSONObject putKeyValue(JSONObject rootJSONObject, String key, JSONObject jsonObject) {
        if (key != null && jsonObject != null) {
            try {
                if (rootJSONObject == null)
                    rootJSONObject = new JSONObject();
                rootJSONObject.put(key, jsonObject);

            } catch (JSONException e) {
            }
        }
        return rootJSONObject;
    }

    /**
     * Returns null for null input or for text that does not parse as a JSON object.
     */
    public static JSONObject getJSONObject(String jsonString) {
        JSONObject jsonObject = null;
        if (jsonString != null) {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }

    public static JSONObject callAPICallback(WebView wv, JSONObject inJsonObj, JSONObject outJsonObj, String successUrl, String failUrl) {
        return callAPICallbackComplete(wv, inJsonObj, outJsonObj, successUrl, failUrl);
    }


    /**
     * outJsonObj must be non-null. A "result" of "1" calls the success function with "data" and
     * "2" calls the fail function. Any other value, including a missing key (""), posts nothing.
     * optString turns a nested object in "data" into its JSON text, so JS receives a string, e.g.
     * {"a":1} arrives as successFn("{\"a\":1}").
     */
    private static JSONObject callAPICallbackComplete(final WebView wv, final JSONObject inJsonObj, JSONObject outJsonObj, final String successUrl, final String failUrl) {
        String result = outJsonObj.optString("result");
        final String outJson = outJsonObj.optString("data");
        switch (result) {
            case "1": {
                // 数据作为转义后的JS字符串字面量传入，避免引号破坏脚本
                final String js = "javascript: " + successUrl + "(" + JSONObject.quote(outJson) + ");";
                // loadUrl must run on the UI thread, and this method may be reached from the
                // bridge thread.
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        wv.loadUrl(js);
                    }
                });
                break;
            }

            case "2": {
                wv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fail function is called with no arguments, so "data" is not passed
                        // to it.
                        wv.loadUrl("javascript: " + failUrl + "();");
                    }
                });
                break;
            }
        }
        // Returns the same object that was passed in.
        return outJsonObj;
    }
}
