/*
 * Sends every task built by the web-service classes. execute reads the method type, URL, headers,
 * request, response processor and callback from the task and forwards them to the shared
 * BackendServerManager.
 */
package com.cyrotia.fleet.webserver;

import com.cc680.http.BackendServerManager;
import com.cyrotia.fleet.webserver.task.BaseTask;

/**
 * 统一的管理okhttp请求
 */
public class OkHttpManager {
    private static volatile OkHttpManager sInstance;
    private OkHttpManager() {}

    public void execute(BaseTask task){
        // Only GET, POST and UPLOAD have branches; any other task type falls through the switch
        // and no request is made.
        switch (task.taskType()) {
            case GET:
                BackendServerManager.getInstance().get(task.isAsync(),task.url(),
                        task.header(), task.request(), task.processor(),
                        task.callback());
                break;
            case POST:
                BackendServerManager.getInstance().post(task.isAsync(),task.url(),
                        task.header(), task.request(), task.processor(),
                        task.callback());
                break;
            case UPLOAD:
                // Uploads additionally pass task.file() alongside the request data.
                BackendServerManager.getInstance().fileUpload(task.isAsync(),task.url(),task.header(),
                        task.request(),task.file(),task.processor(),task.callback());
                break;
        }
    }

    public static OkHttpManager getInstance() {
        // Double-checked locking; the volatile field ensures another thread never sees a partly
        // constructed instance.
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }
}
