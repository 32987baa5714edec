/*
 * Process-wide singleton that reports connectivity and ends the session when the server reports an
 * invalid checksum. onChecksumInvalid runs only while the app is in the foreground. It uses a
 * handling flag so only one kick-out flow runs at a time. It then posts doKickOut to the main
 * thread. A blank notice logs out at once. Any other notice is shown in a dialog on the last
 * recorded top activity, and its positive button logs out. The flag stays set while that dialog
 * waits, so later notices are dropped. Screens must call setTopActivity, or no dialog can be
 * shown.
 */
package com.cyrotia.fleet.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.DialogUtils;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.NetworkUtils;

import java.lang.ref.WeakReference;

public final class NetworkManager {

    final private static String ChecksumInvalidTAG = "ChecksumInvalid";
    private static volatile NetworkManager sInstance;

    /**
     * Always the application context, taken in getInstance, and used to start the login screen.
     */
    private final Context mContext;

    /**
     * Weak, so a closed activity can still be garbage collected; a cleared reference means no
     * dialog can be shown.
     */
    private volatile WeakReference<Activity> mTopActivityRef;
    private volatile boolean mIsChecksumInvalidHandling = false;


    /**
     * Null is ignored, so the previous top activity is kept.
     */
    public synchronized void setTopActivity(Activity topActivity) {
        if (topActivity != null) {
            this.mTopActivityRef = new WeakReference<>(topActivity);
        }
    }


    private NetworkManager(Context context) {
        this.mContext = context;
    }


    private synchronized boolean isChecksumInvalidHandling() {
        return mIsChecksumInvalidHandling;
    }

    private synchronized void setChecksumInvalidHandling(boolean handling) {
        mIsChecksumInvalidHandling = handling;
    }


    /**
     * Synchronized, so the check and set of the handling flag cannot interleave between two
     * callers and start two flows.
     */
    public synchronized void onChecksumInvalid(final String notice) {
        AppHelper appHelper = AppHelper.getInstance();
        if (!appHelper.isAppOnTop()) {
            Log.i(ChecksumInvalidTAG, "onChecksumInvalid App不在前台，不做处理");
            return;
        }

        if (isChecksumInvalidHandling()) {
            Log.i(ChecksumInvalidTAG, "on Handling，不做处理");
            return;
        } else {
            setChecksumInvalidHandling(true);
        }
        onGetOfflineNoticeResult(notice);
    }


    public boolean isNetworkConnected() {
        return NetworkUtils.getInstance().getNetworkType() != NetworkUtils.NETWORK_NONE;
    }


    public boolean isWifi() {
        return NetworkUtils.getInstance().getNetworkType() == NetworkUtils.NETWORK_WIFI;
    }


    private void onGetOfflineNoticeResult(final String notice) {
        AppHelper appHelper = AppHelper.getInstance();
        if (!appHelper.isAppOnTop()) {
            setChecksumInvalidHandling(false);
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult App不在前台，不做处理");
            return;
        }

        try {
            // The dialog and navigation need the UI thread. The posted task runs after this method
            // returns, so the flag stays set until doKickOut finishes.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    doKickOut(notice);
                }
            });

        } catch (Throwable e) {
            Log.i(ChecksumInvalidTAG, "onGetOfflineNoticeResult error:" + e);
            e.printStackTrace();

            // Clearing the flag on failure lets a later notice start a new flow.
            setChecksumInvalidHandling(false);
        }
    }


    private void doKickOut(String notice) {
        // An empty or whitespace-only notice skips the dialog and logs out immediately.
        if (MyTextUtils.isBlank(notice)) {
            kickOut(true);
            return;
        }

        try {
            showKickOutDialog(notice);
        } catch (Exception e) {
            Log.i(ChecksumInvalidTAG, "显示踢下线提示框出错" + e.getMessage());
            setChecksumInvalidHandling(false);
        }
    }

    private void showKickOutDialog(String notice) {
        Log.i(ChecksumInvalidTAG, "showKickOutDialog notice:" + notice);
        // With no live activity there is nothing to host the dialog, so the flow ends and the flag
        // is cleared for the next notice.
        if (mTopActivityRef == null || mTopActivityRef.get() == null) {
            setChecksumInvalidHandling(false);
            return;
        }
        Log.i(ChecksumInvalidTAG, "showKickOutDialog");
        final Activity activity = mTopActivityRef.get();
        DialogUtils.showAlertDialog(activity, "温馨提示", notice, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button is handled; other buttons have no effect here.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // If logout fails, a toast is shown and the dialog stays open so the user
                        // can press again. kickOut has already cleared the flag by then.
                        if (!kickOut(false)) {
                            ToastUtils.showFailure(activity, "发生错误，请重试");
                            return;
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
    }


    /**
     * Navigates to login only when logout reports success, but clears the handling flag in both
     * cases.
     */
    private boolean kickOut(boolean autoLogin) {
        Log.i(ChecksumInvalidTAG, "kickOut");
        boolean loggedOut = AppHelper.getInstance().logout();
        if (loggedOut) {
            ActivityNav.user().startLoginClearTask(mContext);
        }

        setChecksumInvalidHandling(false);
        return loggedOut;
    }

    /**
     * The first caller creates the instance with the application context; later contexts are
     * ignored.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkManager(context.getApplicationContext());
        }

        return sInstance;
    }
}
