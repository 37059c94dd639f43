package eventlog;

import android.os.Bundle;

import logging.LogManager;

/**
 * The logger used before the connector arrives: it drops each event.
 */
public class AnalyticsLoggerFactory implements AnalyticsLogger {
    @Override
    public void logEvent(String name, Bundle params) {
        LogManager.getInstance().info("Analytics is not available yet; dropped event " + name);
    }
}
