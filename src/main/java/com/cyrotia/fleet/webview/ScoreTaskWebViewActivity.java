/*
 * Web page screen that reloads its start page each time it is restarted after being hidden.
 */
package com.cyrotia.fleet.webview;

public class ScoreTaskWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void onRestart() {
        super.onRestart();
        mWebViewController.loadStartPage(); //返回后重新加载
    }
}
