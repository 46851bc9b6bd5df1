/*
 * Two constants, SLS and UT, passed to ITrack.log and hitEnd.
 */
package com.milavan.ap.feature.intf.track.model;

public enum FlexPlan {
    SLS, UT
}
