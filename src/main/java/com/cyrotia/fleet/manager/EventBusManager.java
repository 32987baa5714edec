/*
 * Hands every caller the same process-wide default EventBus.
 */
package com.cyrotia.fleet.manager;

import de.greenrobot.event.EventBus;

public final class EventBusManager {

    public static EventBus global() {
        return EventBus.getDefault();
    }
}
