package eventlog;

import android.os.Bundle;

import connector.AnalyticsConnector;

/**
 * Logs each event to the connector under the origin "clx".
 */
public class AnalyticsEventAdapter implements AnalyticsLogger {
    private final AnalyticsConnector connector;

    public AnalyticsEventAdapter(AnalyticsConnector connector) {
        this.connector = connector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
