/*
 * Computes the great-circle distance in meters between two points given in degrees, longitude
 * before latitude, on a sphere of radius 6378137 m.
 */
package com.milavan.ap.core.widget.util;

public class LocationUtils {
    public LocationUtils() {
    }

    // Haversine distance in meters, rounded to four decimals
    public static double calcLocationDistance(double lng1, double lat1, double lng2, double lat2) {
        double Radius_of_earth = 6378137.0D;
        double PiovDivBetweenZero = 0.017453292519943295D;
        lat1 *= PiovDivBetweenZero;
        lat2 *= PiovDivBetweenZero;
        double a = lat1 - lat2;
        double b = (lng1 - lng2) * PiovDivBetweenZero;
        double fSinA = Math.sin(a / 2.0D);
        double fSinB = Math.sin(b / 2.0D);
        double distance = Radius_of_earth * 2.0D * Math.asin(Math.sqrt(fSinA * fSinA + Math.cos(lat1) * Math.cos(lat2) * fSinB * fSinB));
        // For example, 1234.56789 m times 10000 rounds to 12345679, which divides back to
        // 1234.5679.
        return (double)Math.round(distance * 10000.0D) / 10000L;
    }
}
