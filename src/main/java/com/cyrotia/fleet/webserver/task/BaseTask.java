/*
 * Describes one HTTP call: its method, URL, async flag, body or upload file, callback and an
 * optional processor for the reply. The getters expose these parts. header and request build the
 * headers and the parameter map anew on each call, from AppHelper and from the body.
 */
package com.cyrotia.fleet.webserver.task;

import com.cc680.http.callback.BaseCallback;
import com.cc680.http.processor.BaseProcessor;
import com.cyrotia.fleet.AppHelper;
import com.cyrotia.fleet.webserver.RequestHeaderParams;
import com.cyrotia.fleet.webserver.util.WebServerUtil;

import java.io.File;
import java.util.Map;

public class BaseTask<BodyT> {

    /**
     * Set only in the constructors. Subclasses extend the raw type, so BodyT is unchecked for
     * them.
     */
    private TaskType taskType;
    String url;
    private boolean isAsync;
    private final BodyT body;
    private File file;
    private BaseCallback callBack;
    BaseProcessor processor;

    /**
     * The file stays null with this constructor. Only the second constructor sets it.
     */
    BaseTask(TaskType taskType, String url, boolean isAsync, BodyT body, BaseCallback callBack, BaseProcessor processor) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.body = body;
        this.callBack = callBack;
        this.processor = processor;
    }

    /**
     * UploadFileTask calls this form with a null body and the file to send.
     */
    BaseTask(TaskType taskType, String url, boolean isAsync, BodyT body, File file, BaseCallback callBack, BaseProcessor processor) {
        this.taskType = taskType;
        this.url = url;
        this.isAsync = isAsync;
        this.body = body;
        this.file = file;
        this.callBack = callBack;
        this.processor = processor;
    }

    public TaskType taskType() {
        return this.taskType;
    }

    public boolean isAsync() {
        return this.isAsync;
    }

    public String url() {
        return this.url;
    }

    /**
     * Rebuilds the headers on each call, so a login token or time zone that changed after the task
     * was built is still picked up. Four slots are passed as empty strings.
     */
    public Map<String, String> header() {
        RequestHeaderParams headerParams = new RequestHeaderParams(getAppHelper().getLoginToken(), getAppHelper().getVersionName(), getAppHelper().getPackageName(), getAppHelper().getDeviceType(), "", "", getAppHelper().getTimeZone(),"");
        return WebServerUtil.createRequestHeaders(headerParams);
    }

    /**
     * The body is converted only when this is called, so changes to its public fields after
     * construction are still sent.
     */
    public Map<String, Object> request() {
        return WebServerUtil.object2Map(body);
    }

    public File file() {
        return this.file;
    }

    public BaseCallback callback() {
        return this.callBack;
    }

    public BaseProcessor processor() {
        return this.processor;
    }

    /**
     * Every header lookup goes through this one point, which is AppHelper's shared instance.
     */
    protected AppHelper getAppHelper() {
        return AppHelper.getInstance();
    }

    public enum TaskType {
        GET,
        POST,
        UPLOAD
    }
}
