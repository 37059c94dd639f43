package com.ralrefen.openlauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.database.LauncherDatabaseHelper;

import baseutil.DimensionUtils;

import helper.AppSettings;

/**
 * The launcher's application: holds the one database helper of the app and the sizes of its grid,
 * and records each newly installed app for the "Recently Added" category.
 */
public class Application extends android.app.Application {
    private static Application instance;
    private LauncherDatabaseHelper databaseHelper;
    /**
     * One cell of an app grid: icon, label and a margin.
     */
    public int cellHeight;
    /**
     * The height of an app icon view, which fills its cell.
     */
    public int itemHeight;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        cellHeight = AppSettings.getInstance().getIconSize() + AppSettings.getInstance().getLabelHeight() + DimensionUtils.dpToPx(this, 16);
        itemHeight = cellHeight;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    getDatabaseHelper().addRecent(intent.getData().getSchemeSpecificPart(), "1");
                }
            }
        }, filter);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Labels keep their font's own letter spacing.
     */
    public float getLetterSpacing() {
        return 0f;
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
