package com.ralrefen.openlauncher;

import app.database.LauncherDatabaseHelper;

/**
 * The launcher's application: holds the one database helper of the app.
 */
public class Application extends android.app.Application {
    private static Application instance;
    private LauncherDatabaseHelper databaseHelper;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Built on first use; upgradeDatabase copies or upgrades the bundled database once.
     */
    public synchronized LauncherDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new LauncherDatabaseHelper(this);
            databaseHelper.upgradeDatabase();
        }
        return databaseHelper;
    }
}
