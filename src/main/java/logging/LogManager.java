/*
 * A stateless singleton that writes info and warning messages to android.util.Log under a tag
 * separate from the launcher's debug log.
 */
package logging;

import android.util.Log;

/**
 * The analytics bridge's log.
 */
public class LogManager {
    private static final LogManager instance = new LogManager();
    private static final String TAG = "Analytics";

    public static LogManager getInstance() {
        return instance;
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warning(String message) {
        Log.w(TAG, message);
    }
}
