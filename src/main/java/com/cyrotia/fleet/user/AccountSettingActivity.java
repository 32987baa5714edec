/*
 * Shows account settings. onCreate sets the hint of the change-phone row to the logged-in user's
 * formatted mobile number, and clicks on that row or the password row open the matching flows. The
 * change-phone flow is started for a result under request code 2129, and onActivityResult
 * refreshes the hint only when that code comes back with RESULT_OK.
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
import com.cyrotia.fleet.util.MyTextUtils;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

public class AccountSettingActivity extends BaseActivity
{
    @InjectView(R.id.change_phone)
    FullListHorizontalButton mChangePhone;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_account_setting );
        // Injection has to follow setContentView, since it looks the views up in the layout just
        // set; mChangePhone is null before it.
        ButterKnife.inject( this );
        bindHeaderView();
        setLeftTitle();

        String mobileNum = AppHelper.getInstance().getUserData().getLoginUserData().getUserMobile();
        mChangePhone.setHintText( MyTextUtils.formatMobileNo( mobileNum ) );

    }

    @OnClick(R.id.change_phone)
    void changePhone()
    {
        ActivityNav.user().startChangePhoneVerifyActivityForResult( mActivity, 2129 );
    }

    @OnClick(R.id.change_psw)
    void changePsw()
    {
        ActivityNav.user().startUpdateLoginPawActivity( mActivity, false );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        if ( resultCode == RESULT_OK )
        {
            switch ( requestCode )
            {
                case 2129:
                    // Re-reads the stored login mobile number the same way onCreate does.
                    String mobileNum = AppHelper.getInstance().getUserData().getLoginUserData().getUserMobile();
                    mChangePhone.setHintText( MyTextUtils.formatMobileNo( mobileNum ) );
                    break;
            }
        }
    }
}
