/*
 * Queries the PackageManager for launcher-category activities and turns each into an App, sorted
 * by label without regard to case. findApp reruns that full query and scans it in order. One
 * instance is cached per application context and replaced when a different one arrives.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralrefen.openlauncher.model.App;

import java.util.ArrayList;

/**
 * The installed apps that the launcher can start, read from the PackageManager.
 */
public class AppManager {
    private static AppManager instance;
    private final Context context;

    private AppManager(Context context) {
        this.context = context;
    }

    public static synchronized AppManager getInstance(Context context) {
        // Comparing against getApplicationContext() means no activity context is held, and a
        // changed application context replaces the cached instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The apps with a launcher activity, sorted by label.
     */
    public ArrayList<App> getApps() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<App> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
            // An app that declares no category is stored as 9 rather than CATEGORY_UNDEFINED (-1).
            int category = applicationInfo.category == ApplicationInfo.CATEGORY_UNDEFINED ? 9 : applicationInfo.category;
            // One entry per launcher activity, so a package with two such activities appears twice
            // and findApp returns the first by label.
            apps.add(new App(info.loadLabel(pm).toString(), applicationInfo.packageName, info.loadIcon(pm), category));
        }
        apps.sort((a, b) -> a.getLabel().compareToIgnoreCase(b.getLabel()));
        return apps;
    }

    /**
     * null when no launchable app has this package name.
     */
    public App findApp(String packageName) {
        for (App app : getApps()) {
            if (app.getPackageName().equals(packageName)) {
                return app;
            }
        }
        return null;
    }
}
