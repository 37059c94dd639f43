/*
 * Immutable control-center entry holding its id, position, status and name.
 */
package com.ralrefen.openlauncher.model;

/**
 * A control-center row: status 1 is enabled, 0 disabled.
 */
public class ControlCenterItem {
    private final int id;
    private final int position;
    /**
     * Kept as given; values other than 0 and 1 are not rejected.
     */
    private final int status;
    private final String name;

    public ControlCenterItem(int id, int position, int status, String name) {
        this.id = id;
        this.position = position;
        this.status = status;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
