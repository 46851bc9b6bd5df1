package com.milavan.cnuni.adaptor.ut;

/**
 * The tracking adapter under the adaptor package name: the same class as
 * {@link com.milavan.cnuni.adapter.ut.UserTrackAdaptor}, whose static calls it inherits.
 */
public class UserTrackAdaptor extends com.milavan.cnuni.adapter.ut.UserTrackAdaptor {
}
