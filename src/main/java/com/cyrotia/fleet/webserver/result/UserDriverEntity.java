/*
 * Holds a driver's licence and identity data: expiry and first-issue times as millisecond Longs,
 * licence number and type, ID card number, user id and real name. The two time getters turn a
 * missing value into 0, and isLicenseValid compares the expiry with a fixed constant.
 */
package com.cyrotia.fleet.webserver.result;

import java.io.Serializable;

public class UserDriverEntity implements Serializable {
    private static final long LICENSE_VALID_TIME = 32503651200000L;

    private Long driveExpTime; //驾照过期时间(13位数毫秒)
    public boolean isLicenseValid() {

        // True only when the expiry equals LICENSE_VALID_TIME exactly; a missing expiry reads as 0
        // and gives false, as does any other timestamp, earlier or later.
        return getDriveExpTime() == LICENSE_VALID_TIME;
    }

    private String driveNum; //驾驶证号
    private String driveType; //驾驶证类型
    private Long firstTime; //初始领证时间
    private String userCardId; //身份证号
    private String userId; //manager本身的id
    private String userRealName; //姓名

    public long getDriveExpTime() {
        // The field is a Long so an absent value can stay null; the getter reads that case as 0
        // instead of unboxing null.
        return driveExpTime == null ? 0 : driveExpTime.longValue();
    }

    public void setDriveExpTime(long driveExpTime) {
        this.driveExpTime = driveExpTime;
    }

    public String getDriveNum() {
        return driveNum;
    }

    public void setDriveNum(String driveNum) {
        this.driveNum = driveNum;
    }

    public String getDriveType() {
        return driveType;
    }

    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public long getFirstTime() {
        return firstTime == null ? 0 : firstTime.longValue();
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing time shows as null rather than the 0 that the
        // getters return.
        return "UserDriverEntity{" +
                "driveExpTime='" + driveExpTime + '\'' +
                ", driveNum='" + driveNum + '\'' +
                ", driveType='" + driveType + '\'' +
                ", firstTime='" + firstTime + '\'' +
                ", userCardId='" + userCardId + '\'' +
                ", userId=" + userId +
                ", userRealName='" + userRealName + '\'' +
                '}';
    }
}
