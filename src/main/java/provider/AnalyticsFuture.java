package provider;

public interface AnalyticsFuture {
    /**
     * The analytics connector.
     */
    Object get();
}
