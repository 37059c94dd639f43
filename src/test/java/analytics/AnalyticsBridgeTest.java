/*
 * Tests how an AnalyticsBridge built on a DeferredAnalyticsProvider routes logged events. The
 * events go to the bridge's own listener and to listeners on a LocalAnalyticsConnector, depending
 * on whether the connector is set yet and which origins on it are already taken. Each test gets a
 * fresh provider, connector and two record lists. heard collects what the bridge's listener hears,
 * and atConnector collects what origin-tagged connector listeners hear. The last test times a
 * ThrottledEventDispatcher on its own.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import connector.AnalyticsConnector;
import connector.LocalAnalyticsConnector;

import eventlog.ThrottledEventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import provider.DeferredAnalyticsProvider;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    private final DeferredAnalyticsProvider provider = new DeferredAnalyticsProvider();
    private final LocalAnalyticsConnector connector = new LocalAnalyticsConnector();
    private final List<String> heard = new ArrayList<>();
    private final List<String> atConnector = new ArrayList<>();

    /**
     * Records each event as origin:name, so an assert can tell which origin heard it.
     */
    private void listenAt(String origin) {
        connector.registerConnectorListener(origin, (name, params) -> atConnector.add(origin + ":" + name));
    }

    @Test
    public void eventsAndListenersBeforeAndAfterTheConnector() {
        // The bridge is made before the provider has a connector, and the asserts show the event
        // logged now reaches nobody.
        AnalyticsBridge bridge = new AnalyticsBridge(provider);
        bridge.getListener().register((name, params) -> heard.add(name));
        bridge.getLogger().logEvent("dropped", new Bundle());
        listenAt("other");

        // Once the connector is set, a log call must return within 400 ms and reach both the
        // listener at origin other and the bridge listener registered earlier.
        provider.setConnector(connector);
        long start = System.nanoTime();
        bridge.getLogger().logEvent("opened", new Bundle());
        assertTrue(System.nanoTime() - start < TimeUnit.MILLISECONDS.toNanos(400));
        assertEquals(List.of("other:opened"), atConnector);
        assertEquals(List.of("opened"), heard);
    }

    @Test
    public void crashOriginWhenClxIsTaken() {
        // clx is taken before the bridge is built, yet the bridge's listener still hears the
        // event.
        listenAt("clx");
        provider.setConnector(connector);
        AnalyticsBridge bridge = new AnalyticsBridge(provider);
        bridge.getListener().register((name, params) -> heard.add(name));
        bridge.getLogger().logEvent("opened", new Bundle());
        assertEquals(List.of("opened"), heard);
    }

    @Test
    public void bothOriginsTakenKeepsTheFirstLoggerAndSink() {
        // With both clx and crash taken first, the event reaches neither the bridge's listener nor
        // those connector listeners.
        listenAt("clx");
        listenAt("crash");
        provider.setConnector(connector);
        AnalyticsBridge bridge = new AnalyticsBridge(provider);
        bridge.getListener().register((name, params) -> heard.add(name));
        bridge.getLogger().logEvent("opened", new Bundle());
        assertTrue(heard.isEmpty());
        assertTrue(atConnector.isEmpty());
    }

    @Test
    public void dispatcherHoldsTheCallerAtMostTheWindow() {
        AnalyticsConnector silent = new LocalAnalyticsConnector();
        // The sink logs to a connector with no listeners, under a 300 ms window.
        ThrottledEventDispatcher dispatcher = new ThrottledEventDispatcher((name, params) -> silent.logEvent("clx", name, params), 300, TimeUnit.MILLISECONDS);
        long start = System.nanoTime();
        dispatcher.logEvent("unheard", new Bundle());
        // The asserts require that the call blocks at least the full 300 ms window and returns
        // within 2 s.
        long waited = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        assertTrue(waited >= 300 && waited < 2000);
    }
}
