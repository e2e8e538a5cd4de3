/*
 * Holds a latitude/longitude pair that converts to and from a map LatLng, an
 * android.location.Location and a JSON string via JsonUtil. Equality and hashing compare both
 * coordinates bitwise, and distance measures between two points through the Android system class.
 */
package com.sylara.app.data.location.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.android.gms.maps.model.LatLng;
import com.sylara.app.data.common.JsonUtil;

public class Location {
    public double lat;
    public double lng;

    public Location() {
    }

    public Location(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location(LatLng mapPoint) {
        this(mapPoint.latitude, mapPoint.longitude);
    }

    public Location copy() {
        return new Location(lat, lng);
    }

    public void update(Location location) {
        lat = location.lat;
        lng = location.lng;
    }

    /**
     * True only at (0, 0), which includes a default-constructed instance.
     */
    @JsonIgnore
    public boolean isUnknown() {
        // Because == treats -0.0 as 0, (-0.0, 0) also counts as unknown, even though equals tells
        // it apart from (0, 0).
        return lat == 0 && lng == 0;
    }

    @JsonIgnore
    public LatLng getMapPoint() {
        return new LatLng(lat, lng);
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, "");
    }

    public static Location from(String value) {
        return JsonUtil.fromJson(value, Location.class);
    }

    @JsonIgnore
    private static android.location.Location getSystemLocation(Location location) {
        // The provider name is empty; only latitude and longitude are set before measuring.
        android.location.Location loc = new android.location.Location("");
        loc.setLatitude(location.lat);
        loc.setLongitude(location.lng);
        return loc;
    }

    public static float distance(Location location1, Location location2) {
        // Gives meters rounded to the nearest whole number but typed as float, e.g. 1234.6 becomes
        // 1235.0; a null argument on either side gives -1.
        return (location1 != null && location2 != null) ? Math.round(getSystemLocation(location1).distanceTo(getSystemLocation(location2))) : -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location location = (Location) o;

        // Double.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0,
        // matching hashCode's use of doubleToLongBits.
        if (Double.compare(location.lat, lat) != 0) return false;
        return Double.compare(location.lng, lng) == 0;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
