/*
 * Holds a mutable latitude and longitude pair that serializes to JSON through JsonUtil. The
 * derived getters are marked @JsonIgnore, so only lat and lng are written. Distance is measured by
 * turning both points into platform Location objects. equals and hashCode both work on the exact
 * double values.
 */
package com.sylara.core.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.android.gms.maps.model.LatLng;
import com.sylara.core.utils.JsonUtil;

//! Модель для координат устройства пользователя
public class Location {
    public double lat;
    public double lng;

    public Location() {
        super();
    }

    public Location(double lat, double lng) {
        super();

        this.lat = lat;
        this.lng = lng;
    }

    public Location(LatLng point) {
        this(point.latitude, point.longitude);
    }

    public Location copy() {
        // Returns a separate instance, so calling update on one copy leaves the other unchanged.
        return new Location(lat, lng);
    }

    public void update(Location other) {
        // Copies both fields in place; a null argument throws NullPointerException.
        this.lat = other.lat;
        this.lng = other.lng;
    }

    @JsonIgnore
    public boolean isUnknown() {
        // True only at (0, 0). For example, (10, -10) is a known location.
        // A Location built with the no-arg constructor starts at (0, 0).
        return lat == 0 && lng == 0;
    }

    @JsonIgnore
    public LatLng getMapPoint() {
        return new LatLng(lat, lng);
    }

    //region Object

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    //endregion

    //region Serialization

    public static Location from(String json) {
        return JsonUtil.fromJson(json, Location.class);
    }

    //endregion

    //region Distance

    @JsonIgnore
    private static android.location.Location getSystemLocation(Location source) {
        android.location.Location location = new android.location.Location("");
        // Only the coordinates are set, which is all that distanceTo needs.
        location.setLatitude(source.lat);
        location.setLongitude(source.lng);

        return location;
    }

    //! Расстояние между двумя точками в метрах. ( -1 в случае ошибки)
    public static float distance(Location first, Location second) {
        if (first == null || second == null)
            return -1;

        // Math.round gives a whole number of metres, which is widened back to float; 1234.6 m
        // becomes 1235.0.
        return Math.round(getSystemLocation(first).distanceTo(getSystemLocation(second)));
    }

    //endregion

    //region Equals

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location location = (Location) o;

        // Double.compare counts NaN as equal to NaN, and 0.0 as different from -0.0. This agrees
        // with the bit-based hashCode below.
        if (Double.compare(location.lat, lat) != 0) return false;
        return Double.compare(location.lng, lng) == 0;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        // Each double's 64 bits are folded into 32 by XOR of their two halves, and then the two
        // results are combined with the multiplier 31.
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    //endregion
}
