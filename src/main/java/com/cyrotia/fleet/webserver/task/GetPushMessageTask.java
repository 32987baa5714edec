/*
 * Fetches one push message by its id with a GET call. The reply is read as a MessageEntity.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.push.model.MessageEntity;
import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 获取推送消息详情
 */

public class GetPushMessageTask extends BaseTask {

    public GetPushMessageTask(boolean isAsync, BodyJO body, MyAppServerCallBack<MessageEntity> callback) {
        super(TaskType.GET, UserWebUrl.MESSAGE_VIEW, isAsync, body, callback, null);
    }

    /**
     * messageId is the only value sent.
     */
    public static class BodyJO {
        public String messageId;
    }
}
