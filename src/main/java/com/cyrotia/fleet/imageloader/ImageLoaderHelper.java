/*
 * Wraps the Universal Image Loader singleton behind static helpers with preset display options.
 * The static block builds four fixed option sets and fetches the loader instance. init(Context)
 * configures the loader and must run before any display or load call, because the library refuses
 * to work until it is configured. init also builds sOptionsGifDefault with density-aware decoding,
 * so that field is null until init has run. displayAvatar and displayIcon skip blank URLs or null
 * views. displayImage with three arguments skips only blank URLs. The other helpers pass their
 * arguments straight through.
 */
package com.cyrotia.fleet.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.cyrotia.fleet.R;
import com.cyrotia.fleet.util.MyTextUtils;

public final class ImageLoaderHelper {

    /**
     * Scales to the view's exact size, shows placeholder and failure drawables, and is the option
     * set used by loadServerImage and loadServerImageSync.
     */
    public static final DisplayImageOptions OPTIONS_SERVER_IMAGE;
    /**
     * IN_SAMPLE_INT decodes at a reduced integer sample size rather than exact scaling; used by
     * displayIcon.
     */
    public static final DisplayImageOptions OPTIONS_SERVER_IMAGE_RIGHT;
    /**
     * Same scaling as OPTIONS_SERVER_IMAGE but with no loading or failure drawable, so the view
     * keeps its current content until the avatar arrives.
     */
    public static final DisplayImageOptions OPTIONS_AVATAR_DEFAULT;
    //轨迹图片下载
    public static final DisplayImageOptions OPTIONS_TRACE_THUMBNAIL_DEFAULT;
    /**
     * Not final, because it needs the display density and is only assigned inside init.
     */
    public static DisplayImageOptions sOptionsGifDefault;

    private static final ImageLoader sImageLoader;

    static {
        //资料列表的头像配置
        OPTIONS_SERVER_IMAGE = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .showImageOnFail(R.drawable.bg_load_failed_default)
                .showImageOnLoading(R.drawable.bg_load_placeholder_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        OPTIONS_SERVER_IMAGE_RIGHT = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        //详细资料中的头像配置
        OPTIONS_AVATAR_DEFAULT = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // ARGB_4444 uses 2 bytes per pixel instead of 4, halving bitmap memory for thumbnails at
        // the cost of colour depth.
        OPTIONS_TRACE_THUMBNAIL_DEFAULT = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        sImageLoader = ImageLoader.getInstance();
    }

    public static void init(Context context) {

        // The application context is kept so the loader configuration does not hold on to an
        // activity.
        final Context appContext = context.getApplicationContext();

        // WeakMemoryCache holds bitmaps through weak references, so the garbage collector may drop
        // cached images at any time and they are then reloaded from the disk cache.
        final ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)

                .writeDebugLogs()

                .diskCacheExtraOptions(0, 0, null)

                .memoryCache(new WeakMemoryCache())

                .imageDownloader(new BaseImageDownloader(appContext))

                .build();

        sImageLoader.init(configuration);


        final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        // With inDensity 320 and a device at 480 dpi, a decoded bitmap is scaled by 480/320 = 1.5,
        // so a 100 px wide image becomes 150 px.
        decodingOptions.inDensity = Configs.APP_REMOTE_IMAGE_DENSITY;
        decodingOptions.inTargetDensity = decodingOptions.inScreenDensity =
                context.getResources().getDisplayMetrics().densityDpi;

        // No scale type is applied, so only the density setting above changes the size. Results
        // skip the memory cache and are cached on disk only.
        sOptionsGifDefault = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.NONE)
                .decodingOptions(decodingOptions)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    public static void displayAvatar(String url, ImageView viewToBeFill) {
        // A blank URL or a null view does nothing, and any image already in the view stays.
        if (MyTextUtils.isNotBlank(url) && viewToBeFill != null) {
            sImageLoader.displayImage(url, viewToBeFill, OPTIONS_AVATAR_DEFAULT);
        }
    }

    public static void displayIcon(String url, ImageView viewToBeFill) {
        if (MyTextUtils.isNotBlank(url) && viewToBeFill != null) {
            sImageLoader.displayImage(url, viewToBeFill, OPTIONS_SERVER_IMAGE_RIGHT);
        }
    }

    public static void cancelDisplayTask(ImageView viewToBeFill) {
        sImageLoader.cancelDisplayTask(viewToBeFill);
    }

    public static void loadServerImage(String uri,
                                       ImageLoadingListener listener) {
        // Asynchronous: the bitmap is delivered through the listener rather than returned.
        sImageLoader.loadImage(uri, OPTIONS_SERVER_IMAGE, listener);
    }

    public static Bitmap loadServerImageSync(String uri) {
        // Blocks the calling thread until the image is downloaded or read from cache, so it should
        // not run on the main thread.
        return sImageLoader.loadImageSync(uri, OPTIONS_SERVER_IMAGE);
    }

    /**
     * @see ImageLoader#clearMemoryCache()
     */
    public static void clearMemoryCache() {
        sImageLoader.getMemoryCache().clear();
    }

    /**
     * @see ImageLoader#clearDiscCache()
     */
    public static void clearDiscCache() {
        sImageLoader.getDiskCache().clear();
    }

    public static void loadImage(String uri,
                                 ImageLoadingListener listener) {
        // Passes no option set, so the loader falls back to its configured default options.
        sImageLoader.loadImage(uri, listener);
    }

    public static void displayImage(String uri, ImageView viewToBeFill, DisplayImageOptions options) {
        // Only the URL is checked here; a null view goes to the loader as is.
        if (MyTextUtils.isNotBlank(uri)) {
            sImageLoader.displayImage(uri, viewToBeFill, options);
        }
    }

    public static void displayImage(String uri,
                                    ImageView viewToBeFill,
                                    DisplayImageOptions options,
                                    ImageLoadingListener listener,
                                    ImageLoadingProgressListener progressListener) {
        sImageLoader.displayImage(uri, viewToBeFill, options, listener, progressListener);
    }

}
