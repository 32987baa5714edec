/*
 * Builds the login, user profile, message and verification-code endpoint paths from baseUrl; all
 * fields are null until initUrl runs.
 */
package com.cyrotia.fleet.webserver.url;

public class UserWebUrl extends BaseUrl {

    /**用户相关URL*/
    public static String LOGIN_BY_PASSWORD;
    public static String LOGOUT;
    public static String UPT_PWD;
    public static String RENEW_PUSH;
    public static String USR_INFO;
    public static String UPT_USR;
    public static String HARASS_SWITCH;
    public static String UPLOAD_FILE;
    public static String MESSAGE_VIEW;
    public static String HOME_MESSAGE;
    public static String UPT_MOBILE;
    public static String FLEET_USER_AUTH_CODE;
    public static String AUTH_CODE;
    public static String VALID_CODE;


    /**
     * Every path except UPLOAD_FILE is relative to baseUrl, e.g. LOGOUT becomes baseUrl followed
     * by "/sys/logout".
     */
    public static void initUrl() {

        /**用户*/
        /** 登录及注册 */
        LOGIN_BY_PASSWORD = baseUrl + "/sys/loginOrReg";
        /** 退出 */
        LOGOUT = baseUrl + "/sys/logout";

        /** user */
        /** 修改密码 */
        UPT_PWD = baseUrl + "/user/uptPwd";
        RENEW_PUSH = baseUrl + "/user/renewPush";
        /** 获取个人信息 */
        USR_INFO = baseUrl + "/user/queryPersonInfo";
        /** 更新个人信息 */
        UPT_USR = baseUrl + "/user/uptUsr";

        // HARASS_SWITCH and the two message paths sit under /message rather than /user.
        HARASS_SWITCH = baseUrl + "/message/setHarassSwitch";
        MESSAGE_VIEW = baseUrl + "/message/view";
        HOME_MESSAGE = baseUrl + "/message/homeIndex";
        UPT_MOBILE = baseUrl + "/user/uptMobile";
        AUTH_CODE = baseUrl + "/sys/authCode";
        FLEET_USER_AUTH_CODE = baseUrl + "/sys/fleetUserAuthCode";
        VALID_CODE = baseUrl + "/sys/validCode";

        // UPLOAD_FILE is a fixed absolute URL, so it does not change with baseUrl or with the gate
        // settings.
        UPLOAD_FILE="http://203.0.113.10:8080/zoom-file/fileserver/upload";
    }

}
