/*
 * Holds one EventBus created eagerly at class load, so every caller of getInstance posts and
 * subscribes on the same bus, including its sticky events.
 */
package com.lorvavel.autoinfo.android.client.globals;

import org.greenrobot.eventbus.EventBus;

/**
 * 提供应用唯一的事件总线。
 */
public class EventBusProvider {

    private static final EventBusProvider INSTANCE = new EventBusProvider();

    private final EventBus eventBus = new EventBus();

    /**
     * 获取唯一实例。
     */
    public static EventBusProvider getInstance() {
        return INSTANCE;
    }

    /**
     * 获取事件总线。
     */
    public EventBus getEventBus() {
        return eventBus;
    }
}
