package com.milavan.cnuni.basic.enums;

/**
 * The kinds of prompt tone the app plays; their number caps the sound pool's parallel streams.
 */
public enum ToneType {
    BEEP, SUCCESS, WARNING, ERROR;

    public static int getSize() {
        return values().length;
    }
}
