/*
 * Describes a place by key, name, coordinates, radius, population, elevation, country code, tier
 * and rank. It measures a flat-earth distance to a CityData, and equality and hashing use the key
 * alone.
 */
package app.weather.model;

import java.util.Objects;

public class Location2 {
    public final String key;
    public final long updatedAt;
    public final String name;
    public final double latitude;
    public final double longitude;
    public final double radius;
    public final long population;
    public final double elevation;
    public final String countryCode;
    public final int tier;
    public final int rank;

    public Location2(
            String quadKey,
            long id,
            String localizedName,
            String sortName,
            double latitude,
            double longitude,
            double radius,
            long population,
            String intlPhone,
            double elevation,
            String countryCode,
            int tier,
            int rank
    ) {
        this.key = quadKey;
        this.updatedAt = id;
        this.name = localizedName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.population = population;
        this.elevation = elevation;
        this.countryCode = countryCode;
        this.tier = tier;
        this.rank = rank;
    }

    public double distanceTo(CityData cityData) {
        // The Earth's equatorial radius in metres, so the result is in metres.
        double earthRadius = 6378137;
        double lat1 = latitude;
        double lon1 = longitude;
        double lat2 = cityData.latitude;
        double lon2 = cityData.longitude;
        //x
        double a = Math.cos((lat1 + lat2) / 2 * Math.PI / 180) * ((lon2 - lon1) * Math.PI * earthRadius) / 180;
        //y
        double b = (lat2 - lat1) * Math.PI * earthRadius / 180;
        // Combines both spans by Pythagoras; two points one degree of latitude apart on the same
        // meridian give about 111319 m.
        return Math.hypot(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Location2 location2 = (Location2) o;
        // key must be non-null on this side, since equals calls it directly.
        return key.equals(location2.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }
}
