/*
 * Lazily created singleton that keeps every base default and only adds two string constants, which
 * AppConfigs returns from its push getters.
 */
package com.cyrotia.fleet.config;

/**
 * app初始化管理类<br>
 */
public final class InitManager extends BaseInitManager{
    public static final String XM_PUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String XM_PUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private static volatile InitManager ourInstance;

    public static synchronized InitManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new InitManager();
        }
        return ourInstance;
    }

    private InitManager() {
    }
    
    
}
