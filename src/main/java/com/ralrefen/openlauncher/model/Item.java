package com.ralrefen.openlauncher.model;

/**
 * An app placed on a launcher page at cell x, y.
 */
public class Item {
    private final App app;
    private int x;
    private int y;

    private Item(App app) {
        this.app = app;
    }

    public static Item newAppItem(App app) {
        return new Item(app);
    }

    public App getApp() {
        return app;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
