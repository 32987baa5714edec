/*
 * Screen for the verification-code step of a password login. onCreate reads the login mobile, the
 * SMS mobile and the password from the Intent. It shows the SMS mobile and sets up the embedded
 * GetVerifyFragment, whose countdown callback reveals the not-received entry. done sends the
 * entered code with the mobile and password to loginByPassword, and loginSuccess then opens either
 * the home screen or first password setup. The not-received entry opens a dialog whose item
 * requests a voice code instead.
 */
package com.cyrotia.fleet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.setting.Constans;
import com.cyrotia.fleet.setting.GetVerifyFragment;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.GetIdentifyingCodeTask;
import com.cyrotia.fleet.webserver.task.UserLoginByPasswordTask;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;

import java.util.ArrayList;
import java.util.List;

public class SmsMobileActivity extends BaseActivity {
    /**
     * Holds the entries for the not-received dialog; noCode clears it and refills it each time, so
     * repeated taps still show one entry.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();
    @InjectView(R.id.phone_num)
    TextView mPhoneNum;
    @InjectView(R.id.not_receive_code)
    View mNotReceiveCodeView;

    GetVerifyFragment mGetVerifyFragment;
    private String mVerifyCode;

    private String mPsw;
    /**
     * mMobile is the account sent with the login request, while mSmsMobile is the number the code
     * goes to and the one shown on screen.
     */
    private String mMobile;
    private String mSmsMobile;

    private CommonActionDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_moblie);
        // Injection must run before anything touches mPhoneNum or mNotReceiveCodeView.
        ButterKnife.inject(this);
        setLeftTitle();
        mBlockDialog = new BlockDialog(mActivity);

        // Must run before the setText below and the fragment setup, since both read mSmsMobile.
        getData();

        mPhoneNum.setText(MyTextUtils.formatMobileNo(mSmsMobile));

        mGetVerifyFragment = (GetVerifyFragment) getFragmentManager().findFragmentById(R.id.verify_fragment);
        mGetVerifyFragment.setReqType(Constans.INVALIDATION_TYPE_ADMIN_VALID_CODE);
        mGetVerifyFragment.setMobileNumber(mSmsMobile);
        // The not-received entry appears only after the fragment reports a countdown; the
        // visibility check skips the call when it is already shown.
        mGetVerifyFragment.setCountdownCallBack(new GetVerifyFragment.CountdownCallBack() {
            @Override
            public void countdown() {
                if (mNotReceiveCodeView.getVisibility() != View.VISIBLE)
                    ViewUtils.visible(mNotReceiveCodeView);
            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        mMobile = IntentExtra.getMobile(intent);
        mSmsMobile = IntentExtra.getSmsMobile(intent);
        mPsw = IntentExtra.getPsw(intent);
    }

    @OnClick(R.id.done_btn)
    void done() {
        mVerifyCode = mGetVerifyFragment.getCode();
        // An empty code shows a toast and sends no request.
        if (mVerifyCode.isEmpty()) {
            ToastUtils.showFailure(mActivity, getString(R.string.input_confirm_num));
            return;
        }
        mBlockDialog.show();
        // Each of the three callbacks dismisses the block dialog first, so the screen is released
        // whether the login succeeds, is rejected or fails.
        UserWebService.getInstance().loginByPassword(true, mMobile, mPsw, mVerifyCode,
                new MyAppServerCallBack<UserLoginByPasswordTask.ResJO>() {
            @Override
            public void onSucceed(UserLoginByPasswordTask.ResJO resJO) {
                mBlockDialog.dismiss();
                loginSuccess(resJO, mMobile);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
            }

            @Override
            public void onFailed(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });
    }

    private void loginSuccess(UserLoginByPasswordTask.ResJO resJO, String mobile) {
        ViewUtils.hideSoftInput(mActivity);
        // A null response does nothing. An empty code means the login is complete and goes home. A
        // non-empty code is passed, with the mobile, to the first password setup screen.
        if (resJO != null) {
            if (MyTextUtils.isEmpty(resJO.code)) {
                SharedPreferencesUtils.setPsw(mActivity, getUserIdOrEmpty());
                ActivityNav.home().startHomeActivity(mActivity);
            } else {
                ActivityNav.user().startFirstSetPasswordActivity(mActivity, mobile,
                        resJO.code);
            }
        }
    }

    @OnClick(R.id.not_receive_code)
    void noCode() {
        mColorStrList.clear();
        // The dialog and its listener are created only once and reused; any item click closes the
        // dialog and requests a voice code.
        if (mDialog == null) {

            mDialog = new CommonActionDialog(mActivity);
            mDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    voice();
                }
            });
        }

        mColorStrList.add(new ActionDialogAdapter.FontColor("获取语音验证码", R.color.white,
                R.drawable.page_middle_important_btn_bg));
        mDialog.addDialogContent(mColorStrList);
        mDialog.setTopPrompt("没有收到验证码", "未收到短信验证码？获取语音验证码\n\n请注意接听电话");
        mDialog.show();

    }

    private void voice() {
        mBlockDialog.setText("发送中");
        mBlockDialog.show();
        // Uses the phone number and request type held by the fragment, set in onCreate, rather
        // than the activity's own fields.
        UserWebService.getInstance().getVoiceIdentifyingCode(true, mGetVerifyFragment.getPhone(),
                mGetVerifyFragment.getReqType(), new MyAppServerCallBack<GetIdentifyingCodeTask.ResJO>() {
            @Override
            public void onSucceed(GetIdentifyingCodeTask.ResJO resJO) {
                mBlockDialog.dismiss();
                ToastUtils.show(mActivity, "发送成功");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity, errorMessage);
            }

            @Override
            public void onFailed(Throwable throwable) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
            }
        });

    }
}
