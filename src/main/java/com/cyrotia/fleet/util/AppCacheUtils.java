/*
 * Clears cached images from both disk and memory through ImageLoaderHelper, disk first.
 */
package com.cyrotia.fleet.util;

import com.cyrotia.fleet.imageloader.ImageLoaderHelper;

public final class AppCacheUtils {
    // 清空所有图片的内存和硬盘的缓存
    public static void clearAllImageCache() {
        ImageLoaderHelper.clearDiscCache();
        ImageLoaderHelper.clearMemoryCache();
    }
}
