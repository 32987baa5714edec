/*
 * Decodes image files from local storage into Bitmaps scaled toward a fixed target size, and keeps
 * them in a memory cache sized from the app's heap class. Callers go through loadImage, which
 * either hands an ImageView to an internal callback or passes the caller's own ImageCallback, and
 * both lead to loadDrawable. A cache hit answers at once on the caller's thread. A miss decodes on
 * the thread pool and posts the result to the main looper. The bitmap config and target size set
 * in the constructor apply to every decode, and clearCache empties the shared cache.
 */
package com.cyrotia.fleet.picker.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyrotia.fleet.MyApplication;
import com.cyrotia.fleet.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 读取SD卡照片专用
 * 不能用于网络获取图片
 */
public class SDCardImageLoader {
    /**
     * 按文件路径缓存已解码的Bitmap
     */
    private LruCache<String, Bitmap> mImageCache;
    private ExecutorService mExecutorService;

    /**
     * Bound to the main looper so that callbacks from decode tasks run on the UI thread, where the
     * ImageView overload touches its view.
     */
    private Handler mHandler;
    /**
     * Preferred decode config; any value other than ARGB_8888 also doubles the sample size in
     * loadDrawable.
     */
    private Bitmap.Config mBitmapConfig;
    /**
     * Target dimensions in pixels; the file's own width and height are divided by these to pick
     * the sample size.
     */
    private int mTargetWidth;
    private int mTargetHeight;

    /**
     * Up to three files decode at once on the pool, whose threads end after a second idle. Results
     * from the pool always reach the callback on the main thread.
     */
    public SDCardImageLoader(Bitmap.Config config, int width, int height) {
        // The queue is unbounded, so requests beyond the three running decodes wait in line rather
        // than being rejected.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        mExecutorService = pool;
        mHandler = new Handler(Looper.getMainLooper());

        mBitmapConfig = config;
        mTargetWidth = width;
        mTargetHeight = height;

        Context context = MyApplication.getInstance().getApplicationContext();
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // The memory class is in megabytes. The large-heap class replaces it only on Honeycomb or
        // later and only when the application sets the large-heap flag.
        int memoryClass = am.getMemoryClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
            memoryClass = am.getLargeMemoryClass();
        }

        // One eighth of the heap, in bytes; for example, a 64 MB memory class gives 1024*1024*64/8
        // = 8,388,608 bytes.
        final int cacheSize = 1024 * 1024 * memoryClass / 8;

        mImageCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measures entries in bytes to match the byte-sized capacity. For example, a
                // 400x300 ARGB_8888 bitmap has 1600 row bytes, so it counts as 1600*300 = 480,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * Throws if the callback is null. A cached bitmap is delivered synchronously. On a miss the
     * decode runs on the pool, and the result is posted to the main thread; the result is null
     * when the bounds are unreadable or when any exception occurs.
     */
    private void loadDrawable(final String filePath, final ImageCallback callback) {
        if (null == callback) {
            throw new IllegalArgumentException("回调方法不能为空");
        }

        Bitmap bmp = mImageCache.get(filePath);
        if (bmp != null) {
            callback.imageLoaded(bmp, filePath);
        } else {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // The first pass reads only the dimensions and allocates no pixels; a
                        // width or height of 0 means the file could not be read as an image.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, opt);

                        int picWidth = opt.outWidth;
                        int picHeight = opt.outHeight;

                        if (0 != picWidth && 0 != picHeight) {
                            float widthScale = picWidth / (float) mTargetWidth;
                            float heightScale = picHeight / (float) mTargetHeight;

                            // Takes the smaller ratio and truncates it to an int. For example, a
                            // 4000x3000 file with an 800x800 target gives min(5.0, 3.75) = 3.
                            opt.inSampleSize = (int) Math.min(widthScale, heightScale);

                            // An image smaller than the target gives a ratio below 1, which
                            // truncates to 0; clamping to 1 decodes it at full size.
                            if (opt.inSampleSize < 1) {
                                opt.inSampleSize = 1;
                            }

                            // Lower-quality configs halve the decoded size again; for example, a
                            // sample size of 3 becomes 6.
                            if (!Bitmap.Config.ARGB_8888.equals(mBitmapConfig)) {
                                opt.inSampleSize *= 2;
                            }

                            opt.inJustDecodeBounds = false;
                            opt.inPreferredConfig = mBitmapConfig;

                            final Bitmap bmp = BitmapFactory.decodeFile(filePath, opt);

                            // Keyed by path, so a later request for the same path skips decoding.
                            mImageCache.put(filePath, bmp);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.imageLoaded(bmp, filePath);
                                }
                            });
                        } else {
                            // An unreadable file still notifies the caller, with a null bitmap.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.imageLoaded(null, filePath);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in the task is logged, and the caller still hears back
                        // with a null bitmap on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.imageLoaded(null, filePath);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Shows the placeholder at once. When the result arrives, it fills the view only if the view's
     * tag still equals this path, so a reused view now showing another path is left alone. The tag
     * must be set before the callback fires. An empty path leaves only the placeholder.
     */
    public void loadImage(final String filePath, final ImageView imageView) {
        imageView.setImageResource(R.drawable.bg_load_placeholder_default);
        if (!TextUtils.isEmpty(filePath)) {
            loadDrawable(filePath, new ImageCallback() {
                @Override
                public void imageLoaded(Bitmap bmp, String path) {
                    if (imageView.getTag().equals(path)) {
                        if (null != bmp) {
                            imageView.setImageBitmap(bmp);
                        } else {
                            imageView.setImageResource(R.drawable.bg_load_placeholder_default);
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike the ImageView overload, an empty path is dropped silently and the callback is never
     * called.
     */
    public void loadImage(final String filePath, final ImageCallback imageCallback) {
        if (!TextUtils.isEmpty(filePath)) {
            loadDrawable(filePath, imageCallback);
        }
    }

    /**
     * 回调方法
     */
    public interface ImageCallback {
        /**
         * Runs on the main thread for decoded results, but on whichever thread called loadImage
         * for cache hits. bmp is null when decoding failed.
         */
        public void imageLoaded(Bitmap bmp, String filePath);
    }

    /**
     * Drops every cached bitmap, so later requests decode again.
     */
    public void clearCache() {
        if (null != mImageCache) {
            mImageCache.evictAll();
        }
    }
}
