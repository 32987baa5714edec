/*
 * Shows the push settings for the logged-in user. onCreate inflates the layout, binds the views,
 * then initView loads the stored flags into the switches and reads do-not-disturb, manager
 * visibility and the car hint from the logged-in user. Turning the new-message switch off needs
 * confirmation in a dialog; turning it on takes effect at once. A do-not-disturb change is sent to
 * the server behind a blocking dialog and is undone on the checkbox when the request fails. Two
 * rows open fixed web pages.
 */
package com.cyrotia.fleet.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cyrotia.fleet.BaseActivity;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.navi.ActivityNav;
import com.cyrotia.fleet.picker.utils.ToastUtils;
import com.cyrotia.fleet.push.model.PushNotification;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.task.UptDisturbSwitchTask;
import com.cyrotia.fleet.webserver.url.WebViewUrl;
import com.cyrotia.fleet.widget.BlockDialog;
import com.cyrotia.fleet.widget.RecyclerViewItemClickListener;
import com.cyrotia.fleet.widget.ui.ActionDialogAdapter;
import com.cyrotia.fleet.widget.ui.CommonActionDialog;
import com.cyrotia.fleet.widget.ui.FullListHorizontalButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Push settings screen. The new-message, voice and vibration flags are stored locally per user.
 * Do-not-disturb is stored on the server, and in the stored user once the server took it.
 */
public class PushSettingActivity extends BaseActivity{
    /**
     * Tag values for the new-message ImageView; isNewSwitchBtnChecked compares the tag against
     * SWTICH_OPEN.
     */
    private static final String SWTICH_CLOSE = "swtich_close";
    private static final String SWTICH_OPEN = "swtich_open";
    @InjectView(R.id.voice_tip)
    CheckBox mVoiceSwitchBtn;
    @InjectView(R.id.do_not_disturb_layout)
    LinearLayout mDoNotDisturbLayout;
    @InjectView(R.id.do_not_disturb)
    CheckBox mDoNotDisturbBtn;
    @InjectView(R.id.shock_tip)
    CheckBox mShockSwitchBtn;
    @InjectView(R.id.receive_news)
    ImageView mNewSwitchBtn;
    @InjectView(R.id.receiver_message_car)
    FullListHorizontalButton mMessageCarText;
    private UserInfoEntity mUserInfo;
    private CommonActionDialog mDialog;
    /**
     * Holds the dialog's buttons; it is reused across showings and refilled each time.
     */
    private List<ActionDialogAdapter.FontColor> mColorStrList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_setting);
        bindHeaderView();
        // Must follow setContentView, since views are looked up in the inflated layout, and must
        // precede initView, which uses the bound fields.
        ButterKnife.inject(this);
        setLeftTitle();
        initView();
    }

    private void initView(){
        // Created here so it exists before any do-not-disturb tap can show it.
        mBlockDialog=new BlockDialog(this);
        PushNotification pushNotification = SharedPreferencesUtils.getNotificationSetting(mActivity, getUserIdOrEmpty());
        setNewSwitchBtnChecked(pushNotification.newNotify);
        // The checked-change listeners are already attached, so these calls write the same loaded
        // values back through voiceBtnClick and shockBtnClick.
        mVoiceSwitchBtn.setChecked(pushNotification.voiceNotify);
        mShockSwitchBtn.setChecked(pushNotification.vibrateNotify);
        mUserInfo=getAppHelper().getUserData().getLoginUserData();
        intiView();
    }

    private void intiView(){
        // With no logged-in user, the do-not-disturb box, row visibility and car hint keep their
        // layout defaults.
        if (mUserInfo!=null){
            mDoNotDisturbBtn.setChecked(mUserInfo.isSwitchWarnFlag());
            // Only managers see the do-not-disturb row.
            mDoNotDisturbLayout.setVisibility(mUserInfo.isManager()?View.VISIBLE:View.GONE);
            mMessageCarText.setHintText(mUserInfo.getNotifyCars());
        }
    }

    /**
     * 是否开启新消息提醒
     */
    private void setNewSwitchBtnChecked(boolean isCheck){
        // The icon and the tag are always set together; the tag is the only state
        // isNewSwitchBtnChecked reads.
        if (isCheck){
            mNewSwitchBtn.setImageResource(R.drawable.but_open);
            mNewSwitchBtn.setTag(SWTICH_OPEN);
        }else {
            mNewSwitchBtn.setImageResource(R.drawable.but_close);
            mNewSwitchBtn.setTag(SWTICH_CLOSE);
        }
    }

    private boolean isNewSwitchBtnChecked(){
        // Before the tag is first set it is null, which counts as off.
        return SWTICH_OPEN.equals(mNewSwitchBtn.getTag());
    }

    @OnClick(R.id.do_not_disturb)
    void updateSwitchWarnFlag(){
        // Shown before the request and dismissed in each of the three callbacks, so the screen is
        // blocked until the server answers.
        mBlockDialog.show();
        // The click has already toggled the box, so isChecked is the requested state: an unchecked
        // box that is tapped becomes checked and sends DISTURB_ON.
        UserWebService.getInstance().refreshDisturb(true, mDoNotDisturbBtn.isChecked() ? UptDisturbSwitchTask.BodyJO.DISTURB_ON : UptDisturbSwitchTask.BodyJO.DISTURB_OFF, new MyAppServerCallBack<UptDisturbSwitchTask.ResJO>() {
            @Override
            public void onSucceed(UptDisturbSwitchTask.ResJO data) {
                mBlockDialog.dismiss();
                // The box is read again when the callback runs, and that value is saved in the
                // stored user only after the server accepted it.
                mUserInfo.setSwitchWarnFlag(mDoNotDisturbBtn.isChecked() ? UptDisturbSwitchTask.BodyJO.DISTURB_ON : UptDisturbSwitchTask.BodyJO.DISTURB_OFF);
                getAppHelper().getUserData().saveUserData(mUserInfo);
            }

            @Override
            public void onError(int code, String message) {
                mBlockDialog.dismiss();
                ToastUtils.showFailure(mActivity,message);
                // Inverts the current state back to what it was before the tap; the click listener
                // does not fire on setChecked, so no second request is sent.
                mDoNotDisturbBtn.setChecked(!mDoNotDisturbBtn.isChecked());
            }

            @Override
            public void onFailed(Throwable t) {
                mBlockDialog.dismiss();
                ToastUtils.showError(mActivity);
                mDoNotDisturbBtn.setChecked(!mDoNotDisturbBtn.isChecked());
            }
        });
    }

    @OnCheckedChanged(R.id.voice_tip)
    void voiceBtnClick(CompoundButton buttonView,boolean isChecked){
        // Saved on every change, keyed by the current user id, so each user keeps separate flags.
        SharedPreferencesUtils.updateNotificationSetting(mActivity, getUserIdOrEmpty(), PushNotification.NOTIFICATION_VOICE, isChecked);
    }

    @OnCheckedChanged(R.id.shock_tip)
    void shockBtnClick(CompoundButton buttonView,boolean isChecked){
        SharedPreferencesUtils.updateNotificationSetting(mActivity, getUserIdOrEmpty(), PushNotification.NOTIFICATION_VIBRATE, isChecked);
    }

    @OnClick(R.id.receive_news)
    void newBtnClick(){
        // Open means the tap is asking to turn it off, which goes through the confirmation dialog;
        // closed switches on at once, with no dialog.
        if (isNewSwitchBtnChecked()){
            showDialog();
        }else {
            setNewSwitchBtnChecked(true);
            SharedPreferencesUtils.updateNotificationSetting(mActivity, getUserIdOrEmpty(), PushNotification.NOTIFICATION_NEW, true);
        }
    }

    private void showDialog(){
        // Cleared before adding so reopening the dialog does not append a second confirm button.
        mColorStrList.clear();
        // The dialog and its listener are built on the first call only and reused afterwards.
        if (mDialog==null){
            mDialog=new CommonActionDialog(mActivity);
            mDialog.addOnClickListener(new RecyclerViewItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The list holds only the confirm button, so any item click means confirmation
                    // to turn new-message alerts off.
                    if (mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                    setNewSwitchBtnChecked(false);
                    SharedPreferencesUtils.updateNotificationSetting(mActivity, getUserIdOrEmpty(), PushNotification.NOTIFICATION_NEW, false);
                }
            });
        }

        mColorStrList.add(new ActionDialogAdapter.FontColor("确认关闭",R.color.white,R.drawable.page_footer_important_btn_bg_red));
        mDialog.addDialogContent(mColorStrList);
        mDialog.setTopPrompt(getString(R.string.tip),"关闭后，手机将不再接收新消息通知。");
        mDialog.show();
    }

    @OnClick(R.id.car_message_manager_layout)
    void carMessageSetting(){
        // Alert settings are edited on a web page, not on this screen.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WAP_FLEET_ALERT_SETTING);
    }

    @OnClick(R.id.receiver_message_car)
    void receiverCar(){
        // The notify-car list is also chosen on a web page; the hint shown on this row comes from
        // the stored user and is set only in intiView.
        ActivityNav.common().startCommonWebView(mActivity, WebViewUrl.WAP_FLEET_ALERT_NOTIFY_CARS);

    }
}
