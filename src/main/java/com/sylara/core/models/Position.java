package com.sylara.core.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.android.gms.maps.model.LatLng;
import com.sylara.core.utils.JsonUtil;

//! Модель для местоположения пользователя
public class Position {
    public Location location; //! Координаты
    public String countryCode; //! Код страны пользователя
    public String city; //! Город
    public String address; //! Доходчивое описание того, где находится пользователь

    @JsonIgnore
    private final static Position defaultPosition = new Position(null, "", "", "");

    public static Position getDefault() {
        return defaultPosition;
    }

    public Position() {
        super();
    }

    public Position(Location location, String countryCode, String city, String address) {
        super();

        this.location = location;
        this.countryCode = countryCode;
        this.city = city;
        this.address = address;
    }

    @JsonIgnore
    public LatLng getMapPoint() {
        // Throws NullPointerException when location is null, as in the default position. Check
        // isUnknown first.
        return location.getMapPoint();
    }

    //region Getters

    public Location getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    //endregion

    //region States

    @JsonIgnore
    public boolean isUnknown() {
        // Unknown when there is no location, or when it is (0, 0).
        return (location == null || location.isUnknown());
    }

    /** Coordinates are known but no address has been resolved for them yet. */
    @JsonIgnore
    public boolean isAddressMissing() {
        return !isUnknown() && (address == null || address.trim().isEmpty());
    }

    //endregion

    //region Object

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }

    //endregion

    //region Equals

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Position apiPosition = (Position) o;

        // Equality and hashCode use only location. Positions with the same coordinates but
        // different country, city or address are equal.
        return location != null ? location.equals(apiPosition.location)
                : apiPosition.location == null;
    }

    @Override
    public int hashCode() {
        return location != null ? location.hashCode() : 0;
    }

    //endregion
}
