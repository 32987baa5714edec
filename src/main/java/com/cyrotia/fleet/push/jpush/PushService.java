/*
 * Subclasses the JPush JCommonService without adding or overriding anything.
 */
package com.cyrotia.fleet.push.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
