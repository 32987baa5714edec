/*
 * Shows short or long messages through one shared CommonToastView. The view is created lazily from
 * the first Context passed and reused by every later call, whatever Context those calls pass. The
 * helper methods only choose the duration and, for the fixed errors, the text.
 */
package com.cyrotia.fleet.picker.utils;

import android.content.Context;

import com.cyrotia.fleet.widget.ui.CommonToastView;

public final class ToastUtils {
    private static CommonToastView mToastView;

    public static void showToast(Context context, String msg, boolean isLong) {
        if (null == mToastView) {
            mToastView = new CommonToastView(context);
        }
        mToastView.show(msg, isLong);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg, false);
    }

    /**
     * Success messages use the long duration, while plain and failure messages use the short one.
     */
    public static void showSuccess(Context context, String msg) {
        showToast(context, msg, true);
    }

    public static void showFailure(Context context, String txt) {
        showToast(context, txt, false);
    }


    /**
     * 显示网络连接超时
     */
    public static void showError(Context context) {
        showToast(context, "网络连接超时，请稍后再试！", true);
    }


    public static void showClientError(Context context) {
        showToast(context, "发生错误", true);
    }

    public static void showSavePicFail(Context context) {
        showToast(context, "保存图片失败", true);
    }
}
