/*
 * Extras are copied into a new HashMap; getExtra returns that same mutable copy.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Xiaomi push's MiPushMessage: one pushed message, carried by the stand-in's intent
 * (see PushMessageReceiver).
 */
public class MiPushMessage implements Serializable {
    private final String mContent;
    private final HashMap<String, String> mExtra;
    private final int mNotifyId;
    private final int mNotifyType;

    public MiPushMessage(String content, Map<String, String> extra, int notifyId, int notifyType) {
        mContent = content;
        mExtra = new HashMap<>(extra);
        mNotifyId = notifyId;
        mNotifyType = notifyType;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    public int getNotifyId() {
        return mNotifyId;
    }

    public int getNotifyType() {
        return mNotifyType;
    }
}
