/*
 * Five log levels, V, D, I, W and E, in that order.
 */
package com.milavan.ap.feature.intf.track.model;

public enum LogLevel {
    V, D, I, W, E
}
