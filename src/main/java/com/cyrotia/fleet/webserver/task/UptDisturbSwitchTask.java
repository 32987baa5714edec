/*
 * Sets the do-not-disturb switch with a GET call. The type field takes one of the two constants in
 * BodyJO.
 */
package com.cyrotia.fleet.webserver.task;

import com.cyrotia.fleet.webserver.callback.MyAppServerCallBack;
import com.cyrotia.fleet.webserver.url.UserWebUrl;

/**
 * 更改免打扰开关
 */

public class UptDisturbSwitchTask extends BaseTask {

    public UptDisturbSwitchTask(boolean isAsync, BodyJO body, MyAppServerCallBack<ResJO> callback) {
        super(TaskType.GET, UserWebUrl.HARASS_SWITCH, isAsync, body, callback, null);
    }

    public static class BodyJO {

        /**
         * These are the values to put in type: 1 turns the switch on and 0 turns it off.
         */
        public static final int DISTURB_ON = 1;

        public static final int DISTURB_OFF = 0;


        /**
         * Primitive, so it is sent as 0, which is DISTURB_OFF, unless it is set.
         */
        public int type;
    }

    public final static class ResJO {
    }
}
