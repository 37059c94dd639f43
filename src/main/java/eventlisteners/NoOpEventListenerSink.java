package eventlisteners;

/**
 * Keeps no listener; the sink used before the connector arrives.
 */
public class NoOpEventListenerSink implements EventListenerSink {
    @Override
    public void register(AnalyticsEventListener listener) {
    }
}
