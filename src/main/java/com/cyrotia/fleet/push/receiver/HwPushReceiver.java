/*
 * Handles Huawei push callbacks. When a token is issued, it is logged and sent to the server
 * through renewPush with type 2. When a pass-through message arrives, the request code shared on
 * NotifyManager is bumped, the bytes are decoded as UTF-8 and the text is handed to notifyMsg.
 */
package com.cyrotia.fleet.push.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.cyrotia.fleet.push.NotifyManager;
import com.cyrotia.fleet.util.Log;
import com.cyrotia.fleet.webserver.UserWebService;
import com.cyrotia.fleet.webserver.callback.RenewPushTaskCallback;

public class HwPushReceiver extends PushReceiver {

	private static final String TAG = "PushReceiver";

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String content = "【华为】获取token成功，token = " + token;
		Log.e(TAG, content);
		UserWebService.getInstance().renewPush(true, token, 2,
				new RenewPushTaskCallback());
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			// The shared counter is raised before it is read below, so each message is shown with
			// a request code one higher than the last.
			NotifyManager.getInstance().NOTIFICATION_REQUEST_CODE++;
			String content = new String(msg, "UTF-8");
			Log.e(TAG, "【华为】收到透传消息：" + content);
			NotifyManager.getInstance().notifyMsg(context,
					NotifyManager.PushChannel.HW_PASS_THROUGH, content,
					NotifyManager.getInstance().NOTIFICATION_REQUEST_CODE);
		} catch (Exception e) {
			Log.e(TAG, "【华为】收到透传消息失败" + e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

}
