/*
 * Default start-up hooks for subclasses. init does nothing, both key getters return empty strings,
 * and enableMessengerPush holds only for one lowercased device brand.
 */
package com.cyrotia.fleet.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public abstract class BaseInitManager {


    public void init(Context applicationContext){}

    /**
     * 获取友盟的 AppKey
     */
    public String getUmengPushAppKey(){
        return "";
    };

    /**
     * 获取友盟的 AppSecret
     */
    public String getUmengPushAppSecret(){
        return "";
    };

    /**
     * 是否启用通讯兵推送服务
     */
    public boolean enableMessengerPush(){
        return TextUtils.equals("nubia", Build.BRAND.toLowerCase());
    }

}
