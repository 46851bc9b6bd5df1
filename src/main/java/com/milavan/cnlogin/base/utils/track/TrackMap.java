/*
 * HashMap of string pairs whose set methods store String.valueOf of any value and return the map,
 * so calls can be chained.
 */
package com.milavan.cnlogin.base.utils.track;

import java.util.HashMap;

public class TrackMap extends HashMap<String, String> {

    public TrackMap set(String key, String value) {
        put(key, value);
        return this;
    }

    public TrackMap set(String key, Object value) {
        return set(key, String.valueOf(value));
    }
}
