/*
 * Key names for debug settings. KEY_STORAGE_NAME equals the "DEBUG_STORAGE" namespace literal that
 * DebugMockHostUtils writes under.
 */
package com.milavan.ap.core.debug;

public class Constants {
    public static final String KEY_MOCK_HEADERS = "MOCK_HEADERS";

    public static final String KEY_EVN = "KEY_EVN";
    public static final String KEY_H5_EVN = "KEY_H5_EVN";
    public static final String KEY_STORAGE_NAME = "DEBUG_STORAGE";

}
