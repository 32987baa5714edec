package com.cyrotia.fleet.config;

import com.cyrotia.fleet.MyApplication;
import com.cyrotia.fleet.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public enum EnvConfig {
    //开发
    DEV,

    //测试
    TEST_D_IP,

    //域名的测试环境
    TEST_D_DOMAIN,

    //预发布
    PRE_RELEASE,

    //预发布域名
    PRE_RELEASE_DOMAIN,

    //线上环境
    RELEASE;


    /**
     * The environment chosen on the environment screen, RELEASE while none is stored.
     */
    public static EnvConfig getEnvType() {
        return SharedPreferencesUtils.getEnvConfig(MyApplication.getInstance());
    }


    /**
     * 根据当前环境返回网关地址
     */
    public static List<String> getGate() {
        // Each listed environment adds two base URLs in a fixed order. PRE_RELEASE and
        // PRE_RELEASE_DOMAIN have no hosts of their own and fall to default, the RELEASE gates.
        List<String> gate = new ArrayList<String>();
        switch (getEnvType()) {
            case DEV: {
                gate.add("http://dev.fleet.example:9002/");
                gate.add("http://dev.fleet.example:8005/");
                break;
            }
            case TEST_D_IP: {
                gate.add("http://dev.fleet.example:9002/");
                gate.add("http://dev.fleet.example:8005/");
                break;
            }
            case TEST_D_DOMAIN: {
                gate.add("http://192.168.18.148:9012/");
                gate.add("http://dev.fleet.example:8005/");
                break;
            }
            case RELEASE:
            default: {
                gate.add("https://auth.fleet.example/");
                gate.add("https://api.fleet.example/");
                break;
            }
        }
        return gate;
    }
}
