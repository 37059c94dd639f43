package a2;

import android.graphics.drawable.Drawable;

import com.ralrefen.openlauncher.model.App;

/**
 * A row of the A–Z app list.
 */
public class AppItem {
    private final App app;

    public AppItem(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }

    public Drawable getIcon() {
        return app.getIcon();
    }
}
