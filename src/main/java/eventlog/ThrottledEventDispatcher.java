package eventlog;

import android.os.Bundle;

import logging.LogManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Forwards each event to the logger, then holds the caller until the connector reports that event
 * back (onEvent), at most for the given window. One event is in flight at a time.
 */
public class ThrottledEventDispatcher implements AnalyticsLogger {
    private final AnalyticsLogger logger;
    private final long window;
    private final TimeUnit unit;
    private volatile String pendingEvent;
    private volatile CountDownLatch reported;

    public ThrottledEventDispatcher(AnalyticsLogger logger, long window, TimeUnit unit) {
        this.logger = logger;
        this.window = window;
        this.unit = unit;
    }

    @Override
    public synchronized void logEvent(String name, Bundle params) {
        pendingEvent = name;
        reported = new CountDownLatch(1);
        logger.logEvent(name, params);
        try {
            if (!reported.await(window, unit)) {
                LogManager.getInstance().warning("Event " + name + " was not reported back within " + window + " " + unit);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            pendingEvent = null;
        }
    }

    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = reported;
        if (latch != null && name.equals(pendingEvent)) {
            latch.countDown();
        }
    }
}
