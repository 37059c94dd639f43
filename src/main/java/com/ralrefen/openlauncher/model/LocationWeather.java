/*
 * Immutable saved location; latitude and longitude stay strings, so callers parse them.
 */
package com.ralrefen.openlauncher.model;

/**
 * A saved weather location; every field is kept as text.
 */
public class LocationWeather {
    private final String id;
    private final String name;
    private final String latitude;
    private final String longitude;
    private final String address;

    public LocationWeather(String id, String name, String latitude, String longitude, String address) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public LocationWeather(String id) {
        // An id-only location: name, coordinates and address all become empty strings rather than
        // null.
        this(id, "", "", "", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
