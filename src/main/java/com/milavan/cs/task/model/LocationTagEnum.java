/*
 * Two constants, StartLocation and DestinationLocation, for tagging locations.
 */
package com.milavan.cs.task.model;

public enum LocationTagEnum {
    StartLocation, DestinationLocation,;
}
