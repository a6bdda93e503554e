/*
 * Static wrapper over EventBus.getDefault() shared across the app.
 */
package com.synevia.phnixhome.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线: the default EventBus. Registering twice or unregistering a stranger is ignored.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // EventBus rejects a second registration of the same object with an exception, so the
        // check is needed.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        // Each subscriber receives the event on the thread its own thread mode selects.
        EventBus.getDefault().post(event);
    }

    /**
     * Kept as the last event of its class, and delivered to sticky subscribers that register later.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
