package com.cyrotia.fleet.webview.weburl;

import com.cyrotia.fleet.util.MyTextUtils;

public class MenuUrlUtils {

    /**
     * 主页菜单的h5地址, 地址为空时返回null
     */
    public static BaseWebUrl getMenuUrl(String url) {
        return MyTextUtils.isEmpty(url) ? null : new MenuHttpWebUrl(url);
    }
}
