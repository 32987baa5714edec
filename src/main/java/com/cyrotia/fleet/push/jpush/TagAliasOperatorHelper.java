/*
 * Binds a JPush alias and retries selected failures. handleAction caches the bean under a sequence
 * number and calls JPushInterface.setAlias. onAliasOperatorResult looks the bean up by the
 * result's sequence; on success it removes the bean and reports the alias through
 * UserWebService.renewPush. On codes 6002 or 6014 with network up, it posts a message that fires
 * 60 seconds later, bumps the static sequence and calls handleAction again. The isRetryAction flag
 * allows one scheduled retry until setDefault clears it.
 */
package com.cyrotia.fleet.push.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.cyrotia.fleet.push.model.PushTokenInfo;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.RenewPushTaskCallback;

import java.util.Locale;

public class TagAliasOperatorHelper
{
    private static final String TAG = "JIGUANG-TagAliasHelper";

    private Context context;
    private static TagAliasOperatorHelper mInstance;

    private boolean isRetryAction = false;
    private SparseArray<TagAliasBean> tagAliasActionCache = new SparseArray<>();

    private TagAliasOperatorHelper() { }

    /**
     * Lazily creates the single shared instance, and takes the lock only while it is still null.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }

        return mInstance;
    }

    public void init(Context context) {
        if (context != null) {
            // Only the application context is kept, so the long-lived singleton holds no Activity.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * MyJPushReceiver passes this value directly and only the retry handler increments it, so
     * after one retry the next request uses 2.
     */
    public static int sequence = 1;
    public static final int DELAY_SEND_ACTION = 1;

    public TagAliasBean get(int sequence) {
        return tagAliasActionCache.get(sequence);
    }

    /**
     * Returns null when nothing is cached under that key.
     */
    public TagAliasBean remove(int sequence) {
        TagAliasBean tagAliasBean = tagAliasActionCache.get(sequence);
        tagAliasActionCache.remove(sequence);
        return tagAliasBean;
    }

    public void put(int sequence, TagAliasBean tagAliasBean) {
        tagAliasActionCache.put(sequence, tagAliasBean);
    }

    public void setDefault() {
        // Until this runs, no retry is scheduled after the first one.
        isRetryAction = false;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        //检查tagAliasBean是否为空
        if (tagAliasBean == null) {
            Log.e(TAG,"tagAliasBean was null");
            return;
        }else {
            // Caching before setAlias lets the result callback find this bean by sequence, and a
            // reused sequence replaces the earlier bean.
            put(sequence, tagAliasBean);
        }
        //执行action
        JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.e("PushReceiver","alarm - onAliasOperatorResult, sequence:" + sequence);
        init(context);
        // A result whose sequence is not cached, such as a repeat after success removed the entry,
        // is ignored.
        TagAliasBean tagAliasBean = tagAliasActionCache.get(sequence);
        if(tagAliasBean == null) {
            Log.e("PushReceiver","获取缓存记录失败");
            return;
        }
        if (jPushMessage.getErrorCode() == 0) {
            Log.e("PushReceiver","alarm - modify alias Success,sequence:" + sequence);
            tagAliasActionCache.remove(sequence);
            Log.e("PushReceiver","set alias success");
            PushTokenInfo info = new PushTokenInfo(tagAliasBean.alias,"");
            UserWebService.getInstance().renewPush(true,tagAliasBean.alias, 1,new RenewPushTaskCallback());
        } else {
            Log.e("PushReceiver","Failed to set alias, errorCode:" + jPushMessage.getErrorCode());
            //delay (alias)
            if(!isRetryAction) {
                // Only the first failure after the flag was cleared can schedule a delayed retry.
                retryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
            }
        }
    }

    private boolean retryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        // With no network, nothing is scheduled and isRetryAction stays false, so a later failure
        // can still retry.
        if(!ExampleUtil.isConnected(context)) {
            Log.e(TAG,"no network");
            return false;
        }
        //返回的错误码为6002 超时,6014 服务器繁忙,都建议延迟重试
        if(errorCode == 6002 || errorCode == 6014) {
            Log.e(TAG,"need retry");
            // Setting the flag before posting stops failures during the 60-second wait from
            // queuing more retries.
            isRetryAction = true;

            if(tagAliasBean != null) {
                Message message = new Message();
                message.what = DELAY_SEND_ACTION;
                message.obj = tagAliasBean;
                // 1000 * 60 = 60000 ms, which matches the "60s" in the log text.
                delaySendHandler.sendMessageDelayed(message, 1000 * 60);
                Log.e(TAG,getRetryStr(tagAliasBean.isAliasAction, errorCode));
                return true;
            }
        }
        return false;
    }

    private String getRetryStr(boolean isAliasAction, int errorCode) {
        String str = String.format(Locale.ENGLISH, "Failed to %s %s due to %s. Try again after 60s.",
                "set", (isAliasAction ? "alias" : " tags"),(errorCode == 6002 ? "timeout" : "server too busy"));
        return str;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, so that
     * thread needs one, such as the main thread.
     */
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if(msg.obj != null && msg.obj instanceof TagAliasBean) {
                        Log.e(TAG,"on delay time");
                        // The retry gets a new key, for example 1 becomes 2, and its result is
                        // matched under that key while the old entry stays cached.
                        sequence++;
                        TagAliasBean tagAliasBean = (TagAliasBean)msg.obj;
                        tagAliasActionCache.put(sequence, tagAliasBean);
                        // The context is null only if init never received a non-null context.
                        if(context != null) {
                            handleAction(context, sequence, tagAliasBean);
                        }else {
                            Log.e(TAG,"#unexcepted - context was null");
                        }
                    }else {
                        Log.e(TAG,"#unexcepted - msg obj was incorrect");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
