/*
 * Serializable longitude and latitude pair with accuracy and elapsed time. The no-argument
 * constructor sets both coordinates to -180.0 to mark the location as invalid, and toString prints
 * all four fields.
 */
package com.milavan.cnuni.common_business.model;

import java.io.Serializable;

public class CNGeoLocation2D implements Serializable
{
    /**
     * -180.0 lies outside the latitude range of -90 to 90, so a latitude equal to this constant
     * cannot be a real position.
     */
    public static final double INVALID_LATITUDE = -180.0;
    public static final double INVALID_LONGITUDE = -180.0;
    
    public double longitude;
    public double latitude;
    public double accuracy;
    public long elapsedTime;
    
    public CNGeoLocation2D()
    {
        this(INVALID_LONGITUDE, INVALID_LATITUDE);
    }
    
    /**
     * Longitude comes first, then latitude. accuracy and elapsedTime stay 0 until assigned.
     */
    public CNGeoLocation2D(double longitude, double latitude)
    {
        this.longitude = longitude;
        this.latitude = latitude;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("longitude:").append(this.longitude);
        sb.append(" latitude:").append(this.latitude);
        sb.append(" accuracy:").append(this.accuracy);
        sb.append(" elapsedTime:").append(this.elapsedTime);
        return sb.toString();
    }
}
