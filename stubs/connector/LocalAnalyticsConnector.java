// Stand-in for the analytics SDK's connector, which can't be had here (see README): it keeps one
// listener per origin and reports each logged event to every registered listener.
package connector;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalAnalyticsConnector implements AnalyticsConnector {
    private final Map<String, ConnectorListener> listeners = new ConcurrentHashMap<>();

    @Override
    public ListenerRegistration registerConnectorListener(String origin, ConnectorListener listener) {
        if (listeners.putIfAbsent(origin, listener) != null) {
            return null;
        }
        return new ListenerRegistration() {
        };
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        for (ConnectorListener listener : listeners.values()) {
            listener.onEvent(name, params);
        }
    }
}
