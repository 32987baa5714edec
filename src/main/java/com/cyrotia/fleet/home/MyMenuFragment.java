/*
 * Builds the profile tab, showing the logged-in user's avatar, nickname, title and company from
 * locally stored login data. That data is refreshed from the server whenever MainActivity marks
 * this tab as current. Menu entries open web pages or activities, and two lazily built action
 * dialogs share one content list to confirm a support call or a cache clean. Cache cleaning runs
 * on an AsyncTask and reports back through a main-thread handler. Sign-out clears local login data
 * only after the server accepts the logout.
 */
package com.cyrotia.fleet.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseFragment;
import com.cyrotia.fleet.MainActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.config.LocalFliePathConfig;
import com.cyrotia.fleet.imageloader.ImageLoaderHelper;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.AppCacheUtils;
import com.cyrotia.fleet.util.CacheUtil;
import com.cyrotia.fleet.util.FileUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.task.GetUserInfoTask;
import com.cyrotia.fleet.webserver.task.UserLogoutTask;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.SmartScrollView;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.CircularImage;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import java.util.ArrayList;
import java.util.List;

public class MyMenuFragment extends BaseFragment {
    @InjectView(R.id.scrollView)
    SmartScrollView mScrollView;
    @InjectView(R.id.user_avatar_icon)
    CircularImage mUserIcon;
    @InjectView(R.id.user_nickname)
    TextView mNickName;
    @InjectView(R.id.user_department)
    TextView mDepartName;
    @InjectView(R.id.user_company)
    TextView mUserCompany;
    @InjectView(R.id.clean_temp_data)
    FullListHorizontalButton mClearCache;
    @InjectView(R.id.h5_add)
    EditText mH5UrlEdit;
    @InjectView(R.id.start_h5)
    Button mStartH5;


    /**
     * Both dialogs are built on first use and reused; their click listeners are attached only
     * once.
     */
    private CommonActionDialog mCallDialog;
    private CommonActionDialog mClearDialog;
    private CleanDataTask mCleanDataTask;

    /**
     * Shared by call and clearData: each clears it and adds a single entry before handing it to
     * its dialog, so the list holds one item at a time.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    /**
     * Bound to the main looper so work posted from CleanDataTask's background thread runs on the
     * UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted to the main looper, so the cache hint and toast are updated on the UI thread after
     * the cleanup finishes, unless the tab has left its activity by then.
     */
    private final Runnable mCleanCacheRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }

            mClearCache.setHintText(getTotalCacheSize());
            ToastUtils.show(mActivity, getString(R.string.cleaning_success));
        }
    };

    private UserInfoEntity mUserInfoEntity;

    /**
     * Returns the text form from CacheUtil; on any exception it logs and falls back to "0M" so the
     * hint still gets a value.
     */
    private String getTotalCacheSize() {
        String size = "0M";
        try {
            size = CacheUtil.getTotalCacheSize(mActivity);
        } catch (Exception e) {
            Log.e(tag, "清除缓存出错");
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_message_fragment, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightIcon(R.drawable.min_infor);
        intiView();
    }

    private void intiView() {
        // The header divider line is shown once the content scrolls to the bottom and hidden again
        // at the top.
        mScrollView.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                showHederLine();
            }

            @Override
            public void onScrolledToTop() {
                hideHederLine();
            }
        });

        // Uses whatever login data is stored locally; the server refresh happens in getUserInfo
        // from onResume or setUserVisibleHint.
        setUserInfo();


        // Computed on the UI thread at view setup and recomputed after each cleanup by
        // mCleanCacheRunnable.
        mClearCache.setHintText(getTotalCacheSize());
    }

    private void getUserInfo() {
        // Success re-reads the stored login data rather than using the response object; errors and
        // failures only show a toast.
        UserWebService.getInstance().getUserInfo(true, new MyAppServerCallBack<GetUserInfoTask.ResJO>() {
            @Override
            public void onSucceed(GetUserInfoTask.ResJO data) {
                setUserInfo();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
    }

    /**
     * A null login user leaves every view as it is. Each text is shown only when non-empty;
     * otherwise ViewUtils.gone hides its view instead of showing a blank line.
     */
    private void setUserInfo() {
        mUserInfoEntity = AppHelper.getInstance().getUserData().getLoginUserData();
        if (mUserInfoEntity != null) {
            ImageLoaderHelper.displayAvatar(mUserInfoEntity.getUserIcon(), mUserIcon);
            String value = mUserInfoEntity.getUserNickName();
            if (MyTextUtils.isNotEmpty(value)) {
                mNickName.setText(value);
                ViewUtils.visible(mNickName);
            } else {
                ViewUtils.gone(mNickName);
            }

            value = mUserInfoEntity.getTitle();
            if (MyTextUtils.isNotEmpty(value)) {
                mDepartName.setText(value);
                ViewUtils.visible(mDepartName);
            } else {
                ViewUtils.gone(mDepartName);
            }
            value = mUserInfoEntity.getCompany();
            if (MyTextUtils.isNotEmpty(value)) {
                mUserCompany.setText(value);
                ViewUtils.visible(mUserCompany);
            } else {
                ViewUtils.gone(mUserCompany);
            }
        }
    }

    // 个人信息
    @OnClick({R.id.user_info_area, R.id.header_right_icon})
    void userDetail() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WAP_FLEET_MINE_DETAIL);

    }

    // 推送提醒设置
    @OnClick(R.id.notification_setting)
    void notifySeeting() {
        ActivityNav.user().starNewsNotificationActivity(mActivity);

    }



    // 联系客服
    @OnClick(R.id.contact_customer_service)
    void contact() {
        call();
    }

    /**
     * Any item click dismisses the dialog and hands off to MainActivity.call, so the host must be
     * a MainActivity. The dialog shows one button, with prompt texts taken from the contact,
     * call_time and call_number strings.
     */
    private void call() {
        mColorStrList.clear();
        if (mCallDialog == null) {
            mCallDialog = new CommonActionDialog(mActivity);
            mCallDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mCallDialog.isShowing()) {
                        mCallDialog.dismiss();
                    }
                    ((MainActivity)mActivity).call();

                }
            });
        }
        mColorStrList.add(new ActionDialogAdapter.FontColor(getString(R.string.call_phone), R.color.white, R.drawable.page_middle_important_btn_bg));
        mCallDialog.addDialogContent(mColorStrList);
        mCallDialog.setTopPrompt(getString(R.string.contact_customer_service), getString(R.string.call_time));
        mCallDialog.setTopSubPrompt(getString(R.string.call_number));
        mCallDialog.show();
    }

    // 关于我们
    @OnClick(R.id.about)
    void about() {
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WAP_FLEET_MINE_ABOUT);
    }


    // 清除缓存
    @OnClick(R.id.clean_temp_data)
    void cleanTempData() {
        clearData();
    }

    /**
     * Confirming starts a new CleanDataTask each time; the dialog itself deletes nothing.
     */
    private void clearData() {
        mColorStrList.clear();
        if (mClearDialog == null) {
            mClearDialog = new CommonActionDialog(mActivity);
            mClearDialog.addOnClickListener(new RecyclerViewItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    if (mClearDialog.isShowing()) {
                        mClearDialog.dismiss();
                    }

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

    /*
          退出登录
         */
    @OnClick(R.id.sign_out_btn)
    void onSignOutBtn() {
        // With no stored login user there is nothing to revoke on the server, so it goes straight
        // to the login screen.
        if (!getAppHelper().existLoginUser()) {
            logout();
            return;
        }

        // The stored app token goes to the server logout. Local data is cleared only in onSucceed,
        // so an error or network failure keeps the user signed in and just shows a toast.
        String cid = SharedPreferencesUtils.getAppToken(mActivity);
        UserWebService.getInstance().logout(true, cid, new MyAppServerCallBack<UserLogoutTask.ResJO>() {
            @Override
            public void onSucceed(UserLogoutTask.ResJO data) {
                logoutOnCallback();

            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showError(mActivity);
            }
        });
    }


    private void logoutOnCallback() {
        // A failed local clear throws instead of reaching the login screen, so the login screen is
        // only opened once local login data is gone.
        if (!getAppHelper().logout()) {
            throw new RuntimeException("清除本地登录信息失败");
        }
        logout();
    }

    private void logout() {

        ActivityNav.user().startLoginClearTask(mActivity);
    }


    /**
     * The Boolean parameter is ignored. Image caches, the offline H5 folder and CacheUtil's caches
     * are cleared in that order on the background thread. The UI update is then posted through
     * mMainHandler to run 800 ms later, instead of using onPostExecute.
     */
    private class CleanDataTask extends AsyncTask<Boolean, Void, Void> {
        @Override
        protected Void doInBackground(Boolean... params) {
            AppCacheUtils.clearAllImageCache();
            FileUtils.deleteAllFileInPath(LocalFliePathConfig.getOfflineH5Path());
            CacheUtil.clearAllCache(mActivity);
            mMainHandler.postDelayed(mCleanCacheRunnable, 800);
            return null;
        }
    }
    // 跳转到自定义的H5页面
    @OnClick(R.id.start_h5)
    void startH5(){
        // The typed address is trimmed. Blank input gets a toast and nothing opens; otherwise any
        // text is passed on as the web view URL.
        String url = mH5UrlEdit.getText().toString().trim();
        if (MyTextUtils.isEmpty(url)){
            ToastUtils.show(mActivity,"输入不正确");
            return;
        }
        ActivityNav.common().startCommonWebView(mActivity, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host without checking, so this fragment must live in MainActivity; the server
        // refresh runs only while this tab is marked current.
        if (((MainActivity) mActivity).isMyMenuFragment()){
            getUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is attached, when mActivity is still null; then
        // neither the tab flag nor the refresh is touched.
        if (mActivity != null){
            if (isVisibleToUser){
                ((MainActivity) mActivity).setMyMenuFragment(true);
                getUserInfo();
            }else {
                ((MainActivity) mActivity).setMyMenuFragment(false);
            }
        }
    }
}
