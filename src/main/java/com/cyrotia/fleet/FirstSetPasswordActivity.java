/*
 * Screen where a user sets a password for the first time, using the mobile number and verify code
 * passed in the starting intent. done() checks the two entries and sends them through
 * UserWebService. On success it marks the password as set and opens home; on a server error or a
 * failure it shows a toast and closes the screen.
 */
package com.cyrotia.fleet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.UptPswTask;

public class FirstSetPasswordActivity extends BaseActivity {
    @InjectView(R.id.login_password)
    EditText mLoginPas;
    @InjectView(R.id.login_password_confirm)
    EditText mLoginPasConfirm;

    private String mMobile;
    private String mVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_set_password);
        ButterKnife.inject(this);
        setLeftTitle();

        Intent intent = getIntent();
        // Read once here and reused by every done() request.
        mMobile = IntentExtra.getMobile(intent);
        mVerifyCode = IntentExtra.getVerifyCode(intent);
    }

    @OnClick(R.id.done_btn)
    void done() {
        // Both entries are trimmed, so surrounding spaces count neither as input nor as a
        // mismatch: " abc" and "abc " match.
        String psw = mLoginPas.getText().toString().trim();
        String pswC = mLoginPasConfirm.getText().toString().trim();

        if (MyTextUtils.isEmpty(psw) || MyTextUtils.isEmpty(pswC)) {
            ToastUtils.show(mActivity, "请输入密码");
            return;
        }

        // Compared only after both are non-empty, and the content must match exactly, including
        // case.
        if (!psw.equals(pswC)) {
            ToastUtils.show(mActivity, "两次输入不一致");
            return;
        }

        UserWebService.getInstance().uptPsw(true, mMobile, mVerifyCode, psw, new MyAppServerCallBack<UptPswTask.ResJO>() {
            @Override
            public void onSucceed(UptPswTask.ResJO data) {
                // On success the stored flag is keyed by getUserIdOrEmpty() before moving to home.
                SharedPreferencesUtils.setPsw(mActivity, getUserIdOrEmpty());
                ActivityNav.home().startHomeActivity(mActivity);
            }

            @Override
            public void onError(int status, String msg) {
                // The server's message is shown and the activity finishes, so a retry needs the
                // screen to be opened again.
                ToastUtils.showFailure(mActivity, msg);
                finish();
            }

            @Override
            public void onFailed(Throwable cause) {
                ToastUtils.showError(mActivity);
                finish();
            }
        });
    }

}
