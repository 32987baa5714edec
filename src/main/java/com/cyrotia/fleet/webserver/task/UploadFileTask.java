/*
 * Uploads one file from a local path. Its two constructors differ only in whether the default
 * upload URL or a given one is used. The reply is a list of ResJO entries with a status check.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传文件通用上传文件
 */

public class UploadFileTask extends BaseTask {
    /**
     * Delegates to the URL form with UserWebUrl.UPLOAD_FILE.
     */
    public UploadFileTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ArrayList<ResJO>> callBack) {
        this(isAsync, UserWebUrl.UPLOAD_FILE, body, callBack);
    }

    public UploadFileTask(boolean isAsync, String url, BodyJO body, MyAppServerCallBack<ArrayList<ResJO>> callBack) {
        // body must not be null, because body.filePath is read at once. The request body itself is
        // null, so only the file is sent.
        super(TaskType.UPLOAD, url, isAsync, null, new File(body.filePath), callBack, null);
    }

    public static class BodyJO {
        public String filePath;
    }

    public final static class ResJO {
        public String fileName;
        public int status;
        public String url;
        public String errorCode;
        public String errorDecs;

        /**
         * Only a status of exactly 200 counts as success. For example, 201 gives false.
         */
        public boolean isSuccess() {
            return status == 200;
        }
    }
}
