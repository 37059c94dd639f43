/*
 * Forwards each connector event first to the dispatcher, then to the broadcaster; a receiver that
 * has not been set yet simply misses that event.
 */
package analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;

import eventlog.ListenerBroadcaster;
import eventlog.ThrottledEventDispatcher;

/**
 * The connector's listener: hands each reported event to the dispatcher and the broadcaster once
 * they are set.
 */
class ListenerProxy implements AnalyticsConnector.ConnectorListener {
    private volatile ThrottledEventDispatcher dispatcher;
    private volatile ListenerBroadcaster broadcaster;

    void setDispatcher(ThrottledEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    void setBroadcaster(ListenerBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Each field is read once into a local, so the null check and the call see the same object
        // even if a setter runs meanwhile.
        ThrottledEventDispatcher dispatcher = this.dispatcher;
        if (dispatcher != null) {
            dispatcher.onEvent(name, params);
        }
        ListenerBroadcaster broadcaster = this.broadcaster;
        if (broadcaster != null) {
            broadcaster.onEvent(name, params);
        }
    }
}
