/*
 * Settings screen with rows for push settings, offline maps, an about page, clearing cached data
 * and signing out. Clearing asks for confirmation in an action dialog. It then runs CleanDataTask
 * off the main thread, which posts a runnable back through mMainHandler to refresh the shown cache
 * size and report success. Signing out calls the server when a user is logged in, and local login
 * data is cleared only on success. onDestroy cancels the task and removes pending runnables so
 * nothing touches the screen after it is gone.
 */
package com.cyrotia.fleet.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.config.LocalFliePathConfig;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.AppCacheUtils;
import com.cyrotia.fleet.util.CacheUtil;
import com.cyrotia.fleet.util.FileUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.UserLogoutTask;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    @InjectView(R.id.setting_clean_temp_data)
    FullListHorizontalButton mClearCache;

    private CommonActionDialog mClearDialog;
    /**
     * Bound to the main looper so the background task can hand UI updates back to the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns "0M" instead of failing when the size can't be computed, so onCreate and the refresh
     * runnable can always set a hint.
     */
    private String getTotalCacheSize() {
        String cacheSize = "0M";
        try {
            return CacheUtil.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            Log.e(tag, "清除缓存出错");
            e.printStackTrace();
            return cacheSize;
        }
    }

    /**
     * Posted from CleanDataTask after clearing. It recomputes the size shown on the row, then
     * dismisses the block dialog and shows a success toast.
     */
    private final Runnable mCleanCacheRunnable = new Runnable() {
        @Override
        public void run() {
            mClearCache.setHintText(getTotalCacheSize());
            setToast(getString(R.string.cleaning_success));
        }
    };

    private final Runnable mCleanChatSuccRunnable = new Runnable() {
        @Override
        public void run() {
            setToast(getString(R.string.cleaning_success));
        }
    };

    private final Runnable mCleanChatFailRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showFailure(mActivity, getString(R.string.cleaning_failure));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        bindHeaderView();
        ButterKnife.inject(mActivity);
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);
        // The hint is filled once here and refreshed only after a clean finishes.
        mClearCache.setHintText(getTotalCacheSize());
    }

    @OnClick(R.id.setting_push)
    void setPush() {
        ActivityNav.user().starNewsNotificationActivity(mActivity);
    }

    @OnClick(R.id.offline_map)
    void offlineMap() {
        ActivityNav.user().startOfflineMapActivity(mActivity);
    }

    @OnClick(R.id.about)
    void about() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WAP_FLEET_MINE_ABOUT);
    }

    @OnClick(R.id.setting_clean_temp_data)
    void cleanTempData() {
        clearData();
    }

    /**
     * The list is emptied first, because it is rebuilt on each open and would otherwise gain a
     * duplicate entry every time.
     */
    private void clearData() {
        mColorStrList.clear();
        // The dialog and its listener are built once and reused on later opens.
        if (mClearDialog == null) {
            mClearDialog = new CommonActionDialog(mActivity);
            mClearDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mClearDialog.isShowing()) {
                        mClearDialog.dismiss();
                    }
                    // A fresh task is made on each confirm because an AsyncTask instance can be
                    // executed only once.
                    mCleanDataTask = new CleanDataTask();
                    mCleanDataTask.execute(false);
                }
            });
        }
        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.setting_clean_temp_data), R.color.white, R.drawable.page_footer_important_btn_bg_red));

        mClearDialog.addDialogContent(mColorStrList);
        mClearDialog.setTopPrompt(getString(R.string.setting_clean_temp_data), "缓存主要包括网页、图片数据。");
        mClearDialog.show();
    }

    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    private CleanDataTask mCleanDataTask;

    private class CleanDataTask extends AsyncTask<Boolean, Void, Void> {

        /**
         * Runs off the main thread. Clears image cache, offline pages and the app cache, then posts
         * the UI update 800 ms later.
         */
        @Override
        protected Void doInBackground(Boolean... params) {
            AppCacheUtils.clearAllImageCache();
            // 删除离线包
            FileUtils.deleteAllFileInPath(LocalFliePathConfig.getOfflineH5Path());
            CacheUtil.clearAllCache(mActivity);
            // The 800 ms delay comes before the row refresh and the toast; onDestroy removes this
            // runnable if the screen closes first.
            mMainHandler.postDelayed(mCleanCacheRunnable, 800);
            return null;
        }
    }

    @OnClick(R.id.setting_sign_out_btn)
    void onSignOutBtn() {
        // Without a logged-in user there is nothing to revoke on the server, so it goes straight
        // to the login screen.
        if (!getAppHelper().existLoginUser()) {
            logout();
            return;
        }
        // The stored push token is sent with the logout request.
        String pushToken = SharedPreferencesUtils.getAppToken(mActivity);
        setBlockDialogText("");
        mBlockDialog.show();
        UserWebService.getInstance().logout(true, pushToken, new MyAppServerCallBack<UserLogoutTask.ResJO>() {
            @Override
            public void onSucceed(UserLogoutTask.ResJO resJO) {
                logoutOnCallback();
            }

            @Override
            public void onError(int errCode, String errMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errMessage);
            }

            @Override
            public void onFailed(Throwable error) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void logoutOnCallback() {
        mBlockDialog.dismiss();
        // Local login data is cleared only after the server accepted the logout. If clearing
        // fails, a failure message is shown and the screen is not left.
        if (getAppHelper().logout()) {
            logout();
        } else {
            ToastUtils.showFailure(mActivity, "清除本地登录信息失败");
        }
    }

    /**
     * Leaves for the login screen through startLoginClearTask. It is reached both with no
     * logged-in user and after a successful server logout.
     */
    private void logout() {
        ActivityNav.user().startLoginClearTask(mActivity);
    }

    /**
     * Sets the text and shows the dialog, so onSignOutBtn's following show call finds it already
     * visible.
     */
    private void setBlockDialogText(String text) {
        mBlockDialog.setText(text);
        mBlockDialog.show();
    }

    /**
     * Always dismisses the block dialog before the success toast, even if it was not showing.
     */
    private void setToast(String text) {
        mBlockDialog.dismiss();
        ToastUtils.showSuccess(mActivity, text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt allowed stops an unfinished clean. Removing the runnables
        // drops any delayed UI update still queued for this activity.
        if (mCleanDataTask != null) {
            mCleanDataTask.cancel(true);
        }
        mMainHandler.removeCallbacks(mCleanCacheRunnable);
        mMainHandler.removeCallbacks(mCleanChatSuccRunnable);
        mMainHandler.removeCallbacks(mCleanChatFailRunnable);
    }
}
