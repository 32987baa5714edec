/*
 * Helpers for moving files over HTTP with OkHttp. One wraps a local file as a multipart form part,
 * guessing its media type from the file extension through Android's MimeTypeMap. The other streams
 * a response body into a file at a given path.
 */
package com.cc680.http.utils;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class FileUtils {
    private FileUtils() {}

    /**
     * @param partName For example, {@code "image"} will result in a part header of {@code
     *     "Content-Disposition: form-data; name=\"image\""}.
     */
    public static MultipartBody.Part getFilePart(String partName, File file) {
        // A null MIME type, for an extension MimeTypeMap does not know, yields a request body with
        // no media type.
        String mimeType = getFileMimeType(file);
        RequestBody requestFile =
                RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
    private static String getFileMimeType(File file) {
        String name = file.getName();
        // The extension is everything after the last dot; a name with no dot gives lastIndexOf -1,
        // so the whole name, such as "photo", is looked up.
        return MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1));
    }
    
    /**
     * Returns true only when the copy and both closes finish without an IOException; any such
     * failure is printed and turns the result to false.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String saveFilePath) {
        boolean result = true;
        InputStream in = null;
        OutputStream out = null;
        try {
            File saveFile = new File(saveFilePath);
            // An existing file at the path is removed first, so the new content replaces the old.
            if (saveFile.exists()) {
                saveFile.delete();
            }
            byte[] fileReader = new byte[4096];
            in = body.byteStream();
            out = new FileOutputStream(saveFile);
            // Copies in 4096-byte chunks until read returns -1 at end of stream, writing only the
            // bytes actually read each time.
            while (true) {
                int read = in.read(fileReader);
                if (read == -1) {
                    break;
                }
                out.write(fileReader, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            // Streams are closed here so they are released on both the success and the failure
            // path.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            }
        }
        return result;
    }
    
}
