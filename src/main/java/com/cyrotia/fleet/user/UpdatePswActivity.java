/*
 * Lets a logged-in user set a new login password by entering a verification code and the new
 * password, which are sent to the user web service with the account's stored mobile number.
 * onCreate binds the views, and initView then reads the forget-password flag, loads the login user
 * and sets up the embedded verification-code fragment. Typed input is limited to printable ASCII,
 * and a toggle shows or hides the password. onSubmitClick validates in turn, and
 * modificationLoginPaw shows a blocking dialog until the server replies.
 */
package com.cyrotia.fleet.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.IntentExtra;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.setting.Constans;
import com.cyrotia.fleet.setting.GetVerifyFragment;
import com.cyrotia.fleet.util.MyRegExUtils;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.task.UptPswTask;
import com.cyrotia.fleet.widget.BlockDialog;

/**
 * 修改密码界面
 */
public class UpdatePswActivity extends BaseActivity {
	
	@InjectView(R.id.phone_num)
	TextView mPhoneNum;
	
	/**
	 * This is not injected. initView looks it up by verify_fragment and gives it the request type
	 * and mobile number, and its entered code is read on submit.
	 */
	GetVerifyFragment mGetVerifyFragment;
	
	@InjectView(R.id.update_password_confirm_new_pwd)
	EditText mConfirmPwd;
	
	@InjectView(R.id.update_password_submit)
	Button mSubmitBtn;
	
	private UserInfoEntity mTempInfo;
	
	/**
	 * Stays empty until initView copies the login user's mobile into it. The value is then shown
	 * formatted and sent with the password change.
	 */
	private String mMobileNo = "";
	
	/**
	 * Set in onSubmitClick just before modificationLoginPaw reads it, so those two steps must keep
	 * this order.
	 */
	private String mVerifyCode;
	
	/**
	 * Picks the header title, submit label and success toast. The rest of the flow is the same
	 * either way.
	 */
	private boolean isForgetActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_psw_activity);
		bindHeaderView();
		ButterKnife.inject(mActivity);
		initView();
	}
	
	private void initView(){
		isForgetActivity = IntentExtra.isForgetActivity(getIntent());
		setLeftTitle();
		setHeaderTitle(isForgetActivity ? "忘记密码" : "密码修改");
		mSubmitBtn.setText(isForgetActivity ? "完成" : "确认修改");
		mBlockDialog = new BlockDialog(mActivity, getString(R.string.please_wait));
		mTempInfo = AppHelper.getInstance().getUserData().getLoginUserData();
		// With no logged-in user there is no mobile number to verify, so the screen closes before
		// the fragment is set up.
		if(mTempInfo == null){
			finish();
			return;
		}
		mMobileNo = mTempInfo.getUserMobile();
		mPhoneNum.setText(MyTextUtils.formatMobileNo(mMobileNo));
		
		mGetVerifyFragment = (GetVerifyFragment) getFragmentManager().findFragmentById(R.id.verify_fragment);
		mGetVerifyFragment.setReqType(Constans.INVALIDATION_TYPE_UPT_OR_FORGET_PSW);
		mGetVerifyFragment.setMobileNumber(mMobileNo);
		
		addEditTextListener(mConfirmPwd);
	}
	
	private void addEditTextListener(final EditText editText) {
		if (editText == null) {
			return;
		}
		
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// count is the number of characters just inserted. A pure deletion (count 0) or an
				// empty field has nothing new to check.
				int len = s.length();
				if (count == 0 || len == 0) {
					return;
				}
				
				boolean allCharsLegal = true;
				
				// 新输入的字符中有非可打印 ASCII 字符时，撤销本次输入
				for (int i = start; i < start + count; i++) {
					char c = s.charAt(i);
					
					// Any character outside 32 (space) to 126 (~) rejects the whole insertion, for
					// example a tab (9) or é (233).
					if (c < 32 || c > 126) {
						allCharsLegal = false;
					}
				}
				
				if (allCharsLegal == false) {
					// Removes the count characters inserted at start. For example, "ab" plus one rejected
					// character gives len 3 and count 1, leaving "ab". The setText call fires this
					// watcher again, but then only printable characters are present, so it stops.
					editText.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, len));
					editText.setSelection(editText.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * 确认密码可见
	 * @param buttonView
	 */
	@OnCheckedChanged(R.id.update_password_confirm_visible)
	void confirmVisibleClick(CompoundButton buttonView, boolean isChecked) {
		changeEditTextPasswordVisible(mConfirmPwd, isChecked);
	}
	
	private void changeEditTextPasswordVisible(EditText editText, boolean show) {
		if (editText == null) {
			return;
		}
		
		if (show) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Changing the input type can move the cursor, so it is put back at the end of the text.
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
	
	/**
	 * 修改密码
	 */
	@OnClick(R.id.update_password_submit)
	void onSubmitClick() {
		mVerifyCode = mGetVerifyFragment.getCode();
		// Checks run in order: the code, then an empty password, then the MyRegExUtils.checkPsw
		// format rule. The first failure shows its toast and nothing is sent.
		if(mVerifyCode.isEmpty()){
			ToastUtils.showFailure(mActivity, getString(R.string.input_confirm_num));
			return;
		}
		String confirmPwd = mConfirmPwd.getText().toString();
		if(confirmPwd.isEmpty()){
			ToastUtils.showFailure(mActivity, getString(R.string.input_new_passw));
			return;
		}
		if(!MyRegExUtils.checkPsw(confirmPwd)){
			ToastUtils.showFailure(mActivity, getString(R.string.psw_type_tip));
			return;
		}
		
		modificationLoginPaw(confirmPwd);
	}
	
	/**
	 * 根据服务器修改登录密码的接口修改密码
	 * @param passWord
	 */
	private void modificationLoginPaw(final String passWord){
		mBlockDialog.show();
		// Every callback dismisses the blocking dialog before it reports anything.
		UserWebService.getInstance().uptPsw(true, mMobileNo, mVerifyCode, passWord, new MyAppServerCallBack<UptPswTask.ResJO>(){
			@Override
			public void onSucceed(UptPswTask.ResJO t) {
				mBlockDialog.dismiss();
				// Both branches close the screen; only the success text differs.
				if(isForgetActivity){
					ToastUtils.showSuccess(mActivity, "修改成功");
					finish();
				}
				else{
					ToastUtils.showSuccess(mActivity, getString(R.string.save_success));
					finish();
				}
			}
			@Override
			public void onError(int code, String msg) {
				mBlockDialog.dismiss();
				// The server's own message is shown, and the screen stays open. onFailed likewise
				// keeps it open but shows a generic error.
				ToastUtils.showFailure(mActivity, msg);
			}
			@Override
			public void onFailed(Throwable t) {
				mBlockDialog.dismiss();
				ToastUtils.showError(mActivity);
			}
		});
	}
	
}
