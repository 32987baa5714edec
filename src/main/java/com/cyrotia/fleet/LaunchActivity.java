/*
 * Splash screen that starts location updates and then decides where to go. A VIEW intent whose
 * host is ktrhost counts as an outside launch and is checked for the /open path; other intents
 * launch normally. A normal launch waits LAUNCH_DELAY ms, then opens login if no user is logged
 * in, or home if one is and no ad config was obtained. Delayed steps run on mHandler and are
 * removed or cancelled in onDestroy, and the jump button can go home at any time.
 */
package com.cyrotia.fleet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.map.location.LocationClient;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.webview.data.GoZoomDataUtils;

public class LaunchActivity extends BaseActivity {
    public static final String TAG = "LaunchActivity";
    public static final String CLICK_NOTIFY_BAR_URL = "click_notificationbar_url";
    /**
     * Delays are in milliseconds; LAUNCH_DELAY is the 2 s wait before the splash moves on.
     */
    private static final int LAUNCH_DELAY = 2000;
    private static final int AD_DISPLAY_DELAY = 1500;
    private static final int AD_MAX_LOAD_TIME = 3000;
    @InjectView(R.id.launch_img)
    ImageView mLaunchImg;
    @InjectView(R.id.count_down)
    TextView mCountdownTxv;
    @InjectView(R.id.load_web_wv)
    WebView mWebView;


    private Handler mHandler = new Handler();
    private int mAdDisplayDur = LAUNCH_DELAY;
    private boolean mClickWebJump;


    private CountDownTimer mCountTimer;
    /**
     * Set by cancelAd; once true, the pending check in showAdOrGoHome returns without navigating.
     */
    private boolean mAdCanceled;
    private Activity mActivity;
    private AppHelper mAppHelper;
    private boolean isGetAdConfigSuccess;
    private boolean isDownloadAdSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_activity);
        ButterKnife.inject(this);
        mActivity = this;
        mAppHelper = AppHelper.getInstance();

        /////// 开启位置服务 /////////
        LocationClient lClient = new LocationClient(this, true, false);
        lClient.startLocation();

        // Passes the launch intent through the outside-app check; every path from it ends in
        // normalLaunch or finish.
        otherAppLaunch(getIntent());
    }


    private enum LaunchMode {
        NOAMAL, OUTTER_OPEN
    }


    private void otherAppLaunch(Intent intent) {
        LaunchMode launchMode = LaunchMode.NOAMAL;
        // 获取启动的 intent 传过来的相关参数
        String action = intent.getAction();
        // The mode switches only for an ACTION_VIEW intent with data whose host is exactly
        // ktrhost; a null host or any other host stays NOAMAL.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            // 判断 是否是 外部App启动进来的数据
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    switch (host) {
                        case "ktrhost":
                            launchMode = LaunchMode.OUTTER_OPEN;
                            break;
                    }
                }

            }

        }

        switch (launchMode) {
            case NOAMAL:
                normalLaunch();
                break;
            case OUTTER_OPEN:
                // 其他APP启动操作
                openLaunch(intent);
                break;
        }
    }

    void openLaunch(Intent intent) {
        Uri uri = intent.getData();
        String uriPath = uri.getPath();


        // 路由
        if ("/open".equals(uriPath)) {
            if (GoZoomDataUtils.isGoZoomUrl(uri.toString())) {
                // 有效链接，按正常启动进入登录页或首页
                normalLaunch();
            } else {
                // 无效
                normalLaunch();
            }
        } else {
            // 没有实现的 path
            ToastUtils.showFailure(this, getString(R.string.param_error));
            finish();
            return;
        }
    }

    void normalLaunch() {
        // 判断是否已登陆， 登录 => 首页， 未登录 => 登录页面
        if (!AppHelper.getInstance().existLoginUser()) {
            // Logged-out users go to login after 2000 ms through the named runnable, so onDestroy
            // can remove it.
            mHandler.postDelayed(mNavToLoginRunnable, LAUNCH_DELAY);
        } else {
            showAdOrGoHome();
        }
    }

    /**
     * 是否需要显示广告
     */
    void showAdOrGoHome() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onDestroy does not remove this anonymous runnable, so this flag is what stops it
                // once the activity is destroyed or jump was tapped.
                if (mAdCanceled) {
                    return;
                }

                if (!isGetAdConfigSuccess) {// 未获取到广告配置时直接进入首页
                    // Posted as the named runnable so navToHome and onDestroy can remove it; when
                    // isGetAdConfigSuccess is true, this check does not navigate.
                    mHandler.post(mNavToHomeRunnable);
                }
            }
        }, LAUNCH_DELAY);
    }

    private void cancelAd() {
        mAdCanceled = true;
        if (null != mCountTimer) mCountTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables keeps a delayed step from opening login or home after this
        // activity is gone.
        mHandler.removeCallbacks(mNavToLoginRunnable);
        mHandler.removeCallbacks(mNavToHomeRunnable);
        cancelAd();
        mLaunchImg = null;
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Runnable mNavToLoginRunnable = new Runnable() {

        @Override
        public void run() {
            Log.i("LaunchActivity", "用户未登录，跳转到登录页");
            navToLogin();
        }
    };

    private Runnable mNavToHomeRunnable = new Runnable() {

        @Override
        public void run() {
            Log.i("LaunchActivity", "用户已登录，跳转到首页，帐户信息：" + AppHelper.getInstance()
                    .getUserData().getLoginUserData());
            navToHome();
        }
    };

    void navToLogin() {
        // Navigation is skipped while mClickWebJump is set.
        if (!mClickWebJump) {
            ActivityNav.user().startLogin(mActivity);
            finish();
        }
    }

    @OnClick(R.id.jump)
    void navToHome() {
        if (!mClickWebJump) {
            // Removes the pending home runnable and cancels the ad first, so a tap on jump and the
            // timed path cannot both open home.
            mHandler.removeCallbacks(mNavToHomeRunnable);
            cancelAd();
            ActivityNav.home().startHomeActivity(mActivity);
            finish();
        }
    }

}
