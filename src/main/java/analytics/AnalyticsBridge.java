/*
 * Buffers analytics event listeners and forwards logged events until the provider's connector
 * becomes available, then swaps in a listener broadcaster and a dispatcher throttled to 500 ms.
 * The constructor asks the provider for a callback. Until that callback fires, listeners go into a
 * pending list and events go to the initial logger. When registration with the connector succeeds,
 * the pending listeners are moved into the broadcaster under the object lock, and both volatile
 * fields are replaced. Callers hold the lambdas from getLogger and getListener, which read the
 * fields on each call, so they pick up the swap without being handed new objects.
 */
package analytics;

import android.os.Bundle;

import provider.AnalyticsFuture;
import provider.AnalyticsProvider;

import connector.AnalyticsConnector;

import logging.LogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import eventlog.AnalyticsEventAdapter;
import eventlog.AnalyticsLogger;
import eventlog.AnalyticsLoggerFactory;
import eventlog.ListenerBroadcaster;
import eventlog.ThrottledEventDispatcher;

import eventlisteners.AnalyticsEventListener;
import eventlisteners.EventListenerSink;
import eventlisteners.NoOpEventListenerSink;

public class AnalyticsBridge {

    private final AnalyticsProvider connector;
    /**
     * Listeners added while the sink is still the no-op placeholder, replayed into the broadcaster
     * once the connector is ready. Guarded by this.
     */
    private final List<AnalyticsEventListener> pendingListeners;

    private volatile EventListenerSink listener;
    private volatile AnalyticsLogger eventLogger;

    public AnalyticsBridge(AnalyticsProvider connector) {
        this(connector, new NoOpEventListenerSink(), new AnalyticsLoggerFactory());
    }

    public AnalyticsBridge(AnalyticsProvider connector, EventListenerSink listener, AnalyticsLogger eventLogger) {
        this.connector = connector;
        this.listener = listener;
        pendingListeners = new ArrayList<>();
        this.eventLogger = eventLogger;

        // Runs last, so a callback fired during the call finds every field assigned.
        registerListener();
    }

    private void registerListener() {
        connector.whenAvailable(this::onConnectorAvailable);
    }

    private void logEvent(String event, Bundle params) {
        eventLogger.logEvent(event, params);
    }

    /**
     * Under the lock, a listener is queued only while the sink is the no-op placeholder. A
     * listener added during the swap is therefore either copied into the broadcaster or registered
     * with it directly, and is never lost.
     */
    private void addListener(AnalyticsEventListener listener) {
        synchronized (this) {
            if (this.listener instanceof NoOpEventListenerSink) {
                pendingListeners.add(listener);
            }
            this.listener.register(listener);
        }
    }

    private void onConnectorAvailable(AnalyticsFuture f) {
        LogManager.getInstance().info("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) f.get();
        AnalyticsEventAdapter adapter = new AnalyticsEventAdapter(connector);
        ListenerProxy listenerProxy = new ListenerProxy();
        // On a null registration the method returns before the swap, so listeners stay pending and
        // events keep going to the initial logger.
        if (registerCrashlyticsListener(connector, listenerProxy) == null) {
            LogManager.getInstance().warning("Could not register Firebase Analytics listener; a listener is already registered.");
            return;
        }
        LogManager.getInstance().info("Registered Firebase Analytics listener.");
        ListenerBroadcaster broadcaster = new ListenerBroadcaster();
        ThrottledEventDispatcher dispatcher = new ThrottledEventDispatcher(adapter, 500, TimeUnit.MILLISECONDS);
        synchronized (this) {
            for (AnalyticsEventListener listener : pendingListeners) {
                broadcaster.register(listener);
            }

            listenerProxy.setBroadcaster(broadcaster);
            listenerProxy.setDispatcher(dispatcher);
            this.listener = broadcaster;
            eventLogger = dispatcher;
        }
    }

    /**
     * Tries the origin "clx" first, then "crash". Returns null only when both registrations fail,
     * and logs a warning when only the fallback works.
     */
    private static AnalyticsConnector.ListenerRegistration registerCrashlyticsListener(AnalyticsConnector connector, ListenerProxy listenerProxy) {
        AnalyticsConnector.ListenerRegistration listenerRegistration = connector.registerConnectorListener("clx", listenerProxy);
        if (listenerRegistration == null) {
            LogManager.getInstance().info("Could not register AnalyticsConnectorListener with Crashlytics origin.");

            listenerRegistration = connector.registerConnectorListener("crash", listenerProxy);
            if (listenerRegistration != null) {
                LogManager.getInstance().warning("A new version of the Google Analytics for Firebase SDK is now available. For improved " +
                    "performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return listenerRegistration;
    }

    /**
     * Returns a method reference bound to this bridge rather than the current logger, so events
     * logged after the connector arrives reach the throttled dispatcher.
     */
    public AnalyticsLogger getLogger() {
        return this::logEvent;
    }

    public EventListenerSink getListener() {
        return this::addListener;
    }
}
