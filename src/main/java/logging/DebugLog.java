/*
 * Static wrappers over android.util.Log with one fixed tag, so all launcher messages filter
 * together; logException also logs the throwable's stack trace.
 */
package logging;

import android.util.Log;

/**
 * The launcher's debug log.
 */
public class DebugLog {
    private static final String TAG = "Launcher";

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
