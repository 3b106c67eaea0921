// Replacement of the RongCloud IM copy of EventBus (io.rong.eventbus), not served by a registry:
// hands every call on to greenrobot EventBus 2.4 (de.greenrobot.event.EventBus.getDefault()).
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final de.greenrobot.event.EventBus mBus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Subscribers receive events in their public onEvent(EventType) methods, on the posting thread. */
    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return mBus.isRegistered(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
