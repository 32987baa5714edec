/*
 * Applies the environment's gate settings, then builds all URL fields.
 */
package com.cyrotia.fleet.webserver.url;

import com.cc680.http.BackendServerManager;
import com.cyrotia.fleet.config.EnvConfig;
import com.cyrotia.fleet.util.MyTextUtils;

import java.util.List;

public class EnvUrlManager {

    /**
     * Needs at least two gate entries: entry 0 configures the backend and entry 1 replaces h5Host,
     * each only if non-empty. initUrl comes last because WebViewUrl reads h5Host when it builds
     * its fields.
     */
    public static void init() {
        List<String> gate=EnvConfig.getGate();
        if(MyTextUtils.isNotEmpty(gate.get(0))){
            BackendServerManager.init(gate.get(0),true);
        }
        if(MyTextUtils.isNotEmpty(gate.get(1))){
            BaseUrl.h5Host=gate.get(1);
        }
        initUrl();
    }

    private static void initUrl() {
        UserWebUrl.initUrl();
        CarWebUrl.initUrl();
        WebViewUrl.initUrl();
        FileUrl.initUrl();
    }

}
