package listener;

/**
 * What the suggestions widget reports to its screen.
 */
public interface SHAppsListener {
    void onAppOpened();

    void onItemLongClick();

    void onPopupClosed();
}
