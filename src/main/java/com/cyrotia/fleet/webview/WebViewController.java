/*
 * Wraps one WebView inside an Activity: it configures settings and clients, sends login, location
 * and device headers with each load, and turns page requests into native actions. Pages reach
 * native code in two ways, JSBridge API calls and special URL schemes caught in
 * interceptUrlLoading; API calls are posted to mHandler and later answered through
 * JSBridge.callAPICallback with the params and callback names stored from the latest call. The
 * shared flag mIsCurrentPageloading is set true before loads and false on a load error, and
 * onPageFinished reads it to show either the page or a failure tip. Callers build the controller,
 * then call loadStartPage, and must forward onActivityResult and onRequestPermissionsResult from
 * the host activity.
 */
package com.cyrotia.fleet.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.ActivityRequestCode;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.SinglePickActivity;
import com.cyrotia.fleet.picker.model.PictureModel;
import com.cyrotia.fleet.picker.utils.ActivityIntentHelper;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.provider.TempFileProvider;
import com.cyrotia.fleet.util.ImageUtils;
import com.cyrotia.fleet.util.MyJsonUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.ftp.FTPConnect;
import com.cyrotia.fleet.util.ftp.FTPParam;
import com.cyrotia.fleet.util.ftp.QueueInputStream;
import com.cyrotia.fleet.webserver.CommonDataWebService;
import com.cyrotia.fleet.webserver.RequestHeaderParams;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.GpsLatLng;
import com.cyrotia.fleet.webserver.task.UploadFileTask;
import com.cyrotia.fleet.webview.appcall.AppCallProcesser;
import com.cyrotia.fleet.webview.data.GoZoomDataUtils;
import com.cyrotia.fleet.webview.data.HeaderUpdateData;
import com.cyrotia.fleet.webview.data.JSApiType;
import com.cyrotia.fleet.webview.data.ResultEntity;
import com.cyrotia.fleet.webview.data.RightItem;
import com.cyrotia.fleet.webview.jsbridge.JSBridge;
import com.cyrotia.fleet.webview.jsbridge.JSBridgeListener;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.custiomDataEmpty.ViewTipModule;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务中可能需要对WebView的行为或者配置进行调整，对底层进行封装，统一提供接口
 */

public class WebViewController {

    /**
     * Maps the host part of an appcall URI to its handler; initAppCallProcessers registers three
     * entries and addAppCallProcessers can add more, and putting an existing name replaces its
     * handler.
     */
    private final Map<String, AppCallProcesser> mAppCallProcessers = new HashMap<>();
    /**
     * Reused for every load: updateAdditionalHttpHeaders overwrites the same keys before each
     * loadUrl, so the map always holds the latest token and location.
     */
    private final Map<String, String> mAdditionalHttpHeaders = new HashMap<>();
    private Activity mActivity;
    private WebView mWebView;

    private ViewGroup mMainLayout;
    private View mDataLayout;
    private View mLoadingBg;
    private View mProgressBar;
    private AnimationDrawable mAnimDrawable;
    private String mStartUrl;//WebView 默认启动页面
    /**
     * Updated in onPageStarted to the URL of the page that most recently began loading.
     */
    public String mUrl;
    private ViewTipModule mViewTipModule;
    private WebViewCallback mWebViewCallback;
    private String mAddCarBackUrl;
    /**
     * Starts true; goZoomNavBack(1) sets it false and no shown code sets it back, so from then on
     * goBack hands every back press to the page script.
     */
    private boolean isGoBack = true;

    /**
     * Cleared at each page start and after goBack uses it, so a delta is never applied to a page
     * other than the one it was set for.
     */
    private String mHistoryGoDelta;
    /**
     * mSuccess, mFail and mStartParams come from the most recent JS API call; a newer call
     * overwrites them, so a result that arrives later is reported to the newer call's callbacks.
     */
    private String mSuccess;
    private String mFail;
    private JSONObject mStartParams;
    private CommonActionDialog mChooseDialog;
    private static final int MESSAGE_FTP_SAVEFILE = 101;
    private static final int MESSAGE_FTP_LISTFILES = 102;
    private static final int MESSAGE_APP_CLOSE = 201;
    private static final int MESSAGE_APP_SETTITLE = 202;
    private static final int MESSAGE_APP_SAVEFILE = 203;
    private static final int MESSAGE_APP_BACK = 204;
    private static final int MESSAGE_APP_HEADER_UPDATE = 205;
    /**
     * True while the current navigation has no error; onReceivedError sets it false, and each new
     * load or retry sets it true again before starting.
     */
    private boolean mIsCurrentPageloading = true;
    private BlockDialog mBlockDialog;
    private WebViewOverrideUrlCallback mOverrideUrlCallback;
    private JSBridge jsBridge;
    /**
     * Set only by loadStartPage; the first onPageFinished after that clears the WebView history
     * once and resets the flag.
     */
    private boolean isLoadStartUrl;


    /**
     * Order matters: the tip module and bridge must exist before setupWebView installs clients
     * whose callbacks use them, and the executor must exist before any ftp resource is requested.
     */
    public WebViewController(Activity activity, ViewGroup mainLayout, View dataLayot,
                             WebView view, View loadingBg, View progressBar, String startUrl,
                             WebViewCallback webViewCallback) {
        mActivity = activity;
        mMainLayout = mainLayout;
        mDataLayout = dataLayot;
        mWebView = view;
        mLoadingBg = loadingBg;
        mProgressBar = progressBar;
        mStartUrl = startUrl;
        mWebViewCallback = webViewCallback;
        // The progress view's background must be an AnimationDrawable, or this cast throws.
        mAnimDrawable = (AnimationDrawable) progressBar.getBackground();
        mBlockDialog = new BlockDialog(mActivity, "上传中");
        initViewTip();
        initJsBridge();
        initAppCallProcessers();
        setupWebView(view);
        executorService = Executors.newSingleThreadExecutor();
    }

    public void setOverrideUrlCallback(WebViewOverrideUrlCallback callback) {
        mOverrideUrlCallback = callback;
    }

    private void initViewTip() {
        // Retry reloads whatever the WebView currently shows, marking the load as healthy so the
        // next onPageFinished shows the page unless a new error occurs.
        mViewTipModule = new ViewTipModule(mActivity, mMainLayout, mDataLayout, false, new ViewTipModule.Callback() {
            @Override
            public void getData() {
                mIsCurrentPageloading = true;
                loadUrl(mWebView.getUrl());
            }
        });
        // Content is shown at first; the loading state is only switched on by loadStartPage.
        mViewTipModule.showSuccessState();
    }

    private void initJsBridge() {
        // processTestApiCall always returns null, so the bridge gets no immediate result; answers
        // are sent later through setAPICallback.
        jsBridge = new JSBridge(mWebView, new JSBridgeListener() {
            @Override
            public JSONObject onApiCall(String name, JSONObject params, String success, String fail) {
                if (name == null) return null;
                return processTestApiCall(name, params, success, fail);
            }
        });
    }

    private void initAppCallProcessers() {
        mAppCallProcessers.put("photos", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    String urls = appCallUri.getQueryParameter("urls");
                    ActivityNav.common().startShowPicture(mActivity, urls);
                }
            }
        });

        mAppCallProcessers.put("dismiss", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null && null != mActivity) {
                    mActivity.finish();
                }
            }
        });

        mAppCallProcessers.put("openurl", new AppCallProcesser() {
            @Override
            public void process(Uri appCallUri) {
                if (appCallUri != null) {
                    String url = appCallUri.getQueryParameter("url");
                    CommonWebViewActivity.CommonWebviewHeaderController mHeader = new CommonWebViewActivity.CommonWebviewHeaderController();
                    ActivityNav.common().startCommonWebViewWithHeader(mActivity, url, mHeader);
                }
            }
        });
    }

    private ExecutorService executorService;

    private void setupWebView(WebView webView) {
        webView.setVerticalScrollBarEnabled(true);
        WebSettings settings = webView.getSettings();
        // A fixed 100 percent text zoom keeps page text size the same regardless of the system
        // font scale.
        settings.setTextZoom(100);
        // 允许加载javascript
        settings.setJavaScriptEnabled(true);
        //  设置基于网页进行缩放
        settings.setSupportZoom(true);
        // 隐藏缩放控制
        settings.setBuiltInZoomControls(false);
        // Wide viewport plus overview mode make pages with a wide viewport start zoomed out to fit
        // the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDatabaseEnabled(true);

        // Geolocation data is stored in the app's private "database" directory.
        final String dir = mActivity.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);

        // Exposed to page script as the global object android; getAppConnectionInfo calls
        // android.goZoomNavBack through this name.
        webView.addJavascriptInterface(new CustomJavaScriptInterface(), "android");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The override listener hears every URL, including ones that are intercepted
                // below.
                if (mOverrideUrlCallback != null) {
                    mOverrideUrlCallback.onOverrideUrl(url);
                }
                // Returning true stops the WebView from navigating to the URL itself.
                boolean intercept = interceptUrlLoading(url);
                if (!intercept) {
                    // Cookie refresh and page stats run only for URLs the WebView will actually
                    // load.
                    KtrCookieUtils.refreshCookie(url);
                    if (mWebViewCallback != null) {
                        mWebViewCallback.onStatsPage(url);
                    }
                }
                return intercept;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mHistoryGoDelta = null;
                // Forwards to the controller's own onPageStarted, which notifies WebViewCallback.
                WebViewController.this.onPageStarted(url);
                mViewTipModule.showSuccessState();
                // Shows the loading overlay and starts its animation; onPageFinished hides and
                // stops both.
                mProgressBar.setVisibility(View.VISIBLE);
                mLoadingBg.setVisibility(View.VISIBLE);
                if (!mAnimDrawable.isRunning()) {
                    mAnimDrawable.start();
                }
                if (!url.equals(mUrl)) {
                    mUrl = url;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, asks the page for its back-handling mode through the
                // injected interface.
                getAppConnectionInfo();
                mProgressBar.setVisibility(View.GONE);
                mLoadingBg.setVisibility(View.GONE);
                mAnimDrawable.stop();
                // A load that hit onReceivedError still reaches onPageFinished; then the fail tip
                // with code "1001" and the title "提示" replace the page.
                if (mIsCurrentPageloading) {
                    onTitleUpdate(view.getTitle());
                    // Clearing history after the start page finishes means back navigation cannot
                    // return to anything loaded before it.
                    if (isLoadStartUrl) {
                        isLoadStartUrl = false;
                        view.clearHistory();
                    }
                } else {
                    mViewTipModule.showFailState("1001");
                    onTitleUpdate("提示");
                }
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Read by onPageFinished to choose the failure view.
                mIsCurrentPageloading = false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // Non-ftp requests return null so the WebView fetches them normally.
                WebResourceResponse resourceResponse = null;
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                scheme = scheme.toLowerCase();
                if ("ftp".equals(scheme)) {
                    // For ftp the response is returned at once around the QueueInputStream, while
                    // the single-thread executor fills it, so ftp fetches run one at a time in
                    // request order.
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    final QueueInputStream inputStream = new QueueInputStream();
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.parse(url);
                            FTPParam ftpParam = new FTPParam(uri.getHost(), uri.getPort() + "", uri.getUserInfo().split(":")[0], uri
                                    .getUserInfo().split(":")[1], "", "");
                            FTPConnect con = new FTPConnect(ftpParam);
                            con.connect();
                            con.config();
                            con.login();

                            if (con.isConnected()) {
                                try {
                                    // With thumb=1 the downloaded image is decoded, cut to a
                                    // centred 100x100 thumbnail and re-encoded as JPEG at quality
                                    // 100 before being written.
                                    String thumb = Uri.parse(url).getQueryParameter("thumb");
                                    con.retrieveFile(Uri.parse(url).getPath(), baos);
                                    byte[] buff = baos.toByteArray();
                                    if ("1".equals(thumb)) {
                                        Bitmap map = BitmapFactory.decodeByteArray(buff, 0, buff.length);
                                        map = ThumbnailUtils.extractThumbnail(map, 100, 100);
                                        ByteArrayOutputStream baossmall = new ByteArrayOutputStream();
                                        map.compress(Bitmap.CompressFormat.JPEG, 100, baossmall);
                                        buff = baossmall.toByteArray();
                                    }
                                    inputStream.write(buff);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    inputStream.close();
                                }


                            } else {
                                inputStream.close();
                            }
                            // Disconnects after both the success and the failure branch.
                            con.disconnect();
                        }
                    });
                    resourceResponse = new WebResourceResponse("image/*", "UTF-8",
                            inputStream);
                }

                return resourceResponse;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView paramWebView, int paramInt) {
                super.onProgressChanged(paramWebView, paramInt);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants location to every requesting origin and asks the WebView to remember the
                // grant.
                callback.invoke(origin, true, true);

            }
        });

    }

    /**
     * Only stores the URL; nothing loads until loadStartPage is called.
     */
    public void setStartUrl(String url) {
        mStartUrl = url;
    }

    /**
     * Does nothing when no start URL is set; otherwise shows the loading state, prefixes a missing
     * scheme and loads with headers.
     */
    public void loadStartPage() {
        if (mStartUrl == null || mStartUrl.isEmpty())
            return;
        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mViewTipModule.showLodingState();
        setUrlScheme();
        loadUrl(mStartUrl);
    }

    /**
     * Loads the HTML with a null base URL, without cookie refresh, extra headers or scheme fixing;
     * history is still cleared after it finishes.
     */
    public void loadStartPage(String html) {
        isLoadStartUrl = true;
        mIsCurrentPageloading = true;
        mViewTipModule.showLodingState();
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private void setUrlScheme() {
        Uri uri = Uri.parse(mStartUrl);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            mStartUrl = "http://" + mStartUrl;
        }
    }

    /**
     * Refreshes cookies and headers right before loading, so each load carries the token and last
     * known location current at that moment.
     */
    private void loadUrl(String url) {
        KtrCookieUtils.refreshCookie(url);
        updateAdditionalHttpHeaders();
        mWebView.loadUrl(url,mAdditionalHttpHeaders);
    }

    private boolean checkCurrentPageIsStartPage() {
        String currentPage = mWebView.getUrl();
        boolean isStartPageCurrent = false;
        if (MyTextUtils.isAllNotEmpty(mStartUrl, currentPage)) {
            Uri uri = Uri.parse(mStartUrl);
            Uri uri2 = Uri.parse(currentPage);
            String host1 = uri.toString();
            String host2 = uri2.toString();

            if (host1 != null && host1.equals(host2)) {
                isStartPageCurrent = true;
            }
        }

        return isStartPageCurrent;
    }

    private void updateAdditionalHttpHeaders() {
        // The location comes from the last value saved in shared preferences; coordinates are sent
        // as decimal strings, for example 31.2 becomes "31.2".
        GpsLatLng loc = SharedPreferencesUtils.getLastLatlng(mActivity);
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_X_ACCESS_TOKEN, AppHelper.getInstance().getLoginToken());
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_Z_APP, AppHelper.getInstance().getPackageName());
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_Z_LAT, String.valueOf(loc.latitude));
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_Z_LNG, String.valueOf(loc.longitude));
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_Z_SYS, AppHelper.getInstance().getDeviceType());
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_Z_VER, AppHelper.getInstance().getVersionName());
        mAdditionalHttpHeaders.put(RequestHeaderParams.HEADER_Z_ZONE, AppHelper.getInstance().getTimeZone());
    }

    /**
     * onHeaderUpdate, onTitleUpdate and onPageStarted each forward to WebViewCallback only when
     * one was supplied.
     */
    private void onHeaderUpdate(HeaderUpdateData updateData) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onHeaderUpdate(updateData);
        }
    }

    private void onTitleUpdate(String title) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onTitleUpdate(title);
        }
    }

    private void onPageStarted(String currentUrl) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageStarted(currentUrl);
        }
    }

    /**
     * Runs script that passes the page's global __gozoom_nav_js__ to android.goZoomNavBack; the
     * value decides how goBack behaves.
     */
    public void getAppConnectionInfo() {
        mWebView.loadUrl("javascript:android.goZoomNavBack(__gozoom_nav_js__);");
    }

    @SuppressWarnings("unused")
    private final class CustomJavaScriptInterface {

        /**
         * Called from page script; only type 1 changes anything, so other values leave the current
         * back mode unchanged.
         */
        @JavascriptInterface
        public void goZoomNavBack(int type) {
            // 1：返回由页面脚本自行处理
            if (type == 1) {
                isGoBack = false;
            }

        }
    }


    /**
     * The number from a tel: link opens the dialer pre-filled; ACTION_DIAL does not place the
     * call, and empty numbers are ignored.
     */
    private void dailInWebView(String url) {
        if (url != null && !url.isEmpty()) {
            mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url)));
        }
    }

    /**
     * Adds a handler for a new appcall host or replaces the one already registered under that
     * name.
     */
    public void addAppCallProcessers(String name, AppCallProcesser appCallProcesser) {
        mAppCallProcessers.put(name, appCallProcesser);
    }

    /**
     * The URI host picks the handler; an unknown host is silently ignored, although the caller
     * still blocks navigation.
     */
    private void processAppCall(Uri appCallUri) {
        String appCallName = appCallUri.getHost();
        AppCallProcesser appCallProcesser = mAppCallProcessers.get(appCallName);

        if (appCallProcesser != null) {
            appCallProcesser.process(appCallUri);
        }
    }

    /**
     * WebView 中跳转的时候可能需要进行特殊处理 如电话拨打
     *
     * @param url
     * @return true: 用于处理特殊链接，默认的处理方法不再执行，页面不会跳转。false : 继续执行后续流程。
     */
    private boolean interceptUrlLoading(String url) {
        // Decides in order: empty URL, gozoom URL, appcall, tel, web schemes, then any other
        // scheme.
        boolean interceprFlag = false;
        // An empty URL is not intercepted and counts as a normal load.
        if (url == null || url.equals("")) {
            mIsCurrentPageloading = true;
            return false;
        }

        // Gozoom URLs are checked before any scheme test and always stop WebView navigation.
        if (GoZoomDataUtils.isGoZoomUrl(url)) {
            GoZoomDataUtils.processZoomUrl(mActivity, GoZoomDataUtils.JUMP_MODE_NORMAL, url);
            interceprFlag = true;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("appcall".equals(scheme)) {
                processAppCall(uri);
                interceprFlag = true;
            } else if ("tel".equals(scheme)) {
                try {
                    // Drops the "tel:" prefix, so "tel:123456" dials "123456".
                    String phonString = url.substring(4);
                    dailInWebView(phonString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interceprFlag = true;
            } else if ("http".equals(scheme) || "https".equals(scheme)) {

            } else {
                // Any other scheme is offered to installed apps through a system chooser.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(Intent.createChooser(intent, "请选择"));
                interceprFlag = true;
            }
        }
        // Any URL the WebView will load marks the page as healthy, clearing a failure left by an
        // earlier page.
        if (!interceprFlag) {
            mIsCurrentPageloading = true;
        }
        return interceprFlag;
    }

    /**
     * Returns true when the press was consumed; the order is page script first, then a pending
     * history delta such as "-2" run as history.go(-2), then one step back; false lets the host
     * handle the press.
     */
    public boolean goBack() {
        if (!isGoBack) {
            mWebView.loadUrl("javascript:gozoom_nav_js();");
            return true;
        } else {
            if (MyTextUtils.isNotBlank(mHistoryGoDelta)) {
                mIsCurrentPageloading = true;
                mWebView.loadUrl("javascript:window.history.go(" + mHistoryGoDelta + ");");
                mHistoryGoDelta = null;
                return true;
            } else if (mWebView.canGoBack()) {
                mIsCurrentPageloading = true;
                mWebView.loadUrl("javascript:window.history.back();");
                return true;
            }
        }
        return false;
    }

    public String getCurrentUrl() {
        return mWebView.getUrl();
    }

    public String getTitle() {
        return mWebView.getTitle();
    }

    /**
     * Results from screens started by this controller are turned into API results for the page or
     * into the next step of a multi-step flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    String qrStr = IntentExtra.getContent(data);
                    // Builds {"result":"1","data":{"qrStr":...}} with the scanned text placed
                    // directly between the quotes.
                    String json = "{\"result\":\"1\",\"data\":{\"qrStr\":\"" + qrStr + "\"}}";
                    setAPICallback(json);
                }
                break;

            case ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE:
                if (resultCode == Activity.RESULT_OK) {
                    int carModelId = IntentExtra.getModelId(data);
                    String carModelName = IntentExtra.getModelName(data);
                    String carModelUrl = IntentExtra.getImagePath(data);
                    int fuelType = IntentExtra.getGasNum(data);
                    // The four car values are joined with "','" into one data string, so id 12,
                    // name X, image u and fuel 2 give "12','X','u','2".
                    ResultEntity resultEntity = new ResultEntity(ResultEntity.SUCCESS, carModelId + "','" + carModelName + "','" + carModelUrl + "','" + fuelType);
                    String json = MyJsonUtils.beanToJson(resultEntity);
                    setAPICallback(json);
                }
                break;
            case ActivityRequestCode.REQUEST_ADD_CAR:
                if (resultCode == Activity.RESULT_OK) {
                    // After adding a car, the stored return URL is loaded once and then cleared.
                    if (mAddCarBackUrl != null) {
                        mIsCurrentPageloading = true;
                        loadUrl(mAddCarBackUrl);
                        mAddCarBackUrl = null;
                    }
                }
                break;
            case ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    String imgSrcPath = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CAPTURE_IMAGE);
                    String imgLocalPath = TempFileProvider.getTempFilePathForUploadImage(mActivity);
                    // The captured photo is scaled by its short side into a separate upload file,
                    // and only a successful scale is uploaded.
                    boolean isSuccess = setImagePath(imgSrcPath, imgLocalPath);
                    if (isSuccess) {
                        uploadImage(imgLocalPath);
                    }
                    break;
                }
            case ActivityRequestCode.REQUEST_CODE_CHOOSE_IMAGE:
                // The picker answers with the custom result code 91 and a list; only the first
                // picture is uploaded.
                if (resultCode == 91 && data != null) {
                    ArrayList<PictureModel> pictureModelArrayList = data.getParcelableArrayListExtra("chooselist");
                    if (pictureModelArrayList != null && !pictureModelArrayList.isEmpty()) {
                        uploadImage(pictureModelArrayList.get(0).getPicUrl());
                    }
                }
                break;
            // Photo-dialog capture leads to cropping, and the crop result arrives under
            // REQUEST_CROP_IMAGE, where it is uploaded.
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {// 拍照完成后裁剪
                    File file = new File(TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CAPTURE_IMAGE));
                    cropImage(Uri.fromFile(file));
                }
                break;
            case REQUEST_SELECT_IMAGE:
                // The single picker returns its own refresh code and one PictureModel whose file
                // path is sent to cropping.
                if (resultCode == SinglePickActivity.SINGLE_RESULT_REFRESH && data != null) {// 相册获取返回信息处理
                    PictureModel pictureModel = data.getParcelableExtra(SinglePickActivity.PICTURE_MODEL);
                    File file = new File(pictureModel.getPicUrl());
                    cropImage(Uri.fromFile(file));
                }
                break;
            case REQUEST_CROP_IMAGE:
                if (resultCode == Activity.RESULT_OK) {// 裁剪后返回信息处理
                    // The cropped image is read from the temp path that the crop intent wrote to.
                    String imgSrcPath = TempFileProvider.getTempFilePath(mActivity, TempFileProvider.CODE_CROP_IMAGE);
                    uploadImage(imgSrcPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the caller's success callback name but keeps the stored params and fail name from the
     * latest API call.
     */
    public void setAPICallback(String success, ResultEntity resultEntity) {
        String param = MyJsonUtils.beanToJson(resultEntity);
        JSONObject paramJson = JSBridge.getJSONObject(param);
        JSBridge.callAPICallback(mWebView, mStartParams, paramJson, success, mFail);
    }

    // 采用字符串的成功失败回调方法
    private void setAPICallback(String json) {
        // Parses the JSON text and sends it with the stored params and callback names of the
        // latest API call.
        JSONObject paramJson = JSBridge.getJSONObject(json);
        JSBridge.callAPICallback(mWebView, mStartParams, paramJson, mSuccess, mFail);
    }

    /**
     * Stores the call's params and callback names first so results produced later reach this call;
     * all work is posted to mHandler rather than run inside the bridge call.
     */
    private JSONObject processTestApiCall(String functionName, JSONObject jsParams, String success, String fail) {
        if (functionName == null) return null;
        mStartParams = jsParams;
        mSuccess = success;
        mFail = fail;
        HeaderUpdateData param;

        // Unknown API names are ignored and every name returns null.
        switch (functionName) {
            case HeaderUpdateData.GOZOOM_UPDATE_TITLE:
                Log.i("WebView", "===修改头部===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_UPDATE_TITLE, jsParams);

                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_STATUSBAR_STYLE:
                Log.i("WebView", "===修改状态栏白色，黑色===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_CHANGE_STATUSBAR_STYLE, jsParams);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_BAR_COLOR:
                Log.i("WebView", "===修改导航栏背景颜色===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_CHANGE_BAR_COLOR, jsParams);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_BAR_TINTCOLOR:
                Log.i("WebView", "===修改导航栏文字颜色===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_CHANGE_BAR_TINTCOLOR, jsParams);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_BAR_VISIBLE:
                Log.i("WebView", "===显示隐藏导航栏===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_CHANGE_BAR_VISIBLE, jsParams);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            case HeaderUpdateData.GOZOOM_KEYFRAME_X_ANIMATE:
                Log.i("WebView", "===修改头部偏移动画===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_KEYFRAME_X_ANIMATE, jsParams);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            case JSApiType.GOZOOM_NAVBACK:
                Log.i("WebView", "===返回===START: " + jsParams);
                mHandler.sendEmptyMessage(MESSAGE_APP_BACK);
                break;
            case JSApiType.GOZOOM_SCAN_CODE:
                Log.i("WebView", "===二维码===START: " + jsParams);
                // The raw codes 1001, 9001 and 1004 are handled by mHandler as scan, photo dialog
                // and car picker.
                mHandler.sendEmptyMessage(1001);
                break;
            case JSApiType.GOZOOM_UPLOAD_PIC:
                Log.i("WebView", "===拍照，选择图片===START: " + jsParams);
                mHandler.sendEmptyMessage(9001);
                break;
            case JSApiType.GOZOOM_SELECT_CAR_TYPE:
                Log.i("WebView", "===选车型===START: " + jsParams);
                mHandler.sendEmptyMessage(1004);
                break;
            case JSApiType.GOZOOM_CLOSE:
                Log.i("WebView", "===关闭页面===START: " + jsParams);
                mHandler.sendEmptyMessage(MESSAGE_APP_CLOSE);
                break;
            case HeaderUpdateData.GOZOOM_NAVIGATION_RIGHT_ITEM:
                Log.i("WebView", "===修改头部右侧标题===START: " + jsParams);
                param = opHeaderData(HeaderUpdateData.GOZOOM_NAVIGATION_RIGHT_ITEM, jsParams);
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_APP_HEADER_UPDATE, param));
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * 根据接口名解析头部更新参数
     */
    private HeaderUpdateData opHeaderData(String apiName, JSONObject json) {
        // Builds a HeaderUpdateData whose type is the API name, filling only the fields that API
        // uses.
        HeaderUpdateData headerUpdateData = new HeaderUpdateData();
        headerUpdateData.type = apiName;
        switch (apiName) {
            case HeaderUpdateData.GOZOOM_UPDATE_TITLE:
                headerUpdateData.title = json.optString("title");
                break;
            case HeaderUpdateData.GOZOOM_KEYFRAME_X_ANIMATE:
                headerUpdateData.title = json.optString("title");
                // Missing time defaults to 0.
                headerUpdateData.time = (float) json.optDouble("time", 0);
                // The offsets array always has four slots; entries fill them in order and empty
                // strings leave 0, so ["10","","30"] gives {10,0,30,0}.
                headerUpdateData.x = new int[4];
                try {
                    JSONArray array = json.getJSONArray("x");
                    for (int i = 0; i < array.length(); i++) {

                        String value = array.get(i).toString();
                        if (MyTextUtils.isNotEmpty(value)) {
                            headerUpdateData.x[i] = Integer.parseInt(value);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("WebViewController", "头部偏移量解析错误");
                    e.printStackTrace();
                }

                break;
            case HeaderUpdateData.GOZOOM_CHANGE_STATUSBAR_STYLE:
                // optBoolean yields false when style is missing.
                headerUpdateData.style = json.optBoolean("style");
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_BAR_COLOR:
                headerUpdateData.color = json.optString("color");
                // optDouble yields NaN when alpha is missing.
                headerUpdateData.alpha = json.optDouble("alpha");
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_BAR_TINTCOLOR:
                headerUpdateData.color = json.optString("color");
                break;
            case HeaderUpdateData.GOZOOM_CHANGE_BAR_VISIBLE:
                headerUpdateData.visible = json.optBoolean("visible");
                break;
            case HeaderUpdateData.GOZOOM_NAVIGATION_RIGHT_ITEM:
                try {
                    // The whole JSON is mapped to a RightItem, and the type is set again on the
                    // new object; if mapping returns null, setting the type throws, is caught, and
                    // null is returned, which the handler's instanceof check then drops.
                    headerUpdateData = MyJsonUtils.jsonToBean(json.toString(), RightItem.class);
                    headerUpdateData.type = apiName;
                } catch (Exception e) {
                    Log.e("WebViewController", "头部右侧图标解析错误");
                    e.printStackTrace();
                }
                break;
        }

        return headerUpdateData;
    }


    /**
     * The two lists are parallel: the row at a position in the dialog has its action type at the
     * same position in mList.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    private List<Integer> mList = new ArrayList<>();

    private void showImagesProcessDialog() {

        // Both lists are rebuilt on every show so repeated calls do not add duplicate rows.
        mColorStrList.clear();
        mList.clear();

        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.takephoto),
                R.color.white, R.drawable.page_middle_important_btn_bg));

        // Types are added before the second label, but the order still matches: position 0 is take
        // photo and position 1 is album.
        mList.add(TYPE_TAKE_PHOTO);
        mList.add(TYPE_ALBUM);


        mColorStrList.add(new ActionDialogAdapter.FontColor(mActivity.getString(R.string.album),
                R.color.white,
                R.drawable.page_middle_important_btn_bg));

        // The dialog and its click listener are made once; the listener reads mList at click time,
        // so it sees the latest contents.
        if (null == mChooseDialog) {
            mChooseDialog = new CommonActionDialog(mActivity);
            mChooseDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    mChooseDialog.dismiss();
                    BaseActivity baseActivity = (BaseActivity) mActivity;
                    switch (mList.get(position)) {
                        case TYPE_TAKE_PHOTO:

                            // Without the permission only the request is made; the action resumes
                            // through onRequestPermissionsResult.
                            if (baseActivity.mPermissionsChecker.lacksPermissions(baseActivity.cameraPermissions)) {
                                baseActivity.checkPermissions(baseActivity.cameraPermissions);
                            } else {
                                mActivity.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), REQUEST_CAPTURE_IMAGE);
                            }

                            break;
                        case TYPE_ALBUM:
                            if (baseActivity.mPermissionsChecker.lacksPermissions(baseActivity.readPermissions)) {
                                baseActivity.checkPermissions(baseActivity.readPermissions);
                            } else {
                                Intent splashIntent = new Intent(mActivity, SinglePickActivity.class);
                                baseActivity.startActivityForResult(splashIntent, REQUEST_SELECT_IMAGE);
                            }
                            break;
                    }
                }
            });
        }

        mChooseDialog.setTopPrompt("上传" + "图片", "");
        mChooseDialog.addDialogContent(mColorStrList);

        mChooseDialog.show();
    }


    public void onRequestPermissionsResult(boolean result) {

        // The host activity must be a BaseActivity; true starts camera capture and false starts
        // the album picker, both feeding the crop flow.
        BaseActivity baseActivity = (BaseActivity) mActivity;
        if (result) {
            baseActivity.startActivityForResult(ActivityIntentHelper.getCaptureImageIntent(mActivity), REQUEST_CAPTURE_IMAGE);
        } else {
            Intent splashIntent = new Intent(mActivity, SinglePickActivity.class);
            baseActivity.startActivityForResult(splashIntent, REQUEST_SELECT_IMAGE);
        }
    }


    private final int TYPE_TAKE_PHOTO = 0;
    private final int TYPE_ALBUM = 1;

    /**
     * These request codes are public so the host activity can recognise results it must forward
     * here.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 20121;
    public static final int REQUEST_SELECT_IMAGE = 20122;
    public static final int REQUEST_CROP_IMAGE = 20123;

    /**
     * Created without a looper argument, so it runs messages on the looper of the thread that
     * built the controller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_APP_CLOSE:
                    // Reports success before the activity finishes.
                    setAPICallback("{\"result\":\"1\"}");
                    mActivity.finish();
                    break;
                case MESSAGE_APP_BACK:
                    setAPICallback("{\"result\":\"1\"}");
                    // A CommonWebViewActivity handles the back as its back button would; any other
                    // host simply finishes.
                    if (mActivity instanceof CommonWebViewActivity) {
                        ((CommonWebViewActivity) mActivity).onBackBtnClick();
                    } else {
                        mActivity.finish();
                    }
                    break;
                case MESSAGE_APP_HEADER_UPDATE:
                    // A null or wrong payload, such as a failed right-item parse, is ignored.
                    if (msg.obj instanceof HeaderUpdateData) {
                        onHeaderUpdate((HeaderUpdateData) msg.obj);
                    }
                    break;
                case MESSAGE_APP_SETTITLE:

                    String title = (String) msg.obj;
                    if (TextUtils.isEmpty(title)) {
                        setAPICallback("{\"result\":\"2\"}");
                    } else {
                        onTitleUpdate(title);
                        setAPICallback("{\"result\":\"1\"}");
                    }

                    break;
                case 1001:
                    // 扫码, 结果在 onActivityResult 的 1001
                    ActivityNav.common().startCaptureCodeForResult(mActivity, 0, ActivityRequestCode.REQUEST_CODE_CAPTURE_QR_CODE, null);
                    break;
                case 1004:
                    // 选车型
                    ActivityNav.car().startCarBrandActivity(mActivity, ActivityRequestCode.REQUEST_CODE_CAR_TYPE_CHOOSE, false, "");
                    break;
                case 2031:
                    Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    captureIntent.putExtra("output", TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
                    mActivity.startActivityForResult(Intent.createChooser(captureIntent, "请选择要使用的拍照应用"), ActivityRequestCode.REQUEST_CODE_CAPTURE_IMAGE);
                    break;
                case 9001:
                    //弹出相册相机选择器
                    showImagesProcessDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Lets the host react to page starts, title and header changes, and navigations worth
     * counting.
     */
    public interface WebViewCallback {

        void onPageStarted(String currentUrl);

        void onHeaderUpdate(HeaderUpdateData updateData);

        void onTitleUpdate(String title);

        void onStatsPage(String currentUrl);
    }

    /**
     * Receives every URL passed to shouldOverrideUrlLoading, before interception is decided.
     */
    public interface WebViewOverrideUrlCallback {
        void onOverrideUrl(String currentUrl);
    }


    /**
     * Crop output goes to the crop content URI, and the REQUEST_CROP_IMAGE branch reads it back
     * from the matching temp path.
     */
    private void cropImage(Uri uri) {
        Intent intent = ActivityIntentHelper.getCropUserAvatarIntent(mActivity, uri, TempFileProvider.CONTENT_URI_CROP_IMAGE);
        mActivity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * Returns false when scaling fails or throws, so no upload is started.
     */
    private boolean setImagePath(String imgSrcPath, String imgLocalPath) {
        boolean iflag = false;
        try {
            iflag = ImageUtils.scaleImageByShortSide(mActivity, imgSrcPath,
                    imgLocalPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return iflag;
    }

    /**
     * A blocking dialog stays up until the upload ends; on success the first returned URL is sent
     * as data with a success result.
     */
    private void uploadImage(String imgPath) {
        mBlockDialog.show();
        CommonDataWebService.getInstance().uploadFile(true, imgPath, new MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>>() {
            @Override
            public void onSucceed(ArrayList<UploadFileTask.ResJO> data) {
                mBlockDialog.dismiss();
                String json = MyJsonUtils.beanToJson(new ResultEntity(ResultEntity.SUCCESS, data.get(0).url));
                setAPICallback(json);
            }

            @Override
            public void onError(int code, String errInfo) {
                failProcess();
            }

            @Override
            public void onFailed(Throwable t) {
                failProcess();
            }
        });
    }

    /**
     * On server error or transport failure, closes the dialog, reports result "2" to the page and
     * shows a failure toast.
     */
    private void failProcess() {
        mBlockDialog.dismiss();
        String json = "{\"result\":\"2\"}";
        setAPICallback(json);
        ToastUtils.showFailure(mActivity, "上传失败");
    }

}
