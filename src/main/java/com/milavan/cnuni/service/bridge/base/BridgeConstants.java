/*
 * Holds a default image quality number for bridge code.
 */
package com.milavan.cnuni.service.bridge.base;

public class BridgeConstants {
    public static final int DEFAULT_IMAGE_QUALITY = 70;
}
