package com.cyrotia.fleet.webserver.result;

/**
 * 登录用户信息. 数值字段用包装类型, 修改用户信息(UptUsrTask)时只发送设置过的字段
 */
public class UserInfoEntity {

    private String userId;
    private String orgId;
    private String userMobile;
    private String userIcon;
    private String userNickName;
    private String userSign;
    private Integer userSex;
    private Integer cityCode;
    private String title; // 部门/职位
    private String company;
    private String notifyCars;
    private Integer switchWarnFlag; // 告警开关 1开 0关
    private Boolean manager;
    private UserDriverEntity userDriver;

    public String getUserId() {
        return userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public CharSequence getNotifyCars() {
        return notifyCars;
    }

    public boolean isSwitchWarnFlag() {
        return switchWarnFlag != null && switchWarnFlag == 1;
    }

    public void setSwitchWarnFlag(int switchWarnFlag) {
        this.switchWarnFlag = switchWarnFlag;
    }

    public boolean isManager() {
        return manager != null && manager;
    }

    public UserDriverEntity getUserDriver() {
        return userDriver;
    }

    public void setUserDriver(UserDriverEntity userDriver) {
        this.userDriver = userDriver;
    }
}
