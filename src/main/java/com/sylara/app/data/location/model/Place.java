/*
 * Immutable record of a city with country code, population and coordinates. Equality and hashing
 * use the country code, city name and both coordinates but ignore population, so two entries
 * differing only in population are equal.
 */
package com.sylara.app.data.location.model;

public class Place {

    public final String countryCode;
    public final String city;
    public final int population;
    public final double latitude;
    public final double longitude;

    public Place(String countryCode, String city, int population, double latitude, double longitude) {
        this.countryCode = countryCode;
        this.city = city;
        this.population = population;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Place place = (Place) o;

        // Coordinates go through Double.compare, so 0.0 and -0.0 count as different values.
        if (Double.compare(place.latitude, latitude) != 0) return false;
        if (Double.compare(place.longitude, longitude) != 0) return false;
        // countryCode and city must be non-null; a null in either throws NullPointerException here
        // and in hashCode.
        if (!countryCode.equals(place.countryCode)) return false;
        return city.equals(place.city);

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = countryCode.hashCode();
        result = 31 * result + city.hashCode();
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
