/*
 * Sends one named event with its bundle; ThrottledEventDispatcher wraps another logger of this
 * type.
 */
package eventlog;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(String name, Bundle params);
}
