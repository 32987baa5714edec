package com.cyrotia.fleet.util;

import android.net.Uri;

public final class UrlUtils {

    /**
     * 图片缩略图地址: 加参数 thumb=1 (与 WebViewController 的 ftp 图片相同)
     */
    public static String getThumbnailUrl(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("thumb", "1").build().toString();
    }
}
