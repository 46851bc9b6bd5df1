/*
 * Shows a toast with text, image, position and duration, and reports whether a custom style is
 * used.
 */
package com.milavan.cnuni.basic.provider;

public interface IToastProvider {

    void toast(String msg, String imageUrl, Boolean transTop, int duration, int gravity, int xOffset, int yOffset);

    boolean customStyle();
}
