/*
 * Builds fixed paths under the external storage root and returns an empty string if building one
 * throws. Each avatar path gets a fresh random UUID file name ending in .jpg inside the chat image
 * folder. No directory is created here.
 */
package com.cyrotia.fleet.config;

import android.os.Environment;

import com.cyrotia.fleet.util.FileUtils;

import java.util.UUID;

/**
 * 本地各种资源文件路径
 */
public final class LocalFliePathConfig {

    public static String getOfflineH5Path() {
        String h5Path = "";
        try {
            h5Path = Environment.getExternalStorageDirectory().getPath() + "/fleet/offlineh5";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return h5Path;
    }

    public static String getChatImageSavePath() {
        String cache = "";
        try {
            cache = Environment.getExternalStorageDirectory().getPath() + "/fleet/images";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }



    public static String getAvatarImageSaveFilePath() {
        return FileUtils.joinPath(getChatImageSavePath(), UUID.randomUUID().toString() + ".jpg");
    }

}
