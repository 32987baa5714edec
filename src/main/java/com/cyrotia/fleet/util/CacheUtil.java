/*
 * Measures and empties the internal cache directory, plus the external one when it exists;
 * clearing first empties the image caches through AppCacheUtils.
 */
package com.cyrotia.fleet.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存(内部和外部缓存目录, 含图片缓存)的大小和清理
 */
public final class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += org.apache.commons.io.FileUtils.sizeOfDirectory(dir);
        }
        // Below one MiB the size is shown in K, so 512000 bytes gives 500.0K; 3145728 bytes gives
        // 3.0M.
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fK", size / 1024.0);
        }
        return String.format(Locale.CHINA, "%.1fM", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache(Context context) {
        AppCacheUtils.clearAllImageCache();
        for (File dir : cacheDirs(context)) {
            try {
                // Only the contents are removed; a failure on one directory is printed and the
                // next directory is still cleaned.
                org.apache.commons.io.FileUtils.cleanDirectory(dir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null || !external.exists() ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }
}
