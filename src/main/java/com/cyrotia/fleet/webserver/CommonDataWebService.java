/*
 * Uploads local files to the backend through the same task-and-manager path as the other services:
 * a body holding the file path is wrapped in an UploadFileTask and passed to OkHttpManager. Like
 * its siblings, it is a singleton that init must create before getInstance returns it.
 */
package com.cyrotia.fleet.webserver;

import android.content.Context;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.task.UploadFileTask;
import com.cyrotia.fleet.webserver.url.FileUrl;

import java.util.ArrayList;

public final class CommonDataWebService extends WebService {
    private static CommonDataWebService sInstance;

    private CommonDataWebService(Context context) {
        super(context);
    }

    public static CommonDataWebService getInstance() {
        if (sInstance == null) {
            throw new RuntimeException("必须先调用init方法");
        }
        return sInstance;
    }

    public static void init(Context context) {
        // Keeps the application context, and a second call replaces the instance.
        sInstance = new CommonDataWebService(context.getApplicationContext());
    }

    /**
     * 上传文件
     * @param isAsync
     * @param filePath
     * @param callback
     */
    public void uploadFile(boolean isAsync, String filePath,
                           MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>> callback){
        UploadFileTask.BodyJO bodyJO = new UploadFileTask.BodyJO();
        bodyJO.filePath = filePath;
        // No URL is passed here; uploadFilePrivate differs only by passing
        // FileUrl.UPLOAD_FILE_PRIVATE to the task constructor.
        UploadFileTask task = new UploadFileTask(isAsync,bodyJO,callback);
        OkHttpManager.getInstance().execute(task);
    }

    /**
     * 上传文件到私有文件服务
     */
    public void uploadFilePrivate(boolean isAsync, String filePath,
                                  MyAppServerCallBack<ArrayList<UploadFileTask.ResJO>> callback) {
        UploadFileTask.BodyJO bodyJO = new UploadFileTask.BodyJO();
        bodyJO.filePath = filePath;
        UploadFileTask task = new UploadFileTask(isAsync, FileUrl.UPLOAD_FILE_PRIVATE, bodyJO, callback);
        OkHttpManager.getInstance().execute(task);
    }
}
