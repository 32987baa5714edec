/*
 * Lets a user sign in with an account and a password. onCreate injects the views and, if the
 * stored flag says permissions were not yet checked, requests location permissions. A toggle
 * switches the password field between masked and plain input. The login button checks both fields
 * before calling the web service, whose callback dismisses the blocking dialog in each outcome. A
 * successful response opens the home screen when its code is empty, and otherwise routes to
 * first-time password setup with that code.
 */
package com.cyrotia.fleet;

import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.UserLoginByPasswordTask;
import com.cyrotia.fleet.widget.BlockDialog;

public class LoginByPasActivity extends BaseActivity {

    @InjectView(R.id.login_account_edit)
    EditText mAccountEdit;
    @InjectView(R.id.login_password)
    EditText mPswEdit;
    @InjectView(R.id.change_env)
    TextView envTxv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_pass);
        // Must come before any use of mAccountEdit, mPswEdit or envTxv, which stay null until
        // injected.
        ButterKnife.inject(this);
        // Created here because login shows this dialog and each callback dismisses it.
        mBlockDialog = new BlockDialog(this, "登录中");
        // The permission request and recording the flag happen together, so this branch runs only
        // while SharedPreferencesUtils reports no earlier check.
        if(!isCheckPermission()){
            checkPermissions(locationPermissions);
            SharedPreferencesUtils.checkPermission(mActivity);
        }
    }

    private boolean isCheckPermission(){
          return SharedPreferencesUtils.isCheckPermission(mActivity);
    }

    @OnCheckedChanged(R.id.update_password_confirm_visible)
    void confirmVisibleClick(CompoundButton buttonView, boolean isChecked) {
        changeEditTextPasswordVisible(mPswEdit, isChecked);
    }

    /**
     * Does nothing for a null field.
     */
    private void changeEditTextPasswordVisible(EditText editText, boolean isShow) {
        if (editText != null) {
            if (isShow) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                // Hidden mode sets the text class together with the password variation; visible
                // mode sets the text class together with the visible password variation.
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            // setInputType is applied to existing text, so the cursor is moved to the end again;
            // for example, with 8 characters the selection is set at 8.
            CharSequence charSequence = editText.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable)charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }

    /**
     * Stops at the first empty field with a hint toast, checking the account before the password,
     * and sends a request only when both are filled.
     */
    @OnClick(R.id.login_enter_btn)
    public void login(){
        String account = mAccountEdit.getText().toString();
        if (MyTextUtils.isEmpty(account)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.login_hint_input_mobile));
            return;
        }

        final String psw = mPswEdit.getText().toString();
        if (TextUtils.isEmpty(psw)) {
            ToastUtils.show(mActivity, getResources().getString(R.string.login_hint_input_password));
            return;
        }
        login(account,psw);
    }

    private void login(final String mobile,final String psw){
        // Shown before the request starts; the success, error and failure paths each dismiss it
        // before doing anything else.
        mBlockDialog.show();

        MyAppServerCallBack<UserLoginByPasswordTask.ResJO> loginMyAppServerCallBack =
                new MyAppServerCallBack<UserLoginByPasswordTask.ResJO>() {
                    @Override
                    public void onSucceed(UserLoginByPasswordTask.ResJO data) {
                        mBlockDialog.dismiss();
                        loginSuccess(data,mobile);
                    }

                    @Override
                    public void onError(int code, String message) {
                        mBlockDialog.dismiss();
                        ToastUtils.showFailure(mActivity, message);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        mBlockDialog.dismiss();
                        ToastUtils.showError(mActivity);
                    }
                };

        UserWebService.getInstance().loginByPassword(true,mobile,psw,
                loginMyAppServerCallBack);
    }

    /**
     * A null response does nothing, so the user stays on this screen with the dialog already
     * dismissed.
     */
    private void loginSuccess(UserLoginByPasswordTask.ResJO resJO,String mobile){
        if (resJO != null) {
            // An empty code means login is complete: the value from getUserIdOrEmpty is stored
            // through setPsw and the home screen opens. A non-empty code is passed on with the
            // mobile number to the first password-setup screen.
            if (MyTextUtils.isEmpty(resJO.code)) {
                SharedPreferencesUtils.setPsw(mActivity,getUserIdOrEmpty());
                ActivityNav.home().startHomeActivity(mActivity);
            } else {
                ActivityNav.user().startFirstSetPasswordActivity(mActivity,mobile,resJO.code);
            }
        }
    }

    @OnClick(R.id.change_env)
    public void changeEnvClick(){
        ActivityNav.user().startEnvConfig(mActivity);
    }
}
