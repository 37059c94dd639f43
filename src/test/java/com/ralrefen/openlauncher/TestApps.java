/*
 * Registers a launchable app with Robolectric's shadow package manager so launcher queries find
 * it. install first adds a package whose ApplicationInfo carries the label and category. It then
 * adds an exported activity named after the package plus .Main, sharing that ApplicationInfo. Last
 * comes a MAIN intent filter with the LAUNCHER and DEFAULT categories, so launcher-intent queries
 * resolve the activity.
 */
package com.ralrefen.openlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Plays the device's part: installs launchable apps in Robolectric's package manager.
 */
public class TestApps {

    public static void install(Context context, String packageName, String label, int category) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.category = category;
        // nonLocalizedLabel lets the label be read back without any string resource.
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);

        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = packageName;
        activityInfo.name = packageName + ".Main";
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = applicationInfo;
        activityInfo.exported = true;
        ComponentName component = new ComponentName(packageName, activityInfo.name);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activityInfo);
        // Without this filter, a query for ACTION_MAIN with CATEGORY_LAUNCHER would not return the
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
