package connector;

import android.os.Bundle;

/**
 * The analytics SDK's connector: it logs events under an origin and reports each logged event to
 * the listener registered for an origin.
 */
public interface AnalyticsConnector {

    /**
     * null when the origin already has a listener.
     */
    ListenerRegistration registerConnectorListener(String origin, ConnectorListener listener);

    void logEvent(String origin, String name, Bundle params);

    interface ConnectorListener {
        void onEvent(String name, Bundle params);
    }

    interface ListenerRegistration {
    }
}
