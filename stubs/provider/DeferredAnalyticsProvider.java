// Stand-in for the analytics SDK's provider, which can't be had here (see README): it becomes
// available when it is given a connector, and then calls every handler waiting for it.
package provider;

import java.util.ArrayList;
import java.util.List;

public class DeferredAnalyticsProvider implements AnalyticsProvider {
    private final List<Handler> handlers = new ArrayList<>();
    private Object connector;

    @Override
    public void whenAvailable(Handler handler) {
        synchronized (this) {
            if (connector == null) {
                handlers.add(handler);
                return;
            }
        }
        handler.handle(this::getConnector);
    }

    public void setConnector(Object connector) {
        List<Handler> waiting;
        synchronized (this) {
            this.connector = connector;
            waiting = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (Handler handler : waiting) {
            handler.handle(this::getConnector);
        }
    }

    private synchronized Object getConnector() {
        return connector;
    }
}
