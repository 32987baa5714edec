/*
 * Builds the intents for two outside actions: taking a photo into the provider's capture file, and
 * cropping an image into a URI the caller chooses.
 */
package com.cyrotia.fleet.picker.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyrotia.fleet.provider.TempFileProvider;

public final class ActivityIntentHelper {

    /**
     * 拍照, 照片写入TempFileProvider的拍照临时文件
     */
    public static Intent getCaptureImageIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, TempFileProvider.CONTENT_URI_CAPTURE_IMAGE);
        // Both grants let the receiving camera app open the content URI it was given and write the
        // photo there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 头像裁剪(正方形), 结果写入output
     */
    public static Intent getCropUserAvatarIntent(Context context, Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // With return-data set to false, the cropped image is not carried back inside the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
