package com.milavan.wireless.hybridx.ecology.api.ruler.listener;

/**
 * Receives each measurement of the connected ruler.
 */
public interface RulerListener {

    void onSize(String length, String width, String height);
}
