/*
 * Handles error codes sent back by the web server in one place. For code 679, errorCode shows an
 * alert titled 账户被锁定 whose text asks the user to retry after five minutes, passing false as the
 * fourth argument. It returns true only when it handled the code, so callers can fall back to
 * their own handling otherwise.
 */
package com.cyrotia.fleet.util;

import android.content.Context;
import android.content.DialogInterface;

public class ErrorCodeUtils {

    /**
     * 密码连续5次错误 不让登录,提示用户5分钟后继续登录
     */
    private static final int ERROR_CODE_679 = 679;

    /**
     * 处理web服务端传回的错误码 统一操作
     *
     * @param code    错误码
     * @param message 消息提示
     * @return true 为含有code
     */
    public static boolean errorCode(Context context, int code, String message) {
        boolean isDeal = false;
        if (ERROR_CODE_679 == code) {
            isDeal = true;
            DialogUtils.showAlertDialog(context, "账户被锁定",
                    "已连续5次密码验证错误，" + "请5分钟后再登录", false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button dismisses the dialog; clicks carrying any
                            // other button index leave it open.
                            if (android.content.DialogInterface.BUTTON_POSITIVE == which) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
        // Every code other than 679 shows nothing and returns false; for example, 500 yields
        // false.
        return isDeal;
    }
}
