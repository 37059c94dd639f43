/*
 * Receives status-bar notifications as they are posted or removed, plus one signal when all are
 * cleared.
 */
package launcher.ui;

import android.service.notification.StatusBarNotification;

public interface NotificationListener {
    void onNotificationPosted(StatusBarNotification sbn);

    void onNotificationRemoved(StatusBarNotification sbn);

    void onNotificationsCleared();
}
