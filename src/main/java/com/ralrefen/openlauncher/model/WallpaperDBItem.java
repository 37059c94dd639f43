/*
 * Holds one wallpaper row; only the id can change after construction.
 */
package com.ralrefen.openlauncher.model;

import helper.LsWallpaperHelper;

/**
 * A lock-screen wallpaper row; type is the ordinal of its LsWallpaperStyle, status 1 selected.
 */
public class WallpaperDBItem {
    private long id;
    private final int status;
    private final int type;

    public WallpaperDBItem(long id, int status, int type) {
        this.id = id;
        this.status = status;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public LsWallpaperHelper.LsWallpaperStyle getLsWallpaperStyle() {
        // type must be a valid ordinal, from 0 to one less than the number of styles, or the array
        // lookup throws.
        return LsWallpaperHelper.LsWallpaperStyle.values()[type];
    }
}
