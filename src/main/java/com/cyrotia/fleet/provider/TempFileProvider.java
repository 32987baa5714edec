/*
 * Opens fixed temporary image files by content URI through openFile. init builds the authority
 * URIs and a matcher for the capture and crop paths, and getTopicImageUri adds topic paths on
 * demand. openFile turns a URI into a match code, the code into a path under the internal or
 * external cache, and the caller's mode string into descriptor flags. init must run first, since
 * openFile and getTopicImageUri read the static state it sets.
 */
package com.cyrotia.fleet.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public final class TempFileProvider extends ContentProvider {

    private static Uri AUTHORITY_URI;

    /**
     * Only capture, crop and topic codes are ever registered with the matcher; share and quote
     * codes reach getTempFilePath only through direct calls.
     */
    public static final int CODE_CAPTURE_IMAGE = 101;
    public static final int CODE_CROP_IMAGE = 102;
    public static final int CODE_SHARE_IMAGE = 103;
    public static final int CODE_QUOTE_IMAGE = 104;

    // 话题图片的匹配码范围：CODE_TOPIC_IMAGE_FIRST + index
    private static final int CODE_TOPIC_IMAGE_FIRST = 1040;
    /**
     * 1040 + 0x7fff (32767) = 33807, the highest code getTopicImageUri can register.
     */
    private static final int CODE_TOPIC_IMAGE_MAX = 33807;

    private static final String CONTENT_PATH_CROP_IMAGE = "cropimage";
    private static final String CONTENT_PATH_CAPTURE_IMAGE = "captureimage";
    private static final String CONTENT_PATH_TOPIC_IMAGE = "topicimage";

    public static Uri CONTENT_URI_CAPTURE_IMAGE;
    public static Uri CONTENT_URI_CROP_IMAGE;

    /**
     * Unmatched URIs give NO_MATCH (-1), which getTempFilePath turns into a null path.
     */
    private static UriMatcher sURLMatcher;

    public static void init(final String authority) {
        final String contentAuthority = "content://" + authority;
        AUTHORITY_URI = Uri.parse(contentAuthority);
        CONTENT_URI_CAPTURE_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CAPTURE_IMAGE);
        CONTENT_URI_CROP_IMAGE = Uri.withAppendedPath(AUTHORITY_URI, CONTENT_PATH_CROP_IMAGE);
        sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sURLMatcher.addURI(authority, CONTENT_PATH_CAPTURE_IMAGE, CODE_CAPTURE_IMAGE);
        sURLMatcher.addURI(authority, CONTENT_PATH_CROP_IMAGE, CODE_CROP_IMAGE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "*/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return getTempFilePfd(sURLMatcher.match(uri), toPfdMode(mode));
    }

    /**
     * Any mode containing 'w' adds CREATE. Without append, write-only modes truncate, and
     * read-write modes truncate only with 't'. For example, "r" gives READ_ONLY, "w" gives
     * WRITE_ONLY|CREATE|TRUNCATE, "rw" gives READ_WRITE|CREATE, "rwt" adds TRUNCATE, and "wa"
     * gives WRITE_ONLY|CREATE|APPEND.
     */
    private static int toPfdMode(String mode) {
        if (mode.indexOf('w') < 0) {
            return ParcelFileDescriptor.MODE_READ_ONLY;
        }
        int pfdMode = (mode.indexOf('r') >= 0 ? ParcelFileDescriptor.MODE_READ_WRITE
                : ParcelFileDescriptor.MODE_WRITE_ONLY) | ParcelFileDescriptor.MODE_CREATE;
        if (mode.indexOf('a') >= 0) {
            pfdMode |= ParcelFileDescriptor.MODE_APPEND;
        } else if (mode.indexOf('t') >= 0 || mode.indexOf('r') < 0) {
            pfdMode |= ParcelFileDescriptor.MODE_TRUNCATE;
        }
        return pfdMode;
    }

    /**
     * A null path, a parent directory that cannot be made, or a failed open all end as a null
     * return rather than an exception.
     */
    private ParcelFileDescriptor getTempFilePfd(int matchCode, int pfdMode) {
        String tempFilePath = getTempFilePath(getContext(), matchCode);
        ParcelFileDescriptor pfd = null;
        try {
            File tempFile = new File(tempFilePath);
            File parent = tempFile.getParentFile();
            if (parent.exists() || parent.mkdirs()) {
                // Each open uses the requested mode, so writers may create or truncate the file
                // and readers see its current contents.
                pfd = ParcelFileDescriptor.open(tempFile, pfdMode);
            }
        } catch (Exception e) {
            // Do nothing
        }
        return pfd;
    }


    /**
     * Registers topicimage<index> under code 1040 + index, so index 3 gives path topicimage3 and
     * code 1043. openFile resolves a topic URI only after this call has run for its index.
     */
    public static Uri getTopicImageUri(final int index) {
        if (index < 0 || index > 0x7fff) {
            throw new IllegalArgumentException("index的范围必须在0~8");
        }
        final String path = CONTENT_PATH_TOPIC_IMAGE + index;
        final int code = CODE_TOPIC_IMAGE_FIRST + index;
        sURLMatcher.addURI(AUTHORITY_URI.getAuthority(), path, code);
        return Uri.withAppendedPath(AUTHORITY_URI, path);
    }

    /**
     * @return index对应的图片路径
     */
    public static String getTopicImageFilePath(final Context context, final int index) {
        // Uses the same code as getTopicImageUri, so index 3 names topicimage_1043.jpg in the
        // internal cache, the file that URI opens.
        return getTempFilePath(context, CODE_TOPIC_IMAGE_FIRST + index);
    }

    /**
     * Topic codes name topicimage_<code>.jpg. Capture and crop go to the internal cache, share and
     * quote to the external one, and any other code returns null.
     */
    public static String getTempFilePath(final Context context, final int matchCode) {
        String tmpFilePath = null;
        if (matchCode >= CODE_TOPIC_IMAGE_FIRST && matchCode <= CODE_TOPIC_IMAGE_MAX) {
            tmpFilePath = getInternalTempFilePath(context, CONTENT_PATH_TOPIC_IMAGE + "_"
                    + matchCode + ".jpg");
        } else {
            switch (matchCode) {
                case CODE_CAPTURE_IMAGE:
                    tmpFilePath = getInternalTempFilePath(context, CONTENT_PATH_CAPTURE_IMAGE
                            + ".jpg");
                    break;
                case CODE_CROP_IMAGE:
                    tmpFilePath = getInternalTempFilePath(context, CONTENT_PATH_CROP_IMAGE + ".jpg");
                    break;
                case CODE_SHARE_IMAGE:
                    tmpFilePath = getExternalTempFilePath(context, "shareimage.jpg");
                    break;
                case CODE_QUOTE_IMAGE:
                    tmpFilePath = getExternalTempFilePath(context, "quoteimage.jpg");
                    break;
                default:
                    break;
            }
        }
        return tmpFilePath;
    }

    public static String getTempFilePathForUploadImage(Context context) {
        return getTempFilePathForUploadImage(context, 0);
    }

    public static String getTempFilePathForUploadImage(Context context, int index) {
        // No range check is applied: index 2 gives uploadimage2.jpg in the external cache.
        String filePath = "uploadimage" + index + ".jpg";
        String tmpFilePath = getExternalTempFilePath(context, filePath);
        return tmpFilePath;
    }

    private static String getInternalTempFilePath(Context context, String file) {
        StringBuilder builder = new StringBuilder(context.getCacheDir().getAbsolutePath());
        builder.append("/").append(file);
        return builder.toString();
    }

    /**
     * API 8 and later use the app's external cache directory, and older levels use the external
     * storage root. If that lookup throws, for example when getExternalCacheDir returns null, the
     * result is the empty string, not null.
     */
    private static String getExternalTempFilePath(Context context, String file) {
        String externalPath = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                StringBuilder builder = new StringBuilder(context.getExternalCacheDir()
                        .getAbsolutePath());
                builder.append("/").append(file);
                externalPath = builder.toString();
            } else {
                StringBuilder builder = new StringBuilder(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                builder.append("/").append(file);
                externalPath = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return externalPath;
    }

}
