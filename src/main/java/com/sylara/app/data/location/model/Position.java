/*
 * Pairs a Location with country code, city and address text, converting to and from JSON through
 * JsonUtil. Equality and hashing depend only on location, so two positions at the same point with
 * different address text are equal and collide in hash sets.
 */
package com.sylara.app.data.location.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.android.gms.maps.model.LatLng;
import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.utils.Strings;

public class Position {
    public Location location;
    public String countryCode;
    public String city;
    public String address;

    @JsonIgnore
    private static final Position defaultPosition = new Position(null, "", "", "");

    public static Position getDefault() {
        return defaultPosition;
    }

    public Position() {
    }

    public Position(Location location, String countryCode, String city, String address) {
        this.location = location;
        this.countryCode = countryCode;
        this.city = city;
        this.address = address;
    }

    @JsonIgnore
    public LatLng getMapPoint() {
        // Requires a non-null location; a null one throws NullPointerException here, and isUnknown
        // returns true in that case.
        return location.getMapPoint();
    }

    public Location getLocation() {
        return location;
    }

    public String getCity() {
        // Falls back to the address whenever city has no value by Strings.hasValue.
        return Strings.hasValue(city) ? city : address;
    }

    @JsonIgnore
    public boolean isUnknown() {
        return location == null || location.isUnknown();
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, "");
    }

    @Deprecated
    public static Position from(String value) {
        return JsonUtil.fromJson(value, Position.class, getDefault());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Position position = (Position) o;

        return location != null ? location.equals(position.location) : position.location == null;

    }

    @Override
    public int hashCode() {
        return location != null ? location.hashCode() : 0;
    }
}
