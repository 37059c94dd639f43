/*
 * Callback that ListenerBroadcaster invokes with each event's name and parameter bundle.
 */
package eventlisteners;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String name, Bundle params);
}
