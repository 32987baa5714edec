/*
 * Confirms the current phone number with a verification code before moving on to entering a new
 * one. onCreate shows the logged-in user's number and passes it, with the update-bind-mobile
 * request type, to the embedded GetVerifyFragment. next reads the code from that fragment and
 * validates it through UserWebService behind a blocking dialog. A successful check opens the
 * new-phone screen under request code 2130. When that screen returns RESULT_OK, this activity
 * reports RESULT_OK to its own caller and finishes.
 */
package com.cyrotia.fleet.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.setting.Constans;
import com.cyrotia.fleet.setting.GetVerifyFragment;
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.ValidCodeTask;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class ChangePhoneVerifyActivity extends BaseActivity
{
    @InjectView(R.id.phone_num)
    FullListHorizontalButton mPhoneNum;

    private GetVerifyFragment mGetVerifyFragment;
    private String mMobileNo;
    private String mVerifyCode;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_change_phone_verify );
        ButterKnife.inject( this );
        bindHeaderView();
        setLeftTitle();
        // Created before any click so verityMobile can show it.
        mBlockDialog = new BlockDialog( mActivity );

        mMobileNo = AppHelper.getInstance().getUserData().getLoginUserData().getUserMobile();
        mPhoneNum.setTitleText( MyTextUtils.formatMobileNo( mMobileNo ) );
        // The fragment is declared in the layout, so this lookup works only after setContentView.
        mGetVerifyFragment = (GetVerifyFragment) getFragmentManager().findFragmentById( R.id.verify_fragment );
        mGetVerifyFragment.setMobileNumber( mMobileNo );
        mGetVerifyFragment.setReqType( Constans.INVALIDATION_TYPE_UPDATE_BIND_MOBILE );
    }

    @OnClick(R.id.next)
    void next()
    {
        verityMobile();
    }

    private void verityMobile()
    {
        // Checks run in order: no network shows a generic error, an empty code shows the input
        // prompt, and only then is the request sent.
        if ( !AppHelper.getInstance().getNetworkManager().isNetworkConnected() )
        {
            ToastUtils.showError( mActivity );
            return;
        }
        mVerifyCode = mGetVerifyFragment.getCode();
        if ( mVerifyCode.isEmpty() )
        {
            ToastUtils.showFailure( mActivity, getString( R.string.input_confirm_num ) );
            return;
        }
        // Blocks the screen while the request is pending; each of the three callbacks below
        // dismisses it before reacting.
        mBlockDialog.show();
        UserWebService.getInstance().validCode( true, mMobileNo, mVerifyCode, Constans.INVALIDATION_TYPE_UPDATE_BIND_MOBILE, new MyAppServerCallBack< ValidCodeTask.ResJO >()
        {
            @Override
            public void onSucceed( ValidCodeTask.ResJO res )
            {
                mBlockDialog.dismiss();
                ActivityNav.user().startUptPhoneNewPhoneActivityForResult( mActivity, 2130 );
            }

            @Override
            public void onError( int code, String error )
            {
                mBlockDialog.dismiss();
                ToastUtils.showFailure( mActivity, error );
            }

            @Override
            public void onFailed( Throwable eThrowable )
            {
                mBlockDialog.dismiss();
                ToastUtils.showError( mActivity );
            }
        } );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        if ( resultCode == RESULT_OK )
        {
            switch ( requestCode )
            {
                case 2130:
                    // Passes success back to the caller; a cancelled or unmatched result leaves
                    // this screen open.
                    setResult( RESULT_OK );
                    finish();
                    break;
            }
        }
    }
}
