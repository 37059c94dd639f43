/*
 * Registered listeners are never removed, and registering one twice makes it receive each event
 * twice, in list order.
 */
package eventlog;

import android.os.Bundle;

import eventlisteners.AnalyticsEventListener;
import eventlisteners.EventListenerSink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes every event the connector reports to each registered listener.
 */
public class ListenerBroadcaster implements EventListenerSink {
    /**
     * CopyOnWriteArrayList lets register run during onEvent: the loop walks a snapshot, so a
     * listener added mid-dispatch gets only later events.
     */
    private final List<AnalyticsEventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(AnalyticsEventListener listener) {
        listeners.add(listener);
    }

    public void onEvent(String name, Bundle params) {
        for (AnalyticsEventListener listener : listeners) {
            listener.onEvent(name, params);
        }
    }
}
