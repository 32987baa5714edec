/*
 * Changes the logged-in user's mobile number. The user types a new number, gets a verification
 * code through the embedded fragment, and confirms. While typing, the fragment's target number
 * follows the field, and a clear button shows only while there is text. On confirm, the number and
 * code go to the user web service behind a blocking dialog. On success, the cached login data
 * takes the new number and RESULT_OK goes back to the caller.
 */
package com.cyrotia.fleet.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.setting.Constans;
import com.cyrotia.fleet.setting.GetVerifyFragment;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.task.UptMobileTask;
import com.cyrotia.fleet.widget.BlockDialog;

/**
 * 修改新手机界面
 */
public class UptPhoneNewPhoneActivity extends BaseActivity {
    @InjectView(R.id.edit_clear_btn)
    ImageButton mCleanBtn;
    @InjectView(R.id.input_mobile_no_et)
    EditText mMobilNum;

    private GetVerifyFragment mFragment;
    private UserInfoEntity mTempInfo;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upt_phone_new_phone);
        ButterKnife.inject(mActivity);
        bindHeaderView();
        initView();
        // The keyboard starts hidden, and once it is shown the window resizes instead of being
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {

        // This watcher uses mFragment, which is only assigned at the end of initView. It therefore
        // relies on no text change arriving before then.
        mMobilNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a field holding only spaces counts as empty and hides
                // the clear button.
                String mobileNo = s.toString().trim();
                if (MyTextUtils.isEmpty(mobileNo)) {
                    ViewUtils.gone(mCleanBtn);
                } else {
                    // Each non-empty edit is passed on, so the fragment always holds the latest
                    // trimmed number.
                    mFragment.setMobileNumber(mobileNo);
                    ViewUtils.visible(mCleanBtn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTempInfo = AppHelper.getInstance().getUserData().getLoginUserData();
        mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
        mFragment = (GetVerifyFragment) getFragmentManager().findFragmentById(R.id.verify_fragment);
        mFragment.setReqType(Constans.INVALIDATION_TYPE_BIND_MOBILE);
    }

    @OnClick(R.id.edit_clear_btn)
    void onCleanClick() {
        mMobilNum.setText("");
    }

    @OnClick(R.id.update_mobileNo_bind_btn)
    void onConfirmBtn() {
        String mVerifyCode = mFragment.getCode();
        // Trimmed the same way as in the watcher, so the number sent matches the one given to the
        // fragment.
        final String mPhone = mMobilNum.getText().toString().trim();
        // An empty code stops here with a toast, before the dialog is shown.
        if (MyTextUtils.isEmpty(mVerifyCode)) {
            ToastUtils.show(mActivity, getString(R.string.input_confirm_num));
            return;
        }

        mBlockDialog.show();
        UserWebService.getInstance().uptMobile(true, mPhone, mVerifyCode, new MyAppServerCallBack<UptMobileTask.ResJO>() {
            @Override
            public void onSucceed(UptMobileTask.ResJO t) {
                mBlockDialog.dismiss();
                success(mPhone);
            }

            @Override
            public void onError(int code, String msg) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, msg);
            }

            @Override
            public void onFailed(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void success(String UpdateMobileNo) {
        // If no login data was cached, there is nothing local to update, but the caller still gets
        // RESULT_OK.
        if (mTempInfo != null) {
            mTempInfo.setUserMobile(UpdateMobileNo);
            AppHelper.getInstance().getUserData().updateUserData(mTempInfo);
        }
        setResult(RESULT_OK);
        finish();
    }

}
