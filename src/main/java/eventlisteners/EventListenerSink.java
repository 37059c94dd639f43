/*
 * Takes listeners for events: ListenerBroadcaster keeps them, while NoOpEventListenerSink discards
 * them.
 */
package eventlisteners;

public interface EventListenerSink {
    void register(AnalyticsEventListener listener);
}
