/*
 * Screen that shows one web page through a WebViewController, with a header title that follows the
 * page title and a close text that ends the screen. onCreate inflates the layout, binds the views,
 * sets the start URL and builds the controller. Back presses move through the controller's history
 * first and finish the screen only when it reports no step. Activity results are forwarded to the
 * controller.
 */
package com.cyrotia.fleet.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.webview.data.HeaderUpdateData;

public class ShareWebViewActivity extends BaseActivity{

    public enum ShareType{
        LINK,
        NEWS
    }

    @InjectView(R.id.header_left_sub_title)
    TextView closeTxv;

    @InjectView(R.id.webview_layout)
    RelativeLayout mMainLayout;
    @InjectView(R.id.load_web_wv)
    WebView mWebView;

    @InjectView(R.id.loading_bg)
    LinearLayout mLoadingBg;
    @InjectView(R.id.loading)
    ImageView mProgressBar;

    /**
     * Created in loadPage during onCreate; the back and result handlers use it, so it must exist
     * before they run.
     */
    private WebViewController mWebViewController;
    private String startUrl;

    private ShareType mShareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_act);
        bindHeaderView();
        // The annotated fields stay null until this call returns, so closeTxv is only touched
        // after it.
        ButterKnife.inject(this);
        setLeftTitle();

        // Must be set before loadPage, which hands it to the controller.
        startUrl = "https://www.baidu.com/";
        closeTxv.setText("关闭");

        loadPage();
    }

    private void loadPage(){
        // Of the callback methods, only onTitleUpdate acts: it copies the page title into the
        // header. The others ignore their input.
        mWebViewController = new WebViewController(
                mActivity,
                mMainLayout,
                mWebView,
                mWebView, //两处都使用同一个WebView
                mLoadingBg,
                mProgressBar,
                startUrl,
                new WebViewController.WebViewCallback() {
                    @Override
                    public void onPageStarted(String urlStr) {

                    }

                    @Override
                    public void onTitleUpdate(String title) {
                        setHeaderTitle(title);
                    }

                    @Override
                    public void onStatsPage(String pageUrl) {


                    }

                    @Override
                    public void onHeaderUpdate(HeaderUpdateData headerData) {

                    }
                });
        mWebViewController.loadStartPage();
    }

    @OnClick(R.id.header_left_sub_title)
    void headCloceClick(){
        finish();
    }

    //设置返回事件 back键 head back事件都在这
    @Override
    protected void onBackBtnClick() {
        // When goBack reports false the screen closes; otherwise the back step stays inside the
        // web page.
        boolean canGoBack = mWebViewController.goBack();
        if(!canGoBack) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routing the system back key here gives it the same history-first behaviour as the header
        // back button.
        onBackBtnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
