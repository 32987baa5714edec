/*
 * Screen piece that asks the server to send a verification code to a phone number and lets the
 * user type it in. The host sets the number, the request type and an optional callback before the
 * button is pressed. A successful request hides the button behind a 60-second countdown, and the
 * callback fires when the countdown ends. The host reads the result back through getCode and
 * getPhone.
 */
package com.cyrotia.fleet.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.util.ViewUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.GetIdentifyingCodeTask;
import com.cyrotia.fleet.widget.BlockDialog;

public class GetVerifyFragment extends BaseFragment {
    @InjectView(R.id.verify_code_edit)
    EditText mVerifyCode;
    @InjectView(R.id.get_verify_code_btn)
    Button mGetVerifyCodeBtn;
    @InjectView(R.id.time_tv)
    TextView mTimeTv;

    private String mMobileNum;
    private BlockDialog mBlockDialog;
    /**
     * Sent unchanged as the request type of getIdentifyingCode; it stays 0 unless setReqType is
     * called.
     */
    private int mReqType;

    public void setReqType(int reqType) {
        mReqType = reqType;
    }

    public int getReqType() {
        return mReqType;
    }

    /**
     * Reads the EditText directly, so it works only after onCreateView has injected the views.
     */
    public String getCode() {
        return mVerifyCode.getText().toString();
    }

    public String getPhone() {
        return mMobileNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.get_verify_fragment, container, false);
        ButterKnife.inject(this, root);
        // The block dialog is created here because it needs mActivity and is used by every request
        // below.
        mBlockDialog = new BlockDialog(mActivity);
        return root;
    }

    public void setMobileNumber(String mobileNumber) {
        mMobileNum = mobileNumber;
    }

    @OnClick(R.id.get_verify_code_btn)
    public void setGetVerifyCodeBtn() {
        // A null or empty number stops the request and only shows a prompt.
        if (!MyTextUtils.isEmpty(mMobileNum)) {
            // Without a network, no dialog is shown and no request is sent.
            if (!AppHelper.getInstance().getNetworkManager().isNetworkConnected()) {
                ToastUtils.showError(mActivity);
                return;
            }
            mBlockDialog.show();
            // All three outcomes dismiss the block dialog first. Only success starts the
            // countdown, so the button stays usable after an error.
            UserWebService.getInstance().getIdentifyingCode(true, mMobileNum, mReqType, new MyAppServerCallBack<GetIdentifyingCodeTask.ResJO>() {
                @Override
                public void onSucceed(GetIdentifyingCodeTask.ResJO toDataObj) {
                    mBlockDialog.dismiss();
                    verifyCodeGetCountdown();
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
        } else {
            ToastUtils.show(mActivity, "请输入手机号");
        }
    }

    /**
     * Optional; it is null-checked before use when the countdown finishes.
     */
    CountdownCallBack mCountdownCallBack;

    public void setCountdownCallBack(CountdownCallBack countdownCallBack) {
        mCountdownCallBack = countdownCallBack;
    }

    CountDownTimer vcCountTimer;

    void verifyCodeGetCountdown() {
        ViewUtils.gone(mGetVerifyCodeBtn);
        ViewUtils.visible(mTimeTv);
        // Runs for 60000 ms and ticks every 1000 ms. The button stays hidden and the remaining
        // seconds are shown in its place.
        vcCountTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so a tick at 59400 ms left shows "59s".
                int left = (int) (millisUntilFinished / 1000);
                mTimeTv.setText(left + "s");
            }

            @Override
            public void onFinish() {
                ViewUtils.visible(mGetVerifyCodeBtn);
                ViewUtils.gone(mTimeTv);
                // The host is told the wait is over, for example so it can react once the button
                // returns.
                if (mCountdownCallBack != null) {
                    mCountdownCallBack.countdown();
                }
            }
        }.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling on detach keeps onTick and onFinish from touching views after the fragment
        // leaves its activity; the timer is null until a code was requested.
        if (vcCountTimer != null) {
            vcCountTimer.cancel();
        }
    }

    public interface CountdownCallBack {
        void countdown();
    }

}
