/*
 * Sends account and push-related requests for the signed-in user: login, password and phone
 * changes, verification codes, logout, push-token and do-not-disturb updates, profile reads and
 * writes, and the home message feed. Each method fills a task-specific body, wraps it with the
 * async flag and callback in a task, and passes it to OkHttpManager; replies reach the caller only
 * through the callback. Passwords are hashed with MyRegExUtils.shaEncrypt before they enter a
 * body. It is a singleton that init must create before getInstance is called.
 */
package com.cyrotia.fleet.webserver;

import android.content.Context;

import com.cc680.http.callback.BaseCallback;
import com.cyrotia.fleet.push.model.MessageEntity;
import com.cyrotia.fleet.util.MyRegExUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.HomeMessageIndex;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.task.BaseTask;
import com.cyrotia.fleet.webserver.task.GetIdentifyingCodeTask;
import com.cyrotia.fleet.webserver.task.GetPushMessageTask;
import com.cyrotia.fleet.webserver.task.GetUserInfoTask;
import com.cyrotia.fleet.webserver.task.HomeMessageTask;
import com.cyrotia.fleet.webserver.task.RenewPushTask;
import com.cyrotia.fleet.webserver.task.UptDisturbSwitchTask;
import com.cyrotia.fleet.webserver.task.UptMobileTask;
import com.cyrotia.fleet.webserver.task.UptPswTask;
import com.cyrotia.fleet.webserver.task.UptUsrTask;
import com.cyrotia.fleet.webserver.task.UserLoginByPasswordTask;
import com.cyrotia.fleet.webserver.task.UserLogoutTask;
import com.cyrotia.fleet.webserver.task.ValidCodeTask;

public final class UserWebService extends WebService {

    /**
     * Set only by init; getInstance throws until then.
     */
    private static UserWebService sInstance;

    public static UserWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new UserWebService(context.getApplicationContext());
    }

    private UserWebService(Context context) {
        super(context);
    }

    /**
     * 密码登录
     *
     * @param userMobile
     * @param password
     * @param callback
     */
    public void loginByPassword(boolean isAsync, String userMobile, String password,
                                MyAppServerCallBack<UserLoginByPasswordTask.ResJO> callback) {
        // Delegates with a null verification code, so a plain password login and the code variant
        // share one request body.
        loginByPassword(isAsync, userMobile, password, null, callback);
    }

    /**
     * 密码加验证码登录
     */
    public void loginByPassword(boolean isAsync, String userMobile, String password, String verifyCode,
                                MyAppServerCallBack<UserLoginByPasswordTask.ResJO> callback) {

        UserLoginByPasswordTask.BodyJO bodyJO = new UserLoginByPasswordTask.BodyJO();
        // The push token is read from SharedPreferences through AppHelper's context, not this
        // service's own stored context.
        bodyJO.pushToken = SharedPreferencesUtils.getAppToken(getAppHelper().getContext());
        bodyJO.userName = userMobile;
        // Only the output of shaEncrypt is placed in the body; the plain password is never set on
        // it.
        bodyJO.userPwd = MyRegExUtils.shaEncrypt(password);
        // May be null, when called through the shorter overload.
        bodyJO.code = verifyCode;
        BaseTask task = new UserLoginByPasswordTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 修改密码
     * @param isAsync
     * @param mobile
     * @param verify
     * @param password
     * @param callback
     */
    public void uptPsw(boolean isAsync,String mobile,String verify,String password,
                              MyAppServerCallBack<UptPswTask.ResJO> callback){
        UptPswTask.BodyJO bodyJO = new UptPswTask.BodyJO();
        bodyJO.userMobile = mobile;
        bodyJO.code = verify;
        // Hashed the same way as at login.
        bodyJO.userPwd = MyRegExUtils.shaEncrypt(password);
        BaseTask task = new UptPswTask(isAsync,bodyJO,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 登出，上报pushtoken
     *
     * @param isAsync
     * @param callback
     */
    public void logout(boolean isAsync, String pushToken,
                       MyAppServerCallBack<UserLogoutTask.ResJO> callback) {
        UserLogoutTask.BodyJO bodyJO = new UserLogoutTask.BodyJO();
        // The push token to report is supplied by the caller here, unlike login, which reads it
        // from SharedPreferences.
        bodyJO.pushToken = pushToken;
        BaseTask task = new UserLogoutTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取推送消息
     * @param isAsync
     * @param messageId
     * @param callback
     */
    public void getPushMessage(boolean isAsync,String messageId
            ,MyAppServerCallBack<MessageEntity> callback){
        GetPushMessageTask.BodyJO bodyJO = new GetPushMessageTask.BodyJO();
        bodyJO.messageId = messageId;
        // Only the message id is sent; the full message arrives as a MessageEntity in the
        // callback.
        BaseTask task = new GetPushMessageTask(isAsync,bodyJO,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 上报推送token
     * @param isAsync
     * @param callback
     */
    public void renewPush(boolean isAsync,String token, BaseCallback<RenewPushTask.ResJO> callback){
        // Passes a null channel type, which the overload below documents as not reported.
        renewPush(isAsync, token, null, callback);
    }

    /**
     * @param type 推送通道 1 极光 2 华为；null 时不上报
     */
    public void renewPush(boolean isAsync,String token, Integer type, BaseCallback<RenewPushTask.ResJO> callback){
        RenewPushTask.BodyJO bodyJO = new RenewPushTask.BodyJO();
        bodyJO.token = token;
        bodyJO.type = type;
        BaseTask task = new RenewPushTask(isAsync,bodyJO,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 修改个人信息
     */
    public void uptUsr(boolean isAsync,UserInfoEntity bodyJO,
                              MyAppServerCallBack<UptUsrTask.ResJO> callback){
        // The caller's UserInfoEntity is passed straight through as the body.
        BaseTask task = new UptUsrTask(isAsync,bodyJO,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取个人信息
     * @param isAsync
     * @param callback
     */
    public void getUserInfo(boolean isAsync,MyAppServerCallBack<GetUserInfoTask.ResJO> callback){
        BaseTask task = new GetUserInfoTask(isAsync,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 刷新推送免打扰的状态值
     * @param isAsync
     * @param type 免打扰类型
     * @param callback
     */
    public void refreshDisturb(boolean isAsync,int type,MyAppServerCallBack<UptDisturbSwitchTask.ResJO> callback){
        UptDisturbSwitchTask.BodyJO bodyJO = new UptDisturbSwitchTask.BodyJO();
        // The do-not-disturb type is sent as given; no range check is made here.
        bodyJO.type = type;
        BaseTask task = new UptDisturbSwitchTask(isAsync,bodyJO,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取短信验证码
     * @param reqType 验证码类型，见 Constans.INVALIDATION_TYPE_*
     */
    public void getIdentifyingCode(boolean isAsync, String mobile, int reqType,
                                   MyAppServerCallBack<GetIdentifyingCodeTask.ResJO> callback) {
        GetIdentifyingCodeTask.BodyJO bodyJO = new GetIdentifyingCodeTask.BodyJO();
        bodyJO.userMobile = mobile;
        bodyJO.reqType = reqType;
        // Passes false as the task's second argument, a setting none of the other requests in this
        // class use.
        BaseTask task = new GetIdentifyingCodeTask(isAsync, false, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 获取语音验证码：没有单独的语音接口，走同一个验证码请求
     */
    public void getVoiceIdentifyingCode(boolean isAsync, String mobile, int reqType,
                                        MyAppServerCallBack<GetIdentifyingCodeTask.ResJO> callback) {
        // Delegates to getIdentifyingCode unchanged, so a voice request sends exactly the same
        // body as a text-message request.
        getIdentifyingCode(isAsync, mobile, reqType, callback);
    }

    /**
     * 校验验证码
     */
    public void validCode(boolean isAsync, String mobile, String code, int reqType,
                          MyAppServerCallBack<ValidCodeTask.ResJO> callback) {
        // Mobile, code and reqType are sent together; no local check of the code happens before
        // the request.
        ValidCodeTask.BodyJO bodyJO = new ValidCodeTask.BodyJO();
        bodyJO.userMobile = mobile;
        bodyJO.code = code;
        bodyJO.reqType = reqType;
        BaseTask task = new ValidCodeTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 修改手机号
     */
    public void uptMobile(boolean isAsync, String mobile, String code,
                          MyAppServerCallBack<UptMobileTask.ResJO> callback) {
        // Mobile and code go in one body; no reqType is sent with this request, unlike validCode.
        UptMobileTask.BodyJO bodyJO = new UptMobileTask.BodyJO();
        bodyJO.userMobile = mobile;
        bodyJO.code = code;
        BaseTask task = new UptMobileTask(isAsync, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 首页公告及消息
     */
    public void getHomeMessage(boolean isAsync, MyAppServerCallBack<HomeMessageIndex> callback) {
        // No body: the request is built from the flag and callback only.
        BaseTask task = new HomeMessageTask(isAsync, callback);
        OkHttpManager.getInstance().execute(task);
    }
}
