package com.ralrefen.openlauncher.model;

import android.graphics.drawable.Drawable;

/**
 * An installed, launchable app. Two apps are equal when they share the package name.
 */
public class App {
    private final String label;
    private final String packageName;
    private final Drawable icon;
    private final int category;

    public App(String label, String packageName, Drawable icon, int category) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.category = category;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label's first character in upper case, "" for an empty label.
     */
    public String getFirstChar() {
        return label == null || label.isEmpty() ? "" : label.substring(0, 1).toUpperCase();
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * ApplicationInfo.category, with 9 for an app that names none.
     */
    public int getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof App && packageName.equals(((App) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
