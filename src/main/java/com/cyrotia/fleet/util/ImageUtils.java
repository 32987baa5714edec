/*
 * Bitmap helpers for thumbnails, resized copies, view snapshots and rotated icons. Both file
 * methods decode through decodeSampled, which picks a power-of-two sample that keeps each side at
 * or above a floor. They then shrink proportionally through scaleDown, which never enlarges.
 */
package com.cyrotia.fleet.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cyrotia.fleet.provider.TempFileProvider;

public final class ImageUtils {

    public static int dip2px(Context context, float dpValue) {
        return ViewUtils.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, int pxValue) {
        // Adding 0.5 before truncation rounds to the nearest value: 45 px at density 2 gives 23
        // dp.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 缩略图: 按不小于 minWidth x minHeight 采样解码, 再等比缩小到 maxWidth x maxHeight 以内; 失败返回null
     */
    public static Bitmap getImageThumbnail(Context context, String path, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeSampled(path, minWidth, minHeight);
        // A 4000x3000 file with minimum 200x200 is decoded with sample 8 to 500x375; with maximum
        // 300x300 the ratio is min(0.6, 0.8) = 0.6, giving 300x225.
        return bitmap == null ? null : scaleDown(bitmap, Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight())));
    }

    /**
     * 图片短边缩小到不超过屏幕短边后存为 dstPath
     */
    public static boolean scaleImageByShortSide(Activity activity, String srcPath, String dstPath) {
        // On a 1080x1920 window the limit is 1080; a 4032x3024 photo decodes at sample 2 to
        // 2016x1512 and is scaled by 1080/1512 to about 1440x1080.
        int maxShort = Math.min(ViewUtils.getWindowWidth(activity), ViewUtils.getWindowHeight(activity));
        Bitmap bitmap = decodeSampled(srcPath, maxShort, maxShort);
        if (bitmap == null) {
            return false;
        }
        int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return FileUtils.saveBitmapToFile(scaleDown(bitmap, Math.min(1f, (float) maxShort / shortSide)), dstPath);
    }

    public static String getShareImageTempFilePath(Context context) {
        return TempFileProvider.getTempFilePath(context, TempFileProvider.CODE_SHARE_IMAGE);
    }

    public static void saveShareImageToTempFile(Context context, Bitmap bitmap) {
        FileUtils.saveBitmapToFile(bitmap, getShareImageTempFilePath(context));
    }

    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, ...) keeps a view that measures to zero from reaching createBitmap, which
        // rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 资源图片旋转degrees度并缩放scale倍 (车头方向图标)
     */
    public static Drawable rotateImage(Resources res, int resId, float degrees, float scale) {
        Bitmap src = BitmapFactory.decodeResource(res, resId);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(scale, scale);
        // The matrix rotates and then scales, and createBitmap sizes the output to hold the
        // rotated bounds; 90 degrees at scale 0.5 turns 100x100 into 50x50.
        return new BitmapDrawable(res, Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
    }

    private static Bitmap decodeSampled(String path, int minWidth, int minHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the bounds at zero or below, which gives null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubling stops once halving again would drop either side below its minimum, so an image
        // already smaller than the minimum is decoded at sample 1.
        while (options.outWidth / (sample * 2) >= minWidth && options.outHeight / (sample * 2) >= minHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scaleDown(Bitmap bitmap, float ratio) {
        if (ratio >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)), Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }
}
