package com.milavan.wireless.imgservice.mutil_img.utils;

public class ExifUtil {
    /**
     * Converts EXIF rational strings such as "30/1,15/1,36/1" to decimal degrees: 30 + 15/60 +
     * 36/3600 = 30.26. If either argument is null, the result is {0, 0}.
     */
    public static float[] format(String latitude, String longtitude) {
        if (null == latitude || null == longtitude) {
            return new float[2];
        }

        latitude = latitude.replace("/", ",");
        longtitude = longtitude.replace("/", ",");

        // Missing pairs count as 0, so "30/1" alone gives 30.0.
        String[] latArray = latitude.split(",");
        String[] longArray = longtitude.split(",");
        float latd = latArray.length >= 2 ? (Float.parseFloat(latArray[0]) / Float.parseFloat(latArray[1])) : 0f;
        float latm = latArray.length >= 4 ? (Float.parseFloat(latArray[2]) / Float.parseFloat(latArray[3])) : 0f;
        float lats = latArray.length >= 6 ? (Float.parseFloat(latArray[4]) / Float.parseFloat(latArray[5])) : 0f;

        float longd = longArray.length >= 2 ? (Float.parseFloat(longArray[0]) / Float.parseFloat(longArray[1])) : 0f;
        float longm = longArray.length >= 4 ? (Float.parseFloat(longArray[2]) / Float.parseFloat(longArray[3])) : 0f;
        float longs = longArray.length >= 6 ? (Float.parseFloat(longArray[4]) / Float.parseFloat(longArray[5])) : 0f;

        float[] ret = new float[2];
        ret[0] = latd + (latm / 60) + (lats / 3600);
        ret[1] = longd + (longm / 60) + (longs / 3600);
        return ret;
    }
}
