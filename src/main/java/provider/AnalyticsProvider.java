package provider;

/**
 * Gives the analytics connector once the analytics SDK has one.
 */
public interface AnalyticsProvider {

    /**
     * Calls the handler once the connector is there, at once when it already is.
     */
    void whenAvailable(Handler handler);

    interface Handler {
        void handle(AnalyticsFuture future);
    }
}
