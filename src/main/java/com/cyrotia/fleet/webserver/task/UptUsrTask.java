/*
 * Posts a user-profile update to UPT_USR, using the UserInfoEntity given to the constructor as the
 * request body. Each static factory builds a fresh entity and sets one field on it, so a caller
 * picks the factory it needs and passes the result to the constructor, e.g. new UptUsrTask(true,
 * UptUsrTask.nickname(name), cb). Driver fields live on a nested UserDriverEntity, so those
 * factories attach a new one before setting the value.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.result.UserDriverEntity;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

public class UptUsrTask extends BaseTask {

    public static final class ResJO {
    }

    public static class BodyJO {
        public UserInfoEntity user;
    }

    public UptUsrTask(boolean isAsync, UserInfoEntity user, MyAppServerCallBack callBack) {
        // The entity itself, not a BodyJO wrapper, is the POST body, and null fills the processor
        // slot that the login task fills with its own processor.
        super(TaskType.POST, UserWebUrl.UPT_USR, isAsync, user, callBack, null);
    }

    /**
     * Encodes the boolean as an int flag: true sends 1, false sends 0.
     */
    public static UserInfoEntity switchWarnFlag(boolean switchWarnFlag) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setSwitchWarnFlag(switchWarnFlag ? 1 : 0);
        return bodyJO;
    }

    public static UserInfoEntity userIcon(String userIcon) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserIcon(userIcon);
        return bodyJO;
    }

    public static UserInfoEntity nickname(String nickname) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserNickName(nickname);
        return bodyJO;
    }

    public static UserInfoEntity mood(String mood) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserSign(mood);
        return bodyJO;
    }

    /**
     * The sex code is passed through as given; no range check is made here.
     */
    public static UserInfoEntity sex(int sex) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserSex(sex);
        return bodyJO;
    }

    public static UserInfoEntity cityCode(int cityCode) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setCityCode(cityCode);
        return bodyJO;
    }

    /**
     * A new UserDriverEntity is attached before the setter so that getUserDriver returns this
     * instance; only the one driver field is set on it, and the factories below follow the same
     * pattern.
     */
    public static UserInfoEntity userRealName(String userRealName) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserDriver(new UserDriverEntity());
        bodyJO.getUserDriver().setUserRealName(userRealName);
        return bodyJO;
    }

    public static UserInfoEntity driveNum(String driveNum) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserDriver(new UserDriverEntity());
        bodyJO.getUserDriver().setDriveNum(driveNum);
        return bodyJO;
    }

    public static UserInfoEntity userCardId(String userCardId) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserDriver(new UserDriverEntity());
        bodyJO.getUserDriver().setUserCardId(userCardId);
        return bodyJO;
    }

    public static UserInfoEntity driveType(String driveType) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserDriver(new UserDriverEntity());
        bodyJO.getUserDriver().setDriveType(driveType);
        return bodyJO;
    }

    public static UserInfoEntity firstTime(long firstTime) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserDriver(new UserDriverEntity());
        bodyJO.getUserDriver().setFirstTime(firstTime);
        return bodyJO;
    }

    public static UserInfoEntity driveExpTime(long driveExpTime) {
        UserInfoEntity bodyJO = new UserInfoEntity();
        bodyJO.setUserDriver(new UserDriverEntity());
        bodyJO.getUserDriver().setDriveExpTime(driveExpTime);
        return bodyJO;
    }


}
