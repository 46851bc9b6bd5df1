package com.milavan.cs.biz.core;

/**
 * The bindable property ids of this module (written in place of the data-binding build step's
 * output, which the build does not run): _all for any change, data for the scan binding's model.
 */
public class BR {
    public static final int _all = 0;

    public static final int data = 1;
}
