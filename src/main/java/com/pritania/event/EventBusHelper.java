package com.pritania.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Every call uses the default EventBus, so subscribers and posters must share that bus.
 */
public class EventBusHelper {

    /**
     * Registering twice would throw, so an already registered subscriber is left as it is.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Unlike register, this call makes no isRegistered check first.
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
